/*
 * Creates a new DeviceManagementStore each time this definition is invoked, resolving its single
 * constructor argument from the given Scope by type.
 */
package com.dorlafen.ftmobile

import com.dorlafen.ftmobile.networking.stores.devicemanagement.DeviceManagementStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DeviceManagementStoreDefinition : Function2<Scope, DefinitionParameters, DeviceManagementStore> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): DeviceManagementStore {
        return DeviceManagementStore(p1.get())
    }
}
