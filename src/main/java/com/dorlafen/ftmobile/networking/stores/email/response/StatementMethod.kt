package com.dorlafen.ftmobile.networking.stores.email.response

/**
 * Selected statement preference type
 */
enum class StatementMethod{
    PAPER,
    ELECTRONIC,
    /**
     * Both paper and electronic statements are selected at once.
     */
    BOTH
}
