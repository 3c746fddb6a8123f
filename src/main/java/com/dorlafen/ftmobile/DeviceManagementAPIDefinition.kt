/*
 * Koin definition for DeviceManagementAPI; the object itself is the Function2 Koin calls, and its
 * one dependency comes from the Scope.
 */
package com.dorlafen.ftmobile

import com.dorlafen.ftmobile.networking.stores.devicemanagement.DeviceManagementAPI
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DeviceManagementAPIDefinition : Function2<Scope, DefinitionParameters, DeviceManagementAPI> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): DeviceManagementAPI {
        return DeviceManagementAPI(p1.get())
    }
}
