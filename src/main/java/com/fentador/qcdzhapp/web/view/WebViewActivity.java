package com.fentador.qcdzhapp.web.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.bean.Constant;
import com.fentador.qcdzhapp.config.Config;
import com.fentador.qcdzhapp.loadfile.FileChooseUtil.activitys.ChooseFileActivity;
import com.fentador.qcdzhapp.loadfile.FileChooseUtil.model.FileInfo;
import com.fentador.qcdzhapp.pdfsign.view.PdfSignPreviewActivity;
import com.fentador.qcdzhapp.sign.preview.PreviewActivity;
import com.fentador.qcdzhapp.upload.TakeIDCardActivity;
import com.fentador.qcdzhapp.user.callback.UserListener;
import com.fentador.qcdzhapp.user.dao.UserModel;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.CommonUtil;
import com.fentador.qcdzhapp.utils.EncodeUtil;
import com.fentador.qcdzhapp.utils.LoadingUtils;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.MsgUtil;
import com.fentador.qcdzhapp.utils.SoftKeyBoardListener;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.web.present.WebPresent;
import com.fentador.qcdzhapp.web.present.WebPresentImpl;
import com.fentador.qcdzhapp.weigt.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Most members check webView for null first, because onDestroy sets it to null while JavaScript
 * callbacks and posted runnables may still arrive afterwards.
 */
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.progress_bar)
    View progressBar;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.rl_bg)
    LinearLayout title;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rootView)
    LinearLayout rootView;
    private LoadingDialog dialog;
    private static final int TOTALPROGRESS = 100;
    private String url;
    private String tag;
    private String busiId;
    private String regNo;
    private String busiType;
    /**
     * When true, the next loadUserInfo call pushes login data to the page and then clears it. The
     * getUserInfo request and request code 101 set it again.
     */
    private boolean flag = true;
    /**
     * Reused buffer of chosen file paths; request code 1 clears it before refilling it from the
     * chooser result.
     */
    private ArrayList<String> paths = new ArrayList<>();
    /**
     * Seconds before a loading dialog closes itself. A showDialog bridge request with a numeric
     * time overwrites it, so later calls without a time reuse that value.
     */
    private int mTime = 13;//默认加载13妙
    private WebPresent present;
    /**
     * Raw JSON-encoded return value of the page's ifNeedAdd(), quotes included; onViewClicked
     * strips the first and last character before calling it.
     */
    private String methodName;

    /**
     * Holds the parameters of the latest bridge request, cleared and refilled for each one. The
     * file upload in onActivityResult sends whatever it holds at that moment, which is the
     * uploadFile request unless another bridge URL arrived meanwhile.
     */
    private final HashMap<String, String> baseMap = new HashMap<>();

    @Override
    protected int setViewId() {
        return R.layout.activity_web;
    }

    /**
     * Reads the launch extras, configures the WebView and its chrome and page clients, then loads
     * the first page. It also creates present, which the upload, query and destroy paths all use.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        present = new WebPresentImpl(this);
        url = getIntent().getStringExtra("url");
        tag = getIntent().getStringExtra("tag");
        busiId = getIntent().getStringExtra("busiId");
        regNo = getIntent().getStringExtra("regNo");
        busiType = getIntent().getStringExtra("busiType");
        // A stored app_version of 2 or more hides the native title bar, which holds the back,
        // close and add buttons; lower values or an unset value show it.
        if (SystemUtil.getSharedInt("app_version", 0) >= 2) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
        }
        ivClose.setVisibility(View.VISIBLE);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Remote debugging of web contents is turned on only when Config.AREA equals "001".
        if (TextUtils.equals("001", Config.AREA)) {
            webView.setWebContentsDebuggingEnabled(true);
        }
        // With the app cache off and LOAD_NO_CACHE set, every load is fetched from the network
        // instead of a stored copy.
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tvTitle.setText(title);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result) {
                // Replaces the page's alert() with a native dialog, and closes any loading dialog
                // 200 ms later. If the message contains the "please log in again" text, pressing
                // OK logs the user out, opens login and finishes this screen.
                if (message != null) {
                    new Handler().postDelayed(() -> {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.cancel();
                        }
                    }, 200);
                    new AlertDialog.Builder(WebViewActivity.this).setTitle("提示").setMessage(message).setPositiveButton("确定", (dialog, which) -> {
                        // This dialog is the lambda parameter, which shadows the field, so it
                        // cancels the alert itself and leaves the loading dialog alone.
                        dialog.cancel();
                        if (message.contains("请重新登录")) {
                            new UserModel().quit(new UserListener() {
                                @Override
                                public void fail() {
                                    ToastUtil.getInstance().showMsg("退出系统失败");
                                }

                                @Override
                                public void success() {
                                    ToastUtil.getInstance().showMsg("已经成功退出系统");
                                    CommonUtil.getInstance().login(WebViewActivity.this, null);
                                    finish();
                                }
                            });
                        }
                    }).create().show();
                }
                // Cancelling the JsResult at once and returning true lets the script continue
                // without waiting for the user, and suppresses the WebView's own alert. A null
                // message shows nothing but is still cancelled here.
                result.cancel();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final android.webkit.JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);
                builder.setTitle("提示");
                builder.setMessage(message);
                builder.setPositiveButton("确定", (dialog, which) -> result.confirm());
                builder.setNegativeButton("取消", (dialog, which) -> result.cancel());
                AlertDialog confirm = builder.create();
                confirm.setCancelable(false);
                confirm.show();
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.e("访问的Url: " + url);
                // Bridge URLs are always consumed by returning true, so the WebView never
                // navigates to them. When the current page is not on the configured server, the
                // request is dropped silently. An empty parsed map is also ignored, and every
                // other URL returns false and loads normally.
                if (url.contains("http://app.method")) {
                    if (!isServerPage(view.getUrl())) {
                        return true;
                    }
                    String dealUrl = EncodeUtil.decodeURL(url);
                    baseMap.clear();
                    baseMap.putAll(AppUtils.getInstance().parseUrl(dealUrl));
                    if (baseMap.size() > 0) {
                        initMethods(baseMap);
                    }
                    return true;
                } else {
                    return false;
                }
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Runs on every finished page. loadUserInfo does nothing unless flag is set, and
            // ifNeedAdd asks each new page again whether to show the add button.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                tvTitle.setText(view.getTitle());
                loadUserInfo();
                ifNeedAdd();
            }
        });

        // For these two tags the url extra is ignored, and the business index URL is built from
        // the busi extras instead.
        if ("already".equals(tag) || TextUtils.equals("tagForsjhy", tag)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("busiType", busiType);
            map.put("busiId", busiId);
            map.put("tag", tag);
            map.put("regNo", regNo);
            toOtherBusiType(map);
        } else {
            //直接加载完整地址
            webView.loadUrl(url);
        }
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                if (webView != null) {
                    // -1 is MATCH_PARENT for both width and height, which restores the WebView to
                    // full size once the keyboard closes.
                    webView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                }
            }
        });
    }


    /**
     * 处理H5请求数据
     *
     * @param baseMap H5传入的参数，method为方法名
     */
    private void initMethods(HashMap<String, String> baseMap) {
        // dialogDisplay runs first for every request, closing any loading dialog and its pending
        // auto-close timer before the chosen action.
        String methodStr = baseMap.get("method");
        dialogDisplay();
        switch (methodStr) {
            case "getCodeData":
                // The map must hold at least four entries, and "method" itself counts as one of
                // them.
                if (baseMap.size() >= 4) {
                    queryDatabase(baseMap);
                } else {
                    LogUtil.e("查询参数异常");
                }
                break;
            case "uploadFile":
                uploadFile(baseMap);
                break;
            case "preview":
                preview(baseMap);
                break;
            case "signPreview":
                Intent intent = new Intent(WebViewActivity.this, PdfSignPreviewActivity.class);
                intent.putExtra("map", baseMap);
                intent.putExtra("busiType", busiType);
                // With homeUrl empty or absent, the preview result goes to request code 101, which
                // reloads a business through toOtherBusiType. Otherwise it goes to 100, which
                // reloads the page or loads a returned path.
                if (TextUtils.isEmpty(baseMap.get("homeUrl"))) {//如果为空则加载
                    startActivityForResult(intent, 101);
                } else {
                    startActivityForResult(intent, 100);
                }
                break;
            case "hztzsSign":
                Intent intentHztzs = new Intent(WebViewActivity.this, PdfSignPreviewActivity.class);
                LogUtil.e("核准通知书包含内容：" + baseMap.toString());
                intentHztzs.putExtra("map", baseMap);
                intentHztzs.putExtra("busiType", busiType);
                intentHztzs.putExtra("tag", "hztzs");
                startActivityForResult(intentHztzs, 100);
                break;
            case "showDialog":
                String time = baseMap.get("time");
                if (time != null) {
                    // Example: time "5" sets mTime to 5 and closes the dialog after 5000 ms. Time
                    // "abc" throws NumberFormatException, leaves mTime at its previous value (13
                    // by default), and the fallback uses that value.
                    try {
                        mTime = Integer.parseInt(time);
                        showDialog(baseMap.get("msg"), mTime);
                    } catch (Exception e) {
                        //强转失败时调用该方法加载指定时间的框
                        showDialog(baseMap.get("msg"));
                    }

                } else {//为空时调用该方法加载指定时间的框
                    showDialog(baseMap.get("msg"));
                }
                break;
            case "dialogDisplay":
                dialogDisplay();
                break;
            case "toOtherBusiType":
                //去其他业务类型
                toOtherBusiType(baseMap);
                break;

            case "getUserInfo":
                LogUtil.e("getUSerInfo");
                // Setting flag before loadUserInfo makes the login data be sent again to the
                // current page.
                flag = true;
                loadUserInfo();
                break;
            case "exit":
                finish();
                break;
            case "exitSystem":
                //退出系统
                new UserModel().quit(new UserListener() {
                    @Override
                    public void fail() {
                        ToastUtil.getInstance().showMsg("退出系统失败");
                    }

                    @Override
                    public void success() {
                        ToastUtil.getInstance().showMsg("已经成功退出系统");
                        CommonUtil.getInstance().login(WebViewActivity.this, null);
                        finish();
                    }
                });
                break;
        }
    }

    /**
     * 去其他不同的业务类型
     *
     * @param baseMap
     */
    private void toOtherBusiType(HashMap<String, String> baseMap) {
        // Builds serverUrl + PROJECT_NAME + INDEX_URL + "?busiId=…&busiType=…", adds "&tag=…" only
        // for a non-empty tag, and loads it. Example: busiId "12", busiType "3", tag "" gives
        // "…?busiId=12&busiType=3". The locals shadow the fields, so only the regNo field is
        // updated here. Values are appended unencoded, and a null is appended as the text "null".
        // Any exception shows a data-error toast instead of loading.
        String busiType = "";
        String busiId = "";
        String tag = "";
        try {
            busiType = baseMap.get("busiType");
            busiId = baseMap.get("busiId");
            tag = baseMap.get("tag");
            regNo = baseMap.get("regNo");
            StringBuilder querySb = new StringBuilder();
            querySb.append(SystemUtil.getSharedString("serverUrl")).append(Api.PROJECT_NAME).append(Constant.INDEX_URL).append("?busiId=").append(busiId).append("&busiType=").append(busiType);
            if (!TextUtils.isEmpty(tag)) {
                querySb.append("&tag=").append(tag);
            }
            LogUtil.e("跳转的url：" + querySb.toString());
            webView.loadUrl(querySb.toString());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.getInstance().showMsg("数据异常");
        }

    }

    /**
     * 跳转预览界面
     *
     * @param baseMap 预览参数
     */
    private void preview(HashMap<String, String> baseMap) {
        // Hands the whole request map to the preview screen and does not wait for a result.
        Intent intent = new Intent(WebViewActivity.this, PreviewActivity.class);
        intent.putExtra("map", baseMap);
        startActivity(intent);
    }


    /**
     * 上传资料或者照片
     * <p>
     * //----------------------------------------------//
     * // uploadType=idcard 照片
     * // uploadType=datum  材料上传
     * //----------------------------------------------//
     *
     * @param baseMap
     */
    private void uploadFile(HashMap<String, String> baseMap) {
        LogUtil.e("上传文件的参数：" + baseMap.toString());
        // uploadType "idcard" opens the ID-card camera with request code 0, whose result reaches
        // upLoadStatus. A null uploadType only shows a toast. Any other type opens the file
        // chooser with request code 1.
        String uploadType = baseMap.get("uploadType");
        String certype = baseMap.get("certype");
        if (uploadType == null) {
            ToastUtil.getInstance().showMsg("数据异常");
        } else if ("idcard".equals(uploadType)) {
            Intent intent1 = new Intent(this, TakeIDCardActivity.class);
            intent1.putExtra("map", baseMap);
            startActivityForResult(intent1, 0);
        } else {
            // Multiple selection is allowed only for "datum" with uploadMore equal to "1"; every
            // other request picks a single file.
            boolean multi = false;
            if ("datum".equals(uploadType) && "1".equals(baseMap.get("uploadMore"))) {
                multi = true;
            } else if ("idcard".equals(uploadType) && certype != null) {
                if ("1".equals(certype)) {
                }
            }
            Intent intent = ChooseFileActivity.newIntent(this, multi);
            intent.putExtra("name", baseMap.get("datumName"));
            intent.putExtra("fileType", baseMap.get("fileType"));
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled, so cancelled screens change nothing, and every
        // handler below receives resultCode equal to RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    boolean flag = data.getBooleanExtra("flag", false);
                    String value = data.getStringExtra("value");
                    upLoadStatus(flag, value);
                    break;
                case 1:
                    if (data != null) {
                        paths.clear();
                        List<FileInfo> file_data_list = data.getParcelableArrayListExtra("file_data_list");
                        // An empty or missing list returns early, leaving paths cleared and
                        // uploading nothing.
                        if (file_data_list == null || file_data_list.size() == 0) {
                            return;
                        }
                        for (int i = 0; i < file_data_list.size(); i++) {
                            FileInfo fileInfo = file_data_list.get(i);
                            paths.add(fileInfo.getFile_path());
                        }
                        // Uploads with baseMap, which still holds the parameters of the uploadFile
                        // request that opened the chooser.
                        present.upLoadFile(baseMap, paths);
                    }
                    break;
                case 100:
                    //外部跳转进来的返回
                    if (webView != null) {
                        // Without data the current page is reloaded. With data, the returned "url"
                        // is treated as a path under serverUrl + PROJECT_NAME.
                        if (data == null) {
                            webView.reload();
                        } else {
                            String url = data.getStringExtra("url");
                            webView.loadUrl(SystemUtil.getSharedString("serverUrl") + Api.PROJECT_NAME + url);
                        }
                    }
                    break;
                case 101:
                    //选择业务界面返回
                    if (webView != null && data != null) {
                        //处理数据重新加载
                        showDialog("加载中");
                        // Re-arming flag makes the business page loaded next receive login data
                        // for the newly returned tag, busiType, busiId and regNo.
                        this.flag = true;
                        tag = data.getStringExtra("tag");
                        busiType = data.getStringExtra("busiType");
                        busiId = data.getStringExtra("busiId");
                        regNo = data.getStringExtra("regNo");
                        HashMap<String, String> map = new HashMap<>(4);
                        map.put("tag", tag);
                        map.put("busiType", busiType);
                        map.put("busiId", busiId);
                        map.put("regNo", regNo);
                        toOtherBusiType(map);
                    }
                    break;
                case 899:
                    //处理手写签名结果
                    dealWithMobileHandWriteSignResult(resultCode, data);
                    break;
                case 999:
                    //处理手机电子签名结果
                    dealWithMobileCASignResult(resultCode, data);
                    break;
                case 299:
                    //处理二维码实名认证
                    dealWithQrCodeRealCertifyResult(resultCode);
                    break;
                case 199:
                    //处理手机实名认证
                    dealwithMobileRealCertifyResult(resultCode, data);
                    break;
            }
        }
    }

    /**
     * 判断加号状态
     */
    private void ifNeedAdd() {
        // Calls the page's ifNeedAdd(). The reply is JSON, so a function name comes back quoted,
        // and an undefined or null result comes back as "null", which hides and disables the add
        // button. methodName is only replaced when a name returns.
        if (webView == null) return;
        webView.evaluateJavascript("javascript:ifNeedAdd()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                LogUtil.e("是否需要加号：" + s);
                if (s == null || "null".equals(s)) {
                    ivAdd.setClickable(false);
                    ivAdd.setVisibility(View.INVISIBLE);
                } else {
                    methodName = s;
                    ivAdd.setClickable(true);
                    ivAdd.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 发送文件选择结果
     *
     * @param paths
     */
    private void postFileName(String paths) {
        if (webView == null) return;
        // The paths string is placed inside single quotes in the script, so it reaches
        // chooseFileName as one string argument.
        webView.evaluateJavascript("javascript:chooseFileName('" + paths + "')", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {

            }
        });
    }

    private void queryDatabase(HashMap<String, String> map) {
        if (webView == null) {
            return;
        }
        try {
            // The query runs on the calling thread, and its result string is placed inside single
            // quotes for dataFromApp. A failure is only logged, and the page receives no call.
            String result = present.queryDatabase(map);
            LogUtil.e("根据：" + map.get("table") + ",查询到的内容：" + result);
            webView.evaluateJavascript("javascript:dataFromApp('" + result + "')", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("数据库查询失败");
        }

    }

    /**
     * 加载用户信息
     */
    public void loadUserInfo() {
        // Sends login data to the page at most once per arming of flag. If the page is not on the
        // configured server, it returns with flag still set, so the next server page receives the
        // data.
        if (flag) {
            if (webView == null) return;
            if (!isServerPage(webView.getUrl())) return;

            // Missing values get defaults: tag "index", and busiId, regNo and busiType "0".
            // flowType defaults to "02".
            String loadTag = tag;
            if (loadTag == null) {
                loadTag = "index";
            }
            String loadRegNo = regNo;
            if (loadRegNo == null) {
                loadRegNo = "0";
            }
            String loadBusiId = busiId;
            if (loadBusiId == null) {
                loadBusiId = "0";
            }
            String loadBusiType = busiType;
            if (loadBusiType == null) {
                loadBusiType = "0";
            }
            String user = SystemUtil.getSharedString("user");
            String token = SystemUtil.getSharedString("token");
            String flowType = SystemUtil.getSharedString("flowType", "02");
            // Argument order is user, token, tag, busiId, regNo, busiType, flowType, then the
            // fixed "app" and "2". Example: a launch with only a url extra sends (user, token,
            // 'index', '0', '0', '0', flowType, 'app', '2').
            webView.evaluateJavascript("javascript:loginSuccess('" + user + "','" + token + "','" + loadTag + "','" + loadBusiId + "','" + loadRegNo + "','" + loadBusiType + "','" + flowType + "','" + "app" + "','" + "2" + "')", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    LogUtil.e("loginSuccess调用完成");
                }
            });
            // flag is cleared as soon as the call is queued, without waiting for the page's reply.
            flag = false;
        }
    }


    /**
     * 判断页面是否来自配置的服务器地址
     */
    private boolean isServerPage(String pageUrl) {
        String serverUrl = SystemUtil.getSharedString("serverUrl");
        if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(serverUrl)) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri server = Uri.parse(serverUrl);
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(server.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(server.getHost())
                && page.getPort() == server.getPort();
    }


    /**
     * 返回
     */
    public void webBack() {
        if (webView == null) return;
        webView.evaluateJavascript("backButton()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                LogUtil.e("返回值：" + s);
                try {
                    if (s.contains("closeWeb")) {
                        finish();
                    } else if ("null".equals(s) || "".equals(s)) {
                        if (webView != null && webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            finish();
                        }
                    } else if (s.contains("http://")) {
                        //可以返回
                        webView.loadUrl(s.substring(1, s.length() - 1));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }
            }
        });
    }


    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Writes the WebView's back/forward list into the same bundle as the activity state.
        webView.saveState(outState);
    }

    /**
     * 设置前景色进度
     *
     * @param progress
     */
    private void setProgressBar(float progress) {
        // progress is a fraction of the WebView width; for example, 0.5 on a 1080 px wide WebView
        // sets the bar to 540 px.
        if (webView == null) return;
        int totalWidth = webView.getWidth();
        float value = totalWidth * progress;
        ViewGroup.LayoutParams layoutParams = progressBar.getLayoutParams();
        layoutParams.width = (int) value;
        progressBar.setLayoutParams(layoutParams);
    }


    @OnClick({R.id.iv_back, R.id.iv_close, R.id.iv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                //返回操作

                webBack();
                break;

            case R.id.iv_close:
                finish();
                break;
            // When the page named an add function, it is called with its JSON quotes removed, e.g.
            // "\"addBusi\"" runs addBusi(). Otherwise serverUrl + INDEX_URL is loaded with the
            // stored token as a query parameter.
            case R.id.iv_add:
                if (webView == null) return;
                if (methodName != null) {
                    webView.evaluateJavascript(methodName.substring(1, methodName.length() - 1) + "()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {

                        }
                    });
                } else {
                    String serverUrl = SystemUtil.getSharedString("serverUrl");
                    webView.loadUrl(serverUrl + Constant.INDEX_URL + "?token=" + SystemUtil.getSharedString("token"));
                }

                break;

            default:
                break;

        }
    }


    /**
     * Sizes the placeholder view to the status bar height at full width.
     */
    private void initStatusBar() {
        int statusHeight = BaseUtil.getInstance().getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = statusHeight;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView exists, the back key is consumed and the page decides through webBack;
        // otherwise default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null) {
                webBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // dialogDisplay must run before mHandler is nulled, because it needs the handler to remove
        // pending auto-close callbacks. webView is nulled after destroy so late callbacks hit
        // their null checks and return.
        dialogDisplay();
        if (mHandler != null) {
            mHandler = null;
        }
        webView.stopLoading();
        present.destory();
        webView.destroy();
        webView = null;
        super.onDestroy();
    }


    /**
     * Uses the current mTime, 13 seconds unless a showDialog request changed it.
     */
    public void showDialog(String msg) {
        showDialog(msg, mTime);
    }


    /**
     * Shared by every auto-close timer; dialogDisplay removes all of its callbacks at once.
     */
    private Handler mHandler = new Handler();

    /**
     * Dismisses any visible dialog and shows a new one, with the loading text when msg is empty.
     * It schedules dialogDisplay after mTime seconds, e.g. 13 gives 13000 ms. The parameter
     * shadows the field.
     */
    public void showDialog(String msg, int mTime) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (TextUtils.isEmpty(msg)) {
            msg = "加载中";
        }
        dialog = new LoadingDialog(this, msg);
        dialog.show();
        //自动关闭弹框
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogDisplay();
            }
        }, 1000 * mTime);
    }


    /**
     * Removes every pending timer before dismissing. The field is set to null only when the dialog
     * was showing.
     */
    public void dialogDisplay() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }


    public void upLoadStatus(boolean flag, String value) {
        if (webView == null) return;
        postUploadStatus(flag, value);
    }

    /**
     * @param flag  上传状态
     * @param value 识别后的内容
     */
    private void postUploadStatus(boolean flag, String value) {
        if (webView == null) return;
        // flag is sent as the text 'true' or 'false', and value as a quoted string, both to the
        // page's upLoadStatus.
        webView.evaluateJavascript("javascript:upLoadStatus('" + flag + "','" + value + "')", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
            }
        });
    }


    /**
     * For result 999 it reads the signing extras, makes sure a "zsgs" folder exists on external
     * storage, and shows a loading dialog. The token extra is read only when the hztzs extra
     * equals "hztzs". Result 998 shows a failure toast.
     */
    private void dealWithMobileCASignResult(int resultCode, Intent data) {
        if (resultCode == 999) {
            String pdfPath = data.getStringExtra("pdfName");
            String busiId = data.getStringExtra("busiId");
            String userId = data.getStringExtra("userId");
            String hztzs = data.getStringExtra("hztzs");
            String signModel = data.getStringExtra("signModel");
            int targetPage = data.getIntExtra("pageIndex", 1);//盖章的位置
            String x0 = data.getStringExtra("x0");
            String y0 = data.getStringExtra("y0");
            String x1 = data.getStringExtra("x1");
            String y1 = data.getStringExtra("y1");
            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/zsgs");
            if (!file.exists()) {
                file.mkdirs();
            }
            String token = null;
            if (hztzs != null) {
                if ("hztzs".equals(hztzs)) {
                    token = data.getStringExtra("token");
                }
            }
            LogUtil.e("签名完成开始上传PDF," + pdfPath);
            LoadingUtils.createLoadingDialog(WebViewActivity.this, "电子签名成功,开始上传材料,请稍后...");

        } else if (resultCode == 998) {
            Toast.makeText(this, "电子签名未成功请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the loading dialog and pauses the WebView; onRestart resumes it when the activity
        // comes back from being stopped.
        dialogDisplay();
        webView.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        webView.onResume();
    }

    /***
     * 处理手写签名加载文件结果
     * @param resultCode
     * @param data
     */
    private void dealWithMobileHandWriteSignResult(int resultCode, Intent data) {
        // Success, via 899 or RESULT_OK, shows a dialog. Its confirm forces portrait and then
        // reloads the page 500 ms later. Code 66 shows the same dialog and reloads on the next
        // loop. Any other code toasts a failure and still reloads. Every reload runs
        // window.location.reload() inside the page through a javascript: URL.
        if (resultCode == 899 || resultCode == RESULT_OK) {
            MsgUtil.getInstance().showDialog(this, "您已成功完成电子签名,请进行后续业务办理!", new MsgUtil.DialogCallBack() {
                @Override
                public void exectEvent() {
                    WebViewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
                    webView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("javascript:window.location.reload();");
                        }
                    }, 500);
                }
            });
        } else if (resultCode == 66) {
            MsgUtil.getInstance().showDialog(this, "您已成功完成电子签名,请进行后续业务办理!", new MsgUtil.DialogCallBack() {
                @Override
                public void exectEvent() {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("javascript:window.location.reload();");
                        }
                    });
                }
            });
        } else {
            Toast.makeText(this, "电子签名未成功请稍后重试!", Toast.LENGTH_LONG).show();
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:window.location.reload();");
                }
            });
        }
    }

    /**
     * 处理二维码信息
     *
     * @param resultCode
     */
    private void dealWithQrCodeRealCertifyResult(int resultCode) {
        // 299 and 298 choose the toast text, and any other code shows none. The page is reloaded
        // in every case.
        if (resultCode == 299) {
            Toast.makeText(this, "实名认证已成功", Toast.LENGTH_SHORT).show();
        } else if (resultCode == 298) {
            Toast.makeText(this, "实名认证未成功", Toast.LENGTH_SHORT).show();
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:window.location.reload();");
            }
        });
    }

    /**
     * 手机实名认证返回处理
     *
     * @param resultCode
     * @param data
     */
    private void dealwithMobileRealCertifyResult(int resultCode, Intent data) {
        // On success it shows a dialog, and its confirm calls the page function named by
        // callBackMethodName with the phone as a quoted string. This local methodName shadows the
        // field.
        if (resultCode == 199 || resultCode == RESULT_OK) {
            String methodName = data.getStringExtra("callBackMethodName");
            String phone = data.getStringExtra("phone");
            MsgUtil.getInstance().showDialog(this, "实名认证成功,请进行后续业务办理!", new MsgUtil.DialogCallBack() {
                @Override
                public void exectEvent() {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("javascript:" + methodName + "('" + phone + "');");
                        }
                    });
                }
            });
        } else {
            Toast.makeText(this, "实名认证未成功,请检测信息填写是否正确,稍后重试!", Toast.LENGTH_LONG).show();
        }
    }
}
