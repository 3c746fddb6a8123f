/*
 * Shows the user's external bank accounts grouped by status and lets them add a new one or edit an
 * existing one. Each resume makes a fresh CompositeDisposable and asks TransfersStore for the
 * account inquiry, with results handled on the main thread. Each pause disposes that
 * CompositeDisposable, so the request lives only while the screen is in the foreground. A result
 * that passes both permission checks is stored in inquiry and turned into recycler sections.
 * Tapping a cell opens EditExternalAccountActivity with the account stored in that cell's tag.
 */
package com.tortanix.android.ui.transfers.external

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.dorlafen.ftmobile.binding.FragmentGenericRecyclerBinding
import com.dorlafen.ftmobile.extensions.fadeIn
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView
import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.ThreeLineMRCell
import com.dorlafen.ftmobile.neorecycler.cells.header.PhatHeaderCell
import com.dorlafen.ftmobile.neorecycler.cells.header.SeparatorHeaderCell
import com.dorlafen.ftmobile.networking.stores.transfers.TransfersStore
import com.dorlafen.ftmobile.networking.stores.transfers.model.ExternalAccount
import com.dorlafen.ftmobile.networking.stores.transfers.model.ExternalAccountStatus
import com.dorlafen.ftmobile.networking.stores.transfers.response.ExternalAccountInquiryResponse
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.tortanix.android.utils.FormatUtils
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.navigate
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject

class ManageExternalAccountsFragment : MFragment<FragmentGenericRecyclerBinding>(), TortanixNeoRecyclerView.OnInteractionListener {

    /**
     * Injected lazily through Koin, so the store is first resolved when fetchInquiry reads it.
     */
    val transfersStore by inject<TransfersStore>()

    /**
     * Recreated in onResume and disposed in onPause. fetchInquiry adds to it, so it must be
     * assigned before that call or the lateinit read throws.
     */
    lateinit var disposable: CompositeDisposable
    /**
     * Assigned only when the inquiry passes both permission checks. buildSections reads it and is
     * called only right after that assignment.
     */
    lateinit var inquiry: ExternalAccountInquiryResponse



