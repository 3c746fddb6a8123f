package com.dorlafen.ftmobile

import com.dorlafen.ftmobile.networking.stores.messagecenter.MessageCenterAPI
import org.koin.core.parameter.DefinitionParameters as a
import org.koin.core.scope.Scope

internal object MessageCenterAPIDefinition : Function2<Scope, a, MessageCenterAPI> {
    override fun invoke(p1: Scope, p2: a): MessageCenterAPI {
        // The scope argument supplies MessageCenterAPI's only constructor dependency, resolved by
        // type.
        return MessageCenterAPI(p1.get())
    }
}
