/*
 * Builds an EmailAPI for Koin, resolving its only constructor argument from the Scope by the
 * parameter's type.
 */
package com.dorlafen.ftmobile

import com.dorlafen.ftmobile.networking.stores.email.EmailAPI
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EmailAPIDefinition : Function2<Scope, DefinitionParameters, EmailAPI> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): EmailAPI {
        return EmailAPI(p1.get())
    }
}
