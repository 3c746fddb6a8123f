/*
 * Builds the app's menu screen from the configured menu sections, along with an account header, a
 * relationship-pricing button and a logout button. loadMenu clears the item container and rebuilds
 * it. Each item view stores its AppMenuItem as its tag, and onClick reads that tag back to tell
 * item taps from header taps. A tapped item whose details carry an mfaKey first asks the MFA API
 * whether to prompt; if so, the item is parked in mfaAuthStore.executeAfter and the MFA screen
 * opens, and an OK result under "MFAPrompt" later opens it through openMenuItem. Network
 * subscriptions go into a CompositeDisposable that is created in onResume and disposed in onPause.
 */
package com.tortanix.android.ui.more

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.setFragmentResultListener
import com.dorlafen.ftmobile.activities.picker.MRPickerActivity
import com.dorlafen.ftmobile.activities.picker.MRPickerData
import com.dorlafen.ftmobile.activities.picker.MRPickerSelection
import com.dorlafen.ftmobile.binding.MoreBinding as FragmentMoreBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.networking.APICall
import com.dorlafen.ftmobile.networking.stores.mfa.MFAAuthStore
import com.dorlafen.ftmobile.networking.stores.mfa.MultiFactorAuthenticationAPI
import com.dorlafen.ftmobile.networking.stores.sessionredirect.SessionRedirectTarget
import com.dorlafen.ftmobile.networking.stores.userinfo.UserInfoStore
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.dorlafen.ftmobile.view.newMaterial.IconThreeLineItemView
import com.tortanix.android.MainActivity
import com.tortanix.android.config.app.Configuration
import com.tortanix.android.config.app.menu.AppMenuItem
import com.tortanix.android.config.app.menu.AppMenuSection
import com.tortanix.android.ui.login.model.LogoutReason
import com.tortanix.android.utils.FormatUtils
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.navigate
import com.tortanix.android.utils.ui.openLinkInBrowser
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject

/**
 * One listener instance serves both the menu item views and the switchAccount header, and onClick
 * tells them apart.
 */
class MoreFragment : MFragment<FragmentMoreBinding>(), View.OnClickListener {
    /// region - active
    private lateinit var disposable: CompositeDisposable

    /// endregion

    /// region - saved state
    private var warnTargetUrl: String? = null

    /// endregion

    /// region - services
    private val mfaApi: MultiFactorAuthenticationAPI by inject()
    /**
     * Carries the pending menu item across the MFA prompt: menuOptionSelected sets it, and the
     * MFAPrompt result listener reads it back.
     */
    private val mfaAuthStore: MFAAuthStore by inject()
    /**
     * Source of the signed-in user's accounts; several methods here force-unwrap userInfo, so it
     * must be loaded before they run.
     */
    private val userInfoStore: UserInfoStore by inject()

    /// endregion

