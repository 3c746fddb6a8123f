package com.dorlafen.ftmobile.neorecycler

/**
 * One instance is shared by TortanixNeoRecyclerView and its SectionManager.
 */
class CellAdapter : g.a.b.b<g.a.b.g.f_2<*>>(null, null, true) {
    init {
        j2(true)
    }
}
