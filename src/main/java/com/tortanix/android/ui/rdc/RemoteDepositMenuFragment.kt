/*
 * Shows the remote deposit menu and decides whether a new deposit may start. Each time the
 * fragment resumes, it subscribes to the deposit inquiry from the store. A successful inquiry is
 * cached in `inquiry` and reveals the deposit, history and limits buttons. Until then those
 * buttons stay hidden, so the click handlers that read `inquiry` only run after it is set. A
 * deposit click passes through count limits, then amount warnings, then the camera permission,
 * before the tracker is initialised and navigation starts. Subscriptions go into a
 * `CompositeDisposable` that is created in `onResume` and disposed in `onPause`.
 */
package com.tortanix.android.ui.rdc

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.dorlafen.ftmobile.binding.RemoteDepositMenuBinding as FragmentRemoteDepositMenuBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.config.AppI18n
import com.dorlafen.ftmobile.networking.stores.deposit.DepositInfoStore
import com.dorlafen.ftmobile.networking.stores.deposit.model.response.RemoteDepositInquiryResponse
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.tortanix.android.config.app.Configuration
import com.tortanix.android.ui.rdc.deposit.RemoteDepositLimitsActivity
import com.tortanix.android.ui.rdc.history.RemoteDepositHistoryActivity
import com.tortanix.android.ui.rdc.model.DepositProcessTracker
import com.tortanix.android.utils.FormatUtils
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.navigate
import java.math.BigDecimal
import java.util.Locale
import org.koin.android.ext.android.inject
import io.reactivex.rxjava3.kotlin.addTo

class RemoteDepositMenuFragment : MFragment<FragmentRemoteDepositMenuBinding>() {
    /**
     * Resolved lazily on first use, which is the first `loadDepositInquiry` call from `onResume`.
     */
    private val depositInfoStore by lazy { inject<DepositInfoStore>().value }
    /**
     * Used only by `startNewDeposit`, right before navigating into the deposit flow.
     */
    private val processTracker by lazy { inject<DepositProcessTracker>().value }

    /**
     * Read once when the fragment is constructed. It decides whether the limits button gets its
     * label and listener, and whether the inquiry result may make that button visible.
     */
    private val showLimitsButton =
        !Configuration.tortanixConfig.features.deposit.hideDepositLimitButton

    /**
     * Replaced in every `onResume` and disposed in `onPause`. A disposed `CompositeDisposable`
     * disposes anything added to it later, so each resume needs a new one.
     */
    private lateinit var disposable: io.reactivex.rxjava3.disposables.CompositeDisposable
    /**
     * Assigned only in the success branch of `loadDepositInquiry`, where deposits are allowed and
     * deposit accounts exist. It is read by the limit checks behind the deposit button.
     */
    private lateinit var inquiry: RemoteDepositInquiryResponse

    /**
     * Each count limit applies only when its maximum is non-null, and reaching the maximum is
     * enough. For example, `maxDailyCount` 3 with `dailyCount` 3 blocks the deposit, while a null
     * `maxMonthlyCount` never does.
     */
    private fun hasReachedLimit(): Boolean {
        val dailyLimitReached =
            inquiry.accountMaximums.maxDailyCount?.let {
                inquiry.accountTotals.dailyCount >= it
            } ?: false

        val monthlyLimitReached =
            inquiry.accountMaximums.maxMonthlyCount?.let {
                inquiry.accountTotals.monthlyCount >= it
            } ?: false

        val outstandingLimitReached =
            inquiry.accountMaximums.maxOutstandingCount?.let {
                inquiry.accountTotals.outstandingCount >= it
            } ?: false

        return dailyLimitReached || monthlyLimitReached || outstandingLimitReached
    }

