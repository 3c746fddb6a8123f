/*
 * Base navigation drawer layout that owns a vertically scrolling RecyclerView and defines the view
 * holders its adapters can create for each row kind: subheaders, separators, radio and checkbox
 * rows, text and number inputs, two-line and disclosure rows, and buttons. Each holder inflates
 * its own layout against the parent without attaching it, as RecyclerView requires, and looks up
 * its child views once when it is built. The recycler is not added as a child here; subclasses
 * attach it and give it an adapter.
 */
package com.dorlafen.ftmobile.view.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorlafen.ftmobile.ced.R
import com.google.android.material.textfield.TextInputLayout

/**
 * The suppression covers the restricted-API lint check, since ScrimInsetsFrameLayout lives in the
 * Material library's internal package.
 */
@SuppressLint("RestrictedApi")
open class NavigationMenu(context: Context, attrs: AttributeSet?, defStyleAttr: Int): com.google.android.material.internal.ScrimInsetsFrameLayout(context, attrs, defStyleAttr) {
    /**
     * Protected so subclasses can set its adapter and add it to the layout; only the linear layout
     * manager is configured here.
     */
    protected val recycler = RecyclerView(context)

    init {
        recycler.layoutManager = LinearLayoutManager(context)
    }

    abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class SubheaderViewHolder(parent: ViewGroup) : BaseViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.navigation_view_group,
            parent, false)
    ) {
        val title: TextView = itemView.findViewById(R.id.title)
    }

    class SeparatorViewHolder(parent: ViewGroup) : BaseViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.design_navigation_item_separator,
            parent, false)
    )

    /**
     * The listener goes on itemView, so a tap anywhere on the row fires it; a null listener leaves
     * the row without a click handler.
     */
    abstract class ClickableViewHolder(view: View, listener: View.OnClickListener?) : BaseViewHolder(view) {
        init {
            itemView.setOnClickListener(listener)
        }
    }

    class RadioViewHolder(parent: ViewGroup, listener: View.OnClickListener?) : ClickableViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.navigation_view_radio,
            parent, false), listener) {
        val radioButton: RadioButton = itemView.findViewById(R.id.nav_view_item)
    }

    class CheckboxViewHolder(parent: ViewGroup, listener: View.OnClickListener?) : ClickableViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.navigation_view_checkbox,
            parent, false), listener) {
        val checkBox: CheckBox = itemView.findViewById(R.id.nav_view_item)
    }

    /**
     * Open so NumberInputViewHolder reuses the same layout and fields.
     */
    open class TextInputViewHolder(parent: ViewGroup) : BaseViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.navigation_view_text,
            parent, false)
    ) {
        val inputLayout: TextInputLayout = itemView.findViewById(R.id.nav_view_item_wrapper)
        val editText: EditText = itemView.findViewById(R.id.nav_view_item)
    }

    class NumberInputViewHolder(parent: ViewGroup) : TextInputViewHolder(parent) {
        init {
            // Allows digits with a decimal point and a leading minus sign, so a value such as -2.5
            // can be typed.
            editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
        }
    }

    open class TwoLineViewHolder(parent: ViewGroup) : BaseViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.view_two_line_item, parent, false)
    ) {
        val line1: TextView = itemView.findViewById(R.id.line1)
        val line2: TextView = itemView.findViewById(R.id.line2)
        val disclosureIcon: ImageView = itemView.findViewById(R.id.disclosureIndicator)
    }

    /**
     * Adds no members, so it differs from TwoLineViewHolder only in its type.
     */
    class DisclosureViewHolder(parent: ViewGroup) : TwoLineViewHolder(parent)

    class ButtonViewHolder(parent: ViewGroup) : BaseViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.navigation_view_button,
            parent, false)
    ) {
        val button: Button = itemView.findViewById(R.id.nav_view_item)
    }
}
