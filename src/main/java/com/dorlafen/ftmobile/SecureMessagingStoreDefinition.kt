package com.dorlafen.ftmobile

import com.dorlafen.ftmobile.networking.stores.securemessaging.SecureMessagingStore
import org.koin.core.parameter.DefinitionParameters as a
import org.koin.core.scope.Scope

internal object SecureMessagingStoreDefinition : Function2<Scope, a, SecureMessagingStore> {
    override fun invoke(p1: Scope, p2: a): SecureMessagingStore {
        // get() throws if the constructor's parameter type has no Koin definition.
        return SecureMessagingStore(p1.get())
    }
}
