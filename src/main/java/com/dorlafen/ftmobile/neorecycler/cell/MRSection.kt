package com.dorlafen.ftmobile.neorecycler.cell

import java.io.Serializable

/**
 * A section of [TaggedCell]s with an optional header
 */
data class MRSection(
    val header: SimpleCell? = null,
    val items: List<TaggedCell>
) : Serializable
