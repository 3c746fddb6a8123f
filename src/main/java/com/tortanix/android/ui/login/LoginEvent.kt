/*
 * One-shot login outcomes, either a failure carrying its error or a reset.
 */
package com.tortanix.android.ui.login

import com.tortanix.android.networking.error.TortanixError

sealed class LoginEvent {
  data class LoginError(val error: TortanixError) : LoginEvent()
  object Reset : LoginEvent()
}
