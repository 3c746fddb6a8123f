package com.tortanix.android.ui.sso

import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import io.reactivex.rxjava3.subjects.PublishSubject

data class JavaScriptInterface(val webView: WebView) {
    private companion object {
        const val interfaceName = "tortanixAppInterface"
    }

    // Created before the interface is exposed so JavaScript calls always find it
    val events: PublishSubject<JavaScriptEvent> = PublishSubject.create()

    init {
        // Registered in init, so every instance is reachable from page script as
        // tortanixAppInterface.
        webView.addJavascriptInterface(this, interfaceName)
        Log.v(interfaceName, "Javascript interface initialized")
    }

    fun dispose() {
        webView.removeJavascriptInterface(interfaceName)
        events.onComplete()
    }

    /**
     * Called from page script on a WebView thread, not the main thread.
     */
    @JavascriptInterface
    fun emitEvent(key: String, value: String) {
        Log.v(interfaceName, "JavaScriptHandler event emitted $key : $value")
        events.onNext(JavaScriptEvent(key, value))
    }
}
