/*
 * Holds one flag, which is false when constructed without an argument.
 */
package com.dorlafen.ftmobile.networking.stores.mfa.model

data class MFAShouldPromptResponse(val shouldPrompt: Boolean = false)
