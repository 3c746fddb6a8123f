package com.dorlafen.ftmobile.neorecycler.cell.aboutimage

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorlafen.ftmobile.binding.AboutImageBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.neorecycler.CellHolder
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.tortanix.android.config.app.ThemeStyle
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

/**
 * An [TaggedCell] that displays an image and always uses the layout `mrcell_about_image`
 *
 * @property imageID The ID of the image to display
 * @property style An [ThemeStyle] with default [ThemeStyle.LIGHT]
 */
data class AboutImageMRCell(
    val imageID: Int,
    val style: ThemeStyle = ThemeStyle.LIGHT
) : TaggedCell() {
    /**
     * layoutId is set in the class body, so it is not part of the generated equals and hashCode.
     * Two cells with the same imageID and style compare equal.
     */
    override val layoutId = R.layout.mrcell_about_image
    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): CellHolder = AboutImageViewHolder(view, adapter)

    /**
     * View holder for [AboutImageMRCell]
     *
     * @property binding The View binding
     * @sample AboutImageMRCell.AboutImageViewHolder.binding
     */
    class AboutImageViewHolder(view: View, adapter: FlexibleAdapter<*>) : CellHolder(view, adapter) {
        /**
         * View binding for [AboutImageMRCell] - `mrcell_about_image`
         *
         * @property aboutImage The image to display
         * @sample AboutImageBinding.aboutImage
         */
        private val binding: AboutImageBinding by lazy { AboutImageBinding.bind(view) }
        // The binding is created lazily on the first bind and reused for every later bind of this
        // holder.
        override fun bindCell(cell: TaggedCell) {
            // A cell of any other type is ignored. The views then keep whatever an earlier bind
            // put in them.
            if (cell !is AboutImageMRCell) return

            binding.aboutImage.resId = cell.imageID
            binding.aboutImage.style = cell.style
        }
    }
}
