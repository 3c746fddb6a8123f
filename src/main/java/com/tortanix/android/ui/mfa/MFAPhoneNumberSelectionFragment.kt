/*
 * Shows the phone security contacts passed in as "contactList", labelled by their last four
 * digits, and returns the tapped one through the "MFAPhoneSelect" fragment result before popping
 * back. A CANCELED result is set in onCreateView as the default, so backing out reports cancel,
 * while a tap replaces it with OK plus "SELECTED_CONTACT". Unlike the email screen, a tap sends no
 * network request.
 */
package com.tortanix.android.ui.mfa

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.dorlafen.ftmobile.binding.FragmentGenericRecyclerBinding
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView
import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.OneLineMRCell
import com.dorlafen.ftmobile.networking.stores.mfa.model.MFAPhoneSecureContact
import com.tortanix.android.utils.MFragment

/**
 * A simple [MFragment] subclass.
 */
class MFAPhoneNumberSelectionFragment : MFragment<FragmentGenericRecyclerBinding>(),
    TortanixNeoRecyclerView.OnInteractionListener {
    lateinit var contacts: List<MFAPhoneSecureContact>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as AppCompatActivity).supportActionBar?.title = "Select Phone"
        // The argument must be a Parcelable array of MFAPhoneSecureContact. A missing argument
        // fails the cast to a non-null array, and any other element type throws
        // ClassCastException.
        contacts = (arguments?.getParcelableArray("contactList") as Array<Parcelable>).map { it as MFAPhoneSecureContact }
        setFragmentResult("MFAPhoneSelect", bundleOf("result" to Activity.RESULT_CANCELED))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // The cells and the listener are set again on every onStart, so returning to this screen
        // refills the list from the contacts kept in the field.
        showContacts()
        binding.recycler.onInteractionListener = this
    }

    override fun createBinding(inflater: LayoutInflater): FragmentGenericRecyclerBinding {
        return FragmentGenericRecyclerBinding.inflate(inflater)
    }

    fun showContacts() {
        binding.recycler.manager.setCells(contacts.map {
            OneLineMRCell(
                "Phone ending in ${it.last4PhoneNumber}",
                true
            ).apply {
                // onItemInteraction reads this tag back as the selected contact.
                tag = it
            }
        })
    }

    override fun onItemInteraction(
        position: Int,
        section: CellSection,
        cell: TaggedCell
    ): Boolean {
        // Every tapped cell is taken as a contact, and the cast throws for a cell tagged
        // otherwise; all cells here come from showContacts, so each one carries a contact.
        setFragmentResult(
            "MFAPhoneSelect",
            bundleOf("result" to Activity.RESULT_OK, "SELECTED_CONTACT" to cell.tag as MFAPhoneSecureContact)
        )
        findNavController().navigateUp()
        return false
    }

}
