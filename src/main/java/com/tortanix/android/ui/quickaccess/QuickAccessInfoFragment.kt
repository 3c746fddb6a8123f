/*
 * Shows a static help screen for quick access: it sets the action bar title, fills three text
 * sections with bullet points and closes when OK is tapped. The binding exists only between
 * onCreateView and onDestroyView, and all view access goes through requireBinding within that
 * span.
 */
package com.tortanix.android.ui.quickaccess

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.dorlafen.ftmobile.binding.QuickAccessInfoBinding

class QuickAccessInfoFragment : Fragment() {

    /**
     * Nullable so the inflated views can be released in onDestroyView while the fragment instance
     * lives on, for example on the back stack.
     */
    private var binding: QuickAccessInfoBinding? = null

    /**
     * Throws NullPointerException if used before onCreateView or after onDestroyView.
     */
    private val requireBinding get() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity as AppCompatActivity).supportActionBar?.title = "Quick Access Instructions"
        binding = QuickAccessInfoBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // trimIndent only drops the blank first and last lines here, because the bullet lines
        // already start at column zero.
        requireBinding.quickAccessInfo.text =
            """
- Enrolling will enable you to quickly see the balances of your account without the need to log in.

- The data stored will update automatically a few times throughout the day. However, if you would like to force an update you can do so by swiping down on Quick Summary.

- You may select up to 3 suffixes to be shown as shortcuts and in your daily quick summary notification.
            """
                .trimIndent()

        requireBinding.quickSummaryInfo.text =
            """
- The selected suffixes will be shown when you long press the app icon from your home screen.

- This will allow you to quickly see the balance of the suffixes without the need to open the app.

- Please be aware if you have made any withdrawals or deposits since the last quick summary update, the balance shown here will not include them.
            """
                .trimIndent()

        requireBinding.notificationsInfo.text =
            """
- If enabled, you will receive a daily notification which will include the balance of the the suffixes you have selected.

- You may choose to disable notifications on weekdays or weekends as well as the time of day.
            """
                .trimIndent()

        requireBinding.okayButton.setOnClickListener{
            // Pops the top entry of the parent fragment manager's back stack to leave this screen.
            parentFragmentManager.popBackStack()
        }
    }
}
