/*
 * Builds a clickable row holding an image and a label. It inflates its layout into itself, then
 * fills the text and icon from XML attributes of the material styleable. Text and drawable have no
 * state of their own and only read or write the bound child views. Tint is the only stored value,
 * and its setter recolours both children.
 */
package com.dorlafen.ftmobile.view.newMaterial

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.LinearLayoutCompat

import com.dorlafen.ftmobile.ced.R.styleable as StyleableAttrs
import com.dorlafen.ftmobile.binding.ImageTextBinding
import com.dorlafen.ftmobile.ced.R
import com.tortanix.android.config.app.Configuration

class LoginButtonView @JvmOverloads constructor(context: Context, set: AttributeSet? = null, defStyleRes: Int = 0) :
    LinearLayoutCompat(context, set, defStyleRes) {

    /**
     * Declared above init so the lazy delegate already exists when init's setters read it. It must
     * first be used after inflate has added the children it looks up.
     */
    val binding by lazy {
        ImageTextBinding.bind(this)
    }

    init {
        isClickable = true
        inflate(context, R.layout.view_login_button, this)
        // indices refer to entries of the material styleable
        context.theme.obtainStyledAttributes(set, StyleableAttrs.material, 0, 0).apply {

            try {

                if (hasValue(18)) {
                    text = getString(18)!!
                }

                if (hasValue(4)) {
                    drawable = AppCompatResources.getDrawable(context, getResourceId(4, -1))!!
                }

            } finally {
                recycle()
            }

        }
    }

    var text: CharSequence
        get() = binding.textView.text
        set(value) {
            binding.textView.text = value
        }

    var drawable: Drawable
        get() = binding.imageView.drawable
        set(value) {
            binding.imageView.setImageDrawable(value)
        }

    /**
     * The initializer writes the backing field without running the setter, so the children keep
     * their layout colours until tint is assigned.
     */
    var tint: Int = Configuration.branding.tint
        set(value) {
            field = value
            binding.imageView.setColorFilter(value, PorterDuff.Mode.SRC_IN)
            binding.textView.setTextColor(value)
        }

    fun setDrawable(resId: Int) {
        binding.imageView.setImageResource(resId)

    }
}
