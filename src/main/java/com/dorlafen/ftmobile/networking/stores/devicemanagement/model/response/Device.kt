/*
 * Holds one device's identifier, name, two creation dates and two flags, and is Serializable for
 * Java serialization.
 */
package com.dorlafen.ftmobile.networking.stores.devicemanagement.model.response

import java.io.Serializable
import org.threeten.bp.LocalDate

data class Device(
    val id: String,
    val deviceName: String,
    val creationDateISO:LocalDate,
    val creationDate: LocalDate,
    val isActivated: Boolean = false,
    val isMobile:Boolean = false
) : Serializable
