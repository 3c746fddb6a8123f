/*
 * Shows one toggle per email address for notification delivery and saves changes through the
 * notification API. Each resume loads settings from the store and rebuilds the cells from them.
 * Each toggle writes straight into the loaded model and then triggers a debounced save. All
 * subscriptions share one CompositeDisposable that resume creates and pause disposes, so a save
 * still waiting on the debounce is sent at once on pause.
 */
package com.dorlafen.ftmobile.notifications.v4

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.binding.ActivityV4NotificationsDeliveryPreferencesBinding
import com.dorlafen.ftmobile.extensions.hide
import com.dorlafen.ftmobile.networking.APICall
import com.dorlafen.ftmobile.networking.stores.notifications.NotificationAPI
import com.dorlafen.ftmobile.networking.stores.notifications.NotificationStore
import com.dorlafen.ftmobile.networking.stores.notifications.model.v4.NotificationSettingsV4
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.dorlafen.ftmobile.view.newMaterial.ToggleCellView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject
import java.util.concurrent.TimeUnit

class V4NotificationsDeliveryPreferenceActivity : BaseActivity() {
    private val notificationStore by inject<NotificationStore>()
    private val notificationApi by inject<NotificationAPI>()
    /**
     * Emits on each toggle change; only the debounced subscription in renderEmailSettings turns
     * emissions into saves, and the Boolean value is never read.
     */
    private val saveSubject = PublishSubject.create<Boolean>()
    /**
     * True from a toggle change until the next save starts; onPause uses it to tell whether a
     * debounced save would be lost.
     */
    private var savePending = false
    private lateinit var notificationInfo: NotificationSettingsV4
    private lateinit var binding: ActivityV4NotificationsDeliveryPreferencesBinding
    private lateinit var disposable: CompositeDisposable

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, V4NotificationsDeliveryPreferenceActivity::class.java)
        }
    }

    private fun loadSettings() {
        notificationStore.notificationInquiryV4.getData().trySubscribe(onLoading = {
            binding.networkOverlayView.loading = true
        }, onSuccess = {
            binding.networkOverlayView.loading = false
            notificationInfo = it
            renderEmailSettings()
        }, onFailure = {
            binding.networkOverlayView.loading = false
            binding.networkOverlayView.error = true
            binding.networkOverlayView.errorMessageText = it.message
        }).addTo(disposable)
    }

    private fun saveSettings() {
        // Cleared before the request is built, so a toggle arriving during the call marks a new
        // pending save.
        savePending = false
        APICall {
            // Sends the whole notificationInfo, including the pushEnabled flags that the toggle
            // listeners have changed in place.
            notificationApi.updateSettingsV4(notificationInfo, notificationStore.createTokenSettingsRequest())
        }.execute().trySubscribe(onLoading = {
        }, onSuccess = {
        }, onFailure = {
            Toast.makeText(this, it.message, Toast.LENGTH_LONG).show()
        }).addTo(disposable)
    }

    private fun renderEmailSettings() {
        // Saves once the toggles have been left alone for 1.5 seconds
        saveSubject.debounce(1500, TimeUnit.MILLISECONDS).subscribe { saveSettings() }.addTo(disposable)
        // With no addresses no toggles exist, so savePending cannot be set from this screen.
        if (notificationInfo.deliveryPreferences.emailAddresses.size == 0) {
            binding.emailSection.hide()
            binding.emailPreferencesText.text =
                    "You do not have any email addresses available.  Please go to email settings to add an email address"
        } else {
            binding.emailPreferencesText.text =
                    "Please select email addresses to receive notifications via email.  You may maintain these addresses in email settings."
            // Cleared first because every resume reloads and renders again; without it, cells
            // would pile up on each return.
            binding.emailCells.removeAllViews()
            notificationInfo.deliveryPreferences.emailAddresses.forEach {
                binding.emailCells.addView(ToggleCellView(this, null).apply {
                    line1Text = it.address
                    toggled = it.pushEnabled
                    // For example, toggles at 0 s and 1 s with nothing after save once at 2.5 s; a
                    // pause at 2 s sends that save at once instead.
                    toggleListener.subscribe { on -> it.pushEnabled = on; savePending = true; saveSubject.onNext(true) }.addTo(disposable)
                })
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Email Notifications"
        binding = ActivityV4NotificationsDeliveryPreferencesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setHomeUpEnabled(true)
    }

    override fun onPause() {
        super.onPause()
        // Disposing cancels the debounce timer, so a change still waiting would otherwise never
        // reach the server.
        disposable.dispose()
        if (savePending) {
            // The old container is already disposed, so the immediate save needs a fresh one to
            // hold its subscription.
            disposable = CompositeDisposable()
            saveSettings()
        }
    }

    override fun onResume() {
        super.onResume()
        // A new container on every resume, since pause calls dispose() on the old one; everything
        // subscribed after this, including the per-cell toggle listeners, is added to it.
        disposable = CompositeDisposable()
        loadSettings()
    }
}