    private fun addSectionSeparator(layout: ViewGroup) {
        // A 1dp full-width line in grey_light, added above each section header.
        val sep = View(context)
        sep.setBackgroundColor(resources.getColor(R.color.grey_light))
        val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FormatUtils.dpToPx(1, requireContext()))
        sep.layoutParams = lp
        layout.addView(sep)
    }

    private fun addMenuItemView(info: AppMenuItem) {
        val context = requireContext()
        val item = IconThreeLineItemView(context)
        item.setIconResourceID(info.details.icon)
        item.setIconColorWithRes(R.color.accent_color)
        item.setLine1Text(info.details.label)
        item.setSelectable(true)
        item.setShowAccessory(true)
        // The tag holds the AppMenuItem so onClick can recover which item was tapped.
        item.tag = info
        item.setOnClickListener(this)
        // addView(View, Int) takes a child index; MATCH_PARENT is -1, which appends the view at
        // the end, so items keep their call order after their header.
        binding.menuLayoutMenuItems.addView(item, LinearLayout.LayoutParams.MATCH_PARENT)
    }

    private fun addSectionHeader(section: AppMenuSection) {
        val layout = binding.menuLayoutMenuItems
        // The separator comes first, so even the first section gets a line at the top of the
        // container.
        addSectionSeparator(layout)

        val sectionHeaderView = TextView(context)
        val lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            FormatUtils.dpToPx(48, requireContext())
        )
        sectionHeaderView.layoutParams = lp
        val padding = FormatUtils.dpToPx(16, requireContext())
        sectionHeaderView.setPadding(padding, 0, 0, 0)
        sectionHeaderView.gravity = Gravity.CENTER_VERTICAL
        sectionHeaderView.text = section.header
        sectionHeaderView.setTextColor(resources.getColor(R.color.accent_color))
        // The size is in sp, so it follows the user's font scale.
        sectionHeaderView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)

        // As with the items, the second argument is the index -1, which appends the header at the
        // end.
        binding.menuLayoutMenuItems.addView(
            sectionHeaderView,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * The host must be MainActivity, or the cast throws.
     */
    private fun logout() {
        (activity as MainActivity).logout(LogoutReason.UserLogout())
    }

    private fun updateRelationshipButton() {
        val base = Configuration.tortanixConfig.base
        // Null user info or a null relationships list counts as zero, which hides the button.
        val hasRelationships = (userInfoStore.userInfo?.relationships?.size ?: 0) > 0
        // All three config conditions must hold: a non-blank URL, at least one relationship to
        // display, and the show flag.
        val shouldDsFetchRelationshipPricing =
            !base.relationshipPricingURL.isNullOrBlank() && base.numberOfDisplayedRelationships > 0 && base.showRelationshipPricing
        // For example, two relationships with numberOfDisplayedRelationships 0 leave the button
        // GONE.
        if (hasRelationships && shouldDsFetchRelationshipPricing ) {
            binding.accountRelationshipButton.visibility = View.VISIBLE
            binding.accountRelationshipButton.setOnClickListener {
                navigate(MorePageDirections.actionToAccountRelationships())
            }
        } else {
            // GONE rather than INVISIBLE, so the button takes no space.
            binding.accountRelationshipButton.visibility = View.GONE
        }
    }

    private fun updateAccountHeader() {
        // Missing user info is treated as an ended session: logout runs and the header is left as
        // it was.
        val userInfo = userInfoStore.userInfo ?: return run {
            (activity as MainActivity).logout(LogoutReason.UserSession())
        }
        val accountNumber = userInfo.currentAccountNumber
        val maskedAccountNumber = FormatUtils.maskAccountNumber(accountNumber)
        val name = userInfo.firstName + " " + userInfo.lastName
        binding.switchAccount.setLine1Text("$name  $maskedAccountNumber")
        // lastLoginText is lazy, so it is computed on the first header update and then reused for
        // this fragment instance.
        binding.switchAccount.setLine2Text(lastLoginText)
        // Header taps go to onClick, which opens the account picker.
        binding.switchAccount.setOnClickListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the account picker's result is handled; cancelled or data-less results are ignored.
        if (requestCode == REQUEST_PICKER_FOR_ACCOUNT && resultCode == Activity.RESULT_OK && data != null) {
            // The result must carry MRPickerData under extraKey, or this line throws.
            val pickerData = data.getParcelableExtra<MRPickerData>(MRPickerActivity.extraKey)!!
            val userInfo = userInfoStore.userInfo!!
            // The picked index is used directly on userAccounts, which relies on that list having
            // the same order as maskedAccountNumbers, from which onClick built the picker rows.
            val accountNumber = userInfo.userAccounts[pickerData.selection.index].accountNumber
            // Picking the account that is already current does nothing, so no navigation happens.
            if (userInfo.currentAccountNumber != accountNumber) {
                val maskedAccountNumber = FormatUtils.maskAccountNumber(accountNumber)
                val name = userInfo.firstName + " " + userInfo.lastName
                binding.switchAccount.setLine1Text("$name   $maskedAccountNumber")
                navigate(MorePageDirections.switchAccountAction(accountNumber))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, so the listener exists before the MFA screen returns its result
        // under "MFAPrompt".
        setFragmentResultListener("MFAPrompt") { _, bundle ->
            val result = bundle.getInt("result")
            // Only RESULT_OK with a parked item continues, and the item then opens directly
            // without a second shouldPrompt check.
            if (result == Activity.RESULT_OK && mfaAuthStore.executeAfter != null) {
                val info = mfaAuthStore.executeAfter!!
                openMenuItem(info)
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater) = FragmentMoreBinding.inflate(inflater)

    override fun onPause() {
        super.onPause()
        // Disposing here cancels pending shouldPrompt calls, so their callbacks cannot run while
        // the fragment is paused.
        disposable.dispose()
    }

    override fun onResume() {
        super.onResume()
        // Clears any loading overlay left showing.
        binding.networkOverlayView.setLoading(false)
        // A fresh container is needed on each resume, because a disposed CompositeDisposable
        // immediately disposes anything added to it later.
        disposable = CompositeDisposable()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Restored in onViewCreated after recreation.
        outState.putString(KEY_TARGET_URL, warnTargetUrl)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            // Restored only on recreation; otherwise the field keeps its current value.
            warnTargetUrl = savedInstanceState.getString(KEY_TARGET_URL)
        }
        // The host must be an AppCompatActivity; the title is set only if it has a support action
        // bar.
        val appCompatActivity = activity as AppCompatActivity
        appCompatActivity.supportActionBar?.setTitle("Menu")
        // Menu views are created in code, so they are rebuilt each time the view is created.
        loadMenu()
    }

    override fun onClick(view: View) {
        // check if this is one of the menu items.
        if (view.tag is AppMenuItem) {
            val tag = view.tag as AppMenuItem
            menuOptionSelected(tag)
        } else if (view == binding.switchAccount) {
            // Requires loaded user info. Masked numbers and names are paired by index, so
            // accountNames must be at least as long as maskedAccountNumbers.
            val userInfo = userInfoStore.userInfo!!
            val maskedAccountNumbers = userInfo.maskedAccountNumbers
            val accountNames = userInfo.accountNames
            val listItems = mutableListOf<String>()
            for (i in maskedAccountNumbers.indices) {
                // Each row is the masked number, a space, then the account name.
                listItems.add(maskedAccountNumbers[i] + " " + accountNames[i])
            }

            val pickerData = MRPickerData("Select Account")
            pickerData.addSection(items = listItems)
            // Preselects the row of the current account.
            pickerData.selection = MRPickerSelection(index = userInfo.getIndexForAccountNumber(userInfo.currentAccountNumber))

            // The result comes back to onActivityResult under REQUEST_PICKER_FOR_ACCOUNT.
            startActivityForResult(
                MRPickerActivity.createIntent(requireActivity(), pickerData),
                REQUEST_PICKER_FOR_ACCOUNT
            )
        }
    }

    /**
     * Dispatches on the item's kind and does no MFA check; menuOptionSelected does the check
     * first, and the MFAPrompt listener calls this only after MFA returns OK.
     */
    fun openMenuItem(info: AppMenuItem) {
        when (info) {
            is AppMenuItem.ExternalApp -> {
                navigate(MorePageDirections
                    .cardControlSsoAction(info.provider))
            }
            is AppMenuItem.ExternalLink -> {
                // Skipped if the fragment no longer has a context.
                context?.let {
                    it.openLinkInBrowser(info.url, info.showThirdPartyWarning)
                }
            }
            is AppMenuItem.Feature -> {
                navigate(info.action)
            }
            is AppMenuItem.SessionRedirectSSO -> {
                navigate(MorePageDirections.tortanixSsoAction(
                    info.details.label,
                    info.redirectTarget,
                    info.embed
                ))
            }
            is AppMenuItem.SSO -> {
                // Uses the same tortanixSso destination as SessionRedirectSSO, but builds the
                // redirect target from the provider.
                navigate(MorePageDirections.tortanixSsoAction(
                    info.details.label,
                    SessionRedirectTarget.SSO(info.provider),
                    info.embed
                ))
            }
        }
    }

    fun menuOptionSelected(info: AppMenuItem) {
        // A non-null mfaKey marks the item as MFA-protected; its enum name is what the server is
        // asked about.
        val mfaKey = info.details.mfaKey
        if (mfaKey != null) {
            // if the option is MFA-protected, prompt for MFA, if appropriate
            APICall { mfaApi.shouldPrompt(mfaKey.name) }
                .execute()
                .trySubscribe(
                    onSuccess = { shouldPrompt ->
                        if (shouldPrompt.shouldPrompt) {
                            // Parked before navigating, so the MFAPrompt listener registered in
                            // onCreate can find and open the item.
                            mfaAuthStore.executeAfter = info
                            navigate(
                                MorePageDirections.mfaSettingAction(
                                    mfaKey,
                                    true
                                )
                            )
                        } else {
                            openMenuItem(info)
                        }
                    },
                    onFailure = {
                        Toast.makeText(requireActivity(), "${it.message} ${it.code}", Toast.LENGTH_LONG).show()
                    },
                ).addTo(disposable)
        } else {
            // Items without an mfaKey open at once, with no network call.
            openMenuItem(info)
        }
    }

    fun loadMenu() {
        // Clearing first keeps repeated calls from stacking duplicate items and separators.
        binding.menuLayoutMenuItems.removeAllViews()
        updateAccountHeader()
        updateRelationshipButton()
        // The listener is replaced on each call rather than added, so logout runs once per tap.
        binding.logoutButton.setOnClickListener {
            logout()
        }
        val menu = Configuration.menu.menu
        for (section in menu) {
            // An empty section gets no separator and no header either.
            if (section.items.isEmpty()) {
                continue // don't bother creating any headers if they have no items
            }
            addSectionHeader(section)
            for (info in section.items) {
                addMenuItemView(info)
            }
        }
    }

    /**
     * Needs loaded user info on first access, or the !! throws; the text is then cached for this
     * fragment instance.
     */
    private val lastLoginText by lazy {
        val userInfo = userInfoStore.userInfo!!

        "Last login: " + FormatUtils.formatLocalDateTime(
            userInfo.lastLogin,
            "MMM d, yyy 'at' h:mm a"
        )
    }

    /**
     * REQUEST_PICKER_FOR_ACCOUNT is the only request code, matched in onActivityResult;
     * KEY_TARGET_URL is the key for warnTargetUrl in the saved-state bundle.
     */
    companion object {
        /// region - state keys
        private const val KEY_TARGET_URL = "WARN_TARGET_URL"
        /// endregion

        private const val REQUEST_PICKER_FOR_ACCOUNT = 0
    }
}
