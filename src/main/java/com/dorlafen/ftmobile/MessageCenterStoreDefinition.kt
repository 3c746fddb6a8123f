package com.dorlafen.ftmobile

import com.dorlafen.ftmobile.networking.stores.messagecenter.MessageCenterStore
import org.koin.core.parameter.DefinitionParameters as a
import org.koin.core.scope.Scope

internal object MessageCenterStoreDefinition : Function2<Scope, a, MessageCenterStore> {
	override fun invoke(p1: Scope, p2: a): MessageCenterStore {
		// Same pattern: one type-inferred Koin lookup for the single constructor argument.
		return MessageCenterStore(p1.get())
	}
}
