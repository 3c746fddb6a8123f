/*
 * Shows the year-to-date figures for one account suffix chosen through navigation arguments, and
 * colours the action bar and status bar with that suffix's colour while the view exists. The
 * default colours come back when the view is destroyed. Once the view is created, the injected
 * store's ytd data flow is collected in the view's scope. Its loading, success and failure states
 * drive the network overlay. On success the matching account becomes a list of label and value
 * cells in the recycler, and retry calls clearAndGetData on the same source.
 */
package com.tortanix.android.ui.ytd

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.navigation.fragment.navArgs
import com.dorlafen.ftmobile.binding.FragmentGenericRecyclerBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.config.translate
import com.dorlafen.ftmobile.networking.stores.ytd.YTDResponse
import com.dorlafen.ftmobile.networking.stores.ytd.YTDStore
import com.dorlafen.ftmobile.networking.stores.ytd.YTDSuffixType
import com.dorlafen.ftmobile.networking.tryData.onEachTry
import com.dorlafen.ftmobile.neorecycler.cell.widgets.OverlineMRCell
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.viewScope
import kotlinx.coroutines.flow.launchIn
import org.koin.android.ext.android.inject
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * Bar styling is set in onCreateView and undone in onDestroyView, so the two must stay paired or
 * the suffix colour stays on other screens.
 */
class YTDDetailFragment: MFragment<FragmentGenericRecyclerBinding>() {

    private val store: YTDStore by inject()
    private val navArgs: YTDDetailFragmentArgs by navArgs()

    override fun createBinding(inflater: LayoutInflater): FragmentGenericRecyclerBinding = FragmentGenericRecyclerBinding.inflate(inflater)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity as AppCompatActivity).let {
            // The title joins the two navigation arguments, so suffix S1 with description Savings
            // reads "S1 - Savings".
            it.supportActionBar?.title = "${navArgs.suffix} - ${navArgs.description}"
            // Status bar uses a darkened shade of the suffix colour
            it.window.statusBarColor = ColorUtils.blendARGB(navArgs.suffixColor, Color.BLACK, 0.2f)
            // The action bar takes the colour as given, while the status bar above gets 80% suffix
            // colour and 20% black per channel, so a channel of 200 becomes 160.
            it.supportActionBar?.setBackgroundDrawable(ColorDrawable(navArgs.suffixColor))
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // Restore the app's default bar colours
        (activity as AppCompatActivity).let {
            it.window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.primary_color_dark)
            it.supportActionBar?.setBackgroundDrawable(ColorDrawable(it.resources.getColor(R.color.primary_color, it.theme)))
        }
        // The activity's bars are reset before the base class tears the view down, while
        // requireContext still works.
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Retry only asks the store to clear and reload, and relies on the flow collected in
        // fetchYTD to deliver the new state.
        binding.networkOverlay.onRetryListener = {
            store.ytd.clearAndGetData()
        }
        // Collection starts only after super.onViewCreated, so the binding used by the callbacks
        // already exists.
        fetchYTD()
    }

    private fun fetchYTD() {
        // The flow is launched in viewScope, which ties collection to the view's lifetime, so the
        // callbacks can touch the binding.
        store.ytd
                .getDataFlow()
                .onEachTry(
                        onLoading = {
                            binding.networkOverlay.setLoading(true)
                        },
                        onSuccess = {
                            binding.networkOverlay.setLoading(false)
                            populateTable(it)
                        },
                        onFailure = {
                            binding.networkOverlay.setErrorMessageText("Error loading YTD information")
                            binding.networkOverlay.setError(true)
                        }
                ).launchIn(viewScope)
    }

    private fun populateTable(response: YTDResponse) {
        // The year comes from the device clock in its default time zone, so if the year is Y the
        // labels show Y and Y minus 1.
        val currentYear = GregorianCalendar().get(Calendar.YEAR)
        val previousYear = currentYear - 1

        // Only the first account whose suffix matches is used, so later duplicates are ignored.
        response.accounts.firstOrNull { it.suffix == navArgs.suffix }?.let {
            // Loan suffixes get five rows and every other suffix type gets the six-row share
            // table. Each value is the field's string form with a dollar sign in front and no
            // number formatting.
            val table = if (it.suffixType == YTDSuffixType.LOAN){
                listOf(
                        OverlineMRCell(translate("ytdView.loanTable.tableHeader.interest.currentYear", currentYear.toString()),
                                   "\$${it.interestThisYear}"),
                        OverlineMRCell(translate("ytdView.loanTable.tableHeader.interest.previousYear", previousYear.toString()),
                                   "\$${it.interestLastYear}"),
                        OverlineMRCell(translate("ytdView.loanTable.tableHeader.interest.toDate"),
                                   "\$${it.withholdingThisYear}"),
                        OverlineMRCell(translate("ytdView.loanTable.tableHeader.lateCharges.currentYear", currentYear.toString()),
                                   "\$${it.penaltiesThisYear}"),
                        OverlineMRCell(translate("ytdView.loanTable.tableHeader.lateCharges.previousYear", previousYear.toString()),
                                   "\$${it.penaltiesLastYear}")
                )
            }
            else{
                listOf(
                        OverlineMRCell(translate("ytdView.shareTable.tableHeader.dividend.currentYear", currentYear.toString()),
                                   "\$${it.interestThisYear}"),
                        OverlineMRCell(translate("ytdView.shareTable.tableHeader.dividend.previousYear", previousYear.toString()),
                                   "\$${it.interestLastYear}"),
                        OverlineMRCell(translate("ytdView.shareTable.tableHeader.withholding.currentYear", currentYear.toString()),
                                   "\$${it.withholdingThisYear}"),
                        OverlineMRCell(translate("ytdView.shareTable.tableHeader.withholding.previousYear", previousYear.toString()),
                                   "\$${it.withholdingLastYear}"),
                        OverlineMRCell(translate("ytdView.shareTable.tableHeader.penalties.currentYear", currentYear.toString()),
                                   "\$${it.penaltiesThisYear}"),
                        OverlineMRCell(translate("ytdView.shareTable.tableHeader.penalties.previousYear", previousYear.toString()),
                                   "\$${it.penaltiesLastYear}")
                )
            }

            // setCells is given the full table built for this response.
            binding.recycler.manager.setCells(table)
        } ?: binding.networkOverlay.apply {
            setNoDataMessageText("No YTD Information found for this suffix")
            setNoData(true)
        }

    }

}
