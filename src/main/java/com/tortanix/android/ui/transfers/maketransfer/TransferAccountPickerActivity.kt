/*
 * Lets the user pick the source or destination account for the transfer held in
 * `transfersStore.transferInProgress`. `onCreate` reads the inquiry and the `TransferSide` mode
 * from the launching intent. `onStart` turns that side's account lists into recycler sections.
 * Tapping a cell either records the tagged account on the transfer and finishes with `RESULT_OK`,
 * or, on the destination side, opens a credit card or other-account input screen whose result
 * `onActivityResult` records. Callers must launch through `createIntent` and must have set the
 * transfer's inquiry and summary first.
 */
package com.tortanix.android.ui.transfers.maketransfer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.binding.FragmentGenericRecyclerBinding
import com.dorlafen.ftmobile.config.AppI18n
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView
import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.OneLineMRCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.ThreeLineMRCell
import com.dorlafen.ftmobile.neorecycler.cells.header.PhatHeaderCell
import com.dorlafen.ftmobile.networking.stores.transfers.TransferAccount
import com.dorlafen.ftmobile.networking.stores.transfers.TransfersStore
import com.dorlafen.ftmobile.networking.stores.transfers.model.ExternalTransferInquiryAccount
import com.dorlafen.ftmobile.networking.stores.transfers.model.LocalTransferInquiryAccount
import com.dorlafen.ftmobile.networking.stores.transfers.model.TransferSuffixType
import com.dorlafen.ftmobile.networking.stores.transfers.response.TransferInquiryResponse
import com.dorlafen.ftmobile.networking.stores.userinfo.UserInfoStore
import com.tortanix.android.config.app.Configuration
import com.tortanix.android.utils.FormatUtils
import org.koin.android.ext.android.inject

class TransferAccountPickerActivity : BaseActivity(), TortanixNeoRecyclerView.OnInteractionListener {

    val transfersStore by inject<TransfersStore>()
    val userInfoStore: UserInfoStore by inject()
    /**
     * Evaluated when the activity is constructed, so `transferInProgress` must already exist then;
     * the `userInfo!!` below likewise throws at construction if no user info is loaded.
     */
    private val differentAccountColor = transfersStore.transferInProgress.colorForDifferentAccount()
    private val userInfo = userInfoStore.userInfo!!

