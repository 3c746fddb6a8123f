/*
 * Lays out up to three text lines with an optional colored highlight bar and a disclosure
 * accessory icon, inflated from view_three_line_item. The constructor applies the material
 * styleable through the same properties that callers use, so lines set from XML and lines set from
 * code hide and show in the same way. The second and third lines collapse when blank, and
 * highlightBarColor shows the bar for any value except -1. binding is public, so callers can also
 * reach the children directly.
 */
package com.dorlafen.ftmobile.view.newMaterial

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.binding.ViewThreeLineItemBinding

class ThreeLineItemView : LinearLayoutCompat {

    private val bindingHolder = lazy { ViewThreeLineItemBinding.bind(this) }
    val binding: ViewThreeLineItemBinding
        get() = bindingHolder.value

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleRes: Int) : super(context, attrs, defStyleRes) {
        inflate(context, com.dorlafen.ftmobile.ced.R.layout.view_three_line_item, this)

        context.theme.obtainStyledAttributes(attrs, R.styleable.material, 0, 0).run {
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
                if (hasValue(1)) {
                    showAccessory = getBoolean(1, false)
                }
                if (hasValue(0)) {
                    // The attribute must name a drawable resource; its id is resolved through
                    // AppCompatResources and applied through accessoryDrawawble.
                    accessoryDrawawble = AppCompatResources.getDrawable(context, getResourceId(0, -1))!!
                }
                if (hasValue(6)) {
                    // 0x1DEADFAD marks a color that could not be read
                    val colorVal = getColor(6, 0x1DEADFAD)
                    // This path shows and colors the bar directly instead of going through
                    // highlightBarColor, so that property's field stays at its initial 0.
                    if (colorVal != 0x1DEADFAD) {
                        binding.highlightBar.visibility = VISIBLE
                        binding.highlightBar.setBackgroundColor(colorVal)
                    }
                }
            } finally {
                recycle()
            }
        }
    }


    /**
     * This is the same ImageView that accessoryDrawawble, showAccessory and both setAccessoryColor
     * overloads change.
     */
    val disclosureIndicator : ImageView get() = binding.disclosureIndicator

    // -1 hides the highlight bar
    var highlightBarColor : Int = 0
        set(value) {
            field = value
            // The value -1 is also the int of opaque white (0xFFFFFFFF), so assigning white hides
            // the bar instead of painting it; any other value, including 0 for transparent, shows
            // it.
            if (value == -1) {
                binding.highlightBar.visibility = GONE
            } else {
                binding.highlightBar.setBackgroundColor(value)
                binding.highlightBar.visibility = VISIBLE
            }
        }

    var accessoryDrawawble: Drawable
        get() = binding.disclosureIndicator.drawable
        set(value) {
            binding.disclosureIndicator.setImageDrawable(value)
        }

    var showAccessory: Boolean
        get() = binding.disclosureIndicator.visibility == View.VISIBLE
        set(value) {
            binding.disclosureIndicator.visibility = if (value) View.VISIBLE else View.GONE
        }

    var line1Text: CharSequence
        get() = binding.line1.text
        set(value) {
            binding.line1.text = value
        }

    var line2Text: CharSequence
        get() = binding.line2.text
        set(value) {
            // isNotBlank treats whitespace-only text as empty, so "  " collapses the line; the
            // text is still stored, so the getter returns it.
            binding.line2.visibility = if(value.isNotBlank()) View.VISIBLE else View.GONE
            binding.line2.text = value
        }

    var line3Text: CharSequence
        get() = binding.line3.text
        set(value) {
            binding.line3.visibility = if(value.isNotBlank()) View.VISIBLE else View.GONE
            binding.line3.text = value
        }

    fun clearHighlightBar() {
        highlightBarColor = -1
    }

    fun setAccessory(drawableID: Int) {
        accessoryDrawawble = context.resources.getDrawable(drawableID)
    }

    fun setAccessoryColor(colorID: Int) {
        // Negative ids are ignored; other ids are resolved as color resources through
        // ContextCompat and applied as a tint filter.
        if (colorID >= 0)
            binding.disclosureIndicator.setColorFilter(ContextCompat.getColor(context, colorID))
    }

    fun setAccessoryColor(colorString: String) {
        // Color.parseColor accepts #RRGGBB, #AARRGGBB or a known color name, and throws
        // IllegalArgumentException for anything else.
        binding.disclosureIndicator.setColorFilter(Color.parseColor(colorString))
    }

    // Callers also set these properties in their Java accessor form.
    @JvmName("setLine1TextTo") fun setLine1Text(value: CharSequence) { line1Text = value }
    /**
     * JvmName keeps these functions from clashing with the property setters, which already compile
     * to setLine2Text and the like; on the JVM these functions carry a To suffix.
     */
    @JvmName("setLine2TextTo") fun setLine2Text(value: CharSequence) { line2Text = value }
    @JvmName("setLine3TextTo") fun setLine3Text(value: CharSequence) { line3Text = value }
    @JvmName("setHighlightBarColorTo") fun setHighlightBarColor(value: Int) { highlightBarColor = value }
}
