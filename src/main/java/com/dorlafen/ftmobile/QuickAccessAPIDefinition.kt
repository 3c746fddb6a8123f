/*
 * Koin definition for QuickAccessAPI, implemented as a Function2 whose invoke resolves the one
 * constructor dependency from the Scope.
 */
package com.dorlafen.ftmobile

import com.dorlafen.ftmobile.networking.stores.quickaccess.QuickAccessAPI
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QuickAccessAPIDefinition : Function2<Scope, DefinitionParameters, QuickAccessAPI> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): QuickAccessAPI {
        return QuickAccessAPI(p1.get())
    }
}
