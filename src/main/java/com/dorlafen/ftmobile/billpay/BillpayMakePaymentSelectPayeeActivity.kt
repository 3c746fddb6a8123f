/*
 * Lists bill-pay payees and starts the make-payment flow for the one the user taps. On each resume
 * it creates a fresh CompositeDisposable and subscribes to the store's login and payee data
 * together, driving the network overlay through loading, success and failure, and onPause disposes
 * that subscription. Each payee becomes a TwoLineCell tagged with the payee, and onItemInteraction
 * reads the tag back to launch BillpayMakePaymentActivity for a result. When that activity returns
 * OK or canceled, this screen passes the same result code to its own caller and finishes.
 */
package com.dorlafen.ftmobile.billpay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.binding.FragmentGenericRecyclerBinding
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView
import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.TwoLineCell
import com.dorlafen.ftmobile.networking.stores.billpay.BillPayStore
import com.dorlafen.ftmobile.networking.stores.billpay.model.BillPayPayee
import com.dorlafen.ftmobile.networking.stores.billpay.response.BillPayLoginResponse
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.dorlafen.ftmobile.networking.tryData.tryCombineLatestSuccess
import com.tortanix.android.utils.ui.mask
import org.koin.android.ext.android.inject

class BillpayMakePaymentSelectPayeeActivity: BaseActivity(), TortanixNeoRecyclerView.OnInteractionListener
{
    val billPayStore: BillPayStore by lazy { inject<BillPayStore>().value }
    // Assigned only in the success callback, so showPayees must not run before a successful load.
    lateinit var payees: List<BillPayPayee>

    lateinit var binding: FragmentGenericRecyclerBinding
    lateinit var disposable: io.reactivex.rxjava3.disposables.CompositeDisposable

    fun acceptLoginResponse(response: BillPayLoginResponse) {}

    fun showPayees()
    {
        // An empty list shows the no-data overlay and leaves the recycler's cells unchanged.
        if (payees.isEmpty())
        {
            binding.networkOverlay.noData = true
            binding.networkOverlay.noDataMessageText = "No Payees Found"
            return
        }

        binding.recycler.manager.setCells(payees.map {

            // A null account number shows as an empty string; the tag carries the payee for
            // onItemInteraction.
            TwoLineCell(it.name, it.accountNumber?.mask() ?: "", true).also { cell ->

                cell.tag = it }

        })
    }

    fun loadPayees()
    {
        // Pairs the latest login response with the latest payee response so both reach onSuccess
        // together.
        io.reactivex.rxjava3.kotlin.Observables.tryCombineLatestSuccess(

                billPayStore.login.data,
                billPayStore.payees.data) { login, payees ->

                return@tryCombineLatestSuccess Pair(login, payees)

                }.trySubscribe(

            onLoading = {

                binding.networkOverlay.loading = true

            },

            onSuccess = {

                binding.networkOverlay.loading = false

                acceptLoginResponse(it.first)

                payees = it.second.payees

                showPayees()

            },

            onFailure = {

                binding.networkOverlay.apply {

                    error = true
                    // The overlay shows the error's message as its text.
                    errorMessageText = it.message

                }

            }
        ).also { disposable.add(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        title = "Select a Payee"

        binding = FragmentGenericRecyclerBinding.inflate(layoutInflater)

        setContentView(binding.root)
        setHomeUpEnabled(true)
    }

    override fun onItemInteraction(position: Int, section: CellSection, cell: TaggedCell): Boolean
    {
        billPayStore.resetMakePayment()

        // Relies on showPayees having tagged every cell with its payee.
        val payee = cell.tag as BillPayPayee
        val intent = BillpayMakePaymentActivity.createIntent(this, payee)

        startActivityForResult(intent, 9000)
        return false
    }

    override fun onPause()
    {
        super.onPause()
        // Disposing a CompositeDisposable makes it unusable, which is why onResume builds a new
        // one before reloading.
        disposable.dispose()
    }

    override fun onResume()
    {
        super.onResume()

        disposable = io.reactivex.rxjava3.disposables.CompositeDisposable()
        // Reloads on every resume, so payees are refreshed after returning from the payment flow
        // or the background.
        loadPayees()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)

        // The request code is not checked; any OK or canceled result finishes this screen and
        // forwards the code, and other codes are ignored.
        when(resultCode)
        {
            Activity.RESULT_CANCELED, Activity.RESULT_OK ->
                setResult(resultCode).also { finish() }
        }
    }

    override fun onStart()
    {
        super.onStart()
        // Retry clears the store's cached data and closes this screen instead of reloading in
        // place.
        binding.networkOverlay.onRetryListener = {

            this.billPayStore.clearCache()
            finish()

        }

        binding.recycler.onInteractionListener = this

    }

    companion object
    {
        fun createIntent(context: Context): Intent
        {
            return Intent(context, BillpayMakePaymentSelectPayeeActivity::class.java)
        }
    }
}
