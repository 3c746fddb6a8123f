/*
 * Builds email requests under the "emails" path and hands each to the injected TortanixEngine,
 * returning its TryData result unchanged. The class keeps no state besides the engine. Requesting
 * a verification email and saving the address with its code are two separate calls.
 */
package com.dorlafen.ftmobile.networking.stores.email

import com.dorlafen.ftmobile.networking.TortanixEngine
import com.dorlafen.ftmobile.networking.TortanixRequest
import com.dorlafen.ftmobile.networking.stores.email.model.request.SaveEmailRequest
import com.dorlafen.ftmobile.networking.stores.email.model.request.SendVerificationEmailRequest
import com.dorlafen.ftmobile.networking.stores.email.response.EmailInquiryResponse
import com.dorlafen.ftmobile.networking.stores.email.response.EmailSaveResponse
import com.dorlafen.ftmobile.networking.tryData.TryData

class EmailAPI(private val engine: TortanixEngine) {
    suspend fun emailInquiry(): TryData<EmailInquiryResponse> {
        val request = TortanixRequest.get("emails").apply {
            // Only the inquiry sets a timeout, of 45 seconds; the other calls keep the request's
            // defaults.
            timeoutInSeconds = 45
        }

        return engine.execute(request)
    }

    suspend fun deleteEmail(emailId: String): TryData<EmailSaveResponse> {
        val request = TortanixRequest.delete("emails", emailId)
        return engine.execute(request)
    }

    suspend fun requestEmailVerification(request: SendVerificationEmailRequest): TryData<Unit> {
        // The result type is TryData<Unit>, so callers get only the outcome and no payload.
        val tortanixRequest = TortanixRequest.post(request, "emails", "request-verification")
        return engine.execute(tortanixRequest)
    }

    suspend fun saveEmailWithVerificationCode(request: SaveEmailRequest): TryData<EmailSaveResponse> {
        val tortanixRequest = TortanixRequest.post(request, "emails", "save")
        return engine.execute(tortanixRequest)
    }

}
