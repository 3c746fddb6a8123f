/*
 * Shows a header title with optional total-balance and total-available rows, each made of a label
 * and an amount. Setting an amount to blank text hides that row's label and amount. On wide
 * displays the label setters add a "Total " prefix. Construction inflates the layout, takes over
 * the container's background and fills the title, labels and amounts from XML attributes by
 * writing the views directly.
 */
package com.dorlafen.ftmobile.view.newMaterial

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorlafen.ftmobile.binding.BalanceHeaderBinding
import com.dorlafen.ftmobile.ced.R

class SuffixHeaderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleRes) {

    private val binding: BalanceHeaderBinding by lazy { BalanceHeaderBinding.bind(this) }

    var title: CharSequence
        get() = binding.headerTitle.text
        set(value) {
            binding.headerTitle.text = value
        }

    var totalBalance: CharSequence
        get() = binding.totalBalanceText.text
        set(value) {
            // A blank value hides both label and amount but keeps the old text. A later non-blank
            // value makes them visible again.
            if (value.isNotBlank()) {
                binding.totalBalanceText.text = value
                binding.totalBalanceLabel.visibility = View.VISIBLE
                binding.totalBalanceText.visibility = View.VISIBLE
            } else {
                binding.totalBalanceLabel.visibility = View.GONE
                binding.totalBalanceText.visibility = View.GONE

            }
        }

    var totalAvailable: CharSequence
        get() = binding.totalAvailableText.text
        set(value) {
            // The same rule as totalBalance applies here, and isNotBlank treats whitespace as
            // blank too: "  " hides the available row, while "$0" shows it.
            if (value.isNotBlank()) {
                binding.totalAvailableText.text = value
                binding.totalAvailableLabel.visibility = View.VISIBLE
                binding.totalAvailableText.visibility = View.VISIBLE
            } else {
                binding.totalAvailableLabel.visibility = View.GONE
                binding.totalAvailableText.visibility = View.GONE
            }
        }

    var balanceLabelText: CharSequence
        get() = binding.totalBalanceLabel.text
        set(value) {
            // The width comes from the system display metrics in physical pixels, not from this
            // view's size. With widthPixels 1080 and value "Balance" the label becomes "Total
            // Balance"; at 480 it stays "Balance".
            binding.totalBalanceLabel.text =
                    if (Resources.getSystem().displayMetrics.widthPixels >= 720)
                        "Total $value"
                    else value
        }

    var availableLabelText: CharSequence
        get() = binding.totalAvailableLabel.text
        set(value) {
            // This applies the same width test as balanceLabelText to the available label.
            binding.totalAvailableLabel.text =
                    if (Resources.getSystem().displayMetrics.widthPixels >= 720)
                        "Total $value"
                    else value
        }

    init {
        inflate(context, R.layout.view_suffix_header, this)

        background = binding.container.background

        // attribute indices within R.styleable.material
        context.theme.obtainStyledAttributes(attrs, com.dorlafen.ftmobile.ced.R.styleable.material, 0, 0).apply {
            // These writes bypass the property setters, so XML values get neither the blank-hiding
            // of the amounts nor the "Total " prefix of the labels.
            try {
                if (hasValue(18)) {
                    binding.headerTitle.text = getString(18)!!
                }

                if (hasValue(7)) {
                    binding.totalBalanceLabel.text = getString(7)!!
                }
                if (hasValue(9)) {
                    binding.totalAvailableLabel.text = getString(9)!!
                }

                if (hasValue(7)) {
                    binding.totalBalanceText.text = getString(7)!!
                }

                if (hasValue(9)) {
                    binding.totalAvailableText.text = getString(9)!!
                }
            } finally {
                // Recycling in finally releases the TypedArray even if a !! throws on a null
                // string.
                recycle()
            }
        }
    }
}
