package com.dorlafen.ftmobile.networking.stores.billpay.model

/**
 * A bill pay payee represents the different types of bill
 * pays: transfer, bill pay or peer to peer
 */
enum class BillPayPayeeType{
    /**
     * BillPayPayee parcels these by name, so renaming a constant breaks reading them back.
     */
    BILL_PAY,
    P2P,
    TRANSFER
}
