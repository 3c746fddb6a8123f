/*
 * Image cell for a grid: setHolderSize fixes the container size, setImage shows a bitmap, and
 * adjustImageSize then makes the cell square and insets the image inside it.
 */
package com.dorlafen.ftmobile.view.newMaterial

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.dorlafen.ftmobile.binding.RelativeImageBinding
import com.dorlafen.ftmobile.ced.R

class GridImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0) : RelativeLayout(context, attrs, defStyleRes) {

  private val binding by lazy { RelativeImageBinding.bind(this) }

  init {
    inflate(context, R.layout.view_grid_image, this)
  }


  fun setImage(image: Bitmap) {
    binding.image.setImageBitmap(image)
  }

  fun setHolderSize(width: Int, height: Int) {
    // Replaces the params with new RelativeLayout params, which drops any margins or rules set
    // before.
    binding.container.layoutParams = LayoutParams(width, height)
    binding.container.requestLayout()
  }

  /**
   * Squares the container using its width and insets the image by its left margin on each side, so
   * a width of 300 with a margin of 10 gives a 280 by 280 image. The width must be an exact pixel
   * size, as set by setHolderSize, and the image's params must be margin params, or the cast
   * throws.
   */
  fun adjustImageSize() {
    val margin = (binding.image.layoutParams as ViewGroup.MarginLayoutParams).leftMargin

    binding.container.layoutParams.height = binding.container.layoutParams.width

    binding.image.layoutParams.height = (binding.container.layoutParams.height - 2 * margin)
    binding.image.layoutParams.width = (binding.container.layoutParams.width - 2 * margin)

    binding.container.requestLayout()
  }
}
