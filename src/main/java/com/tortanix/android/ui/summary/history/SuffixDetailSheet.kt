/*
 * Shows one SummaryData as a bottom sheet of labelled rows grouped into sections. newInstance
 * stores the data in the arguments under "suffix_detail_data", onCreate reads it back into
 * suffixData, and onCreateView then uses it for the title and header color. onCreateView also
 * picks a section builder by subtype: share, loan or certificate. Each section is an ItemGroup
 * with an optional header item and a list of label/value rows, and it fixes its rows when it is
 * constructed.
 */
package com.tortanix.android.ui.summary.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorlafen.ftmobile.config.AppI18n
import com.dorlafen.ftmobile.networking.stores.summary.model.CertData
import com.dorlafen.ftmobile.networking.stores.summary.model.LoanData
import com.dorlafen.ftmobile.networking.stores.summary.model.ShareData
import com.dorlafen.ftmobile.networking.stores.summary.model.SummaryData
import com.dorlafen.ftmobile.view.widget.ExtendedFlexNavigationView.Item
import com.dorlafen.ftmobile.view.widget.ExtendedFlexNavigationView.ItemGroup
import com.dorlafen.ftmobile.view.widget.MBottomSheetDialog
import com.dorlafen.ftmobile.view.widget.SectionedFlexNavigationView
import com.tortanix.android.config.app.Configuration
import com.tortanix.android.utils.DateFormatters
import com.tortanix.android.utils.FormatUtils
import java.math.BigDecimal

class SuffixDetailSheet : MBottomSheetDialog() {

    companion object Factory {

        /**
         * The key written here must match the one read in onCreate, or onCreate gets no data.
         */
        fun newInstance(suffix: SummaryData): SuffixDetailSheet {
            val sheet = SuffixDetailSheet()
            sheet.arguments = Bundle().apply {
                putParcelable("suffix_detail_data", suffix)
            }
            return sheet
        }

    }

    /**
     * Assigned in onCreate and read in onCreateView, so the sheet must be created with arguments
     * holding the data under this key; if they are missing, the non-null cast in onCreate fails.
     */
    private lateinit var suffixData: SummaryData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        suffixData = arguments?.getParcelable<SummaryData>("suffix_detail_data") as SummaryData
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        setTitle("${suffixData.description} Details")
        setHeaderColor(suffixData.suffixColorAsHexString)

        val content = SectionedFlexNavigationView(requireContext())
        // Any subtype other than the three handled gets an empty section list, leaving only the
        // title and header.
        content.sections = (
            when (val data = suffixData) {
                is ShareData -> buildShareSections(data)
                is LoanData -> buildLoanSections(data)
                is CertData -> buildCertSections(data)
                else -> emptyList()
            }
        )
        addContent(content)

