/*
 * Feature type that declares no settings of its own beyond TortanixFeature.
 */
package com.tortanix.android.config.tortanix.features

class OutstandingNSFFeature : TortanixFeature()
