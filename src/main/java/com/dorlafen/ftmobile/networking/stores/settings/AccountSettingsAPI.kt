/*
 * Exposes account and settings server calls as suspend functions that each build a TortanixRequest
 * from a verb, an optional body and path segments, then return whatever TortanixEngine.execute
 * yields as TryData. The engine is passed in, while the MMSession is pulled from Koin. Only the
 * two account-switching calls touch the session, clearing its cache before their requests are
 * built.
 */
package com.dorlafen.ftmobile.networking.stores.settings

import com.dorlafen.ftmobile.networking.API_VERSION
import com.dorlafen.ftmobile.networking.MMSession
import com.dorlafen.ftmobile.networking.TortanixEngine
import com.dorlafen.ftmobile.networking.TortanixRequest
import com.dorlafen.ftmobile.networking.stores.settings.model.request.ChangeAccountRequest
import com.dorlafen.ftmobile.networking.stores.settings.model.request.ChangePasswordRequest
import com.dorlafen.ftmobile.networking.stores.settings.model.request.ChangeUsernameRequest
import com.dorlafen.ftmobile.networking.stores.settings.model.request.EditSuffixDescriptionRequest
import com.dorlafen.ftmobile.networking.stores.settings.model.request.SetSuffixColorRequest
import com.dorlafen.ftmobile.networking.stores.settings.model.request.SetSuffixFavoriteRequest
import com.dorlafen.ftmobile.networking.stores.settings.model.response.ChangeCurrentAccountResponse
import com.dorlafen.ftmobile.networking.stores.settings.model.response.SuffixColorsResponse
import com.dorlafen.ftmobile.networking.stores.settings.model.response.SuffixCustomizationResponse
import com.dorlafen.ftmobile.networking.tryData.TryData
import org.koin.java.KoinJavaComponent.inject

class AccountSettingsAPI(
  private val engine: TortanixEngine
) {
  /**
   * Resolved lazily through Koin on first access, so MMSession must be registered before either
   * account-switching call runs.
   */
  private val session: MMSession by inject(MMSession::class.java)

  /**
   * The cache is cleared before the request is sent, so it is emptied even when execute returns a
   * failure.
   */
  suspend fun changeActiveAccount(request: ChangeAccountRequest): TryData<ChangeCurrentAccountResponse> {
    session.clearCache()

    val syncRequest = TortanixRequest.post(request, "account")

    return engine.execute(syncRequest)
  }

  /**
   * Same flow as changeActiveAccount, with the extra "default" path segment, and it also clears
   * the session cache first.
   */
  suspend fun changeDefaultAccount(request: ChangeAccountRequest): TryData<Unit> {
    session.clearCache()

    val syncRequest = TortanixRequest.post(request, "account", "default")

    return engine.execute(syncRequest)
  }

  suspend fun changePassword(request: ChangePasswordRequest): TryData<Unit> {
    val syncRequest = TortanixRequest.post(request, "settings", "password")

    return engine.execute(syncRequest)
  }

  suspend fun changeUsername(request: ChangeUsernameRequest): TryData<Unit> {
    val syncRequest = TortanixRequest.post(request, "settings", "username")

    return engine.execute(syncRequest)
  }

  /**
   * The caller's suffix becomes a path segment, so suffix "abc" yields the segments account,
   * suffix, abc, description. The new text travels in the request body.
   */
  suspend fun editSuffixDescription(suffix: String, request: EditSuffixDescriptionRequest): TryData<Unit> {
    val syncRequest = TortanixRequest.post(request, "account", "suffix", suffix, "description")

    return engine.execute(syncRequest)
  }

  /**
   * apply sets apiVersion on the built request before execute runs, so the override applies to
   * this call only.
   */
  suspend fun fetchSuffixColors(): TryData<SuffixColorsResponse> {
    val getRequest = TortanixRequest.get("account", "suffix", "get-colors").apply {
      // Only this call overrides apiVersion; every other request here keeps the default that
      // TortanixRequest assigns.
      apiVersion = API_VERSION.V4
    }

    return engine.execute(getRequest)
  }

  suspend fun fetchSuffixCustomizations(): TryData<SuffixCustomizationResponse> {
    val getRequest = TortanixRequest.get("account", "suffix", "customization")

    return engine.execute(getRequest)
  }

  /**
   * Shares its path with editSuffixDescription but uses delete, so it sends no body.
   */
  suspend fun resetSuffixDescription(suffix: String): TryData<Unit> {
    val syncRequest = TortanixRequest.delete("account", "suffix", suffix, "description")

    return engine.execute(syncRequest)
  }

  /**
   * Unlike the description calls, the suffix is not in the path here, so any suffix and colour
   * details can only travel in the request body.
   */
  suspend fun setSuffixColor(request: SetSuffixColorRequest): TryData<Unit> {
    val syncRequest = TortanixRequest.post(request, "account", "suffix", "color")

    return engine.execute(syncRequest)
  }

  suspend fun setSuffixFavorite(request: SetSuffixFavoriteRequest): TryData<Unit> {
    val syncRequest = TortanixRequest.post(request, "account", "suffix", "favorite")

    return engine.execute(syncRequest)
  }
}
