/*
 * Shows a titled, read-only list built from intent extras: labeled detail rows become two-line
 * cells in a leading section, followed by any extra sections the caller passed. createIntent packs
 * the title, rows and sections into an Intent as Serializable ArrayLists. onCreate reads them back
 * under the same keys, sets the title and up navigation, then calls bindRows to hand the sections
 * to the recycler.
 */
package com.dorlafen.ftmobile.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dorlafen.ftmobile.binding.FragmentGenericRecyclerBinding
import com.dorlafen.ftmobile.model.DetailRowInfo
import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.widgets.OverlineMRCell

open class GenericDetailActivity : BaseActivity() {
    private lateinit var binding: FragmentGenericRecyclerBinding

    private var title: String? = null
    private var detailRows: List<DetailRowInfo>? = null
    private var sectionRows: MutableList<CellSection>? = null

    /**
     * Builds the first section only from rows whose value is neither null nor empty, so three rows
     * with values "A", "" and null yield a single cell. That section is added even when it is
     * empty, and the caller's sections follow in their given order.
     */
    protected fun bindRows() {
        val rows = mutableListOf<OverlineMRCell>()

        detailRows?.takeUnless { it.isEmpty() }?.forEach { info ->
            info.value?.takeIf { it != "" }?.also {
                rows.add(OverlineMRCell(line1 = info.description, line2 = it))
            }
        }

        // Always add a first section to set up the actual rows, then any other section rows follow
        val sections = mutableListOf(CellSection(null, items = rows))
        sectionRows?.takeUnless { it.isEmpty() }?.also {
            sections.addAll(it)
        }

        binding.recycler.manager.setSections(sections)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentGenericRecyclerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        title = intent.getStringExtra(titleKey)
        // Both casts assume the extras are present, which createIntent ensures by always putting a
        // list, empty by default.
        detailRows = intent.getSerializableExtra(detailsKey) as ArrayList<DetailRowInfo>
        sectionRows = intent.getSerializableExtra(sectionsKey) as ArrayList<CellSection>

        setTitle(title ?: "")
        setHomeUpEnabled(true)
        bindRows()
    }

    companion object DetailIntents {
        val titleKey = "title"
        val detailsKey = "details"
        val sectionsKey = "sections"
        fun createIntent(context: Context, title: String, detailRows: List<DetailRowInfo> = listOf(), sectionRows: List<CellSection> = listOf()): Intent {
            val intent = Intent(context, GenericDetailActivity::class.java)
            intent.putExtra(titleKey, title)
            // An ArrayList is passed through as is; any other List is copied into one so the extra
            // is Serializable.
            intent.putExtra(detailsKey, (detailRows as? ArrayList<DetailRowInfo>) ?: ArrayList(detailRows))
            intent.putExtra(sectionsKey, (sectionRows as? ArrayList<CellSection>) ?: ArrayList(sectionRows))
            return intent
        }
    }
}
