/*
 * Builds the settings menu as two recycler sections of tappable cells and sends each tap to a
 * screen or activity. Every cell carries a SettingsMenuSelector tag. onViewCreated chooses which
 * cells appear from the Configuration.tortanixConfig feature flags. onItemInteraction reads the
 * tag back to pick the destination. Because taps are matched by tag rather than by position,
 * hiding cells through configuration does not change which action a tap triggers.
 */
package com.tortanix.android.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.dorlafen.ftmobile.binding.FragmentGenericRecyclerBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.config.translate
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView
import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.IconTwoLineMRCell
import com.dorlafen.ftmobile.neorecycler.cells.header.ThinHeaderCell
import com.dorlafen.ftmobile.networking.stores.sessionredirect.SessionRedirectTarget
import com.dorlafen.ftmobile.settings.devicemanagement.DeviceManagementActivity
import com.dorlafen.ftmobile.settings.editsuffix.SettingsEditSuffixActivity
import com.tortanix.android.config.app.Configuration
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.navigate
import com.tortanix.android.utils.ui.showToast

class SettingsFragment : MFragment<FragmentGenericRecyclerBinding>(), TortanixNeoRecyclerView.OnInteractionListener {

    override fun createBinding(inflater: LayoutInflater): FragmentGenericRecyclerBinding {
        return FragmentGenericRecyclerBinding.inflate(inflater)
    }
    /**
     * Tag values for the menu cells; onItemInteraction casts every tapped cell's tag to this type,
     * so each cell added to the recycler must carry one.
     */
    private enum class SettingsMenuSelector {
        USER_INFO,
        UPDATE_SECURITY_INFO,
        DEVICE_MANAGEMENT,
        EDIT_SUFFIX,
        MANAGE_EMAILS,
        CHANGE_ADDRESS
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity as AppCompatActivity).supportActionBar?.title = "Settings"
        return super.onCreateView(inflater, container, savedInstanceState)
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Feature flags are read once per view creation, so a flag change only shows once the view
        // is created again.
        val userSettings = Configuration.tortanixConfig.features.userSettings

        // User Info is added unconditionally and is always the first row of the first section.
        val userInfo = IconTwoLineMRCell("User Info", "", R.drawable.fa_user, true, R.color.accent_color).apply {
            tag = SettingsMenuSelector.USER_INFO
        }

        val additionalOptions = mutableListOf<IconTwoLineMRCell>().apply {


            add(userInfo)

            // When highRisk.disableMenuOption is true, the first section holds only User Info;
            // otherwise it also gets Update Security Info and Device Management, in that order.
            if (!Configuration.tortanixConfig.features.highRisk.disableMenuOption)
            {

                addAll(listOf(IconTwoLineMRCell("Update Security Info", "", R.drawable.menu_icon_secure_messaging, true, R.color.accent_color).apply {
                    tag = SettingsMenuSelector.UPDATE_SECURITY_INFO
                },
                        IconTwoLineMRCell(translate("deviceManagement.pageTitle"), "", R.drawable.fa_mobile_alt, true, R.color.accent_color).apply {
                            tag = SettingsMenuSelector.DEVICE_MANAGEMENT
                        }))

            }

        }



        // The three rows are built and then filtered by flag. For example, with editSuffixEnabled
        // false and changeAddressEnabled true, the section shows Manage Emails followed by Change
        // Address.
        val personalDetails = listOf(

                                     IconTwoLineMRCell(translate("settings.button.edit.suffix"), "", R.drawable.fa_pencil, true, R.color.accent_color).apply {
                                         tag = SettingsMenuSelector.EDIT_SUFFIX
                                     },
                                     IconTwoLineMRCell("Manage Emails", "", R.drawable.menu_icon_email, true, R.color.accent_color).apply {
                                         tag = SettingsMenuSelector.MANAGE_EMAILS
                                     },
                                     IconTwoLineMRCell(translate("link.changeAddress"), "", R.drawable.menu_icon_home, true, R.color.accent_color).apply {
                                         tag = SettingsMenuSelector.CHANGE_ADDRESS
                                     })
                .filter {
                    // Every row in this list has one of the three tags above, so the else arm only
                    // matters if a row with another tag is added here; such a row would be
                    // dropped.
                    return@filter when(it.tag as SettingsMenuSelector) {
                        SettingsMenuSelector.EDIT_SUFFIX -> userSettings.editSuffixEnabled
                        SettingsMenuSelector.MANAGE_EMAILS -> true
                        SettingsMenuSelector.CHANGE_ADDRESS -> userSettings.changeAddressEnabled
                        else -> false
                    }
                }

        // Each section pairs a thin header with its row list; the second section keeps its header
        // even if filtering leaves only Manage Emails.
        val sections = listOf(CellSection(ThinHeaderCell("User Settings"), additionalOptions),
                CellSection(ThinHeaderCell("Account Settings"), personalDetails))

        binding.recycler.manager.setSections(sections)
        // The listener is attached after the sections are set, and taps come back to
        // onItemInteraction below.
        binding.recycler.onInteractionListener = this
    }

    override fun onItemInteraction(position: Int, cellSection: CellSection, baseCell: TaggedCell): Boolean {
        // The cast throws ClassCastException if a tapped cell's tag is not a SettingsMenuSelector.
        when(baseCell.tag as SettingsMenuSelector) {
            SettingsMenuSelector.USER_INFO -> {
                navigate(SettingsNavDirections.toUserInfo())
            }
            SettingsMenuSelector.UPDATE_SECURITY_INFO -> {
                navigate(SettingsNavDirections.toUpdateInfo())
            }
            // Device management and suffix editing open separate activities through their
            // createIntent helpers, while the other rows navigate within the navigation graph.
            SettingsMenuSelector.DEVICE_MANAGEMENT -> startActivity(DeviceManagementActivity.createIntent(requireContext()))
            SettingsMenuSelector.EDIT_SUFFIX -> {
                startActivity(SettingsEditSuffixActivity.createIntent(requireContext()))
            }
            SettingsMenuSelector.CHANGE_ADDRESS -> {
                // Change Address opens the SSO screen with the translated link title and a
                // Tortanix redirect target for the settings/changeAddress path.
                navigate(SettingsNavDirections.toTortanixSso(translate("link.changeAddress"), SessionRedirectTarget.Tortanix("settings/changeAddress"), true))
            }
            SettingsMenuSelector.MANAGE_EMAILS -> {
                navigate(SettingsNavDirections.toManageEmails())
            }
            else -> showToast("Not yet implemented")
        }
        // The same value is returned for every row, whichever branch ran.
        return false
    }
}
