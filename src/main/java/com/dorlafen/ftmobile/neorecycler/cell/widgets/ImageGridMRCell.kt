package com.dorlafen.ftmobile.neorecycler.cell.widgets

import android.graphics.Bitmap
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import com.dorlafen.ftmobile.binding.GridImageViewBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.neorecycler.CellHolder
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell

/**  ImageGridMRCell
 *
 * A cell for a Recycler View containing an image.
 *
 * @param image: A bitmap holding the image
 * @param width: An integer with the width of the image holder
 * @param height: An integer with the height of the image holder; defaults to the width
 */
data class ImageGridMRCell(
    val image: Bitmap, val width: Int, val height: Int = width
) : TaggedCell() {

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): CellHolder =
        ImageGridViewHolder(view, adapter)

    override val layoutId: Int
        get() = R.layout.mrcell_grid_image


    // ViewHolder class for ImageGridMRCell
    class ImageGridViewHolder(view: View, adapter: FlexibleAdapter<*>) : CellHolder(view, adapter) {

        private val binding by lazy { GridImageViewBinding.bind(view) }

        override fun bindCell(cell: TaggedCell) {
            // A cell of another type is ignored and the view keeps whatever it showed before.
            if (cell !is ImageGridMRCell) return
            binding.gridImage.apply {
                // The holder size is set first, then the image, then adjustImageSize, so the
                // adjustment uses this cell's size and bitmap. A cell built with width 100 and no
                // height gets a 100 by 100 holder.
                this.setHolderSize(cell.width, cell.height)
                this.setImage(cell.image)
                this.adjustImageSize()
            }
        }
    }
}
