/*
 * Keeps the latest account summary, loaded through a DataCache whose success callback stores the
 * response here and forwards it to the quick-access store; clear resets both the field and the
 * cache.
 */
package com.dorlafen.ftmobile.networking.stores.summary

import com.dorlafen.ftmobile.networking.caching.DataCache
import com.dorlafen.ftmobile.networking.stores.quickaccess.QuickAccessStore
import com.dorlafen.ftmobile.networking.stores.summary.model.response.SummaryResponse
import org.koin.java.KoinJavaComponent

class AccountSummaryStore(api: AccountSummaryAPI) {

    var summary: SummaryResponse? = null

    private val quickAccessStore: QuickAccessStore by KoinJavaComponent.inject(QuickAccessStore::class.java)

    val fetchSummary = DataCache<SummaryResponse>(
        requestData = { api.fetchSummary() }, executeOnSuccess = { it.run {
        summary = this
        // The summary is forwarded only while the quick-access store reports a valid token;
        // otherwise it is only kept here.
        if(quickAccessStore.impl.hasValidToken)
            quickAccessStore.impl.updateDataFromLiveSummary(this)
    } })

    fun clear() {
        summary = null
        fetchSummary.clearData()
    }
}
