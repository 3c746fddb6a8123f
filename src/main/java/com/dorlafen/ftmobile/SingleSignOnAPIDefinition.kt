package com.dorlafen.ftmobile

import com.dorlafen.ftmobile.networking.stores.singlesignon.SingleSignOnAPI
import org.koin.core.parameter.DefinitionParameters as a
import org.koin.core.scope.Scope

internal object SingleSignOnAPIDefinition : Function2<Scope, a, SingleSignOnAPI> {
    override fun invoke(p1: Scope, p2: a): SingleSignOnAPI {
        // SingleSignOnAPI's dependency is looked up by type, never by name or qualifier.
        return SingleSignOnAPI(p1.get())
    }
}
