/*
 * Lets the user view and edit push-notification settings for checking, savings and loan accounts,
 * then save them to the server. onResume fetches the account summary and the notification inquiry
 * together. handleShares decides which sections appear and which savings shares the goal picker
 * offers, and bindSettingsToViews copies the NotificationSettings model into the switches and
 * amount fields. Edits stay only in the views until readSettingsFromViews copies them back, which
 * happens on save and on pause. The model also survives recreation through the saved-state bundle,
 * and the save menu item stays hidden until the first load succeeds.
 */
package com.dorlafen.ftmobile.notifications

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.dorlafen.ftmobile.activities.picker.MRPickerActivity
import com.dorlafen.ftmobile.activities.picker.MRPickerData
import com.dorlafen.ftmobile.activities.picker.MRPickerSelection
import com.dorlafen.ftmobile.binding.NotificationsSettingsBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.config.AppI18n
import com.dorlafen.ftmobile.config.setTranslatedText
import com.dorlafen.ftmobile.networking.APICall
import com.dorlafen.ftmobile.networking.stores.notifications.NotificationAPI
import com.dorlafen.ftmobile.networking.stores.notifications.NotificationStore
import com.dorlafen.ftmobile.networking.stores.notifications.model.NotificationSettings
import com.dorlafen.ftmobile.notifications.v4.NotificationSettingsValidator
import com.dorlafen.ftmobile.networking.stores.summary.AccountSummaryStore
import com.dorlafen.ftmobile.networking.stores.summary.model.ShareData
import com.dorlafen.ftmobile.networking.stores.summary.model.SummaryShareGroup
import com.dorlafen.ftmobile.networking.stores.summary.model.response.SummaryResponse
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.dorlafen.ftmobile.networking.tryData.tryCombineLatestSuccess
import com.google.firebase.iid.FirebaseInstanceId
import com.tortanix.android.utils.FormatUtils
import com.tortanix.android.utils.ui.navigate
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Acts as the click listener for every section switch, the goal-suffix picker and the about row;
 * onClick tells them apart by comparing the clicked view with the binding's views.
 */
class NotificationSettingsFragment : Fragment(), View.OnClickListener{
    private val accountSummaryStore: AccountSummaryStore by inject()
    private val notificationStore: NotificationStore by inject()
    private val notificationApi: NotificationAPI by inject()

    /**
     * The one model that every method shares. It is filled from the inquiry response or restored
     * in onCreate, written by readSettingsFromViews and read by bindSettingsToViews. It stays null
     * until one of those happens, and most methods dereference it with !!, so they assume it is
     * already set.
     */
    private var notificationSettings : NotificationSettings? = null

    /**
     * Replaced with a new instance in every onResume and disposed in onPause, so each subscription
     * made while resumed ends when the fragment pauses.
     */
    private lateinit var disposable: CompositeDisposable

    /**
     * These three flags are only ever set to true, by handleShares, and never reset in this class;
     * updateSectionHeaders uses them to decide which sections to show.
     */
    private var hasSavingsShares = false
    private var hasCheckingShares = false
    private var hasLoanShares = false

    /**
     * Kept in the fragment instance but not in the saved bundle; while it is non-null, onResume
     * skips the fetch and onViewCreated rebuilds the share state from it.
     */
    private var summaryResponse : SummaryResponse? = null
    /**
     * Holds only the savings shares, in summary order; the picker's labels and its returned index
     * both refer to this order.
     */
    private var shareList: MutableList<ShareData>? = null
    /**
     * The share chosen for the savings goal; when it is null, readSettingsFromViews stores suffix
     * "0" and turns the goal off.
     */
    private var savingsGoalShare: ShareData? = null
    /**
     * Becomes true after the first successful load; both menu callbacks use it to show or hide the
     * save button.
     */
    private var canSave = false

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding : NotificationsSettingsBinding? = null

