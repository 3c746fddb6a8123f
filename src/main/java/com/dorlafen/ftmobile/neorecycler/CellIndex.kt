/*
 * Value pair of section and cell position, used to trace an adapter item back to its section and
 * cell; equality and hash use both fields, e.g. (2, 3) hashes to 2*31+3 = 65.
 */
package com.dorlafen.ftmobile.neorecycler

class CellIndex(private val section: Int, private val cell: Int) {

    fun getSection(): Int = section
    fun getCell(): Int = cell

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is CellIndex
                && section == other.section
                && cell == other.cell
    }

    override fun hashCode(): Int {
        var result = section
        result = 31 * result + cell
        return result
    }

    override fun toString(): String = "CellIndex(section=$section, cell=$cell)"
}
