/*
 * Lets the user pick checking or savings for an external account and hands the choice back to the
 * screen that launched it. The caller builds the launch intent with the current type under the
 * shared extra key, and onStart reads that type to mark its row. A tap on either row puts the
 * chosen type into a result intent under the same key and closes the screen.
 */
package com.tortanix.android.ui.transfers.external

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.binding.AccountTypePickerBinding
import com.dorlafen.ftmobile.networking.stores.transfers.model.ExternalAccountType

class ExternalAccountTypePickerActivity : BaseActivity() {

    companion object ExternalAccountTypePickerLauncher {
        /**
         * The launch intent and the result intent both use this key, so callers read the returned
         * type through getExtraKey().
         */
        private val SELECTED_TYPE_KEY = "SELECTED_TYPE"

        fun getExtraKey() = SELECTED_TYPE_KEY

        fun createIntent(
            context: Context,
            selected: ExternalAccountType
        ): Intent {
            return Intent(context, ExternalAccountTypePickerActivity::class.java).putExtra(
                getExtraKey(), selected
            )
        }
    }

    private lateinit var binding: AccountTypePickerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Account Type"
        setHomeUpEnabled(true)

        binding = AccountTypePickerBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onStart() {
        super.onStart()

        val selectedAccount = intent.getSerializableExtra(
            getExtraKey()
        ) as ExternalAccountType

        // Only CHECKING and SAVINGS get a marker; any other ExternalAccountType leaves both rows
        // unmarked.
        when (selectedAccount) {
            ExternalAccountType.CHECKING -> {
                binding.checkingSelector.setShowAccessory(true)
            }
            ExternalAccountType.SAVINGS -> {
                binding.savingSelector.setShowAccessory(true)
            }
            else -> {
            }
        }

        binding.checkingSelector.setOnClickListener { returnSelectedType(ExternalAccountType.CHECKING) }
        binding.savingSelector.setOnClickListener { returnSelectedType(ExternalAccountType.SAVINGS) }
    }

    /**
     * RESULT_OK is set before finish() so the caller receives the chosen type. Leaving by other
     * means sets no result in this class.
     */
    private fun returnSelectedType(accountType: ExternalAccountType) {
        setResult(
            Activity.RESULT_OK,
            Intent().putExtra(getExtraKey(), accountType)
        )
        finish()
    }
}
