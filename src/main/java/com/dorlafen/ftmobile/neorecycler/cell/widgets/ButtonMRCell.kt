package com.dorlafen.ftmobile.neorecycler.cell.widgets

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorlafen.ftmobile.binding.FlatButtonViewBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.neorecycler.CellHolder
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

/**
 * An [TaggedCell] that displays a flat button with optional onClick
 *
 * @property text The text of the button
 * @property onClick An optional no-return-value onClick method that defaults to null
 */
data class ButtonMRCell(
    val text: String,
    var onClick: (() -> Unit)? = null
) : TaggedCell() {
    /**
     * onClick is a constructor property, so it takes part in equals. Function values compare by
     * reference, so cells with different lambdas differ even with the same text.
     */
    override val layoutId = R.layout.mrcell_button
    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): CellHolder = ButtonViewHolder(view, adapter)

    /**
     * View holder for [ButtonMRCell] - `mrcell_button`
     *
     * @property binding The View binding
     * @sample ButtonViewHolder.binding
     */
    class ButtonViewHolder(view: View, adapter: FlexibleAdapter<*>) :
        CellHolder(view, adapter) {
        /**
         * View binding for [ButtonMRCell] - `mrcell_button`
         *
         * @property flatButton The flat button
         * @sample FlatButtonViewBinding.flatButton
         */
        private val binding: FlatButtonViewBinding by lazy { FlatButtonViewBinding.bind(view) }

        override fun bindCell(cell: TaggedCell) {
            if (cell !is ButtonMRCell) return

            binding.flatButton.text = cell.text
            // A listener is always set, replacing any earlier one, and it always calls the
            // holder's onClick first.
            cell.onClick?.let {
                binding.flatButton.setOnClickListener {
                    onClick(it)
                    // onClick is read again at click time because it is a var. A later change
                    // applies only if it was non-null at bind.
                    cell.onClick?.invoke()
                }
            } ?: binding.flatButton.setOnClickListener { onClick(it) }
        }
    }
}
