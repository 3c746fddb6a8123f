/*
 * Builds a SessionRedirectAPI for Koin; each of its two constructor arguments is resolved
 * separately from the Scope by its own parameter type.
 */
package com.dorlafen.ftmobile

import com.dorlafen.ftmobile.networking.stores.sessionredirect.SessionRedirectAPI
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SessionRedirectAPIDefinition : Function2<Scope, DefinitionParameters, SessionRedirectAPI> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): SessionRedirectAPI {
        return SessionRedirectAPI(p1.get(), p1.get())
    }
}