    /**
     * Copies the views into the model first, so the checks and the request see the current edits.
     * With the master switch off, it only disables push. Otherwise it requires no blank fields and
     * no validator message before sending the settings along with a token request.
     */
    private fun saveNotificationSettings() {
        readSettingsFromViews()

        if (!notificationSettings!!.notificationsEnabled) {
            // The disable path skips both hasBlankFields and the validator, so turning
            // notifications off is accepted whatever the other fields contain.
            notificationStore.disablePush()
                    .trySubscribe({
                        binding!!.networkOverlayView.setLoading(true)
                    }, {
                        binding!!.networkOverlayView.setLoading(false)
                    }, {
                        binding!!.networkOverlayView.setLoading(false)
                        Toast.makeText(activity, "There was an error disabling notifications", Toast.LENGTH_LONG).show()
                    })
                    .addTo(disposable)
        }

        else if (!hasBlankFields()) {
            // A non-null result is a message for the user; showing it ends the save without
            // sending anything.
            val errorMsg = NotificationSettingsValidator.validate(notificationSettings!!)
            if (errorMsg != null)
                Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show()

            else {
                val enableNotif = APICall {
                    notificationApi.updateSettings(notificationSettings!!,
                            notificationStore.createTokenSettingsRequest())
                }.execute()

                enableNotif.trySubscribe(
                        {
                            binding!!.networkOverlayView.setLoading(true)
                        },
                        {
                            // storeCurrentToken is called only in the success callback, never
                            // after a failed update.
                            notificationStore.storeCurrentToken()
                            binding!!.networkOverlayView.setLoading(false)
                        },
                        {
                            // On failure the overlay switches to its error state and shows the
                            // throwable's message.
                            binding!!.networkOverlayView.setError(true)
                            binding!!.networkOverlayView.setErrorMessageText(it.message)
                        }
                ).addTo(disposable)
            }
        }
    }

    /**
     * Pushes the model into the views: amounts go through FormatUtils, while days-before is
     * written as a plain integer string. It ends by setting each container's visibility at once,
     * without animation, so the sections match the switches just set.
     */
    private fun bindSettingsToViews() {
        binding!!.notificationsEnableNotificationsToggle.isChecked = notificationSettings!!.notificationsEnabled
        binding!!.checkingEnableCheckingToggle.isChecked = notificationSettings!!.checkingEnabled
        binding!!.checkingTransactionAmountEditText.setText(FormatUtils.formatBigDecimal(notificationSettings!!.checkingTransactionAmount))
        binding!!.checkingBalanceBelowEditText.setText(FormatUtils.formatBigDecimal(notificationSettings!!.checkingBalanceBelowAmount))

        binding!!.savingsEnableSavingsToggle.isChecked = notificationSettings!!.savingsEnabled
        binding!!.savingsTransactionAmountEditText.setText(FormatUtils.formatBigDecimal(notificationSettings!!.savingsTransactionAmount))
        binding!!.savingsBalanceBelowEditText.setText(FormatUtils.formatBigDecimal(notificationSettings!!.savingsBalanceBelowAmount))
        binding!!.savingsGoalEnableToggle.isChecked = notificationSettings!!.savingsGoalEnabled
        binding!!.savingsGoalAmountEditText.setText(FormatUtils.formatBigDecimal(notificationSettings!!.savingsGoal))

        binding!!.loansEnableLoansToggle.isChecked = notificationSettings!!.loanEnabled
        binding!!.loansTransactionAmountEditText.setText(FormatUtils.formatBigDecimal(notificationSettings!!.loanTransactionAmount))
        binding!!.loanRemindersEnableToggle.isChecked = notificationSettings!!.loanRemindersEnabled
        binding!!.loanRemindersDaysBeforeEditText.setText(notificationSettings!!.loanDaysBefore.toString())

        updateIndividualVisibility()
    }

