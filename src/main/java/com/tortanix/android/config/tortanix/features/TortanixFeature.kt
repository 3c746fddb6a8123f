package com.tortanix.android.config.tortanix.features

/**
 * Subclasses call this with no argument, so their constructors always leave enabled false.
 */
open class TortanixFeature(
    /**
     * Whether this feature is enabled
     */
    val enabled: Boolean = false
)
