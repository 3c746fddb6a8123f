/*
 * Shows the URL from the navigation arguments in a WebView and hides a loading overlay once a page
 * finishes. It leaves the screen when the page closes its window, when the script bridge emits
 * "done", or when the user confirms the leave dialog. onViewCreated sets up the web view,
 * subscribes to the bridge's events on the main thread, then either restores the saved web view
 * state or loads the initial URL. destinationUrl is saved and restored alongside the web view
 * state under the "destinationURL" key.
 */
package com.tortanix.android.ui.sso

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dorlafen.ftmobile.binding.GenericWebviewBinding
import com.dorlafen.ftmobile.ced.R
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.AlertAction
import com.tortanix.android.utils.ui.showAlert
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Screen which displays content in an embedded webview.
 */
class TortanixSSOBrowserFragment : MFragment<GenericWebviewBinding>() {
    
    /**
     * Supplies the initial url and the title used in the action bar and in the leave dialog.
     */
    private val args: TortanixSSOBrowserFragmentArgs by navArgs()
    /**
     * Stays null until a page other than args.url finishes; once set it never changes, so history
     * is cleared only that once.
     */
    var destinationUrl: String? = null
    
    lateinit var disposable: Disposable
    lateinit var javascriptInterface: JavaScriptInterface
    
    override fun createBinding(inflater: LayoutInflater) = GenericWebviewBinding.inflate(inflater)
    
    // region Load URL
    
    private fun setUpWebView() {
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onCloseWindow(window: WebView) {
                // Fires when page script closes its window, popping this screen as if the user had
                // left.
                findNavController().navigateUp()
            }
        }
        binding.webView.webViewClient = object : WebViewClient() {
            
            override fun onPageFinished(view: WebView, url: String) {
                // Runs for every finished page, so later navigations also leave the overlay
                // hidden.
                binding.networkOverlay.setLoading(false)
                // For example, if initial URL A redirects to B, finishing B sets destinationUrl to
                // B, while a later page C leaves it at B.
                if (url != args.url && destinationUrl == null) {
                    // Keep track of the first page reached after the initial URL so it can be restored
                    // in onSaveInstanceState
                    destinationUrl = url
                    // Empty page history so the initial 'url' is not in it
                    binding.webView.clearHistory()
                }
            }
        }
        binding.webView.settings.javaScriptCanOpenWindowsAutomatically = true
        // Script must run for the page to use the bridge and to close its own window.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.databaseEnabled = true
    }
    
    // endregion
    
    // region JavaScript object
    
    private fun webviewEventEmitted(event: JavaScriptEvent) {
        // Any other event value is ignored.
        if (event.value == "done") {
            findNavController().navigateUp()
        }
    }
    
    // endregion
    
    // region Fragment lifecycle
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        setHasOptionsMenu(true)
        // Tied to this fragment's lifecycle, so while it is active every back press asks for
        // confirmation instead of leaving.
        requireActivity().onBackPressedDispatcher.addCallback(this) { showLeaveDialog() }
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val activity = this.activity as AppCompatActivity
        activity.supportActionBar?.title = args.title
        return super.onCreateView(inflater, container, savedInstanceState)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The overlay stays up until the first onPageFinished turns it off.
        binding.networkOverlay.setCoverBackground(false)
        binding.networkOverlay.setLoading(true)
        
        setUpWebView()
        
        // Create the JavaScriptInterface to handle communication with the web content
        javascriptInterface = JavaScriptInterface(binding.webView)
        // Bridge events may arrive off the main thread; observeOn moves them there before
        // navigateUp is called.
        disposable = javascriptInterface.events
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::webviewEventEmitted)
        
        // On restore the initial URL is not reloaded; the page comes back from the saved web view
        // state.
        if (savedInstanceState != null) {
            // Restore the destination URL and the web view state
            destinationUrl = savedInstanceState.getString("destinationURL")
            binding.webView.restoreState(savedInstanceState)
        } else {
            binding.webView.loadUrl(args.url)
        }
    }
    
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Web view state and the destination URL share the same bundle that onViewCreated reads
        // back.
        binding.webView.saveState(outState)
        // Save the destination URL along with the web view state
        outState.putString("destinationURL", destinationUrl)
    }
    
    override fun onDestroyView() {
        // Release the script bridge whichever way the view goes away; the leave dialog may have
        // released it already.
        if (!disposable.isDisposed) {
            disposable.dispose()
            javascriptInterface.dispose()
        }
        super.onDestroyView()
    }
    
    // endregion
    
    // region Menu
    
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.toolbar_menu, menu)
    }
    
    override fun onPrepareOptionsMenu(menu: Menu) {
        val itemInfo = menu.findItem(R.id.more_info)
        // Relabels the more_info item each time the menu is prepared.
        itemInfo.title = "DONE"
    }
    
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item leads to the leave dialog; the return value comes from the superclass.
        showLeaveDialog()
        return super.onOptionsItemSelected(item)
    }
    
    // endregion
    
    // region Leave Dialog
    
    private fun showLeaveDialog() {
        showAlert(
            this.args.title,
            "Are you sure  you want to leave this page?",
            cancelable = false,
            positiveButton = AlertAction("Yes") { _, _ ->
                disposable.dispose()
                // Releasing here marks the disposable as disposed, so onDestroyView skips
                // releasing a second time.
                javascriptInterface.dispose()
                destroyWebView()
                findNavController().navigateUp()
            },
            negativeButton = AlertAction("No")
        )
    }
    
    // endregion
    
    // region Util
    
    private fun destroyWebView() {
        // Detaching the chrome client stops onCloseWindow from navigating again during teardown.
        binding.webView.webChromeClient = null
        binding.webView.stopLoading()
        // The web view cannot be used after destroy, so this runs only just before leaving.
        binding.webView.destroy()
    }
    
    // endregion
}
