/*
 * Wraps the multi-factor authentication endpoints under the "mfa" path: each method builds one
 * TortanixRequest and hands it to the shared engine. Methods returning images use executeForBytes
 * to get raw bytes. All others use execute, which yields a typed TryData result. An optional
 * setting key becomes a "settingKey" query parameter only when it is neither null nor UNKNOWN.
 */
package com.dorlafen.ftmobile.networking.stores.mfa

import com.dorlafen.ftmobile.networking.TortanixEngine
import com.dorlafen.ftmobile.networking.TortanixRequest
import com.dorlafen.ftmobile.networking.stores.mfa.model.MFAAuthInfoResponse
import com.dorlafen.ftmobile.networking.stores.mfa.model.MFAAuthRequest
import com.dorlafen.ftmobile.networking.stores.mfa.model.MFAAuthenticateAuthCodeRequest
import com.dorlafen.ftmobile.networking.stores.mfa.model.MFACaptchaPreviewRequest
import com.dorlafen.ftmobile.networking.stores.mfa.model.MFAEmailAuthCodeRequest
import com.dorlafen.ftmobile.networking.stores.mfa.model.MFASendSMSAuthCodeRequest
import com.dorlafen.ftmobile.networking.stores.mfa.model.MFAShouldPromptResponse
import com.dorlafen.ftmobile.networking.stores.mfa.model.enrollment.MFAPersistInfoResponse
import com.dorlafen.ftmobile.networking.stores.mfa.model.enrollment.MFAPersistenceRequest
import com.dorlafen.ftmobile.networking.tryData.TryData
import com.tortanix.android.ui.mfa.model.MFASettingKey

/**
 * Keeps no state of its own besides the engine, so each call is independent on this side.
 */
class MultiFactorAuthenticationAPI(private val engine: TortanixEngine) {
    suspend fun authenticate(request: MFAAuthRequest, key: MFASettingKey? = null): TryData<Unit> {
        // The map stays empty when no usable key is given, so the request then carries no
        // settingKey parameter at all; a known key is sent by its enum name.
        val query = LinkedHashMap<String, String>()
        if (key != null && key != MFASettingKey.UNKNOWN) {
            query["settingKey"] = key.name
        }
        // This local val shadows the parameter, but the right-hand side still reads the parameter
        // because the new name is only in scope after its declaration.
        val request = TortanixRequest.post(request, arrayOf("mfa", "authenticate"), query)
        return engine.execute(request)
    }

    /**
     * Uses the same settingKey rule as authenticate, but as a GET with no body.
     */
    suspend fun authenticationInquiry(key: MFASettingKey? = null): TryData<MFAAuthInfoResponse> {
        val query = LinkedHashMap<String, String>()
        if (key != null && key != MFASettingKey.UNKNOWN) {
            query["settingKey"] = key.name
        }
        val request = TortanixRequest.get(arrayOf("mfa", "authentication-info"), query)
        return engine.execute(request)
    }

    /**
     * Returns the image as raw bytes rather than a decoded model.
     */
    suspend fun captchaImage(): TryData<ByteArray> {
        val request = TortanixRequest.get("mfa", "captcha.png")
        return engine.executeForBytes(request)
    }

    suspend fun captchaPreview(answer: String): TryData<ByteArray> {
        // The plain answer string is wrapped in a request model so it is sent as the POST body.
        val request = TortanixRequest.post(MFACaptchaPreviewRequest(answer), "mfa", "captcha-preview")
        return engine.executeForBytes(request)
    }

    suspend fun enroll(request: MFAPersistenceRequest): TryData<Unit> {
        val request = TortanixRequest.post(request, "mfa", "persist")
        return engine.execute(request)
    }

    suspend fun enrollmentInquiry(forEnrollment: Boolean): TryData<MFAPersistInfoResponse> {
        val query = LinkedHashMap<String, String>()
        // False omits the parameter entirely instead of sending "false".
        if (forEnrollment) {
            query["forEnrollment"] = "true"
        }
        val request = TortanixRequest.get(arrayOf("mfa", "enrollment-inquiry"), query)
        return engine.execute(request)
    }

    suspend fun securityImage(name: String): TryData<ByteArray> {
        // The caller's name becomes the second path segment unchanged, so "x.png" requests
        // mfa/x.png.
        val request = TortanixRequest.get("mfa", name)
        return engine.executeForBytes(request)
    }

    suspend fun sendEmailAuthCodeRequest(request: MFAEmailAuthCodeRequest): TryData<Unit> {
        val request = TortanixRequest.post(request, "mfa", "request-hra-email-code")
        return engine.execute(request)
    }

    suspend fun sendSMSVerificationCode(request: MFASendSMSAuthCodeRequest): TryData<Unit> {
        val request = TortanixRequest.post(request, "mfa", "two-factor", "sms", "code")
        return engine.execute(request)
    }

    suspend fun sendValidateAuthCodeRequest(request: MFAAuthenticateAuthCodeRequest, key: MFASettingKey? = null): TryData<Unit> {
        // Applies the same key rule but chooses between two post overloads: one with a query map
        // and one with path segments only.
        val request = if (key != null && key != MFASettingKey.UNKNOWN) {
            TortanixRequest.post(request, arrayOf("mfa", "two-factor", "verify"), mapOf("settingKey" to key.name))
        } else {
            TortanixRequest.post(request, "mfa", "two-factor", "verify")
        }
        return engine.execute(request)
    }

    suspend fun shouldPrompt(promptType: String): TryData<MFAShouldPromptResponse> {
        // The prompt type is appended as a third path segment, not as a query parameter.
        val request = TortanixRequest.get("mfa", "should-prompt", promptType)
        return engine.execute(request)
    }
}
