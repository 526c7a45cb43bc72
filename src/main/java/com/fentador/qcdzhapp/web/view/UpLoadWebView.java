/*
 * Hosts a WebView and uses the launch string in the "content" extra to pick one of many flows by
 * substring tests: load a page, upload an ID card or document photo, apply for a certificate,
 * sign, or run real-name certification. The flows share identity fields (name, cerNo, phone,
 * areaCode, busiId and others). Dispatch fills these fields, and later callbacks read them after
 * the user returns from other screens. Results come back through onActivityResult, keyed by
 * request code, and through the SignetCallBack methods. Almost every outcome ends in
 * sendMessageToClient, which shows a toast, opens MainActivity and finishes this activity. The
 * WebView's file chooser is bridged to the camera and gallery through openChooser and
 * onActivityResultAboveL.
 */
package com.fentador.qcdzhapp.web.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.org.bjca.signet.helper.bean.OCRInfoBean;
import cn.org.bjca.signet.sdk.MessageControler;
import cn.org.bjca.signet.sdk.OfflineSignResultEntity;
import cn.org.bjca.signet.sdk.ResultEntity;
import cn.org.bjca.signet.sdk.SignetCallBack;
import cn.org.bjca.signet.sdk.SignetSDKInstance;
import cn.org.bjca.signet.sdk.UserEntity;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.ad.AdUtil;
import com.fentador.qcdzhapp.ad.HandSignWebView;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.bean.Constant;
import com.fentador.qcdzhapp.bean.PersonInfo;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.certification.view.PoliceCertActivity;
import com.fentador.qcdzhapp.certification.view.TencentCertActivity;
import com.fentador.qcdzhapp.certification.view.TencentNNActivity;
import com.fentador.qcdzhapp.config.Config;
import com.fentador.qcdzhapp.main.view.MainActivity;
import com.fentador.qcdzhapp.old.QrCodeUtil;
import com.fentador.qcdzhapp.pdfsign.view.SignForwardNoIndexActivity;
import com.fentador.qcdzhapp.silentlive.view.SilentLiveStartActivity;
import com.fentador.qcdzhapp.upload.OcrUploadActivity;
import com.fentador.qcdzhapp.upload.TakeIDCardActivity;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.BjcaUtil;
import com.fentador.qcdzhapp.utils.CommonUtil;
import com.fentador.qcdzhapp.utils.EncodeUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SoftKeyBoardListener;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.web.TempViewUtil;
import com.fentador.qcdzhapp.weigt.LoadingDialog;
import com.fentador.qcdzhapp.weigt.NotifyDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * upload file for html5
 */
public class UpLoadWebView extends BaseActivity implements SignetCallBack {

