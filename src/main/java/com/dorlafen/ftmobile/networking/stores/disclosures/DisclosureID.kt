/*
 * Fixed set of six disclosure identifiers, distinguished by constant name.
 */
package com.dorlafen.ftmobile.networking.stores.disclosures

enum class DisclosureID {
    UNIVERSAL,
    BILL_PAY,
    REMOTE_DEPOSIT,
    EMAIL_CC_STATEMENTS,
    ACH,
    QUICK_ACCESS;
}
