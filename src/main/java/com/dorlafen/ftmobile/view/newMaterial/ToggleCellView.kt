/*
 * Shows a two-line row with a switch, inflated from view_cell_toggle, and reports the user's
 * toggles through an RxJava BehaviorSubject. The constructor wires the switch's click listener
 * before it reads the line texts from the material styleable.
 */
package com.dorlafen.ftmobile.view.newMaterial

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.binding.TwoLineToggleItemBinding
import io.reactivex.rxjava3.subjects.BehaviorSubject

class ToggleCellView : LinearLayoutCompat {

    private val bindingHolder = lazy { TwoLineToggleItemBinding.bind(this) }
    private val binding: TwoLineToggleItemBinding
        get() = bindingHolder.value

    /**
     * Only user clicks push values here, so setting toggled from code emits nothing. As a
     * BehaviorSubject it replays the latest emitted state to each new subscriber, and it holds no
     * value until the first click.
     */
    val toggleListener = BehaviorSubject.create<Boolean>()

    var toggled: Boolean
        get() = binding.toggleSwitch.isChecked
        set(value) {
            binding.toggleSwitch.isChecked = value
        }

    var line1Text: CharSequence
        get() = binding.line1.text
        set(value) {
            binding.line1.text = value
        }

    var line2Text: CharSequence
        get() = binding.line2.text
        set(value) {
            // A blank value hides the line and leaves the previous text in place, so the getter
            // can still return that old text.
            if (value.isBlank())
                binding.line2.visibility = View.GONE
            else {
                binding.line2.visibility = View.VISIBLE
                binding.line2.text = value
            }
        }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleRes: Int) : super(context, attrs, defStyleRes) {
        inflate(context, com.dorlafen.ftmobile.ced.R.layout.view_cell_toggle, this)

        binding.toggleSwitch.setOnClickListener {
            // isChecked is read inside the click handler, when the switch has already flipped, so
            // the value emitted is the new state.
            toggleListener.onNext(binding.toggleSwitch.isChecked)
        }

        context.theme.obtainStyledAttributes(attrs, R.styleable.material, 0, 0).run {
            try {
                if (hasValue(7)) {
                    line1Text = getString(7)!!
                }
                if (hasValue(9)) {
                    line2Text = getString(9)!!
                }
            } finally {
                recycle()
            }
        }
    }

}
