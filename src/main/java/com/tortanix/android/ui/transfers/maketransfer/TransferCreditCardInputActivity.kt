/*
 * Asks for the last digits of a card and returns them to the launching screen. The digit count
 * comes from the launch intent and is held in the view model together with the typed text, so both
 * outlive the activity being recreated. onPause copies the field into the view model and onStart
 * writes it back, so typed text survives. On submit the field is synced, viewModel.isValid()
 * decides, and a valid entry is returned trimmed under resultCardNumberKey with RESULT_OK.
 */
package com.tortanix.android.ui.transfers.maketransfer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.binding.TransferCreditCardInputBinding
import com.dorlafen.ftmobile.model.transfers.TransferCreditCardInputViewModel

class TransferCreditCardInputActivity : BaseActivity() {
    private lateinit var binding: TransferCreditCardInputBinding
    private lateinit var viewModel: TransferCreditCardInputViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHomeUpEnabled(true)
        title = "Transfer to Credit Card"
        viewModel = ViewModelProviders.of(this).get(TransferCreditCardInputViewModel::class.java)
        // Falls back to 4 when the launcher did not use createIntent; the same value feeds the
        // hint and the error toast.
        viewModel.cardLength = intent.getIntExtra(argCardLengthKey, 4)
        binding = TransferCreditCardInputBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onPause() {
        super.onPause()
        // Saves the text before the activity stops so the next onStart can restore it into the
        // field.
        syncCardNumberFromInput()
    }

    override fun onStart() {
        super.onStart()
        binding.transferInputCreditCard.setText(viewModel.cardNumber)
        // With cardLength 4, for example, the hint reads "Last 4 card digits".
        binding.transferInputCreditCardContainer.hint = "Last ${viewModel.cardLength} card digits"
        binding.transferCreditCardContinueButton.setOnClickListener(::submitClicked)
    }

    private fun syncCardNumberFromInput() {
        viewModel.cardNumber = binding.transferInputCreditCard.text.toString()
    }

    private fun submitClicked(v: View) {
        // isValid checks the view model, not the widget, so the latest text must be copied in
        // first.
        syncCardNumberFromInput()
        if (!viewModel.isValid()) {
            Toast.makeText(this, "Please enter the last ${viewModel.cardLength} digits", Toast.LENGTH_LONG).show()
        } else {
            val result = Intent()
            // Surrounding whitespace is stripped from the returned number only; the view model
            // keeps the raw text.
            result.putExtra(resultCardNumberKey, viewModel.cardNumber.trim())
            setResult(Activity.RESULT_OK, result)
            finish()
        }
    }

    companion object {
        val resultCardNumberKey = "RESULT_CARD_NUMBER"
        val argCardLengthKey = "ARG_CARD_LENGTH"

        /**
         * Puts the digit count under argCardLengthKey, which onCreate reads back.
         */
        fun createIntent(context: Context, cardLength: Int): Intent {
            val intent = Intent(context, TransferCreditCardInputActivity::class.java)
            intent.putExtra(argCardLengthKey, cardLength)
            return intent
        }
    }
}
