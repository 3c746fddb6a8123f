package com.dorlafen.ftmobile.config

import android.content.Context
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Every member needs API 25 (`ShortcutManager`), so callers must check the SDK version before
 * touching this object.
 */
@RequiresApi(Build.VERSION_CODES.N_MR1)
object Shortcuts {

    /**
     * Dynamic shortcut ids
     */
    const val ID_QUICK_ACCESS_SUMMARY = "quick_access_summary"

    // Factory methods

    /**
     * System shortcuts manager (OS-provided object)
     */
    val Context.shortcutManager: ShortcutManager
        get() = getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager

    /**
     * Create a dynamic [ShortcutInfo] builder, applying [block] to it if given
     */
    fun Context.dynamicShortcutBuilder(shortcutId: String, block: (ShortcutInfo.Builder.() -> Unit)? = null): ShortcutInfo.Builder {
        // A shortcut whose id matches an existing dynamic shortcut replaces it when published, so
        // ids must be unique per shortcut.
        return ShortcutInfo.Builder(this, shortcutId).apply {
            block?.invoke(this)
        }
    }

    /**
     * Create a dynamic [ShortcutInfo] and build it.
     * See [dynamicShortcutBuilder]
     */
    fun Context.dynamicShortcut(shortcutId: String, block: (ShortcutInfo.Builder.() -> Unit)?): ShortcutInfo {
        // The optional `block` is forwarded to the builder before `build()`, so all configuration
        // has to happen inside it.
        return dynamicShortcutBuilder(shortcutId) {
            block?.invoke(this)
        }.build()
    }
}
