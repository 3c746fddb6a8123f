/*
 * Hosts a bill-pay single sign-on page in a WebView with an empty action bar title. The first
 * resume without a stored URL requests one from SingleSignOnAPI and loads it. The URL is saved
 * under its own Bundle key together with the WebView state, so recreation restores the page
 * instead of signing on again. The url field is the shared state: while it is null, each resume
 * requests again and a new view clears cookies. The disposable is rebuilt in onResume and disposed
 * in onPause, which bounds every request to the resumed period. A page-initiated window close
 * hides the WebView and shows a thank-you message.
 */
package com.tortanix.android.ui.sso

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.dorlafen.ftmobile.binding.GenericWebviewBinding
import com.dorlafen.ftmobile.networking.APICall
import com.dorlafen.ftmobile.networking.stores.singlesignon.SingleSignOnAPI
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.tortanix.android.utils.MFragment
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject

class PayverisSSOFragment : MFragment<GenericWebviewBinding>() {

    private val singleSignOnApi: SingleSignOnAPI by inject<SingleSignOnAPI>()

    /**
     * Must be created in onResume before signOn adds to it. Once disposed in onPause, it would
     * dispose any later addition immediately.
     */
    private lateinit var disposable: CompositeDisposable
    /**
     * Null until the API answers successfully. This value controls both whether onResume signs on
     * and whether onViewCreated restores or resets the WebView.
     */
    private var url: String? = null

    override fun createBinding(inflater: LayoutInflater): GenericWebviewBinding {
        return GenericWebviewBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let { state ->
            url = state.getString(STATE_URL_KEY, null)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        with(activity as AppCompatActivity) {
            //Don't show a title
            supportActionBar?.title = ""
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        releaseWebView()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // A request cut off here leaves url null, so resuming the fragment triggers a new sign-on.
        disposable.dispose()
    }

    override fun onResume() {
        super.onResume()
        disposable = CompositeDisposable()

        if (url == null) {
            signOn()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The URL and WebView state are written only after a successful sign-on. Before that, no
        // key is stored and onCreate leaves url null.
        url?.let { url ->
            outState.putString(STATE_URL_KEY, url)
            binding.webView.saveState(outState)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (url != null) {
            // Reached when url is already known, meaning a page was loaded earlier, so the saved
            // history is put back into the WebView.
            binding.webView.restoreState(savedInstanceState!!)
        } else {
            // A new session begins here, so cookies left from an earlier WebView session are
            // removed first.
            clearCookies()
        }
        setupWebView()
    }

    /**
     * Kill WebView
     * TODO: Move this into its own fragment since its shared across 2 fragment
     */
    private fun releaseWebView() {
        binding.webView.webChromeClient = null
        binding.webView.stopLoading()
        binding.webView.destroy()
    }

    /**
     * Clear all previous WebView cookies
     */
    private fun clearCookies() {
        CookieManager.getInstance().removeAllCookies(null)
    }

    private fun setupWebView() {
        binding.webView.webChromeClient = object: WebChromeClient() {
            // Called when the page closes its own window. The WebView is then hidden and the
            // overlay shows its no-data message in its place.
            override fun onCloseWindow(window: WebView) {
                with(binding.webView) {
                    visibility = View.GONE
                }


                with(binding.networkOverlay) {
                    setNoDataMessageText("Thank you for using billpay!")
                    setNoData(true)
                }
            }
        }
        binding.webView.webViewClient = object: WebViewClient() {
            // Turns off the loading indicator that signOn switched on, after the page finishes
            // loading.
            override fun onPageFinished(view: WebView, url: String) {
                binding.networkOverlay.setLoading(false)
            }
        }

        with(binding.webView) {
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.databaseEnabled = true
        }
    }

    private fun signOn() {
        // The string passed to signOn picks the sign-on target. A success stores and loads the
        // returned URL, and a failure puts the error message into the overlay's error state.
        APICall {
            singleSignOnApi.signOn(
                "whisper_BILLPAY_payveris"
            )
        }.execute()
            .trySubscribe(
                onLoading = { binding.networkOverlay.setLoading(true) },
                onSuccess = { data ->
                    binding.networkOverlay.setLoading(false)

                    url = data.url
                    binding.webView.loadUrl(url!!)
                },
                onFailure = { error ->
                    with(binding.networkOverlay) {
                        setErrorMessageText(error.message)
                        setError(true)
                    }
                }
            ).addTo(disposable)
    }

    companion object {
        private const val STATE_URL_KEY = "PAYVERIS_URL"
    }
}
