/*
 * Shows a screen of extra notification settings: on each resume it fetches a
 * NotificationSettingsV4 from the store, mirrors it onto four toggles and two balance-alert rows,
 * and writes user changes back into that same in-memory object. The fetch and the toggle
 * subscriptions share one CompositeDisposable, which is created in onResume and disposed in
 * onPause. The cleared-check-number row opens a separate activity.
 */
package com.dorlafen.ftmobile.notifications.v4

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.binding.NotificationsMoreOptionsBinding
import com.dorlafen.ftmobile.networking.stores.notifications.NotificationStore
import com.dorlafen.ftmobile.networking.stores.notifications.model.v4.BalanceBelowType
import com.dorlafen.ftmobile.networking.stores.notifications.model.v4.NotificationSettingsV4
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject

class V4NotificationsMoreOptionsActivity : BaseActivity() {

	companion object {
		fun createIntent(context: Context): Intent {
			return Intent(context, V4NotificationsMoreOptionsActivity::class.java);
		}
	}

	private lateinit var binding: NotificationsMoreOptionsBinding;

	private val notificationStore: NotificationStore by inject();

	/**
	 * Recreated on every resume because a disposed CompositeDisposable immediately disposes
	 * anything added to it later.
	 */
	private lateinit var disposable: CompositeDisposable;

	/**
	 * Set only by the inquiry's success callback; saveToggles, applyBalanceBelowType and
	 * updateToggles read it, and reading before then throws because it is lateinit.
	 */
	private lateinit var notificationInfo: NotificationSettingsV4;

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState);

		title = "More Options";

		binding = NotificationsMoreOptionsBinding.inflate(layoutInflater);
		setContentView(binding.root);

		setHomeUpEnabled(true);
	}

	override fun onPause() {
		super.onPause();

		// Stops the toggle subscriptions and any pending fetch while paused; the click listeners
		// set with setOnClickListener stay in place.
		disposable.dispose();
	}

	override fun onResume() {
		super.onResume();

		disposable = CompositeDisposable();

		binding.creditUnionNotifications.toggleListener.subscribe { saveToggles() }.addTo(disposable);
		binding.creditCardAlerts.toggleListener.subscribe { saveToggles() }.addTo(disposable);
		binding.unregisteredDeviceAlerts.toggleListener.subscribe { saveToggles() }.addTo(disposable);
		binding.directDepositNotifications.toggleListener.subscribe { saveToggles() }.addTo(disposable);

		binding.balanceAlert.setOnClickListener { applyBalanceBelowType(BalanceBelowType.ACTUAL_BALANCE_BELOW) }
		binding.availableBalanceAlert.setOnClickListener { applyBalanceBelowType(BalanceBelowType.AVAILABLE_BALANCE_BELOW) }

		binding.clearedCheckNumbers.setOnClickListener { launchClearedCheckNumber() }

		// Refetches on every resume, so returning from the cleared-check screen re-renders from
		// freshly loaded data.
		subscribeNotificationInquiry();
	}

	private fun subscribeNotificationInquiry() {
		notificationStore
				.notificationInquiryV4
				.getData()
				.trySubscribe(
						{
							// Runs as the request starts, covering the screen while there is no
							// data yet.
							binding.networkOverlay.loading = true;
						},
						{
							binding.networkOverlay.loading = false;

							notificationInfo = it;
							updateToggles();
						},
						{
							binding.networkOverlay.setError(true);
							binding.networkOverlay.setErrorMessageText(it.message);
						}
				).addTo(disposable);
	}

	private fun launchClearedCheckNumber() {
		startActivity(V4NotificationsClearedCheckNumberActivity.createIntent(this));
	}

	private fun saveToggles() {
		// Copies each toggle's state into the model, then re-renders from the model so the UI
		// matches notificationInfo.
		notificationInfo.creditUnionNotificationsEnabled = binding.creditUnionNotifications.toggled;
		notificationInfo.cardAlertsEnabled = binding.creditCardAlerts.toggled;
		notificationInfo.newDeviceLoginEnabled = binding.unregisteredDeviceAlerts.toggled;
		notificationInfo.directDepositNotificationsEnabled = binding.directDepositNotifications.toggled;

		updateToggles();
	}

	private fun applyBalanceBelowType(balanceBelowType: BalanceBelowType) {
		notificationInfo.balanceBelowType = balanceBelowType;
		updateToggles();
	}

	private fun updateToggles() {
		binding.creditUnionNotifications.toggled = notificationInfo.creditUnionNotificationsEnabled;

		binding.creditCardAlerts.toggled = notificationInfo.cardAlertsEnabled;
		binding.unregisteredDeviceAlerts.toggled = notificationInfo.newDeviceLoginEnabled;
		binding.directDepositNotifications.toggled = notificationInfo.directDepositNotificationsEnabled;

		// Exactly one balance row shows its accessory to mark the selected type; for example,
		// tapping availableBalanceAlert sets AVAILABLE_BALANCE_BELOW, which moves the accessory to
		// that row.
		when (notificationInfo.balanceBelowType) {
			BalanceBelowType.ACTUAL_BALANCE_BELOW -> {
				binding.balanceAlert.showAccessory = true;
				binding.availableBalanceAlert.showAccessory = false;
			}
			BalanceBelowType.AVAILABLE_BALANCE_BELOW -> {
				binding.balanceAlert.showAccessory = false;
				binding.availableBalanceAlert.showAccessory = true;
			}
		}
	}
}