    /**
     * Hides the whole main layout behind the error cell; nothing in this class makes them visible
     * again, so the error stays until the view is recreated.
     */
    private fun showError(s: String) {
        binding!!.mainLayout.visibility = View.GONE
        binding!!.errorCellText.text = s
        binding!!.errorCellLayout.visibility = View.VISIBLE
    }

    /**
     * Builds one unnamed section with a "suffix - description" label for each savings share in
     * shareList. The preselected index comes from indexOf, so with shares [S1, S9] and goal S9 it
     * is 1, and with no goal it is -1.
     */
    private fun showSuffixPicker() {
        val data = MRPickerData("Pick a suffix")
        data.addSection(null, shareList!!.map {
            "${it.suffix} - ${it.description}"
        })
        data.selection = MRPickerSelection(0, shareList!!.indexOf(savingsGoalShare))

        // 9000 is the request code that onActivityResult checks for.
        startActivityForResult(MRPickerActivity.createIntent(requireActivity(), data), 9000)
    }


    /**
     * Maps the picker's returned index back into shareList; this works because the labels were
     * built in the same order. A null shareList ends the method without changing the selection.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 9000) if (resultCode == RESULT_OK) {
            val pickerData = data?.getParcelableExtra<MRPickerData>(MRPickerActivity.extraKey)!!
            val selectedShare = shareList?.get(pickerData.selection.index) ?: return
            savingsGoalShare = selectedShare
            // Uses the same "suffix - description" label format as the picker and onResume.
            binding!!.savingsGoalSuffixPicker.setValue(savingsGoalShare!!.suffix.toString() + " - " + savingsGoalShare!!.description)
        }
    }


    /**
     * Restores the model under the key written by onSaveInstanceState. summaryResponse is not
     * restored, so onResume fetches again but keeps these restored settings.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState != null) {
            notificationSettings = savedInstanceState["NOTIFICATION_INFO_STATE"] as NotificationSettings?
        }
    }


    /**
     * The save item starts hidden until canSave is set; onPrepareOptionsMenu applies the same rule
     * when invalidateOptionsMenu is called.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.notificationsettings_menu, menu)
        val widget = menu.findItem(R.id.notificationsettings_menu_savebutton)
        widget.isVisible = canSave
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The cast assumes the host activity is an AppCompatActivity.
        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.apply {
            title  = "Notifications"
        }

        binding = NotificationsSettingsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no views after they are destroyed.
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.notificationsettings_menu_savebutton)
            saveNotificationSettings()

        return super.onOptionsItemSelected(item)
    }

    /**
     * Disposing first stops pending callbacks from touching the views. Reading the views next
     * keeps unsaved edits in the model for onSaveInstanceState and the next bind. The overlay's
     * loading state is cleared because any disposed request will no longer report back.
     */
    override fun onPause() {
        super.onPause()
        disposable.dispose()
        readSettingsFromViews()
        binding!!.networkOverlayView.setLoading(false)
    }

