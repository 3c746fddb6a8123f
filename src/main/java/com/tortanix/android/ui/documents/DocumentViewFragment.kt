/*
 * Shows one document in a WebView by loading a bundled pdf.js viewer page whose file parameter is
 * the engine's URL for that document. onCreate reads the Document and DocumentReference from the
 * arguments. onCreateView then sets the toolbar title and chooses the cache file, and
 * onViewCreated calls loadDocument, so cachedPdf is set before any request is intercepted.
 * Requests to the document host are fetched through the engine with the WebView's headers, and
 * each body is written to the cache file before being streamed back to the viewer. A toolbar item
 * opens that cached file in an external PDF app through a FileProvider URI.
 */
package com.tortanix.android.ui.documents

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toUri
import com.dorlafen.ftmobile.binding.GenericWebviewBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.networking.TortanixEngine
import com.dorlafen.ftmobile.networking.TortanixRequest
import com.dorlafen.ftmobile.networking.stores.documents.Document
import com.dorlafen.ftmobile.networking.stores.documents.DocumentReference
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.showToast
import com.tortanix.android.utils.ui.toggleNavbar
import java.io.File
import java.io.FileOutputStream
import java.net.URLEncoder
import okhttp3.Request
import org.koin.android.ext.android.inject
import org.threeten.bp.format.DateTimeFormatter

class DocumentViewFragment : MFragment<GenericWebviewBinding>() {

    /**
     * Set in onCreate from the arguments. If the arguments are null it stays unset, and
     * onCreateView throws when building the title.
     */
    private lateinit var documentRef: DocumentReference

    private lateinit var document: Document

    /**
     * Points to cacheDir/docs/cached_pdf.pdf once onCreateView has run. Every intercepted host
     * response overwrites it, so it holds the most recent body fetched.
     */
    private var cachedPdf: File? = null

    private val engine: TortanixEngine by inject()

