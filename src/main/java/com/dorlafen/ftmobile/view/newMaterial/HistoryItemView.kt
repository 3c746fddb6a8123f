/*
 * Shows one history row with a title, a subtitle, a signed amount, a balance and an optional check
 * icon, using a layout that this view inflates into itself. The constructor inflates the layout
 * and then fills text from XML attributes. All later reads and writes go through the lazily
 * created binding. The amount and balance setters format BigDecimal values through FormatUtils,
 * and their getters parse the displayed text back. swapColor must be set before amount for the
 * swapped colors to apply.
 */
package com.dorlafen.ftmobile.view.newMaterial

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.dorlafen.ftmobile.ced.R.styleable as StyleableAttrs
import com.dorlafen.ftmobile.binding.AccountItemBinding
import com.dorlafen.ftmobile.ced.R
import com.tortanix.android.utils.FormatUtils
import java.math.BigDecimal

/**
 * Zero takes the non-negative branch of amount, so it gets a "+" prefix and positiveColor.
 */
class HistoryItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0) : LinearLayoutCompat(context, attrs, defStyleRes) {
    /**
     * The binding is created on first access. That happens in init only after View.inflate has
     * added the child views, so touching it earlier would bind before those views exist.
     */
    private val binding by lazy { AccountItemBinding.bind(this) }

    private var positiveColor = Color.parseColor("#006600")
    private var negativeColor = Color.parseColor("#FF3333")

    var swapColor: Boolean = false
        set(value) {
            // This only changes which color later amount assignments use. The amount already
            // shown keeps its current color.
            if (value) {
                negativeColor = Color.parseColor("#006600")
                positiveColor = Color.parseColor("#FF3333")
            } else {
                negativeColor = Color.parseColor("#FF3333")
                positiveColor = Color.parseColor("#006600")
            }
            field = value
        }

    init {
        View.inflate(context, R.layout.view_history_item, this)
        val a = context.theme.obtainStyledAttributes(attrs, StyleableAttrs.material, 0, 0)
        // The finally block recycles the TypedArray even when a getString call returns null and
        // the !! throws.
        try {
            // Attribute indices within the material styleable
            if (a.hasValue(7)) {
                binding.title.text = a.getString(7)!!
            }

            if (a.hasValue(9)) {
                binding.subtitle.text = a.getString(9)!!
            }

            if (a.hasValue(7)) {
                binding.amount.text = a.getString(7)!!
            }

            if (a.hasValue(9)) {
                binding.balance.text = a.getString(9)!!
            }
        } finally {
            a.recycle()
        }
    }

    var titleText: CharSequence
        get() = binding.title.text
        set(value) {
            binding.title.text = value
        }

    var subtitleText: CharSequence
        get() = binding.subtitle.text
        set(value) {
            binding.subtitle.text = value
        }

    var amount: BigDecimal
        get() = binding.amount.text.toString().substringAfter("$").toBigDecimal()
        set(value) {
            var amountString = FormatUtils.formatBigDecimal(value)
            // A value of -2 takes this branch, so the formatted text is wrapped in parentheses and
            // drawn in negativeColor. A value of 2 becomes "+" plus the formatted text, drawn in
            // positiveColor.
            if (value < BigDecimal.ZERO)
            {
                amountString = "($amountString)"
                binding.amount.setTextColor(negativeColor)
            }else{
                binding.amount.setTextColor(positiveColor)
                amountString = "+$amountString"
            }
            binding.amount.text = amountString
        }

    var balance: BigDecimal
        get() = binding.balance.text.toString().substringAfter("$").toBigDecimal()
        set(value) {
            // Only negatives are wrapped in parentheses. Unlike amount, there is no sign
            // prefix and no color change.
            val balanceString = FormatUtils.formatBigDecimal(value)
            binding.balance.text = if (value < BigDecimal.ZERO) "($balanceString)" else balanceString
        }

    var balanceText: String
        get() = binding.balance.text.toString()
        set(value) {
            binding.balance.text = value
        }

    var showCheckIcon: Boolean
        get() = binding.checkIcon.visibility == View.VISIBLE
        set(value) {
            // GONE removes the icon from the layout, and the getter reads true only for VISIBLE.
            binding.checkIcon.visibility = if (value) View.VISIBLE else View.GONE
        }
}
