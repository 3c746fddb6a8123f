/*
 * Koin factory function for BillPayAPI, whose single constructor dependency is resolved from the
 * passed Scope by its type.
 */
package com.dorlafen.ftmobile

import com.dorlafen.ftmobile.networking.stores.billpay.BillPayAPI
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BillPayAPIDefinition : Function2<Scope, DefinitionParameters, BillPayAPI> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): BillPayAPI {
        return BillPayAPI(p1.get())
    }
}
