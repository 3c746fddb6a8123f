package com.dorlafen.ftmobile

import com.dorlafen.ftmobile.networking.stores.email.EmailAPI
import org.koin.core.parameter.DefinitionParameters as a
import org.koin.core.scope.Scope

internal object EmailAPIDefinition : Function2<Scope, a, EmailAPI> {
    /**
     * Builds EmailAPI; its single dependency is resolved from the calling Koin scope.
     */
    override fun invoke(p1: Scope, p2: a): EmailAPI {
        return EmailAPI(p1.get())
    }
}
