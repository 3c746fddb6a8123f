/*
 * Collects an account number, a suffix and, when the launcher asks for it, a last name, then
 * returns them as result extras. SerialNumberViewModel keeps the entered values across recreation.
 * onPause copies the fields into it and onStart writes them back. The last-name field is read,
 * written and returned only when isDescriptionRequired is set from the launch intent. Submit syncs
 * the fields, checks viewModel.isValid(), and either shows a toast naming what to fix or returns
 * the trimmed values with RESULT_OK.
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
import com.dorlafen.ftmobile.binding.TransferOtherAccountInputBinding

class TransferOtherAccountInputActivity : BaseActivity() {
    private lateinit var viewModel: SerialNumberViewModel
    private lateinit var binding: TransferOtherAccountInputBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHomeUpEnabled(true)
        title = "Enter Account/Suffix"
        viewModel = ViewModelProviders.of(this).get(SerialNumberViewModel::class.java)
        // Defaults to false, so a launch without the extra asks only for account and suffix.
        viewModel.isDescriptionRequired = intent.getBooleanExtra(argLastNameRequiredKey, false)
        binding = TransferOtherAccountInputBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onPause() = super.onPause().also {
        syncInputsToModel()
    }

    override fun onStart() = super.onStart().also {
        populateInputs()
        binding.transferOtherContinueButton.setOnClickListener(::submitClicked)
    }

    private fun syncInputsToModel() {
        viewModel.prefix = binding.transferInputOtherAccount.text.toString()
        viewModel.suffix = binding.transferInputOtherSuffix.text.toString()
        // When no last name is required the hidden field is never read, and description keeps
        // whatever it held.
        if (viewModel.isDescriptionRequired) {
            viewModel.description = binding.transferInputOtherLastName.text.toString()
        }
    }

    private fun populateInputs() {
        binding.transferInputOtherAccount.setText(viewModel.prefix)
        binding.transferInputOtherSuffix.setText(viewModel.suffix)
        if (viewModel.isDescriptionRequired) {
            binding.transferInputOtherLastName.setText(viewModel.description)
            // The container is made visible only here; otherwise it keeps the visibility the
            // layout gives it.
            binding.transferInputOtherLastNameContainer.visibility = View.VISIBLE
        }
    }

    private fun submitClicked(v: View) {
        // Validation reads the view model, so the current field text is copied in before isValid()
        // runs.
        syncInputsToModel()
        if (!viewModel.isValid()) {
            // When a last name is required the message ends "...account/suffix, and last name";
            // otherwise it stops after "account/suffix".
            Toast.makeText(this, "Please enter a valid account/suffix${
                if (viewModel.isDescriptionRequired)
                    ", and last name"
                else
                    ""
            }", Toast.LENGTH_LONG).show()
        } else {
            val result = Intent()
            // Values are trimmed only in the result; the view model keeps the untrimmed input.
            result.putExtra(resultAccountKey, viewModel.prefix.trim())
            result.putExtra(resultSuffixKey, viewModel.suffix.trim())
            if (viewModel.isDescriptionRequired) {
                // The last-name extra is left out when not required, so the caller must not expect
                // it in that case.
                result.putExtra(resultLastNameKey, viewModel.description.trim())
            }
            setResult(Activity.RESULT_OK, result)
            finish()
        }
    }

    companion object {
        val argLastNameRequiredKey = "ARG_LAST_NAME_REQUIRED"
        val resultAccountKey = "RESULT_ACCOUNT"
        val resultSuffixKey = "RESULT_SUFFIX"
        val resultLastNameKey = "RESULT_LAST_NAME"

        /**
         * The flag set here is read back in onCreate under argLastNameRequiredKey and controls the
         * last-name field, its validation message and its result extra.
         */
        fun createIntent(context: Context, lastNameRequired: Boolean) =
                Intent(context, TransferOtherAccountInputActivity::class.java).also {
                    it.putExtra(argLastNameRequiredKey, lastNameRequired)
                }
    }
}
