/*
 * Adds app, device and session identification headers to each outgoing OkHttp request, then
 * forwards the rebuilt request down the chain.
 */
package com.dorlafen.ftmobile.networking

import com.tortanix.android.config.app.Configuration

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class TortanixAPIHeaderInterceptor(
    private val userAgent: () -> String,
    private val session: MMSession) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestBuilder = originalRequest.newBuilder()

        requestBuilder.addHeader("X-Configuration-ID", Configuration.app.cuid)

        session.deviceID?.let {
            requestBuilder.addHeader("X-Device-ID", it)
        }

        // The session header is sent only when loggedIn is true and a session ID is present.
        if (session.loggedIn) {
            session.sessionID?.let {
                requestBuilder.addHeader("X-Session-ID", it)
            }
        }

        // Removing the header first means any existing Origin or User-Agent is replaced rather
        // than duplicated.
        requestBuilder.removeHeader("Origin")
            .addHeader("Origin", "https://www.tortanix.net")
        requestBuilder.removeHeader("User-Agent")
            .addHeader("User-Agent", userAgent.invoke())

        val request = requestBuilder.build()
        return chain.proceed(request)
    }
}
