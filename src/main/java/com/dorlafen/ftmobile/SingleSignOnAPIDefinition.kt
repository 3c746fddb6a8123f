/*
 * Constructs a SingleSignOnAPI for Koin, fetching its single constructor dependency from the Scope
 * according to the parameter's type.
 */
package com.dorlafen.ftmobile

import com.dorlafen.ftmobile.networking.stores.singlesignon.SingleSignOnAPI
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SingleSignOnAPIDefinition : Function2<Scope, DefinitionParameters, SingleSignOnAPI> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): SingleSignOnAPI {
        return SingleSignOnAPI(p1.get())
    }
}
