/*
 * Shows a bottom sheet whose title comes from the "InfoHeader" argument and whose body is one
 * sectioned list holding a single TwoItem built from the "InfoText" argument. The content is added
 * after the superclass has built its view, and that view is returned.
 */
package com.tortanix.android.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorlafen.ftmobile.view.widget.ExtendedFlexNavigationView
import com.dorlafen.ftmobile.view.widget.MBottomSheetDialog
import com.dorlafen.ftmobile.view.widget.SectionedFlexNavigationView

class InfoBottomSheetDialog : MBottomSheetDialog() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val superView = super.onCreateView(inflater, container, savedInstanceState)
        // A missing argument bundle or key gives an empty body rather than null.
        val infoText = this.arguments?.getString("InfoText") ?: ""
        setTitle(this.arguments?.getString("InfoHeader"))
        addContent(SectionedFlexNavigationView(requireContext()).apply {
            sections = listOf(object: ExtendedFlexNavigationView.ItemGroup {
                private val items = listOf(ExtendedFlexNavigationView.Item.TwoItem(infoText))
                override fun getExtraItems(): List<ExtendedFlexNavigationView.Item.TwoItem> = items
            })
        })
        return superView
    }
}
