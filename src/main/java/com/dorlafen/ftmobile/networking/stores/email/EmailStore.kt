/*
 * Caches the email inquiry in a DataCache, and clear() resets that cache.
 */
package com.dorlafen.ftmobile.networking.stores.email

import com.dorlafen.ftmobile.networking.caching.DataCache

class EmailStore(val api: EmailAPI) {
    val inquiry = DataCache { api.emailInquiry() }

    fun clear() {
        inquiry.clearData()
    }
}
