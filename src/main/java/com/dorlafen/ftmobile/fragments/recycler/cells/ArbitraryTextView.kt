/*
 * Compound view that inflates a layout and exposes its inner text view's text and color as
 * properties. Color can be set directly as a color int, or from a color resource resolved through
 * the context.
 */
package com.dorlafen.ftmobile.fragments.recycler.cells

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.appcompat.widget.LinearLayoutCompat
import com.dorlafen.ftmobile.binding.ArbitraryTextBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.extensions.setTextColorRes

class ArbitraryTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleRes: Int = 0
): LinearLayoutCompat(context, attrs, defStyleRes) {

    /**
     * The binding must be lazy, because this initializer runs before init. A binding made eagerly
     * would search for children before inflate has added them.
     */
    private val binding by lazy { ArbitraryTextBinding.bind(this) }

    init {
        // Inflates the layout and attaches it as children of this view.
        inflate(context, R.layout.view_arbitrary_text, this)
    }

    var text: String
        get() = binding.arbitraryTextView.text.toString()
        set(value) { binding.arbitraryTextView.text = value }

    /**
     * Holds a resolved color int, not a resource id.
     */
    var textColor: Int
        get() = binding.arbitraryTextView.currentTextColor
        set(value) { binding.arbitraryTextView.setTextColor(value) }

    fun setTextColorByRes(@ColorRes res: Int) = binding.arbitraryTextView.setTextColorRes(res)
}
