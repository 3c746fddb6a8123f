/*
 * Models a store location that Jackson reads as an ATM or branch subtype, chosen by its "type"
 * property, and measures how far it lies from a search point. milesFromLatLong wraps raw
 * coordinates in an Android Location. milesFromLocation then gets meters from distanceFromLocation
 * and turns them into a miles string.
 */
package com.dorlafen.ftmobile.networking.stores.location.model

import android.location.Location
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import java.text.DecimalFormat

@JsonSubTypes(
    JsonSubTypes.Type(name = "ATM", value = ATMLocationInfo::class),
    JsonSubTypes.Type(name = "BRANCH", value = BranchLocationInfo::class)
)
/**
 * The "type" value in the JSON picks a subtype named above, so "ATM" yields ATMLocationInfo.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "type"
)
open class LocationInfo(
    val id: Int,
    val name: String,
    val address: String,
    val city: String,
    val state: String? = null,
    val zipcode: String? = null,
    val description: String? = null,
    val latitude: Double,
    val longitude: Double,
    val databaseName: String
) {

    fun distanceFromLocation(searchLocation: Location): Float {
        val location = Location("Point A")
        location.latitude = latitude
        location.longitude = longitude
        return location.distanceTo(searchLocation)
    }

    fun milesFromLatLong(latitude: Double, longitude: Double): String {
        val location = Location("FTAndroid")
        // These parameters shadow the properties, so they set the search point, not this
        // location's own coordinates.
        location.latitude = latitude
        location.longitude = longitude
        return milesFromLocation(location)
    }

    fun milesFromLocation(location: Location): String {
        val meters = distanceFromLocation(location)
        // Meters times 0.000621371 give miles, and "###.##" keeps at most two decimals, so 2500 m
        // becomes 1.5534 and formats as "1.55".
        val milesString = DecimalFormat("###.##").format((meters * 0.000621371f).toDouble())
        return milesString
    }
}
