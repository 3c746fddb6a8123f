package com.dorlafen.ftmobile

import com.dorlafen.ftmobile.networking.stores.billpay.BillPayAPI
import org.koin.core.parameter.DefinitionParameters as a
import org.koin.core.scope.Scope

internal object BillPayAPIDefinition : Function2<Scope, a, BillPayAPI> {
    override fun invoke(p1: Scope, p2: a): BillPayAPI {
        // BillPayAPI's constructor argument comes from Koin, inferred from its declared type.
        return BillPayAPI(p1.get())
    }
}
