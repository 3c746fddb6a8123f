/*
 * Serves one check image at a time through a DataCache whose loader reads imageURL when it runs,
 * so fetchImage clears cached data and records the new URL whenever the requested URL differs.
 */
package com.dorlafen.ftmobile.networking.stores.checkimage

import com.dorlafen.ftmobile.networking.caching.DataCache
import com.dorlafen.ftmobile.networking.tryData.TryData
import io.reactivex.rxjava3.core.Observable

class CheckImageStore(
    val api: CheckImageAPI
) {
    private var imageURL = "";

    private val imageCache = DataCache {
        api.fetchHistoryCheckImage(imageURL)
    }

    fun clear() {
        imageCache.clearData()
        imageURL = ""
    }

    fun fetchImage(url: String) : Observable<TryData<ByteArray>> {
        if (url != imageURL) {
            imageCache.clearData()
            imageURL = url
        }

        return imageCache.getData()
    }

}
