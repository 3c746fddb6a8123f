/*
 * Builds a MessageCenterStore for Koin; if the Scope holds no definition for its constructor
 * parameter's type, resolution throws.
 */
package com.dorlafen.ftmobile

import com.dorlafen.ftmobile.networking.stores.messagecenter.MessageCenterStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MessageCenterStoreDefinition : Function2<Scope, DefinitionParameters, MessageCenterStore> {
	override fun invoke(p1: Scope, p2: DefinitionParameters): MessageCenterStore {
		return MessageCenterStore(p1.get())
	}
}