    /**
     * Of the three callbacks, the first turns on the overlay's loading state. The second receives
     * the inquiry response and the third shows a fixed error text.
     */
    private fun loadDepositInquiry() {
        val subscription =
            depositInfoStore
                .depositInquiry.data
                .trySubscribe(
                    {
                        binding.networkOverlayView.isLoading = true
                    },
                    {
                        // On this path and the empty-accounts path, `inquiry` is left unchanged
                        // and the overlay switches to its error state. The buttons keep whatever
                        // visibility they already had.
                        if (!it.depositAllowed) {
                            binding.networkOverlayView.errorMessageText =
                                getString(R.string.remoteDeposit_error_notEnabledForAccount)
                            binding.networkOverlayView.isError = true
                        } else {
                            // Deposits are allowed, but first verify that there are suffixes we think we can
                            // deposit into.  If this list is empty, then fail.
                            if (it.depositAccounts.isNullOrEmpty()) {
                                binding.networkOverlayView.errorMessageText =
                                    getString(R.string.remoteDeposit_error_noDepositableSuffixes)
                                binding.networkOverlayView.isError = true
                            } else {
                                // Stored before the buttons become visible, so a deposit click can
                                // never read an unassigned `inquiry` on the first load.
                                inquiry = it
                                binding.networkOverlayView.isLoading = false
                                binding.networkOverlayView.isError = false
                                binding.rdcMenuDepositButton.visibility = View.VISIBLE
                                binding.rdcMenuHistoryButton.visibility = View.VISIBLE
                                // Visible only when the inquiry reports limits and the
                                // configuration does not hide the button. Otherwise it is removed
                                // from the layout.
                                binding.viewLimitsButton.visibility =
                                    if (inquiry.hasLimits() && showLimitsButton) View.VISIBLE else View.GONE
                            }
                        }
                    },
                    {
                        binding.networkOverlayView.errorMessageText =
                            "Error loading deposit info"
                        binding.networkOverlayView.isError = true
                    },
                )
        // Tying the subscription to the current disposable lets `onPause` cancel it.
        subscription.addTo(disposable)
    }

