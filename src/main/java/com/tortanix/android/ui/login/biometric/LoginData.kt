/*
 * Credentials that EncryptedLoginStore serialises to JSON and encrypts.
 */
package com.tortanix.android.ui.login.biometric

data class LoginData(val username: String,
                     val password: String,
                     val extra: String?)
