/*
 * Lists the three ways the login screen can run: saved, entered or biometric.
 */
package com.tortanix.android.ui.login

enum class LoginMode {
  SAVED,
  ENTER,
  BIOMETRIC
}