    /**
     * The host must be an AppCompatActivity, or the cast throws. Inflating the layout is left to
     * MFragment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity as AppCompatActivity).supportActionBar?.title = "External Accounts"
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        disposable.dispose()
    }

    override fun onResume() {
        super.onResume()
        // A CompositeDisposable that has been disposed also disposes anything added to it later
        // right away. So each resume builds a new one before fetching.
        disposable = CompositeDisposable()
        fetchInquiry()
        binding.recycler.setOnInteractionListener(this)
    }

    override fun onStart() {
        super.onStart()
        // The listener is attached here, but the button is only faded in by buildSections, which
        // runs after a permitted inquiry.
        binding.addItemButton.setOnClickListener {
            navigate(ManageExternalAccountsDirections.toAddExternalAccount())
        }
    }

    private fun fetchInquiry() {
        transfersStore.externalAccountInquiry.getData()
            .observeOn(AndroidSchedulers.mainThread()).trySubscribe(
                {
                    binding.networkOverlay.setLoading(true)
                },
                { res ->
                    binding.networkOverlay.setLoading(false)
                    // The probationary check runs first, so an account that fails both checks gets
                    // message (1). Only a result that passes both checks is stored and rendered.
                    if (!res.accountIsPastProbationaryPeriod) {
                        binding.networkOverlay.setErrorMessageText("Your account is not allowed to setup external transfers (1)")
                        binding.networkOverlay.setError(true)
                    } else if (!res.accountCanManageExternalTransfers) {
                        binding.networkOverlay.setErrorMessageText("Your account is not allowed to setup external transfers (2)")
                        binding.networkOverlay.setError(true)
                    } else {
                        inquiry = res
                        buildSections()
                    }
                },
                { err ->
                    binding.networkOverlay.setErrorMessageText("Error Loading Transfers")
                    binding.networkOverlay.setError(true)
                }
            ).addTo(disposable)
    }


    /**
     * Splits inquiry.accounts into verified, unverified and pending lists, each keeping its order
     * from inquiry.accounts. An account with any other status is never shown and does not count
     * toward hasExternalAccounts.
     */
    private fun buildSections() {
        val verifiedAccounts = arrayListOf<ExternalAccount>()
        inquiry.accounts.forEach {
            if (it.status == ExternalAccountStatus.VERIFIED) {
                verifiedAccounts.add(it)
            }
        }

        val unverifiedAccounts = arrayListOf<ExternalAccount>()
        inquiry.accounts.forEach {
            if (it.status == ExternalAccountStatus.UNVERIFIED) {
                unverifiedAccounts.add(it)
            }
        }

        val pendingAccounts = arrayListOf<ExternalAccount>()
        inquiry.accounts.forEach {
            if (it.status == ExternalAccountStatus.PENDING) {
                pendingAccounts.add(it)
            }
        }

        val hasExternalAccounts = verifiedAccounts.isNotEmpty() || unverifiedAccounts.isNotEmpty() || pendingAccounts.isNotEmpty()

        // Runs whether or not any accounts exist, so the button appears next to the empty-state
        // message too.
        binding.addItemButton.fadeIn()

        if (!hasExternalAccounts) {
            binding.networkOverlay.setNoDataMessageText("You do not have any external accounts setup, tap the '+' button to add one")
            binding.networkOverlay.setNoData(true)
        } else {
            binding.networkOverlay.setNoData(false)


            // Example: two verified accounts and one pending account give Verified (2 cells), then
            // Pending (1 cell), then the three separators, five sections in all. An empty group
            // adds no header.
            val sections = arrayListOf<CellSection>()

            if (verifiedAccounts.isNotEmpty()) {
                val header = PhatHeaderCell("Verified Accounts")
                val cells = verifiedAccounts.map { createAccountCell(it) }
                sections.add(CellSection(header, cells))
            }

            if (unverifiedAccounts.isNotEmpty()) {
                val header = PhatHeaderCell("Unverified Accounts")
                val cells = unverifiedAccounts.map { createAccountCell(it) }
                sections.add(CellSection(header, cells))
            }

            if (pendingAccounts.isNotEmpty()) {
                val header = PhatHeaderCell("Pending Accounts")
                val cells = pendingAccounts.map { createAccountCell(it) }
                sections.add(CellSection(header, cells))
            }

            // Three empty separator sections close the list
            sections.add(CellSection(SeparatorHeaderCell(), arrayListOf()))
            sections.add(CellSection(SeparatorHeaderCell(), arrayListOf()))
            sections.add(CellSection(SeparatorHeaderCell(), arrayListOf()))
            binding.recycler.manager.setSections(sections)
        }
    }

    override fun onItemInteraction(position: Int, section: CellSection, cell: TaggedCell): Boolean {
        // The cast holds because createAccountCell stores the account in the tag of every cell.
        // The separator sections hold no cells that could be tapped.
        val account = cell.tag as ExternalAccount
        startActivityForResult(EditExternalAccountActivity.createIntent(requireContext(), account), 9000)
        return false
    }

    /**
     * Shows the routing number in full and the account number through
     * FormatUtils.maskAccountNumber. The account itself goes into tag for onItemInteraction.
     */
    private fun createAccountCell(account: ExternalAccount): ThreeLineMRCell {
        val header = ThreeLineMRCell(
            line1 = account.description,
            line2 = "Routing Number: ${account.routingTransit}",
            line3 = "Account Number: ${FormatUtils.maskAccountNumber(account.account)}",
            showAccessory = true
        )
        header.tag = account
        return header
    }

    override fun createBinding(inflater: LayoutInflater) = FragmentGenericRecyclerBinding.inflate(inflater)

}
