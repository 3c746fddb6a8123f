/*
 * ViewModel holding mutable descriptions for the from and to sides of a transfer.
 */
package com.tortanix.android.ui.transfers.maketransfer

import androidx.lifecycle.ViewModel

data class TransferViewModel(
    var fromDescription: String = "",
    var toDescription: String = ""
) : ViewModel()
