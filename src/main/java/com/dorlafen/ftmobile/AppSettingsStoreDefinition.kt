/*
 * Builds an AppSettingsStore for Koin; its two constructor arguments are each looked up in the
 * Scope, in order, by their declared types.
 */
package com.dorlafen.ftmobile

import com.dorlafen.ftmobile.networking.stores.settings.AppSettingsStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppSettingsStoreDefinition : Function2<Scope, DefinitionParameters, AppSettingsStore> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): AppSettingsStore {
        return AppSettingsStore(p1.get(), p1.get())
    }
}
