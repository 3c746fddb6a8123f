/*
 * Koin definition building an RCCAPI with one dependency resolved from the calling Scope by the
 * constructor parameter's type.
 */
package com.dorlafen.ftmobile

import com.dorlafen.ftmobile.networking.stores.rcc.RCCAPI
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RCCAPIDefinition : Function2<Scope, DefinitionParameters, RCCAPI> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): RCCAPI {
        return RCCAPI(p1.get())
    }
}
