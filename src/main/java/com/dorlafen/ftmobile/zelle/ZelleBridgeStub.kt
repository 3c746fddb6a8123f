/*
 * Bridge implementation whose register only writes a debug log line and changes nothing on the
 * WebView.
 */
package com.dorlafen.ftmobile.zelle

import android.content.Context
import android.util.Log
import android.webkit.WebView

class ZelleBridgeStub: ZelleBridge {
    override fun register(context: Context, webView: WebView, options: ZelleBridgeOptions?) {
        Log.d("FISZelle", "FIS ZELLE SDK Bridge STUB Register SDK (do nothing...)" )
    }
}
