/*
 * Shows the account summary as a list of sections in a recycler and routes taps on its rows. Each
 * time the view is created it asks the view model to load, then collects `uiState`: loading and
 * failure drive the network overlay, and a successful section list goes to the recycler manager. A
 * tap is routed by the tapped cell's tag. Summary rows open history, loan rows marked
 * `virtualSuffix` follow the configured redirect, and message-center messages open a screen chosen
 * by message type. The recycler's manager state is saved to the view model when the view is
 * destroyed and put back after each successful load.
 */
package com.tortanix.android.ui.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import com.dorlafen.ftmobile.binding.FragmentGenericRecyclerBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.config.translate
import com.dorlafen.ftmobile.messagecenter.BroadcastMessageDetailActivity
import com.dorlafen.ftmobile.messagecenter.LoanMessageDetailActivity
import com.dorlafen.ftmobile.messagecenter.MessageCenterFragmentActivity
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView
import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.dorlafen.ftmobile.neorecycler.divider.DividerItemDecoration
import com.dorlafen.ftmobile.networking.APICall
import com.dorlafen.ftmobile.networking.stores.messagecenter.MessageCenterAPI
import com.dorlafen.ftmobile.networking.stores.messagecenter.model.response.MessageCenterMessage
import com.dorlafen.ftmobile.networking.stores.sessionredirect.SessionRedirectTarget
import com.dorlafen.ftmobile.networking.stores.summary.model.LoanData
import com.dorlafen.ftmobile.networking.stores.summary.model.SummaryData
import com.dorlafen.ftmobile.networking.stores.userinfo.UserInfoStore
import com.dorlafen.ftmobile.networking.tryData.TryData
import com.tortanix.android.config.app.Configuration
import com.tortanix.android.config.tortanix.features.SingleSignOnProvider
import com.tortanix.android.config.tortanix.features.SummaryFeature
import com.tortanix.android.config.tortanix.features.VirtualSuffixRedirect
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.mask
import com.tortanix.android.utils.ui.AlertAction
import com.tortanix.android.utils.ui.navigate
import com.tortanix.android.utils.ui.openLinkInBrowser
import com.tortanix.android.utils.ui.showAlert
import com.tortanix.android.utils.ui.showToast
import com.tortanix.android.utils.ui.viewScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Registers as the recycler's interaction listener, so row taps arrive in `onItemInteraction`.
 */
