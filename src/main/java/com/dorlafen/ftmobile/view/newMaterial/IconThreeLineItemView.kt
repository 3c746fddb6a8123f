/*
 * Shows a row with an icon, up to three text lines and a disclosure accessory, using a layout
 * inflated into this view. The constructor inflates the layout, then applies XML attributes
 * through the same public properties that code uses. Attribute values therefore get the same side
 * effects, such as making the icon visible or hiding blank lines. Colors are applied only when
 * they differ from a sentinel default. Later changes go through the properties or the setter
 * functions, which all write to the lazily bound child views.
 */
package com.dorlafen.ftmobile.view.newMaterial

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.dorlafen.ftmobile.ced.R.styleable as StyleableAttrs
import com.dorlafen.ftmobile.binding.ViewIconThreeLineItemBinding
import com.dorlafen.ftmobile.ced.R
import eu.davidea.flexibleadapter.utils.DrawableUtils

class IconThreeLineItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0) : LinearLayoutCompat(context, attrs, defStyleRes) {
    /**
     * The binding is created lazily, after init has inflated the layout that holds its views.
     */
    private val binding by lazy { ViewIconThreeLineItemBinding.bind(this) }

    var drawable: Drawable
        get() = binding.icon.drawable
        set(value) {
            // Setting a drawable also shows the icon, so a hidden icon reappears once an image is
            // assigned.
            binding.icon.setImageDrawable(value)
            binding.icon.visibility = View.VISIBLE
        }

    @get:ColorInt
    var iconColor: Int = 0
        set(@ColorInt value) {
            // The getter returns this stored value. setIconColor and setIconColorWithRes change
            // the filter without updating it.
            field = value
            binding.icon.setColorFilter(value)
        }

    var line1Text: CharSequence
        get() = binding.line1.text
        set(value) {
            binding.line1.text = value
        }

    @get:ColorInt
    var line1TextColor: Int
        get() = binding.line1.currentTextColor
        set(@ColorInt value) {
            binding.line1.setTextColor(value)
        }

    var line2Text: CharSequence
        get() = binding.line2.text
        set(value) {
            binding.line2.text = value
            binding.line2.isVisible = !value.isBlank()
        }

    @get:ColorInt
    var line2TextColor: Int
        get() = binding.line2.currentTextColor
        set(@ColorInt value) {
            binding.line2.setTextColor(value)
        }

    var line3Text: CharSequence
        get() = binding.line3.text
        set(value) {
            binding.line3.text = value
            binding.line3.isVisible = !value.isBlank()
        }

    @get:ColorInt
    var line3TextColor: Int
        get() = binding.line3.currentTextColor
        set(@ColorInt value) {
            binding.line3.setTextColor(value)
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
        View.inflate(context, R.layout.view_icon_three_line_item, this)
        val a = context.theme.obtainStyledAttributes(attrs, StyleableAttrs.material, 0, 0)
        try {
            // Attribute indices within the material styleable
            if (a.hasValue(4)) {
                // If getDrawable returns null, the !! throws and ends the constructor, but the
                // finally block still recycles the array.
                drawable = AppCompatResources.getDrawable(context, a.getResourceId(4, -1))!!
            }

            if (a.hasValue(2)) {
                val color = a.getColor(2, 0x1DEADFAD)

                // 0x1DEADFAD marks a missing color; the color is ignored then.
                if (color != 0x1DEADFAD) {
                    iconColor = color
                }
            }

            if (a.hasValue(7)) {
                line1Text = a.getString(7)!!
            }

            if (a.hasValue(8)) {
                val color = a.getColor(8, 0x1DEADFAD)
                if (color != 0x1DEADFAD) {
                    line1TextColor = color
                }
            }

            if (a.hasValue(9)) {
                line2Text = a.getString(9)!!
            }

            if (a.hasValue(10)) {
                val color = a.getColor(10, 0x1DEADFAD)
                if (color != 0x1DEADFAD) {
                    line2TextColor = color
                }
            }

            if (a.hasValue(11)) {
                line3Text = a.getString(11)!!
            }

            if (a.hasValue(12)) {
                val color = a.getColor(12, 0x1DEADFAD)
                if (color != 0x1DEADFAD) {
                    line3TextColor = color
                }
            }

            if (a.hasValue(1)) {
                showAccessory = a.getBoolean(1, false)
                // This runs whenever the attribute is present, so the row gets the selectable
                // foreground even when showAccessory is false.
                setSelectable(true)
            }

            if (a.hasValue(0)) {
                accessoryDrawawble = AppCompatResources.getDrawable(context, a.getResourceId(0, -1))!!
            }
        } finally {
            a.recycle()
        }
    }

    fun setIconColorWithRes(@ColorRes colorID:Int?) {
        // A null id does nothing. A non-null id is resolved to a color through the context before
        // it is applied.
        colorID?.let { binding.icon.setColorFilter(ContextCompat.getColor(context,it)) }
    }

    fun setIconColor(@ColorInt colorInt:Int?) {
        colorInt?.let { binding.icon.setColorFilter(it) }
    }

    fun setIconResourceID(@DrawableRes id: Int) {
        binding.icon.setImageResource(id)
        binding.icon.visibility = View.VISIBLE
    }

    fun setSelectable(value: Boolean) {
        // Sets or clears the foreground on the binding's root, placing the selectable item
        // background from DrawableUtils over the row; false removes it.
        binding.root.foreground = if (value) DrawableUtils.getSelectableItemBackground(context) else null
    }

    // Callers also set these properties in their Java accessor form.
    @JvmName("setLine1TextTo") fun setLine1Text(value: CharSequence) { line1Text = value }
    @JvmName("setLine2TextTo") fun setLine2Text(value: CharSequence) { line2Text = value }
    @JvmName("setLine3TextTo") fun setLine3Text(value: CharSequence) { line3Text = value }
    @JvmName("setShowAccessoryTo") fun setShowAccessory(value: Boolean) { showAccessory = value }
}
