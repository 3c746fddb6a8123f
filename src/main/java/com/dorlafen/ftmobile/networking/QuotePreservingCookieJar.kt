package com.dorlafen.ftmobile.networking

import java.net.CookieHandler
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * An OkHttp cookie jar over a java.net cookie store. Unlike okhttp3.JavaNetCookieJar it keeps the
 * double quotes around a cookie value, so the value goes back to the server exactly as it came.
 */
class QuotePreservingCookieJar(private val cookieHandler: CookieHandler) : CookieJar {

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cookieHandler.put(url.uri(), mapOf("Set-Cookie" to cookies.map { it.toString() }))
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        // The handler answers with "Cookie" headers of "name=value" pairs separated by ";" or ",".
        return cookieHandler.get(url.uri(), emptyMap())
            .filterKeys { it.equals("Cookie", true) || it.equals("Cookie2", true) }
            .values.flatten()
            .flatMap { it.split(';', ',') }
            .mapNotNull { pair ->
                val name = pair.substringBefore('=').trim()
                if (name.isEmpty() || !pair.contains('=')) null
                else Cookie.Builder().name(name).value(pair.substringAfter('=').trim()).domain(url.host()).build()
            }
    }
}