class SummaryFragment : MFragment<FragmentGenericRecyclerBinding>(),
    TortanixNeoRecyclerView.OnInteractionListener {

    private val viewModel by viewModel<SummaryFragmentViewModel>()
    private val userInfoStore by inject<UserInfoStore>()
    private val messageCenterApi by inject<MessageCenterAPI>()

    override fun createBinding(inflater: LayoutInflater) = FragmentGenericRecyclerBinding.inflate(inflater)

    /**
     * Read once from the global configuration when the fragment is constructed.
     */
    private val summaryFeature: SummaryFeature = Configuration.tortanixConfig.features.summary

    /**
     * Decides what a tap on a virtual-suffix loan does, based on the configured mode. Any branch
     * that cannot go ahead falls back to the cards alert.
     */
    private fun handleVirtualSuffixRedirect() {
        val ssoConfig = Configuration.tortanixConfig.features.singleSignOn
        when (summaryFeature.virtualSuffixRedirect) {
            VirtualSuffixRedirect.CARD_REWARDS -> {
                startSso(ssoConfig.cCRewards)
            }
            VirtualSuffixRedirect.CC_STATEMENTS -> {
                showCardsDialog()
            }
            VirtualSuffixRedirect.URL -> {
                // If `openLinkInBrowser` returns false, the cards alert is shown instead.
                if (!requireContext().openLinkInBrowser(
                        summaryFeature.virtualSuffixRedirectUrl,
                        summaryFeature.virtualSuffixShowThirdPartyURLWarning
                    )
                ) {
                    showCardsDialog()
                }
            }
            VirtualSuffixRedirect.ERROR -> {
                showCardsDialog()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle. Back sends the task to the background
        // instead of popping the screen. With `false`, the task moves only if this activity is the
        // root of its task.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            activity?.moveTaskToBack(false)
        }
    }

    override fun onDestroyView() {
        // Saved before `super` while `binding` is still usable. It is read back at the next
        // `Success`.
        viewModel.savedState = binding.recycler.managerState
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, including a return from the back stack, so the data is
        // fetched again each time.
        viewModel.loadData()

        val appCompatActivity = (activity as AppCompatActivity)
        // A null `userInfo` or account number becomes an empty string before `mask(4)` is applied.
        appCompatActivity.supportActionBar?.title = "Acct ${
            userInfoStore.userInfo?.currentAccountNumber.orEmpty().mask(4)
        }"

        binding.root.setBackgroundColor(resources.getColor(R.color.summary_background))

        binding.recycler.sticky = true
        binding.recycler.onInteractionListener = this
        binding.recycler.decorator = DividerItemDecoration(requireContext())

        // A retry repeats the same load, which emits `Loading` again.
        binding.networkOverlay.setOnRetryListener { viewModel.loadData() }

        viewModel.uiState.onEach {
            when (it) {
                is TryData.Loading -> {
                    binding.networkOverlay.loading = true
                }
                is TryData.Failure -> {
                    // The overlay shows the failure's own message text.
                    binding.networkOverlay.errorMessageText = it.failure.message
                    binding.networkOverlay.error = true
                }
                is TryData.Success -> {
                    binding.networkOverlay.loading = false

                    binding.recycler.manager.setSections(it.success)
                    // Applied after `setSections` so the saved position acts on the newly set
                    // rows.
                    binding.recycler.managerState = viewModel.savedState
                }
            }
        }.launchIn(viewScope)
    }

    /**
     * Picks a destination from the cell's tag and returns false for every tap.
     */
    override fun onItemInteraction(index: Int, section: CellSection, cell: TaggedCell): Boolean {
        when (val data = cell.tag) {
            is SummaryData -> {
                // A `LoanData` with `virtualSuffix` set never opens history; it goes through the
                // redirect settings instead.
                if (data is LoanData && data.virtualSuffix) {
                    handleVirtualSuffixRedirect()
                } else {
                    navigate(SummaryFragmentDirections.toHistoryPage(data))
                }
            }
            is MessageCenterMessage -> showMessage(data)
            else -> {
                // Any other tag type only shows a toast.
                showToast("Not yet implemented", 1)
            }
        }

        return false
    }

    /**
     * Sets `dismissed` on the message before branching, so every message type is marked, including
     * those that only navigate.
     */
    private fun showMessage(message: MessageCenterMessage) {
        message.dismissed = true
        when (message) {
            is MessageCenterMessage.Broadcast -> {
                // The server-side dismiss is started and its result is not checked here. The
                // detail screen opens right after.
                APICall {
                    messageCenterApi.dismiss(message.guid)
                }.execute()
                startActivity(BroadcastMessageDetailActivity.newIntent(requireContext(), message))
            }
            is MessageCenterMessage.InvalidLogins -> {
                // Invalid-login notices open no screen; they are only dismissed through the view
                // model.
                viewModel.dismissMessage(message)
            }
            is MessageCenterMessage.SecureMessage -> {
                navigate(SummaryFragmentDirections.toSecureMessaging())
            }
            is MessageCenterMessage.LoanPastDue -> {
                startActivity(LoanMessageDetailActivity.createLoanPastDueIntent(requireContext(), message))
            }
            is MessageCenterMessage.LoanDue -> {
                startActivity(LoanMessageDetailActivity.createLoanDueIntent(requireContext(), message))
            }
            else -> {
                // Message types without their own case open the general message center.
                startActivity(MessageCenterFragmentActivity.createIntent(requireActivity()))
            }
        }
    }

    private fun showCardsDialog() {
        showAlert(
            translate("cards.header.dialog.title"),
            translate("cards.header.dialog.message"),
            positiveButton = AlertAction("OK")
        )
    }

    private fun startSso(provider: SingleSignOnProvider) {
        // The provider must be both `enabled` and `appEnabled`; otherwise the cards alert is
        // shown.
        if (provider.enabled && provider.appEnabled) {
            // Passes an empty title, a null provider name turned into an empty string, `embed`
            // false, and no nav options.
            navigate(
                SummaryFragmentDirections.toTortanixSso(
                    "",
                    SessionRedirectTarget.SSO(provider = provider.provider.orEmpty()),
                    false
                ),
                null
            )
        } else {
            showCardsDialog()
        }
    }
}
