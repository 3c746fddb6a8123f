/*
 * Keeps the thread list in a DataCache that fetchThreads fills on demand for five minutes, and
 * clear discards it.
 */
package com.dorlafen.ftmobile.networking.stores.securemessaging

import com.dorlafen.ftmobile.networking.caching.DataCache
import com.dorlafen.ftmobile.networking.stores.securemessaging.model.response.SecureThreadResponse
import org.threeten.bp.Duration

class SecureMessagingStore(val api : SecureMessagingAPI) {
    val threadCache: DataCache<SecureThreadResponse> = DataCache(Duration.ofMinutes(5), requestData = { api.fetchThreads() })

    fun clear(){
        threadCache.clearData()
    }
}
