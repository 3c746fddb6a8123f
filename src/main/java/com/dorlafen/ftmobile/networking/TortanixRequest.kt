/*
 * Describes one API call as a value: method, path segments, body, headers, query parameters and
 * per-call options. Companion factories set the method and body for common cases. The extension
 * functions then adjust a request that is already built.
 */
package com.dorlafen.ftmobile.networking

/**
 * timeoutInSeconds, refreshSession and apiVersion are var, so they can change on an existing
 * instance after construction.
 */
data class TortanixRequest(
    val method: HTTPMethod,
    val pathSegments: List<String>,
    val body: Any,
    val headers: Map<String, String> = mapOf(),
    val queryParams: Map<String, String> = mapOf(),
    var timeoutInSeconds: Long? = null,
    var refreshSession: Boolean = true,
    var apiVersion: API_VERSION = API_VERSION.DEFAULT_VERSION
) {
    enum class HTTPMethod {
        GET, POST, PUT, DELETE
    }

    companion object {
        /**
         * Requests without a payload use Unit as body, because body is a non-null Any.
         */
        fun get(vararg pathSegments: String): TortanixRequest {
            return TortanixRequest(
                method = HTTPMethod.GET,
                pathSegments = pathSegments.toList(),
                body = Unit
            )
        }

        /**
         * The ReqT : Any bound keeps null out of body.
         */
        fun <ReqT : Any> post(body: ReqT, vararg pathSegments: String): TortanixRequest {
            return TortanixRequest(
                method = HTTPMethod.POST,
                pathSegments = pathSegments.toList(),
                body = body
            )
        }

        fun <ReqT : Any> put(body: ReqT, vararg pathSegments: String): TortanixRequest {
            return TortanixRequest(
                method = HTTPMethod.PUT,
                pathSegments = pathSegments.toList(),
                body = body
            )
        }

        fun delete(vararg pathSegments: String): TortanixRequest {
            return TortanixRequest(
                method = HTTPMethod.DELETE,
                pathSegments = pathSegments.toList(),
                body = Unit
            )
        }

        /**
         * Takes an Array rather than a vararg, so the query map can follow positionally without a
         * named argument.
         */
        fun get(pathSegments: Array<String>, queryParams: Map<String, String>): TortanixRequest {
            return TortanixRequest(
                method = HTTPMethod.GET,
                pathSegments = pathSegments.toList(),
                body = Unit,
                queryParams = queryParams
            )
        }

        fun <ReqT : Any> post(body: ReqT, pathSegments: Array<String>, queryParams: Map<String, String>): TortanixRequest {
            return TortanixRequest(
                method = HTTPMethod.POST,
                pathSegments = pathSegments.toList(),
                body = body,
                queryParams = queryParams
            )
        }
    }
}

/**
 * Changes this instance in place and returns it, unlike withHeader. Any other holder of the same
 * request sees the change.
 */
fun TortanixRequest.doNotRefreshSession(): TortanixRequest {
    refreshSession = false
    return this
}

fun TortanixRequest.withHeader(key: String, value: String): TortanixRequest {
    // Returns a copy with the header added, and the original is unchanged. An existing key is
    // replaced: headers {a=1} plus (a to 2) gives {a=2}.
    return copy(headers = headers + (key to value))
}
