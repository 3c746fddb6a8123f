/*
 * Holds one loan's description, suffix, due date and payment amount, and is Serializable.
 */
package com.dorlafen.ftmobile.networking.stores.messagecenter.model.response

import java.io.Serializable
import java.math.BigDecimal
import org.threeten.bp.LocalDate

data class LoanDueInfo(val description: String, val suffix: String, val dueDate: LocalDate, val payment: BigDecimal) : Serializable
