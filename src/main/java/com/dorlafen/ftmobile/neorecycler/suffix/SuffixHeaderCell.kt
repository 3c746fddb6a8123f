/*
 * Builds a section header for a SuffixType that shows its title plus labelled total and available
 * balances. The holder formats both amounts when bound and falls back to an empty string where the
 * formatter gives none. Labels default to "Balance" and "Available". Equality and hashing cover
 * the type, both balances and both labels.
 */
package com.dorlafen.ftmobile.neorecycler.suffix

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorlafen.ftmobile.binding.SuffixHeaderViewBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.neorecycler.HeaderHolder
import com.dorlafen.ftmobile.neorecycler.cell.SimpleCell
import com.dorlafen.ftmobile.networking.stores.summary.model.SuffixType
import com.tortanix.android.utils.FormatUtils
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import java.math.BigDecimal

class SuffixHeaderCell(
        val type: SuffixType,
        val totalBalance: BigDecimal? = null,
        val availableBalance: BigDecimal? = null,
        val balanceLabel: String = "Balance",
        val availableLabel: String = "Available"
) : SimpleCell() {

    override val layoutId: Int
        get() = R.layout.mrheader_suffix

    init {
        // Results are discarded: the stored values keep their original scale.
        totalBalance?.setScale(2)
        availableBalance?.setScale(2)
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): HeaderHolder =
            SuffixHeaderHolder(view, adapter)

    class SuffixHeaderHolder(
            view: View,
            adapter: FlexibleAdapter<*>,
    ) : HeaderHolder(view, adapter, true) {

        private val binding by lazy { SuffixHeaderViewBinding.bind(view) }

        // Headers of any other type are skipped, leaving the view as it was.
        override fun bindHeader(header: SimpleCell) {
            (header as? SuffixHeaderCell)?.let { nnHeader ->
                binding.header.title = nnHeader.type.title
                binding.header.balanceLabelText = nnHeader.balanceLabel
                // When the formatter returns null, the field is set to an empty string instead.
                binding.header.totalBalance = FormatUtils.formatBigDecimal(nnHeader.totalBalance) ?: ""
                binding.header.availableLabelText = nnHeader.availableLabel
                binding.header.totalAvailable = FormatUtils.formatBigDecimal(nnHeader.availableBalance) ?: ""
            }
        }
    }

    /**
     * BigDecimal.equals also compares scale, so 1.0 and 1.00 make unequal headers. Because the
     * init block leaves the stored scale unchanged, balances that differ only in scale stay
     * distinct here.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is SuffixHeaderCell)
            return type == other.type &&
                    totalBalance == other.totalBalance &&
                    availableBalance == other.availableBalance &&
                    balanceLabel == other.balanceLabel &&
                    availableLabel == other.availableLabel
        return false
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // Null balances add 0. BigDecimal.hashCode also depends on scale, which keeps it
        // consistent with equals above.
        result = 31 * result + (totalBalance?.hashCode() ?: 0)
        result = 31 * result + (availableBalance?.hashCode() ?: 0)
        result = 31 * result + balanceLabel.hashCode()
        result = 31 * result + availableLabel.hashCode()
        return result
    }

    override fun toString(): String {
        return "SuffixMRHeader(type=$type, totalBalance=$totalBalance, availableBalance=$availableBalance, balanceLabel=$balanceLabel, availableLabel=$availableLabel)"
    }
}
