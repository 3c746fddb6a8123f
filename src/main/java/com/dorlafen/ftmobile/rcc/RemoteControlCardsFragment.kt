/*
 * Loads remote control cards from RCCStore, lists them in up to two recycler sections, and lets
 * the user choose a new status for an editable card. onResume creates a fresh disposable and
 * either resumes a pending update or calls loadCards, which fills cardResponse and availableFlags
 * before showCardSections builds the list. A tap opens MRPickerActivity with the card's list index
 * as request code. onActivityResult maps the picked row back to a flag, and confirmStatusChange
 * stores it in the view model until the user confirms and updateCard submits it. After either
 * outcome of the submit, the cached list is cleared and reloaded.
 */
package com.dorlafen.ftmobile.rcc

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.dorlafen.ftmobile.activities.picker.MRPickerActivity
import com.dorlafen.ftmobile.activities.picker.MRPickerData
import com.dorlafen.ftmobile.activities.picker.MRPickerSelection
import com.dorlafen.ftmobile.binding.FragmentGenericRecyclerBinding
import com.dorlafen.ftmobile.config.AppI18n
import com.dorlafen.ftmobile.extensions.hide
import com.dorlafen.ftmobile.extensions.show
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView
import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.TwoLineCell
import com.dorlafen.ftmobile.neorecycler.cells.header.PhatHeaderCell
import com.dorlafen.ftmobile.networking.stores.rcc.RCCStore
import com.dorlafen.ftmobile.networking.stores.rcc.RemoteControlCardsResponse
import com.dorlafen.ftmobile.networking.stores.rcc.RemoteCreditCard
import com.dorlafen.ftmobile.networking.tryData.TryData
import com.tortanix.android.utils.ui.AlertAction
import com.tortanix.android.utils.ui.showAlert

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class RemoteControlCardsFragment : Fragment(), TortanixNeoRecyclerView.OnInteractionListener,
    CoroutineScope {
    /**
     * Set in onCreateView and nulled in onDestroyView, so binding throws if used outside that
     * window.
     */
    private var _binding: FragmentGenericRecyclerBinding? = null
    private val binding get() = _binding!!
    /**
     * Recreated in onResume and cleared in onPause, so loadCards and updateCard must only run
     * while the fragment is resumed.
     */
    lateinit var disposable: CompositeDisposable

    val rccStore: RCCStore by inject()
    val rccViewModel: CardUpdateViewModel by viewModel()

    /**
     * Assigned only when a load succeeds, and availableFlags in the same step; other code must
     * check or assume a finished load.
     */
    lateinit var cardResponse: RemoteControlCardsResponse
    lateinit var availableFlags: Array<String>
    /**
     * Each cell carries its card as tag so onItemInteraction can recover it; for number
     * "1234567812345678", line1 shows " • • • 5678" followed by the holder or nothing.
     */
    private fun createCardCells(cardList: List<RemoteCreditCard>): List<TaggedCell> {
        return cardList.map { card ->
            TwoLineCell(
                line1 = "Card: ${" • • • ${card.number.substring(card.number.length -4)}"} ${card.cardHolder ?:  ""}",
                line2 = "Status: ${card.status.capitalize()}",
                showAccessory = card.isUserEditable()
            ).apply {
                tag = card
            }
        }
    }

    /**
     * The pending update is recorded before the dialog opens; OK submits it and Cancel clears it.
     */
    private fun confirmStatusChange(card:RemoteCreditCard, newStatus: String) {
        rccViewModel.setPendingUpdate(card, newStatus)

        // A warning in submitWarningMap takes precedence over permanentWarningMap; with neither,
        // the generic question is shown.
        val flagMessage = cardResponse.submitWarningMap[newStatus] ?: cardResponse.permanentWarningMap[newStatus]

        showAlert(
            title = "Please Confirm",
            message = flagMessage ?: "Set card status?",
            positiveButton = AlertAction("OK") { _,_ ->
                updateCard()
            },
            negativeButton = AlertAction("Cancel") { _,_ ->
                rccViewModel.clearPending()
            }
        )
    }

    private fun loadCards() {
        rccStore.cardList.getData()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                when(result) {
                    is TryData.Loading -> {
                        binding.recycler.hide()
                        binding.networkOverlay.setLoading(true)
                    }
                    is TryData.Success -> {
                        binding.networkOverlay.setLoading(false)
                        // Kept hidden here; showCardSections shows the recycler only if it has at
                        // least one section.
                        binding.recycler.hide()

                        cardResponse = result.success
                        // Keeps the response order of user-usable flags, so picker rows line up
                        // with this array: for flags A (usable), B (not), C (usable), the array is
                        // ["A","C"] and row 1 means C.
                        availableFlags = cardResponse.flags
                            .filter {
                                it.isUserUsable // Remote control cards app will let a user pick any user usable RCC status flag
                            }
                            .map { it.status }
                            .toTypedArray()


                        showCardSections()

                    }
                    is TryData.Failure -> {
                        binding.recycler.hide()
                        binding.networkOverlay.setErrorMessageText("Unable to load card data")
                        binding.networkOverlay.setError(true)
                    }
                    else -> Unit
                }
            }
            .addTo(disposable)
    }

    /**
     * Submits whatever the view model holds as pending; both failure and success discard the
     * cached list and reset the view model so the reloaded data reflects the server.
     */
    private fun updateCard() {
       rccViewModel.submitUpdate()
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe { result ->
               when(result) {
                   is TryData.Loading -> {
                       binding.recycler.hide()
                       binding.networkOverlay.setLoading(true)
                   }
                   is TryData.Failure -> {
                       binding.networkOverlay.setLoading(false)
                       binding.recycler.hide()

                       Toast.makeText(this.context, "Unable to update card", Toast.LENGTH_LONG).show()

                       rccStore.cardList.clearData()
                       rccViewModel.reset()
                       reloadCards()
                   }
                   is TryData.Success -> {
                       binding.networkOverlay.setLoading(false)
                       binding.recycler.hide()

                       rccStore.cardList.clearData()
                       rccViewModel.reset()
                       reloadCards()

                   }
                   else -> Unit
               }
           }
           .addTo(disposable)
    }


    /**
     * Clearing disposes every subscription, including the submit whose callback may be running,
     * before a new composite receives the fresh load.
     */
    private fun reloadCards() {
        disposable.clear()
        disposable = CompositeDisposable()

        rccStore.cardList.clearData()

        loadCards()
    }


    private fun showCardSections() {
        val listSections = ArrayList<CellSection>()

        // Editable cards go in the first section with no header, and the rest follow under a
        // header, so section order depends on which groups are non-empty.
        val userEditableCards = cardResponse.cardList.filter { it.isUserEditable() }
        val notUserEditableCards = cardResponse.cardList.filter { !it.isUserEditable() }

        if (userEditableCards.isNotEmpty()) {
            val cardCells =
                createCardCells(userEditableCards)

            listSections.add(
                CellSection(
                    items = cardCells
                )
            )
        }

        if (notUserEditableCards.isNotEmpty()) {
            val notEditableCells = createCardCells(notUserEditableCards)

            listSections.add(
                CellSection(
                    header = PhatHeaderCell(AppI18n.translate("remote.cards.cannot.edit.title")),
                    items = notEditableCells
                )
            )
        }

        // With no cards at all, the overlay's no-data state replaces the recycler and the message
        // set in onViewCreated is overwritten.
        if (listSections.size > 0) {
            binding.recycler.manager.setSections(listSections)
            binding.recycler.show()
        } else {
            binding.networkOverlay.setNoDataMessageText("No cards were found to manage")
            binding.networkOverlay.setNoData(true)
        }
    }

    /**
     * requestCode is the card's index in cardResponse.cardList, as passed by onItemInteraction,
     * and the picker's selection index points into availableFlags.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // After a recreation the result can arrive before loadCards has set cardResponse.
        if (resultCode == Activity.RESULT_OK && ::cardResponse.isInitialized)  {
            val pickerData = data?.getParcelableExtra<MRPickerData>(MRPickerActivity.extraKey)!!

            val card = cardResponse.cardList[requestCode]
            val newStatus = availableFlags[pickerData.selection.index]

            // Comparison ignores case because the picker shows capitalized names while the card
            // holds the server's status text.
            if (card.status.equals(newStatus, ignoreCase = true)) {
                // Card state will not be changed
                return
            }

            confirmStatusChange(card, availableFlags[pickerData.selection.index])
        }
    }

    /**
     * Coroutines started in this scope run on the main thread under one Job.
     */
    override val coroutineContext: CoroutineContext = Job() + Dispatchers.Main

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as AppCompatActivity).supportActionBar?.title = AppI18n.translate("link.remotecards")

        _binding = FragmentGenericRecyclerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // Cancels in-flight loads or submits; onResume restarts whichever one applies.
        disposable.clear()
    }

    override fun onResume() {
        super.onResume()

        disposable = CompositeDisposable()

        // If the view model still holds a started update, for example after recreation, the submit
        // is re-subscribed instead of a plain load.
        if (rccViewModel.isUpdateStarted()) {
            updateCard()
        } else {
            loadCards()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recycler.setOnInteractionListener(this)
        binding.networkOverlay.setNoDataMessageText(AppI18n.translate("remote_cards.form.empty"))
    }

    /**
     * Taps in section index 1, which holds the non-editable cards when both sections exist, are
     * ignored.
     */
    override fun onItemInteraction(position: Int, section: CellSection, cell: TaggedCell): Boolean {
        if (binding.recycler.manager.getCellIndex(position)?.getSection() == 1) return false

        val card = cell.tag as RemoteCreditCard

        // Matches by identity against the response list, falling back to index 0 when the tagged
        // card is not found.
        val cardIndex = cardResponse.cardList.withIndex().firstOrNull { (_, value) ->
            value === card
        }?.index ?: 0

        // Is -1 when the card's current status is not among the user-usable flags, so no row
        // starts selected.
        val currentStatusIndex = availableFlags.withIndex().firstOrNull { (_, value) ->
            value.equals(card.status, ignoreCase = true)
        }?.index ?: -1

        val data = MRPickerData(
            title = "Select Status",
            selection = MRPickerSelection(0, currentStatusIndex)
        ).apply {
            replaceWithItems(availableFlags.map { it.capitalize() }.toList())
        }

        // The card index doubles as request code so onActivityResult knows which card the picker
        // result belongs to.
        startActivityForResult(MRPickerActivity.createIntent(requireContext(), data), cardIndex)

        return false
    }
}
