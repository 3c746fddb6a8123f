/*
 * Exposes the outstanding NSF list through a DataCache whose loader calls the API.
 */
package com.dorlafen.ftmobile.networking.stores.nsf

import com.dorlafen.ftmobile.networking.caching.DataCache

class OutstandingNSFStore(api: OutstandingNSFAPI) {
    val outstandingNSF = DataCache<List<OutstandingItem>> { api.outstandingNSF() }
}
