/*
 * Describes an ATM location that Jackson builds through the annotated constructor. It adds network
 * and surchargeFree to the shared LocationInfo fields.
 */
package com.dorlafen.ftmobile.networking.stores.location.model

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every JSON key maps to one parameter. name, address, city, databaseName and network are
 * non-null, so Kotlin's parameter checks reject null for them.
 */
class ATMLocationInfo @JsonCreator constructor(
    @JsonProperty("id") id: Int,
    @JsonProperty("name") name: String,
    @JsonProperty("address") address: String,
    @JsonProperty("city") city: String,
    @JsonProperty("state") state: String?,
    @JsonProperty("zipcode") zipcode: String?,
    @JsonProperty("description") description: String?,
    @JsonProperty("latitude") latitude: Double,
    @JsonProperty("longitude") longitude: Double,
    @JsonProperty("databaseName") databaseName: String,
    @JsonProperty("network") val network: String,
    @JsonProperty("surchargeFree") val surchargeFree: Boolean,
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
