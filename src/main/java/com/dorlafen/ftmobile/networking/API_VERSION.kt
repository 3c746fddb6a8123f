/*
 * Each constant's toString yields its path segment, and V3 is the default version.
 */
package com.dorlafen.ftmobile.networking

enum class API_VERSION(val path: String) {
    V1("v1"), V2("v2"), V3("v3"), V4("v4"), V5("v5");

    override fun toString(): String = path

    companion object {
        val DEFAULT_VERSION = V3
    }
}
