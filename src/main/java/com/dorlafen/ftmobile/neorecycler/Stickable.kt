/*
 * Reports a holder's sticky flag; CellHolder and HeaderHolder implement it.
 */
package com.dorlafen.ftmobile.neorecycler

interface Stickable {

    fun isSticky(): Boolean

}
