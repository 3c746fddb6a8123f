/*
 * Shows an embedded Zelle session in a WebView. On a fresh start it requests a redirect token for
 * the SSO target "whisper_FIS_ZELLE", builds the session URL from the configured host and cuid,
 * and loads it. The URL is kept in zelleUrl and written to the saved state together with the
 * WebView's own state, so a recreated fragment restores the page instead of requesting a new
 * token. setupWebView enables JavaScript, DOM storage and automatic window opening, then registers
 * a Zelle bridge that is loaded by reflection or replaced by a stub. When the page closes its
 * window, the WebView is hidden and a thank-you message appears in the overlay.
 */
package com.tortanix.android.ui.sso

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.dorlafen.ftmobile.binding.GenericWebviewBinding
import com.dorlafen.ftmobile.networking.stores.sessionredirect.SessionRedirectAPI
import com.dorlafen.ftmobile.networking.stores.sessionredirect.SessionRedirectTarget
import com.dorlafen.ftmobile.networking.tryData.TryData
import com.dorlafen.ftmobile.zelle.ZelleBridge
import com.dorlafen.ftmobile.zelle.ZelleBridgeStub
import com.tortanix.android.config.app.Configuration
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.viewScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class FISZelleSSOFragment: MFragment<GenericWebviewBinding>() {

    private val sessionRedirectApi: SessionRedirectAPI by inject()

    /**
     * Null until a token request succeeds; a non-null value makes onViewCreated restore saved
     * state instead of fetching again.
     */
    var zelleUrl : String? = null

    /**
     * Runs from onDestroyView before super, while binding still refers to the live view.
     */
    private fun releaseWebView() {

        binding.webView.apply {
            webChromeClient = null

            stopLoading()
            destroy()
        }
    }

    // The real bridge is loaded reflectively; a stub is used when it is not bundled
    private fun loadZelleBridge(): ZelleBridge {

        Log.d("FISZelle", "Loading Zelle SDK Bridge")

        // Any Exception thrown by the lookup, the instantiation or the cast below selects the
        // stub.
        return try {
            Class.forName("com.dorlafen.ftmobile.sdkbridge.fiszelle.FISZelleSDKBridge")
                    .newInstance().let {
                        val bridge = it as ZelleBridge
                        Log.d("FISZelle", "Zelle SDK Bridge loaded")
                        bridge
                    }
        } catch (e: Exception) {

            Log.d("FISZelle", "Stub Zelle SDK Bridge loaded :( -- ${e.message}")
            ZelleBridgeStub()
        }
    }

    private fun setupWebView(){

        binding.webView.webChromeClient = object: WebChromeClient() {

            // Called when the page asks to close its window; the overlay's no-data slot is reused
            // to show the closing message.
            override fun onCloseWindow(window: WebView) {

                binding.webView.visibility = View.GONE

                binding.networkOverlay.setNoDataMessageText("Thank you for using billpay!")
                binding.networkOverlay.setNoData(true)
            }
        }

        binding.webView.webViewClient = object : WebViewClient() {

            // Clears the spinner after every finished page, including redirect hops.
            override fun onPageFinished(view: WebView, url: String) {
                binding.networkOverlay.setLoading(false)
            }
        }

        // Lets page script open and close windows without a user gesture, which onCloseWindow
        // above depends on.
        binding.webView.settings.javaScriptCanOpenWindowsAutomatically = true

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.databaseEnabled = true

        // Registered after both clients and the settings are in place, against the same WebView.
        loadZelleBridge()
                .register(requireContext(), binding.webView, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a recreated fragment has a bundle; on a first start zelleUrl stays null and a token
        // is requested.
        savedInstanceState?.apply {
            zelleUrl = getString("ZELLE_URL", null)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as AppCompatActivity).supportActionBar?.title = ""

        return super.onCreateView(inflater, container, savedInstanceState)
    }


    override fun onDestroyView() {
        releaseWebView()
        super.onDestroyView()
    }

    override fun createBinding(inflater: LayoutInflater) = GenericWebviewBinding.inflate(inflater)

    override fun onSaveInstanceState(outState: Bundle) {
        // WebView history goes into the same bundle as the URL, and onViewCreated restores it from
        // there.
        binding.webView.saveState(outState)
        outState.putString("ZELLE_URL", zelleUrl)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A known URL means an earlier session, so its history is restored from the bundle rather
        // than loaded again.
        zelleUrl?.let {
            binding.webView.restoreState(savedInstanceState!!)
        }

        setupWebView()

        // Only fetches a token when no URL is known yet.
        if (zelleUrl == null){
            viewScope.launch {
                binding.networkOverlay.setLoading(true)

                when (val response =  sessionRedirectApi.requestRedirectToken(
                        target = SessionRedirectTarget.SSO("whisper_FIS_ZELLE")
                )) {
                    is TryData.Success -> {
                        // For host h, cuid c and token t this gives
                        // h/c--embedded-mode/sessionRedirect/t; it is stored before loading so
                        // that a state save keeps it.
                        zelleUrl = "${Configuration.app.tortanixHost}/${Configuration.app.cuid}--embedded-mode/sessionRedirect/${response.success.redirectToken}"
                        binding.webView.loadUrl(zelleUrl!!)
                    }

                    is TryData.Failure -> {
                        // Failure shows a fixed message and turns the spinner off before showing
                        // the error state.
                        binding.networkOverlay.setErrorMessageText("Error logging in to Zelle")
                        binding.networkOverlay.setLoading(false)
                        binding.networkOverlay.setError(true)
                    }
                    else -> Unit
                }
            }
        }
    }
}
