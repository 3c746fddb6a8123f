/*
 * Clickable container showing a large icon above or beside a text label (depending on the layout),
 * both taken from optional XML attributes when the view is built and both open to change later
 * through text and drawable.
 */
package com.dorlafen.ftmobile.view.newMaterial

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.LinearLayoutCompat

import com.dorlafen.ftmobile.ced.R.styleable as StyleableAttrs
import com.dorlafen.ftmobile.binding.ViewGiantButtonBinding
import com.dorlafen.ftmobile.ced.R

class GiantButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0) : LinearLayoutCompat(context, attrs, defStyleRes) {

  val binding by lazy { ViewGiantButtonBinding.bind(this) }

  var text: CharSequence
    set(value) {
      binding.textView.text = value
    }
    get() = binding.textView.text

  var drawable: Drawable
    set(value) {
      binding.imageView.setImageDrawable(value)
    }
    get() = binding.imageView.drawable

  init {
    // Marks the container itself as clickable, so a click listener set on this view receives
    // presses.
    isClickable = true
    inflate(context, R.layout.view_giant_button, this)
    context.theme.obtainStyledAttributes(
        attrs, StyleableAttrs.material, 0, 0
    ).apply {
      try {
        if (hasValue(R.styleable.material_obj_text)) text = getString(R.styleable.material_obj_text)!!
        if (hasValue(R.styleable.material_obj_drawable)) {
          // getResourceId falls back to -1 when the value is not a resource reference, and that id
          // cannot be resolved to a drawable.
          drawable = AppCompatResources.getDrawable(context, getResourceId(R.styleable.material_obj_drawable, -1))!!
        }
      } finally {
        recycle()
      }
    }

  }

}
