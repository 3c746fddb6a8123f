/*
 * Asks the server for a session redirect token with a GET to the session-redirect endpoint. The
 * request carries the session's redirect auth key and the target's path. The engine's TryData
 * result is returned as is, and the suspend call needs a coroutine.
 */
package com.dorlafen.ftmobile.networking.stores.sessionredirect

import com.dorlafen.ftmobile.networking.MMSession
import com.dorlafen.ftmobile.networking.TortanixEngine
import com.dorlafen.ftmobile.networking.TortanixRequest
import com.dorlafen.ftmobile.networking.stores.userinfo.model.response.SessionRedirectResponse
import com.dorlafen.ftmobile.networking.tryData.TryData

class SessionRedirectAPI(private val engine: TortanixEngine, private val session: MMSession) {
  suspend fun requestRedirectToken(target: SessionRedirectTarget): TryData<SessionRedirectResponse> {
    // A null redirectAuthKey is sent as an empty auth value rather than being left out.
    val request = TortanixRequest.get(arrayOf("session-redirect"), mapOf(
      "auth" to session.redirectAuthKey.orEmpty(),
      "redirectPath" to target.path()
    ))
    // The engine deserializes the response body into the requested type
    return engine.execute(request)
  }
}
