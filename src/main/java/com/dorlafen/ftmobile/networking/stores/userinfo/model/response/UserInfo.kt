/*
 * Holds a user's profile, device, session and account details. The derived account lists and the
 * index lookup all read userAccounts in order, so their positions line up.
 */
package com.dorlafen.ftmobile.networking.stores.userinfo.model.response

import com.tortanix.android.utils.FormatUtils
import org.threeten.bp.LocalDateTime

data class UserInfo(
    val firstName: String,
    val middleName: String?,
    val lastName: String,
    val deviceName: String?,
    val deviceID: String?,
    var currentAccountNumber: String,
    var defaultAccountNumber: String,
    val userAccounts: List<UserAccount> = listOf(),
    var securityEmailLabels: List<String> = listOf(),
    val lastLogin: LocalDateTime,
    val lastLoginISO: LocalDateTime?,
    val sessionTimeout: Int,
    val betaAccess: Boolean = false,
    val relationships: List<DesignatedRelationship>,
    val flexCoreVersion: String,
    var username: String? = null
) {
    /**
     * Both lists are rebuilt on every access.
     */
    val accountNames: List<String> get() = userAccounts.map { it.name }
    val maskedAccountNumbers: List<String> get() = userAccounts.map { FormatUtils.maskAccountNumber(it.accountNumber) }
    /**
     * Returns the position of the first exact match, e.g. the second entry gives 1; no match or an
     * empty list gives -1.
     */
    fun getIndexForAccountNumber(accountNumber: String): Int {
        userAccounts.forEachIndexed { index, userAccount ->
            if(userAccount.accountNumber == accountNumber){
                return index
            }
        }
        return -1
    }
}
