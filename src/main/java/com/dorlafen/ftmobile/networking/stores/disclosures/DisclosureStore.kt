/*
 * Exposes the disclosure list through a DataCache whose request lambda calls
 * disclosureAPI.disclosureList().
 */
package com.dorlafen.ftmobile.networking.stores.disclosures

import com.dorlafen.ftmobile.networking.caching.DataCache

class DisclosureStore(disclosureAPI: DisclosureAPI) {
    val disclosureList = DataCache(requestData = { disclosureAPI.disclosureList() })
}
