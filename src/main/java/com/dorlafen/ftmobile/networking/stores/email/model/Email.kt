/*
 * Parcelable email record whose companion summarizes enabled items, merging the email's flags with
 * optional global flags and prefixing a security-contact note.
 */
package com.dorlafen.ftmobile.networking.stores.email.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Email(
    val id: String? = null,
    var address: String,
    var emailFlags: List<EmailFlags> = listOf(),
    var securityLabel: String? = null,
    var authCode: String? = null,
    var editAddress: String? = null
) : Parcelable {
    companion object {
        fun enabledItemsDescription(email: Email, globalFlags: List<EmailFlags> = listOf()): String {
            val flags = if (globalFlags.isNotEmpty()) email.emailFlags + globalFlags else email.emailFlags
            // A set securityLabel with flags [RECEIPTS] gives "Security Contact, Receipts"; with
            // no flags, the comma is dropped.
            val optOutStatus = if (email.securityLabel != null) {
                "Security Contact${if (flags.isNotEmpty()) ", " else ""}"
            } else ""
            return "$optOutStatus${flags.joinToString { it.description }}"
        }
    }
}
