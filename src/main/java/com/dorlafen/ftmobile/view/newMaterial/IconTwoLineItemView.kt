/*
 * Shows a row with an image, two text lines and a disclosure accessory, using a layout inflated
 * into this view. The constructor inflates the layout, then applies XML attributes through the
 * same properties and setters that callers use. The binding is created lazily on first use after
 * inflation. Unlike the three-line view, setting an image here does not change its visibility, and
 * the accessory attribute does not add a selectable foreground.
 */
package com.dorlafen.ftmobile.view.newMaterial

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.dorlafen.ftmobile.ced.R.styleable as StyleableAttrs
import com.dorlafen.ftmobile.binding.TwoLineDisclosureItemBinding
import com.dorlafen.ftmobile.ced.R

class IconTwoLineItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0) : LinearLayoutCompat(context, attrs, defStyleRes) {
    private val binding by lazy { TwoLineDisclosureItemBinding.bind(this) }

    var line1Text: CharSequence
        get() = binding.line1.text
        set(value) {
            binding.line1.text = value
        }

    var line2Text: CharSequence
        get() = binding.line2.text
        set(value) {
            binding.line2.text = value
            // Blank text hides the second line, and non-blank text shows it again.
            binding.line2.isVisible = !value.isBlank()
        }

    var showAccessory: Boolean
        get() = binding.disclosureIndicator.visibility == VISIBLE
        set(value) {
            binding.disclosureIndicator.visibility = if (value) VISIBLE else GONE
        }

    var accessoryDrawawble: Drawable
        get() = binding.disclosureIndicator.drawable
        set(value) {
            binding.disclosureIndicator.setImageDrawable(value)
        }

    init {
        View.inflate(context, R.layout.view_icon_two_line_item, this)
        val a = context.theme.obtainStyledAttributes(attrs, StyleableAttrs.material, 0, 0)

        try {
            // Attribute indices within the material styleable
            if (a.hasValue(4)) {
                setImageDrawable(AppCompatResources.getDrawable(context, a.getResourceId(4, -1))!!)
            }

            if (a.hasValue(7)) {
                line1Text = a.getString(7)!!
            }

            if (a.hasValue(9)) {
                line2Text = a.getString(9)!!
            }

            if (a.hasValue(1)) {
                // This applies only when the attribute is present. Otherwise the indicator keeps
                // the visibility set in the inflated layout.
                showAccessory = a.getBoolean(1, false)
            }

            if (a.hasValue(0)) {
                accessoryDrawawble = AppCompatResources.getDrawable(context, a.getResourceId(0, -1))!!
            }
        } finally {
            a.recycle()
        }
    }

    fun setColorWithRes(colorID:Int?) {
        // A null id does nothing. Otherwise the resource is resolved to a color int before it
        // filters the image.
        colorID?.let { binding.imageView.setColorFilter(ContextCompat.getColor(context,it)) }
    }

    fun setColor(colorInt:Int?) {
        colorInt?.let { binding.imageView.setColorFilter(it) }
    }

    fun setColor(colorString: String) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and the
        // filter is then left unchanged.
        binding.imageView.setColorFilter(Color.parseColor(colorString))
    }

    fun setImageDrawable(d: Drawable) {
        binding.imageView.setImageDrawable(d)
    }

    fun setImageResourceID(@DrawableRes id: Int) {
        binding.imageView.setImageResource(id)
    }

}
