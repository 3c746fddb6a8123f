/*
 * Builds the account summary screen as a list of sections from two store flows, message center
 * messages and the account summary. loadData pairs the two flows' data, rebuilds message and
 * summary sections, and publishes them in uiState, messages first, with loading and failure states
 * passed through. The last-built lists are cached in fields so dismissMessage can rebuild only the
 * messages and republish them with the cached summaries. Each load or dismiss cancels its previous
 * collection job before launching a new one in viewModelScope.
 */
package com.tortanix.android.ui.summary

import android.os.Parcelable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.config.AppI18n
import com.dorlafen.ftmobile.config.translate
import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.OneLineMRCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.ThreeLineMRCell
import com.dorlafen.ftmobile.neorecycler.cells.header.ThinHeaderCell
import com.dorlafen.ftmobile.neorecycler.suffix.SuffixCell
import com.dorlafen.ftmobile.neorecycler.suffix.SuffixHeaderCell
import com.dorlafen.ftmobile.networking.stores.messagecenter.MessageCenterStore
import com.dorlafen.ftmobile.networking.stores.messagecenter.model.response.MessageCenterMessage
import com.dorlafen.ftmobile.networking.stores.summary.AccountSummaryStore
import com.dorlafen.ftmobile.networking.stores.summary.model.SuffixType
import com.dorlafen.ftmobile.networking.stores.summary.model.response.SummaryResponse
import com.dorlafen.ftmobile.networking.tryData.TryData
import com.dorlafen.ftmobile.networking.tryData.onEachTry
import com.dorlafen.ftmobile.networking.tryData.tryCombineLatestSuccess
import com.tortanix.android.utils.FormatUtils
import com.tortanix.android.utils.createStateFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn

