/*
 * Koin definition for TransferAPI; invoke builds it with one dependency resolved by type from the
 * given Scope.
 */
package com.dorlafen.ftmobile

import com.dorlafen.ftmobile.networking.stores.transfers.TransferAPI
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TransferAPIDefinition : Function2<Scope, DefinitionParameters, TransferAPI> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): TransferAPI {
        return TransferAPI(p1.get())
    }
}
