package com.tortanix.android.config.tortanix.features

/**
 * Extra configuration options for Loanapp
 */
data class LoanappFeature(
    /**
     * Whether to display a disclosure on posting to loanapp
     */
    val disclosureOnPost: Boolean = false,

    /**
     * Whether to require a logged in user
     */
    val requireLogin: Boolean = false,

    /**
     * The contact phone number
     */
    val contactNumber: String? = null,
) : TortanixFeature()
