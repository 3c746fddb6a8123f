package com.tortanix.android.config.tortanix.features

/**
 * Declares no fields of its own beyond those of TortanixFeature.
 */
class YearToDateFeature : TortanixFeature()
