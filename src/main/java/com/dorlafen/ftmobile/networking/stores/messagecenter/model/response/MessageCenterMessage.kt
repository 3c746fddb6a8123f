/*
 * Models message-center entries as a sealed hierarchy that Jackson deserializes by the "type"
 * property. Each subclass fixes its own MessageLevel. Only Broadcast takes its guid from the
 * payload, and the others use their type name as guid.
 */
package com.dorlafen.ftmobile.networking.stores.messagecenter.model.response

import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName

/**
 * A missing or unrecognized "type" value yields Unsupported instead of failing deserialization.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type", defaultImpl = MessageCenterMessage.Unsupported::class)
sealed class MessageCenterMessage(
    val level: MessageLevel,
    val guid: String,
    var dismissed: Boolean = false
) {
    class Unsupported: MessageCenterMessage(MessageLevel.INFO, "UNSUPPORTED")
    @JsonTypeName("BROADCAST")
    class Broadcast(
        guid: String,
        val title: String,
        val body: String
    ) : MessageCenterMessage(MessageLevel.INFO, guid)

    @JsonTypeName("INVALID_LOGINS")
    class InvalidLogins(
        val invalidLogins: Int
    ) : MessageCenterMessage(MessageLevel.ALERT, "INVALID_LOGINS")

    @JsonTypeName("SECURE_MESSAGE")
    class SecureMessage : MessageCenterMessage(MessageLevel.INFO, "SECURE_MESSAGE")

    @JsonTypeName("CC_REWARDS")
    class CCRewards(val body: String): MessageCenterMessage(MessageLevel.INFO, "CC_REWARDS")

    /**
     * LoanDue and LoanPastDue carry the same LoanDueInfo list and differ only in level: ALERT
     * versus WARNING.
     */
    @JsonTypeName("LOAN_DUE")
    class LoanDue(
        val loans: List<LoanDueInfo>
    ) : MessageCenterMessage(MessageLevel.ALERT, "LOAN_DUE")

    @JsonTypeName("LOAN_PAST_DUE")
    class LoanPastDue(
        val loans: List<LoanDueInfo>
    ) : MessageCenterMessage(MessageLevel.WARNING, "LOAN_PAST_DUE")
}