    // A limit counts as nearly reached when 50 or less remains of it
    private fun buildNearingLimitMessage(): String {
        // The remaining allowance is the maximum minus the running total. For example, a max of
        // 1000 with 960 used leaves 40, which triggers the warning. A total above the max gives a
        // negative remainder, which also counts as nearly reached.
        val dailyLimitNearly =
            inquiry.accountMaximums.maxDailyAmount?.let {
                it.subtract(
                    inquiry.accountTotals.dailyAmount,
                ) <= BigDecimal(50)
            } ?: false

        val monthlyLimitNearly =
            inquiry.accountMaximums.maxMonthlyAmount?.let {
                it.subtract(
                    inquiry.accountTotals.monthlyAmount,
                ) <= BigDecimal(50)
            } ?: false

        val outstandingLimitNearly =
            inquiry.accountMaximums.maxOutstandingAmount?.let {
                it.subtract(
                    inquiry.accountTotals.outstandingAmount,
                ) <= BigDecimal(50)
            } ?: false

        // Only one message is returned, checked in the order daily, monthly, outstanding. The `!!`
        // runs only when its flag is true, which requires that maximum to be non-null. The empty
        // result tells the click handler that no warning is needed.
        return when {
            dailyLimitNearly ->
                AppI18n.translate(
                    "mobile.rdc.limit.nearing.daily",
                    FormatUtils.formatBigDecimal(
                        inquiry.accountMaximums.maxDailyAmount!!.subtract(
                            inquiry.accountTotals.dailyAmount,
                        ),
                    ),
                )
            monthlyLimitNearly ->
                AppI18n.translate(
                    "mobile.rdc.limit.nearing.monthly",
                    FormatUtils.formatBigDecimal(
                        inquiry.accountMaximums.maxMonthlyAmount!!.subtract(
                            inquiry.accountTotals.monthlyAmount,
                        ),
                    ),
                )
            outstandingLimitNearly ->
                AppI18n.translate(
                    "mobile.rdc.limit.nearing.outstanding",
                    FormatUtils.formatBigDecimal(
                        inquiry.accountMaximums.maxOutstandingAmount!!.subtract(
                            inquiry.accountTotals.outstandingAmount,
                        ),
                    ),
                )
            else -> ""
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside or pressing back. "Continue" moves on to
     * the camera permission check, and "Cancel" only closes the dialog.
     */
    private fun showNearingLimitDialog(message: String) {
        val builder =
            AlertDialog.Builder(
                requireActivity(),
                R.style.Theme_MaterialComponents_Light_Dialog_Alert,
            )
        builder.setMessage(message)
        builder.setTitle(AppI18n.translate("mobile.rdc.limit.nearing.title"))
        builder.setCancelable(false)
        builder.setPositiveButton("Continue") { _, _ -> startNewDepositWithCamera() }
        builder.setNegativeButton("Cancel") { _, _ -> }
        val dialog = builder.create()
        // Button colours are set in the show listener because `getButton` returns the dialog's
        // buttons only after the dialog has been shown.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                resources.getColor(R.color.primary_color),
            )
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                resources.getColor(R.color.primary_color),
            )
        }
        dialog.show()
    }

    /**
     * With the camera already granted, the deposit starts at once. Otherwise the request uses code
     * 5, and `onRequestPermissionsResult` resumes the flow when the user answers.
     */
    private fun startNewDepositWithCamera() {
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                android.Manifest.permission.CAMERA,
            ) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            startNewDeposit()
        } else {
            requestPermissions(
                arrayOf(android.Manifest.permission.CAMERA),
                5,
            )
        }
    }

    private fun startNewDeposit() {
        // The tracker is initialised before navigation, so the deposit screens open on a newly
        // started deposit.
        processTracker.initNewDeposit()
        navigate(DepositNavigation.startDepositAction())
    }

    private fun showMessageDialog(
        title: String,
        message: String,
    ) {
        val builder =
            AlertDialog.Builder(
                requireActivity(),
                R.style.Theme_MaterialComponents_Light_Dialog_Alert,
            )
        builder.setMessage(message)
        builder.setTitle(title)
        builder.setPositiveButton("OK") { _, _ -> }
        val dialog = builder.create()
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                resources.getColor(R.color.primary_color),
            )
        }
        dialog.show()
    }

    /**
     * Results with codes other than 5 are ignored after the super call. Both denial branches show
     * a dialog with the same title but different advice.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 5 is the camera permission request code
        if (requestCode ==
            5 &&
            grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            startNewDeposit()
        } else if (requestCode == 5) {
            // On Android this returns false when the user has chosen not to be asked again. In
            // that case the second message sends them to the app's settings instead of asking them
            // to allow the permission.
            if (shouldShowRequestPermissionRationale(
                    android.Manifest.permission.CAMERA,
                )
            ) {
                showMessageDialog(
                    "Camera Permission Required",
                    "We require access to your device's camera for Remote Deposit " +
                        "so that we can capture an image of your check.  To continue, please allow this permission.",
                )
            } else {
                showMessageDialog(
                    "Camera Permission Required",
                    "We require access to your device's camera for Remote Deposit " +
                        "so that we can capture an image of your check.  You may re-enable this permission by going to this app's info section in settings and tapping on \"Permissions.\"",
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Created fresh on every resume and before loadDepositInquiry, which hands its
        // subscription to it; onPause calls dispose() on this same instance.
        disposable = io.reactivex.rxjava3.disposables.CompositeDisposable()
        loadDepositInquiry()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Checks run in order: a reached count limit blocks the deposit with an explanation. A
        // nearly reached amount shows a warning that can still continue, and otherwise the camera
        // check starts directly.
        binding.rdcMenuDepositButton.setOnClickListener {
            if (hasReachedLimit()) {
                showMessageDialog(
                    AppI18n.translate("mobile.rdc.limit.reached.title"),
                    AppI18n.translate("mobile.rdc.limit.reached.message"),
                )
            } else {
                // The message is built twice, but both calls read the same `inquiry` and give the
                // same text.
                if (!buildNearingLimitMessage().isBlank()) {
                    showNearingLimitDialog(buildNearingLimitMessage())
                } else {
                    startNewDepositWithCamera()
                }
            }
        }
        binding.rdcMenuHistoryButton.setOnClickListener {
            val intent = Intent(activity, RemoteDepositHistoryActivity::class.java)
            startActivity(intent)
        }
        if (Configuration.app.showAuditImages) {
            binding.ncuaImage.visibility = View.VISIBLE
        }
        // Hidden until `loadDepositInquiry` succeeds and makes them visible.
        binding.rdcMenuDepositButton.visibility = View.GONE
        binding.rdcMenuHistoryButton.visibility = View.GONE
        // When the configuration hides the limits button, no listener is attached, and
        // `loadDepositInquiry` never makes it visible.
        if (showLimitsButton) {
            binding.viewLimitsButton.text =
                AppI18n.translate("mobile.rdc.limit.button.label").uppercase(Locale.getDefault())
            binding.viewLimitsButton.setOnClickListener {
                val intent = Intent(activity, RemoteDepositLimitsActivity::class.java)
                startActivity(intent)
            }
        }
        // Always hidden at view creation. Only a successful inquiry can show it.
        binding.viewLimitsButton.visibility = View.GONE
    }

    override fun onPause() {
        super.onPause()
        // Cancels the inquiry subscription while the fragment is not visible, so the next
        // `onResume` reloads the data into a new container.
        disposable.dispose()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Set the title here
        (activity as AppCompatActivity).supportActionBar?.title = "Deposit Menu"
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun createBinding(inflater: LayoutInflater): FragmentRemoteDepositMenuBinding =
        FragmentRemoteDepositMenuBinding.inflate(inflater)
}
