package com.dorlafen.ftmobile

import com.dorlafen.ftmobile.networking.stores.transfers.TransferAPI
import org.koin.core.parameter.DefinitionParameters as a
import org.koin.core.scope.Scope

internal object TransferAPIDefinition : Function2<Scope, a, TransferAPI> {
    override fun invoke(p1: Scope, p2: a): TransferAPI {
        // TransferAPI's constructor dependency must be registered in this scope or its parents.
        return TransferAPI(p1.get())
    }
}
