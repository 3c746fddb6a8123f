package com.dorlafen.ftmobile

import com.dorlafen.ftmobile.networking.stores.devicemanagement.DeviceManagementStore
import org.koin.core.parameter.DefinitionParameters as a
import org.koin.core.scope.Scope

internal object DeviceManagementStoreDefinition : Function2<Scope, a, DeviceManagementStore> {
    override fun invoke(p1: Scope, p2: a): DeviceManagementStore {
        // One get() per constructor parameter; currently a single dependency.
        return DeviceManagementStore(p1.get())
    }
}
