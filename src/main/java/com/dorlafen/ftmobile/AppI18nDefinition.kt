/*
 * Creates an AppI18n for Koin; each of the three get() calls is resolved from the Scope by the
 * type of the constructor parameter it fills.
 */
package com.dorlafen.ftmobile

import com.dorlafen.ftmobile.config.AppI18n
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppI18nDefinition : Function2<Scope, DefinitionParameters, AppI18n> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): AppI18n {
        return AppI18n(p1.get(), p1.get(), p1.get())
    }
}
