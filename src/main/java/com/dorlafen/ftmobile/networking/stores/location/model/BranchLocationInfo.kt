/*
 * Describes a branch location with contact details, lobby and drive-up hours, and main, hasAtm and
 * serviceCenter flags. Each flag defaults to false when it is not passed. Unlike ATMLocationInfo,
 * its constructor has no Jackson annotations.
 */
package com.dorlafen.ftmobile.networking.stores.location.model

class BranchLocationInfo(
    id: Int,
    name: String,
    address: String,
    city: String,
    state: String?,
    zipcode: String?,
    description: String?,
    latitude: Double,
    longitude: Double,
    databaseName: String,
    val phoneNumber: String?,
    val emailAddress: String?,
    val lobbyHours: String?,
    val driveUpHours: String?,
    val main: Boolean = false,
    val hasAtm: Boolean = false,
    val serviceCenter: Boolean = false,
) :
    LocationInfo(
        id,
        name,
        address,
        city,
        state,
        zipcode,
        description,
        latitude,
        longitude,
        databaseName
    )
