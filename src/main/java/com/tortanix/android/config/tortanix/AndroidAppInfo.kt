/*
 * Holds an optional app URL and ID, both null by default.
 */
package com.tortanix.android.config.tortanix

data class AndroidAppInfo(val url: String? = null, val appID: String? = null) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    val active: Boolean = true
}
