/*
 * Ranks message severity and maps each level to a hex background color.
 */
package com.dorlafen.ftmobile.networking.stores.messagecenter.model.response

enum class MessageLevel {
    INFO, ALERT, WARNING;

    /**
     * The getter derives the color from the constant on every read.
     */
    var color: String = ""
        get() = when (this) {
            INFO -> "#D9EDF7"
            ALERT -> "#FCF8E3"
            WARNING -> "#F8D2D2"
        }

    override fun toString(): String {
        return name
    }
}
