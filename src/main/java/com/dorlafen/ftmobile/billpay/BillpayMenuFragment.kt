/*
 * Shows the bill-pay menu screen. Each time the fragment resumes, it asks the bill-pay store for
 * login data and moves the network overlay between its loading, error and no-data states. Only
 * after a successful load are the four menu buttons wired to open the payee, payment,
 * scheduled-payment and history screens. The subscription sits in a composite disposable that is
 * created in onResume and disposed in onPause, so a load never outlives the resumed state.
 * Choosing a payee is started for a result, and a successful return moves the user on to scheduled
 * payments.
 */
package com.dorlafen.ftmobile.billpay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.dorlafen.ftmobile.binding.BillpayMenuBinding
import com.dorlafen.ftmobile.config.AppI18n
import com.dorlafen.ftmobile.networking.stores.billpay.BillPayStore
import com.dorlafen.ftmobile.networking.stores.billpay.response.BillPayLoginResponse
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import androidx.core.view.ViewCompat
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject

class BillpayMenuFragment : Fragment() {
    companion object {
        /**
         * Request code for the payee-selection screen. onActivityResult matches on it to decide
         * whether to open scheduled payments.
         */
        private const val REQUEST_SELECT_PAYEE = 9000
    }

    private var binding: BillpayMenuBinding? = null
    /**
     * Non-null view of binding. It throws if read before onCreateView or after onDestroyView, so
     * use it only while the view exists.
     */
    private val requireBinding: BillpayMenuBinding
        get() = binding!!
    val billpayStore: BillPayStore by inject()
    /**
     * Recreated in every onResume because a disposed CompositeDisposable cannot take new
     * subscriptions. Loads started from the retry button also join it.
     */
    lateinit var disposable: CompositeDisposable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val activity = activity as AppCompatActivity
        activity.supportActionBar?.title = AppI18n.translate("mobile.menu.billpay")
        binding = BillpayMenuBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding on to the destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.setElevation(requireBinding.billpayMenuMakePayment, 8.0f)

        // Retry runs the same login load again, and its subscription goes into the current
        // disposable.
        requireBinding.networkOverlayView.setOnRetryListener { this.loadLogin() }
    }

    override fun onResume() {
        super.onResume()
        disposable = CompositeDisposable()
        loadLogin()
    }

    override fun onPause() {
        super.onPause()
        disposable.dispose()
    }

    private fun loadLogin() {
        // Results are observed on the main thread because every callback touches views.
        val data = billpayStore.login.getData()
            .observeOn(AndroidSchedulers.mainThread())
            .trySubscribe(
                onLoading = {
                    requireBinding.networkOverlayView.setLoading(true)
                },
                onSuccess = {
                    requireBinding.networkOverlayView.setError(false)
                    requireBinding.networkOverlayView.setLoading(false)
                    setLoginResponse(it)
                    setupListeners()
                },
                onFailure = {
                    if (it.code != 1102) {
                        // Any failure code other than 1102 shows the failure's own message in the
                        // error state. Code 1102 instead shows the not-enrolled text in the
                        // no-data state.
                        requireBinding.networkOverlayView.setErrorMessageText(it.message)
                        requireBinding.networkOverlayView.setError(true)
                    } else {
                        requireBinding.networkOverlayView.setNoDataMessageText(
                            AppI18n.translate("mobile.billpay.not-enrolled")
                        )
                        requireBinding.networkOverlayView.setNoData(true)
                    }
                }
            )

        data.addTo(disposable)
    }

    fun setLoginResponse(response: BillPayLoginResponse) {

    }

    /**
     * Runs after each successful load. setOnClickListener replaces the earlier listener on each
     * button rather than adding another, and the buttons do nothing before the first success.
     */
    private fun setupListeners() {
        requireBinding.billpayMenuMakePayment.setOnClickListener {
            openSelectPayee()
        }

        requireBinding.billpayMenuPayees.setOnClickListener {
            openPayees()
        }

        requireBinding.billpayMenuScheduledPayments.setOnClickListener {
            openScheduledPayments()
        }

        requireBinding.billpayMenuPaymentHistory.setOnClickListener {
            openPaymentHistory()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a confirmed selection moves on to scheduled payments. A cancelled selection just
        // returns to the menu.
        if (requestCode == REQUEST_SELECT_PAYEE && resultCode == Activity.RESULT_OK) {
            openScheduledPayments()
        }
    }

    private fun openSelectPayee() {
        startActivityForResult(BillpayMakePaymentSelectPayeeActivity.createIntent(requireActivity()), REQUEST_SELECT_PAYEE)
    }

    private fun openPayees() {
        startActivity(BillpayPayeesActivity.createIntent(requireActivity()))
    }

    private fun openPaymentHistory() {
        startActivity(BillpayPaymentHistoryActivity.FACTORY.createIntent(requireActivity()))
    }

    private fun openScheduledPayments() {
        startActivity(BillpayScheduledPaymentsActivity.IntentFactory.newIntent(requireActivity()))
    }
}
