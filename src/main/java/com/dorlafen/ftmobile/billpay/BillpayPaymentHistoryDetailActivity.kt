/*
 * Shows the details of one bill-pay payment, with its payee and source account resolved to names
 * from the bill-pay store. onCreate reads the payment from the launching intent and builds the
 * layout. onResume makes a fresh CompositeDisposable and calls loadData, and onPause disposes it,
 * so the subscription lives only while the screen is resumed. loadData waits for both the accounts
 * and payees data, turns each into a map keyed by id, and then renders one labelled cell per
 * detail.
 */
package com.dorlafen.ftmobile.billpay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.binding.FragmentGenericRecyclerBinding
import com.dorlafen.ftmobile.neorecycler.cell.widgets.OverlineMRCell
import com.dorlafen.ftmobile.networking.stores.billpay.BillPayStore
import com.dorlafen.ftmobile.networking.stores.billpay.model.BillPayAccount
import com.dorlafen.ftmobile.networking.stores.billpay.model.BillPayPayee
import com.dorlafen.ftmobile.networking.stores.billpay.model.BillPayPayment
import com.dorlafen.ftmobile.networking.stores.billpay.response.BillPayAccountsResponse
import com.dorlafen.ftmobile.networking.stores.billpay.response.BillPayPayeesResponse
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.dorlafen.ftmobile.networking.tryData.tryCombineLatestSuccess
import com.tortanix.android.utils.FormatUtils
import org.koin.android.ext.android.inject

class BillpayPaymentHistoryDetailActivity : BaseActivity() {

    /**
     * Read from the PAYMENT extra in onCreate; the non-null assertion throws if the activity was
     * started without that extra.
     */
    lateinit var payment: BillPayPayment

    lateinit var binding: FragmentGenericRecyclerBinding
    /**
     * Recreated on every resume, since a CompositeDisposable that has been disposed immediately
     * disposes anything added to it later.
     */
    lateinit var disposable: io.reactivex.rxjava3.disposables.CompositeDisposable
    /**
     * Both maps are only assigned in the success callback, just before renderDetails reads them.
     */
    lateinit var accounts: Map<String, BillPayAccount>
    lateinit var payees: Map<String, BillPayPayee>

    val store: BillPayStore by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        payment = intent.getParcelableExtra(PAYMENT)!!

        binding = FragmentGenericRecyclerBinding.inflate(layoutInflater)

        setContentView(binding.root)

        setHomeUpEnabled(true)

        title = "Payment Details"
    }

    override fun onPause() {
        super.onPause()

        disposable.dispose()
    }

    override fun onResume() {
        super.onResume()

        disposable = io.reactivex.rxjava3.disposables.CompositeDisposable()

        loadData()
    }

    override fun onStart() {
        super.onStart()
        // Retry clears the store cache and closes the screen instead of resubscribing here.
        binding.networkOverlay.setOnRetryListener {
            store.clearCache()
            finish()
        }
    }

    fun loadData() {
        // Waits for both accounts and payees before rendering the details
        disposable.add(io.reactivex.rxjava3.kotlin.Observables.tryCombineLatestSuccess(
            store.accounts.data,
            store.payees.data
        ) { accounts, payees -> Pair(accounts, payees) }.trySubscribe(
            onLoading = { binding.networkOverlay.isLoading = true },
            onSuccess = { zipped ->
                binding.networkOverlay.isError = false
                binding.networkOverlay.isLoading = false

                accounts = zipped.first.mapAccountsResponse()
                payees = zipped.second.mapPayeesResponse()

                renderDetails()
            },
            onFailure = { error ->
                binding.networkOverlay.isError = true
                binding.networkOverlay.errorMessageText = error.message
            }
        ))
    }

    private fun BillPayAccountsResponse.mapAccountsResponse(): Map<String, BillPayAccount> {
        // If two accounts share an id, associateBy keeps the last one.
        return accounts.associateBy { it.id }
    }

    private fun BillPayPayeesResponse.mapPayeesResponse(): Map<String, BillPayPayee> {
        return payees.associateBy { it.id }
    }

    private fun renderDetails() {
        // An unknown payee id still shows a Payee row reading "Unavailable", while an unknown
        // account id drops the Account row entirely.
        val payee = payees[payment.payeeID]
        val account = accounts[payment.fromAccountID]

        val items = mutableListOf<OverlineMRCell>()

        // Payee
        items += OverlineMRCell(
            "Payee",
            payee?.name ?: "Unavailable"
        )

        if (account != null) {
            items += OverlineMRCell(
                "Account",
                account.name
            )
        }

        items += OverlineMRCell(
            "Amount",
            FormatUtils.formatBigDecimal(payment.amount)
        )
        items += OverlineMRCell(
            "Date Sent",
            FormatUtils.formatLocalDate(payment.paymentDate)
        )
        items += OverlineMRCell(
            "Estimated Arrival",
            FormatUtils.formatLocalDate(payment.estimatedArrivalDate)
        )

        // Copied to a local so the null check smart-casts the value passed to the cell.
        val status = payment.processorStatus
        if (status != null) {
            items += OverlineMRCell(
                "Status",
                status
            )
        }

        // Replaces the whole cell list, so each new emission of accounts or payees redraws the
        // details from scratch.
        binding.recycler.manager.setCells(items)
    }

    companion object {
        private const val PAYMENT = "PAYMENT"

        /**
         * Pairs with onCreate through the shared PAYMENT key, so this is the way to start the
         * screen with the extra it requires.
         */
        fun newIntent(context: Context, payment: BillPayPayment): Intent = Intent(
            context,
            BillpayPaymentHistoryDetailActivity::class.java
        )
            .putExtra(PAYMENT, payment)
    }
}
