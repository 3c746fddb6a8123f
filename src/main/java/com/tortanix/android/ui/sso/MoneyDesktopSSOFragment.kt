/*
 * Shows a single sign-on page in a WebView. On resume, if no URL is held yet, it asks
 * SingleSignOnAPI for one and loads it. It keeps that URL and the WebView state across recreation
 * through the saved-instance Bundle. The url field decides the path: null means cookies are
 * cleared and a new sign-on request is made, while non-null means the WebView's saved state is
 * restored. Requests are tied to a CompositeDisposable that is created in onResume and disposed in
 * onPause, so it must not be used before the first onResume. When the page closes its window, the
 * WebView is hidden and a thank-you message is shown in the overlay.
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
import com.dorlafen.ftmobile.config.translate
import com.dorlafen.ftmobile.networking.APICall
import com.dorlafen.ftmobile.networking.stores.singlesignon.SingleSignOnAPI
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.tortanix.android.utils.MFragment
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject

class MoneyDesktopSSOFragment : MFragment<GenericWebviewBinding>() {

    private val singleSignOnApi: SingleSignOnAPI by inject<SingleSignOnAPI>()

    /**
     * Recreated on every onResume because a disposed CompositeDisposable cannot be reused:
     * anything added to it afterwards is disposed at once.
     */
    private lateinit var disposable: CompositeDisposable
    /**
     * Sign-on URL returned by the API. It stays null until a sign-on succeeds, and while it is
     * null each onResume starts a new request.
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
            supportActionBar?.title = translate("link.moneydesktop")
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        releaseWebView()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Cancels a sign-on still in flight. Because url is still null in that case, the next
        // onResume requests again.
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
        // Nothing is saved until a URL has been received, so recreation before that point leads to
        // a fresh sign-on.
        url?.let { url ->
            outState.putString(STATE_URL_KEY, url)
            binding.webView.saveState(outState)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (url != null) {
            // A non-null url here means a page was loaded before, so the WebView history is
            // restored instead of starting a new session.
            binding.webView.restoreState(savedInstanceState!!)
        } else {
            // Without a URL the session starts over, so cookies from any earlier WebView session
            // are removed before the sign-on page loads.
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
        // onCloseWindow runs when the page asks to close its window, for example through
        // window.close(). The WebView is hidden and the overlay switches to its no-data state with
        // a closing message.
        binding.webView.webChromeClient = object: WebChromeClient() {
            override fun onCloseWindow(window: WebView) {
                with(binding.webView) {
                    visibility = View.GONE
                }


                with(binding.networkOverlay) {
                    setNoDataMessageText("Thank you for using Money Desktop!")
                    setNoData(true)
                }
            }
        }
        binding.webView.webViewClient = object: WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // Hides the spinner that signOn turned on once the loaded page has finished.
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
        // The identifier passed to signOn selects which sign-on target the API returns a URL for.
        // On success the spinner is stopped and the URL is both kept and loaded. On failure the
        // overlay shows the error's message.
        APICall {
            singleSignOnApi.signOn(
                "whisper_MONEYDESKTOP_WIDGET"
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
        private const val STATE_URL_KEY = "STATE_URL_KEY"
    }
}
