/*
 * Creates a QuickAccessStore when Koin calls this definition, taking its single constructor
 * argument from the Scope by declared type.
 */
package com.dorlafen.ftmobile

import com.dorlafen.ftmobile.networking.stores.quickaccess.QuickAccessStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QuickAccessStoreDefinition : Function2<Scope, DefinitionParameters, QuickAccessStore> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): QuickAccessStore {
        return QuickAccessStore(p1.get())
    }
}
