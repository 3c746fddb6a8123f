/*
 * Keeps one DataCache whose fetch step is the card-list call on RCCAPI.
 */
package com.dorlafen.ftmobile.networking.stores.rcc

import com.dorlafen.ftmobile.networking.caching.DataCache

class RCCStore(
    rccAPI: RCCAPI
) {

    val cardList = DataCache(
        requestData = { rccAPI.cardList() }
    )

}