    /**
     * These three are assigned in `onCreate`; reading them earlier throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var inquiry: TransferInquiryResponse
    lateinit var mode: TransferSide
    lateinit var binding:FragmentGenericRecyclerBinding


    /**
     * The selection travels through `transferInProgress`, not through a result intent, so the
     * caller only gets `RESULT_OK`.
     */
    private fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }


    /**
     * `groupBy` keeps first-appearance order, so there is one section per distinct local account
     * number in input order. The external section is added only if non-empty. The credit card and
     * other sections are added only when `includeOtherAccount` is set and the inquiry enables
     * them.
     */
    private fun buildSections(
        localAccounts:List<LocalTransferInquiryAccount>,
        externalAccounts:List<ExternalTransferInquiryAccount>,
        includeOtherAccount:Boolean = false):List<CellSection> {
        val sections = ArrayList<CellSection>()

        localAccounts.groupBy { it.account }.forEach { group ->
            val cells = ArrayList<TaggedCell>()
            group.value.forEach { account ->
                val line2 = when (mode)
                {
                    // Source side shows the available amount, or an empty line when it is null.
                    TransferSide.FROM ->
                    {
                        account.amountAvailable?.let { "Available: " + FormatUtils.formatBigDecimal(it) }?:""
                    }
                    else ->
                    {
                        // Destination side shows a balance only for a SHARE suffix on the user's
                        // current account, or for a loan with a balance. For example, a SHARE
                        // under a different account number gets an empty line.
                        if(account.suffixType == TransferSuffixType.SHARE && account.amountAvailable != null && account.account == userInfo.currentAccountNumber)
                        {
                            "Available: " + FormatUtils.formatBigDecimal(account.amountAvailable!!)
                        }
                        else if(account.suffixType == TransferSuffixType.LOAN && account.loanBalance != null)
                        {
                            "Loan Balance: " + FormatUtils.formatBigDecimal(account.loanBalance!!)
                        }
                        else ""
                    }
                }

                val line3 = when (mode)
                {
                    TransferSide.FROM ->
                    {
                        // Built from `regDRemaining`; an empty line when it is null.
                        account.regDRemaining?.let { "Remaining electronic transfers this month: " +it}?:""
                    }
                    else ->
                    {
                        // Certificates may be configured to hide their maximum transfer amount
                        val shouldHideMaxAmount = account.suffixType == TransferSuffixType.CERTIFICATE &&
                                Configuration.tortanixConfig.features.transfers.hideMaxTransferAmountForCert

                        // The maximum is hidden when it is null, or when the suffix is a
                        // certificate and the config flag is on.
                        if(account.maximumTransferTo != null && !shouldHideMaxAmount)
                        {
                            "Max Transfer Amount: " + FormatUtils.formatBigDecimal(account.maximumTransferTo!!)
                        } else ""
                    }
                }
                // The tag holds the inquiry account itself so `onItemInteraction` can map the
                // tapped cell back through `toTransferAccount`.
                cells.add(
                    ThreeLineMRCell(
                        line1 ="${account.suffix} - ${account.suffixDescription}",
                        line2 = line2,
                        line3 = line3,
                        highlightBarColor = transfersStore.transferInProgress.colorForLocalAccount(account.account, account.suffix)

                    ).also { taggedCell -> taggedCell.tag = account })
            }


            // Header shows the masked account number followed by the user's name for it, or
            // nothing when `findAccountName` finds no match.
            sections.add(CellSection(PhatHeaderCell("ACCT ${FormatUtils.maskAccountNumber(group.key)} ${findAccountName(group.key)}"), cells))
        }

        if (externalAccounts.isNotEmpty()) {
            val cells = ArrayList<TaggedCell>()
            // External accounts are tagged with their inquiry object and share the highlight
            // colour used for accounts other than the user's own.
            cells.addAll(externalAccounts.map { OneLineMRCell(line1 =  it.description, highlightBarColor = differentAccountColor) .also { cell -> cell.tag = it } })
            sections.add(CellSection(PhatHeaderCell("External Accounts"), cells))
        }

        if (includeOtherAccount && inquiry.creditCardOptions?.enabled == true) {
            val cells = ArrayList<TaggedCell>()

            // The string tag is matched in `onItemInteraction` to open the card input screen; the
            // cell and its header use the same translation key.
            cells.add(OneLineMRCell(line1 = AppI18n.translate("transfers.form.select.group.other.cc"), highlightBarColor = differentAccountColor).also { cell -> cell.tag = "TAG_CREDIT_CARD" })
            sections.add(
                CellSection(
                    PhatHeaderCell(
                        AppI18n.translate(
                            "transfers.form.select.group.other.cc"
                        )
                    ), cells
                )
            )
        }

        if (includeOtherAccount && inquiry.otherAccountOptions?.enabled == true) {
            val cells = ArrayList<TaggedCell>()
            // Tagged `TAG_OTHER` for `onItemInteraction`; the cell text uses a different
            // translation key from its header.
            cells.add(OneLineMRCell(line1 = AppI18n.translate("transfers.confirm.other.subtext"), highlightBarColor = differentAccountColor).also { cell -> cell.tag = "TAG_OTHER" })
            sections.add(
                CellSection(
                    PhatHeaderCell(
                        AppI18n.translate(
                            "transfers.form.select.group.other"
                        )
                    ), cells
                )
            )
        }

        return sections

    }
    private fun findAccountName(accountNumber: String): String
    {
        // Returns an empty string when no user account has this number.
        val account = userInfoStore.userInfo!!.userAccounts.firstOrNull { it.accountNumber == accountNumber }

        return account?.name?:""
    }

    private fun startCreditCardInput() {
        // Non-null here because the credit card cell, the only caller, is built only when
        // `creditCardOptions` is enabled. When `lastDigitsRequired` is null, 4 digits are
        // requested.
        val options = inquiry.creditCardOptions!!
        val input = TransferCreditCardInputActivity.createIntent(this, options.lastDigitsRequired ?: 4)
        // 990: request code for the credit card input screen
        startActivityForResult(input, 990)
    }

    private fun startOtherAccountInput() {
        // Safe to dereference for the same reason: the `TAG_OTHER` cell exists only when
        // `otherAccountOptions` is enabled.
        val input = TransferOtherAccountInputActivity.createIntent(this, inquiry.otherAccountOptions!!.lastNameRequired)
        // 989: request code for the other account input screen
        startActivityForResult(input, 989)
    }

    /**
     * Maps a cell tag to a `TransferAccount`. String tags such as `TAG_OTHER` give null, so they
     * must be handled before this is called.
     */
    private fun toTransferAccount(it: Any):TransferAccount?
    {
        return when(it)
        {
            is LocalTransferInquiryAccount ->
            {
                TransferAccount.Local(it)
            }


            is ExternalTransferInquiryAccount ->
            {
                TransferAccount.External(it)
            }
            else ->
            {
                null
            }
        }
    }

    override fun onItemInteraction(position: Int, section: CellSection, cell: TaggedCell): Boolean
    {

        // Source-side lists never include the string-tagged cells, because `includeOtherAccount`
        // stays false, so every tap maps to an account.
        when (mode) {
            TransferSide.FROM -> {
                transfersStore.transferInProgress.selectFromAccount(
                    toTransferAccount(cell.tag!!))


                finishWithResult()
            }
            else -> {
                // The string tags start an input screen and leave this picker open until
                // `onActivityResult`. Any other tag is an inquiry account selected directly.
                when (cell.tag) {
                    "TAG_OTHER" -> {
                        startOtherAccountInput()
                    }
                    "TAG_CREDIT_CARD" -> {
                        startCreditCardInput()
                    }
                    else ->
                    {
                        transfersStore.transferInProgress.selectToAccount(toTransferAccount(cell.tag!!))


                        finishWithResult()
                    }
                }
            }
        }

        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled or other result code falls through without a selection, so the picker stays
        // open. The account number and suffix are required here, while the last name may be null.
        if (requestCode == 989 && resultCode == Activity.RESULT_OK) {
            val accountNumber = data!!.getStringExtra(TransferOtherAccountInputActivity.resultAccountKey)
            val suffix = data.getStringExtra(TransferOtherAccountInputActivity.resultSuffixKey)
            val lastName = data.getStringExtra(TransferOtherAccountInputActivity.resultLastNameKey)

            transfersStore.transferInProgress.selectToAccount(TransferAccount.Other(accountNumber!!, suffix!!, lastName))
            finishWithResult()
        } else if (requestCode == 990 && resultCode == Activity.RESULT_OK) {
            // Throws if the result intent or the card number extra is missing.
            val ccNumber = data?.getStringExtra(TransferCreditCardInputActivity.resultCardNumberKey)!!
            transfersStore.transferInProgress.selectToAccount(TransferAccount.CreditCard(ccNumber))
            finishWithResult()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Select Account"

        binding = FragmentGenericRecyclerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setHomeUpEnabled(true)

        inquiry = transfersStore.transferInProgress.inquiry!!
        // Evaluated only for its `!!`, so the screen fails at once when the transfer has no
        // summary.
        transfersStore.transferInProgress.summary!!

        // Throws if the extra is absent, which is why launching through `createIntent` is
        // required.
        mode = intent.getSerializableExtra(TransferAccountPickerActivity.INPUT_MODE) as TransferSide
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, including the return from an input screen that was cancelled, so
        // the sections are rebuilt from the current inquiry each time.
        when (mode) {
            TransferSide.FROM -> {
                val sections = buildSections(
                    localAccounts = inquiry.localTransferFromAccounts,
                    externalAccounts = inquiry.externalTransferFromAccounts)
                binding.recycler.manager.setSections(sections)
            }
            else -> {
                val sections = buildSections(
                    inquiry.localTransferToAccounts,
                    inquiry.externalTransferToAccounts,
                    includeOtherAccount = true)
                binding.recycler.manager.setSections(sections)
            }
        }

        binding.recycler.setOnInteractionListener(this)
        binding.recycler.sticky = true
    }

    companion object {
        private const val INPUT_MODE = "INPUT_MODE"

        /**
         * `TransferSide` is stored as a Serializable extra, matching the `getSerializableExtra`
         * read in `onCreate`.
         */
        fun createIntent(context: Context, mode: TransferSide): Intent {
            val intent = Intent(context, TransferAccountPickerActivity::class.java)
            intent.putExtra(INPUT_MODE, mode)
            return intent
        }
    }
}
