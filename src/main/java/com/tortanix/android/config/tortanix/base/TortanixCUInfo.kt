package com.tortanix.android.config.tortanix.base

/**
 * The basic credit union info used by tortanix.
 */
data class TortanixCUInfo(
    val name: String? = null,
    val address: String? = null,
    val phone: String? = null,
    val email: String? = null,
    val insuranceType: TortanixInsuranceType = TortanixInsuranceType.none,
    val privacyPolicyURL: String? = null
)
