/*
 * Holds a mutable userInfo slot and two DataCache instances. Their loaders call the UserInfoAPI
 * fetches for the username and password requirement settings.
 */
package com.dorlafen.ftmobile.networking.stores.userinfo

import com.dorlafen.ftmobile.networking.caching.DataCache
import com.dorlafen.ftmobile.networking.stores.userinfo.model.response.PasswordRequirementsResponse
import com.dorlafen.ftmobile.networking.stores.userinfo.model.response.UserInfo
import com.dorlafen.ftmobile.networking.stores.userinfo.model.response.UsernameRequirementsResponse

class UserInfoStore(val api: UserInfoAPI) {
    var userInfo: UserInfo? = null

    val usernameRequirements: DataCache<UsernameRequirementsResponse> =
        DataCache { api.fetchUsernameRequirements() }

    val passwordRequirements: DataCache<PasswordRequirementsResponse> =
        DataCache { api.fetchPasswordRequirements() }

    /**
     * Both requirement caches are always cleared. userInfo is set to null only when clearUserInfo
     * is true, so a call with the default argument keeps the current user.
     */
    fun clear(clearUserInfo: Boolean = false) {
        if (clearUserInfo) {
            userInfo = null
        }
        usernameRequirements.clearData()
        passwordRequirements.clearData()
    }
}
