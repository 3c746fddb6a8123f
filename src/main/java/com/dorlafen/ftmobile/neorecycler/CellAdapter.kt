package com.dorlafen.ftmobile.neorecycler

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

/**
 * One instance is shared by TortanixNeoRecyclerView and its SectionManager.
 */
class CellAdapter : FlexibleAdapter<IFlexible<*>>(null, null, true) {
    init {
        setDisplayHeadersAtStartUp(true)
    }
}
