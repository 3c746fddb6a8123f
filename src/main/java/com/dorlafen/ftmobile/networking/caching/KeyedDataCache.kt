/*
 * Holds one DataCache per key, created on the first getData for that key, with apiRequest bound to
 * the key. Clearing resets every entry and then empties the map, while refresh re-requests one
 * entry or all of them.
 */
package com.dorlafen.ftmobile.networking.caching

import com.dorlafen.ftmobile.networking.tryData.TryData
import io.reactivex.rxjava3.core.Observable
import org.threeten.bp.Duration

class KeyedDataCache<KeyType, DataT> (
    val timeout: Duration? = null,
    val keyedCache: HashMap<KeyType, DataCache<DataT>> = HashMap(),
    val apiRequest: suspend (KeyType) -> TryData<DataT>
) {
    fun clearData() {
        keyedCache.values.forEach {
            it.clearData()
        }
        // Entries are cleared before removal, so subscribers still holding their flows see
        // Loading.
        keyedCache.clear()
    }

    fun getData(key: KeyType) : Observable<TryData<DataT>> {
        if (!keyedCache.containsKey(key)) {
            keyedCache[key] = DataCache {
                apiRequest(key)
            }
        }
        // The !! holds because any missing entry was inserted just above.
        return keyedCache[key]!!.getData()
    }

    fun refresh(key: KeyType? = null) {
        if (key == null) {
            keyedCache.values.forEach {
                it.clearAndGetData()
            }
        }
        else {
            // The key must already be present, because an unknown key throws a
            // NullPointerException here.
            keyedCache[key]!!.clearAndGetData()
        }
    }

    fun removeData(key: KeyType) {
        keyedCache.remove(key)
    }
}
