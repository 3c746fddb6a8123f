/*
 * Contract for registering a bridge on a WebView with optional options.
 */
package com.dorlafen.ftmobile.zelle

import android.content.Context
import android.webkit.WebView

interface ZelleBridge {
    fun register(context: Context, webView: WebView, options: ZelleBridgeOptions?): Unit
}
