/*
 * Selects a message cell's layout and binding: incoming or outgoing.
 */
package com.dorlafen.ftmobile.neorecycler.message

enum class MessageType {
    INCOMING,
    OUTGOING,
}
