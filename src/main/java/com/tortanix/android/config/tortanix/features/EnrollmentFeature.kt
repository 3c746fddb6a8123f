/*
 * Single auto-enroll flag on a TortanixFeature, false by default.
 */
package com.tortanix.android.config.tortanix.features

data class EnrollmentFeature(
    val autoEnrollEnabled: Boolean = false
) : TortanixFeature()
