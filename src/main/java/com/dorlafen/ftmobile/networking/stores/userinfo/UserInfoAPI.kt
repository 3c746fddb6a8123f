/*
 * Wraps the user-account endpoints as suspend calls on a shared TortanixEngine. Each method builds
 * a TortanixRequest and passes it to engine.execute, along with a lambda that turns the raw
 * response into a typed value. It then returns whatever TryData the engine produces. JSON bodies
 * are parsed from the body stream with JsonMapper, while the password, username and session calls
 * ignore the body. The class holds no state of its own, so its calls need no particular order.
 */
package com.dorlafen.ftmobile.networking.stores.userinfo

import com.dorlafen.ftmobile.networking.TortanixEngine
import com.dorlafen.ftmobile.networking.TortanixRequest
import com.dorlafen.ftmobile.networking.stores.userinfo.model.request.LoginChangePasswordRequest
import com.dorlafen.ftmobile.networking.stores.userinfo.model.request.LoginChangeUsernameRequest
import com.dorlafen.ftmobile.networking.stores.userinfo.model.request.LoginRequest
import com.dorlafen.ftmobile.networking.stores.userinfo.model.response.LoginResponse
import com.dorlafen.ftmobile.networking.stores.userinfo.model.response.PasswordRequirementsResponse
import com.dorlafen.ftmobile.networking.stores.userinfo.model.response.UsernameRequirementsResponse
import com.dorlafen.ftmobile.networking.tryData.TryData
import com.dorlafen.ftmobile.utils.json.JsonMapper
import okhttp3.Headers

class UserInfoAPI(private val engine: TortanixEngine) {
    /**
     * Returns the response headers alongside the parsed LoginResponse, so a caller can read header
     * values from the login reply and not only the JSON fields. body()!! throws inside the lambda
     * if the response has no body.
     */
    suspend fun doLogin(request: LoginRequest): TryData<Pair<Headers, LoginResponse>> {
        return engine.execute(TortanixRequest.post(request, "login")) {
            Pair(it.headers(), JsonMapper.readFromStream(it.body()!!.byteStream(), LoginResponse::class.java))
        }
    }

    suspend fun fetchPasswordRequirements(): TryData<PasswordRequirementsResponse> {
        return engine.execute(TortanixRequest.get("settings", "password-requirements")) {
            JsonMapper.readFromStream(it.body()!!.byteStream(), PasswordRequirementsResponse::class.java)
        }
    }

    suspend fun fetchUsernameRequirements(): TryData<UsernameRequirementsResponse> {
        return engine.execute(TortanixRequest.get("settings", "username-requirements")) {
            JsonMapper.readFromStream(it.body()!!.byteStream(), UsernameRequirementsResponse::class.java)
        }
    }

    // Unit results are returned without reading the response body
    suspend fun loginChangePassword(request: LoginChangePasswordRequest): TryData<Unit> {
        return engine.execute(TortanixRequest.post(request, "login", "password")) {
            Unit
        }
    }

    suspend fun loginChangeUsername(request: LoginChangeUsernameRequest): TryData<Unit> {
        return engine.execute(TortanixRequest.post(request, "login", "username")) {
            Unit
        }
    }

    /**
     * Sends a GET with no payload, and the lambda ignores the response.
     */
    suspend fun refreshSession(): TryData<Unit> {
        return engine.execute(TortanixRequest.get("refresh-session")) {
            Unit
        }
    }
}
