/*
 * Koin definition for MessageCenterAPI, constructing it with one dependency that the Scope
 * resolves from the constructor parameter's type.
 */
package com.dorlafen.ftmobile

import com.dorlafen.ftmobile.networking.stores.messagecenter.MessageCenterAPI
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MessageCenterAPIDefinition : Function2<Scope, DefinitionParameters, MessageCenterAPI> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): MessageCenterAPI {
        return MessageCenterAPI(p1.get())
    }
}
