/*
 * Inflates a separator layout into this view and copies the inflated container's background onto
 * the view itself. The binding is public, so callers can reach the inflated children.
 */
package com.dorlafen.ftmobile.view.newMaterial

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import com.dorlafen.ftmobile.binding.LinearLayoutCompatBinding
import com.dorlafen.ftmobile.ced.R

class SeparatorView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleRes: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleRes) {

    val binding: LinearLayoutCompatBinding by lazy { LinearLayoutCompatBinding.bind(this) }

    init {
        inflate(context, R.layout.view_separator, this)
        background = binding.container.background
    }
}
