/*
 * Draws a single-line list row with one text label, an optional accessory image and an optional
 * colored highlight bar. The constructor inflates the layout, then applies the label, the
 * accessory visibility, the accessory drawable and the highlight color from attributes. The text,
 * accessory and visibility properties write straight through the binding, while highlightBarColor
 * keeps its own backing field.
 */
package com.dorlafen.ftmobile.view.newMaterial

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.LinearLayoutCompat
import com.dorlafen.ftmobile.ced.R.styleable as StyleableAttrs
import com.dorlafen.ftmobile.binding.LineItemBinding
import com.dorlafen.ftmobile.ced.R

class OneLineItemView : LinearLayoutCompat {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0) : super(context, attrs, defStyleRes) {
        View.inflate(context, R.layout.view_one_line_item, this)

        // Attribute indices within StyleableAttrs.material
        context.theme.obtainStyledAttributes(attrs, StyleableAttrs.material, 0, 0).run {
            try {
                if (hasValue(7)) {
                    line1Text = getString(7)!!
                }
                if (hasValue(1)) {
                    showAccessory = getBoolean(1, false)
                }

                // Index 0 holds a drawable resource id, and -1 is only the fallback passed to
                // getResourceId; the !! throws if no drawable loads for the resolved id.
                if (hasValue(0)) {
                    val id = getResourceId(0, -1)
                    accessoryDrawawble = AppCompatResources.getDrawable(context, id)!!
                }

                if (hasValue(6)) {
                    // 0x1DEADFAD marks that no color was given
                    val color = getColor(6, 0x1DEADFAD)
                    // The bar is painted here directly rather than through highlightBarColor, so
                    // after an XML color the property getter still reports its initial 0.
                    if (color != 0x1DEADFAD) {
                        binding.highlightBar.visibility = View.VISIBLE
                        binding.highlightBar.setBackgroundColor(color)
                    }
                }
            } finally {
                recycle()
            }
        }
    }

    private val binding: LineItemBinding by lazy { LineItemBinding.bind(this) }

    /** The text of the label */
    var line1Text: CharSequence
        get()  = binding.line1.text
        set(value) {
            binding.line1.text = value
        }

    var accessoryDrawawble: Drawable
        get() = binding.disclosureIndicator.drawable
        set(value) {
            binding.disclosureIndicator.setImageDrawable(value)
        }

    fun setAccessory(@DrawableRes drawableID: Int) {
        // Loads through resources.getDrawable rather than AppCompatResources as the constructor
        // does, then assigns through accessoryDrawawble so the image view is updated.
        accessoryDrawawble = with(context) {
            resources.getDrawable(drawableID)
        }
    }

    /** Whether or not the accessory should be shown */
    var showAccessory: Boolean
        get()  = binding.disclosureIndicator.visibility == View.VISIBLE
        set(value) {
            binding.disclosureIndicator.visibility = if (value) View.VISIBLE else View.GONE
        }

    /**
     * The color of the highlight bar.
     *
     * A value of -1 means no highlight bar will be shown
     */
    var highlightBarColor: Int = 0
        set(value) {
            field = value
            // For example, -1 hides the bar, while any other int, such as 0xFFFF0000, becomes the
            // bar's background color and makes the bar visible.
            if (value == -1) {
                binding.highlightBar.visibility = View.GONE
            } else {
                binding.highlightBar.setBackgroundColor(value)
                binding.highlightBar.visibility = View.VISIBLE
            }
        }

    // Callers also set these properties in their Java accessor form.
    @JvmName("setLine1TextTo") fun setLine1Text(value: CharSequence) { line1Text = value }
    /**
     * The JvmName forms avoid a JVM signature clash with the property setters that Kotlin already
     * generates as setShowAccessory and setHighlightBarColor.
     */
    @JvmName("setShowAccessoryTo") fun setShowAccessory(value: Boolean) { showAccessory = value }
    @JvmName("setHighlightBarColorTo") fun setHighlightBarColor(value: Int) { highlightBarColor = value }
}
