package com.tortanix.android.config.tortanix.base

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

enum class TortanixInsuranceType {
    /** National Credit Union Administration */
    ncua,

    /** American Share Insurance */
    asi,

    /**
     * When Jackson's unknown-enum default feature is on, unrecognized names map here instead of
     * failing.
     */
    @JsonEnumDefaultValue
    none
}