    /**
     * Marker for an ID-card upload request. It is tested both in links the page navigates to and
     * in the launch content. Matching requests go through uploadFile to TakeIDCardActivity.
     */
    private static final String IDCARD_KEY = "zzlx=1";
    /**
     * Relative path that uploadFile adds to every parameter map as "uploadUrl", so
     * TakeIDCardActivity receives it with the rest of the parameters.
     */
    private static final String UPLOAD_URL = "/reg/ruleUploadPersonAjax.action";
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.progress_bar)
    View progressBar;
    /**
     * Signet SDK instance. getBjcaInstance creates it lazily, and applyBjCA replaces it. While it
     * is non-null, every activity result is first passed to MessageControler so the SDK can
     * process results from its own screens.
     */
    private SignetSDKInstance bjSdkInstance;
    private BjcaUtil bjcaUtil;
    /**
     * Request code for the chooser started by openChooser. onActivityResult uses it to route the
     * picked image back to the pending WebView callback.
     */
    public static final int OPENCHOOSER_REQUEST_CODE = 200;
    /**
     * Request code for HandSignWebView in the projectCode=ggxt flow. Its result is handled,
     * together with 899, by dealWithMobileHandWriteSignResult.
     */
    private static final int AD_SIGN_CODE=900;
    /**
     * Pending file-chooser callback saved by onShowFileChooser. It must receive exactly one
     * onReceiveValue call and then be cleared; otherwise the page cannot open the chooser again.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Single-Uri form of the chooser callback. onActivityResult uses it only when
     * mUploadCallbackAboveL is null.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * File Uri that openChooser gives camera apps as EXTRA_OUTPUT. When a capture returns
     * RESULT_OK without an Intent, this Uri is what gets handed to the page.
     */
    private Uri imageUri;
    /**
     * Identity of the signer or applicant, shared across flows. Dispatch branches fill these, and
     * later steps read them: certificate application, signing and error reporting.
     */
    private String name, cerNo, phone;
    /**
     * content is the launch string from the "content" extra that selects the flow. data is the
     * "data" value that goToCertReal reads from it and forwards to certification screens.
     */
    private String content, data;
    /**
     * cerNo exactly as read from the QR content in BICASignPrepare. It is kept because
     * bjcaQueryImpl overwrites cerNo with the signer ID looked up from the server, while bjcaSign
     * must still pass this original value.
     */
    private String baseCerNo;
    /**
     * Filled by dispatch and goToCertReal, then read by dealWithQrCodeRealCertifyResult.
     * cloudApply, parsed as a boolean, decides whether to apply for a certificate after
     * certification. applyType "1" chooses applyCer and "2" chooses applyBjCA.
     */
    private String areaCode, cloudApply, applyType;
    /**
     * Business ID from the content. It is passed to signing and to every addSignErrorInfo report.
     */
    private String busiId;
    /**
     * Parameters parsed from an intercepted zzlx=1 link. The map is cleared before each parse so
     * keys from an earlier link do not carry into the next upload.
     */
    private final HashMap<String, String> baseMap = new HashMap<>();
    /**
     * Loading dialog shared by several flows. Some branches replace it with a new instance, and
     * closeDialog, sendMessageToClient and onKeyDown all act on whichever instance is current.
     */
    private LoadingDialog dialog;

    @Override
    protected int setViewId() {
        return R.layout.activity_web;
    }

    @Override
    protected void onRestart() {
        // onRestart runs only after onStop. It resumes the WebView timers and rendering that
        // onPause suspended.
        super.onRestart();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check is needed because onDestroy sets webView to null.
        if (webView != null) {
            webView.onPause();
        }
    }

    /**
     * Configures the WebView and installs its chrome and view clients. It then requests
     * READ_PHONE_STATE, and only once that is granted does it run the substring-based dispatch of
     * content. Finally it registers a keyboard listener that restores the WebView's size.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        progressBar.setVisibility(View.VISIBLE);
        dialog = new LoadingDialog(this, "加载中...");
        // Cancelling the loading dialog abandons the whole flow, because sendMessageToClient
        // returns to MainActivity and finishes.
        dialog.setOnCancelListener(dialog -> {
            sendMessageToClient("操作取消");
        });
        content = getIntent().getStringExtra("content");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setAppCacheEnabled(false);
        // No-cache mode makes every load fetch the page from the network, so pages always show
        // current server state.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        // Remote WebView debugging is switched on only when Config.AREA equals "001".
        if(TextUtils.equals("001", Config.AREA)){
            WebView.setWebContentsDebuggingEnabled(true);// 谷歌调试
        }

        // When launched with an "error" extra, the activity returns it with result code 100 and
        // finishes. finish() only schedules the close, so the setup below still runs for this
        // instance.
        String mError = getIntent().getStringExtra("error");
        if (mError != null) {
            Intent intent = new Intent();
            intent.putExtra("error", mError);
            setResult(100, intent);
            finish();
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Forwards the page load progress to the bar at the top of the screen.
                setProgressBar(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tvTitle.setText(title);
            }

            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
                // Saves the callback and returns true. This tells WebView the app will deliver the
                // selection later, in onActivityResultAboveL.
                mUploadCallbackAboveL = uploadMsg;
                openChooser();
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                if (message != null) {
                    // Shows the alert text as a toast instead of a dialog. cancel() must still be
                    // called so the page's blocked alert() call returns.
                    ToastUtil.getInstance().showMsg(message);
                }
                result.cancel();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                // Shows a native dialog for the page's confirm(). The positive button resolves it
                // to true and the negative one to false. Returning true stops WebView from showing
                // its own dialog.
                new AlertDialog.Builder(UpLoadWebView.this)
                        .setTitle("提示")
                        .setMessage(message)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                result.confirm();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                result.cancel();
                            }
                        })
                        .create().show();
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.e("访问的Url: " + EncodeUtil.decodeURL(url));
                // Links carrying zzlx=1 are intercepted rather than loaded. The decoded query
                // becomes baseMap, and uploadFile opens TakeIDCardActivity with code 120, whose
                // result reloads the page. Returning true cancels the navigation even when the map
                // is empty.
                if (url.contains(IDCARD_KEY)) {
                    String content = EncodeUtil.decodeURL(url);
                    baseMap.clear();
                    baseMap.putAll(AppUtils.getInstance().parseUrl(content));
                    if (baseMap.size() > 0) {
                        uploadFile(baseMap, 120);
                    }
                    return true;
                }
                if (url.startsWith("newtab:")) {
                    String url1 = url.substring(7, url.length());
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url1));
                    startActivity(intent);

                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Resets the bar once the page is done and shows the final document title.
                setProgressBar(0f);
                tvTitle.setText(view.getTitle());
            }
        });
        // The whole dispatch below sits inside onGranted, so without READ_PHONE_STATE no flow
        // starts.
        Acp.getInstance(this).request(
                new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.READ_PHONE_STATE)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        try {
                            if (content != null) {
                                if ((content.contains("http://") || content.contains("https://")) && !content.contains("paperNumber")
                                        && !content.contains("pId")
                                        && !(content.contains("mobileUpload") && content.contains(IDCARD_KEY) && !content.contains("certype=1"))
                                        && !content.contains("imgUploadPlugin")) {
                                    webView.loadUrl(content);
                                } else if (content.contains("mobileUpload") && content.contains(IDCARD_KEY) && !content.contains("certype=1") && !content.contains("imgUploadPlugin")) {//上传身份证
                                    String query = content.substring(content.indexOf("?") + 1);
                                    try {
                                        HashMap<String, String> parm = AppUtils.getInstance().contentToMap(query);
                                        uploadFile(parm, 119);
                                    } catch (Exception e) {
                                        sendMessageToClient("业务处理出错");
                                    }
                                } else if (content.contains("flag") && content.contains("upLoadIDCard")) {//上传身份证 新二维码格式
                                    HashMap<String, String> parm = AppUtils.getInstance().contentToMap(content);
                                    if (parm == null) {
                                        sendMessageToClient("内容识别出错，请稍后再试");
                                        return;
                                    }
                                    areaCode = parm.get("areaCode");
                                    // Every business branch repeats this check: an areaCode the
                                    // app does not treat as local ends the flow with the
                                    // other-area message.
                                    if (!AppUtils.getInstance().isLocalAreaCode(areaCode)) {
                                        sendMessageToClient(getResources().getString(R.string.other_area_msg));
                                        return;
                                    }
                                    // Both callbacks are empty. TempViewUtil runs the upload, and
                                    // this activity stays open without reporting anything itself.
                                    TempViewUtil.getUtil().upLoadIDCard(UpLoadWebView.this, content, new MessageCallback<String, String>() {
                                        @Override
                                        public void success(String message) {

                                        }

                                        @Override
                                        public void fail(String message) {

                                        }
                                    });
                                } else if (content.contains("imgUploadPlugin")) {//通用上传证件照
                                    String query = content.substring(content.indexOf("?") + 1);
                                    HashMap<String, String> parm = AppUtils.getInstance().contentToMap(query);
                                    areaCode = parm.get("areaCode");
                                    String zzlx = parm.get("zzlx");
                                    String uuid = parm.get("uuid");
                                    // A missing areaCode defaults to Config.AREA.
                                    // OcrUploadActivity reports back under request code 89 with
                                    // result code 8, 9 or 10.
                                    if(TextUtils.isEmpty(areaCode)){
                                        areaCode = Config.AREA;
                                    }
                                    if (!AppUtils.getInstance().isLocalAreaCode(areaCode)) {
                                        sendMessageToClient(getResources().getString(R.string.other_area_msg));
                                        return;
                                    }
                                    Intent img_intent = new Intent(UpLoadWebView.this, OcrUploadActivity.class);
                                    img_intent.putExtra("zzlx", zzlx);
                                    img_intent.putExtra("areaCode", areaCode);
                                    img_intent.putExtra("uuid", uuid);
                                    startActivityForResult(img_intent, 89);
                                } else if (content.contains("paperNumber") && !content.contains("flag")) {//领用证书
                                    HashMap<String, String> parm = AppUtils.getInstance().contentToMap(content);
                                    if (parm == null) {
                                        sendMessageToClient("内容识别出错，请稍后再试");
                                        return;
                                    }
                                    String applyType = parm.get("applyType");
                                    areaCode = parm.get("area");
                                    if (!AppUtils.getInstance().isLocalAreaCode(areaCode)) {
                                        sendMessageToClient(getResources().getString(R.string.other_area_msg));
                                        return;
                                    }
                                    // A missing applyType, or the literal strings "null" or
                                    // "undefined", all take the applyType 1 path through
                                    // qrCodeForCAApplyCert.
                                    if (applyType == null || "1".equalsIgnoreCase(applyType) || "null".equalsIgnoreCase(applyType) || "undefined".equalsIgnoreCase(applyType)) {//领用新安CA
                                        name = parm.get("name");
                                        cerNo = parm.get("paperNumber");
                                        phone = parm.get("phone");
                                        QrCodeUtil.getInstance(UpLoadWebView.this).qrCodeForCAApplyCert(areaCode, name, cerNo, phone);
                                    } else if ("2".equalsIgnoreCase(applyType)) {//领用北京CA
                                        // This path goes through getBjcaInstance so that
                                        // bjSdkInstance is set. Later SDK results are then routed
                                        // by MessageControler in onActivityResult and reach the
                                        // SignetCallBack methods.
                                        bjSdkInstance = getBjcaInstance();
                                        cerNo = parm.get("paperNumber");
                                        name = parm.get("name");
                                        phone = parm.get("phone");
                                        QrCodeUtil.getInstance(UpLoadWebView.this).applyBeiJinCA(areaCode, name, cerNo, phone, bjSdkInstance);
                                    } else {
                                        sendMessageToClient("申请证书失败：未知的证书类型");
                                    }
                                } else if ((content.contains("data") && content.contains("signcerno") && content.contains("areaCode"))) {//二维码直接签名
                                    // Direct signing. BICASignPrepare re-parses content itself.
                                    BICASignPrepare();
                                } else if ((((content.contains("businessNo") && content.contains("certId")) || content.contains("smca")))) {
                                    HashMap<String, String> parm = AppUtils.getInstance().contentToMap(content);
                                    if (parm == null) {
                                        sendMessageToClient("内容识别出错，请稍后再试");
                                        return;
                                    }
                                    areaCode = parm.get("area");
                                    name = parm.get("userName");
                                    cerNo = parm.get("cerNo");
                                    busiId = parm.get("busiId");
                                    if (!AppUtils.getInstance().isLocalAreaCode(areaCode)) {
                                        sendMessageToClient(getResources().getString(R.string.other_area_msg));
                                        return;
                                    }
                                    // QrCodeUtil receives the raw content. The fields stored above
                                    // are still needed afterwards, for example for signing error
                                    // reports.
                                    QrCodeUtil.getInstance(UpLoadWebView.this).qrCodeForCASign(content);

                                } else if (content.contains("flag=xinan")) {//信安签署
                                    HashMap<String, String> parm = AppUtils.getInstance().contentToMap(content);
                                    if (parm == null) {
                                        sendMessageToClient("内容识别出错，请稍后再试");
                                        return;
                                    }
                                    areaCode = parm.get("area");
                                    cerNo = parm.get("signCerNo");
                                    busiId = parm.get("busiId");
                                    String tag = parm.get("tag");
                                    String pdfCode = parm.get("pdfCode");
                                    String pdfFlag = parm.get("pdfFlag");
                                    String busiType = parm.get("busiType");
                                    if (!AppUtils.getInstance().isLocalAreaCode(areaCode)) {
                                        sendMessageToClient(getResources().getString(R.string.other_area_msg));
                                        return;
                                    }
                                    Intent forward_intent = new Intent(UpLoadWebView.this, SignForwardNoIndexActivity.class);
                                    forward_intent.putExtra("busiId", busiId);
                                    forward_intent.putExtra("busiType", busiType);
                                    forward_intent.putExtra("cerNo", cerNo);
                                    forward_intent.putExtra("tag", tag);
                                    forward_intent.putExtra("areaCode", areaCode);
                                    forward_intent.putExtra("signWay", "xinAn");
                                    // pdfCode and pdfFlag are forwarded only when non-empty and
                                    // not the literal "null". The result comes back as request
                                    // code 399, which just finishes this activity.
                                    if (pdfCode != null && !TextUtils.isEmpty(pdfCode) && !"null".equals(pdfCode)) {
                                        forward_intent.putExtra("pdfCode", pdfCode);
                                    }
                                    if (pdfFlag != null && !TextUtils.isEmpty(pdfFlag) && !"null".equals(pdfFlag)) {
                                        forward_intent.putExtra("pdfFlag", pdfFlag);
                                    }
                                    startActivityForResult(forward_intent, 399);
                                } else if (content.contains("sxqm")) {//手写签名
                                    HashMap<String, String> parm = AppUtils.getInstance().contentToMap(content);
                                    if (parm == null) {
                                        sendMessageToClient("内容识别出错，请稍后再试");
                                        return;
                                    }
                                    areaCode = parm.get("area");
                                    cerNo = parm.get("cerNo");
                                    name = parm.get("userName");
                                    busiId = parm.get("busiId");
                                    if (!AppUtils.getInstance().isLocalAreaCode(areaCode)) {
                                        sendMessageToClient(getResources().getString(R.string.other_area_msg));
                                        return;
                                    }
                                    QrCodeUtil.getInstance(UpLoadWebView.this).qrCodeForHandSign(content);

                                } else if (content.contains("uId") && content.contains("pId") && content.contains("bu")) {//信安签署适配
                                    HashMap<String, String> parm = AppUtils.getInstance().contentToMap(content);
                                    if (parm == null) {
                                        sendMessageToClient("内容识别出错，请稍后再试");
                                        return;
                                    }
                                    String flag = parm.get("flag");
                                    String bu = parm.get("bu");
                                    String pId = parm.get("pId");
                                    String uId = parm.get("uId");
                                    QrCodeUtil.getInstance(UpLoadWebView.this).xinAnCodeApplycett(bu, pId, uId);
                                } else if (content.contains("paperNumber") && content.contains("flag")) {//待实名的二维码
                                    // Content carrying both paperNumber and flag needs real-name
                                    // certification first.
                                    goToCertReal();
                                } else if (content.contains("projectCode=ggxt")) {
                                    // Replaces the shared dialog field, so closeDialog and
                                    // onKeyDown act on this new dialog.
                                    dialog = new LoadingDialog(UpLoadWebView.this, "加载中");
                                    dialog.show();
                                    AdUtil.Companion.getInstance().qrCodeHandSignPrepare(content, new MessageCallback<String, String>() {
                                        @Override
                                        public void success(String signPhone) {
                                            closeDialog();
                                            UpLoadWebView.this.phone=signPhone;
                                            // The toast shows only the tail of the number. For an
                                            // 11-character phone, substring(7) leaves the last 4
                                            // characters. After the SMS code is checked,
                                            // HandSignWebView opens with AD_SIGN_CODE.
                                            ToastUtil.getInstance().showMsg("短信发送到尾号:"+phone.substring(7)+"的手机上");
                                            CommonUtil.getInstance().checkAdPhoneCode(UpLoadWebView.this,phone, new MessageCallback<String, String>() {
                                                @Override
                                                public void success(String message) {
                                                    Intent intent = new Intent(UpLoadWebView.this, HandSignWebView.class);
                                                    intent.putExtra("content", content);
                                                    startActivityForResult(intent,AD_SIGN_CODE);
                                                }

                                                @Override
                                                public void fail(String message) {
                                                    sendMessageToClient(message);
                                                }
                                            });
                                        }

                                        @Override
                                        public void fail(String message) {
                                            sendMessageToClient(message);
                                        }
                                    });
                                } else {
                                    // Content that matches no branch ends the flow here.
                                    sendMessageToClient("未知业务类型");
                                }
                            } else {
                                ToastUtil.getInstance().showMsg("内容为空");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            sendMessageToClient("系统错误，请联系管理员");
                        }

                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        // When permission is denied, only a toast is shown, and the activity stays
                        // open with nothing loaded.
                        ToastUtil.getInstance().showMsg("申请必要权限被拒绝，请在权限管理中开启后再试");
                    }
                });
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                // When the soft keyboard hides, the WebView is set back to fill its parent in both
                // directions.
                if (webView != null) {
                    ViewGroup.LayoutParams params = webView.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    webView.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * Parses content for a certification-first QR code and stores the identity fields. It then
     * starts the certification screen named by the "flag" value. All variants use request code
     * 199, so dealWithQrCodeRealCertifyResult handles the outcome and may continue into a
     * certificate application.
     */
    private void goToCertReal() {
        HashMap<String, String> parm = AppUtils.getInstance().contentToMap(content);
        if (parm == null) {
            sendMessageToClient("内容识别出错，请稍后再试");
            return;
        }
        cloudApply = parm.get("cloudApply");
        name = parm.get("name");
        cerNo = parm.get("paperNumber");
        phone = parm.get("phone");
        areaCode = parm.get("area");
        data = parm.get("data");
        if (!AppUtils.getInstance().isLocalAreaCode(areaCode)) {
            sendMessageToClient(getResources().getString(R.string.other_area_msg));
            return;
        }
        // Both name and cerNo are required, since every certification screen below receives them
        // as userName and idCardNumber.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(cerNo)) {
            sendMessageToClient("认证数据丢失");
            return;
        }
        applyType = parm.get("applyType");
        // An empty applyType or the literal "undefined" becomes "1", which later selects applyCer
        // in dealWithQrCodeRealCertifyResult.
        if (TextUtils.isEmpty(applyType) || "undefined".equals(applyType)) {//默认为1
            applyType = "1";
        }

        String validEndTime = parm.get("validEndTime");
        // Defaults to "" so the certification screens never receive a null validEndTime extra.
        if (validEndTime == null) {
            validEndTime = "";
        }
        String flag = parm.get("flag");
        Intent intent;
        // The flag is lower-cased, so "SAIC" and "saic" both select the first case.
        switch (flag.toLowerCase()) {
            case "saic":
                String effDate = parm.get("effDate");
                String expDate = parm.get("expDate");
                // Only the saic branch fills in defaults: a missing areaCode becomes Config.AREA,
                // and missing dates become "".
                if (areaCode == null) areaCode = Config.AREA;
                if (effDate == null) effDate = "";
                if (expDate == null) expDate = "";
                intent = new Intent(UpLoadWebView.this, SilentLiveStartActivity.class);
                intent.putExtra("userName", name);
                intent.putExtra("idCardNumber", cerNo);
                intent.putExtra("effDate", effDate);
                intent.putExtra("expDate", expDate);
                intent.putExtra("areaCode", areaCode);
                intent.putExtra("phone", phone);
                intent.putExtra("data", data);
                intent.putExtra("validEndTime", validEndTime);
                startActivityForResult(intent, 199);
                break;
            case "txhy":
                intent = new Intent(UpLoadWebView.this, TencentCertActivity.class);
                intent.putExtra("userName", name);
                intent.putExtra("idCardNumber", cerNo);
                intent.putExtra("phone", phone);
                intent.putExtra("areaCode", areaCode);
                intent.putExtra("data", data);
                intent.putExtra("certifyFlag", "qrCode");
                intent.putExtra("validEndTime", validEndTime);
                startActivityForResult(intent, 199);
                break;
            case "gajgrz":
                intent = new Intent(UpLoadWebView.this, PoliceCertActivity.class);
                intent.putExtra("userName", name);
                intent.putExtra("idCardNumber", cerNo);
                intent.putExtra("phone", phone);
                intent.putExtra("areaCode", areaCode);
                intent.putExtra("data", data);
                intent.putExtra("certifyFlag", "qrCode");
                intent.putExtra("validEndTime", validEndTime);
                startActivityForResult(intent, 199);
                break;
            case "srrz":
                // srrz is accepted only when Config.AREA is "450100" or "001". It also needs a
                // non-empty "nnpwd" shared value, which is passed on as the password extra.
                if (!TextUtils.equals(Config.AREA, "450100") && !TextUtils.equals(Config.AREA, "001")) {
                    sendMessageToClient("当前地区暂不支持该认证方式");
                    return;
                }
                String nnpwd = SystemUtil.getSharedString("nnpwd");
                if (TextUtils.isEmpty(nnpwd)) {
                    sendMessageToClient("获取验证失败");
                    return;
                }
                intent = new Intent(UpLoadWebView.this, TencentNNActivity.class);
                intent.putExtra("userName", name);
                intent.putExtra("idCardNumber", cerNo);
                intent.putExtra("phone", phone);
                intent.putExtra("areaCode", areaCode);
                intent.putExtra("password", nnpwd);
                intent.putExtra("data", data);
                intent.putExtra("certifyFlag", "qrCode");
                intent.putExtra("validEndTime", validEndTime);
                startActivityForResult(intent, 199);
                break;
            default:
                sendMessageToClient("未知业务类型");
                break;

        }
    }

    /**
     * Reads the signing fields from content and checks the area and the required fields. It then
     * resolves the real signer: either straight from the content (signInfoType "0") or from the
     * server through getRealSignInfo. After that it hands off to bjcaQueryImpl, which chooses
     * between certification and signing.
     */
    private void BICASignPrepare() {
        HashMap<String, String> parm = AppUtils.getInstance().contentToMap(content);
        String data = parm.get("data");
        busiId = parm.get("busiId");
        cerNo = parm.get("signcerno");
        name = parm.get("signname");
        areaCode = parm.get("areaCode");
        // Snapshot taken before bjcaQueryImpl overwrites cerNo, so that bjcaSign can still pass
        // the ID from the QR code.
        baseCerNo = cerNo;
        if (!AppUtils.getInstance().isLocalAreaCode(areaCode)) {
            sendMessageToClient(getResources().getString(R.string.other_area_msg));
            return;
        }
        if (TextUtils.isEmpty(busiId) || TextUtils.isEmpty(cerNo) || TextUtils.isEmpty(name)
                || TextUtils.isEmpty(areaCode)) {
            sendMessageToClient("签名信息丢失");


        } else {

            String signFlag = parm.get("signInfoType");
            // A missing signInfoType counts as "1", the server-lookup path. Only an explicit "0"
            // trusts the name and ID in the content.
            if (null == signFlag) {
                signFlag = "1";
            }
            if (TextUtils.equals("0", signFlag)) {
                bjcaQueryImpl(cerNo, name, data);
            } else {
                dialog = new LoadingDialog(this, "签名人员信息查询中");
                dialog.show();
                // On success the server's PersonInfo supplies the signer's ID, name and phone. The
                // phone is kept for startToRealCertifyCheck in case the signer has no certificate
                // yet.
                CommonUtil.getInstance().getRealSignInfo(areaCode, cerNo, busiId, "", new MessageCallback<PersonInfo, String>() {
                    @Override
                    public void success(PersonInfo personInfo) {
                        String signCerNo = personInfo.getCerNo();
                        String signName = personInfo.getName();
                        phone = personInfo.getPhone();
                        bjcaQueryImpl(signCerNo, signName, data);
                    }

                    @Override
                    public void fail(String message) {
                        sendMessageToClient("获取签名人信息失败");
                    }
                });
            }
        }
    }

    /**
     * Stores the resolved signer identity, then branches on data. Empty data means the signer has
     * no certificate, so the user is offered real-name certification (request code 500). Otherwise
     * signing starts, after initConfig loads the other area's configuration when areaCode differs
     * from Config.AREA.
     */
    private void bjcaQueryImpl(String signId, String signName, String data) {
        if (TextUtils.isEmpty(signId) || TextUtils.isEmpty(signName)) {
            sendMessageToClient("获取签名人员信息失败");
            return;
        }
        name = signName;
        cerNo = signId;
        if (TextUtils.isEmpty(data)) {
            closeDialog();
            // The loading dialog is closed first, because this local NotifyDialog waits for the
            // user's choice.
            NotifyDialog dialog = new NotifyDialog(this, false, "　　当前签名人员未注册北京CA证书，进行下一步操作需要进行实名认证！");
            dialog.show();
            dialog.setLister(new NotifyDialog.onLister() {
                @Override
                public void cancel() {
                    sendMessageToClient("签名取消");
                }

                @Override
                public void affirm() {
                    // Certification returns under request code 500. Result 199 there leads to
                    // applyBjCA with applyAndSignFlag set.
                    CommonUtil.getInstance().startToRealCertifyCheck(UpLoadWebView.this, signId, signName, phone, areaCode, "", 500);
                }
            });
        } else {
            // A local area signs immediately. A foreign area first needs initConfig, and only its
            // success callback continues into signing.
            if (TextUtils.equals(areaCode, Config.AREA)) {
                closeDialog();
                bjSdkInstance = getBjcaInstance();
                bjcaSign(signName, signId, data, bjSdkInstance);
            } else {
                CommonUtil.getInstance().initConfig(areaCode, new MessageCallback<Integer, String>() {
                    @Override
                    public void success(Integer myBaseUrl) {
                        bjSdkInstance = getBjcaInstance();
                        bjcaSign(signName, signId, data, bjSdkInstance);
                    }

                    @Override
                    public void fail(String message) {
                        sendMessageToClient("获取当前配置失败，请稍后再试");
                    }
                });
            }
        }
    }

    /**
     * Closes any loading dialog, then passes both the original QR cerNo (baseCerNo) and the
     * resolved signer ID to QrCodeUtil.signBJCA. The SDK reports the outcome through
     * signDataCallBack.
     */
    private void bjcaSign(String signName, String signId, String data, SignetSDKInstance sdkInstance) {
        closeDialog();
        bjcaUtil = BjcaUtil.getUtil(this);
        QrCodeUtil.getInstance(this).signBJCA(busiId, baseCerNo, signName, signId, data, areaCode, sdkInstance, bjcaUtil);
    }

    /**
     * Creates the SDK instance lazily from the shared "bjca_appId" value and then reuses it for
     * later calls.
     */
    public SignetSDKInstance getBjcaInstance() {
        if (bjSdkInstance == null) {
            bjSdkInstance = SignetSDKInstance.getInstance(SystemUtil.getSharedString("bjca_appId"));
        }
        return bjSdkInstance;
    }


    /**
     * Adds "uploadUrl" to the caller's map and copies "clname" into "idcardName"; the map is
     * changed in place. The HashMap then travels as a Serializable extra. The requestCode decides
     * the follow-up: 119 reports a result, and 120 reloads the page.
     */
    private void uploadFile(HashMap<String, String> params, int requestCode) {
        LogUtil.e("上传文件的参数：" + params.toString());
        params.put("uploadUrl", UPLOAD_URL);
        params.put("idcardName", params.get("clname"));
        Intent intent2 = new Intent(UpLoadWebView.this, TakeIDCardActivity.class);
        intent2.putExtra("map", params);
        startActivityForResult(intent2, requestCode);
    }

    public void openChooser() {
        File imageStorageDir = new File(Constant.SDPATH);
        // Creates the photo directory first, since camera apps need somewhere to write the
        // EXTRA_OUTPUT file.
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        // The millisecond timestamp gives each capture its own file name, for example
        // IMG_1700000000000.jpg. imageUri is kept in a field because onActivityResult needs it
        // when the camera returns no Intent.
        imageUri = Uri.fromFile(new File(Constant.SDPATH + "IMG_" + String.valueOf(System.currentTimeMillis())
                + ".jpg"));
        List<Intent> cameraIntents = new ArrayList<>();
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        // One explicit intent is made per camera activity, each pinned to its package and
        // component and writing to imageUri. This lets each camera appear as its own entry in the
        // chooser.
        for (ResolveInfo res : listCam) {
            String packageName = res.activityInfo.packageName;
            Intent i = new Intent(captureIntent);
            i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            i.setPackage(packageName);
            i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntents.add(i);
        }
        // Filesystem
        Intent fileSystemIntent = new Intent(Intent.ACTION_GET_CONTENT);
        fileSystemIntent.addCategory(Intent.CATEGORY_OPENABLE);
        fileSystemIntent.setType("image/*");
        Intent chooserIntent = Intent.createChooser(fileSystemIntent, "Image Chooser");
        // EXTRA_INITIAL_INTENTS places the camera intents ahead of the picker targets in the
        // chooser list.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        startActivityForResult(chooserIntent, OPENCHOOSER_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs before the request-code switch, so SDK screens started by QrCodeUtil get their
        // results processed however the code below handles them.
        if (bjSdkInstance != null && data != null) {
            MessageControler.messageHandle(this, data);
        }
        Uri result = null;
        switch (requestCode) {
            case OPENCHOOSER_REQUEST_CODE:
                // If no chooser callback is pending there is nothing to deliver, so the method
                // returns early.
                if (mUploadMessage == null && mUploadCallbackAboveL == null) {
                    return;
                }
                Uri img = null;
                if (data == null || resultCode != RESULT_OK) {
                    img = null;
                } else {
                    result = data.getData();
                    img = result;
                }
                if (mUploadCallbackAboveL != null) {
                    onActivityResultAboveL(requestCode, resultCode, data);
                } else if (mUploadMessage != null) {
                    // Single-Uri path: a cancelled or data-less result gives the page imageUri,
                    // otherwise the picked Uri. The callback is cleared afterwards either way.
                    if (img == null) {
                        mUploadMessage.onReceiveValue(imageUri);
                        mUploadMessage = null;
                    } else {
                        mUploadMessage.onReceiveValue(img);
                        mUploadMessage = null;
                    }
                }
                break;
            // Code 2: the signing screen returns the generated image path in "picName". Only a
            // non-empty path is submitted through submitBJCA with the current SDK instance.
            case 2:
                if (resultCode == RESULT_OK) {
                    String img_path = null;
                    if (data != null) {
                        img_path = data.getStringExtra("picName");
                    }
                    if (TextUtils.isEmpty(img_path)) {
                        sendMessageToClient("生成签名图片失败");
                        break;
                    }
                    QrCodeUtil.getInstance(UpLoadWebView.this).submitBJCA(bjSdkInstance, img_path);
                } else if (resultCode == RESULT_CANCELED) {
                    sendMessageToClient("用户取消");
                } else {
                    sendMessageToClient("生成签名图片失败");
                }
                break;
            case 1://信安电子签名
                // Code 1 uses the same picName handling as code 2, but submits through
                // submitSignInfo.
                if (resultCode == RESULT_OK) {
                    String img_path = null;
                    if (data != null) {
                        img_path = data.getStringExtra("picName");
                    }
                    if (TextUtils.isEmpty(img_path)) {
                        sendMessageToClient("生成签名图片失败");
                        break;
                    }
                    QrCodeUtil.getInstance(UpLoadWebView.this).submitSignInfo(img_path);
                } else if (resultCode == RESULT_CANCELED) {
                    sendMessageToClient("用户取消");
                } else {
                    sendMessageToClient("生成签名图片失败");
                }
                break;
            case 89: //拍照上传
                // Result codes from OcrUploadActivity: 8 means cancelled, 9 means failed (with an
                // optional "msg"), and 10 means success. Any other value falls through without a
                // message, so the activity stays open.
                switch (resultCode) {
                    case 8:
                        sendMessageToClient("上传取消");
                        break;
                    case 9:
                        String msg = null;
                        if (data != null) {
                            msg = data.getStringExtra("msg");
                        }
                        if (msg == null) {
                            msg = "上传失败";
                        }
                        sendMessageToClient(msg);
                        break;
                    case 10:
                        sendMessageToClient("上传成功");
                        break;
                }
                break;
            case 179:
                // Result 199 continues into hand signing only when the returned "phone" passes
                // isPhone. 197 and 198 report cancel and failure.
                switch (resultCode) {
                    case 197:
                        sendMessageToClient("认证取消");
                        break;
                    case 198:
                        String msg = null;
                        if (data != null) {
                            msg = data.getStringExtra("msg");
                        }
                        sendMessageToClient(msg == null ? "认证失败" : msg);
                        break;
                    case 199:
                        String phone = null;
                        if (data != null) {
                            phone = data.getStringExtra("phone");
                        }
                        if (BaseUtil.getInstance().isPhone(phone)) {
                            QrCodeUtil.getInstance(UpLoadWebView.this).handSignImpl(phone);
                        } else {
                            sendMessageToClient("获取认证数据失败，请稍后再试");
                        }
                        break;
                    default:
                        sendMessageToClient("未知异常，认证失败");
                        break;
                }
                break;
            case 199:
                // Request code 199 is shared by every certification screen started in
                // goToCertReal.
                dealWithQrCodeRealCertifyResult(resultCode, data);
                break;
            case 399://信安签署
                // For code 399 the result code is ignored and the activity closes without a toast.
                finish();
                break;
            case 119:
                // Code 119 comes from the ID-card upload started during dispatch. Any result other
                // than RESULT_OK is reported as cancelled.
                if (resultCode == RESULT_OK) {
                    sendMessageToClient("上传成功");
                } else {
                    sendMessageToClient("取消上传");
                }
                break;
            case 120://从身份证上传界面返回
                // Code 120 comes from an upload started by an intercepted page link. The page is
                // reloaded so it can show the new upload state.
                webView.reload();
                break;
            case 500://北京CA领用实名拍照返回
                switch (resultCode) {
                    case 197:
                        sendMessageToClient("认证取消");
                        break;
                    case 198:
                        String msg = null;
                        if (data != null) {
                            msg = data.getStringExtra("msg");
                        }
                        sendMessageToClient(msg == null ? "认证失败" : msg);
                        break;
                    case 199:
                        // This sets the phone field directly, unlike the local variable in case
                        // 179, so applyBjCA sends the phone returned by certification.
                        if (data != null) {
                            phone = data.getStringExtra("phone");
                        }
                        // The flag makes applyBJCACallback tell the user to refresh the QR code
                        // before signing, because the original signing request was not completed.
                        QrCodeUtil.getInstance(UpLoadWebView.this).applyAndSignFlag = true;
                        applyBjCA();
                        break;
                    default:
                        sendMessageToClient("未知异常，认证失败");
                        break;
                }
                break;
            case 366://二维码获取证书 北京CA拍照返回
                switch (resultCode) {
                    case 198:
                        String msg = null;
                        if (data != null) {
                            msg = data.getStringExtra("msg");
                        }
                        sendMessageToClient(msg == null ? "实名认证失败" : msg);
                        break;
                    case 199:
                        // Here the phone is local and is passed straight to QrCodeUtil.apply
                        // together with the lazily created SDK instance.
                        String phone = null;
                        if (data != null) {
                            phone = data.getStringExtra("phone");
                        }
                        QrCodeUtil.getInstance(UpLoadWebView.this).applyAndSignFlag = true;
                        QrCodeUtil.getInstance(UpLoadWebView.this).apply(phone, getBjcaInstance());
                        break;
                    default:
                        sendMessageToClient("认证取消");
                        break;
                }
                break;
            case 899:
            case 900:
                // 899 and 900 share one handler, and the request code selects which error type is
                // reported.
                dealWithMobileHandWriteSignResult(requestCode,resultCode,data);
                break;
        }
    }

    /**
     * Result code 899 or 66 counts as a successful signature. Any other result logs a failure
     * through addSignErrorInfo: type "4" for request 899, and type "3" for request 900 (the
     * projectCode=ggxt flow). The outcome is then shown through sendMessageToClient.
     */
    private void dealWithMobileHandWriteSignResult(int requestCode, int resultCode, Intent data) {
        String signMsg;
        if (resultCode == 899 || resultCode == 66) {
            signMsg = "您已成功完成电子签名";
        } else {
            signMsg = "电子签名未成功请稍后重试!";
            if (requestCode == 899) {
                CommonUtil.getInstance().addSignErrorInfo(busiId, "4", name, cerNo, "签名失败");
            } else {
                CommonUtil.getInstance().addSignErrorInfo(busiId, "3", name, cerNo, "广告业务签名失败");
            }
        }
        sendMessageToClient(signMsg);
    }

    /**
     * Maps the result of a certification screen. 199 and 299 mean success and may continue into a
     * certificate application, 198 carries an optional "msg", and 197 means cancelled.
     */
    private void dealWithQrCodeRealCertifyResult(int resultCode, Intent data) {
        switch (resultCode) {
            case 199: //实名拍照返回
            case 299:
                // parseBoolean is case-insensitive, so "TRUE" also applies for a certificate. A
                // null or any other value only reports that certification succeeded.
                if (cloudApply != null && Boolean.parseBoolean(cloudApply)) {//判断是否云端申请证书
                    // The certificate can be applied for at once only if a "config" value is
                    // stored and the QR area equals Config.AREA. Otherwise initConfig must load
                    // the QR area's configuration first, and the application happens in its
                    // success callback.
                    if (SystemUtil.getSharedString("config") != null && areaCode.equals(Config.AREA)) {
                        if ("1".equals(applyType)) {
                            applyCer();//新安CA申请证书
                        } else if ("2".equals(applyType)) {
                            //北京CA申请证书
                            applyBjCA();
                        } else {
                            sendMessageToClient("申请证书失败：未知证书类型");
                        }
                    } else {
                        CommonUtil.getInstance().initConfig(areaCode, new MessageCallback<Integer, String>() {
                            @Override
                            public void success(Integer myBaseUrl) {
                                if ("1".equals(applyType)) {
                                    //新安CA申请证书
                                    applyCer();
                                } else if ("2".equals(applyType)) {
                                    //北京CA申请证书
                                    applyBjCA();
                                } else {
                                    sendMessageToClient("申请证书失败：未知证书类型");
                                }
                            }

                            @Override
                            public void fail(String message) {
                                sendMessageToClient("实名认证成功，申请证书获取配置失败");
                            }
                        });
                    }
                } else {
                    sendMessageToClient("实名认证已成功");
                }
                break;
            case 198:
                // This case reads data without a null check, so a 198 result is expected to carry
                // an Intent.
                String msg = data.getStringExtra("msg");
                sendMessageToClient(msg == null ? "认证失败" : msg);
                break;
            case 197:
                sendMessageToClient("认证取消");
                break;
            default:
                sendMessageToClient("未知异常，认证失败");
                break;
        }
    }

    private void applyBjCA() {
        // Always makes a new instance from Constant.BJCA_APPID, whereas getBjcaInstance uses the
        // shared "bjca_appId" value. The application outcome arrives in registerCallBack or
        // findBackUserCallBack.
        bjSdkInstance = SignetSDKInstance.getInstance(Constant.BJCA_APPID);
        QrCodeUtil.getInstance(UpLoadWebView.this).applyBeiJinCA(areaCode, name, cerNo, phone, bjSdkInstance);
    }

    private void applyCer() {
        // Certificate application for applyType "1", using the identity stored by goToCertReal.
        QrCodeUtil.getInstance(UpLoadWebView.this).applyXinAnCert(name, cerNo, phone);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        // Builds the Uri array for the pending chooser callback. A successful camera capture with
        // no Intent yields imageUri. Clip data yields one Uri per item, and a data string replaces
        // that with a single Uri. Any other case, including cancellation, yields null.
        if (requestCode != OPENCHOOSER_REQUEST_CODE || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (data == null) {
                // Camera apps that write to EXTRA_OUTPUT return no Intent, so the file prepared in
                // openChooser is the result.
                results = new Uri[]{imageUri};
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // When getDataString is non-null it wins over the clip data. For example, a picker
                // returning both a data Uri and a one-item clip gives a one-element array holding
                // the data Uri.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        // Both branches clear the callback after one delivery. Passing null on cancel lets the
        // page open the chooser again.
        if (results != null) {
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
    }

    /**
     * The common exit for nearly every flow: it closes the loading dialog, shows msg, opens
     * MainActivity and finishes this activity.
     */
    private void sendMessageToClient(String msg) {
        closeDialog();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * The bar width is the progress value multiplied by the WebView's current width, and the bar
     * is then hidden.
     */
    private void setProgressBar(float newProgress) {
        int max = webView.getWidth();
        ViewGroup.LayoutParams params = progressBar.getLayoutParams();
        params.width = (int) (newProgress * max);
        progressBar.setLayoutParams(params);
        progressBar.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // The back arrow first walks back through the WebView history. When there is no history
        // left, it returns to MainActivity and finishes.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases QrCodeUtil and destroys the WebView before the fields are nulled. Callbacks
        // arriving later must not assume these fields are still set.
        QrCodeUtil.getInstance(this).release();
        webView.destroy();
        webView = null;
        if (bjSdkInstance != null) {
            bjSdkInstance = null;
        }
        if (bjcaUtil != null) {
            bjcaUtil = null;
        }
        name = null;
        cerNo = null;
        phone = null;
        areaCode = null;
        data = null;
        cloudApply = null;
        applyType = null;
        content = null;
        // If the stored "areaCode" differs from Config.AREA, initConfig is called without an area.
        // Its result is ignored.
        if (!TextUtils.equals(SystemUtil.getSharedString("areaCode"), Config.AREA)) {
            CommonUtil.getInstance().initConfig(new MessageCallback<Integer, String>() {
                @Override
                public void success(Integer myBaseUrl) {

                }

                @Override
                public void fail(String message) {

                }
            });
        }
        super.onDestroy();
    }

    /**
     * Sets the spacer view's height to the status bar height and its width to match the parent.
     */
    private void initStatusBar() {
        int height = BaseUtil.getInstance().getStatusBarHeight(this);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = height;
        view.setLayoutParams(params);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while either this activity's loading dialog or QrCodeUtil's dialog is showing
        // abandons the flow. Otherwise back navigates the WebView history when it can.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                ((dialog != null && dialog.isShowing()) ||
                        (QrCodeUtil.getInstance(UpLoadWebView.this).dialog != null && QrCodeUtil.getInstance(UpLoadWebView.this).dialog.isShowing()))) {
            sendMessageToClient("操作取消");
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // Reached for non-back keys, and for back with no history left. QrCodeUtil is released
        // before the default handling, which may close the activity.
        QrCodeUtil.getInstance(UpLoadWebView.this).release();
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void registerCallBack(ResultEntity resultEntity) {
        // Status "0000" means the certificate registration succeeded, so the server is told
        // through applyBJCACallback. Any other status ends the flow with the SDK's message.
        if (resultEntity.getStatus().equals("0000")) {
            applyBJCACallback();
        } else {
            sendMessageToClient("证书申请失败：" + resultEntity.getMsg());
        }
    }

    @Override
    public void qrRegisterCallBack(ResultEntity resultEntity) {
        LogUtil.e("二维码注册的返回值：" + resultEntity.getStatus() + "\n签名结果：" + resultEntity.getMsg());
    }

    @Override
    public void loginCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void qrLoginCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void signDataCallBack(ResultEntity resultEntity) {
        LogUtil.e("签名的返回值：" + resultEntity.getStatus() + "，签名结果：" + resultEntity.getMsg());
        // A successful signature ends the flow. A failure is shown to the user and also reported
        // with type "8" and the stored busiId, name and cerNo.
        if (resultEntity.getStatus().equalsIgnoreCase("0000")) {
            sendMessageToClient("签名成功");
        } else {
            sendMessageToClient("签名失败：" + resultEntity.getMsg());
            CommonUtil.getInstance().addSignErrorInfo(busiId, "8", name, cerNo, "签名失败：" + resultEntity.getMsg());
        }
    }

    @Override
    public void qrSignDataCallBack(ResultEntity resultEntity) {
        LogUtil.e("二维码签名的返回值：" + resultEntity.getStatus() + "，签名结果：" + resultEntity.getMsg());
    }

    @Override
    public void signDocuCallBack(ResultEntity resultEntity) {
        LogUtil.e("DOC签名的返回值：" + resultEntity.getStatus() + "\n签名结果：" + resultEntity.getMsg());
    }

    @Override
    public void enterPriseSealCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void enterPriseSealSingleCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void enterPriseSealImageSingleCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void setHandWritingCallBack(ResultEntity resultEntity) {
        LogUtil.e("手写签名的返回值：" + resultEntity.getStatus() + "\n签名结果：" + resultEntity.getMsg());
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void findBackUserCallBack(ResultEntity resultEntity) {
        // A recovered certificate with status "0000" follows the same server-sync path as a new
        // registration.
        if (resultEntity.getStatus().equals("0000")) {
            LogUtil.e("找回的msspID：" + resultEntity.getMsspID());
            applyBJCACallback();
        } else {
            sendMessageToClient("找回证书失败：" + resultEntity.getMsg());
        }
    }

    @Override
    public void selfRegisterCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void selfRegGetOcrCallBack(OCRInfoBean info) {

    }

    @Override
    public void offlineSignCallBack(OfflineSignResultEntity signResult) {

    }

    @Override
    public void getDocuInfoCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void selfRegInfoCallBack(UserEntity userInfo) {

    }

    @Override
    public void setFingerCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void reqOfflineCertCallBack(ResultEntity resultEntity) {

    }

    private void closeDialog() {
        // Dismisses only a dialog that is currently showing, so it can be called on any path, even
        // when no dialog was created.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Reports a completed certificate application for the current cerNo to the server of areaCode,
     * with applySign "1" and applyType "2". A new loading dialog stays up until the reply arrives.
     */
    @SuppressLint("HandlerLeak")
    private void applyBJCACallback() {
        dialog = new LoadingDialog(this, "申请成功，信息同步中");
        dialog.show();
        String url = AppUtils.getInstance().getAppserver(areaCode) + Api.APPLY_CER_CALLBACK;
        final HashMap<String, String> parmsMap = new HashMap<>();
        parmsMap.put("paperNumber", cerNo);
        parmsMap.put("applySign", "1");
        parmsMap.put("applyType", "2");
        AppUtils.getInstance().doVolley(url, parmsMap, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                closeDialog();
                LogUtil.e("申请北京CA成功后的回调：" + msg.getData().getString("value"));
                // The reply is only logged. applyAndSignFlag chooses between the
                // refresh-and-rescan message and plain success, and it is reset so it affects only
                // this one application.
                if (QrCodeUtil.getInstance(UpLoadWebView.this).applyAndSignFlag) {
                    QrCodeUtil.getInstance(UpLoadWebView.this).applyAndSignFlag = false;
                    sendMessageToClient("证书申请成功，请刷新二维码后再进行扫码签名操作");
                } else {
                    sendMessageToClient("证书申请成功");
                }
            }
        });
    }
}
