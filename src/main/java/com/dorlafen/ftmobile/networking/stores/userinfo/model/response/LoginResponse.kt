/*
 * Holds user info with login steps, security email labels and a registration flag; the lists
 * default to empty and registered to false.
 */
package com.dorlafen.ftmobile.networking.stores.userinfo.model.response

data class LoginResponse(
    val userInfo: UserInfo,
    val loginProcessSteps: List<LoginProcessStep> = listOf(),
    val securityEmailLabels: List<String> = listOf(),
    val registered: Boolean = false
)
