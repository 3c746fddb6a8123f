package com.tortanix.android.ui.locator.model

import android.os.Parcelable

import androidx.lifecycle.ViewModel

import kotlinx.android.parcel.Parcelize

/*
 * ViewModel class to hold the state of Locations Search Menu
 */
@Parcelize
data class LocationsMenuViewModel (

        // radius for the search
        var radius: Int = 5,

        // number of locations to be shown in results
        var locations: Int = 10,

        // flag to indicate if branch location is to be searched
        var searchBranches: Boolean = true,

        // flag to indicate if atm location is to be searched
        var searchATMs: Boolean = true,

        // flag to limit search to only the bank network locations
        var searchInNetwork: Boolean = true,

        // flag to use the device's current location instead of an address
        var useCurrentLocation: Boolean = true,

        // address to search for locations
        var address: String = "") : ViewModel(), Parcelable
