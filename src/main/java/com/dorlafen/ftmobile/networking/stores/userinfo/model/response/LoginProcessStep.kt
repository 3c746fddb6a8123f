/*
 * Lists the named login process steps, including an UNKNOWN member.
 */
package com.dorlafen.ftmobile.networking.stores.userinfo.model.response

enum class LoginProcessStep {
    HRA,
    HRA_ENROLLMENT,
    SHOW_DISCLOSURE,
    CHANGE_PASSWORD,
    CHANGE_USERNAME,
    UNKNOWN
}
