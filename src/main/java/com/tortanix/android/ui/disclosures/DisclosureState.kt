/*
 * Steps of loading a disclosure and agreeing to it, set by the view model.
 */
package com.tortanix.android.ui.disclosures

enum class DisclosureState {
    INITIALIZING,
    LOADING,
    ERROR_LOADING,
    DISPLAY,
    AGREEING,
    ERROR_AGREEING,
    AGREED,
}
