/*
 * Holds one account's number and name, listed in UserInfo.userAccounts.
 */
package com.dorlafen.ftmobile.networking.stores.userinfo.model.response

data class UserAccount(
    val accountNumber: String,
    val name: String
)
