/*
 * Constructs a BillPayStore when Koin invokes this definition, fetching its one constructor
 * dependency from the Scope by type.
 */
package com.dorlafen.ftmobile

import com.dorlafen.ftmobile.networking.stores.billpay.BillPayStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BillPayStoreDefinition : Function2<Scope, DefinitionParameters, BillPayStore> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): BillPayStore {
        return BillPayStore(p1.get())
    }
}
