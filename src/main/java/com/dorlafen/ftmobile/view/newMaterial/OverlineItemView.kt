/*
 * Shows a two-line item with an optional accessory image, using the disclosure-item binding.
 * Construction inflates the layout, then applies any XML attributes from R.styleable.material for
 * both texts, the accessory's visibility and its drawable. Each property passes straight through
 * to a bound child view.
 */
package com.dorlafen.ftmobile.view.newMaterial

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import com.dorlafen.ftmobile.binding.DisclosureItemBinding
import com.dorlafen.ftmobile.ced.R

class OverlineItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleRes) {

    private val binding: DisclosureItemBinding by lazy { DisclosureItemBinding.bind(this) }

    var accessoryDrawawble: Drawable
        get() = binding.disclosureIndicator.drawable
        set(value) {
            binding.disclosureIndicator.setImageDrawable(value)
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

    var showAccessory: Boolean
        get() = binding.disclosureIndicator.isVisible
        set(value) {
            binding.disclosureIndicator.isVisible = value
        }

    init {
        inflate(context, R.layout.view_overline_item, this)

        // attribute indices within R.styleable.material
        context.theme.obtainStyledAttributes(attrs, com.dorlafen.ftmobile.ced.R.styleable.material, 0, 0).apply {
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
                    // The attribute holds a resource reference, which AppCompatResources resolves
                    // so vector drawables also load on older platforms. The !! throws if it does
                    // not resolve, and the finally block still recycles.
                    accessoryDrawawble = AppCompatResources.getDrawable(context, getResourceId(0, -1))!!
                }
            } finally {
                recycle()
            }
        }
    }

    // Callers also set these properties in their Java accessor form.
    @JvmName("setLine1TextTo") fun setLine1Text(value: CharSequence) { line1Text = value }
    @JvmName("setLine2TextTo") fun setLine2Text(value: CharSequence) { line2Text = value }
}
