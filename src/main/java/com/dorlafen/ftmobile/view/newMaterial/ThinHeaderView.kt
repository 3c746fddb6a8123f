/*
 * Shows a single header label inflated from view_thin_header; its text can come from the material
 * styleable in XML or be set later through the text property.
 */
package com.dorlafen.ftmobile.view.newMaterial

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.binding.ViewThinHeaderBinding

class ThinHeaderView : LinearLayoutCompat {

    private val bindingHolder = lazy { ViewThinHeaderBinding.bind(this) }
    private val binding: ViewThinHeaderBinding
        get() = bindingHolder.value


    var text: CharSequence
        get() = binding.headerLabel.text
        set(value) {
            binding.headerLabel.text = value
        }


    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleRes: Int) : super(context, attrs, defStyleRes) {
        inflate(context, com.dorlafen.ftmobile.ced.R.layout.view_thin_header, this)

        // This view takes the inflated container's background as its own, so the header's styling
        // from the layout shows on the LinearLayoutCompat itself.
        background = binding.headerContainer.background

        context.theme.obtainStyledAttributes(attrs, R.styleable.material, 0, 0).run {
            try {
                if (hasValue(18)) {
                    binding.headerLabel.text = getString(18)!!
                }
            } finally {
                recycle()
            }
        }
    }

}
