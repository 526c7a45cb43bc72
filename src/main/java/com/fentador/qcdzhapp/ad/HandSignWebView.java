/*
 * Shows the hand-sign page in a JavaScript-enabled WebView and turns the page's callback
 * navigation into an activity result. initData reduces the caller's content to its query string
 * and appends it to the ad server base URL plus the handSign path. shouldOverrideUrlLoading
 * catches the callback URL and finishes with SIGN_SUCCESS or RESULT_CANCELED.
 */
package com.fentador.qcdzhapp.ad;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.utils.LogUtil;

/**
 * 广告登记手写签名页：加载登记服务器的手写签名H5（参数为调用方传入的 "content" 查询串），
 * 页面签名完成后以 http://app.method?method=success&code=899 通知，返回该码；其他通知或返回键为取消。
 */
public class HandSignWebView extends BaseActivity {

    /** 手写签名完成 */
    public static final int SIGN_SUCCESS = 899;
    private static final String HAND_SIGN = "/appInterface/handSign";

    private WebView webView;

    @Override
    protected int setViewId() {
        return R.layout.activity_hand_sign_web;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.signing_hand_sign_title);
        // Back finishes without calling setResult, so the caller receives the default
        // RESULT_CANCELED.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.e("手写签名页访问：" + url);
                // The marker is matched anywhere in the URL, including inside a query string.
                // Other URLs return false and load normally in this WebView.
                if (url.contains("http://app.method")) {
                    Uri uri = Uri.parse(url);
                    // Both method=success and code=899 are required; for example,
                    // method=success&code=1 still yields RESULT_CANCELED.
                    setResult("success".equals(uri.getQueryParameter("method"))
                            && String.valueOf(SIGN_SUCCESS).equals(uri.getQueryParameter("code")) ? SIGN_SUCCESS : RESULT_CANCELED);
                    finish();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // Uses the webView assigned in initView, so initView must have run before initData.
        String content = getIntent().getStringExtra("content");
        // Empty or missing content ends the activity at once with the default cancelled result.
        if (TextUtils.isEmpty(content)) {
            finish();
            return;
        }
        // 二维码内容可能是完整地址，只取其查询串
        String query = content.contains("?") ? content.substring(content.indexOf('?') + 1) : content;
        // For example, content "x?a=1&b=2" loads the base URL plus HAND_SIGN plus "?a=1&b=2".
        // Content without a '?' is used whole as the query.
        webView.loadUrl(AdUtil.Companion.getInstance().getUrl() + HAND_SIGN + "?" + query);
    }
}
