/*
 * Shows a text label, an optional sub-label and a switch in one row, and tapping anywhere on the
 * row flips the switch. The constructor inflates the layout, applies the label, sub-label and
 * initial checked attributes, and then wires the row click. Callers observe changes only through
 * the switch's checked-change listener, which this class forwards.
 */
package com.dorlafen.ftmobile.view.newMaterial

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.LinearLayoutCompat
import com.dorlafen.ftmobile.ced.R.styleable as StyleableAttrs
import com.dorlafen.ftmobile.binding.SwitchLabelBinding
import com.dorlafen.ftmobile.ced.R

class LabeledSwitchView : LinearLayoutCompat {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.view_labeled_switch, this)

        // Attribute indices within StyleableAttrs.material
        context.theme.obtainStyledAttributes(attrs, StyleableAttrs.material, 0, 0).run {
            try {
                if (hasValue(7)) {
                    label = getString(7)!!
                }
                if (hasValue(9)) {
                    subLabel = getString(9)!!
                }
                if (hasValue(1)) {
                    // This runs before any listener can be attached, so the initial checked value
                    // from XML never reaches a caller's callback.
                    setChecked(getBoolean(1, false))
                }

            } finally {
                recycle()
            }
        }

        binding.root.setOnClickListener {
            binding.toggleSwitch.toggle()
        }

        // With state saving off, the switch does not restore its own checked state after
        // recreation, and the checked value comes from the attribute or the caller instead.
        binding.toggleSwitch.isSaveEnabled = false

    }

    private val binding: SwitchLabelBinding by lazy { SwitchLabelBinding.bind(this) }

    /** The text of the label */
    var label: String
        get()  = binding.label.text.toString()
        set(value) {
            binding.label.text = value
        }

    /** The text of the sub label */
    var subLabel: String
        get()  = binding.subLabel.text.toString()
        set(value) {
            // A blank value such as "  " hides the sub-label line but is still stored as its text.
            if (value.isBlank()){
                binding.subLabel.visibility = GONE

            } else {
                binding.subLabel.visibility = VISIBLE
            }

            binding.subLabel.text = value
        }

    /** Whether or not the switch is checked */
    fun setChecked(value: Boolean) {
        binding.toggleSwitch.isChecked = value
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        binding.toggleSwitch.setOnCheckedChangeListener(listener)
    }

    /**
     * A null callback clears the switch's listener; otherwise the lambda is wrapped as a
     * CompoundButton.OnCheckedChangeListener and handed to the other overload.
     */
    fun setOnCheckedChangeListener(callback: ((CompoundButton, Boolean) -> Unit)?) {
        if (callback == null) {
            binding.toggleSwitch.setOnCheckedChangeListener(null)
        } else {
            setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener(callback))
        }
    }

}
