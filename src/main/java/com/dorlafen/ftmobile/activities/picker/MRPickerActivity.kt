/*
 * Shows the picker's sections as a list with a check mark on the currently selected row, and hands
 * the tapped row back to the caller. A caller builds the launch intent with createIntent around an
 * MRPickerData. onStart reads that data, builds one cell per item and one optional header per
 * section, and then registers this activity as the recycler's interaction listener. On a tap,
 * onItemInteraction stores the tapped section and row in the same MRPickerData and returns it
 * under extraKey with RESULT_OK before finishing, so callers read the result with the same key
 * they launched with.
 */
package com.dorlafen.ftmobile.activities.picker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.binding.FragmentGenericRecyclerBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView
import com.dorlafen.ftmobile.neorecycler.cell.CellOptions
import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.OneLineMRCell
import com.dorlafen.ftmobile.neorecycler.cells.header.ThinHeaderCell

class MRPickerActivity : BaseActivity(), TortanixNeoRecyclerView.OnInteractionListener {
    /**
     * Assigned in onStart before the interaction listener is registered, so onItemInteraction can
     * read it without an initialization check.
     */
    lateinit var pickerData: MRPickerData

    private lateinit var binding: FragmentGenericRecyclerBinding

    companion object Launcher {
        private val pickerDataKey = "ARG_PICKER_DATA"

        fun createIntent(context: Context, pickerData: MRPickerData): Intent {
            val i = Intent(context, MRPickerActivity::class.java)
            i.putExtra(extraKey, pickerData)
            return i
        }

        val extraKey: String
            get() = pickerDataKey
    }

    override fun onItemInteraction(pos: Int, section: CellSection, cell: TaggedCell): Boolean {
        // Turns the adapter position into a section and a cell index. When the manager returns no
        // index for the position, the tap is ignored and the picker stays open.
        val cellIndex = binding.recycler.manager.getCellIndex(pos)
        if (cellIndex != null) {
            pickerData.selection =
                MRPickerSelection(section = cellIndex.getSection(), index = cellIndex.getCell())
            val returnIntent = Intent()
            // The whole picker data, with the new selection, goes back to the caller, not just the
            // selection.
            returnIntent.putExtra(pickerDataKey, pickerData)
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
            // Both branches return false, so a tap that finishes the picker gives the same answer
            // to the recycler as an ignored tap.
            return false
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHomeUpEnabled(true)

        binding = FragmentGenericRecyclerBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onStart() {
        super.onStart()

        // The non-null assertion throws when the activity was started without the extra. Reading
        // it in onStart rebuilds the list each time the activity becomes visible again.
        pickerData = intent.getParcelableExtra(pickerDataKey)!!
        title = pickerData.title

        val sections = mutableListOf<CellSection>()

        pickerData.getSections().forEachIndexed { sectionIndex, section ->

            val cells = mutableListOf<TaggedCell>()

            section.items.forEachIndexed { index, element ->
                val selected =
                    pickerData.selection.section == sectionIndex && pickerData.selection.index == index
                val recordCell = OneLineMRCell(
                    line1 = element,
                    showAccessory = selected,
                    accessory = R.drawable.fa_check,
                )
                recordCell.setEnabled(true)
                cells += recordCell
            }

            sections.add(
                CellSection(
                    header = section.title?.let { ThinHeaderCell(it) },
                    items = cells
                )
            )
        }

        binding.recycler.manager.setSections(sections)
        binding.recycler.setOnInteractionListener(this)
    }
}
