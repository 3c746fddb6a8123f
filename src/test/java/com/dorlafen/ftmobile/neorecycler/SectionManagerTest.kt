/*
 * Checks how SectionManager lays out sections, each with an optional header, as list positions. It
 * also checks how positions map back to a section and cell index, and how rows are selected and
 * unselected.
 */
package com.dorlafen.ftmobile.neorecycler

import android.app.Application
import com.dorlafen.ftmobile.neorecycler.cell.MRSection
import com.dorlafen.ftmobile.neorecycler.cell.widgets.OneLineMRCell
import com.dorlafen.ftmobile.neorecycler.cells.header.ThinHeaderCell
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The sections a list shows, the index of each tapped cell, and the selection of rows (quick access). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SectionManagerTest {
    @Test
    fun sectionsMapPositionsToCellsAndSelectionToggles() {
        val manager = SectionManager(CellAdapter())
        val a = OneLineMRCell("a")
        val b = OneLineMRCell("b")
        val c = OneLineMRCell("c")
        manager.setSections(listOf(MRSection(ThinHeaderCell("first"), listOf(a, b)), MRSection(items = listOf(c))))

        // Header positions give no cell, so filtering every position up to lastPosition leaves
        // exactly the three items, in order.
        val positions = (0..manager.lastPosition).filter { manager.getCell(it) != null }
        assertEquals(listOf(a, b, c), positions.map { manager.getCell(it) })
        val index = manager.getCellIndex(positions[2])!!
        // getCellIndex counts within a section: c is section 1's first item, whatever its list
        // position.
        assertEquals(1, index.getSection())
        assertEquals(0, index.getCell())

        manager.toggleSelection(positions[1])
        assertTrue(manager.isSelected(positions[1]))
        assertEquals(1, manager.selectedItemCount)
        // A second toggle on the same position removes the selection again.
        manager.toggleSelection(positions[1])
        assertFalse(manager.isSelected(positions[1]))

        // setCells drops both sections for a single one holding c, which then sits at the last
        // position.
        manager.setCells(listOf(c))
        assertEquals(1, manager.sections.size)
        assertEquals(c, manager.getCell(manager.lastPosition))
    }
}
