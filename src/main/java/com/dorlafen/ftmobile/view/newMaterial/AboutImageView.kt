/*
 * Compound view holding one image: resId chooses the image resource, and style gives it a white
 * background for LIGHT or the branding login color for any other style.
 */
package com.dorlafen.ftmobile.view.newMaterial

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet

import androidx.appcompat.widget.LinearLayoutCompat

import com.dorlafen.ftmobile.binding.ImageLayoutBinding
import com.dorlafen.ftmobile.ced.R
import com.tortanix.android.config.app.Configuration
import com.tortanix.android.config.app.ThemeStyle

class AboutImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0) : LinearLayoutCompat(context, attrs, defStyleRes) {

  val binding by lazy { ImageLayoutBinding.bind(this) }

  /**
   * A Kotlin property initializer does not call the custom setter, so no image is set until resId
   * is assigned.
   */
  var resId = -1
    set(value) {
      field = value
      binding.imageView.setImageResource(value)

    }


  var style: ThemeStyle = ThemeStyle.LIGHT
    set(value) {
      field = value
      binding.imageView.setBackgroundColor(if (value == ThemeStyle.LIGHT) Color.WHITE else Configuration.branding.loginBackground)
    }

  init {
    inflate(context, R.layout.view_about_image, this)
    // Inflating must come first, because the lazy binding is first used here and binds to the
    // inflated children.
    background = binding.rootLayout.background
  }


}
