/*
 * Builds a list row with two text lines, an optional trailing indicator and a coloured highlight
 * bar. It inflates its layout into itself and applies material styleable attributes. Text,
 * indicator image and indicator visibility pass straight through to the bound child views. Only
 * highlightBarColor keeps a stored value, and its setter controls the bar's colour and visibility.
 * The renamed set functions at the end send Java-style calls to the same property setters.
 */
package com.dorlafen.ftmobile.view.newMaterial

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible

import com.dorlafen.ftmobile.ced.R.styleable as StyleableAttrs
import com.dorlafen.ftmobile.binding.ViewTwoLineItemBinding
import com.dorlafen.ftmobile.ced.R

class TwoLineItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0) :
    LinearLayoutCompat(context, attrs, defStyleRes) {

    private val binding by lazy {
        ViewTwoLineItemBinding.bind(this)
    }

    var line1Text: CharSequence
        get() = binding.line1.text
        set(value) {
            binding.line1.text = value
        }

    var line2Text: CharSequence
        get() = binding.line2.text
        set(value) {
            // Blank text, whether empty or whitespace only such as "  ", hides the second line so
            // the row collapses to one line. Any other text shows it again.
            binding.line2.isVisible = value.isBlank().not()
            binding.line2.text = value
        }

    var accessoryDrawawble: Drawable
        get() = binding.disclosureIndicator.drawable
        set(value) {
            binding.disclosureIndicator.setImageDrawable(value)
        }

    /**
     * Starts at 0 without running the setter, so the bar keeps its layout visibility until a
     * colour is assigned. Because -1 as an ARGB int is opaque white, white cannot be shown through
     * this property.
     */
    var highlightBarColor: Int = 0
        set(value) {
            field = value
            // -1 hides the highlight bar
            if (value == -1) {
                binding.highlightBar.isVisible = false
            } else {
                binding.highlightBar.setBackgroundColor(value)
                binding.highlightBar.isVisible = true
            }
        }

    var showAccessory: Boolean
        get() = binding.disclosureIndicator.isVisible
        set(value) {
            binding.disclosureIndicator.isVisible = value
        }

    init {
        inflate(context, R.layout.view_two_line_item, this)
        // indices refer to entries of the material styleable
        context.theme.obtainStyledAttributes(attrs, StyleableAttrs.material, 0, 0).apply {
            try {
                if (hasValue(7)) {
                    line1Text = getString(7)!!
                }
                if (hasValue(9)) {
                    line2Text = getString(9)!!
                }
                if (hasValue(1)) {
                    showAccessory = getBoolean(1, false)
                }
                if (hasValue(0)) {
                    accessoryDrawawble = AppCompatResources.getDrawable(context, getResourceId(0, -1))!!
                }
                if (hasValue(6)) {
                    // sentinel default that marks an unusable color value
                    val color = getColor(6, 0x1DEADFAD)
                    if (color != 0x1DEADFAD) {
                        // The colour from XML goes to the bar directly and bypasses
                        // highlightBarColor, so that property still reads 0 after inflation.
                        binding.highlightBar.isVisible = true
                        binding.highlightBar.setBackgroundColor(color)
                    }
                }
            } finally {
                recycle()
            }

        }
    }

    // Callers also set these properties in their Java accessor form.
    @JvmName("setLine1TextTo") fun setLine1Text(value: CharSequence) { line1Text = value }
    /**
     * Each function delegates to its property, so the second line still hides on blank text and
     * the bar still hides on -1.
     */
    @JvmName("setLine2TextTo") fun setLine2Text(value: CharSequence) { line2Text = value }
    @JvmName("setShowAccessoryTo") fun setShowAccessory(value: Boolean) { showAccessory = value }
    @JvmName("setHighlightBarColorTo") fun setHighlightBarColor(value: Int) { highlightBarColor = value }
}
