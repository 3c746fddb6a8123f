/*
 * Shows and edits the v4 notification settings. Each resume combines the account summary with the
 * stored settings, works out which account sections exist, and fills the views from the shared
 * `notificationInfo` object. Edits stay in the views until `readSettingsFromViews` copies them
 * back, which happens on pause, before any sub-screen opens and before saving. Saving validates
 * the model, then sends it with a token request. All subscriptions live in a `CompositeDisposable`
 * that is created in `onResume` and cleared in `onPause`.
 */
package com.dorlafen.ftmobile.notifications.v4

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.dorlafen.ftmobile.binding.NotificationsBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.networking.APICall
import com.dorlafen.ftmobile.networking.stores.notifications.NotificationAPI
import com.dorlafen.ftmobile.networking.stores.notifications.NotificationStore
import com.dorlafen.ftmobile.networking.stores.notifications.model.v4.NotificationSettingsV4
import com.dorlafen.ftmobile.networking.stores.summary.AccountSummaryStore
import com.dorlafen.ftmobile.networking.stores.summary.model.SummaryShareGroup
import com.dorlafen.ftmobile.networking.stores.summary.model.response.SummaryResponse
import com.dorlafen.ftmobile.networking.tryData.TryData
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.dorlafen.ftmobile.networking.tryData.tryCombineLatestSuccess
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject
import java.math.BigDecimal
import java.math.RoundingMode

class V4NotificationsFragment : Fragment() {

  private val accountSummaryStore: AccountSummaryStore by inject()
  private val notificationStore: NotificationStore by inject()
  private val notificationApi: NotificationAPI by inject()

  /**
   * Holds the toggle listeners and network calls for one resumed period; clearing it in `onPause`
   * also disposes a save that is still in flight.
   */
  private lateinit var disposable: CompositeDisposable

  private var _binding: NotificationsBinding? = null
  /**
   * Valid only between `onCreateView` and `onDestroyView`; any access outside that window throws.
   */
  private val binding get() = _binding!!
  private lateinit var summaryInfo: SummaryResponse

  /**
   * These flags are only ever set to true and never reset, so a section shown once stays shown for
   * the life of this fragment instance, even across reloads.
   */
  private var hasSavings = false
  private var hasChecking = false
  private var hasLoans = false
  private lateinit var notificationInfo: NotificationSettingsV4
  /**
   * Stays false until the first successful load, so the save menu item cannot act on an
   * uninitialised `notificationInfo`.
   */
  private var canSave = false

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    (activity as AppCompatActivity).supportActionBar?.title = "Notifications"

    _binding = NotificationsBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setHasOptionsMenu(true)