internal class SummaryFragmentViewModel(
    private val messageCenterStore: MessageCenterStore,
    private val summaryStore: AccountSummaryStore
) : ViewModel() {

    /**
     * Starts as Loading, and on success holds the message sections followed by the summary
     * sections.
     */
    val uiState: MutableStateFlow<TryData<List<CellSection>>> = createStateFlow(TryData.Loading)

    /**
     * Cached so either list can be rebuilt and published alone. If dismissMessage runs before any
     * load succeeds, summaries is still empty and only messages are published.
     */
    private var messages: List<CellSection> = listOf()
    private var summaries: List<CellSection> = listOf()

    /**
     * This class never reads or writes it; it is held here for the view layer.
     */
    var savedState: Parcelable? = null

    /**
     * Separate jobs, so a dismiss never cancels a running load, and a load never cancels a running
     * dismiss.
     */
    private var dismissJob: Job? = null
    private var loadJob: Job? = null

    fun loadData() {
        // Cancelling first stops an earlier collector from writing to uiState alongside the new
        // one when loadData is called again.
        loadJob?.cancel()
        // The combined value is a message/summary pair, destructured in onSuccess. Both lists are
        // rebuilt on every emission.
        loadJob = tryCombineLatestSuccess(
            messageCenterStore.fetchMessages.getDataFlow(),
            summaryStore.fetchSummary.getDataFlow()
        ) { messageCenter, summary ->
            messageCenter to summary
        }.onEachTry(
            onLoading = { uiState.value = TryData.Loading },
            onSuccess = { (messageData, summaryData) ->
                messages = buildMessages(messageData.messages)
                summaries = buildSummarySections(summaryData)
                uiState.value = TryData.Success(messages + summaries)
            },
            onFailure = { uiState.value = TryData.Failure(it) }
        ).launchIn(viewModelScope)
    }

    /**
     * Adds up to three sections in a fixed order: shares, loans, certificates. A type with no
     * items gets no section or header. Each cell is tagged with its model object.
     */
    private fun buildSummarySections(response: SummaryResponse): List<CellSection> {
        val summaries: MutableList<CellSection> = mutableListOf()

        if (response.shares.isNotEmpty()) {
            val items = response.shares.map { share ->
                SuffixCell(
                    suffix = share.suffix,
                    description = share.description,
                    detail1 = FormatUtils.formatBigDecimal(share.availableBalance),
                    suffixColor = share.suffixColorAsHexString
                ).apply { tag = share }
            }

            val header = SuffixHeaderCell(
                SuffixType.SHARE,
                response.totalShareBalance(),
                response.totalShareAvailable()
            )

            summaries.add(CellSection(header, items))
        }

        // Loan cells add a second detail line, which is null when the loan has no paymentInfo.
        if (response.loans.isNotEmpty()) {
            val items = response.loans.map { loan ->
                val trailing = loan.paymentInfo?.let {
                    // A satisfied payment shows the translated text. Otherwise it shows the
                    // formatted amount, then " due ", then the date as M/dd/yy (month unpadded,
                    // two-digit day and year).
                    if (it.paymentSatisfied) AppI18n.translate("summary.loanDetail.paymentSatisfied") else {
                        "${FormatUtils.formatBigDecimal(it.paymentAmount)} due ${FormatUtils.formatLocalDate(it.dueDate, "M/dd/yy")}"
                    }
                }

                SuffixCell(
                    suffix = loan.suffix,
                    description = loan.description,
                    detail1 = FormatUtils.formatBigDecimal(loan.availableBalance),
                    detail2 = trailing,
                    suffixColor = loan.suffixColorAsHexString
                ).apply { tag = loan }
            }

            // Unlike shares, the loan header labels its balance "Outstanding".
            val header = SuffixHeaderCell(
                SuffixType.LOAN,
                response.totalLoanBalance(),
                response.totalLoanAvailable(),
                balanceLabel = "Outstanding"
            )

            summaries.add(CellSection(header, items))
        }

        if (response.certs.isNotEmpty()) {
            // The second line is the rate with a "%" sign, then " on " and the maturation date in
            // M/dd/yy.
            val items = response.certs.map { cert ->
                SuffixCell(
                    suffix = cert.suffix,
                    description = cert.description,
                    detail1 = FormatUtils.formatBigDecimal(cert.availableBalance),
                    detail2 = "${cert.rate}% on ${FormatUtils.formatLocalDate(cert.maturationDate, "M/dd/yy")}",
                    suffixColor = cert.suffixColorAsHexString
                ).apply { tag = cert }
            }

            // Only the total balance is passed; certificates have no available total in their
            // header.
            val header = SuffixHeaderCell(SuffixType.CERTIFICATE, response.totalCertBalance())

            summaries.add(CellSection(header, items))
        }

        return summaries
    }

    private fun buildMessages(response: List<MessageCenterMessage>): List<CellSection> {
        // Undismissed messages are sorted by level, highest first, and the first two messages
        // with a title are shown.
        val messageItems = response
            .asSequence()
            .filterNot { it.dismissed }
            .sortedByDescending(MessageCenterMessage::level)
            .map(::buildMessageItem)
            .filterIsInstance<ThreeLineMRCell>()
            .take(2)
            .toList()

        // With no messages left, no section is added, so the "Messages" header disappears as well.
        return if (messageItems.isNotEmpty()) {
            listOf(
                CellSection(
                    ThinHeaderCell("Messages"),
                    messageItems
                )
            )
        } else listOf()
    }

    /**
     * Message types not listed in the when get an empty OneLineMRCell. buildMessages drops these
     * with filterIsInstance, so they never use up one of the two slots.
     */
    private fun buildMessageItem(message: MessageCenterMessage): TaggedCell {
        val title = when (message) {
            is MessageCenterMessage.Broadcast -> message.title
            is MessageCenterMessage.InvalidLogins -> translate("message.center.invalid.login.attempts.title", message.invalidLogins.toString())
            is MessageCenterMessage.LoanDue -> translate("message.center.loans.upcoming.title")
            is MessageCenterMessage.LoanPastDue -> translate("message.center.loans.past.due.title")
            is MessageCenterMessage.SecureMessage -> translate("message.center.secure.message.title")
            else -> null
        }

        // Tapping the accessory calls dismissMessage with this message. The highlight bar takes
        // its color from the message level.
        val cell = if (title == null) OneLineMRCell("") else
            ThreeLineMRCell(
                title,
                showAccessory = true,
                highlightBarColor = message.level.color,
                accessory = R.drawable.fa_times,
                accessoryListener = { dismissMessage(message) }
            )

        // The tag carries the message object, as the summary cells carry their models.
        return cell.apply { tag = message }
    }

    /**
     * Marks the message as dismissed and rebuilds the message sections
     * from the message flow.
     */
    fun dismissMessage(messageCenterMessage: MessageCenterMessage) {
        // buildMessages skips messages with this flag, so the rebuild leaves out whatever messages
        // in the flow's data are flagged.
        messageCenterMessage.dismissed = true
        dismissJob?.cancel()
        // Only onSuccess is handled. Loading and failure emissions leave uiState unchanged, and
        // the summary sections come from the cache, not from a new fetch.
        dismissJob = messageCenterStore.fetchMessages.getDataFlow().onEachTry(
            onSuccess = {
                messages = buildMessages(it.messages)
                uiState.value = TryData.Success(messages + summaries)
            }
        ).launchIn(viewModelScope)
    }

}
