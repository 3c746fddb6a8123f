/*
 * Hands the API's holdsPledgesACH() call to a DataCache as its requestData function.
 */
package com.dorlafen.ftmobile.networking.stores.holds

import com.dorlafen.ftmobile.networking.caching.DataCache

class HoldsPledgesACHStore(hpaApi: HoldsPledgesACHAPI) {

    val holdsPledgesACH = DataCache<HoldsPledgesACHResponse>(requestData = {hpaApi.holdsPledgesACH()})

}
