/*
 * Shows an outgoing message as three text lines (a header, the message body and a send time), and
 * the header and send-time lines can be hidden. Construction inflates the layout into this view,
 * then copies any string attributes set in XML into the lines. Each property reads and writes the
 * bound child views, so the view keeps no state of its own.
 */
package com.dorlafen.ftmobile.view.newMaterial

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.dorlafen.ftmobile.binding.ThreeLineContentBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.extensions.fadeIn
import com.dorlafen.ftmobile.extensions.fadeOut

class OutgoingMessageItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleRes) {

    /**
     * The binding is created on first use. In init that happens only after inflate has added the
     * layout's children, so bind finds them.
     */
    private val binding: ThreeLineContentBinding by lazy { ThreeLineContentBinding.bind(this) }

    var header: CharSequence
        get() = binding.line1.text
        set(value) {
            binding.line1.text = value
        }

    var messageText: CharSequence
        get() = binding.line2.text
        set(value) {
            binding.line2.text = value
        }

    var sendTimeText: CharSequence
        get() = binding.line3.text
        set(value) {
            binding.line3.text = value
        }

    var showHeader: Boolean
        get() = binding.line1.isVisible
        set(value) {
            binding.line1.isVisible = value
        }

    var showSendTime: Boolean
        get() = binding.line3.isVisible
        set(value) { if (value) binding.line3.fadeIn() else binding.line3.fadeOut() }

    init {
        inflate(context, R.layout.view_outgoing_message_item, this)

        // attribute indices within R.styleable.material
        context.theme.obtainStyledAttributes(attrs, com.dorlafen.ftmobile.ced.R.styleable.material, 0, 0).apply {
            // The finally block recycles the TypedArray even when a !! on a null getString throws.
            try {
                if (hasValue(7)) {
                    header = getString(7)!!
                    binding.line1.isVisible = showHeader
                }

                if (hasValue(9)) {
                    messageText = getString(9)!!
                }

                if (hasValue(11)) {
                    sendTimeText = getString(11)!!
                }
            } finally {
                recycle()
            }
        }
    }
}
