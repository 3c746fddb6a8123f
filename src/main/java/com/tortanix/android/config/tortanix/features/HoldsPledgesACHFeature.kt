package com.tortanix.android.config.tortanix.features

/**
 * Declares no settings of its own beyond what TortanixFeature provides.
 */
class HoldsPledgesACHFeature : TortanixFeature()
