/*
 * Koin definition that builds an AccountHistoryAPI, taking its single constructor argument from
 * the calling Scope, which resolves it by declared type.
 */
package com.dorlafen.ftmobile

import com.dorlafen.ftmobile.networking.stores.history.AccountHistoryAPI
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AccountHistoryAPIDefinition : Function2<Scope, DefinitionParameters, AccountHistoryAPI> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): AccountHistoryAPI {
        return AccountHistoryAPI(p1.get())
    }
}
