package com.tortanix.android.ui.locator

import androidx.lifecycle.ViewModel

import java.util.HashMap

/*
 * ViewModel class to hold the state of Map
 */
data class LocationsMapViewModel(

        //Map between a marker and the index of its location
        var markerMap: HashMap<String, Int>? = null

): ViewModel() {

}
