package com.dorlafen.ftmobile.networking.stores.email.response

/**
 * Response for Updating a users statement preferences
 */
data class EmailSaveResponse(
    val statementsBeforeChange : StatementMethod,
    val statementsAfterChange : StatementMethod
)
