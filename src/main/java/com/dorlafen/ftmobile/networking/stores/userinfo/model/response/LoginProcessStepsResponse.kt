/*
 * Wraps a list of login process steps that defaults to empty.
 */
package com.dorlafen.ftmobile.networking.stores.userinfo.model.response

data class LoginProcessStepsResponse(
    val loginProcessSteps: List<LoginProcessStep> = listOf()
)
