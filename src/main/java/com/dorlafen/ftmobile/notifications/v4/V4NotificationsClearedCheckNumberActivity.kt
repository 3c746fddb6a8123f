/*
 * Lets the user view and edit the cleared check numbers and ranges held in the v4 notification
 * settings. On resume it subscribes to the store's v4 inquiry data, keeps the result in
 * notificationInfo and writes it into the text field. Save parses the field into single numbers
 * and ranges, replaces both lists on notificationInfo, rewrites the field and sends the settings
 * through the API. Saving relies on a successful inquiry having set notificationInfo first. All
 * subscriptions go into one CompositeDisposable, created in onResume and cleared in onPause.
 */
package com.dorlafen.ftmobile.notifications.v4

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.binding.ActivityV4NotificationsClearedCheckBinding
import com.dorlafen.ftmobile.networking.APICall
import com.dorlafen.ftmobile.networking.stores.notifications.NotificationAPI
import com.dorlafen.ftmobile.networking.stores.notifications.NotificationStore
import com.dorlafen.ftmobile.networking.stores.notifications.model.v4.ClearedCheckRange
import com.dorlafen.ftmobile.networking.stores.notifications.model.v4.NotificationSettingsV4
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject

class V4NotificationsClearedCheckNumberActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, V4NotificationsClearedCheckNumberActivity::class.java)
        }
    }

    private lateinit var binding: ActivityV4NotificationsClearedCheckBinding
    private lateinit var notificationInfo: NotificationSettingsV4

    private val notificationStoreLazy: Lazy<NotificationStore> = inject()

    private fun getNotificationStore(): NotificationStore {
        return notificationStoreLazy.value
    }

    private val notificationApiLazy: Lazy<NotificationAPI> = inject()

    private fun getNotificationApi(): NotificationAPI {
        return notificationApiLazy.value
    }

    /**
     * Assigned only in onResume, so onPause and both subscriptions depend on onResume having run.
     */
    private lateinit var disposable: CompositeDisposable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = "More Options"

        binding = ActivityV4NotificationsClearedCheckBinding.inflate(layoutInflater)

        setContentView(binding.root)
        setHomeUpEnabled(true)
    }

    override fun onPause() {
        super.onPause()
        disposable.clear()
    }

    override fun onResume() {
        super.onResume()
        // A new container on each resume holds both the inquiry subscription and any save call, so
        // onPause drops them together.
        disposable = CompositeDisposable()
        subscribeToInquiry()
    }

    override fun onStart() {
        super.onStart()
        // binding is already set because onCreate runs before onStart; the listener is reassigned
        // on every start.
        binding.clearedCheckNumberSave.setOnClickListener {
            saveClearedCheckNumbers()
        }
    }

    private fun subscribeToInquiry() {
        getNotificationStore().notificationInquiryV4
                .getData()
                .trySubscribe(
                        onSuccess = {
                            binding.networkOverlayView.isLoading = false
                            notificationInfo = it
                            updateCheckNumberField()
                        },
                        onLoading = {
                            binding.networkOverlayView.isLoading = true
                        },
                        onFailure = {
                            binding.networkOverlayView.setError(true)
                            binding.networkOverlayView.setErrorMessageText(it.message)
                        }
                ).addTo(disposable)
    }

    // A check number is a positive integer of at most 8 digits
    private fun isValidCheckNumber(textValue: String): Boolean {
        // Decimal text is rejected before parsing.
        if (textValue.contains(".")) {
            return false
        }

        return try {
            // toInt throws on blank, non-numeric, space-padded or out-of-Int-range text, and the
            // catch turns that into false. For example, "00000012" passes with value 12 and length
            // 8, while "123456789" fails the length test.
            textValue.toInt() > 0 && textValue.length < 9
        } catch (ex: Exception) {
            false
        }
    }

    private fun parseClearedCheckRange(checkNumbers: String): ClearedCheckRange? {
        // "5-10" gives ["5","10"]; "5-" gives ["5",""], and the empty half fails validation;
        // "1-2-3" keeps only 1 and 2.
        val rangeValues = checkNumbers.split("-")

        return try {
            val low = rangeValues[0]
            val high = rangeValues[1]
            if (isValidCheckNumber(low) && isValidCheckNumber(high)) {
                ClearedCheckRange(low, high)
            } else {
                null
            }
        } catch (ex: Exception) {
            null
        }

    }

    // The field holds comma-separated entries, each a single number or a "low-high" range
    private fun saveClearedCheckNumbers() {
        val singleCheckNumbers = arrayListOf<String>()
        val checkRanges = arrayListOf<ClearedCheckRange>()
        // Entries are not trimmed, and invalid ones are dropped without notice. For example,
        // "1,5-9, 7,x" keeps the single 1 and the range 5-9, but discards " 7" and "x".
        binding.checkNumberText.text.toString()
                .split(",")
                .forEach {
                    if (it.contains("-")) {
                        val clearedCheckRange = parseClearedCheckRange(it)
                        if (clearedCheckRange != null) {
                            checkRanges.add(clearedCheckRange)
                        }
                    } else if (isValidCheckNumber(it)) {
                        singleCheckNumbers.add(it)
                    }
                }
        // Both lists are replaced outright, so any earlier numbers that are not in the field are
        // lost.
        notificationInfo.clearedCheckNumbers = singleCheckNumbers
        notificationInfo.clearedCheckRanges = checkRanges

        // Shows the user only what was accepted, in the normalized order.
        updateCheckNumberField()

        APICall {
            getNotificationApi().updateSettingsV4(notificationInfo, getNotificationStore().createTokenSettingsRequest())
        }
                .execute()
                .trySubscribe(
                        onSuccess = {
                            binding.networkOverlayView.isLoading = false
                        },
                        onLoading = {
                            binding.networkOverlayView.isLoading = true
                        },
                        onFailure = {
                            binding.networkOverlayView.isLoading = false
                            Toast.makeText(this, it.message, Toast.LENGTH_LONG).show()
                        }
                ).addTo(disposable)
    }

    private fun updateCheckNumberField() {
        // Ranges come first, then singles. For example, ranges [5-9] and singles [1,3] become
        // "5-9,1,3".
        val checkRangesStrings = notificationInfo.clearedCheckRanges
                .map { "${it.start}-${it.end}" }
        var fullStr = checkRangesStrings.joinToString(",")
        // The separating comma is added only when both parts are non-empty, so there is no leading
        // or trailing comma.
        if (!notificationInfo.clearedCheckNumbers.isEmpty()) {
            if (fullStr.isNotEmpty()) {
                fullStr += ","
            }
            fullStr += notificationInfo.clearedCheckNumbers
                    .joinToString(",")
        }
        binding.checkNumberText.setText(fullStr)
    }
}
