/*
 * Shows the messages held in the message-center store as a list grouped into Warnings, Alerts and
 * Info sections, and opens a detail screen when one is tapped. Every resume runs loadSections,
 * which marks each message dismissed, sends a server dismiss for each broadcast, and rebuilds the
 * sections. toCell turns each message into a cell tagged with that message, and onItemInteraction
 * reads the tag back to pick where to go. The view binding exists only from onCreateView to
 * onDestroyView, so the steps that touch it run inside that window.
 */
package com.dorlafen.ftmobile.messagecenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.dorlafen.ftmobile.activities.FragmentHostActivity as FTFragmentActivity
import com.dorlafen.ftmobile.binding.FragmentGenericRecyclerBinding
import com.dorlafen.ftmobile.config.AppI18n
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView
import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.OneLineMRCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.ThreeLineMRCell
import com.dorlafen.ftmobile.neorecycler.cells.header.ThinHeaderCell
import com.dorlafen.ftmobile.networking.APICall
import com.dorlafen.ftmobile.networking.stores.messagecenter.MessageCenterAPI
import com.dorlafen.ftmobile.networking.stores.messagecenter.MessageCenterStore
import com.dorlafen.ftmobile.networking.stores.messagecenter.model.response.MessageCenterMessage
import com.dorlafen.ftmobile.networking.stores.messagecenter.model.response.MessageLevel
import com.tortanix.android.ui.securemessaging.SecureMessagingFragment
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.android.ext.android.inject

class MessageCenterFragment : Fragment(), TortanixNeoRecyclerView.OnInteractionListener {
    private lateinit var disposable: CompositeDisposable

    private val messageCenterStore: MessageCenterStore by inject()

    private val messageCenterApi: MessageCenterAPI by inject()

    private var _binding: FragmentGenericRecyclerBinding? = null

    // Only valid between onCreateView and onDestroyView
    private val binding get() = _binding!!

    /**
     * Runs on each resume, so every broadcast gets a new dismiss call every time the screen comes
     * back.
     */
    private fun loadSections() {
        // Mark every stored message as dismissed; broadcasts are also dismissed on the server
        messageCenterStore.messages.forEach {
            it.dismissed = true
            if (it is MessageCenterMessage.Broadcast) {
                dismiss(it)
            }
        }

        // Only ThreeLineMRCell survives the filter, so subtypes that fall to toCell's else branch
        // never appear. Example: a WARNING broadcast, an INFO InvalidLogins and an ALERT of some
        // other subtype give a Warnings and an Info section, with no Alerts section.
        val warnings = messageCenterStore.messages.filter {
            it.level == MessageLevel.WARNING
        }.map { it.toCell() }.filter { it is ThreeLineMRCell }

        val alerts =
                messageCenterStore.messages.filter {
                    it.level == MessageLevel.ALERT
                }.map { it.toCell() }.filter { it is ThreeLineMRCell }

        val info =
                messageCenterStore.messages.filter {
                    it.level == MessageLevel.INFO
                }.map { it.toCell() }.filter { it is ThreeLineMRCell }

        val sections = listOf(
                        CellSection(ThinHeaderCell("Warnings"), warnings),
                        CellSection(ThinHeaderCell("Alerts"), alerts),
                        CellSection(ThinHeaderCell("Info"), info))
                .filter {
                    it.items.isNotEmpty()
                }

        binding.recycler.manager.setSections(sections)

        // Only true when all three levels produced no cells.
        if (sections.isEmpty()) {
            binding.networkOverlay.noDataMessageText = AppI18n.translate("messagecenter.nodata")
            binding.networkOverlay.noData = true
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The host must be an AppCompatActivity, or this cast throws.
        val hostActivity = activity as AppCompatActivity
        hostActivity.supportActionBar?.title = AppI18n.translate("messagecenter.title")
        _binding = FragmentGenericRecyclerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onResume, which creates a new CompositeDisposable before this can run again.
        disposable.dispose()
    }

    override fun onResume() {
        super.onResume()
        disposable = CompositeDisposable()
        loadSections()
    }

    override fun onStart() {
        super.onStart()
        // Runs after onCreateView, so the binding is set by this point.
        binding.recycler.setOnInteractionListener(this)
    }

    /**
     * Each cell carries its message as a tag so that onItemInteraction can tell which message was
     * tapped. Example: InvalidLogins passes its count as text to the translation and shows no
     * accessory.
     */
    private fun MessageCenterMessage.toCell(): TaggedCell {
        return when (this) {
            is MessageCenterMessage.Broadcast -> {
                ThreeLineMRCell(line1 = title, showAccessory = true).also {
                    it.tag = this
                }
            }
            is MessageCenterMessage.InvalidLogins -> {
                ThreeLineMRCell(line1 = AppI18n.translate("message.center.invalid.login.attempts.title", invalidLogins.toString())).also {
                    it.tag = this
                }
            }
            is MessageCenterMessage.LoanDue -> ThreeLineMRCell(line1 = AppI18n.translate("message.center.loans.upcoming.title"), showAccessory = true).also {
                it.tag = this
            }
            is MessageCenterMessage.LoanPastDue -> ThreeLineMRCell(line1 = AppI18n.translate("message.center.loans.past.due.title"), showAccessory = true).also {
                it.tag = this
            }
            is MessageCenterMessage.SecureMessage -> ThreeLineMRCell(line1 = AppI18n.translate("message.center.secure.message.title"), showAccessory = true).also {
                it.tag = this
            }
            else -> OneLineMRCell("").also {
                it.tag = this
            }
        }
    }

    private fun dismiss(message: MessageCenterMessage) {
        // Sends only the message's guid.
        APICall { messageCenterApi.dismiss(message.guid) }.execute();
    }

    override fun onItemInteraction(
        index: Int,
        section: CellSection,
        cell: TaggedCell
    ): Boolean {
        // Taps on InvalidLogins cells, or on any other tag, do nothing here.
        when (val tag = cell.tag) {
            is MessageCenterMessage.Broadcast -> {
                startActivity(BroadcastMessageDetailActivity.newIntent(requireContext(), tag))
            }
            is MessageCenterMessage.LoanPastDue -> {
                startActivity(LoanMessageDetailActivity.createLoanPastDueIntent(requireContext(), tag))
            }
            is MessageCenterMessage.LoanDue -> {
                startActivity(LoanMessageDetailActivity.createLoanDueIntent(requireContext(), tag))
            }
            is MessageCenterMessage.SecureMessage -> {
                (activity as FTFragmentActivity).addFragment(SecureMessagingFragment())
            }
        }
        // Returns false for every cell, whatever the tag.
        return false
    }
}
