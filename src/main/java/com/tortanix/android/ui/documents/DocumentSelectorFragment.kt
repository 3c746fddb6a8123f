/*
 * Shows a list of statements and documents: one section per document with a dated row for each of
 * its references, plus a disclosure button section when the disclosure list contains
 * "EMAIL_STATEMENTS". Each time the fragment resumes, it subscribes to the documents and
 * disclosure stores together and drives the network overlay's loading, error and no-data states;
 * pausing disposes that subscription. Taps go through onItemInteraction. A reference row opens the
 * document view using the pair stored in its tag. The button fetches the disclosure and then opens
 * the disclosure page. Retry asks both stores to clear and reload their lists.
 */
package com.tortanix.android.ui.documents

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dorlafen.ftmobile.binding.FragmentGenericRecyclerBinding
import com.dorlafen.ftmobile.config.translate
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView
import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.ButtonMRCell as ButtonCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.OneLineMRCell
import com.dorlafen.ftmobile.neorecycler.cells.header.ThinHeaderCell
import com.dorlafen.ftmobile.networking.APICall
import com.dorlafen.ftmobile.networking.stores.disclosures.DisclosureAPI
import com.dorlafen.ftmobile.networking.stores.disclosures.DisclosureStore
import com.dorlafen.ftmobile.networking.stores.documents.Document
import com.dorlafen.ftmobile.networking.stores.documents.DocumentListResponse
import com.dorlafen.ftmobile.networking.stores.documents.DocumentReference
import com.dorlafen.ftmobile.networking.stores.documents.DocumentsStore
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.dorlafen.ftmobile.networking.tryData.tryCombineLatestSuccess
import com.dorlafen.ftmobile.DisclosureNavDirections
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.navigate
import org.koin.android.ext.android.inject
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.addTo
import org.threeten.bp.format.DateTimeFormatter

class DocumentSelectorFragment : MFragment<FragmentGenericRecyclerBinding>(),
    TortanixNeoRecyclerView.OnInteractionListener {

    override fun createBinding(inflater: LayoutInflater) =
        FragmentGenericRecyclerBinding.inflate(inflater)

    /**
     * All three dependencies are resolved lazily through Koin the first time they are used.
     */
    private val documentsStore: DocumentsStore by inject()
    private val disclosureStore: DisclosureStore by inject()
    private val disclosureApi: DisclosureAPI by inject()

    /** The e-statements disclosure request a tap starts; it is released with the view. */
    private var disclosureRequest: Disposable? = null

    override fun onDestroyView() {
        // Disposing before super ends the pending disclosure request, so its success callback,
        // which navigates, does not run for a destroyed view.
        disclosureRequest?.dispose()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // A disposed CompositeDisposable immediately disposes anything added to it later, so
        // onResume has to create a new one rather than reuse this one.
        subscriptions.dispose()
    }

    override fun onResume() {
        super.onResume()
        subscriptions = CompositeDisposable()
        // Only successful results from both stores are paired. The disclosure list matters only in
        // whether it contains "EMAIL_STATEMENTS", which decides whether populateSections adds the
        // button section.
        Observables.tryCombineLatestSuccess(
            documentsStore.documentList.getData(),
            disclosureStore.disclosureList.getData()
        ) { docs, discs -> Pair(docs, discs) }.trySubscribe(
            onLoading = {
                binding.networkOverlay.setLoading(true)
            },
            onSuccess = {
                binding.networkOverlay.setLoading(false)
                populateSections(it.first, "EMAIL_STATEMENTS" in it.second)
            },
            onFailure = {
                binding.networkOverlay.setErrorMessageText("Error loading documents")
                binding.networkOverlay.setError(true)
            }
        ).addTo(subscriptions)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.setTitle(
            "Statements + Documents"
        )
        binding.recycler.setOnInteractionListener(this)
        // Retry clears and re-requests both lists, since the screen needs both before it can show
        // anything.
        binding.networkOverlay.setOnRetryListener {
            documentsStore.documentList.clearAndGetData()
            disclosureStore.disclosureList.clearAndGetData()
        }
    }

    override fun onItemInteraction(position: Int, section: CellSection, cell: TaggedCell): Boolean {
        // Cell type decides the action. Every OneLineMRCell is built in populateSections with a
        // document-to-reference pair as its tag, and this cast relies on that.
        if (cell is OneLineMRCell) {
            // Reference cells carry their document and reference as tag
            val (docGroup, document) = cell.tag as Pair<Document, DocumentReference>
            Log.d(javaClass.name, "Selected $docGroup $document")
            this.navigate(DocumentSelectorPageDirections.actionToDocumentView(docGroup, document))
        } else if (cell is ButtonCell) {
            // The request is kept in a field so that onDestroyView can dispose it. On success, the
            // fetched disclosure is passed to the disclosure page under the same
            // "EMAIL_STATEMENTS" key.
            disclosureRequest = APICall {
                disclosureApi.disclosure("EMAIL_STATEMENTS")
            }.execute().trySubscribe(onSuccess = {
                navigate(
                    DisclosureNavDirections.actionGlobalDisclosurePage(
                        "EMAIL_STATEMENTS",
                        it,
                        translate("documentViewer.disclosure.title"),
                        "Agree", "Cancel", failSilently = false,
                        agreeOnly = true, agreementRequired = false
                    )
                )
            })
        }
        // Returns true for every cell, including cells that match neither branch.
        return true
    }

    private fun populateSections(documentListResponse: DocumentListResponse, isDisclosureBool: Boolean) {
        // Builds one section per document in response order. For the date pattern, a reference
        // dated the fifth of a month shows a three-letter month, then "05", then the four-digit
        // year.
        val sections = documentListResponse.documents.map { document ->
            CellSection(
                header = ThinHeaderCell(document.label),
                items = document.documentReferences.map {
                    OneLineMRCell(it.documentDate.format(DateTimeFormatter.ofPattern("MMM dd, yyyy")), true).also { cell ->
                        cell.tag = document to it
                    }
                }
            )
        }.toMutableList()

        // Added after all document sections, so the button section always comes last.
        if (isDisclosureBool) {
            sections.add(CellSection(
                header = ThinHeaderCell(translate("documentViewer.disclosure.title")),
                items = listOf(ButtonCell(translate("documentViewer.disclosure.button")).also {
                    it.tag = it
                })
            ))
        }

        binding.recycler.manager.setSections(sections)

        // The no-data state looks only at documents. With no documents but the disclosure present,
        // the button section is still set, yet the overlay shows the no-documents message.
        if (documentListResponse.documents.isEmpty()) {
            binding.networkOverlay.setNoDataMessageText(translate("mobile.documents.no-documents"))
            binding.networkOverlay.setNoData(true)
        } else {
            binding.networkOverlay.setNoData(false)
        }
    }

    /**
     * onResume replaces this container with a new one on each call instead of reusing the one onPause acted
     * on.
     */
    private var subscriptions = CompositeDisposable()
}
