/*
 * Shows the page named by the "url" intent extra in a WebView with JavaScript, DOM storage and
 * zoom on and caching off. initView must run before initData, because initData loads through the
 * webView field that initView fills in.
 */
package com.fentador.qcdzhapp.web.view

import android.text.TextUtils
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.fentador.qcdzhapp.R
import com.fentador.qcdzhapp.utils.LogUtil

class SignWebViewActivity : ObrilioBaseWebView() {

    override fun setViewId(): Int = R.layout.activity_web

    override fun initView() {
        ivBack = findViewById(R.id.iv_back)
        tvTitle = findViewById(R.id.tv_title)
        webView = findViewById(R.id.webView)

        // webView!! throws if the layout has no R.id.webView view.
        initWebView(webView!!.settings)
    }

    override fun initData() {

        url = intent.getStringExtra("url")
        // A missing extra leaves url null, and nothing is loaded.
        url?.let { webView?.loadUrl(it) }
    }

    var ivBack: ImageView? = null

    var tvTitle: TextView? = null

    var webView: WebView? = null

    override fun setCurrentTitle(title: String?) {

        // Null or empty titles are ignored, so the previous title stays shown.
        if (!TextUtils.isEmpty(title)) {
            tvTitle?.let {
                it.text = title
            }
        }

    }

    var url: String? = null

    private fun initWebView(settings: WebSettings) {

        settings.setJavaScriptEnabled(true)
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.setSupportZoom(true)
        settings.useWideViewPort = true
        settings.builtInZoomControls = true
        settings.setAppCacheEnabled(false)
        // Every load goes to the network instead of the HTTP cache.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.domStorageEnabled = true
        //设置ua
        settings.userAgentString = "zsgs " + settings.userAgentString
        LogUtil.e("ua", settings.userAgentString)
    }

    override fun closeView() {
        // Closing the view ends this activity.
        finish()
    }

    override fun closeDialog() {
    }

    override fun showDialog(msg: String?, time: Int?) {
    }
}