    binding.savingsGoals.setOnClickListener { openSavingsGoalScreen() }
    binding.moreOptions.setOnClickListener { openMoreOptionsScreen() }
    binding.emailPreferences.setOnClickListener { openDeliveryPreferenceScreen() }
    binding.aboutButton.setOnClickListener { openAboutScreen() }
  }

  override fun onResume() {
    super.onResume()

    disposable = CompositeDisposable()

    // Re-evaluates the item groups whenever a toggle flips. The master notifications toggle also
    // triggers this, though `toggleSections` does not read it.
    binding.enableNotificationsToggle.toggleListener.subscribe { toggleSections() }.addTo(disposable)
    binding.enableCheckingToggle.toggleListener.subscribe { toggleSections() }.addTo(disposable)
    binding.enableSavingsToggle.toggleListener.subscribe { toggleSections() }.addTo(disposable)
    binding.enableLoansToggle.toggleListener.subscribe { toggleSections() }.addTo(disposable)
    binding.enableLoanRemindersToggle.toggleListener.subscribe { toggleSections() }.addTo(disposable)

    // Called after the listeners are attached, so the toggle changes made by `populateFields`
    // happen with the listeners already in place.
    loadSettingsAndSummary()
  }

  override fun onPause() {
    super.onPause()

    // Stores the in-view edits before the disposable is cleared, so they survive in
    // `notificationInfo` while another screen is open.
    readSettingsFromViews()

    disposable.clear()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(R.menu.notificationsettings_menu, menu)

    val item = menu.findItem(R.id.notificationsettings_menu_savebutton)
    // The `!!` assumes the inflated menu resource contains the save item.
    item!!.isVisible = canSave
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == R.id.notificationsettings_menu_savebutton) {
      saveNotificationSettings()
    }
    // Falls through to the superclass result even after handling save.
    return super.onOptionsItemSelected(item)
  }

  override fun onPrepareOptionsMenu(menu: Menu) {
    val saveButton = menu.findItem(R.id.notificationsettings_menu_savebutton)
    saveButton!!.isVisible = canSave
  }

  private fun saveNotificationSettings() {
    // Reading and then repopulating normalises what the user sees. For example, "12.345" is stored
    // as 12.34 (HALF_EVEN) and redisplayed, and "abc" becomes 0.
    readSettingsFromViews()

    populateFields()

    // Validation runs on the normalised model; only a Success result reaches the network, and a
    // Failure shows its message as a toast.
    val validation = NotificationSettingsValidator.validate(notificationInfo)
    if (validation is TryData.Success) {
      APICall { notificationApi.updateSettingsV4(notificationInfo, notificationStore.createTokenSettingsRequest()) }
        .execute()
        .trySubscribe(
          onLoading = { binding.networkOverlay.setLoading(true) },
          onSuccess = {
            notificationStore.storeCurrentToken()
            binding.networkOverlay.setLoading(false)
          },
          onFailure = {
            binding.networkOverlay.setError(true)
            binding.networkOverlay.setErrorMessageText(it.message)
          })
        .addTo(disposable)
    }
    if (validation is TryData.Failure) {
      Toast.makeText(context, validation.failure.message, Toast.LENGTH_LONG)
        .show()
    }
  }

  private fun loadSettingsAndSummary() {
    // The overlay stays loading until both sources succeed; the success handler then receives them
    // as a pair.
    Observables.tryCombineLatestSuccess(
      accountSummaryStore.fetchSummary.getData(),
      notificationStore.notificationInquiryV4.getData()
    ) { summary, notification ->
      Pair(summary, notification)
    }
      .trySubscribe(
        onLoading = { binding.networkOverlay.setLoading(true) },
        onSuccess = {
          binding.networkOverlay.setLoading(false)

          summaryInfo = it.first
          notificationInfo = it.second

          determineAvailableSections()

          populateFields()

          canSave = true
          requireActivity().invalidateOptionsMenu()
        },
        onFailure = {
          binding.networkOverlay.setError(true)
          binding.networkOverlay.setErrorMessageText(it.message)
        })
      .addTo(disposable)
  }

  /**
   * Only SAVINGS and CHECKING share groups count; any other group is ignored, and any loan at all
   * enables the loans section.
   */
  private fun determineAvailableSections() {
    for (shareInfo in summaryInfo.shares) {
      when {
        shareInfo.shareGroup == SummaryShareGroup.SAVINGS -> { hasSavings = true }
        shareInfo.shareGroup == SummaryShareGroup.CHECKING -> { hasChecking = true }
      }
    }
    if (summaryInfo.loans.isNotEmpty()) {
      hasLoans = true
    }
  }

  /**
   * Visibility works on two levels: a whole section is hidden when the member has no account of
   * that kind, and its inner items are hidden by `toggleSections` when that section's toggle is
   * off.
   */
  private fun populateFields() {
    binding.enableNotificationsToggle.toggled = notificationInfo.deliveryPreferences.pushEnabledForCurrentDevice

    binding.enableCheckingToggle.toggled = notificationInfo.checkingEnabled

    // Amounts are shown with `BigDecimal.toString`, so their scale carries through; 5 read by
    // `toBD` shows as "5.00".
    binding.checkingTransactionAmount.setText(notificationInfo.checkingTransactionAmount.toString())
    binding.checkingBalanceBelowAmount.setText(notificationInfo.checkingBalanceBelowAmount.toString())

    binding.enableSavingsToggle.toggled = notificationInfo.savingsEnabled

    binding.savingsTransactionAmount.setText(notificationInfo.savingsTransactionAmount.toString())
    binding.savingsBalanceBelowAmount.setText(notificationInfo.savingsBalanceBelowAmount.toString())

    binding.enableLoansToggle.toggled = notificationInfo.loanEnabled

    binding.loanTransactionAmount.setText(notificationInfo.loanTransactionAmount.toString())

    binding.enableLoanRemindersToggle.toggled = notificationInfo.loanRemindersEnabled

    binding.loanReminderDaysBefore.setText(notificationInfo.loanDaysBefore.toString())

    binding.checkingSection.visibility = if (hasChecking) View.VISIBLE else View.GONE
    binding.savingsSection.visibility = if (hasSavings) View.VISIBLE else View.GONE
    binding.loansSection.visibility = if (hasLoans) View.VISIBLE else View.GONE

    toggleSections()
  }

  private fun toggleSections() {
    binding.checkingItems.visibility = if (binding.enableCheckingToggle.toggled) View.VISIBLE else View.GONE
    binding.savingsItems.visibility = if (binding.enableSavingsToggle.toggled) View.VISIBLE else View.GONE
    binding.loansItems.visibility = if (binding.enableLoansToggle.toggled) View.VISIBLE else View.GONE
    binding.loanReminderDaysBeforeLayout.visibility = if (binding.enableLoanRemindersToggle.toggled) View.VISIBLE else View.GONE
  }

  private fun readSettingsFromViews() {
    // Nothing to copy before the first load has set notificationInfo.
    if (!::notificationInfo.isInitialized) return

    notificationInfo.deliveryPreferences.pushEnabledForCurrentDevice = binding.enableNotificationsToggle.toggled

    notificationInfo.checkingEnabled = binding.enableCheckingToggle.toggled
    // The `!!` on each `text` assumes the amount fields always hold an `Editable`; unparseable
    // contents fall back to zero inside `toBD`.
    notificationInfo.checkingTransactionAmount =
      toBD(binding.checkingTransactionAmount.text!!)
    notificationInfo.checkingBalanceBelowAmount =
      toBD(binding.checkingBalanceBelowAmount.text!!)

    notificationInfo.savingsEnabled = binding.enableSavingsToggle.toggled
    notificationInfo.savingsBalanceBelowAmount =
      toBD(binding.savingsBalanceBelowAmount.text!!)
    notificationInfo.savingsTransactionAmount =
      toBD(binding.savingsTransactionAmount.text!!)

    notificationInfo.loanEnabled = binding.enableLoansToggle.toggled
    notificationInfo.loanTransactionAmount =
      toBD(binding.loanTransactionAmount.text!!)

    notificationInfo.loanRemindersEnabled = binding.enableLoanRemindersToggle.toggled
    // Empty or non-numeric input such as "7x" leaves `days` at 0 instead of failing.
    var days = 0
    try {
      days = binding.loanReminderDaysBefore.text.toString().toInt()
    }
    catch (ex: Exception) {}

    notificationInfo.loanDaysBefore = days
  }

  /**
   * Each sub-screen opener first copies the edits into `notificationInfo`, so changes made here
   * are in the model before the new activity starts.
   */
  private fun openAboutScreen() {
    readSettingsFromViews()
    startActivity(V4NotificationsAboutActivity.createIntent(requireActivity()))
  }

  private fun openDeliveryPreferenceScreen() {
    readSettingsFromViews()
    startActivity(V4NotificationsDeliveryPreferenceActivity.newIntent(requireActivity()))
  }

  private fun openMoreOptionsScreen() {
    readSettingsFromViews()
    startActivity(V4NotificationsMoreOptionsActivity.createIntent(requireActivity()))
  }

  private fun openSavingsGoalScreen() {
    readSettingsFromViews()
    startActivity(V4NotificationsSavingsGoalActivity.createIntent(requireActivity()))
  }

  /**
   * Parses and rounds to two places with HALF_EVEN: "5" gives 5.00 and "1.005" gives 1.00. Any
   * parse failure, including empty text, returns `BigDecimal.ZERO`, whose scale of 0 means it
   * redisplays as "0".
   */
  private fun toBD(editTextValue: Editable): BigDecimal {
    return try {
      BigDecimal(editTextValue.toString()).setScale(2, RoundingMode.HALF_EVEN)
    }
    catch (exception: Exception) {
      BigDecimal.ZERO
    }
  }
}
