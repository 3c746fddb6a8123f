/*
 * Billpay modes, matched by Jackson against the lowercase constant names.
 */
package com.tortanix.android.config.tortanix.features

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

/**
 * Payveris billpay mode options
 */
enum class PayverisBillpayMode {
    /**
     * Used for unknown names only when Jackson's READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE is
     * enabled.
     */
    @JsonEnumDefaultValue
    off,
    sso,
    mainmenu,
    widgetmenu,
}
