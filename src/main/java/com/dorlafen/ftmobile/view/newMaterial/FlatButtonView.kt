/*
 * Button container that inflates its layout, copies an optional XML text attribute into the inner
 * button, and turns inner button clicks into clicks on this view, so listeners are set on the
 * container.
 */
package com.dorlafen.ftmobile.view.newMaterial

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.LinearLayoutCompat

import com.dorlafen.ftmobile.ced.R.styleable as StyleableAttrs
import com.dorlafen.ftmobile.binding.FlatButtonContainerBinding
import com.dorlafen.ftmobile.ced.R

class FlatButtonView : LinearLayoutCompat {

  val binding by lazy { FlatButtonContainerBinding.bind(this) }

  var text: CharSequence
    set(value) {
      binding.flatButton.text = value
    }
    get() = binding.flatButton.text

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
  /**
   * Inflating and reading attributes happen here, the only constructor that does them, and the
   * two-argument constructor delegates to it.
   */
  constructor(context: Context, attrs: AttributeSet?, defStyleRes: Int) : super(context, attrs, defStyleRes) {
    this.inflateView(attrs)
  }

  private fun inflateView(attrs: AttributeSet?) {
    inflate(context, R.layout.view_flat_button, this)
    context.theme.obtainStyledAttributes(
        attrs, StyleableAttrs.material, 0, 0
    ).apply {

      try {

        if (hasValue(R.styleable.material_obj_text))
          // getString can return null when the value is not a string, and the !! then throws.
          text = getString(R.styleable.material_obj_text)!!

      } finally {
        recycle()
      }
    }


    // forward clicks on the inner button to this view
    binding.flatButton.setOnClickListener { callOnClick() }

  }
}
