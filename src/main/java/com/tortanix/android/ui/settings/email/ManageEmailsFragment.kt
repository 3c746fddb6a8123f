/*
 * Lists email addresses loaded from EmailStore's inquiry data and opens the add/edit screen,
 * either empty from the add button or with the tapped email. Loading starts on every resume into a
 * fresh CompositeDisposable that is disposed on pause. A fragment result under "EmailsAddEdit"
 * with RESULT_OK clears the store and reloads the list.
 */
package com.tortanix.android.ui.settings.email

import android.app.Activity.RESULT_OK
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.setFragmentResultListener
import com.dorlafen.ftmobile.binding.FragmentGenericRecyclerBinding
import com.dorlafen.ftmobile.config.AppI18n
import com.dorlafen.ftmobile.config.translate
import com.dorlafen.ftmobile.extensions.show
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView
import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.TwoLineCell
import com.dorlafen.ftmobile.networking.stores.email.EmailStore
import com.dorlafen.ftmobile.networking.stores.email.model.Email
import com.dorlafen.ftmobile.networking.stores.email.response.EmailInquiryResponse
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.navigate
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject

class ManageEmailsFragment : MFragment<FragmentGenericRecyclerBinding>(), TortanixNeoRecyclerView.OnInteractionListener {

    private val emailStore: EmailStore by inject()
    /**
     * Replaced on each resume and disposed on pause, so it holds only the subscriptions made while
     * the screen is resumed.
     */
    private lateinit var disposable: CompositeDisposable
    private var inquiryResponse: EmailInquiryResponse? = null

    override fun createBinding(inflater: LayoutInflater) = FragmentGenericRecyclerBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setFragmentResultListener("EmailsAddEdit") { _, bundle ->
            if (bundle.getInt("result") == RESULT_OK) {
                emailStore.clear()
                fetchEmails()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity as AppCompatActivity).supportActionBar?.title = "mobile.menu.email".translate()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        disposable.dispose()
    }

    override fun onResume() {
        super.onResume()
        // A new container is required each time because a disposed CompositeDisposable cannot be
        // reused: anything added to it is disposed at once.
        disposable = CompositeDisposable()
        fetchEmails()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.addItemButton.visibility = View.VISIBLE
        binding.addItemButton.setOnClickListener {
            navigate(ManageEmailsDirections.actionToEmailAddEdit())
        }

        binding.recycler.setOnInteractionListener(this)
    }

    private fun fetchEmails() {
        // Clear the currently shown emails before reloading
        binding.recycler.manager.setCells(emptyList())
        // Loading turns on the overlay's loading state, success stores the response before
        // building rows from it, and failure shows the error message; the subscription joins
        // disposable so onPause cancels it.
        emailStore.inquiry.getData().trySubscribe(
        onLoading = {
            binding.networkOverlay.setLoading(true)
        },
        onSuccess = { response ->
            inquiryResponse = response
            binding.networkOverlay.setLoading(false)
            buildEmailList()
        },
        onFailure = {
            binding.networkOverlay.setErrorMessageText(it.message)
            binding.networkOverlay.setError(true)
        }).addTo(disposable)
    }

    private fun buildEmailList() {
        val cells = mutableListOf<TaggedCell>()

        val inquiryResponse = inquiryResponse!!
        val emails = inquiryResponse.emails
        // With no emails the translated no-data message is shown instead of rows; the cells were
        // already cleared in fetchEmails.
        if (emails.isNotEmpty()) {
            inquiryResponse.emails.forEach { email ->
                val address = email.address
                val enabledDescription = Email.enabledItemsDescription(email, inquiryResponse.enabledEmailFlags)
                val cell = TwoLineCell(address, enabledDescription, true)
                // The Email is kept as the cell tag so onItemInteraction can open that exact
                // address for editing.
                cell.tag = email
                cells.add(cell)
            }
            binding.recycler.manager.setCells(cells)
            binding.recycler.show()
        } else {
            binding.networkOverlay.setNoDataMessageText(AppI18n.translate("settings.email.list.empty"))
            binding.networkOverlay.setNoData(true)
        }
    }

    /**
     * Taps on cells whose tag is not an Email do nothing because of the as? cast; an Email tag
     * opens add/edit with that email.
     */
    override fun onItemInteraction(position: Int, section: CellSection, cell: TaggedCell): Boolean {
        (cell.tag as? Email)?.let { email ->
            navigate(ManageEmailsDirections.actionToEmailAddEdit(email))
        }
        return false
    }
}
