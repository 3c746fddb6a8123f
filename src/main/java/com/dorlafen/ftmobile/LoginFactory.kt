package com.dorlafen.ftmobile

import com.dorlafen.ftmobile.model.SharedPreferencesStore
import com.dorlafen.ftmobile.networking.MMSession
import com.dorlafen.ftmobile.networking.stores.notifications.NotificationStore
import com.dorlafen.ftmobile.networking.stores.userinfo.UserInfoAPI
import com.dorlafen.ftmobile.networking.stores.userinfo.UserInfoStore
import com.tortanix.android.ui.login.LoginProcessTracker
import com.tortanix.android.ui.login.LoginFragmentViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// Koin definition that builds the login view model from the scope's dependencies.
object LoginFactory : (Scope, DefinitionParameters) -> LoginFragmentViewModel {
    /**
     * Resolves every dependency from the scope on each call, so a missing definition fails only
     * when the view model is built. The parameters are ignored, and the argument order must match
     * LoginFragmentViewModel's constructor.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoginFragmentViewModel = LoginFragmentViewModel(
        scope.get<UserInfoAPI>(),
        scope.get<UserInfoStore>(),
        scope.get<LoginProcessTracker>(),
        scope.get<MMSession>(),
        scope.get<NotificationStore>(),
        scope.get<SharedPreferencesStore>()
    )
}
