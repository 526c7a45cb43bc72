/*
 * Forwards each page title the WebView reports to the owning screen's setCurrentTitle, skipping it
 * only when no view is passed; a null title still goes through.
 */
package com.fentador.qcdzhapp.web.present

import android.webkit.WebChromeClient
import android.webkit.WebView
import com.fentador.qcdzhapp.web.view.ObrilioBaseWebView

class ObrilioWebChromeClient(var activity: ObrilioBaseWebView) : WebChromeClient() {
    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        if (view!=null){
            activity.setCurrentTitle(title)
        }
    }



}
