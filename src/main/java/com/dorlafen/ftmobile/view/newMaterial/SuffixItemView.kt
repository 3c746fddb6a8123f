/*
 * Builds a list row from the view_suffix_item layout, with a name, a number, two optional detail
 * lines, a tinted circle, an accessory icon and a checkbox. The constructor inflates the layout
 * into this ConstraintLayout, then reads the shared material styleable so XML can preset the
 * texts, the circle tint and whether the accessory shows. After that, the properties read or write
 * the bound child views directly, so most state lives in those children; only onChecked,
 * selectable and suffixColor also keep a backing field.
 */
package com.dorlafen.ftmobile.view.newMaterial

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.binding.ViewSuffixItemBinding
import com.tortanix.android.utils.ui.isNotEmpty

class SuffixItemView : ConstraintLayout {

    /**
     * Lazy so that bind(this) runs on first use, which in the constructor comes after inflate has
     * added the children it looks up.
     */
    private val bindingHolder = lazy { ViewSuffixItemBinding.bind(this) }
    private val binding: ViewSuffixItemBinding
        get() = bindingHolder.value

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleRes: Int) : super(context, attrs, defStyleRes) {
        inflate(context, com.dorlafen.ftmobile.ced.R.layout.view_suffix_item, this)

        // Each attribute that is present overrides the layout's default, and absent ones leave the
        // inflated values alone; recycle in finally releases the array even if a read throws.
        context.theme.obtainStyledAttributes(attrs, R.styleable.material, 0, 0).run {
            try {
                if (hasValue(16)) {
                    binding.suffixName.text = getString(16)!!
                }
                if (hasValue(17)) {
                    binding.suffixNumber.text = getString(17)!!
                }
                if (hasValue(7)) {
                    binding.suffixDetail1.text = getString(7)!!
                }
                if (hasValue(9)) {
                    binding.suffixDetail2.text = getString(9)!!
                }
                if (hasValue(15)) {
                    // 0x1DEADFAD marks a color that could not be read
                    val colorVal = getColor(15, 0x1DEADFAD)
                    if (colorVal != 0x1DEADFAD) {
                        binding.suffixCircle.setColorFilter(colorVal)
                    }
                }
                if (hasValue(1)) {
                    showAccessory = getBoolean(1, false)
                }
            } finally {
                recycle()
            }
        }
    }

    var onChecked : ((View)->Unit)? = null
        set(value) {
            field = value
            // A null value clears the checkbox click listener; otherwise the lambda is wrapped so
            // it receives the clicked checkbox.
            binding.checkbox.setOnClickListener(value?.let { View.OnClickListener(it) })
        }

    var selectable: Boolean = false
        set(value) {
            // An unchanged value returns early, so the theme attribute is not resolved again.
            // Turning this on applies the theme's selectableItemBackground to the root, and the
            // checkbox is visible only while the value is true.
            if (field == value) return
            field = value

            if (value) {
                val outValue = TypedValue()
                binding.root.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
                binding.root.setBackgroundResource(outValue.resourceId)
            }

            binding.checkbox.visibility = if (value) View.VISIBLE else View.GONE
        }

    var checked: Boolean
        get() = binding.checkbox.isChecked
        set(value) {
            binding.checkbox.isChecked = value
        }

    /**
     * The initial 0 goes straight into the backing field without running the setter, so no filter
     * is applied until a value is assigned; the constructor's XML tint also bypasses this field.
     */
    var suffixColor: Int = 0
        set(value) {
            field = value
            binding.suffixCircle.setColorFilter(value)
        }

    var accessoryDrawawble: Drawable
        get() = binding.accessoryIcon.drawable
        set(value) {
            binding.accessoryIcon.setImageDrawable(value)
        }

    var showAccessory: Boolean
        get() = binding.accessoryIcon.visibility == View.VISIBLE
        set(value) {
            binding.accessoryIcon.visibility = if (value) View.VISIBLE else View.GONE
        }

    var suffixDescription: CharSequence
        get() = binding.suffixName.text
        set(value) {
            binding.suffixName.text = value
        }

    var suffixNumber: CharSequence
        get() = binding.suffixNumber.text
        set(value) {
            binding.suffixNumber.text = value
        }

    var detail1: String?
        get() = binding.suffixDetail1.text.toString()
        set(value) {
            // Visibility follows the imported isNotEmpty check on the nullable value, and the text
            // is assigned either way, so the getter still returns it.
            binding.suffixDetail1.visibility = if (value.isNotEmpty()) View.VISIBLE else View.GONE
            binding.suffixDetail1.text = value
        }

    var detail2: String?
        get() = binding.suffixDetail2.text.toString()
        set(value) {
            binding.suffixDetail2.visibility = if (value.isNotEmpty()) View.VISIBLE else View.GONE
            binding.suffixDetail2.text = value
        }


}
