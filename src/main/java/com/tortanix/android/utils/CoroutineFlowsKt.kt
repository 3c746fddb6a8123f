/*
 * Thin factories for a MutableStateFlow seeded with a value, and a default rendezvous Channel.
 */
package com.tortanix.android.utils

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow

fun <T : Any?> createStateFlow(value: T) = MutableStateFlow<T>(value)

fun <T : Any?> createChannel() = Channel<T>()
