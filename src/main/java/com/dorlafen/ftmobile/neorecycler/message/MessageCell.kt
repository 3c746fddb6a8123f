/*
 * Represents a chat message row whose layout and binding class depend on messageType: incoming
 * messages use the incoming pair and outgoing ones the outgoing pair. createViewHolder passes the
 * same messageType to the ViewHolder so that its lazy binding matches the inflated layout.
 * bindCell then copies the header, text, send time and visibility flags onto whichever message
 * view the binding holds. showSendTime is the only mutable field, so it can change after the cell
 * is created.
 */
package com.dorlafen.ftmobile.neorecycler.message

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.dorlafen.ftmobile.binding.IncomingMessageItemBinding
import com.dorlafen.ftmobile.binding.OutgoingMessageItemBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.neorecycler.CellHolder
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

data class MessageCell(
    val header: String,
    val message: String,
    val sendTime: String,
    val messageType: MessageType,
    val showHeader: Boolean = true,
    var showSendTime: Boolean = false
) : TaggedCell() {
    /**
     * This when covers both enum values, so every cell gets a layout; adding a MessageType value
     * needs a branch here and in the ViewHolder.
     */
    override val layoutId = when(messageType) {
        MessageType.INCOMING -> R.layout.mrcell_incoming_message
        MessageType.OUTGOING -> R.layout.mrcell_outgoing_message
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): CellHolder = ViewHolder(
        view,
        adapter,
        messageType
    )

    class ViewHolder(view: View, adapter: FlexibleAdapter<*>, messageType: MessageType) : CellHolder(view, adapter) {
        private val binding get() = bindingLazy.value
        // The binding is typed as the common ViewBinding interface so that one property can hold
        // either binding, and bindCell recovers the concrete type with is checks.
        private val bindingLazy: Lazy<androidx.viewbinding.ViewBinding> = lazy {
            when(messageType) {
                MessageType.INCOMING -> IncomingMessageItemBinding.bind(view)
                MessageType.OUTGOING -> OutgoingMessageItemBinding.bind(view)
            }
        }
        override fun bindCell(cell: TaggedCell) {
            if (cell !is MessageCell) return

            // Because binding is a property with a custom getter, it cannot be smart-cast, so each
            // branch casts it explicitly.
            when(binding) {
                is IncomingMessageItemBinding -> {
                    (binding as IncomingMessageItemBinding).item.apply {
                        header = cell.header
                        messageText = cell.message
                        sendTimeText = cell.sendTime
                        showHeader = cell.showHeader
                        showSendTime = cell.showSendTime
                    }
                }
                is OutgoingMessageItemBinding -> {
                    (binding as OutgoingMessageItemBinding).messageView.apply {
                        header = cell.header
                        messageText = cell.message
                        sendTimeText = cell.sendTime
                        showHeader = cell.showHeader
                        showSendTime = cell.showSendTime
                    }
                }
            }
        }
    }
    override fun toString(): String {
        return "MessageMRCell(header=$header, message=$message, sendTime=$sendTime, messageType=$messageType, showHeader=$showHeader, showSendTime=$showSendTime)"
    }
}