        return view
    }

    private fun buildCertSections(data: CertData): List<ItemGroup> =
        listOf(CertSection(data))

    /**
     * Builds the three fixed amount rows, appends a payment row when paymentInfo is present, and
     * then adds interest rate rows. When the loan has rate categories, each category with a
     * non-zero rate becomes a row in a separate section, and the loan-level rate is never shown.
     * For example, categories at 0 and 5.25 give one category row, and if every category is 0, no
     * rate is shown at all.
     */
    private fun buildLoanSections(data: LoanData): List<ItemGroup> {
        val loanItems = mutableListOf(
            Item.TwoItem("Balance", FormatUtils.formatBigDecimal(data.balance)),
            Item.TwoItem("Available", FormatUtils.formatBigDecimal(data.availableBalance)),
            Item.TwoItem("Payoff", FormatUtils.formatBigDecimal(data.payoff)),
        )

        // Shows either the translated "satisfied" text or the amount followed by "due" and the
        // short-formatted due date.
        data.paymentInfo?.also { paymentInfo ->
            loanItems += Item.TwoItem(
                "Payment",
                if (paymentInfo.paymentSatisfied) {
                    AppI18n.translate("summary.loanDetail.paymentSatisfied")
                } else {
                    "${FormatUtils.formatBigDecimal(paymentInfo.paymentAmount)} due ${
                        DateFormatters.shortDateFormatter.format(paymentInfo.dueDate)
                    }"
                }
            )
        }

        // Rate categories go into their own section; a single rate is shown with the loan items.
        val rateCategoryItems = mutableListOf<Item>()
        if (data.interestCategories.isNotEmpty()) {
            // Zero is tested with compareTo rather than equals, so values like 0.00 and 0 both
            // count as zero regardless of scale.
            data.interestCategories
                .filter { BigDecimal.ZERO.compareTo(it.interestRate) != 0 }
                .forEach { category ->
                    rateCategoryItems += Item.TwoItem(
                        category.description,
                        ("(" + FormatUtils.parseAndFormatCurrency(category.currentBalance) +
                                ") @ " + HistoryFragment.percentFormat.format(category.interestRate))
                    )
                }
        } else if (BigDecimal.ZERO.compareTo(data.interestRate) != 0) {
            loanItems += Item.TwoItem(
                "Interest Rate",
                HistoryFragment.percentFormat.format(data.interestRate)
            )
        }

        // The loan section is always first; the rate category section follows only if at least one
        // row survived the filter.
        val sections = mutableListOf<ItemGroup>(
            LoanItemsSection(loanItems)
        )
        if (rateCategoryItems.isNotEmpty()) {
            sections.add(RateCategorySection(rateCategoryItems))
        }

        return sections
    }

    /**
     * Always holds the balance section, and appends wire details only when the summary feature
     * flag allows them and the share has a cross-reference number.
     */
    private fun buildShareSections(data: ShareData): List<ItemGroup> {
        val sections = mutableListOf<ItemGroup>(
            ShareSection(data)
        )

        Configuration.tortanixConfig.features.summary.also { summaryFeatures ->
            if (summaryFeatures.showWireInfoButton && data.crossReferenceNumber != null) {
                // A blank feature routing number, such as "  ", falls back to the base
                // configuration's routing number.
                val routingNumber = if (summaryFeatures.wireRoutingNumber.isNotBlank())
                    summaryFeatures.wireRoutingNumber
                else
                    Configuration.tortanixConfig.base.routingNumber
                sections.add(
                    WireInfoSection(data, routingNumber)
                )
            }
        }

        return sections
    }

    /**
     * Shows balance, maturation date and rate.
     */
    class CertSection(data: CertData) : ItemGroup {

        private val items = listOf(
            Item.TwoItem(
                "Balance",
                FormatUtils.formatBigDecimal(data.balance)
            ),
            Item.TwoItem(
                "Matures",
                DateFormatters.shortDateFormatter.format(data.maturationDate)
            ),
            Item.TwoItem(
                "Rate",
                HistoryFragment.percentFormat.format(data.rate)
            )
        )

        /**
         * Each call returns the same list built at construction.
         */
        override fun getExtraItems(): List<Item.TwoItem> = items
    }

    class ShareSection(data: ShareData) : ItemGroup {

        private val items = listOf(
            Item.TwoItem(
                "Balance",
                FormatUtils.formatBigDecimal(data.balance)
            ),
            Item.TwoItem(
                "Available",
                FormatUtils.formatBigDecimal(data.availableBalance)
            )
        )

        override fun getExtraItems(): List<Item.TwoItem> = items
    }

    /**
     * Holds no header, so its rows appear directly under the sheet title.
     */
    class LoanItemsSection(private val items: List<Item.TwoItem>) : ItemGroup {
        override fun getExtraItems(): List<Item.TwoItem> = items
    }

    /**
     * Holds the category rows under a translated header.
     */
    class RateCategorySection(private val items: List<Item>) : ItemGroup {

        private val header = Item.Header(AppI18n.translate("cards.loan.rate.categories"))

        override fun getLeadingItem(): Item.Header = header

        override fun getExtraItems(): List<Item> = items
    }

    /**
     * The account number uses !!, so this section relies on the caller having checked that
     * crossReferenceNumber is non-null. Constructing it with a null value throws.
     */
    class WireInfoSection(
        data: ShareData,
        routingNumber: String
    ) : ItemGroup {

        private val header = Item.Header("Wire Info")
        private val items = listOf(
            Item.TwoItem(
                "Account #",
                data.crossReferenceNumber!!
            ),
            Item.TwoItem(
                "Routing #",
                routingNumber
            )
        )

        override fun getLeadingItem(): Item.Header = header

        override fun getExtraItems(): List<Item.TwoItem> = items
    }

}
