/*
 * Compound view that draws a circle tinted by color, sized by size, with a selection mark shown or
 * hidden through cellSelected. An optional XML color attribute tints the circle once, during
 * construction.
 */
package com.dorlafen.ftmobile.view.newMaterial

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.dorlafen.ftmobile.ced.R.styleable as StyleableAttrs
import com.dorlafen.ftmobile.binding.CircleSelectedMarkBinding
import com.dorlafen.ftmobile.ced.R

class ColorPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0) : ConstraintLayout(context, attrs, defStyleRes) {

  private val binding: CircleSelectedMarkBinding by lazy { CircleSelectedMarkBinding.bind(this) }

  var color: Int = 0
    @ColorInt
    get() = field
    set(@ColorInt color) {
      field = color
      binding.circle.setColorFilter(color)
    }

  /**
   * Changes the existing layout params in place: the circle becomes size by size and the mark half
   * of that, so 48 gives a 24 by 24 mark (integer division, so 49 also gives 24).
   */
  var size: Int = 0
    set(value) {
      field = value
      binding.circle.layoutParams.apply {
        width = value
        height = value
      }
      binding.circle.requestLayout()
      binding.selectedMark.layoutParams.apply {
        width = value / 2
        height = value / 2
      }
      binding.selectedMark.requestLayout()
    }

  /**
   * Reads and writes the mark's visibility directly and has no field of its own.
   */
  var cellSelected: Boolean
    get() = binding.selectedMark.isVisible
    set(value) {
      binding.selectedMark.isVisible = value
    }


  init {
    inflate(context, R.layout.view_color_picker, this)
    context.theme.obtainStyledAttributes(
        attrs, StyleableAttrs.material, 0, 0
    ).apply {
      try {
        // sentinel meaning "no color given"
        val default = 0x1DEADFAD
        if (hasValue(R.styleable.material_obj_color)) {
          val color = getColor(R.styleable.material_obj_color, default)
          // The color is applied only when the attribute is present and is not the sentinel value.
          if (color != default) {
            binding.circle.setColorFilter(color)
          }
        }


      } finally {
        // Recycling inside finally returns the TypedArray even if reading an attribute throws.
        recycle()
      }
    }
  }
}
