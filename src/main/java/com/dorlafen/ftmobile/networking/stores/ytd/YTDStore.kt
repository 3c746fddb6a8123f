/*
 * Wraps the ytd API call in a DataCache, which uses it as its loader.
 */
package com.dorlafen.ftmobile.networking.stores.ytd

import com.dorlafen.ftmobile.networking.caching.DataCache

class YTDStore(ytdapi: YTDAPI) {
    val ytd = DataCache<YTDResponse> { ytdapi.ytd() }
}
