/*
 * Shows the user's bill-pay payees as a list and opens a detail screen for the one tapped.
 * onCreate inflates the layout, onStart wires the retry handler and the recycler's interaction
 * listener, and onResume subscribes to the store's payees. The loading, success and failure
 * callbacks drive the network overlay. On success the list is kept in payees and turned into cells
 * by showPayees. The subscription lives in disposable and is disposed in onPause, so every resume
 * subscribes again.
 */
package com.dorlafen.ftmobile.billpay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.binding.FragmentGenericRecyclerBinding
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView
import com.dorlafen.ftmobile.neorecycler.SectionManager
import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.TwoLineCell
import com.dorlafen.ftmobile.networking.stores.billpay.BillPayStore
import com.dorlafen.ftmobile.networking.stores.billpay.model.BillPayPayee
import com.dorlafen.ftmobile.networking.stores.billpay.response.BillPayPayeesResponse
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.utils.ui.mask
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.koin.android.ext.android.inject

class BillpayPayeesActivity : BaseActivity(), TortanixNeoRecyclerView.OnInteractionListener {
    /**
     * Injected through Koin; its payees source feeds loadPayees, and clearCache is called on
     * retry.
     */
    val billpayStore: BillPayStore by inject()
    
    lateinit var disposable: CompositeDisposable
    
    lateinit var binding: FragmentGenericRecyclerBinding
    /**
     * Set only in the success callback, so showPayees must not run before a load has succeeded.
     */
    lateinit var payees: List<BillPayPayee>
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        title = "Payees"
        
        binding = FragmentGenericRecyclerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        setHomeUpEnabled(true)
    }
    
    override fun onPause() {
        super.onPause()
        
        disposable.dispose()
    }
    
    override fun onResume() {
        super.onResume()
        
        // A fresh instance is made on every resume because onPause calls dispose() on the previous one.
        // onResume always runs before onPause, so the lateinit is set by then.
        disposable = CompositeDisposable()
        loadPayees()
    }
    
    override fun onStart() {
        super.onStart()
        
        // Retry clears the store cache and closes the screen instead of reloading in place.
        binding.networkOverlay.onRetryListener = {
            billpayStore.clearCache()
            finish()
        }
        binding.recycler.onInteractionListener = this
    }
    
    fun loadPayees() {
        // Results are observed on the main thread because every callback updates views.
        disposable.add(billpayStore.payees
                .getData().observeOn(AndroidSchedulers.mainThread())
                .trySubscribe(
                    
                        onLoading = { binding.networkOverlay.setLoading(true) },
                        
                        onSuccess = { response: BillPayPayeesResponse ->
                            binding.networkOverlay.setLoading(false)
    
                            payees = response.payees
                            
                            showPayees()
                        },
    
                        onFailure = { error: TortanixError ->
                            binding.networkOverlay.setError(true)
                            binding.networkOverlay.errorMessageText = error.message
                        }
                ))
    }
    
    fun showPayees() {
        // An empty response shows the no-data message instead of cells, and the recycler's cells
        // are not changed.
        if (payees.isEmpty()) {
            binding.networkOverlay.setNoData(true)
            binding.networkOverlay.noDataMessageText = "No Payees Found"
        }
        else {
            // Each payee becomes a two-line cell with its name and masked account number, or an
            // empty second line when the number is null. The payee is stored as the cell's tag so
            // onItemInteraction can read it back.
            binding.recycler.manager.setCells(payees.map { payee ->
                TwoLineCell(
                    payee.name, payee.accountNumber?.let { accountNumber -> accountNumber.mask() } ?: "", true).apply { tag = payee }
            })
        }
    }
    
    override fun onItemInteraction(position: Int, section: CellSection, cell: TaggedCell): Boolean {
        // The cast holds for cells built in showPayees, since each one is tagged with its
        // BillPayPayee.
        val payee = cell.tag as BillPayPayee
        startActivity(BillpayPayeeDetailActivity.create(this, payee))
        
        return false
    }
    
    companion object {
        /**
         * The intent carries no extras, because the screen loads its own data on resume.
         */
        fun createIntent(context: Context) = Intent(context, BillpayPayeesActivity::class.java)
    }
}
