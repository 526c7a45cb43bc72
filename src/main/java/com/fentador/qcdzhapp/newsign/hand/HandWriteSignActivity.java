package com.fentador.qcdzhapp.newsign.hand;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.config.GsConfig;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.CommonUtil;
import com.fentador.qcdzhapp.utils.EncodeUtil;
import com.fentador.qcdzhapp.utils.NewCommonUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;

import java.util.HashMap;

/**
 * 手写签名
 */
public class HandWriteSignActivity extends AppCompatActivity {
    private WebView webView;
    /**
     * Reused holder for the parameters of the latest intercepted app.method URL; it is cleared
     * before each fill so keys from an earlier call never carry into the next.
     */
    private HashMap<String, String> baseMap = new HashMap<>();
    private LinearLayout rootView;

    private String sendMsgId;
    private String randomCode;
    private String server;
    private String phone;
    /**
     * When true, startSign skips the SMS check; it stays false if the extra is absent.
     */
    private boolean authed;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hand_sign);
        webView = findViewById(R.id.webview2);
        rootView = findViewById(R.id.rootView);

        Intent intent = getIntent();
        if (intent != null) {
            sendMsgId = intent.getStringExtra("sendMsgId");
            server = intent.getStringExtra("server");
            phone = intent.getStringExtra("phone");
            authed = intent.getBooleanExtra("authed", false);
            randomCode = intent.getStringExtra("randomCode");
        }
        // Must run after the fields are read, because initWebView ends by calling startSign, which
        // builds the page URL from them.
        initWebView();
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//开启JavaScript支持
        settings.setAppCacheEnabled(false);//不启用应用缓存
        // LOAD_NO_CACHE makes each load go to the server, so the sign page is fetched fresh every
        // time.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient());

        //WebViewClient 处理各种通知和请求事件
        webView.setWebViewClient(new WebViewClient() {
            //重写shouldOverrideUrlLoading
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //如果要执行js方法
                if (url.contains("http://app.method")) {
                    // Query values arrive URL-encoded, so the URL is decoded before parseUrl
                    // splits it into key/value pairs.
                    String decodeUrl = EncodeUtil.decodeURL(url);
                    baseMap.clear();
                    baseMap.putAll(AppUtils.getInstance().parseUrl(decodeUrl));
                    // An app.method URL with no parsed parameters is still consumed (returns true)
                    // but triggers nothing.
                    if (baseMap.size() > 0) {
                        initMethods(baseMap);
                    }
                    return true;
                }
                // Returning false lets the WebView load every other URL itself.
                return false;
            }
        });

        startSign();
    }

    /**
     * 手机签名
     */
    private void startSign() {
        if (authed) {//已认证
            // Landscape is requested first, and the page load is posted 500 ms later on a
            // main-thread Handler, after the rotation request.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            new android.os.Handler().postDelayed(() ->
                            webView.loadUrl(server + "/wechat/toHandleSign.action?sendMsgId=" + sendMsgId + "&randomCode=" + randomCode)
                    , 500);

        } else {//未认证
            // Unverified path: an SMS is sent first, the code is checked only if sending succeeds,
            // and the page loads only if that check succeeds.
            CommonUtil.getInstance().sendMessagePhone(phone, null, null, null, null, new MessageCallback<String, String>() {
                @Override
                public void success(String s) {
                    // substring(7) shows the characters from index 7 on, e.g. 5678 for
                    // 13812345678.
                    ToastUtil.getInstance().showMsg("短信已发送至尾号为：" + phone.substring(7) + "的手机上");
                    NewCommonUtil.getInstance().checkPhoneCode(HandWriteSignActivity.this, server, phone, new MessageCallback<String, String>() {
                        @Override
                        public void success(String s) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            new android.os.Handler().postDelayed(() ->
                                            webView.loadUrl(server + "/wechat/toHandleSign.action?sendMsgId=" + sendMsgId + "&randomCode=" + randomCode)
                                    , 500);
                        }

                        @Override
                        public void fail(String msg) {
                            ToastUtil.getInstance().showMsg(msg);

                            // Only the cancel message 认证取消 closes the screen, returning code 99
                            // with msg 签名取消; any other failure just shows a toast and leaves the
                            // activity open.
                            if (TextUtils.equals("认证取消", msg)) {
                                Intent intent = new Intent();
                                intent.putExtra("msg", "签名取消");
                                setResult(99, intent);
                                finish();
                            }
                        }
                    });
                }

                @Override
                public void fail(String msg) {
                    // If the SMS cannot be sent, the activity ends with result 99 and the failure
                    // text under "msg".
                    Intent intent = new Intent();
                    intent.putExtra("msg", msg);
                    setResult(99, intent);
                    finish();
                }
            });
        }
    }

    /**
     * js调用Native
     *
     * @param baseMap 接收到的参数
     */
    private void initMethods(HashMap<String, String> baseMap) {
        // Only method=success is handled; its code value becomes the result code, e.g. code=1
        // gives setResult(1). A missing or non-numeric code throws, and the catch finishes without
        // setting a result.
        String method = baseMap.get("method");
        try {
            if ("success".equals(method)) {
                //签名成功
                setResult(Integer.parseInt(baseMap.get("code")));
                finish();
            }
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Views are detached before destroy so the WebView is out of the layout when it is
        // destroyed.
        rootView.removeAllViews();
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads back the same keys onSaveInstanceState writes, so a recreated activity keeps the
        // request data.
        sendMsgId = savedInstanceState.getString("sendMsgId");
        server = savedInstanceState.getString("server");
        phone = savedInstanceState.getString("phone");
        authed = savedInstanceState.getBoolean("authed", false);
        randomCode = savedInstanceState.getString("randomCode");
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("sendMsgId", sendMsgId);
        outState.putString("server", server);
        outState.putString("phone", phone);
        outState.putString("randomCode", randomCode);
        outState.putBoolean("authed", authed);
    }
}
