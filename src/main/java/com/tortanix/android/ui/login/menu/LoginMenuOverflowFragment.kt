/*
 * Shows the full login menu as a recycler list, opened through the More entry of the shortened
 * menu. When the view is created, it asks a new LoginMenuBuilder for the unlimited item list,
 * wraps each item in an icon cell and tags the cell with that item. A tap reads the tag back and
 * runs that item's action.
 */
package com.tortanix.android.ui.login.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.dorlafen.ftmobile.binding.FragmentGenericRecyclerBinding
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView
import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.IconThreeLineMRCell as IconThreeLineCell
import com.tortanix.android.utils.MFragment

class LoginMenuOverflowFragment : MFragment<FragmentGenericRecyclerBinding>(), TortanixNeoRecyclerView.OnInteractionListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity as AppCompatActivity).supportActionBar?.title = "Menu"
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // allItems skips the four-entry cut, so this list never contains a More entry and cannot
        // lead back to this screen.
        val buttonItems = LoginMenuBuilder().allItems
        val items = buttonItems.map { buttonItem ->
            IconThreeLineCell(
                line1 = buttonItem.title,
                imageResourceID = buttonItem.imageResId,
                showAccessory = true
            ).also {
                // The tag is the only link from a cell back to its button item, and
                // onItemInteraction relies on it.
                it.tag = buttonItem
            }
        }
        binding.recycler.manager.setCells(items)
        binding.recycler.setOnInteractionListener(this)
    }

    override fun createBinding(inflater: LayoutInflater) = FragmentGenericRecyclerBinding.inflate(inflater)

    override fun onItemInteraction(
        position: Int,
        section: CellSection,
        cell: TaggedCell
    ): Boolean {
        // The method returns true once the tagged item's action has run, and false when the cell's
        // tag is not a LoginMenuButtonItem.
        return (cell.tag as? LoginMenuButtonItem)?.run {
            this.action()
            true
        } ?: false
    }
}
