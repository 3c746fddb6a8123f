/*
 * Koin definition for SharedPreferencesStore, which takes one constructor dependency resolved from
 * the passed Scope by its declared type.
 */
package com.dorlafen.ftmobile

import com.dorlafen.ftmobile.model.SharedPreferencesStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SharedPreferencesStoreDefinition : Function2<Scope, DefinitionParameters, SharedPreferencesStore> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): SharedPreferencesStore {
        return SharedPreferencesStore(p1.get())
    }
}
