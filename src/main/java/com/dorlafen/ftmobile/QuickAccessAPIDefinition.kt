package com.dorlafen.ftmobile

import com.dorlafen.ftmobile.networking.stores.quickaccess.QuickAccessAPI
import org.koin.core.parameter.DefinitionParameters as a
import org.koin.core.scope.Scope

internal object QuickAccessAPIDefinition : Function2<Scope, a, QuickAccessAPI> {
    override fun invoke(p1: Scope, p2: a): QuickAccessAPI {
        // Lookup is unqualified, so only one definition per type can match here.
        return QuickAccessAPI(p1.get())
    }
}
