/*
 * Shows a bottom-sheet form for filtering transaction history and hands the chosen filter back to
 * the target fragment. FilterForm builds its sections once from filterInfo, filling each item from
 * it or from defaults, and buildFilterInfo reads the items back into a new HistoryFilterInfo. The
 * filter moves in a round trip: onCreate restores it from the saved bundle, onCreateView builds
 * the form from it, and onSaveInstanceState writes the form's live values back under
 * FILTER_INFO_KEY. The Apply button reports through the target fragment's onActivityResult and
 * then dismisses the sheet.
 */
package com.tortanix.android.ui.summary.history

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorlafen.ftmobile.config.AppI18n
import com.dorlafen.ftmobile.networking.stores.history.model.request.DateFilterType
import com.dorlafen.ftmobile.networking.stores.history.model.request.HistoryFilterInfo
import com.dorlafen.ftmobile.utils.DateValidatorPointBackward
import com.dorlafen.ftmobile.view.widget.ExtendedFlexNavigationView.Item
import com.dorlafen.ftmobile.view.widget.ExtendedFlexNavigationView.ItemGroup
import com.dorlafen.ftmobile.view.widget.SectionedFlexNavigationView
import com.dorlafen.ftmobile.view.widget.MBottomSheetDialog
import org.threeten.bp.LocalDate

class HistoryFilterSheet : MBottomSheetDialog() {

    // === Member Fields ===========================================================================

    lateinit var filters: FilterForm
    /**
     * Seeds the form; it is read only when the view is created, so setting it later does not
     * change a form already shown.
     */
    var filterInfo: HistoryFilterInfo? = null

    // === Methods =================================================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On re-creation the restored value replaces any value set by the caller, and it becomes
        // null if the bundle holds no entry under the key.
        savedInstanceState?.let {
            filterInfo = it.getSerializable(FILTER_INFO_KEY) as HistoryFilterInfo?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // filters is assigned only here, so onCreateView must have run before onSaveInstanceState
        // or the Apply button reads it.
        filters = FilterForm(filterInfo)
        addContent(filters)

        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the current item values rather than the original filterInfo, so unapplied edits
        // survive re-creation.
        outState.putSerializable(FILTER_INFO_KEY, filters.buildFilterInfo())

        super.onSaveInstanceState(outState)
    }

    // === Inner Classes ===========================================================================

