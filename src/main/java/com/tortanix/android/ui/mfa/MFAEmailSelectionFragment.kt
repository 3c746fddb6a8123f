/*
 * Lists the user's email security contacts and, when one is tapped, asks the server to send a code
 * to it before moving on. The arguments supply a mode and auth info. onViewCreated builds one
 * section of cells, each tagged with its contact, and onItemInteraction passes a tapped contact to
 * sendCode. When sendCode succeeds it calls selectContact. In TWO_FACTOR mode selectContact goes
 * on to the code screen; in CHALLENGE mode it returns the contact through the "MFAEmailSelect"
 * fragment result and pops back. A CANCELED result is posted when the view is created, so leaving
 * without a choice reports cancel until a later OK result under the same key replaces it.
 */
package com.tortanix.android.ui.mfa

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.dorlafen.ftmobile.binding.FragmentGenericRecyclerBinding
import com.dorlafen.ftmobile.config.translate
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView
import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.ArbitraryTextMRCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.OneLineMRCell
import com.dorlafen.ftmobile.neorecycler.cells.header.PhatHeaderCell
import com.dorlafen.ftmobile.networking.APICall
import com.dorlafen.ftmobile.networking.stores.mfa.MultiFactorAuthenticationAPI
import com.dorlafen.ftmobile.networking.stores.mfa.model.MFAAuthInfoResponse
import com.dorlafen.ftmobile.networking.stores.mfa.model.MFAEmailAuthCodeRequest
import com.dorlafen.ftmobile.networking.stores.mfa.model.MFAEmailSecureContact
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.tortanix.android.ui.mfa.model.MFAEMailMode
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.navigate
import com.tortanix.android.utils.ui.setFragmentResultListener
import com.tortanix.android.utils.ui.showToast
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject

/**
 * A simple [MFragment] subclass.
 */
class MFAEmailSelectionFragment : MFragment<FragmentGenericRecyclerBinding>(),
    TortanixNeoRecyclerView.OnInteractionListener {
    /**
     * Created in onStart and cleared in onStop, so requests in flight are dropped when the screen
     * stops; using it before the first onStart throws UninitializedPropertyAccessException.
     */
    private lateinit var disposable: CompositeDisposable
    /**
     * Set from arguments in onCreateView; with no arguments it stays unset and onViewCreated
     * throws on first read.
     */
    private lateinit var mode: MFAEMailMode
    private lateinit var authInfo: MFAAuthInfoResponse

    private val api: MultiFactorAuthenticationAPI by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Listens for the code screen's outcome. On RESULT_OK it forwards an OK to whoever opened
        // this screen and pops this screen as well, so a verified code unwinds past both screens.
        // Any other result leaves this screen showing.
        setFragmentResultListener("MFACodeVerification") { _, result ->
            val r = result.getInt("result")
            if (r == Activity.RESULT_OK) {
                // move up one
                setFragmentResult("MFAEmailSelect", bundleOf("result" to Activity.RESULT_OK))
                findNavController().navigateUp()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as AppCompatActivity).supportActionBar?.title =
            translate("hra.twofa.title.email")
        arguments?.let {
            // Throws if "mode" is missing or holds another type, and the !! below throws if
            // "authInfo" is absent.
            mode = it.getSerializable("mode") as MFAEMailMode
            authInfo = it.getParcelable<MFAAuthInfoResponse>("authInfo")!!

        }
        setFragmentResult("MFAEmailSelect", bundleOf("result" to Activity.RESULT_CANCELED))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStop() {
        super.onStop()
        // clear() disposes the current subscriptions; onStart then replaces the container with a
        // fresh one anyway.
        disposable.clear()
    }

    override fun onStart() {
        super.onStart()
        disposable = CompositeDisposable()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val cells = ArrayList<TaggedCell>()
        // In CHALLENGE mode an info cell comes first. It has no contact tag, so onItemInteraction
        // ignores taps on it, and every contact's position shifts by one.
        if (mode == MFAEMailMode.CHALLENGE) {
            cells.add(ArbitraryTextMRCell(translate("hra.auth.emailAuth.requestCode.info")))
        }
        cells.addAll(authInfo.emailSecureContacts.map { emailContact: MFAEmailSecureContact ->
            OneLineMRCell(
                emailContact.description,
                true
            ).apply {
                // The tag carries the contact itself, so the tap handler gets it back without
                // relying on the position, which differs between modes.
                tag = emailContact
            }
        })
        val section = CellSection(PhatHeaderCell("Select Security Contact"), cells)
        binding.recycler.manager.setSections(listOf(section))
        binding.recycler.onInteractionListener = this
    }

    override fun onItemInteraction(
        position: Int,
        section: CellSection,
        cell: TaggedCell
    ): Boolean {
        // Only contact-tagged cells trigger a request; taps on the info cell or the header do
        // nothing here.
        if (cell.tag is MFAEmailSecureContact) {
            sendCode(cell.tag as MFAEmailSecureContact)
        }
        return false
    }

    fun selectContact(contact: MFAEmailSecureContact) {
        if (mode == MFAEMailMode.TWO_FACTOR) {
            // Only the email contact is forwarded; the phone contact in the directions stays null.
            navigate(
                MFAEmailDirections.create(
                    emailContact = contact
                )
            )
        } else if (mode == MFAEMailMode.CHALLENGE) {
            // nav back with result ok
            setFragmentResult(
                "MFAEmailSelect",
                bundleOf("result" to Activity.RESULT_OK, "SELECTED_EMAIL" to contact)
            )
            findNavController().navigateUp()
        }
    }

    override fun createBinding(inflater: LayoutInflater): FragmentGenericRecyclerBinding {
        return FragmentGenericRecyclerBinding.inflate(inflater)
    }

    fun sendCode(contact: MFAEmailSecureContact) {
        val request = MFAEmailAuthCodeRequest(contact.id)

        // The first callback turns the loading overlay on, and the second moves on with the
        // contact. The third turns the overlay off and shows the error's text; the success path
        // leaves the overlay on. The subscription joins disposable so that onStop cancels it.
        APICall {
            api
                .sendEmailAuthCodeRequest(request)
        }.execute().trySubscribe(
            { binding.networkOverlay.setLoading(true) },
            {
                selectContact(contact)
            },
            {
                binding.networkOverlay.setLoading(false)
                showToast(it.toString(), Toast.LENGTH_LONG)
            }).addTo(disposable)
    }

}
