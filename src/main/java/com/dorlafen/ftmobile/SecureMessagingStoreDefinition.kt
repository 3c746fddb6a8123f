/*
 * Builds a SecureMessagingStore for Koin; the Scope supplies its one constructor argument, chosen
 * by that parameter's declared type.
 */
package com.dorlafen.ftmobile

import com.dorlafen.ftmobile.networking.stores.securemessaging.SecureMessagingStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SecureMessagingStoreDefinition : Function2<Scope, DefinitionParameters, SecureMessagingStore> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): SecureMessagingStore {
        return SecureMessagingStore(p1.get())
    }
}
