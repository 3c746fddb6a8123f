package com.dorlafen.ftmobile.networking.stores.email.response

import com.dorlafen.ftmobile.networking.stores.email.model.Email
import com.dorlafen.ftmobile.networking.stores.email.model.EmailFlags

/**
 * Response for inquiring a users current email status
 */
data class EmailInquiryResponse(

    /**
     * Contains List of Email Addresses
     */
    val emails: List<Email> = listOf(),

    /**
     * Contains a list of Enabled Email Flags for the account
     */
    val enabledEmailFlags: List<EmailFlags> = listOf(),

    /**
     * Contains a boolean flag if the account needs to verify email address before adding
     */

    val verifyEmailAddressBeforeAdding: Boolean = false

)
