/*
 * Lets the user pick a month within the last ten years and reports the choice by calling the
 * target fragment's onActivityResult, then dismisses itself. setupMonths, run from onViewCreated,
 * builds twelve month labels in three rows of four, wires the year arrows and the filter-options
 * button, and selects the current year. showYear keeps the year in range, updates the arrows and
 * calls updateMonthStates so that future months cannot be picked. The shown year is saved in the
 * instance state and reapplied in onViewStateRestored.
 */
package com.tortanix.android.ui.summary.history

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dorlafen.ftmobile.binding.MonthPickerBinding
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView
import eu.davidea.flexibleadapter.utils.DrawableUtils
import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.tortanix.android.utils.MDialogFragment
import org.threeten.bp.LocalDate
import org.threeten.bp.Month
import org.threeten.bp.format.TextStyle
import java.util.Locale

class HistoryMonthPickerDialogFragment : MDialogFragment<MonthPickerBinding>(), TortanixNeoRecyclerView.OnInteractionListener {

    /**
     * This is captured once per fragment instance, and the year range and the future-month check
     * both measure against it.
     */
    private val now = LocalDate.now()

    /**
     * It starts at 0 so that the first showYear call with a real year is not skipped by the
     * equality check.
     */
    private var selectedYear: Int = 0
    private lateinit var months: List<TextView>

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MonthPickerBinding {
        return MonthPickerBinding.inflate(inflater, container, false)
    }

    private fun showYear(year: Int) {
        if (selectedYear == year) return
        // Only years from now.year - 10 to now.year inclusive are accepted. Steps past either end
        // from the arrow buttons are ignored.
        if (year < now.year - 10) return
        if (year > now.year) return

        selectedYear = year
        binding.year.text = year.toString()

        // At the range ends the arrow is disabled and dimmed to half alpha: the previous arrow at
        // now.year - 10 and the next arrow at now.year.
        binding.previousYear.isEnabled = year > now.year - 10
        binding.previousYear.animate().alpha(if (binding.previousYear.isEnabled) 1f else .5f).start()

        binding.nextYear.isEnabled = year < now.year
        binding.nextYear.animate().alpha(if (binding.nextYear.isEnabled) 1f else .5f).start()

        updateMonthStates()
    }

    private fun setupMonths() {
        months = (1..12).map { month ->
            val textView = TextView(context)
            textView.text = Month.of(month).getDisplayName(TextStyle.SHORT_STANDALONE, Locale.getDefault())
            textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
            textView.textSize = 20f
            textView.setPadding(16, 12, 16, 12)
            // Width and height convert 75 and 50 dp to pixels, while the padding values are raw
            // pixels.
            textView.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75f, textView.resources.displayMetrics).toInt()
            textView.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, textView.resources.displayMetrics).toInt()
            textView.isClickable = true

            textView.setOnClickListener {
                // selectedYear is read when the click happens, so the label reports the year
                // currently shown along with its own month number from 1 to 12. Without a target
                // fragment nothing is reported, but the dialog still closes.
                val targetFragment: Fragment? = targetFragment

                if (targetFragment != null) {
                    val intentData = Intent()
                        .putExtra("MONTH_PICKER_YEAR", selectedYear)
                        .putExtra("MONTH_PICKER_MONTH", month)
                    targetFragment.onActivityResult(targetRequestCode, Activity.RESULT_OK, intentData)
                }

                dismiss()
            }

            return@map textView
        }

        showYear(now.year)

        // subList end indices are exclusive, so the rows get months 1–4, 5–8 and 9–12.
        months.subList(0, 4).forEach { textView: TextView ->
            binding.monthRow1.addView(textView)
        }

        months.subList(4, 8).forEach { textView: TextView ->
            binding.monthRow2.addView(textView)
        }

        months.subList(8, 12).forEach { textView: TextView ->
            binding.monthRow3.addView(textView)
        }

        binding.previousYear.setOnClickListener {
            showYear(selectedYear - 1)
        }

        binding.nextYear.setOnClickListener {
            showYear(selectedYear + 1)
        }

        binding.filterOptions.setOnClickListener {
            val targetFragment: Fragment? = targetFragment
            if (targetFragment != null) {
                // This reports RESULT_OK with null data, which tells it apart from a month choice.
                targetFragment.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
            }

            dismiss()
        }
    }

    private fun updateMonthStates() {
        months.forEachIndexed { i, textView ->
            val monthValue = i + 1

            // Months after the current one are disabled in the current year
            if (monthValue > now.monthValue) {
                // Uses >= so a later year would disable these months as well, although showYear
                // never goes past now.year.
                if (selectedYear >= now.year) {
                    // For example, if now is in month 5, months 6 to 12 are disabled and dimmed
                    // while now.year is shown, and enabled again for any earlier year.
                    textView.isEnabled = false
                    textView.foreground = null
                    textView.animate().alpha(.5f).start()
                } else {
                    textView.isEnabled = true
                    textView.foreground = DrawableUtils.getSelectableItemBackground(context)
                    textView.animate().alpha(1f).start()
                }
            } else {
                textView.isEnabled = true
                textView.foreground = DrawableUtils.getSelectableItemBackground(context)
                textView.animate().alpha(1f).start()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The year is stored under the same key as the result extra and read back in
        // onViewStateRestored.
        outState.putInt("MONTH_PICKER_YEAR", selectedYear)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupMonths()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // On first creation setupMonths has already selected now.year, so this call returns early.
        val year = savedInstanceState?.getInt("MONTH_PICKER_YEAR") ?: now.year

        showYear(year)
    }

    override fun onItemInteraction(position: Int, section: CellSection, cell: TaggedCell): Boolean {
        val targetFragment: Fragment? = targetFragment
        if (targetFragment != null) {
            // Position 0 maps to month 1, and the choice is reported the same way as a month label
            // click.
            val month = position + 1
            val intentData = Intent()
                .putExtra("MONTH_PICKER_YEAR", selectedYear)
                .putExtra("MONTH_PICKER_MONTH", month)
            targetFragment.onActivityResult(targetRequestCode, Activity.RESULT_OK, intentData)
        }

        dismiss()

        return true
    }
}
