package com.tortanix.android.config.tortanix.base

/**
 * A type that defines the level of Flex services.
 */
enum class FlexReleaseLevel(level: String) {
    FLEX_803("8.0.3"),
    FLEX_804("8.0.4");

    companion object {
        /** Defines the default release level for [FlexReleaseLevel]. */
        fun defaultLevel(): FlexReleaseLevel {
            // This matches the default flexCoreReleaseVersion, so unknown versions behave like
            // unset ones.
            return FLEX_803
        }
    }
}
