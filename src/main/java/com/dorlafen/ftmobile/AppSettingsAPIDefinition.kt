/*
 * Supplies AppSettingsAPI to Koin as a Function2 over Scope and DefinitionParameters, pulling its
 * one dependency from the Scope by type.
 */
package com.dorlafen.ftmobile

import com.dorlafen.ftmobile.networking.stores.settings.AppSettingsAPI
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppSettingsAPIDefinition : Function2<Scope, DefinitionParameters, AppSettingsAPI> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): AppSettingsAPI {
        return AppSettingsAPI(p1.get())
    }
}