    /**
     * Reapplies the canSave rule each time the menu is prepared, including after
     * invalidateOptionsMenu in onResume.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val widget = menu.findItem(R.id.notificationsettings_menu_savebutton)
        widget.isVisible = canSave

    }

    /**
     * A new CompositeDisposable is needed because the previous one was disposed in onPause, and a
     * disposed composite disposes anything added to it at once. A null Firebase token shows an
     * error and skips the load entirely.
     */
    override fun onResume() {
        super.onResume()

        disposable = CompositeDisposable()

        val firebaseInstanceId = FirebaseInstanceId.getInstance()
        if (firebaseInstanceId.token == null) {
            showError("Error setting up device for notifications")
            return
        }
        else {
            // Fetches only until one load succeeds; later resumes reuse the cached summary and the
            // model.
            if (summaryResponse == null) {
                // Combines the summary and inquiry results so the success callback receives both
                // as one Pair.
                val zipped = Observables.tryCombineLatestSuccess(
                        accountSummaryStore.fetchSummary.getData(),
                        notificationStore.notificationInquiry.getData()
                ) { summary, notification -> Pair(summary, notification) }

                zipped.trySubscribe({
                    binding!!.networkOverlayView.setLoading(true)
                }, {
                    binding!!.networkOverlayView.setLoading(false)
                    summaryResponse = it.first
                    // Settings restored from the bundle take priority over the server copy, so
                    // edits made before recreation are not overwritten.
                    if (notificationSettings == null)
                        notificationSettings = it.second.notificationSettings

                    handleShares(summaryResponse!!.shares.toMutableList())
                    bindSettingsToViews()

                    // Preselects the first savings share whose suffix equals the stored goal
                    // suffix. With no match, savingsGoalShare stays null, and the goal will later
                    // be saved as disabled with suffix "0".
                    val suffixToHighlight = notificationSettings!!.savingsGoalSuffix
                    for (share in shareList!!) {
                        if (share.suffix == suffixToHighlight) {
                            savingsGoalShare = share
                            binding!!.savingsGoalSuffixPicker.setValue(savingsGoalShare!!.suffix + " - " + savingsGoalShare!!.description)
                            break
                        }
                    }

                    // Shows the save item only now, once data is bound and shareList exists.
                    canSave = true
                    requireActivity().invalidateOptionsMenu()
                },
                        {
                            binding!!.networkOverlayView.setError(true)
                            binding!!.networkOverlayView.setErrorMessageText(it.message)
                        }
                ).addTo(disposable)
            }
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The model may still be null here, in which case null is stored and onCreate restores
        // null.
        outState.putParcelable("NOTIFICATION_INFO_STATE", notificationSettings)
    }

    /**
     * Wires the listeners and sets the translated, upper-cased headers. If the model already
     * exists (restored or kept from an earlier view), it binds it at once. If the summary is also
     * cached, it reapplies the share state to these new views, because onResume will not fetch
     * again.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //listeners for view toggling
        binding!!.notificationsAboutRow.setOnClickListener(this)
        binding!!.savingsGoalSuffixPicker.setTitle("Goal Suffix")

        binding!!.savingsGoalSuffixPicker.setOnClickListener(this)
        binding!!.notificationsEnableNotificationsToggle.setOnClickListener(this)
        binding!!.checkingEnableCheckingToggle.setOnClickListener(this)
        binding!!.savingsEnableSavingsToggle.setOnClickListener(this)
        binding!!.savingsGoalEnableToggle.setOnClickListener(this)
        binding!!.loansEnableLoansToggle.setOnClickListener(this)
        binding!!.loanRemindersEnableToggle.setOnClickListener(this)

        if (notificationSettings == null) // Settings aren't set yet - hide the input until they load
            binding!!.individualSettingsContainer.visibility = View.GONE
        else {
            bindSettingsToViews()
            if (summaryResponse != null) {
                // Rebuilds shareList and section visibility on the new views; savingsGoalShare is
                // kept from the field, so the picker label is restored when one was chosen.
                handleShares(summaryResponse!!.shares.toMutableList())
                savingsGoalShare?.let { binding!!.savingsGoalSuffixPicker.setValue(it.suffix.toString() + " - " + it.description) }
            }
        }

        binding!!.notificationsHeader.text = AppI18n.translate("mobile.notifications-settings.title").toUpperCase()
        binding!!.notificationsEnableNotificationsTitle.setTranslatedText("mobile.notifications-settings.enable-notifications")

        binding!!.checkingHeader.text = AppI18n.translate("mobile.notifications-settings.checking-settings-header").toUpperCase()
        binding!!.checkingEnableCheckingLabel.setTranslatedText("mobile.notifications-settings.enable-checking-notifications")

        binding!!.savingsHeader.text = AppI18n.translate("mobile.notifications-settings.savings-settings-header").toUpperCase()
        binding!!.savingsEnableSavingsLabel.setTranslatedText("mobile.notifications-settings.enable-savings-notifications")

        binding!!.loansHeader.text = AppI18n.translate("mobile.notifications-settings.loan-settings-header").toUpperCase()
        binding!!.loansEnableLoansTitle.setTranslatedText("mobile.notifications-settings.enable-loan-notifications")

        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true)
    }


    /**
     * Builds a fresh shareList from the SAVINGS shares; CHECKING shares only set their flag, and
     * other groups are ignored. The loan flag comes from summaryResponse.loans, not from the
     * argument, so summaryResponse must be set before this is called. Example: savings S1,
     * checking S10 and no loans give shareList [S1], with savings and checking shown and loans
     * hidden.
     */
    private fun handleShares(shares: MutableList<ShareData>) {
        shareList = mutableListOf()

        for(share in shares) {
            if (share.shareGroup == SummaryShareGroup.SAVINGS) {
                shareList!!.add(share)

                if (!hasSavingsShares)
                    hasSavingsShares = true
            }
            else if (share.shareGroup == SummaryShareGroup.CHECKING /* Checking */) {
                if (!hasCheckingShares)
                    hasCheckingShares = true
            }
        }

        if (summaryResponse!!.loans.isNotEmpty())
            hasLoanShares = true

        updateSectionHeaders()

        // With no checking, savings or loan data at all, the whole settings layout is replaced by
        // the error cell.
        if (!hasSavingsShares && !hasCheckingShares && !hasLoanShares) {
            showError("Notifications requires you to have at least one checking, savings, or loan suffix.")
        }
    }


    /**
     * Reads the model flags, not the switches, so it is only correct right after
     * bindSettingsToViews; toggles made later in the UI go through animateVisibility instead.
     */
    private fun updateIndividualVisibility() {
        binding!!.individualSettingsContainer.visibility = if (notificationSettings!!.notificationsEnabled) View.VISIBLE else View.GONE
        binding!!.checkingRemovableItems.visibility = if (notificationSettings!!.checkingEnabled) View.VISIBLE else View.GONE

        binding!!.savingsRemovableItems.visibility = if (notificationSettings!!.savingsEnabled) View.VISIBLE else View.GONE
        binding!!.savingsGoalRemovableItems.visibility = if (notificationSettings!!.savingsGoalEnabled) View.VISIBLE else View.GONE

        binding!!.loansRemovableItems.visibility = if (notificationSettings!!.loanEnabled) View.VISIBLE else View.GONE
        binding!!.loanRemindersRemovableItems.visibility = if (notificationSettings!!.loanRemindersEnabled) View.VISIBLE else View.GONE
    }


    /**
     * A SwitchCompat toggles itself before its click listener runs, so isChecked already holds the
     * new state. The model is not updated here; readSettingsFromViews picks up the change on save
     * or pause.
     */
    override fun onClick(v: View) {
        if (v == binding!!.notificationsEnableNotificationsToggle)
            animateVisibility(binding!!.individualSettingsContainer, (v as SwitchCompat).isChecked)

        else if (v == binding!!.checkingEnableCheckingToggle)
            animateVisibility(binding!!.checkingRemovableItems, (v as SwitchCompat).isChecked)

        else if (v == binding!!.savingsEnableSavingsToggle)
            animateVisibility(binding!!.savingsRemovableItems, (v as SwitchCompat).isChecked)

        else if (v == binding!!.savingsGoalEnableToggle)
            animateVisibility(binding!!.savingsGoalRemovableItems, (v as SwitchCompat).isChecked)

        else if (v == binding!!.loansEnableLoansToggle)
            animateVisibility(binding!!.loansRemovableItems, (v as SwitchCompat).isChecked)

        else if (v == binding!!.loanRemindersEnableToggle)
            animateVisibility(binding!!.loanRemindersRemovableItems, (v as SwitchCompat).isChecked)

        else if (v == binding!!.savingsGoalSuffixPicker)
            showSuffixPicker()

        else if (v == binding!!.notificationsAboutRow)
            showAboutDialog()
    }

    /**
     * When showing, the view is made VISIBLE first so the fade-in can be seen; when hiding, it
     * fades to 0 and the listener sets GONE at the end. A container hidden by
     * updateIndividualVisibility still has alpha 1, so its fade-in shows it at full opacity
     * straight away.
     */
    private fun animateVisibility(view: View, visible : Boolean) {
        val listener = NotificationSettingsFragment.VisibilityAnimatorListener(view, visible)
        if (visible) {
            view.visibility = View.VISIBLE
            view.animate()
                    .alpha(1.0f)
                    .setListener(listener)
        }
        else {
            view.animate()
                    .alpha(0.0f)
                    .setListener(listener)
        }
    }

    /**
     * Fixes the final visibility when the animation ends, so a hide finishes as GONE rather than
     * just transparent.
     */
    private class VisibilityAnimatorListener(private var view: View?, private var visible: Boolean) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            view!!.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Each section's header and main layout follow the same flag, so a section is either fully
     * shown or fully hidden.
     */
    private fun updateSectionHeaders() {                       //Hide sections if none of that type
        binding!!.checkingHeader.visibility = if (hasCheckingShares) View.VISIBLE else View.GONE
        binding!!.checkingMainLayout.visibility = if (hasCheckingShares) View.VISIBLE else View.GONE

        binding!!.savingsHeader.visibility = if (hasSavingsShares) View.VISIBLE else View.GONE
        binding!!.savingsMainLayout.visibility = if (hasSavingsShares) View.VISIBLE else View.GONE

        binding!!.loansHeader.visibility = if (hasLoanShares) View.VISIBLE else View.GONE
        binding!!.loansMainLayout.visibility = if (hasLoanShares) View.VISIBLE else View.GONE
    }


    /**
     * Checks only the fields of enabled sections; the goal and reminder fields count only when
     * their parent section is also enabled. A field counts as blank only when its text is exactly
     * "". The blank-field toast takes priority over the missing-suffix toast, and at most one
     * toast is shown. Example: checking on with an empty transaction amount returns true and shows
     * "Blank fields not allowed".
     */
    private fun hasBlankFields(): Boolean {
        var hasBlanks = false

        if (binding!!.checkingEnableCheckingToggle.isChecked) {
            if (binding!!.checkingTransactionAmountEditText.text.toString() == "") {
                hasBlanks = true
            }
            if (binding!!.checkingBalanceBelowEditText.text.toString() == "") {
                hasBlanks = true
            }
        }

        if (binding!!.savingsEnableSavingsToggle.isChecked) {
            if (binding!!.savingsTransactionAmountEditText.text.toString() == "") {
                hasBlanks = true
            }
            if (binding!!.savingsBalanceBelowEditText.text.toString() == "") {
                hasBlanks = true
            }

            if (binding!!.savingsGoalEnableToggle.isChecked) {
                if (binding!!.savingsGoalAmountEditText.text.toString() == "") {
                    hasBlanks = true
                }
            }
        }

        if (binding!!.loansEnableLoansToggle.isChecked) {
            if (binding!!.loansTransactionAmountEditText.text.toString() == "") {
                hasBlanks = true
            }

            if (binding!!.loanRemindersEnableToggle.isChecked) {
                if (binding!!.loanRemindersDaysBeforeEditText.text.toString() == "") {
                    hasBlanks = true
                }
            }
        }

        if (hasBlanks){
            Toast.makeText(context, "Blank fields not allowed", Toast.LENGTH_LONG).show()
            return true
        }
        // Checking for no goal share selected, if savingsgoal enabled
        if(binding!!.savingsEnableSavingsToggle.isChecked) {
            // The switches are checked here, not the model, because readSettingsFromViews has
            // already turned savingsGoalEnabled off when no share was chosen.
            if (binding!!.savingsGoalEnableToggle.isChecked && savingsGoalShare == null) {
                Toast.makeText(context, "Please choose a savings goal suffix", Toast.LENGTH_LONG).show()
                return true
            }
        }

        return false
    }


    /**
     * Does nothing while the model is null, so pausing before the first load leaves nothing to
     * save. Each amount is converted to a BigDecimal and rounded to two places with HALF_EVEN, so
     * 25.5 becomes 25.50 and 0.125 becomes 0.12.
     */
    private fun readSettingsFromViews() {
        if (notificationSettings == null)
            return

        notificationSettings!!.notificationsEnabled = binding!!.notificationsEnableNotificationsToggle.isChecked

        notificationSettings!!.checkingEnabled = binding!!.checkingEnableCheckingToggle.isChecked
        notificationSettings!!.checkingTransactionAmount = BigDecimal(binding!!.checkingTransactionAmountEditText.getDoubleBlankAsZero()).setScale(2, RoundingMode.HALF_EVEN)
        notificationSettings!!.checkingBalanceBelowAmount = BigDecimal(binding!!.checkingBalanceBelowEditText.getDoubleBlankAsZero()).setScale(2, RoundingMode.HALF_EVEN)

        notificationSettings!!.savingsEnabled = binding!!.savingsEnableSavingsToggle.isChecked
        notificationSettings!!.savingsTransactionAmount = BigDecimal(binding!!.savingsTransactionAmountEditText.getDoubleBlankAsZero()).setScale(2, RoundingMode.HALF_EVEN)
        notificationSettings!!.savingsBalanceBelowAmount = BigDecimal(binding!!.savingsBalanceBelowEditText.getDoubleBlankAsZero()).setScale(2, RoundingMode.HALF_EVEN)

        notificationSettings!!.savingsGoalEnabled = binding!!.savingsGoalEnableToggle.isChecked
        notificationSettings!!.savingsGoal = BigDecimal(binding!!.savingsGoalAmountEditText.getDoubleBlankAsZero()).setScale(2, RoundingMode.HALF_EVEN)

        // With no share chosen, the goal is stored as disabled with suffix "0", whatever the goal
        // switch shows.
        if (savingsGoalShare != null)
            notificationSettings!!.savingsGoalSuffix = savingsGoalShare!!.suffix
        else {
            notificationSettings!!.savingsGoalSuffix = "0"
            notificationSettings!!.savingsGoalEnabled = false
        }

        notificationSettings!!.loanEnabled = binding!!.loansEnableLoansToggle.isChecked
        notificationSettings!!.loanTransactionAmount = BigDecimal(binding!!.loansTransactionAmountEditText.getDoubleBlankAsZero()).setScale(2, RoundingMode.HALF_EVEN)
        notificationSettings!!.loanRemindersEnabled = binding!!.loanRemindersEnableToggle.isChecked

        // An empty or non-integer days value is stored as 0; for example "3" becomes 3 and "abc"
        // becomes 0.
        try {
            if (binding!!.loanRemindersDaysBeforeEditText.text.toString() != "")
                notificationSettings!!.loanDaysBefore = binding!!.loanRemindersDaysBeforeEditText.text.toString().toInt()
            else
                notificationSettings!!.loanDaysBefore = 0
        }
        catch (nfe: NumberFormatException) {
            notificationSettings!!.loanDaysBefore = 0
        }
    }

    /**
     * Opened from the about row through onClick; the body text comes from the notifications_about
     * string resource.
     */
    fun showAboutDialog() {
        navigate(
                NotificationDisclosure.createDialog(
                        title = "About Notifications",
                        disclosure = getString(R.string.notifications_about),
                        agreeText = "Okay",
                        cancelOnBack = true,
                        cancelVisible = false,
                        closeVisible = false
                )
        )
    }
}
