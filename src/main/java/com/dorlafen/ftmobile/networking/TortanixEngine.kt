/*
 * Runs Tortanix web API calls from coroutines and turns each outcome into a TryData. A
 * TortanixRequest becomes a URL through baseUrl and createUrl, then an OkHttp call in createCall.
 * execute enqueues that call on the IO dispatcher and suspends until the callback answers. A
 * status of 400 or more becomes a TortanixError; any other response is handed, still open, to a
 * converter. The inline variants supply converters that ignore the body, parse JSON, return
 * headers with JSON, or read raw bytes. One CookieManager backs the client's cookie jar, so
 * cookies set by responses can later be cleared or copied into a WebView.
 */
package com.dorlafen.ftmobile.networking

import android.os.Build
import android.util.Log
import android.webkit.CookieSyncManager
import android.webkit.WebView
import com.dorlafen.ftmobile.networking.stores.quickaccess.QuickAccessImpl
import com.dorlafen.ftmobile.networking.tryData.TryData
import com.dorlafen.ftmobile.utils.json.JsonMapper
import com.tortanix.android.config.app.Configuration
import com.tortanix.android.networking.error.APIError
import com.tortanix.android.networking.error.APIErrorCode
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.ui.login.model.LogoutReason
import java.io.IOException
import java.net.CookieManager
import java.net.CookiePolicy
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import org.koin.java.KoinJavaComponent
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * This is a simple class that provides a Kotlin coroutine friendly interface for invoking Tortanix web APIs. It also handles things like filling out
 * the user agent, setting the cookie if a session is established, and refreshing the WebView's cookie as well.
 */
class TortanixEngine {
    val TAG = TortanixEngine::class.java.name

    /**
     * Injected through Koin. The header interceptor uses it, and execute uses it to refresh the
     * session timer when a request asks for that.
     */
    private val session: MMSession by KoinJavaComponent.inject(MMSession::class.java)

    /**
     * Cookie store shared by the http client's cookie jar; its cookies can be copied into the WebView.
     */
    private val cookieManager = CookieManager().apply {
        setCookiePolicy(CookiePolicy.ACCEPT_ALL)
    }

    /**
     * The base client has a 5 second connect timeout and the default read timeout. createCall
     * derives a copy per request that changes only the read timeout and keeps the cookie jar and
     * interceptor.
     */
    private val httpClient =
        OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(DEFAULT_SERVER_TIMEOUT, TimeUnit.SECONDS)
            .cookieJar(QuotePreservingCookieJar(cookieManager))
            .apply {
                // The lambda reads userAgent only when a request is intercepted, not while the
                // client is being built, which happens before userAgent's lazy delegate is created
                // further down the class.
                networkInterceptors()
                    .add(TortanixAPIHeaderInterceptor(
                        { userAgent },
                        session
                    ))
            }
            .build()


    /**
     * Content type for the JSON bodies that buildRequestBody creates for POST and PUT.
     */
    private val JSON_CONTENT_TYPE = MediaType.parse("application/json; charset=utf-8")

    /**
     * Built once, on first use. With cuid "abc", OS release "13" and version "2.1", the text
     * begins "FTMobile(abc) (Android; OS 13) Version/2.1 " and ends with the fixed number.
     */
    private val userAgent: String by lazy {
        val app = Configuration.app
        val clientVersion = app.version

        val sb = StringBuilder()
        sb.append("FTMobile(").append(app.cuid).append(") (Android; OS ").append(Build.VERSION.RELEASE).append(") ")
        sb.append("Version/").append(clientVersion).append(" ").append(2131755053)
        sb.toString()
    }

    /**
     * Clears all currently stored cookies.
     */
    fun clearCookies() {
        // Later HTTP calls and WebView syncs stop carrying these cookies. Cookies already copied
        // into a WebView stay there.
        cookieManager.cookieStore.removeAll()
    }


    private fun baseUrl(req: TortanixRequest): HttpUrl {
        val app = Configuration.app

        // A blank subconfig adds nothing. Otherwise it follows the cuid after a dash, so subconfig
        // "beta" with cuid "abc" ends the base URL in "abc-beta".
        val releaseVariant = if (app.tortanixSubconfig.isBlank()) {
            ""
        } else {
            "-" + app.tortanixSubconfig
        }

        val baseUrl = app.tortanixHost + app.tortanixURLBase + req.apiVersion.path + "/" + app.cuid + releaseVariant

        // The !! throws if the joined string is not a valid http or https URL, because
        // HttpUrl.parse returns null in that case.
        return HttpUrl.parse(baseUrl)!!
    }

    fun createUrl(req: TortanixRequest): HttpUrl {
        val urlBuilder = baseUrl(req).newBuilder()
        // Each segment follows the cuid part and is encoded as a single segment, so a "/" inside a
        // value is escaped rather than splitting it.
        req.pathSegments.forEach {
            urlBuilder.addPathSegment(it)
        }

        req.queryParams.forEach {
            urlBuilder.addQueryParameter(it.key, it.value)
        }

        return urlBuilder.build()
    }

    /**
     * Sends an already built Request through the shared client unchanged, with the default read
     * timeout and no Tortanix URL building.
     */
    fun createCall(req: Request): Call {
        return httpClient.newCall(req)
    }

