/*
 * Sends the steps of a forgotten-password flow as POST requests through the shared TortanixEngine,
 * each under "forgotten-password" plus a step name. Each method hands the engine a request object
 * and a lambda that turns the raw response into a typed value, and returns the engine's TryData.
 * The contact-list step returns headers with its parsed body, the select step returns only its
 * parsed body, and the verify step ignores the body. The class keeps no state of its own, so it
 * does not enforce the order of these calls.
 */
package com.dorlafen.ftmobile.networking.stores.forgotpassword

import com.dorlafen.ftmobile.networking.TortanixEngine
import com.dorlafen.ftmobile.networking.TortanixRequest
import com.dorlafen.ftmobile.networking.stores.forgotpassword.model.request.ForgotPasswordRequest
import com.dorlafen.ftmobile.networking.stores.forgotpassword.model.request.ForgotPasswordSelectContactRequest
import com.dorlafen.ftmobile.networking.stores.forgotpassword.model.request.ForgotPasswordVerifyContactRequest
import com.dorlafen.ftmobile.networking.stores.forgotpassword.model.response.ForgotPasswordResponse
import com.dorlafen.ftmobile.networking.stores.forgotpassword.model.response.ForgotPasswordSelectContactResponse
import com.dorlafen.ftmobile.networking.tryData.TryData
import com.dorlafen.ftmobile.utils.json.JsonMapper
import okhttp3.Headers

/**
 * Holds only the injected engine, and every method hands transport and result wrapping to it.
 */
class ForgotPasswordAPI(private val engine: TortanixEngine) {

    /**
     * Initiates the process of forgotPassword
     *
     * @param forgotPasswordRequest Request params
     */
    suspend fun forgotPassword(
        forgotPasswordRequest: ForgotPasswordRequest
    ): TryData<Pair<Headers, ForgotPasswordResponse>> =
        engine.execute(
            TortanixRequest.post(
                forgotPasswordRequest,
                "forgotten-password",
                "fetch-contact-list"
            )
        ) {
            // Returns the response headers paired with the parsed body, so callers get both. The
            // body is read with !!, so a response without a body throws here rather than giving an
            // empty result.
            it.headers() to JsonMapper.readFromStream(it.body()!!.byteStream(), ForgotPasswordResponse::class.java)
        }

    /**
     * Processes the selected contact
     *
     * @param forgotPasswordSelectContactRequest Request params
     */
    suspend fun selectContact(
        forgotPasswordSelectContactRequest: ForgotPasswordSelectContactRequest
    ): TryData<ForgotPasswordSelectContactResponse> =
        engine.execute(
            TortanixRequest.post(
                forgotPasswordSelectContactRequest,
                "forgotten-password",
                "select-contact"
            )
        ){
            // Unlike forgotPassword, this keeps only the parsed body and drops the headers.
            JsonMapper.readFromStream(it.body()!!.byteStream(), ForgotPasswordSelectContactResponse::class.java)
        }

    /**
     * Verifies if the contact belongs to user
     * @param forgotPasswordVerifyContactRequest Request params
     */
    suspend fun verifyContact(
        forgotPasswordVerifyContactRequest: ForgotPasswordVerifyContactRequest): TryData<Unit> =
        engine.execute(
            TortanixRequest.post(
                forgotPasswordVerifyContactRequest,
                "forgotten-password",
                "verify-contact"
            )
        ){
            // No body is expected for this call
            Unit
        }
}
