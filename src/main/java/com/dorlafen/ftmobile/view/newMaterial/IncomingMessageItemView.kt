/*
 * Renders an incoming message as three stacked text lines (header, message body and send time),
 * inflated from a layout and reached through a lazily created ThreeLineTextBinding. The
 * constructor inflates first, then reads the optional string attributes and pushes them through
 * the property setters. Each property reads and writes the matching child view directly and holds
 * no state of its own, so values set from XML and from code take the same path.
 */
package com.dorlafen.ftmobile.view.newMaterial

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorlafen.ftmobile.ced.R.styleable as StyleableAttrs
import com.dorlafen.ftmobile.binding.ThreeLineTextBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.extensions.fadeIn
import com.dorlafen.ftmobile.extensions.fadeOut

class IncomingMessageItemView : ConstraintLayout {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0) : super(context, attrs, defStyleRes) {
        // Inflation must come before any binding access, because the lazy binding looks up the
        // children inside this view on first use, and the attribute block below is its first user.
        View.inflate(context, R.layout.view_incoming_message_item, this)

        // Attribute indices within StyleableAttrs.material
        context.theme.obtainStyledAttributes(attrs, StyleableAttrs.material, 0, 0).run {
            try {
                // Index 7 feeds the header, 9 the message and 11 the send time; an absent
                // attribute leaves the layout's own text in place.
                if (hasValue(7)) {
                    header = getString(7)!!
                    binding.firstLine.visibility = if (showHeader) View.VISIBLE else View.GONE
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

    /**
     * Although declared below the constructor, this initializer runs before the secondary
     * constructor body, so the body can already use the delegate.
     */
    private val binding: ThreeLineTextBinding by lazy { ThreeLineTextBinding.bind(this) }

    /** The text of the label */
    var header: CharSequence
        get()  = binding.firstLine.text
        set(value) {
            binding.firstLine.text = value
        }

    /** The text of the sub label */
    var messageText: CharSequence
        get()  = binding.secondLine.text
        set(value) {
            binding.secondLine.text = value
        }

    /** The text of the send time label */
    var sendTimeText: CharSequence
        get()  = binding.thirdLine.text
        set(value) {
            binding.thirdLine.text = value
        }

    /** Whether or not the header text should be shown */
    var showHeader: Boolean
        get()  = binding.firstLine.visibility == View.VISIBLE
        set(value) {
            binding.firstLine.visibility = if (value) View.VISIBLE else View.GONE
        }

    /** Whether or not the send time text should be shown */
    var showSendTime: Boolean
        get()  = binding.thirdLine.visibility == View.VISIBLE
        set(value) {
            // Showing and hiding go through the fade extensions, while the getter only reads the
            // third line's visibility flag, so its result depends on what those extensions have
            // set at the time of the read.
            if (value) {
                binding.thirdLine.fadeIn()
            } else {
                binding.thirdLine.fadeOut()
            }
        }

}