    inner class FilterForm(info: HistoryFilterInfo?, attrs: AttributeSet? = null) : SectionedFlexNavigationView(context!!, attrs) {

        // Sections
        val dateFilter = DateFilterSection()
        val amountFilter = AmountFilterSection()
        val includeFilter = TransactionFilterSection()

        // === Constructors ========================================================================

        init {
            // List order sets the display order, with the Apply button last; hasActiveFilter walks
            // this same list.
            sections = listOf(dateFilter, amountFilter, includeFilter, ApplySection())

            // Init from conf. info
            info?.let {
                amountFilter.apply {
                    // A null bound becomes empty text, which buildFilterInfo turns back into null,
                    // so the round trip is lossless.
                    amountLowInput.text = it.amountLow?.toString() ?: ""
                    amountHighInput.text = it.amountHigh?.toString() ?: ""

                    checkLowInput.text = it.checkLow ?: ""
                    checkHighInput.text = it.checkHigh ?: ""
                }

                dateFilter.apply {
                    // Goes through the custom setter, which checks the matching radio and enables
                    // the date items only for RANGE.
                    dateFilterType = it.dateFilterType
                    // A missing start or end date falls back to today.
                    startDate.date = it.startDateISO ?: LocalDate.now()
                    endDate.date = it.endDateISO ?: LocalDate.now()
                }

                includeFilter.apply {
                    // A missing flag counts as included, which matches what reset() restores.
                    depositsOption.checked = it.depositsEnabled ?: true
                    withdrawalsOption.checked = it.withdrawalsEnabled ?: true
                }
            }
        }

        // === Local Methods =======================================================================

        fun hasActiveFilter(): Boolean {

            // Returns true if any radio is checked, any amount or check field is non-blank, or
            // either transaction box is unchecked; a form left at its defaults returns false.
            var anyActive = false

            sections.forEach { section ->
                when (section) {

                    is DateFilterSection -> {
                        // Only the radios count here; the start and end date items always hold a
                        // value, so they cannot signal a filter.
                        anyActive = anyActive || section.getExtraItems().filterIsInstance<Item.Radio>()
                            .any { it.checked }
                    }

                    is AmountFilterSection -> {
                        anyActive = anyActive || section.getExtraItems().any { it.text.isNotBlank() }
                    }

                    is TransactionFilterSection -> {
                        // An unchecked box means that transaction kind is excluded, so it counts
                        // as an active filter.
                        anyActive = anyActive || section.getExtraItems().any { !it.checked }
                    }

                    else -> { }
                }
            }

            return anyActive
        }

        /**
         * A bad or blank amount becomes null through toBigDecimalOrNull: "12.50" gives 12.50,
         * while "abc" gives null. Check bounds stay text, and a blank one becomes null. Both dates
         * are always included, even when the type is not RANGE.
         */
        fun buildFilterInfo(): HistoryFilterInfo = HistoryFilterInfo(
            amountLow = amountFilter.amountLowInput.text.toBigDecimalOrNull(),
            amountHigh = amountFilter.amountHighInput.text.toBigDecimalOrNull(),

            checkLow = amountFilter.checkLowInput.text.ifBlank { null },
            checkHigh = amountFilter.checkHighInput.text.ifBlank { null },

            dateFilterType = dateFilter.dateFilterType,
            startDateISO = dateFilter.startDate.date,
            endDateISO = dateFilter.endDate.date,

            depositsEnabled = includeFilter.depositsOption.checked,
            withdrawalsEnabled = includeFilter.withdrawalsOption.checked
        )

        // === Nested Classes ======================================================================

        inner class AmountFilterSection : ItemGroup {

            // Members
            val checkLowInput = Item.EditText(AppI18n.translate("historyfilter.modal.input.check.low"))
            val checkHighInput = Item.EditText(AppI18n.translate("historyfilter.modal.input.check.high"))

            val amountLowInput = Item.FilteredEditText(AppI18n.translate("historyfilter.modal.input.amount.low"), filterEnabled = true)
            val amountHighInput = Item.FilteredEditText(AppI18n.translate("historyfilter.modal.input.amount.high"), filterEnabled = true)

            // List order is also the order reset() clears the fields.
            private val inputs = listOf(checkLowInput, checkHighInput, amountLowInput, amountHighInput)

            // === Listeners ===================================================

            override fun reset() = getExtraItems().forEach {
                it.text = ""
            }

            // Override Members

            override fun getExtraItems(): List<Item.EditText> = inputs
        }

        inner class TransactionFilterSection : ItemGroup {

            // Members
            val depositsOption = Item.GroupedCheckbox(AppI18n.translate("historyfilter.modal.input.deposits"), this)
            val withdrawalsOption = Item.GroupedCheckbox(AppI18n.translate("historyfilter.modal.input.withdrawals"), this)

            private val transactionsLabel = Item.Header(AppI18n.translate("historyfilter.modal.label.transactions"))

            private val options = listOf(depositsOption, withdrawalsOption)

            // === Listeners ===================================================

            override fun reset() = getExtraItems().forEach {
                it.checked = true
            }

            /**
             * The cast assumes every tappable item in this section is a checkbox; the row is
             * redrawn so the new state shows at once.
             */
            override fun onItemTapped(item: Item) = with(item as Item.Checkbox) {
                checked = !checked
                adapter.refreshItem(item)
            }

            // Override Members

            override fun getLeadingItem(): Item.Header = transactionsLabel

            override fun getExtraItems(): List<Item.Checkbox> = options
        }

        inner class DateFilterSection : ItemGroup {

            // Members
            var dateFilterType: DateFilterType? = null
            // Derived from the position of the checked radio option
            get() = when (getExtraItems().filterIsInstance<Item.Radio>().indexOfFirst { it.checked }) {
                // The index counts only radios, in the order of options. For example, if
                // currentMonthOption is checked, the index is 1 and the result is CURRENT_MONTH;
                // if no radio is checked, the index is -1 and the result is null.
                0 -> DateFilterType.LAST_30
                1 -> DateFilterType.CURRENT_MONTH
                2 -> DateFilterType.CURRENT_AND_PREVIOUS
                3 -> DateFilterType.RANGE

                else -> null
            }
            set(value) {
                // This compares against the last assigned value, not the getter's derived value,
                // so a radio the user tapped directly does not change field.
                if (field == value) return

                val radioItem = when (value) {
                    DateFilterType.LAST_30 -> last30Option
                    DateFilterType.CURRENT_MONTH -> currentMonthOption
                    DateFilterType.CURRENT_AND_PREVIOUS -> currentPreviousMonthOption
                    DateFilterType.RANGE -> dateRangeOption

                    else -> null
                }

                // A non-null type checks its radio through onItemTapped, which also toggles the date
                // items and refreshes rows. Null only unchecks every radio.
                radioItem?.also(this::onItemTapped) ?:
                    getExtraItems().filterIsInstance<Item.Radio>().forEach { it.checked = false }

                field = value
            }

            /**
             * The order of these four radios in options must match the index mapping in the getter
             * above.
             */
            private val last30Option = Item.Radio(AppI18n.translate("historyfilter.modal.input.last30"), this)
            private val currentMonthOption = Item.Radio(AppI18n.translate("historyfilter.modal.input.currentmonth"), this)
            private val currentPreviousMonthOption = Item.Radio(AppI18n.translate("historyfilter.modal.input.currentpreviousmonth"), this)
            private val dateRangeOption = Item.Radio(AppI18n.translate("historyfilter.modal.input.daterange"), this)

            /**
             * fragmentManager is force-unwrapped, so this section can only be built while the
             * dialog is attached.
             */
            val startDate = Item.Date(
                AppI18n.translate("historyfilter.modal.input.date.start"),
                validator = DateValidatorPointBackward.CREATOR.createForToday(), fragmentManager = fragmentManager!!
            )

            val endDate = Item.Date(
                AppI18n.translate("historyfilter.modal.input.date.end"),
                validator = DateValidatorPointBackward.CREATOR.createForToday(), fragmentManager = fragmentManager!!
            )

            private val dateRangeLabel = Item.Header(AppI18n.translate("historyfilter.modal.label.daterange"))

            private val options = listOf(last30Option, currentMonthOption, currentPreviousMonthOption, dateRangeOption, startDate, endDate)

            // === Listeners ===================================================

            override fun reset() = with(getExtraItems().filterIsInstance<Item.Radio>()) {

                // Uncheck all options
                forEach { it.checked = false }

                startDate.enabled = false
                endDate.enabled = false
            }

            /**
             * Tapping a radio that is already checked does nothing, so a tap never leaves the
             * group with no selection. Only reset() or a null dateFilterType clears every radio.
             */
            override fun onItemTapped(item: Item): Unit = with(item as Item.Radio) {
                if (checked) return

                // Uncheck other options
                group.getExtraItems().filterIsInstance<Item.Radio>().forEach { it.checked = false }

                checked = true

                // The date pickers are editable only while the range option is selected.
                startDate.enabled = dateRangeOption.checked
                endDate.enabled = dateRangeOption.checked

                // Every row in the group is refreshed, because checking one radio changes the
                // others and the date items' enabled state.
                group.getExtraItems().forEach(adapter::refreshItem)
            }

            // Override Members

            override fun getLeadingItem(): Item.Header = dateRangeLabel

            override fun getExtraItems(): List<Item> = options
        }

        inner class ApplySection : ItemGroup {

            // Members
            private val applyOption = Item.Button("Apply") {

                // The result code is always RESULT_OK. An Intent is sent only if some filter is
                // active and, for RANGE, the start is not after the end. For example, a RANGE
                // whose start follows its end sends null data, just as an untouched form does.
                targetFragment?.onActivityResult(
                    targetRequestCode, Activity.RESULT_OK,
                    if (hasActiveFilter() && (dateFilter.dateFilterType != DateFilterType.RANGE || dateFilter.startDate.date <= dateFilter.endDate.date)) {
                        Intent().putExtra(FILTER_INFO_KEY, filters.buildFilterInfo())

                    } else null
                )

                // The sheet closes whether or not a filter was returned, and nothing happens if no
                // target fragment is set.
                dismiss()
            }

            private val options = listOf(applyOption)

            // Override Members

            override fun getExtraItems(): List<Item.Button> = options
        }
    }

    // === Companion Objects =======================================================================

    companion object {

        /**
         * Used both as the saved-state bundle key and as the extra name in the result Intent.
         */
        const val FILTER_INFO_KEY = "FILTER_INFO"
    }
}
