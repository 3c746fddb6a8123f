/*
 * Dialog fragment that shows the Google Play services error dialog for an error code passed in its
 * arguments. Create it through newInstance with a bundle holding the code under
 * getDialogErrorKey() and a target fragment. When the dialog is dismissed, the target fragment
 * gets an activity result with the same request code.
 */
package com.dorlafen.ftmobile.fragments.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.android.gms.common.GoogleApiAvailability

class GoogleErrorDialogFragment: DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws when no arguments were set; if the key is missing, Bundle.getInt returns 0.
        val errorCode = arguments!!.getInt(getDialogErrorKey())
        // The target request code is also used as the request code for any resolution activity
        // this dialog starts.
        val errorDialog: Dialog = GoogleApiAvailability.getInstance().getErrorDialog(activity, errorCode,
            targetRequestCode)

        return errorDialog

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Every dismissal reports RESULT_OK to the target fragment, which must be set, since !!
        // throws otherwise.
        targetFragment!!.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
    }

    companion object {

        private const val dialogErrorKey = "DIALOG_ERROR"

        fun getDialogErrorKey(): String = dialogErrorKey
        fun newInstance(args: Bundle, targetFragment: Fragment, targetRequestCode: Int): GoogleErrorDialogFragment {
            val fragment = GoogleErrorDialogFragment().apply {
                arguments = args
                setTargetFragment(targetFragment, targetRequestCode)
            }
            return fragment
        }
    }
}
