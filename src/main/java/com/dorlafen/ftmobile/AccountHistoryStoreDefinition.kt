/*
 * Koin definition for AccountHistoryStore; the Scope lookup fails at creation time if no
 * definition matches the constructor parameter's type.
 */
package com.dorlafen.ftmobile

import com.dorlafen.ftmobile.networking.stores.history.AccountHistoryStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AccountHistoryStoreDefinition : Function2<Scope, DefinitionParameters, AccountHistoryStore> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): AccountHistoryStore {
        return AccountHistoryStore(p1.get())
    }
}
