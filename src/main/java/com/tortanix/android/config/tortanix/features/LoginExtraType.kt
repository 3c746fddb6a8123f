/*
 * Lists the extra field choices that login may require.
 */
package com.tortanix.android.config.tortanix.features

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

enum class LoginExtraType {
    /**
     * Jackson reads unknown names as none only when its default-enum-value feature is enabled.
     */
    ssn, phone, @JsonEnumDefaultValue none,
}
