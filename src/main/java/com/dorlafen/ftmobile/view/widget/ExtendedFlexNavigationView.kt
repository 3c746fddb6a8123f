/*
 * Shows a list of form rows (headers, separators, radio buttons, checkboxes, text fields, date
 * rows, two-line rows and buttons) in a navigation menu through a RecyclerView adapter. Each row
 * is an Item object whose mutable fields hold the current value: text fields copy typed text back
 * through a watcher, and date rows copy the picked date back from a MaterialDatePicker. Radio and
 * checkbox taps go to the adapter subclass's onItemClick. getItemViewType turns each Item class
 * into a number and onCreateViewHolder turns that number back into a holder, so the two tables
 * must change together. ItemGroup collects related items into one ordered list.
 */
package com.dorlafen.ftmobile.view.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.dorlafen.ftmobile.ced.R
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import java.util.regex.Pattern

/**
 * Builds on NavigationMenu. The inner ItemAdapter uses this view's recycler, resources and context
 * while binding rows.
 */
open class ExtendedFlexNavigationView(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : NavigationMenu(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Checked with matches(), so it must cover the whole text: an optional minus, any digits,
         * at most one more character, then up to two digits. The empty string matches, so a field
         * can always be cleared.
         */
        private val decimalPattern: Pattern = Pattern.compile("-?\\d*.?\\d{0,2}")

        // Rejects an edit when the resulting text would no longer match decimalPattern
        private val decimalFilter: InputFilter = object : InputFilter {
            override fun filter(
                    source: CharSequence,
                    start: Int,
                    end: Int,
                    dest: Spanned,
                    dstart: Int,
                    dend: Int
            ): CharSequence? {

                // Rebuilds the text as it would read after the edit: the part before dstart, the
                // inserted source, then the part after dend. For example, dest "1.2" with "5"
                // typed at the end gives "1.25", which is accepted. Typing "3" after that gives
                // "1.253", which is rejected.
                val newString: String = dest.subSequence(0, dstart).toString() +
                        source +
                        dest.subSequence(dend, dest.length)

                // Under the InputFilter contract, returning "" drops the inserted characters and
                // returning null keeps the edit as typed.
                return if (!decimalPattern.matcher(newString).matches()) ""
                else null
            }
        }

        /**
         * Used both to show date rows and to build a Date item's initial info text.
         */
        private val datePattern = DateTimeFormatter.ofPattern("MM/dd/yyyy")

        /**
         * Returns a single-date picker. When validator is null, no calendar constraints are set
         * and every day can be picked.
         */
        private fun buildPicker(date: LocalDate, validator: CalendarConstraints.DateValidator?): MaterialDatePicker<Long> {
            val builder = MaterialDatePicker.Builder.datePicker()
            // The initial selection is midnight UTC of the date, given as epoch millis, as the
            // picker expects and as the positive button's listener reads it back.
            builder.setSelection(date.atStartOfDay(ZoneId.of("UTC")).toInstant().toEpochMilli())
            if (validator != null) {
                val constraintsBuilder = CalendarConstraints.Builder()
                constraintsBuilder.setValidator(validator)
                builder.setCalendarConstraints(constraintsBuilder.build())
            }

            return builder.build()
        }
    }

    /**
     * Members other than getExtraItems have defaults: no leading or trailing item, and reset and
     * onItemTapped do nothing.
     */
    interface ItemGroup {
        fun getLeadingItem(): Item? {
            return null
        }

        fun getExtraItems(): List<Item>
        fun getTrailingItem(): Item? {
            return null
        }

        fun reset() {

        }

        fun onItemTapped(item: Item) {

        }

        fun getAllItems(): List<Item> {
            // Null ends are dropped. For example, leading L, extras [A, B] and no trailing item
            // give [L, A, B].
            return listOfNotNull(getLeadingItem()) + getExtraItems() + listOfNotNull(getTrailingItem())
        }
    }

    /**
     * Implemented by Radio and GroupedCheckbox, so a tapped item can reach the group it belongs
     * to.
     */
    interface Grouped {
        val group: ItemGroup
    }

    /**
     * The list is fixed for the adapter's lifetime. Only the items' own fields change, and
     * refreshItem redraws them.
     */
    abstract inner class ItemAdapter(private val items: List<Item>) :
            RecyclerView.Adapter<BaseViewHolder>() {

        /**
         * Shared by radio and checkbox holders. It maps the tapped row back to its item through
         * the row's adapter position.
         */
        private val clickListener = View.OnClickListener { v ->
            val position = recycler.getChildAdapterPosition(v)
            val item = items[position]

            onItemClick(item)
        }

        /**
         * indexOf compares with equals, which Item classes do not override, so the same object
         * must be passed. An item that is not in the list is ignored.
         */
        fun refreshItem(item: Item) {
            val index = items.indexOf(item)
            if (index != -1) notifyItemChanged(index)
        }

        abstract fun onItemClick(item: Item)

        /**
         * Holders are reused, so both branches set the layout params. A hidden row becomes GONE
         * with a 0×0 size so it takes no space, and a row that is shown again gets full width and
         * wrap-content height back.
         */
        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            if (items[position].visible) {
                holder.itemView.visibility = View.VISIBLE
                holder.itemView.layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
            } else {
                holder.itemView.visibility = View.GONE
                holder.itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
            }
            // Each branch casts items[position] to the class paired with the holder's view type. A
            // mismatch between the two type tables would throw here.
            if (holder is SubheaderViewHolder) {
                val item = items[position] as Item.Header
                holder.title.text = item.title
                holder.title.setTextColor(resources.getColor(R.color.primary_color))
            } else if (holder is SeparatorViewHolder) {
                val item = items[position] as Item.Separator
                holder.itemView.setPadding(0, item.top, 0, item.bottom)
            } else if (holder is RadioViewHolder) {
                val item = items[position] as Item.Radio
                holder.radioButton.text = item.title
                holder.radioButton.isChecked = item.checked
                holder.itemView.isClickable = item.enabled
                holder.radioButton.isEnabled = item.enabled
            } else if (holder is CheckboxViewHolder) {
                val item = items[position] as Item.Checkbox
                holder.checkBox.text = item.title
                holder.checkBox.isChecked = item.checked
                holder.itemView.isClickable = item.enabled
                holder.checkBox.isEnabled = item.enabled
            } else if (holder is TextInputViewHolder) {
                val item = items[position] as Item.EditText
                // A reused holder's field stops writing into the item that it showed before, and
                // drops that item's own filter.
                (holder.editText.tag as? EditTextWatcher)?.let {
                    holder.editText.removeTextChangedListener(it)
                    holder.editText.filters = holder.editText.filters.filter { filter -> filter != it.item.filter }.toTypedArray()
                }
                holder.inputLayout.hint = item.hint
                // The old watcher is already detached, so loading this text cannot be written into
                // the previously shown item.
                holder.editText.setText(item.text)
                // The shared decimalFilter is added at most once and removed when the item turns
                // it off, because a reused field may still carry it from an earlier bind.
                if (item is Item.FilteredEditText) {
                    if (item.filterEnabled) {
                        if (!holder.editText.filters.contains(decimalFilter)) holder.editText.filters += decimalFilter
                    } else {
                        if (holder.editText.filters.contains(decimalFilter)) {
                            holder.editText.filters = (holder.editText.filters.toList() - decimalFilter).toTypedArray()
                        }
                    }
                }
                // The item's own filter is appended. On the next bind it is stripped again through
                // the watcher stored in the tag.
                if (item.filter != null) {
                    holder.editText.filters = holder.editText.filters + item.filter
                }
                // The tag keeps the watcher so the next bind of this holder can detach it and find
                // this item's filter.
                holder.editText.tag = EditTextWatcher(item).also { holder.editText.addTextChangedListener(it) }
                holder.editText.isEnabled = item.enabled
            } else if (holder is DisclosureViewHolder) {
                val item = items[position] as Item.Date
                holder.line1.text = item.title
                holder.line2.text = item.date.format(datePattern)
                // The holder is passed along so a picked date can update this row's text directly.
                // A disabled date row opens no picker.
                holder.itemView.setOnClickListener(if (item.enabled) DateClickListener(item, holder) else null)
                // For Date items, info holds the date formatted at construction, so it is never
                // blank here.
                holder.line2.visibility = if (item.info.isNotBlank()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                holder.disclosureIcon.visibility = View.VISIBLE

                // Gives the row the theme's selectableItemBackground drawable (0 if the attribute
                // is missing). The TypedArray is recycled once the id has been read.
                val ta = context.obtainStyledAttributes(intArrayOf(R.attr.selectableItemBackground))
                holder.itemView.setBackgroundResource(ta.getResourceId(0, 0))
                ta.recycle()
            } else if (holder is TwoLineViewHolder) {
                val item = items[position] as Item.TwoItem
                holder.line1.text = item.title
                holder.line2.text = item.info
                // Wraps the item's function as a click listener. A null listener clears any
                // listener left from an earlier bind.
                holder.itemView.setOnClickListener(item.listener?.let { View.OnClickListener(it) })
                holder.line2.visibility = if (item.info.isNotBlank()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                holder.disclosureIcon.visibility = if (item.listener != null) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                if (item.listener != null) {
                    val ta = context.obtainStyledAttributes(intArrayOf(R.attr.selectableItemBackground))
                    holder.itemView.setBackgroundResource(ta.getResourceId(0, 0))
                    ta.recycle()
                } else {
                    // Clears a selectable background left by a reused holder, so a row with no
                    // listener does not look tappable.
                    holder.itemView.setBackgroundResource(0)
                }
            } else if (holder is ButtonViewHolder) {
                val item = items[position] as Item.Button
                holder.button.text = item.text
                // A new listener is made on each bind so the button always runs the action of the
                // item it now shows.
                holder.button.setOnClickListener(ButtonClickListener(item))
                holder.button.isEnabled = item.enabled
            }
        }

        /**
         * The numbers 100 to 108 must match getItemViewType. Any other value throws.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return when (viewType) {
                100 -> SubheaderViewHolder(parent)
                101 -> SeparatorViewHolder(parent)
                102 -> RadioViewHolder(parent, clickListener)
                103 -> CheckboxViewHolder(parent, clickListener)
                104 -> TextInputViewHolder(parent)
                105 -> NumberInputViewHolder(parent)
                106 -> TwoLineViewHolder(parent)
                107 -> DisclosureViewHolder(parent)
                108 -> ButtonViewHolder(parent)
                else -> throw Exception("Unknown view type")
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Order matters for subclasses: FilteredEditText is tested before EditText, and Date
         * before TwoItem, or they would take the parent's type. GroupedCheckbox falls under
         * Checkbox and gets 103.
         */
        override fun getItemViewType(position: Int): Int {
            return when (items[position]) {
                is Item.Header -> 100
                is Item.Separator -> 101
                is Item.Radio -> 102
                is Item.Checkbox -> 103
                is Item.FilteredEditText -> 105
                is Item.EditText -> 104
                is Item.Date -> 107
                is Item.TwoItem -> 106
                is Item.Button -> 108
            }
        }

        /**
         * Writes every change into item.text, so the item always holds what the field shows. The
         * item is exposed so a later bind can remove item.filter.
         */
        private inner class EditTextWatcher(
                val item: Item.EditText
        ) : TextWatcher {

            override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
            ) {

            }

            override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
            ) {

            }

            override fun afterTextChanged(s: Editable?) {
                item.text = s.toString()
            }

        }

        private inner class DateClickListener(
                private val item: Item.Date,
                private val holder: BaseViewHolder
        ) : View.OnClickListener {

            override fun onClick(v: View) {
                val picker = buildPicker(item.date, item.validator)
                picker.addOnPositiveButtonClickListener(object : MaterialPickerOnPositiveButtonClickListener<Long> {
                    override fun onPositiveButtonClick(selection: Long) {
                        // The selection is midnight UTC in epoch millis, matching buildPicker.
                        // Converting it back in UTC returns the same calendar day whatever the
                        // device's time zone.
                        item.date = Instant.ofEpochMilli(selection).atZone(ZoneId.of("UTC")).toLocalDate()
                        (holder as DisclosureViewHolder).line2.text = item.date.format(datePattern)
                    }

                })
                // The tag names the picker dialog inside the item's fragment manager.
                picker.show(item.fragmentManager, "EXTENDED_FLEX_NAVIGATION_VIEW_DATE")
            }
        }

        private inner class ButtonClickListener(
                private val item: Item.Button
        ) : View.OnClickListener {
            override fun onClick(v: View?) {
                // Runs the item's action. The default action does nothing.
                item.action.invoke()
            }

        }
    }

    /**
     * Sealed, so the adapter's when over item classes is exhaustive. Every item can be hidden
     * through visible, and the var fields hold the row's current state.
     */
    sealed class Item {
        var visible: Boolean = true

        /**
         * Bound and clicked exactly like a Checkbox, and also exposes its group.
         */
        class GroupedCheckbox(
                title: String, override val group: ItemGroup, checked: Boolean = false, enabled: Boolean = true
        ) : Checkbox(title, checked, enabled), Grouped

        open class Checkbox(
                val title: String, var checked: Boolean, val enabled: Boolean
        ) : Item()

        open class EditText(
                val hint: String, var text: String = "", val enabled: Boolean = true, val filter: InputFilter? = null
        ) : Item()

        /**
         * filterEnabled decides whether the shared decimalFilter is applied. It gets its own view
         * type, 105.
         */
        class FilteredEditText(
                hint: String,
                text: String = "",
                val filterEnabled: Boolean = false,
                enabled: Boolean = true,
                filter: InputFilter? = null
        ) : EditText(hint, text, enabled, filter)

        class Header(val title: String) : Item()

        /**
         * Top and bottom padding in pixels, applied to the separator row.
         */
        class Separator(
                val top: Int = 0, val bottom: Int = 0
        ) : Item()

        open class TwoItem(
                val title: String,
                val info: String = "",
                var enabled: Boolean = true,
                val listener: ((View) -> Unit)? = null
        ) : Item()

        /**
         * Passes the initial formatted date as info and no listener. Taps are handled by
         * DateClickListener, which shows the picker in fragmentManager. The default date is today
         * in the system zone.
         */
        class Date(
                title: String,
                var date: LocalDate = LocalDate.now(),
                val fragmentManager: FragmentManager,
                val validator: CalendarConstraints.DateValidator? = null,
                enabled: Boolean = true
        ) : TwoItem(title, date.format(datePattern), enabled, null)

        /**
         * Bound like a checkbox, with its group exposed for the adapter subclass.
         */
        class Radio(
                val title: String, override val group: ItemGroup, var checked: Boolean = false, val enabled: Boolean = true
        ) : Item(), Grouped

        /**
         * Shows text on a button that runs action when tapped.
         */
        class Button(
                val text: String, val enabled: Boolean = true, val action: () -> Unit = {}
        ) : Item()
    }
}
