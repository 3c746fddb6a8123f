@file:JvmName("SharedPreferencesStoreKt")

package com.dorlafen.ftmobile.model

import android.content.Context

/*
 * This is a one time migration for removing the old Shared Preferences stores used for Fingerprint login.
 */
private fun SharedPreferencesStore.migrateFingerprintPrefs(context: Context) {
    // Fingerprint preferences migration
    with(context.getSharedPreferences("TOUCH_ID", Context.MODE_PRIVATE)) {
        // Only true is moved. False equals the default, so a stored false stays in the old file.
        with(getBoolean("USER_DISABLED_FINGERPRINT", false)) {
            if (this) {
                // The labelled receiver is needed because inside with, this is the value that was
                // read.
                this@migrateFingerprintPrefs.userDisabledFingerprint = this

                // The value is copied before its old key is removed. Removing it keeps later
                // launches from copying it again.
                edit().remove("USER_DISABLED_FINGERPRINT").apply()
            }
        }

        // Old keys map to new names: ENCRYPTED_CREDENTIALS_IV becomes encryptedLoginDataIV and
        // ENCRYPTED_CREDENTIALS becomes encryptedLoginDataJSON.
        with(getString("ENCRYPTED_CREDENTIALS_IV", null)) {
            if (this != null) {
                this@migrateFingerprintPrefs.encryptedLoginDataIV = this

                edit().remove("ENCRYPTED_CREDENTIALS_IV").apply()
            }
        }

        with(getString("ENCRYPTED_CREDENTIALS", null)) {
            if (this != null) {
                this@migrateFingerprintPrefs.encryptedLoginDataJSON = this

                edit().remove("ENCRYPTED_CREDENTIALS").apply()
            }
        }
    }
}

/*
 * This is a one time migration for removing the old Shared Preferences stores used for Login.
 */
private fun SharedPreferencesStore.migrateLoginPrefs(context: Context) {
    // Login preferences migration
    with(context.getSharedPreferences("FT_DATA", Context.MODE_PRIVATE)) {
        // A null string means the old key is absent. When present, it overwrites any value already
        // in the new store.
        with(getString("username", null)) {
            if (this != null) {
                this@migrateLoginPrefs.username = this

                edit().remove("username").apply()
            }
        }

        with(getString("password", null)) {
            if (this != null) {
                this@migrateLoginPrefs.password = this

                edit().remove("password").apply()
            }
        }

        with(getString("deviceID", null)) {
            if (this != null) {
                this@migrateLoginPrefs.deviceID = this

                edit().remove("deviceID").apply()
            }
        }
    }
}

/*
 * One-off preferences migrations. Define each migration in a separate function in this file, and run them here.
 */
internal fun SharedPreferencesStore.migrateOldPreferences(context: Context) {
    // Each step reads a different old file and writes different keys. A run with nothing left to
    // move changes nothing.
    migrateLoginPrefs(context)
    migrateFingerprintPrefs(context)
    migrateSettingsPrefs(context)
    migratePushPrefs(context)
}

/*
 * This is a one time migration for removing the old Shared Preferences stores used for Settings.
 */
private fun SharedPreferencesStore.migrateSettingsPrefs(context: Context) {
    // Settings preferences migration
    with(context.getSharedPreferences("SETTINGS_SHARED_PREFERENCES_KEY", Context.MODE_PRIVATE)) {
        // The old "etag" key becomes appSettingsEtag.
        with(getString("etag", null)) {
            if (this != null) {
                this@migrateSettingsPrefs.appSettingsEtag = this

                edit().remove("etag").apply()
            }
        }
    }
}

/*
 * This is a one time migration for removing the old Shared Preferences stores used for Push.
 */
private fun SharedPreferencesStore.migratePushPrefs(context: Context) {
    // Push preferences migration
    with(context.getSharedPreferences("FT_PUSH_TOKEN_PREFERENCES", Context.MODE_PRIVATE)) {
        // The old token key becomes pushCurrentToken.
        with(getString("STORED_TOKEN_PREFERENCE_KEY", null)) {
            if (this != null) {
                this@migratePushPrefs.pushCurrentToken = this

                edit().remove("STORED_TOKEN_PREFERENCE_KEY").apply()
            }
        }
    }
}