    /**
     * Stops any load still in progress while the view is torn down.
     */
    private fun resetWebView() {
        binding.webView.webChromeClient = null
        binding.webView.stopLoading()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadDocument() {
        // Path segments are type, year, month and key. monthValue runs 1 to 12 and is not
        // zero-padded, so March becomes "3".
        val docRequest = TortanixRequest.get(
            "documents",
            "view",
            document.type,
            documentRef.documentDate.year.toString(),
            documentRef.documentDate.monthValue.toString(),
            documentRef.documentKey
        )
        val documentURL = engine.createUrl(docRequest)

        engine.syncCookiesToWebview(binding.webView)
        binding.webView.settings.apply {
            // Skipping the WebView cache makes every opening fetch the document again.
            cacheMode = WebSettings.LOAD_NO_CACHE
            allowUniversalAccessFromFileURLs = true
            javaScriptEnabled = true
        }
        // Requests to the document host go through the engine; the response is also kept as the cached PDF
        binding.webView.webViewClient = object : WebViewClient() {
            // WebView calls this off the main thread, which is why the blocking execute() below is
            // allowed. Returning null lets the WebView load the URL itself.
            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
                val url = request.url.toString()
                val headers = request.requestHeaders
                return try {
                    val uri = url.toUri()
                    if (!uri.host!!.contains("docs.example")) {
                        null
                    } else {
                        try {
                            val mRequest = Request.Builder().apply {
                                url(url)
                                // Copies every header the WebView sent onto the OkHttp request.
                                headers.keys.forEach { key ->
                                    addHeader(key, headers[key]!!)
                                }
                            }.build()
                            val mResponse = engine.createCall(mRequest).execute()
                            // peekBody buffers the whole body without consuming it, so the same
                            // bytes can still be streamed to the WebView below.
                            FileOutputStream(cachedPdf).use { stream ->
                                stream.write(mResponse.peekBody(Long.MAX_VALUE).bytes())
                            }
                            // The MIME type is null and the encoding comes from the
                            // content-encoding header, defaulting to "utf-8". The status code is
                            // passed through with a fixed "OK" reason, and multi-valued headers
                            // are joined with ", ".
                            WebResourceResponse(
                                null,
                                mResponse.header("content-encoding", "utf-8"),
                                mResponse.code(),
                                "OK",
                                mResponse.headers().toMultimap()
                                    .mapValues { entry -> entry.value.joinToString() },
                                mResponse.body()!!.byteStream()
                            )
                        } catch (e: Exception) {
                            // Any network or file-write failure returns null, and the WebView then
                            // makes the request on its own.
                            null
                        }
                    }
                } catch (e: Exception) {
                    // Reached only when parsing the URL or reading its host threw. It applies the
                    // same fetch-and-cache path, matched by URL prefix instead of by host.
                    if (url.startsWith("https://docs.example")) {
                        try {
                            val mRequest = Request.Builder().apply {
                                url(url)
                                headers.keys.forEach { key ->
                                    addHeader(key, headers[key]!!)
                                }
                            }.build()
                            val mResponse = engine.createCall(mRequest).execute()
                            FileOutputStream(cachedPdf).use { stream ->
                                stream.write(mResponse.peekBody(Long.MAX_VALUE).bytes())
                            }
                            WebResourceResponse(
                                null,
                                mResponse.header("content-encoding", "utf-8"),
                                mResponse.code(),
                                "OK",
                                mResponse.headers().toMultimap()
                                    .mapValues { entry -> entry.value.joinToString() },
                                mResponse.body()!!.byteStream()
                            )
                        } catch (e: Exception) {
                            null
                        }
                    } else {
                        null
                    }
                }
            }
        }
        // The document URL is encoded so its own query characters stay inside the file parameter.
        // The viewer then requests that URL, which the client above intercepts.
        binding.webView.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=${URLEncoder.encode(documentURL.toString(), "utf-8")}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        arguments?.let {
            // A missing value throws here rather than leaving the lateinit fields unset.
            document = it.getParcelable<Document>("document")!!
            documentRef = it.getParcelable<DocumentReference>("documentRef")!!
        }
        toggleNavbar()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val activity = activity as AppCompatActivity
        // Gives an abbreviated month name, a two-digit day and a four-digit year, using the
        // default locale.
        val fmt = DateTimeFormatter.ofPattern("MMM dd, yyyy")
        activity.supportActionBar?.also {
            it.title = "${documentRef.documentDate.format(fmt)} - ${document.label}"
        }
        // The directory is created first because FileOutputStream fails when the parent directory
        // is missing.
        val cacheDirectory = File(requireContext().cacheDir, "docs")
        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdirs()
        }
        // A single fixed name means each viewed document replaces the previous one on disk.
        cachedPdf = File(cacheDirectory, "cached_pdf.pdf")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Runs each time the menu is shown, replacing the title and icon of more_info from
     * toolbar_menu with a tinted external-link icon.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.more_info).also {
            it.title = "Open in PDF Viewer App"
            val drawable = ResourcesCompat.getDrawable(resources, R.drawable.fa_external_link, requireContext().theme)!!
            drawable.apply { androidx.core.graphics.drawable.DrawableCompat.setTint(this, resources.getColor(R.color.on_primary_color, requireContext().theme)) }
            it.icon = drawable
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.toolbar_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.more_info -> {
                // A missing PDF app or a null cachedPdf ends in onFailure, which shows the toast
                // and returns false. If the file has not been written yet, nothing starts but true
                // is still returned.
                runCatching {
                    if (cachedPdf!!.exists()) {
                        startActivity(Intent(Intent.ACTION_VIEW).apply {
                            // The authority string must match a FileProvider declared for the app,
                            // or getUriForFile throws.
                            setDataAndType(
                                FileProvider.getUriForFile(requireContext(), "com.dorlafen.ftmobile.ced", cachedPdf!!),
                                "application/pdf"
                            )
                            // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the
                            // content URI.
                            setFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    .or(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            )
                        })
                    }
                    true
                }.onFailure {
                    showToast("No application available to view PDF")
                }.getOrDefault(false)
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // loadDocument needs both the binding and cachedPdf, and both are ready at this point.
        loadDocument()
    }

    override fun onDestroyView() {
        // The WebView is reset before super so the binding is still reachable.
        resetWebView()
        super.onDestroyView()
        toggleNavbar()
    }

    override fun createBinding(inflater: LayoutInflater): GenericWebviewBinding =
        GenericWebviewBinding.inflate(inflater)
}
