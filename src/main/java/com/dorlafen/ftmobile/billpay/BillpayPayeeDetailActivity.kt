/*
 * Shows the details of one payee, passed in the starting intent, as a list of cells. Taps on those
 * cells lead to the payee's payment history, its scheduled payments or a new payment. The cell
 * list is rebuilt in every onResume. Each actionable cell carries a numeric tag that
 * onItemInteraction switches on. A new payment is started for a result, and when it returns OK the
 * scheduled payments for this payee are opened.
 */
package com.dorlafen.ftmobile.billpay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.binding.FragmentGenericRecyclerBinding
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView
import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.ButtonMRCell as ButtonCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.OneLineMRCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.OverlineMRCell
import com.dorlafen.ftmobile.networking.stores.billpay.model.BillPayPayee

class BillpayPayeeDetailActivity : BaseActivity(), TortanixNeoRecyclerView.OnInteractionListener {
    companion object IntentFactory {
        /**
         * Builds the intent this screen reads. onCreate takes the payee back out of the PAYEE
         * extra.
         */
        fun create(context: Context, payee: BillPayPayee): Intent {
            return Intent(context, BillpayPayeeDetailActivity::class.java)
                    .putExtra("PAYEE", payee)
        }
    }

    lateinit var payee: BillPayPayee
    lateinit var binding: FragmentGenericRecyclerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! and the cast throw if the extra is missing or is not a BillPayPayee.
        payee = intent.getParcelableExtra<Parcelable>("PAYEE")!! as BillPayPayee
        binding = FragmentGenericRecyclerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setHomeUpEnabled(true)
        title = "${payee.name} Details"
    }

    override fun onStart() {
        super.onStart()
        // Registered on every start so that taps on cells reach onItemInteraction.
        binding.recycler.setOnInteractionListener(this)
    }

    override fun onResume() {
        super.onResume()

        buildCells()
    }

    private fun buildCells() {
        val cells = mutableListOf<TaggedCell>()
        cells.add(OverlineMRCell("Payee Name", payee.name))

        // The optional fields get a row only when present, so the list holds four to six cells.
        if (payee.nickname != null) {
            cells.add(OverlineMRCell("Nickname", payee.nickname!!))
        }

        if (payee.paymentMethod != null) {
            cells.add(OverlineMRCell("Payment Method", payee.paymentMethod!!))
        }

        // Tag routing in onItemInteraction: 0 opens scheduled payments, 1 opens payment history
        // and 2 starts a new payment.
        val newPayment = ButtonCell("Pay ${payee.name}").apply { tag = 2 }

        cells.add(OneLineMRCell("View Scheduled Payments", true).apply { tag = 0 })
        cells.add(OneLineMRCell("View Payment History", true).apply { tag = 1 })
        cells.add(newPayment)

        binding.recycler.manager.setCells(cells)
    }

    override fun onItemInteraction(position: Int, section: CellSection, cell: TaggedCell): Boolean {
        if (cell.tag == 1) {
            startActivity(BillpayPaymentHistoryActivity.FACTORY.createIntent(this, payee.id))
        } else if (cell.tag == 0) {
            openScheduledPayments()
        } else if (cell.tag == 2) {
            // Request code 9001 is matched in onActivityResult so that a completed payment is
            // followed by the scheduled payments list.
            startActivityForResult(BillpayMakePaymentActivity.createIntent(this, payee), 9001)
        }

        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 9001 && resultCode == Activity.RESULT_OK) {
            openScheduledPayments()
        }
    }

    private fun openScheduledPayments() {
        // Passes this payee's id, while the menu screen opens the same list without one.
        startActivity(BillpayScheduledPaymentsActivity.IntentFactory.newIntent(this, payee.id))
    }
}
