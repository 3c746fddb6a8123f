/*
 * Koin definition returning a new EmailStore, its single constructor dependency fetched from the
 * supplied Scope by type.
 */
package com.dorlafen.ftmobile

import com.dorlafen.ftmobile.networking.stores.email.EmailStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EmailStoreDefinition : Function2<Scope, DefinitionParameters, EmailStore> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): EmailStore {
        return EmailStore(p1.get())
    }
}
