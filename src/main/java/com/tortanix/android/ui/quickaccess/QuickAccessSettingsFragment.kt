/*
 * Runs the Quick Access settings screen, where the user enrolls or unenrolls this device and sets
 * up scheduled notifications. All settings live in store.impl.quickSummaryData and are changed
 * with copy(), so while that value is null the switch handlers change nothing. Enrolling chains
 * enroll() into loadSummary(): first a token request, then a summary request, then the periodic
 * worker is scheduled and the host is switched to the info screen. Requests are tied to a
 * CompositeDisposable that lives from onResume to onPause. The disclosure screen returns a
 * fragment result, which is passed through onActivityResult as request 0.
 */
package com.tortanix.android.ui.quickaccess

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import com.dorlafen.ftmobile.activities.FragmentHostActivity
import com.dorlafen.ftmobile.binding.QuickAccessSettingsBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.networking.stores.disclosures.DisclosureID
import com.dorlafen.ftmobile.networking.stores.quickaccess.QuickAccessData
import com.dorlafen.ftmobile.networking.stores.quickaccess.QuickAccessStore
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.navigate
import com.tortanix.android.utils.ui.showToast
import org.koin.android.ext.android.inject

class QuickAccessSettingsFragment : MFragment<QuickAccessSettingsBinding>() {

    /**
     * Injected through Koin; impl holds the token state, the enrollment flag and the saved quick
     * access data that every handler reads and writes.
     */
    private val store: QuickAccessStore by inject()

    /**
     * Created fresh in each onResume and disposed in onPause, so enroll() and loadSummary() must
     * only run while the fragment is resumed; touching it before the first onResume throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var disposable: io.reactivex.rxjava3.disposables.CompositeDisposable

    private fun setupListeners() {
        binding.networkOverlayView.setOnRetryListener { showDisclosure() }

        binding.enrollOption.setOnClickListener { binding.enrollSwitch.toggle() }
        // The checked value is ignored here: toggleEnrollment() picks enroll or unenroll from the
        // token state, not from the switch.
        binding.enrollSwitch.setOnCheckedChangeListener { _, _ -> toggleEnrollment() }

        binding.suffixSelectionOption.setOnClickListener {
            navigate(QuickAccessSettingsDirections.toQuickSummary())
        }

        binding.scheduledNotificationOption.setOnClickListener {
            binding.scheduleNotificationsSwitch.toggle()
        }
        // Shows or hides the time, weekday and weekend rows and their three separators together
        // with the switch, and stores shouldNotify.
        binding.scheduleNotificationsSwitch.setOnCheckedChangeListener { _, isChecked ->
            store.impl.quickSummaryData = store.impl.quickSummaryData?.copy(
                    shouldNotify = isChecked
            )

            // individual scheduled notification set up
            binding.timeOption.isVisible = isChecked
            binding.weekdayOption.isVisible = isChecked
            binding.weekendOption.isVisible = isChecked

            binding.separator1.isVisible = isChecked
            binding.separator2.isVisible = isChecked
            binding.separator3.isVisible = isChecked
        }
        binding.timeOption.setOnClickListener {
            AlertDialog.Builder(requireContext()).apply {
                setTitle("Notification Time")
                // The preselected row is the saved notifyTime, or 0 when there is no data; the
                // chosen index is stored as notifyTime and also picks the label shown in
                // timeValue.
                setSingleChoiceItems(
                        R.array.quick_access_notification_times,
                        store.impl.quickSummaryData?.notifyTime
                                ?: 0
                ) { dialog, which ->
                    store.impl.quickSummaryData = store.impl.quickSummaryData?.copy(
                            notifyTime = which
                    )
                    binding.timeValue.text = resources.getStringArray(
                            R.array.quick_access_notification_times
                    )[which]
                    dialog.dismiss()
                }
            }.create().show()
        }
        binding.weekdayOption.setOnClickListener { binding.weekdaySwitch.toggle() }
        binding.weekdaySwitch.setOnCheckedChangeListener { _, isChecked ->
            store.impl.quickSummaryData = store.impl.quickSummaryData?.copy(
                    notifyOnWeekday = isChecked
            )
        }
        binding.weekendOption.setOnClickListener { binding.weekendSwitch.toggle() }
        binding.weekendSwitch.setOnCheckedChangeListener { _, isChecked ->
            store.impl.quickSummaryData = store.impl.quickSummaryData?.copy(
                    notifyOnWeekend = isChecked
            )
        }
    }

    /**
     * On failure the listener is detached while the switch is set back to off, so the reset does
     * not call toggleEnrollment() again. On success the data starts blank and loadSummary() takes
     * over, so the loading overlay stays up until the summary request ends.
     */
    private fun enroll() {
        store.updateToken.getData().trySubscribe(
                onLoading = { binding.networkOverlayView.setLoading(true) },
                onFailure = { e ->
                    // reset the switch without triggering the enrollment listener
                    binding.enrollSwitch.setOnCheckedChangeListener(null)
                    binding.enrollSwitch.isChecked = false
                    binding.enrollSwitch.setOnCheckedChangeListener { _, _ -> toggleEnrollment() }
                    binding.networkOverlayView.setLoading(false)

                    showToast(e.message)
                },
                onSuccess = {
                    // create blank state to enroll
                    store.impl.quickSummaryData = QuickAccessData()
                    loadSummary()
                }).also { disposable.add(it) }
    }

