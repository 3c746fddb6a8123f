package com.tortanix.android.ui.transfers.success

import android.content.Intent

/** What a transfer success activity hands back to TransfersMenuFragment: the screen to show next. */
enum class TransferResult {
    AccountSummary, MakeAnotherTransfer, ScheduledTransfers, ExternalTransfers;

    fun toIntent(): Intent = Intent().putExtra(extraKey.key(), this)

    class ExtraKey(private val name: String) {
        fun key() = name
    }

    companion object {
        val extraKey = ExtraKey("TRANSFER_RESULT")
    }
}
