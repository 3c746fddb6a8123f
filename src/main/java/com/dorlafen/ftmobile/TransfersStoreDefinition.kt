/*
 * Builds a TransfersStore for Koin, resolving its only constructor argument from the Scope; a
 * missing definition for that type throws.
 */
package com.dorlafen.ftmobile

import com.dorlafen.ftmobile.networking.stores.transfers.TransfersStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TransfersStoreDefinition : Function2<Scope, DefinitionParameters, TransfersStore> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): TransfersStore {
        return TransfersStore(p1.get())
    }
}