    private fun unenroll() {
        // clear() cancels a pending token or summary request, so a late success cannot show the
        // settings again; the container stays usable, unlike dispose().
        disposable.clear()

        store.unenroll(requireContext())

        // hide everything in the layout
        binding.also {
            it.suffixGroupHeader.isGone = true
            it.suffixSelectionOption.isGone = true
            it.notificationGroupHeader.isGone = true
            it.scheduledNotificationOption.isGone = true
            it.timeOption.isGone = true
            it.weekdayOption.isGone = true
            it.weekendOption.isGone = true
            it.separator1.isGone = true
            it.separator2.isGone = true
            it.separator3.isGone = true
            // Resets the time label to the first entry, which is also the default index the time
            // dialog uses for null data.
            it.timeValue.text = resources.getStringArray(
                    R.array.quick_access_notification_times
            )[0]
        }

        // With the data null, every later copy() in the switch handlers returns null, so those
        // handlers store nothing until the next enrollment.
        store.impl.quickSummaryData = null
    }

    /**
     * Three cases. With no valid token and an existing enrollment, the user must confirm an
     * override. With no valid token and no enrollment, it enrolls at once. With a valid token, it
     * asks before unenrolling. Cancel calls dialog.cancel(), so the cancel button, back and
     * outside taps all reach the cancel listener. That listener puts the switch back to its
     * earlier state (off when enrolling, on when unenrolling) with the listener detached.
     */
    private fun toggleEnrollment() {
        if (!store.impl.hasValidToken) {
            if (store.impl.isEnrolled) {
                MaterialAlertDialogBuilder(requireActivity()).setTitle("Quick Access Enrollment")
                        .setMessage("Another account or user is already enrolled on this device. Continuing will override any existing quick access data.")
                        .setPositiveButton("Confirm") { _, _ -> enroll() }
                        .setNegativeButton("Cancel") { dialog, _ -> dialog.cancel() }
                        .setOnCancelListener {
                            binding.enrollSwitch.setOnCheckedChangeListener(null)
                            binding.enrollSwitch.isChecked = false
                            binding.enrollSwitch.setOnCheckedChangeListener { _, _ -> toggleEnrollment() }
                        }.create().show()
            } else {
                enroll()
            }
        } else {
            MaterialAlertDialogBuilder(requireActivity()).setTitle("Unenroll from Quick Access?")
                    .setPositiveButton("Unenroll") { _, _ -> unenroll() }
                    .setNegativeButton("Cancel") { dialog, _ -> dialog.cancel() }
                    .setOnCancelListener {
                        binding.enrollSwitch.setOnCheckedChangeListener(null)
                        binding.enrollSwitch.isChecked = true
                        binding.enrollSwitch.setOnCheckedChangeListener { _, _ -> toggleEnrollment() }
                    }.create().show()
        }
    }

    /**
     * The summary is merged into the current data. Setting the switches here does fire their
     * listeners, which write the same values back into the data. Weekday and weekend default to on
     * when the data is null.
     */
    private fun loadSummary() {
        store.quickSummary.getData().trySubscribe(
                onFailure = { e ->
                    binding.networkOverlayView.setLoading(false)
                    showToast(e.message)
                },
                onSuccess = { summary ->
                    store.impl.quickSummaryData = store.impl.quickSummaryData?.copy(
                            summary = summary
                    )
                    binding.also {
                        it.suffixGroupHeader.isVisible = true
                        it.suffixSelectionOption.isVisible = true
                        it.notificationGroupHeader.isVisible = true
                        it.scheduledNotificationOption.isVisible = true
                        it.scheduleNotificationsSwitch.isChecked = false
                        it.weekdaySwitch.isChecked = store.impl.quickSummaryData?.notifyOnWeekday
                                ?: true
                        it.weekendSwitch.isChecked = store.impl.quickSummaryData?.notifyOnWeekend
                                ?: true
                    }

                    QuickAccessUpdateWorker.schedulePeriodic(requireContext())

                    showInfo()

                    binding.networkOverlayView.setLoading(false)
                }).also { disposable.add(it) }
    }

