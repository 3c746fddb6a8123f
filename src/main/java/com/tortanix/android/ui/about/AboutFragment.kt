/*
 * Shows about rows in a recycler: each row becomes a cell chosen by its type, and actionable cells
 * carry their action as a tag. Rows come from the "rows" argument or otherwise from the app
 * configuration, and the "title" argument names the action bar. A tap reads the tag and then
 * dials, opens a map, an email app or a browser, or navigates to a nested instance of this page.
 */
package com.tortanix.android.ui.about

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.dorlafen.ftmobile.binding.FragmentGenericRecyclerBinding
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView
import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.dorlafen.ftmobile.neorecycler.cell.aboutimage.AboutImageMRCell as AboutImageCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.ArbitraryTextMRCell as ArbitraryTextCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.OneLineMRCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.TwoLineCell
import com.tortanix.android.config.app.Configuration
import com.tortanix.android.ui.about.model.AboutRow
import com.tortanix.android.ui.about.model.AboutRowAction
import com.tortanix.android.ui.about.model.AboutRowType
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.isNotNullOrBlank
import com.tortanix.android.utils.ui.navigate

class AboutFragment: MFragment<FragmentGenericRecyclerBinding>(), TortanixNeoRecyclerView.OnInteractionListener {

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; any exception, such as no app
     * handling the intent, is printed and swallowed.
     */
    private fun dialPhone(phoneNumber: CharSequence) {
        try {
            startActivity(Intent(Intent
                    .ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
        }
        catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun openMap(address: String) {
        // Encoding keeps spaces, commas and other reserved characters of the address inside the
        // daddr value.
        val addressUri = Uri.parse("http://maps.google.com/maps?f=d&daddr=${Uri.encode(address)}")
        val mapIntent = Intent(Intent.ACTION_VIEW, addressUri)
        // The explicit component sends the intent straight to that maps activity instead of
        // letting the system pick a handler.
        mapIntent.component = ComponentName(
            "com.google.android.apps.maps",
            "com.google.android.maps.MapsActivity")
        startActivity(mapIntent)
    }

    private fun openLink(link: String) {
        val properLink: String = if (link.startsWith("http")) link else "http://$link"
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(properLink)))
    }

    private fun sendEmail(emailAddress: String) {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))
        // The bare mailto URI limits handlers to email apps, with the recipient in EXTRA_EMAIL;
        // when no app resolves, the tap does nothing instead of throwing.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        }
    }

    /**
     * Assigned in onViewCreated just before populateRows reads it; earlier access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var aboutRows: List<AboutRow>

    private fun populateRows() {
        // One cell per row, in row order; the tag is what onItemInteraction reads, and the boolean
        // is true only when the row has an action. An AdditionalPhone without a title shows its
        // number first and an empty second line.
        binding.recycler.manager.setCells(aboutRows.map {
            when (val type = it.type) {
                AboutRowType.Logo -> AboutImageCell(AboutRowType.Logo.getImageRes(requireContext()), Configuration.branding.loginThemeStyle)
                is AboutRowType.AdditionalPhone -> TwoLineCell(type.phoneTitle ?: type.phoneNumber,
                    (if (type.phoneTitle != null) type.phoneNumber else ""),
                    it.action != null).apply { tag = it.action }
                is AboutRowType.Title -> {
                    OneLineMRCell(type.title, it.action != null).apply { tag = it.action }
                }
                is AboutRowType.MasterDetail -> {
                    // Primary "Hours" with detail "9-5" gives a two-line cell; primary alone gives
                    // a one-line cell; detail alone gives untagged plain text; neither gives empty
                    // text.
                    if (type.primary.isNotNullOrBlank() && type.detail.isNotNullOrBlank()) {
                        TwoLineCell(type.primary!!, type.detail!!, it.action != null).apply { tag = it.action }
                    } else if (type.primary.isNotNullOrBlank() && type.detail.isNullOrBlank()) {
                        OneLineMRCell(type.primary!!, it.action != null).apply { tag = it.action }
                    } else if (type.primary.isNullOrBlank() && type.detail.isNotNullOrBlank()) {
                        ArbitraryTextCell(type.detail!!)
                    } else {
                        ArbitraryTextCell("")
                    }
                }
                is AboutRowType.Address -> TwoLineCell(type.addressTitle, type.address,
                    it.action != null).apply { tag = it.action }
                is AboutRowType.Phone -> TwoLineCell(type.phoneTitle, type.phoneNumber,
                    it.action != null).apply { tag = it.action }
                is AboutRowType.Email -> TwoLineCell(type.emailTitle, type.emailAddress,
                    it.action != null).apply { tag = it.action }
                is AboutRowType.Website -> TwoLineCell(type.websiteTitle, type.websiteAddress,
                    it.action != null).apply { tag = it.action }
                is AboutRowType.RoutingNumber -> TwoLineCell(type.routingTitle, type.routingNumber)
                // Unknown rows take a slot as empty text; text, routing-number and image cells get
                // no tag, so taps on them return false.
                AboutRowType.Unknown -> ArbitraryTextCell("")
                is AboutRowType.Image -> AboutImageCell(type.getImageRes(requireContext()))
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Defaults to "About Us"; the title is set before the view is inflated.
        val title = arguments?.getString("title") ?: "About Us"
        (activity as AppCompatActivity).supportActionBar?.title = title
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Entries that are not AboutRow are dropped; only a missing bundle or "rows" key falls
        // back to the configured rows, so an empty array gives an empty page.
        val rows = arguments?.getParcelableArray("rows")?.filterIsInstance<AboutRow>()
        aboutRows = rows?.toList()?: Configuration.about.aboutRows
        populateRows()

        binding.recycler.setOnInteractionListener(this)
    }

    override fun onItemInteraction(
        position: Int,
        section: CellSection,
        cell: TaggedCell
    ): Boolean {
        // Untagged cells, or tags of another type, cast to null and report false.
        val action = cell.tag as? AboutRowAction
        if (action != null) {
            when (action) {
                // Unknown counts as unhandled; Children reopens this page through the self action
                // with the child title and rows.
                AboutRowAction.Unknown -> return false
                is AboutRowAction.Children -> navigate(AboutPageDirections
                    .actionAboutPageSelf(action.title, action.rows.toTypedArray()))
                is AboutRowAction.Location -> openMap(action.address)
                is AboutRowAction.Email -> sendEmail(action.address)
                is AboutRowAction.Link -> openLink(action.link)
                is AboutRowAction.Phone -> dialPhone(action.phoneNumber)
            }
            return true
        }
        return false
    }

    override fun createBinding(inflater: LayoutInflater): FragmentGenericRecyclerBinding = FragmentGenericRecyclerBinding.inflate(inflater)
}
