/*
 * Feature whose only setting, attachment support, stays off unless supplied.
 */
package com.tortanix.android.config.tortanix.features

data class SecureMessagingFeature(val attachmentsEnabled: Boolean = false) : TortanixFeature()
