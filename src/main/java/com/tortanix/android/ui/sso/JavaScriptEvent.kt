/*
 * Carries one key/value pair that page script sends through emitEvent.
 */
package com.tortanix.android.ui.sso

data class JavaScriptEvent(val key: String, val value: String)
