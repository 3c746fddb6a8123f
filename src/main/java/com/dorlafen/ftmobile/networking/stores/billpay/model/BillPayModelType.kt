/*
 * Lists two bill-pay model kinds, by process date or by due date.
 */
package com.dorlafen.ftmobile.networking.stores.billpay.model

enum class BillPayModelType {
    BILL_PAY_MODEL_PROCESS_DATE,
    BILL_PAY_MODEL_DUE_DATE
}
