/*
 * Runs a real-name authentication flow in a WebView through a chain of asynchronous network calls.
 * initView sets up the WebView and starts getApplyKey, which signs and encodes a key request. When
 * the server returns a key it is stored in appKey and cerRequest runs; that method sends the
 * identity fields with the key, decodes the reply into a validation code and loads the
 * authentication page with it. The page reports back by navigating to special URLs, which the
 * WebViewClient intercepts and passes to initMethods.
 */
package com.fentador.qcdzhapp.web.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.EncodeUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SrrzUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实人认证页面
 */
public class SrrzWebViewActivity extends BaseActivity {
    /**
     * Assigned by SrrzWebViewActivity_ViewBinding; initView dereferences both, so binding must
     * have run before initView is called.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    /**
     * Looked up by hand in initView rather than bound, so it stays null until initView runs.
     */
    private WebView webView;

    /**
     * Identity values that cerRequest sends as IDCard, Mobile and Name.
     */
    private String cerNo = "000000000000000000";
    private String name = "张三";
    private String phone = "13800000000";
    /**
     * Set only when the getkey reply has State 0, and then passed to the AuthRequest call;
     * cerRequest is only ever started from that branch, so the key is always present when it is
     * used.
     */
    private String appKey;

    @Override
    protected void initView() {
        webView = (WebView) findViewById(R.id.webView);
        tvTitle.setText("实人认证");
        ivClose.setVisibility(View.INVISIBLE);
        WebSettings webSettings = webView.getSettings();
        // Scripts are enabled for the page, and caching is turned off both here and by the cache
        // mode below, so every load goes to the network.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(false);//缓存
        // 设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.e("访问的Url: " + url);
                // A URL containing this marker is a message from the page and not a real
                // navigation: it is URL-decoded, parsed into a map and dispatched, and returning
                // true stops the WebView from loading it. Any other URL returns false, so the
                // WebView loads it normally.
                if (url.contains("http://app.method")) {

                    url = EncodeUtil.decodeURL(url);
                    HashMap<String, String> parseUrl = AppUtils.getInstance().parseUrl(url);
                    // A URL with no parameters is still swallowed, but nothing is dispatched.
                    if (parseUrl.size() > 0) {
                        initMethods(parseUrl);
                    }
                    return true;
                }
                return false;
            }
        });


        // Runs last, so the WebView and its client are ready before the chain can reach loadUrl.
        getApplyKey();
    }

    /**
     * Dispatches on the "method" parameter; only "srrz" is handled, and any other method is
     * ignored.
     */
    private void initMethods(HashMap<String, String> parseUrl) {
        String method = parseUrl.get("method");
        switch (method) {

            case "srrz":
                // parseBoolean is true only for "true" in any case, so a missing flag or one such
                // as "1" takes the failure branch.
                if (Boolean.parseBoolean(parseUrl.get("flag"))) {//是否认证成功
                    LogUtil.e("成功");
                } else {
                    LogUtil.e("失败");
                }
                break;
        }

    }

    /**
     * 获取appKey
     */
    @SuppressLint("HandlerLeak")
    private void getApplyKey() {
        // Epoch time in seconds as a string; for example 123456789 ms becomes "123456". The same
        // string is used in Date and in sig, so the two always match.
        String date = (System.currentTimeMillis() / 1000L) + "";
        HashMap<String, String> params = new HashMap<>();
        params.put("Date", date);
        params.put("FT", "600");
        params.put("source", "h");
        params.put("secretkey", "APP_SECRET_KEY");
        // The signature is the MD5 of the secret key, Date, FT and source joined with "-" in that
        // fixed order, plus a fixed suffix. Changing any of those params without changing this
        // string breaks the match.
        params.put("sig", EncodeUtil.doMd5("APP_SECRET_KEY-" + date + "-600-h-getkey"));
        // Encoding reports its result through the callback; the request is sent only on success,
        // and an encoding failure is shown as a toast.
        SrrzUtil.encode(params, new MessageCallback<HashMap<String, String>, String>() {
            @Override
            public void success(HashMap<String, String> params) {
                AppUtils.getInstance().doVolley("http://www.nngaj.gov.cn:10000/JMT_API/api/Check/getkey", params, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        String value = msg.getData().getString("value");
                        // what 1 carries the response body under "value"; any other value is
                        // treated as a network error.
                        switch (msg.what) {
                            case 1:
                                try {
                                    JSONObject jb = new JSONObject(value);
                                    // State 0 means Msg holds the key; any other State means Msg
                                    // holds an error text, which is shown to the user.
                                    if (jb.optInt("State") == 0) {
                                        appKey = jb.optString("Msg");
                                        cerRequest();//请求认证请求码
                                    } else {
                                        ToastUtil.getInstance().showMsg(jb.optString("Msg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ToastUtil.getInstance().showMsg("数据异常");
                                }
                                break;
                            default:
                                ToastUtil.getInstance().showMsg("网络异常");
                                break;
                        }
                    }
                });
            }

            @Override
            public void fail(String error) {
                ToastUtil.getInstance().showMsg(error);
            }
        });


    }

    /**
     * 请求认证请求码
     */
    private void cerRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("Account", "ACCOUNT");
        params.put("PWD", "PASSWORD");
        params.put("IDCard", cerNo);
        params.put("Mobile", phone);
        params.put("Name", name);
        params.put("RedirectURL", "http://www.baidu.com");
        SrrzUtil.encode(params, new MessageCallback<HashMap<String, String>, String>() {
            @Override
            @SuppressLint("HandlerLeak")
            public void success(HashMap<String, String> params) {
                // This doVolley overload also takes appKey, the key obtained by getApplyKey.
                AppUtils.getInstance().doVolley("http://www.nngaj.gov.cn:10000/JMT_API/api/OtherAuth/AuthRequest", params, appKey, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 1:
                                String value = msg.getData().getString("value");
                                // The reply is decoded into the validation code. A decode failure,
                                // or any what other than 1, shows a toast and closes the activity.
                                SrrzUtil.decode(value, new MessageCallback<String, String>() {
                                    @Override
                                    public void success(String validateCode) {


                                        // The decoded code is appended to the query string as it
                                        // is, with no encoding.
                                        webView.loadUrl("http://www.nngaj.gov.cn/NNGAJWAP/OtherAuth/Auth.aspx?ValidateCode=" + validateCode);

                                    }

                                    @Override
                                    public void fail(String error) {
                                        toastAndClose("解密失败：" + error);
                                    }
                                });
                                break;
                            default:
                                toastAndClose("获取认证请求码失败");
                                break;
                        }
                    }
                });
            }

            @Override
            public void fail(String error) {

            }
        });
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_srrz;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }


    /**
     * Shows the message first, then finishes the activity; used on every failure path of
     * cerRequest.
     */
    public void toastAndClose(String msg) {
        ToastUtil.getInstance().showMsg(msg);
        finish();
    }
}
