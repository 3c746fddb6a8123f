/*
 * Shows a single header label whose text comes from a property or an XML attribute. After
 * inflation it also takes over the background of the inflated layout's container view.
 */
package com.dorlafen.ftmobile.view.newMaterial

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import com.dorlafen.ftmobile.binding.HeaderLabelBinding
import com.dorlafen.ftmobile.ced.R

class PhatHeaderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleRes: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleRes) {

    private val binding: HeaderLabelBinding by lazy { HeaderLabelBinding.bind(this) }

    var text: CharSequence
        get() = binding.headerLabel.text
        set(value) {
            binding.headerLabel.text = value
        }

    init {
        inflate(context, R.layout.view_phat_header, this)

        // This must run after inflate, because binding can resolve the container only once the
        // layout's children exist.
        background = binding.container.background

        // attribute indices within R.styleable.material
        context.theme.obtainStyledAttributes(attrs, com.dorlafen.ftmobile.ced.R.styleable.material, 0, 0).apply {
            try {
                if (hasValue(18)) {
                    // This assigns the label directly, which has the same effect as the text
                    // setter.
                    binding.headerLabel.text = getString(18)!!
                }
            } finally {
                recycle()
            }
        }
    }
}
