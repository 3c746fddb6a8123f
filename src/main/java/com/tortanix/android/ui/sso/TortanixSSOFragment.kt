/*
 * Turns a navigation target into a URL on the configured host and opens it either in the embedded
 * browser screen or in an external browser. If the session is logged in and has a redirect auth
 * key, it first requests a redirect token inside viewScope while showing a loading overlay. On
 * success it builds a sessionRedirect URL. On failure it shows a toast and navigates up. Otherwise
 * it opens the target's own path with no token.
 */
package com.tortanix.android.ui.sso

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dorlafen.ftmobile.binding.FragmentGenericRecyclerBinding
import com.dorlafen.ftmobile.config.translate
import com.dorlafen.ftmobile.networking.MMSession
import com.dorlafen.ftmobile.networking.stores.sessionredirect.SessionRedirectAPI
import com.dorlafen.ftmobile.networking.tryData.TryData
import com.tortanix.android.config.app.Configuration
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.navigate
import com.tortanix.android.utils.ui.openLinkInBrowser
import com.tortanix.android.utils.ui.showToast
import com.tortanix.android.utils.ui.viewScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Screen which opens SSO content, either embedded or in the browser, through a session redirect when possible
 */
class TortanixSSOFragment : MFragment<FragmentGenericRecyclerBinding>() {
    
    // region Variables
    
    private val session: MMSession by inject()
    /**
     * Injected through Koin along with the session.
     */
    private val sessionRedirectApi: SessionRedirectAPI by inject()
    
    private val args: TortanixSSOFragmentArgs by navArgs()
    
    // endregion
    
    // region Fragment lifecycle
    
    override fun createBinding(inflater: LayoutInflater) = FragmentGenericRecyclerBinding.inflate(inflater)
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val activity = this.activity as AppCompatActivity
        activity.supportActionBar?.title = args.title
        return super.onCreateView(inflater, container, savedInstanceState)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Only request a session redirect token if the user is logged in and has a redirect auth key
        if (session.loggedIn && session.redirectAuthKey != null) {
            viewScope.launch {
                binding.networkOverlay.setLoadingMessageText("Loading...")
                binding.networkOverlay.setLoading(true)
                
                // Suspends inside the coroutine; any result other than TryData.Success is treated
                // as failure.
                val result = sessionRedirectApi.requestRedirectToken(args.target)
                if (result is TryData.Success) {
                    openRedirect(result.success.redirectToken)
                } else {
                    showToast("There was an error setting up the content", Toast.LENGTH_LONG)
                    findNavController().navigateUp()
                }
            }
        } else {
            // Runs synchronously with no overlay because no network request is needed.
            openRedirect(null)
        }
    }
    
    // endregion
    
    // region Util
    
    private fun buildRedirectUrl(redirectToken: String) =
        Configuration.app.tortanixHost + "/" + Configuration.app.cuid + (if (args.embed) "--embedded-mode" else "") + "/sessionRedirect/" + redirectToken
    
    /**
     * With tortanixHost "H", cuid "c1", embed true and path "news" this gives
     * "H/c1--embedded-mode/news". The redirect form with token "T" and embed false is
     * "H/c1/sessionRedirect/T".
     */
    private fun buildDefaultUrl() =
        Configuration.app.tortanixHost + "/" + Configuration.app.cuid + (if (args.embed) "--embedded-mode" else "") + "/" + args.target.path()
    
    /**
     * For example, token "T" with embed true gives "H/c1--embedded-mode/sessionRedirect/T", which
     * is shown embedded.
     */
    private fun openRedirect(redirectToken: String?) {
        val url = if (redirectToken == null) buildDefaultUrl() else buildRedirectUrl(redirectToken)
        if (args.embed) {
            openEmbedded(url)
        } else {
            openInBrowser(url)
        }
    }
    
    private fun openEmbedded(url: String) {
        // The browser screen receives this URL as its initial url and the translated title for its
        // action bar.
        navigate(
            TortanixSSOHandoffDirections.actionToSsoBrowser(url = url, title = args.title.translate())
        )
    }
    
    private fun openInBrowser(url: String) {
        val context = requireContext()
        // The configured third-party warning flag is passed along, and the trailing callback
        // navigates this screen up whenever openLinkInBrowser invokes it.
        val success = context.openLinkInBrowser(
            url,
            Configuration.tortanixConfig.features.singleSignOn.showThirdPartyWarning
        ) { findNavController().navigateUp() }
        
        // On failure the screen stays where it is and only a toast explains the problem.
        if (!success) {
            showToast(
                "There was an issue opening this link, please make sure your default browser is up to " + "date."
            )
        }
    }
    
    // endregion
}
