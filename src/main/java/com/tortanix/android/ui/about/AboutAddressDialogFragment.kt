/*
 * A dialog offering three choices for an address. Each button dismisses the dialog and then
 * reports to the target fragment through onActivityResult with RESULT_OK. The Intent carries the
 * chosen code under "result" and the "address" string from the dialog's own arguments.
 */
package com.tortanix.android.ui.about

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorlafen.ftmobile.binding.AboutAddressDialogBinding as FragmentAboutaddressdialogBinding
import com.tortanix.android.utils.MDialogFragment

class AboutAddressDialogFragment: MDialogFragment<FragmentAboutaddressdialogBinding>() {

    // Reports the chosen option together with the address back to the target fragment.
    private fun setResultAndDismiss(code: Int) {
        val targetFragment = this.targetFragment
        val intent = Intent()
        intent.putExtra("result",code)
        // requireArguments throws IllegalStateException if the dialog was shown without an
        // arguments bundle; a missing "address" key just stores null.
        intent.putExtra("address",requireArguments().getString("address"))
        // If no target fragment was set, the choice is silently dropped.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.aboutGetDirectionsTextView.setOnClickListener {
            dismiss()
            // The codes are 0 for directions, 1 for branch locator and 2 for cancel, and the
            // target tells them apart by number alone.
            setResultAndDismiss(0)
        }

        binding.aboutBranchLocatorTextView.setOnClickListener {
            dismiss()
            setResultAndDismiss(1)
        }

        binding.aboutDialogCancelView.setOnClickListener {
            dismiss()
            setResultAndDismiss(2)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAboutaddressdialogBinding = FragmentAboutaddressdialogBinding.inflate(inflater, container, false)

}
