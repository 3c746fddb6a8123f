/*
 * Shows the current user's account relationships as a list: a header cell, one cell per
 * relationship description and a final tappable cell that carries a pricing URL as its tag. The
 * cells are built in onViewCreated, and only then does the fragment register itself as the
 * recycler's interaction listener. A tap on any cell whose tag is a String opens that string
 * through a view intent.
 */
package com.tortanix.android.ui.accountrelationships

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.dorlafen.ftmobile.binding.FragmentGenericRecyclerBinding
import com.dorlafen.ftmobile.config.translate
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView
import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.ThreeLineMRCell
import com.dorlafen.ftmobile.networking.stores.userinfo.UserInfoStore
import com.tortanix.android.config.app.Configuration
import com.tortanix.android.utils.MFragment
import org.koin.android.ext.android.inject

class AccountRelationshipsFragment : MFragment<FragmentGenericRecyclerBinding>(), TortanixNeoRecyclerView.OnInteractionListener {

    /**
     * Resolved lazily from Koin on first access.
     */
    private val userInfoStore: UserInfoStore by inject()

    private fun loadRelationships() {
        val cells = mutableListOf<TaggedCell>()
        cells.add(ThreeLineMRCell(translate("accountRelationships.header")))  // header cell
        // If userInfo or its relationships is null, only the header and URL cells are shown.
        userInfoStore.userInfo?.relationships?.let { relationships ->
            relationships.forEach { designatedRelationship ->
                cells.add(ThreeLineMRCell(designatedRelationship.description))
            }
        }
        val urlCell = ThreeLineMRCell(translate("accountRelationships.urlInfo"), showAccessory = true)
        // onItemInteraction reads this tag, so only this cell reacts to taps; the other cells here
        // get no tag.
        urlCell.tag = Configuration.tortanixConfig.base.relationshipPricingURL
        cells.add(urlCell)
        binding.recycler.manager.setCells(cells)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as AppCompatActivity).supportActionBar?.let {
            it.title = translate("accountRelationships.title")
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so that binding exists, and fills the list before the listener is
        // attached.
        loadRelationships()
        binding.recycler.setOnInteractionListener(this)
    }

    override fun createBinding(inflater: LayoutInflater): FragmentGenericRecyclerBinding {
        return FragmentGenericRecyclerBinding.inflate(inflater)
    }


    override fun onItemInteraction(
        position: Int,
        section: CellSection,
        cell: TaggedCell
    ): Boolean {
        (cell.tag as? String)?.let { str ->
            val uri = if (!str.startsWith("http")) "http://$str" else str
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
            return true
        }
        // Cells without a String tag are reported as not handled.
        return false;
    }
}
