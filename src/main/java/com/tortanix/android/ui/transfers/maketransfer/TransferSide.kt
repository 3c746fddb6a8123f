/*
 * Marks the from or to end of a transfer; it is serializable so it can be stored in a bundle.
 */
package com.tortanix.android.ui.transfers.maketransfer

import java.io.Serializable

enum class TransferSide : Serializable {
    FROM,
    TO,
}
