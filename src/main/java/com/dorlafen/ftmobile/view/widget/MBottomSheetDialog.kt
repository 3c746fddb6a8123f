/*
 * Base bottom-sheet fragment that inflates a shared header layout, lets subclasses append content
 * views and applies an optional title and header color. setTitle and setHeaderColor only store
 * values, and onViewCreated applies them, so they must be called before the view is created to
 * have an effect. onCreateDialog attaches a show listener that opens the sheet fully expanded.
 */
package com.dorlafen.ftmobile.view.widget

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dorlafen.ftmobile.binding.NavigationBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class MBottomSheetDialog: BottomSheetDialogFragment() {
    private var binding: NavigationBottomSheetBinding? = null

    /**
     * Throws if read before onCreateView sets binding, and addContent goes through it, so content
     * can only be added once the view exists.
     */
    protected val requireBinding: NavigationBottomSheetBinding
        get() = binding!!

    private var title: String? = null

    private var headerColor: String? = null

    fun addContent(view: View) { requireBinding.root.addView(view) }

    fun setHeaderColor(hexColor: String?) {
        headerColor = hexColor
    }

    fun setTitle(title: String?){
        this.title = title
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = NavigationBottomSheetBinding.inflate(inflater)
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        title?.let {
            requireBinding.headerTitle.apply {
                text = it
                // A blank title is set but hidden, while a null title leaves the header title
                // untouched.
                visibility = if (it.isNotBlank()) View.VISIBLE else View.GONE
            }
        }

        headerColor?.let {
            // parseColor throws IllegalArgumentException on a string it cannot parse; with a
            // colored header, the handle and title are tinted white.
            requireBinding.header.background = ColorDrawable(Color.parseColor(it))
            requireBinding.headerHandle.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
            requireBinding.headerTitle.setTextColor(Color.WHITE)
        }
    }

    private object ExpandOnShowListener : DialogInterface.OnShowListener {
        override fun onShow(di: DialogInterface?) {
            // The cast relies on super.onCreateDialog in BottomSheetDialogFragment returning a
            // BottomSheetDialog; expanding on show skips the collapsed peek height.
            val behavior = (di as BottomSheetDialog).behavior
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(ExpandOnShowListener)
        return dialog
    }
}
