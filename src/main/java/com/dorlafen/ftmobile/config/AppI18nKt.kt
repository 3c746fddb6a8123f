@file:JvmName("AppI18nKt")

package com.dorlafen.ftmobile.config

import android.widget.TextView

/**
 * The receiver is the key; an unknown key comes back unchanged apart from placeholder
 * substitution.
 */
fun String.translate(vararg args: String): String {
    return AppI18n.translate(this, *args)
}

fun TextView.setTranslatedText(key: String, vararg args: String) {
    text = AppI18n.translate(key, *args)
}

/**
 * The same lookup called with the key as an argument: translate("key") == "key".translate().
 */
@JvmName("translateKey")
fun translate(key: String, vararg args: String): String = AppI18n.translate(key, *args)
