/*
 * Hosts the server's hand-signing page in a JavaScript-enabled WebView and turns the page's final
 * navigation into this activity's result code. initData builds the URL from the appServer extra
 * plus whichever PARAMS extras are present, and the WebViewClient intercepts the callback URL,
 * sets the result and finishes.
 */
package com.fentador.qcdzhapp.certification;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.utils.LogUtil;

/**
 * 手写签名：加载签名服务器（extra appServer）的手写签名页 /wechat/toHandleSign.action，参数为签名人
 * （userId 证件号、userName）、业务（busiId、hztzs、pdfFlag、pdfCode、pdfVersion）与来源 signFromFlag。
 * 页面签名完成后以 http://app.method?method=success&code=N 通知，返回码为 N（899 或 66 为成功）；返回键为取消。
 */
public class HandSignActivity extends BaseActivity {

    /**
     * Each key serves both as the Intent extra name and as the query parameter name; the order
     * only sets the order of parameters in the URL.
     */
    private static final String[] PARAMS = {"userId", "userName", "busiId", "hztzs", "pdfFlag", "pdfCode",
            "signFromFlag", "pdfVersion"};
    private WebView webView;

    @Override
    protected int setViewId() {
        return R.layout.activity_hand_sign_web;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.signing_hand_sign_title);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.e("手写签名页访问：" + url);
                // contains rather than a prefix check, so any URL with that text anywhere is
                // treated as the callback and is never loaded.
                if (url.contains("http://app.method")) {
                    Uri uri = Uri.parse(url);
                    if ("success".equals(uri.getQueryParameter("method"))) {
                        try {
                            // A missing or non-numeric code throws NumberFormatException
                            // (parseInt(null) does too), which leaves the result unset, so the
                            // caller sees the default canceled result even though the page
                            // reported success.
                            setResult(Integer.parseInt(uri.getQueryParameter("code")));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    // Every callback URL finishes the screen; methods other than success leave the
                    // default result.
                    finish();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        String appServer = getIntent().getStringExtra("appServer");
        // Without a server there is nothing to load, so the activity closes with no result set.
        if (TextUtils.isEmpty(appServer)) {
            finish();
            return;
        }
        Uri.Builder url = Uri.parse(appServer + "/wechat/toHandleSign.action").buildUpon();
        for (String key : PARAMS) {
            String value = getIntent().getStringExtra(key);
            // Absent extras are skipped instead of being sent as empty values;
            // appendQueryParameter encodes the values it adds.
            if (value != null) {
                url.appendQueryParameter(key, value);
            }
        }
        webView.loadUrl(url.toString());
    }
}
