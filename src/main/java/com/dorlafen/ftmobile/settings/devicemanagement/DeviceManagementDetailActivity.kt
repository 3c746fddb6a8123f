/*
 * Shows one device's name, creation date and type, and lets the user rename it or deregister it
 * through the device-management API. The device arrives serialized in the intent built by
 * createIntent and is read in onStart, which also wires the two buttons. Each network call is
 * added to a CompositeDisposable created in onCreate and disposed in onDestroy, and its callbacks
 * drive the network overlay. Deregistering the session's own device asks for confirmation first,
 * then clears saved login data and preferences and logs out.
 */
package com.dorlafen.ftmobile.settings.devicemanagement

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.binding.DeviceManagementDetailBinding
import com.dorlafen.ftmobile.config.AppI18n
import com.dorlafen.ftmobile.config.translate
import com.dorlafen.ftmobile.extensions.showToast
import com.dorlafen.ftmobile.model.SharedPreferencesStore
import com.dorlafen.ftmobile.networking.APICall
import com.dorlafen.ftmobile.networking.MMSession
import com.dorlafen.ftmobile.networking.stores.devicemanagement.DeviceManagementStore
import com.dorlafen.ftmobile.networking.stores.devicemanagement.model.request.DeviceNameEditRequest
import com.dorlafen.ftmobile.networking.stores.devicemanagement.model.request.DeviceRequest
import com.dorlafen.ftmobile.networking.stores.devicemanagement.model.response.Device
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.tortanix.android.ui.login.biometric.EncryptedLoginStore
import com.tortanix.android.utils.FormatUtils
import org.koin.android.ext.android.inject

class DeviceManagementDetailActivity : BaseActivity() {
    private val deviceManagementStore by inject<DeviceManagementStore>()
    private val mmSession by inject<MMSession>()
    private val sharedPreferencesStore by inject<SharedPreferencesStore>()
    private lateinit var binding: DeviceManagementDetailBinding
    /**
     * Assigned in onStart, so the click handlers, which can only fire after onStart, always see it
     * set.
     */
    private lateinit var device: Device
    private lateinit var disposable: io.reactivex.rxjava3.disposables.CompositeDisposable
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before any call can be added; disposing it in onDestroy cancels calls still
        // running when the screen closes.
        disposable = io.reactivex.rxjava3.disposables.CompositeDisposable()
        binding = DeviceManagementDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = "Device Details"

        setHomeUpEnabled(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable.dispose()
    }

    override fun onStart() {
        super.onStart()

        // Throws if the extra is missing or is not a Device; it is re-read on every onStart, so
        // labels are refreshed from the same extra each time the screen returns.
        device = intent.getSerializableExtra("DEVICE_INFO") as Device
        binding.deviceNameLabel.setLine2Text(device.deviceName)
        // The pattern gives an unpadded month with two-digit day and year, separated by slashes.
        binding.createdDateLabel.setLine2Text(FormatUtils.formatLocalDate(device.creationDate, "M/dd/yy"))
        binding.deviceTypeLabel.setLine2Text(if (device.isMobile) "Mobile" else "Desktop")

        // Button Actions
        binding.saveButton.setOnClickListener {
            // Listeners are set again on every onStart, replacing the previous ones rather than
            // adding more.
            saveButtonClicked()
        }
        binding.deregisterButton.setOnClickListener {
            confirmDeregister()
        }
    }

    private fun saveButtonClicked() {
        // The typed name is sent as entered, with no trimming or empty check here.
        val deviceNameEditRequest = DeviceNameEditRequest(binding.newDeviceNameInput.text.toString())

        disposable.add(APICall { deviceManagementStore.api.editDeviceName(device.id, deviceNameEditRequest) }.execute()
            .trySubscribe({
                // This first callback only turns on the loading overlay; the second handles
                // success and the third shows the error text.
                binding.networkOverlayView.setLoading(true)
            },
                {
                    binding.networkOverlayView.setLoading(false)
                    // The store is cleared before finishing so the previous screen does not keep
                    // the old name.
                    deviceManagementStore.clear()
                    finish()
                },
                { error ->
                    binding.networkOverlayView.setErrorMessageText(error.message)
                    binding.networkOverlayView.setError(true)
                }))
    }


    private fun confirmDeregister() {
        // Only the device this session runs on gets a confirmation dialog; any other device is
        // deregistered at once.
        if (device.id == mmSession.deviceID) {
            val alertDialogBuilder = AlertDialog.Builder(this)
                .setMessage(AppI18n.translate("mobile.settings.confirm-deactivate"))
                .setTitle("Deregister Current Device?")
                .setCancelable(false)
                .setPositiveButton("OK") { dialog, _ ->
                    deregisterDevice(true)
                }
                .setNegativeButton("Cancel", NoOpCancelListener)
            // Cancel uses NoOpCancelListener, so it just closes the dialog without a request.
            showAlertDialog(alertDialogBuilder)
        } else{
            deregisterDevice(false)
        }
    }

    private fun deregisterDevice(isCurrentDevice: Boolean) {
        val deviceRequest = DeviceRequest(device.id)
        disposable.add(APICall { deviceManagementStore.api.deactivateDevice(deviceRequest) }.execute()
            .trySubscribe({
                // The loading text is set before loading is shown so the overlay never displays
                // without it.
                var message = AppI18n.translate("mobile.settings.deactivating-device")
                binding.networkOverlayView.setLoadingMessageText(message)
                binding.networkOverlayView.setLoading(true)
            },
            {
                binding.networkOverlayView.setLoading(false)
                deviceManagementStore.clear()
                // For the current device, stored login data and all preferences are wiped before
                // logout, so no saved session for the deregistered device remains.
                if (isCurrentDevice){
                    EncryptedLoginStore().saveLoginData(null)
                    sharedPreferencesStore.clearAll()
                    logout(translate("mobile.settings.device-deactivated"))
                } else {
                    // For another device, the user gets a toast and returns to the previous
                    // screen.
                    showToast(translate("mobile.settings.device-deactivated"))
                    finish()
                }
            },  { error ->
                binding.networkOverlayView.setErrorMessageText(error.message)
                binding.networkOverlayView.setError(true)
            }
        ))
    }

    /**
     * A single stateless listener reused by every dialog.
     */
    private object NoOpCancelListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
        }
    }
    companion object {
        /**
         * Stores the device under the same key onStart reads, so callers should start this screen
         * only through this method.
         */
        fun createIntent(context: Context, device: Device): Intent {
            val intent = Intent(context, DeviceManagementDetailActivity::class.java)
            intent.putExtra("DEVICE_INFO", device)
            return intent
        }
    }
}