    fun createCall(req: TortanixRequest): Call {
        val url = createUrl(req)

        val requestBuilder = Request.Builder()
        // Only POST and PUT send req.body as JSON. GET and DELETE send no body.
        when (req.method) {
            TortanixRequest.HTTPMethod.GET -> requestBuilder.get()
            TortanixRequest.HTTPMethod.DELETE -> requestBuilder.delete()
            TortanixRequest.HTTPMethod.POST -> requestBuilder.post(buildRequestBody(req))
            TortanixRequest.HTTPMethod.PUT -> requestBuilder.put(buildRequestBody(req))
        }

        requestBuilder.url(url)

        req.headers.forEach {
            requestBuilder.addHeader(it.key, it.value)
        }

        val request = requestBuilder.build()

        // A null timeout falls back to 27 seconds. The derived client shares its connection pool
        // and dispatcher with httpClient.
        val timeout = req.timeoutInSeconds ?: DEFAULT_SERVER_TIMEOUT
        val client = httpClient.newBuilder().readTimeout(timeout, TimeUnit.SECONDS).build()
        return client.newCall(request)
    }

    private fun buildRequestBody(req: TortanixRequest): RequestBody {
        val jsonStr = JsonMapper.toJsonBytes(req.body)
        return RequestBody.create(JSON_CONTENT_TYPE, jsonStr)
    }

    /**
     * Performs an asynchronous call against the associated http client, adapting the call to a suspending function.
     */
    suspend fun <T> execute(request: TortanixRequest, convert: suspend (Response) -> T): TryData<T> = withContext(Dispatchers.IO) {
        // The call is created inside withContext, so URL building and JSON serialization also run
        // on the IO dispatcher.
        val call = createCall(request)
        try {
            // onResponse passes the response on only while the coroutine is still active and
            // otherwise closes it to release the connection. Cancelling the coroutine cancels the
            // OkHttp call.
            val resp = suspendCancellableCoroutine<Response> { continuation ->
                val theCall = call
                call.enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        continuation.resumeWithException(e)
                    }
                    override fun onResponse(call: Call, response: Response) {
                        if (continuation.isActive) {
                            continuation.resume(response)
                        } else {
                            response.close()
                        }
                    }
                })

                continuation.invokeOnCancellation {
                    theCall.cancel()
                }
            }

            // The timer is refreshed for any response, including error statuses. Transport
            // failures have already thrown by this point and skip it.
            if (request.refreshSession) {
                session.refreshSessionTimer()
            }

            // For status 400 and above, the body is read in full and closed before parsing. If it
            // cannot be parsed as an APIError, a generic TortanixError takes its place.
            if (resp.code() >= 400) {
                // For example, a 401 whose body is not valid APIError JSON produces error code 41.
                val bodyStr = resp.body()!!.use { responseBody -> responseBody.string() }
                val err: TortanixError = try {
                    JsonMapper.readFromString(bodyStr, APIError::class.java).toTortanixError()
                } catch (t: Throwable) {
                    Log.d(TAG, "Error parsing error response", t)
                    TortanixError(41, "Failed to parse error response", true)
                }

                // Either special code has a side effect: a logout through the main activity if one
                // exists, or a global flag on QuickAccessImpl. The failure is returned in both
                // cases.
                if (err.code == APIErrorCode.NOT_LOGGED_IN.code) {
                    Configuration.mainActivity?.logout(LogoutReason.ServerLogout(err.message))
                } else if (err.code == APIErrorCode.INVALID_QUICK_TOKEN.code) {
                    QuickAccessImpl.invalidatedToken = true
                }

                return@withContext TryData.Failure(err)
            }

            // The response is closed once convert returns or throws, so convert must finish
            // reading the body before it returns.
            resp.use { resp ->
                TryData.Success(convert(resp))
            }
        } catch (e: SocketTimeoutException) {
            TryData.Failure(TortanixError(APIErrorCode.TIMEOUT.code, "Request to server timed out", true))
        }
    }


    /**
     * The body is ignored, but execute still closes the response.
     */
    suspend inline fun executeVoid(req: TortanixRequest): TryData<Unit> {
        return execute(req) {
            // nothing to do here
        }
    }

    /**
     * The reified T supplies the class that JsonMapper parses into. The headers come from the same
     * response.
     */
    suspend inline fun <reified T> executeAndGetHeaders(req: TortanixRequest): TryData<Pair<Headers, T>> {
        return execute(req) { response ->
            response.headers() to JsonMapper.readFromStream(response.body()!!.byteStream(), T::class.java)
        }
    }

    suspend inline fun <reified T> execute(req: TortanixRequest): TryData<T> {
        return execute(req) { response ->
            JsonMapper.readFromStream(response.body()!!.byteStream(), T::class.java)
        }
    }

    /**
     * Reads the whole body into memory.
     */
    suspend fun executeForBytes(req: TortanixRequest): TryData<ByteArray> {
        return execute(req) { response ->
            response.body()!!.byteStream().readBytes()
        }
    }

    /**
     * Each cookie is passed to the WebView's cookie manager with its domain as the URL and its
     * toString form as the value. The final sync pushes them to the WebView's storage.
     */
    fun syncCookiesToWebview(webView: WebView) {
        val syncManager = CookieSyncManager.createInstance(webView.context)
        val webviewManager = android.webkit.CookieManager.getInstance()

        val allCookies = cookieManager.cookieStore

        for (cookie in allCookies.cookies) {
            webviewManager.setCookie(cookie.domain, cookie.toString())
        }

        syncManager.sync()
    }

    companion object {
        /**
         * Read timeout in seconds, used when a request gives none.
         */
        val DEFAULT_SERVER_TIMEOUT = 27L
    }
}