    /**
     * Fills the views from saved data only when the token is valid and data exists. It runs before
     * setupListeners(), so setting isChecked here starts no enrollment dialog and writes nothing
     * back. notifyTime must be a valid index into the time array.
     */
    private fun updateViews() {
        if (store.impl.hasValidToken) {
            store.impl.quickSummaryData?.let {
                binding.enrollSwitch.isChecked = true

                binding.also { b ->
                    b.suffixGroupHeader.isVisible = true
                    b.suffixSelectionOption.isVisible = true
                    b.notificationGroupHeader.isVisible = true
                    b.scheduledNotificationOption.isVisible = true
                    b.scheduleNotificationsSwitch.isChecked = it.shouldNotify
                }

                if (it.shouldNotify) {
                    binding.also { b ->
                        b.separator1.isVisible = true
                        b.separator2.isVisible = true
                        b.separator3.isVisible = true
                        b.weekdayOption.isVisible = true
                        b.weekendOption.isVisible = true
                        b.timeOption.isVisible = true
                        b.timeValue.text = resources.getStringArray(
                                R.array.quick_access_notification_times
                        )[it.notifyTime]
                    }
                }

                binding.also { b ->
                    b.weekdaySwitch.isChecked = it.notifyOnWeekday
                    b.weekendSwitch.isChecked = it.notifyOnWeekend
                }
            }
        }
    }

    /**
     * The disclosure screen's answer comes back through the "DisclosureFragment" fragment result
     * registered in onCreate.
     */
    private fun showDisclosure() {
        navigate(QuickAccessSettingsDirections.actionQuickAccessSettings(
                disclosureId = DisclosureID.QUICK_ACCESS.name,
                title = "Quick Access Disclosure",
                cancelable = true,
                agreeOnly = false,
                agreementRequired = true
        ))
    }

    private fun showInfo() {
        (activity as? FragmentHostActivity)?.replaceFragment(QuickAccessInfoFragment())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            0 -> {
                // Any result other than RESULT_CANCELED counts as agreement. RESULT_CANCELED is 0,
                // and Bundle.getInt returns 0 for a missing key, so a result bundle without
                // "result" is treated as a refusal and shows the error overlay.
                if (resultCode != Activity.RESULT_CANCELED) {
                    store.hasSeenDisclosure = true
                    binding.networkOverlayView.setError(false)
                } else {
                    binding.networkOverlayView.setErrorMessageText("You must agree to the terms in the Quick Access Disclosure.")
                    binding.networkOverlayView.setError(true)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The disclosure page answers with a fragment result, handled as request 0.
        setFragmentResultListener("DisclosureFragment") { _, result -> onActivityResult(0, result.getInt("result"), null) }
        if (!store.hasSeenDisclosure) {
            showDisclosure()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.toolbar_menu, menu)

        // Reuses the shared toolbar menu item as a disclosure link with a tinted icon; the !!
        // throws if the drawable cannot be loaded.
        menu.findItem(R.id.more_info).apply {
            title = "View Quick Access Disclosure"
            icon = ContextCompat.getDrawable(requireContext(), R.drawable.menu_icon_information_white)!!.apply {
                setTint(resources.getColor(R.color.on_primary_color))
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        (activity as AppCompatActivity).supportActionBar?.title = "Quick Access Settings"
        // Without this call the fragment gets no onCreateOptionsMenu or onOptionsItemSelected
        // callbacks.
        setHasOptionsMenu(true)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.more_info -> {
                showDisclosure()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // A disposed CompositeDisposable disposes anything added later, so onResume must build a
        // new one.
        disposable.dispose()
    }

    override fun onResume() {
        super.onResume()
        disposable = io.reactivex.rxjava3.disposables.CompositeDisposable()

        // Lists the descriptions of the summary suffixes whose codes are in selectedSuffixes,
        // joined with ", ". For example, suffixes A, B and C with A and C selected give "descA,
        // descC". A null summary gives null text, and the view is hidden.
        store.impl.quickSummaryData?.let {
            binding.selectedSuffixes.text = it.summary?.suffixes?.filter { suffix ->
                it.selectedSuffixes.contains(suffix.suffix)
            }?.joinToString { suffix -> suffix.description }
            binding.selectedSuffixes.isVisible = binding.selectedSuffixes.text.isNotBlank()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views are filled before the listeners are attached; reversing the order would fire the
        // handlers during setup.
        updateViews()
        setupListeners()
    }

    override fun createBinding(inflater: LayoutInflater) = QuickAccessSettingsBinding.inflate(inflater)

}
