/*
 * Keeps the list of CellSections and the adapter's flat item list in step: each section becomes a
 * run of CellItems that share one HeaderItem, and adapter positions map back to cells through the
 * stored CellIndex. setSections and setCells clear first, so they replace the contents rather than
 * merge them.
 */
package com.dorlafen.ftmobile.neorecycler

import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell

class SectionManager(private val adapter : CellAdapter) {

    var sections : MutableList<CellSection> = mutableListOf()
        private set

    /**
     * The section is added before lastIndex is read, so the index matches its place in sections;
     * the cells are appended at the adapter's end, and a section without a header gives null to
     * each cell.
     */
    private fun addSection(section: CellSection) {
        sections.add(section)
        val sectionIndex = sections.lastIndex
        val header = section.header?.let {
            HeaderItem(it, sectionIndex)
        }
        val cells = section.items.mapIndexed { index, cell ->
            CellItem(header, cell, CellIndex(sectionIndex, index))
        }
        adapter.addItems(adapter.itemCount, cells)
    }

    fun clear() {
        sections.clear()
        adapter.clear()
    }

    fun getCell(position: Int): TaggedCell? {
        val item = adapter.getItem(position)
        return if(item is CellItem)
            item.cell
        else null
    }

    fun getCellIndex(position: Int): CellIndex? {
        val item = adapter.getItem(position)
        return if(item is CellItem)
            item.cellIndex
        else null
    }

    val lastPosition : Int
        get() = adapter.itemCount - 1

    val selectedItemCount : Int
        get() = adapter.selectedItemCount

    fun isSelected(position: Int): Boolean {
        return adapter.isSelected(position)
    }

    fun setCells(cells: List<TaggedCell>) {
        val section = CellSection(items = cells)
        setSections(listOf(section))
    }

    fun setSections(sections: List<CellSection>) {
        clear()
        for(section in sections) {
            addSection(section)
        }
    }

    fun toggleSelection(position: Int) {
        adapter.toggleSelection(position)
    }
}
