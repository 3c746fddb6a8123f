/*
 * Builds a list row with three text lines and an optional trailing indicator image. It inflates
 * its layout into itself and applies XML attributes from the material styleable. Every public
 * property reads and writes the bound child views directly, so the view keeps no state of its own.
 * The init block must call inflate before any setter, because the lazily created binding looks up
 * children that only exist after that call.
 */
package com.dorlafen.ftmobile.view.newMaterial

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.RelativeLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible

import com.dorlafen.ftmobile.ced.R.styleable as StyleableAttrs
import com.dorlafen.ftmobile.binding.ThreeLineDisclosureBinding
import com.dorlafen.ftmobile.ced.R

class TransferItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0) :
    RelativeLayout(context, attrs, defStyleRes) {

    /**
     * Declared before init so the lazy delegate is ready when init's setters use it.
     */
    private val binding by lazy {
        ThreeLineDisclosureBinding.bind(this)
    }

    var line1Text: CharSequence
        get() = binding.line1.text
        set(value) {
            binding.line1.text = value
        }

    var line2Text: CharSequence
        get() = binding.line2.text
        set(value) {
            binding.line2.text = value
        }

    var line3Text: CharSequence
        get() = binding.line3.text
        set(value) {
            binding.line3.text = value
        }

    var accessoryDrawawble: Drawable
        get() = binding.disclosureIndicator.drawable
        set(value) {
            binding.disclosureIndicator.setImageDrawable(value)
        }

    var showAccessory: Boolean
        get() = binding.disclosureIndicator.isVisible
        set(value) {
            binding.disclosureIndicator.isVisible = value
        }

    init {
        inflate(context, R.layout.view_transfer_item, this)
        // indices refer to entries of the material styleable
        context.theme.obtainStyledAttributes(attrs, StyleableAttrs.material, 0, 0).apply {
            try {
                if (hasValue(7)) {
                    line1Text = getString(7)!!
                }
                if (hasValue(9)) {
                    line2Text = getString(9)!!
                }
                if (hasValue(11)) {
                    line3Text = getString(11)!!
                }
                // Indicator visibility changes only when the attribute is present; otherwise the
                // visibility set in the layout stays.
                if (hasValue(1)) {
                    showAccessory = getBoolean(1, false)
                }
                if (hasValue(0)) {
                    // Visibility and image are set independently, so an image given in XML does
                    // not make a hidden indicator visible.
                    accessoryDrawawble = AppCompatResources.getDrawable(context, getResourceId(0, -1))!!
                }
            } finally {
                recycle()
            }

        }
    }
}
