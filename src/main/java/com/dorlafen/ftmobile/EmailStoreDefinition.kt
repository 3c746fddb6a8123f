package com.dorlafen.ftmobile

import com.dorlafen.ftmobile.networking.stores.email.EmailStore
import org.koin.core.parameter.DefinitionParameters as a
import org.koin.core.scope.Scope

internal object EmailStoreDefinition : Function2<Scope, a, EmailStore> {
    override fun invoke(p1: Scope, p2: a): EmailStore {
        // Changing EmailStore's constructor type changes what Koin must provide here.
        return EmailStore(p1.get())
    }
}
