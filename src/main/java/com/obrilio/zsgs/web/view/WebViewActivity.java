package com.obrilio.zsgs.web.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.obrilio.zsgs.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.bean.Constant;
import com.obrilio.zsgs.config.GsConfig;
import com.obrilio.zsgs.sign.preview.PdfSignPreviewActivity;
import com.fentador.qcdzhapp.sign.preview.PreviewActivity;
import com.fentador.qcdzhapp.upload.TakeIDCardActivity;
import com.obrilio.zsgs.user.dao.UserModel;
import com.obrilio.zsgs.utils.AppUtils;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.obrilio.zsgs.utils.CommonUtil;
import com.fentador.qcdzhapp.utils.EncodeUtil;
import com.fentador.qcdzhapp.utils.LoadingUtils;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.MsgUtil;
import com.fentador.qcdzhapp.utils.SoftKeyBoardListener;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.loadfile.FileChooseUtil.activitys.ChooseFileActivity;
import com.fentador.qcdzhapp.loadfile.FileChooseUtil.model.FileInfo;
import com.obrilio.zsgs.utils.view.GetIDCardActivity;
import com.fentador.qcdzhapp.web.present.WebPresent;
import com.fentador.qcdzhapp.web.present.WebPresentImpl;
import com.fentador.qcdzhapp.weigt.LoadingDialog;
import com.fentador.qcdzhapp.weigt.SelectorPop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 与H5交互的页面，包含与H5之间的数据交互
 *
 */
public class WebViewActivity extends BaseActivity {

    /**
     * Tag value which, like BUSI_FLAG, makes initView build the index URL through toOtherBusiType
     * instead of loading the "url" extra.
     */
    private static final String ALREADY_FLAG = "already";
    /**
     * Tag put on the Intent for a "hztzsSign" call so PdfSignPreviewActivity receives it.
     */
    private static final String HZTZS_STR = "hztzs";
    /**
     * uploadType value that, together with upLoadMore equal to "1", enables multi-file selection
     * in uploadFile.
     */
    private static final String DATUM_STR = "datum";
    /**
     * uploadType value routed to TakeIDCardActivity rather than the file chooser.
     */
    private static final String IDCARD_STR = "idcard";
    /**
     * Query key read with UPLOADMORE_CONTENT; only the exact string "1" enables multiple
     * selection.
     */
    private static final String UPLOADMORE_STR = "upLoadMore";
    private static final String UPLOADMORE_CONTENT = "1";
    /**
     * Literal that evaluateJavascript delivers when the page function returns null or undefined,
     * because results arrive JSON-encoded.
     */
    private static final String NULL_STR = "null";
    /**
     * Substring checked in alert messages to trigger logout; also the toast text shown by
     * exitSystem in app mode.
     */
    private static final String RELOGIN = "请重新登录";
    private static final String BUSI_FLAG = "tagForsjhy";

    /**
     * Request code for the PictureSelector gallery; onActivityResult matches the same value as the
     * literal 99.
     */
    private static final int CHOOSE_PHOTO_CODE = 99;
    /**
     * Result code from the signing screen that shows the success dialog and reloads without
     * changing orientation.
     */
    private static final int SIGN_SUCCESS = 66;
    /**
     * Result code for a successful mobile real-name check; the request code handled in
     * onActivityResult is the same number, 199.
     */
    private static final int AUTH_SUCCESS = 199;
    /**
     * Result code for a successful QR real-name check; its request code is also 299.
     */
    private static final int QRCODE_AUTH_SUCCESS = 299;


    /**
     * Shows the page title, set both from onReceivedTitle and again when the page finishes.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;


    /**
     * Native header bar, hidden when the stored app_version is 2 or more.
     */
    @BindView(R.id.ll_title)
    LinearLayout title;

    /**
     * Hidden once a page finishes; setProgressBar resizes its width.
     */
    @BindView(R.id.pb_load)
    View progressBar;

    /**
     * Shown and clickable only after ifNeedAdd gets a non-null function name from the page.
     */
    @BindView(R.id.iv_add)
    ImageView ivAdd;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.web_root)
    LinearLayout rootView;

    /**
     * Status-bar placeholder whose height initStatusBar sets.
     */
    @BindView(R.id.web_status_bar)
    View view;

    /**
     * Set to null in onDestroy; the null checks in later callbacks rely on that.
     */
    @BindView(R.id.wv_jsbrige)
    WebView webView;
    /**
     * Runs local database queries and file uploads for the page; released in onDestroy.
     */
    private WebPresent present;

    /**
     * Gate for loadUserInfo: true means the next finished server page gets the login payload. It
     * starts true and is set again by getUserInfo and refreshWeb.
     */
    private boolean flag = true;

    /**
     * Paths from the last file-chooser result; cleared before each fill so an older selection is
     * never re-sent.
     */
    private ArrayList<String> paths = new ArrayList<>();

    /**
     * 加载超时时间
     */
    private int mTime = 13;
    /**
     * 添加方法名
     */
    private String methodName;

    /**
     * Parameters of the latest bridge call. It is kept after dispatch because the file-chooser
     * result uploads with these same parameters. A later bridge call replaces them.
     */
    private final HashMap<String, String> baseMap = new HashMap<>();
    /**
     * Filled from Intent extras; regNo is also replaced by toOtherBusiType and all four ids by
     * refreshWeb. loadUserInfo substitutes defaults for nulls.
     */
    private String url, tag, busiId, busiType, regNo;
    /**
     * 查询数据库的最少参数个数
     */
    private static final int DATABASE_MIN = 4;
    /**
     * 最大进度
     */
    private static final int TOTALPROGRESS = 100;
    /**
     * 关闭网页
     */
    private static final String CLOSE_WEB = "closeWeb";
    /**
     * When empty, exitSystem broadcasts a logout; otherwise it returns result code 90 to the
     * caller.
     */
    private String from;
    /**
     * The single loading dialog; showDialog dismisses any earlier one before creating a new one.
     */
    private LoadingDialog dialog;
    /**
     * Carries the loading-dialog timeout; dialogDisplay removes all of its callbacks at once.
     */
    private Handler mHandler = new Handler();
    /**
     * Remembered from the "IDCard" call and echoed back in the returnImage payload so the page
     * knows which input the image is for.
     */
    private String inputId;

    @Override
    protected int setViewId() {
        // Layout inflated by BaseActivity, which must contain every @BindView id above.
        return R.layout.activity_web;
    }

    /**
     * Reads the launch extras, configures the WebView and loads either the given url or an index
     * URL built from business ids.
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
        // A missing value defaults to 0, which keeps the native title bar visible.
        int versionInt = SystemUtil.getSharedInt("app_version", 0);
        if (versionInt >= 2) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
        }
        from = getIntent().getStringExtra("from");
        // The close button is always visible, regardless of the title-bar setting.
        ivClose.setVisibility(View.VISIBLE);
        WebSettings settings = webView.getSettings();
        // 如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        settings.setJavaScriptEnabled(true);
        // With app cache off and LOAD_NO_CACHE, every load goes to the network, so server-side
        // changes appear at once.
        settings.setAppCacheEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Both clients are installed before the first loadUrl, so the very first page already has
        // bridge interception and alert handling.
        initChromeClient();
        initWebClient();
        // 区域为001时开启WebView调试
        if (TextUtils.equals(GsConfig.AREA, "001")) {
            // Debugging is a static, process-wide WebView switch, so it applies to every WebView
            // in the app.
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // For these two tags the "url" extra is ignored, and the page comes from serverUrl plus
        // the business ids.
        if (TextUtils.equals(tag, ALREADY_FLAG) || TextUtils.equals(tag, BUSI_FLAG)) {
            HashMap<String, String> map = new HashMap<>(3);
            map.put("busiType", busiType);
            map.put("busiId", busiId);
            map.put("tag", tag);
            map.put("regNo", regNo);
            toOtherBusiType(map);
        } else {
            LogUtil.e(String.format("加载的地址：%s", url));
            webView.loadUrl(url);
        }
        // When the soft keyboard hides, the WebView is set back to full size in both directions;
        // -1 is MATCH_PARENT.
        SoftKeyBoardListener.setListener(WebViewActivity.this,
                new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                if (webView != null) {
                    webView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                }
            }
        });
    }

    /**
     * Bridge interception and page-finished hooks live here; shouldOverrideUrlLoading runs for
     * navigations started by the page.
     */
    private void initWebClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.e("访问的Url: " + url);
                // The test is a substring check, not a prefix check, so any URL containing this
                // text anywhere is treated as a bridge call.
                if (url.contains("http://app.method")) {
                    // Checks the page that issued the call (view.getUrl), not the target URL.
                    // Returning true cancels the navigation, so calls from foreign pages are
                    // dropped.
                    if (!isServerPage(view.getUrl())) {
                        return true;
                    }
                    // Decoded before parsing, so percent-encoded values reach the handlers already
                    // decoded.
                    String decodeUrl = EncodeUtil.decodeURL(url);
                    // Cleared before copying, so keys from an earlier call never leak into this
                    // one.
                    baseMap.clear();
                    baseMap.putAll(AppUtils.getInstance().parseUrl(decodeUrl));
                    // An empty parse skips dispatch, but the navigation is still cancelled below.
                    if (baseMap.size() > 0) {
                        initMethods(baseMap);
                    }
                    return true;
                }
                // Any other URL loads normally inside this WebView.
                return false;
            }

            // Runs on every finished page: ifNeedAdd always asks about the plus button, while
            // loadUserInfo acts only while flag is set.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                tvTitle.setText(view.getTitle());
                loadUserInfo();
                ifNeedAdd();
            }
        });
    }

    private void initChromeClient() {
        // 主要是用来写显示处理过程的
        webView.setWebChromeClient(new WebChromeClient() {

            // Only delegates to super; progress is not shown here.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tvTitle.setText(title);
            }

            /**
             * 显示H5弹出的提示信息
             * @param view  当前的WebView
             * @param url   当前的url
             * @param message   提示信息
             * @param result    执行此次弹窗的返回值
             */
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // A null message shows no dialog, but the JsResult is still cancelled below.
                if (message != null) {
                    // Closes the loading dialog after 200 ms. This uses a fresh Handler, not
                    // mHandler, so dialogDisplay cannot cancel it.
                    new Handler().postDelayed(() -> {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.cancel();
                        }
                    }, 200);

                    // Only the four listed line-break spellings become newlines, e.g. "a<br/>b"
                    // shows as two lines; any other tag stays as literal text.
                    AlertDialog alertDialog = new AlertDialog.Builder(WebViewActivity.this)
                            .setTitle("提示")
                            .setMessage(message.replace("<br/>", "\n").replace("<BR/>", "\n").replace("<br>", "\n").replace("<BR>", "\n"))
                            .setPositiveButton("确定", (dialogInterface, i) -> {
                                dialogInterface.cancel();
                                // 提示需要重新登录时,执行登出操作
                                if (message.contains(RELOGIN)) {
                                    new UserModel().quit(null);
                                    CommonUtil.getInstance().login(WebViewActivity.this, null);
                                    WebViewActivity.this.finish();
                                }
                            })
                            .create();
                    alertDialog.show();
                }
                // The JsResult is cancelled at once, before the user taps, so the page's alert()
                // returns immediately and its script keeps running. Returning true tells WebView
                // the alert is handled.
                result.cancel();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);
                builder.setTitle("提示");
                // Unlike onJsAlert, the message is used without a null check.
                builder.setMessage(message.replace("<br/>", "\n")
                        .replace("<BR/>", "\n")
                        .replace("<br>", "\n")
                        .replace("<BR>", "\n"));
                builder.setPositiveButton("确定", (dialog, which) -> result.confirm());
                builder.setNegativeButton("取消", (dialog, which) -> result.cancel());
                AlertDialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.show();
                return true;
            }
        });
    }

    /**
     * 初始化H5调用Android的方法
     *
     * @param map
     */
    private void initMethods(HashMap<String, String> map) {
        // This local shadows the plus-button field of the same name, so bridge calls never change
        // what the plus button runs.
        String methodName = map.get("method");
        if (methodName == null) {
            return;
        }
        // Any open loading dialog is closed before every dispatch, so "showDialog" below starts
        // from a clean state.
        dialogDisplay();
        switch (methodName) {
            case "getCodeData":
                // 查询本地数据
                if (map.size() >= DATABASE_MIN) {
                    queryDatabase(map);
                } else {
                    LogUtil.e("查询参数异常");
                }
                break;
            case "uploadFile":
                // 上传文件
                uploadFile(map);
                break;
            case "IDCard":
                // 获取身份证
                getIdCard(map);
                break;
            case "preview":
                // 预览
                preview(map);
                break;
            // An empty homeUrl uses request 101, which rebuilds the page from returned ids in
            // refreshWeb. Otherwise request 100 reloads the page or loads a returned path.
            case "signPreview":
                Intent intent;
                //跳转电子签名
                intent = new Intent(WebViewActivity.this, PdfSignPreviewActivity.class);
                intent.putExtra("map", map);
                if (TextUtils.isEmpty(map.get("homeUrl"))) {
                    startActivityForResult(intent, 101);
                } else {
                    startActivityForResult(intent, 100);
                }
                break;
            // Always uses request 100 and passes the activity's current busiType and the "hztzs"
            // tag along with the call map.
            case "hztzsSign":
                //核准通知书跳转签署
                Intent hztzsIntent = new Intent(WebViewActivity.this, PdfSignPreviewActivity.class);
                LogUtil.e("核准通知书包含内容：" + map.toString());
                hztzsIntent.putExtra("map", map);
                hztzsIntent.putExtra("busiType", busiType);
                hztzsIntent.putExtra("tag", HZTZS_STR);
                startActivityForResult(hztzsIntent, 100);
                break;
            case "showDialog":
                // 显示弹窗
                showWebDialog(map);
                break;
            // Dispatch has already hidden the dialog above, so nothing more is needed here.
            case "dialogDisplay":
                // 隐藏弹窗
                dialogDisplay();
                break;
            case "toOtherBusiType":
                // 转到其他指定的busiType
                toOtherBusiType(map);
                break;
            case "getUserInfo":
                // 获取用户信息
                LogUtil.e("getUSerInfo");
                // flag is set again so loadUserInfo injects the payload even though the page
                // already finished once.
                flag = true;
                loadUserInfo();
                break;
            case "exit":
                // 退出当前的activity
                finish();
                break;
            case "exitSystem":
                exitSystem();
                break;
            default:
                break;
        }
    }

    /**
     * 显示和设置加载超时时间
     * @param map   需要的参数
     */
    private void showWebDialog(HashMap<String, String> map) {
        // The parsed time also becomes the new default. For example, "time=5" keeps later plain
        // showDialog calls at 5 s. A non-numeric value like "abc" throws inside the try, and the
        // dialog uses the previous default instead.
        String timeOut = map.get("time");
        if (timeOut != null) {
            try {
                mTime = Integer.parseInt(timeOut);
                showDialog(map.get("msg"), mTime);
            } catch (Exception e) {
                showDialog(map.get("msg"));
            }
        } else {
            showDialog(map.get("msg"));
        }
    }

    /**
     * 退出系统/返回登录页
     */
    private void exitSystem() {
        // Both branches clear the stored user and finish this page. They differ only in how the
        // rest of the app learns about the logout.
        if (GsConfig.isApp) {
            new UserModel().quit(null);
            ToastUtil.getInstance().showMsg(RELOGIN);
        } else {
            new UserModel().quit(null);
            if (TextUtils.isEmpty(from)) {
                Intent exit = new Intent();
                // Without a "from" extra, logout is signalled by this broadcast action.
                exit.setAction("com.obrilio.esp.login.BROADCAST_LOGIN_OUT");
                sendBroadcast(exit);
            } else {
                // With a "from" extra, the caller receives result code 90 instead of a broadcast.
                setResult(90);
            }
        }
        finish();
    }

    /**
     * 跳转到指定的busiType页面
     * @param map   相关参数
     */
    private void toOtherBusiType(HashMap<String, String> map) {
        // Example: busiId "12", busiType "3", tag null gives
        // serverUrl+PROJECT_NAME+INDEX_URL+"?busiId=12&busiType=3". Values are appended unencoded,
        // and a null id appends the text "null". regNo is stored only in the field, for the later
        // loadUserInfo call.
        try {
            String changBusiType = map.get("busiType");
            String changBusiId = map.get("busiId");
            String changTag = map.get("tag");
            regNo = map.get("regNo");
            StringBuilder builder = new StringBuilder();
            builder.append(SystemUtil.getSharedString("serverUrl"));
            builder.append(Api.PROJECT_NAME);
            builder.append(Constant.INDEX_URL);
            builder.append("?busiId=");
            builder.append(changBusiId);
            builder.append("&busiType=");
            builder.append(changBusiType);
            // The tag parameter is left out entirely when empty.
            if (!TextUtils.isEmpty(changTag)) {
                builder.append("&tag=");
                builder.append(changTag);
            }
            LogUtil.e("跳转的url：" + builder.toString());
            webView.loadUrl(builder.toString());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.getInstance().showMsg("数据异常");
        }
    }

    /**
     * 预览本地或者网络资源
     *
     * @param map 所需要的参数
     */
    private void preview(HashMap<String, String> map) {
        // The whole call map is forwarded, so PreviewActivity reads its own keys from it.
        Intent intent = new Intent(this, PreviewActivity.class);
        intent.putExtra("map", map);
        startActivity(intent);
    }

    /**
     * 获取身份证
     *
     * @param map 调用方法需要的参数
     */
    private void getIdCard(final HashMap<String, String> map) {
        // For the camera branch, "index" must hold a decimal integer string, because it is parsed
        // when the user picks that option.
        final String index = map.get("index");
        // Kept in a field because the image comes back later through onActivityResult, possibly by
        // either route.
        inputId = map.get("inputId");
        final List<String> data = new ArrayList<>(2);
        data.add("拍照");
        data.add("图库选择");
        final SelectorPop pop = new SelectorPop(WebViewActivity.this, data);
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        pop.setOutsideTouchable(false);
        pop.setClick(new SelectorPop.OnClick() {
            @Override
            public void cancel() {
                pop.dismiss();
            }

            @Override
            public void selector(String selector) {
                pop.dismiss();
                // The choice is compared with the first label, and any other selection opens the
                // gallery.
                if (data.get(0).equals(selector)) {
                    String zzlx = map.get("zzlx");
                    Intent intent = new Intent(WebViewActivity.this, GetIDCardActivity.class);
                    intent.putExtra("index", Integer.parseInt(index));
                    intent.putExtra("zzlx", zzlx);
                    // Request 59; dealWithGetPhoto handles its camera-specific result codes.
                    startActivityForResult(intent, 59);
                } else {
                    // Single image, no in-gallery camera, no GIFs; the result comes back under
                    // CHOOSE_PHOTO_CODE.
                    PictureSelector.create(WebViewActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .selectionMode(PictureConfig.SINGLE)
                            .previewImage(true)
                            .isCamera(false)
                            .isGif(false)
                            .forResult(CHOOSE_PHOTO_CODE);
                }
            }
        });
    }

    /**
     * 上传文件信息
     *
     * @param map 调用方法需要的通知
     */
    private void uploadFile(final HashMap<String, String> map) {
        LogUtil.e("上传文件的参数：" + map.toString());
        String uploadType = map.get("uploadType");
        String certype = map.get("certype");
        // A missing uploadType only shows a toast, so the page gets no upLoadStatus call.
        if (uploadType == null) {
            ToastUtil.getInstance().showMsg("数据异常");
        } else {
            // The ID-card flow returns under request 0 with "flag" and "value" extras that go
            // straight to upLoadStatus.
            if (IDCARD_STR.equals(uploadType)) {
                Intent intent = new Intent(this, TakeIDCardActivity.class);
                intent.putExtra("map", map);
                startActivityForResult(intent, 0);
            } else {
                // mulity ends up true only for "datum" with upLoadMore equal to "1"; every other
                // type gets single selection.
                boolean mulity = false;
                if (DATUM_STR.equals(uploadType)
                        && UPLOADMORE_CONTENT.equals(map.get(UPLOADMORE_STR))) {
                    // 是材料并且可以上传多个材料
                    mulity = true;
                } else if (IDCARD_STR.equals(uploadType) && certype != null) {
                    if ("1".equals(certype)) {
                        mulity = false;
                    }
                }
                // Request 1; the chosen files are uploaded with baseMap, which still holds this
                // call's parameters.
                Intent intent = ChooseFileActivity.newIntent(this, mulity);
                intent.putExtra("name", map.get("datumName"));
                intent.putExtra("fileType", map.get("fileType"));
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes route the result to their handlers. Codes not listed are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 199:
                dealwithMobileRealCertifyResult(resultCode, data);
                break;
            case 299:
                dealWithQrCodeRealCertifyResult(resultCode);
                break;
            case 99:
                // Only the first selected image is used; an empty or missing selection counts as
                // cancelled.
                List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
                if (medias != null && medias.size() > 0) {
                    String picPath = medias.get(0).getPath();
                    LogUtil.e("图片路径：" + picPath);
                    getIdCardSucc(picPath);
                } else {
                    ToastUtil.getInstance().showMsg("取消选择");
                }
                break;
            case 0:
                // 上传身份证返回
                if (resultCode == Activity.RESULT_OK) {
                    upLoadStatus(data.getBooleanExtra("flag", false),
                            data.getStringExtra("value"));
                }
                break;
            case 1:
                // 选择文件返回请求码
                if (resultCode == Activity.RESULT_OK && data != null) {
                    paths.clear();
                    ArrayList<FileInfo> fileInfos = data.getParcelableArrayListExtra("file_data_list");
                    // An empty selection returns silently without calling the presenter.
                    if (fileInfos != null && fileInfos.size() != 0) {
                        for (int i = 0; i < fileInfos.size(); i++) {
                            FileInfo info = fileInfos.get(i);
                            paths.add(info.getFile_path());
                        }
                        present.upLoadFile(baseMap, paths);
                    }
                }
                break;
            case 59:
                dealWithGetPhoto(resultCode, data);
                break;
            case 100:
                if (webView != null) {
                    // With no data the current page reloads. Otherwise the returned relative path
                    // is loaded under serverUrl plus PROJECT_NAME.
                    if (data == null) {
                        webView.reload();
                    } else {
                        String changeUrl = data.getStringExtra("url");
                        webView.loadUrl(SystemUtil.getSharedString("serverUrl") + Api.PROJECT_NAME + changeUrl);
                    }
                }
                break;
            case 101:
                refreshWeb(data);
                break;
            case Constant.HAND_SIGN_CODE:
                //移动端手写签名返回
                dealWithMobileHandWriteSignResult(resultCode, data);
                break;
            case 999:
                // 此为移动端CA签名回传
                dealWithMobileCaSignResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    /**
     * 按返回的参数刷新网页
     *
     * @param data data
     */
    private void refreshWeb(Intent data) {
        // A null Intent is ignored. Otherwise the activity's business ids are replaced, and flag
        // is reset so the rebuilt page receives the login payload when it finishes.
        if (webView != null && data != null) {
            showDialog("加载中");
            flag = true;
            this.tag = data.getStringExtra("tag");
            this.busiType = data.getStringExtra("busiType");
            this.busiId = data.getStringExtra("busiId");
            this.regNo = data.getStringExtra("regNo");
            HashMap<String, String> map = new HashMap<>(4);
            map.put("tag", tag);
            map.put("busiType", busiType);
            map.put("busiId", busiId);
            map.put("regNo", regNo);
            toOtherBusiType(map);
        }
    }

    /**
     * 处理拍照页面GetIDCardActivity返回的resultCode
     */
    private void dealWithGetPhoto(int resultCode, Intent data) {
        // The success codes 60, 70 and 80 all carry "picPath" and end in getIdCardSucc. The other
        // listed codes only toast, and any unlisted code is ignored.
        switch (resultCode) {
            case 60:
                String backPicPath = data.getStringExtra("picPath");
                getIdCardSucc(backPicPath);
                break;
            case 70:
                String frontPicPath = data.getStringExtra("picPath");
                getIdCardSucc(frontPicPath);
                break;
            case 80:
                String licensePicPath = data.getStringExtra("picPath");
                getIdCardSucc(licensePicPath);
                break;
            case 62:
                ToastUtil.getInstance().showMsg("拍摄取消");
                break;
            case 61:
                ToastUtil.getInstance().showMsg("照片拍摄失败");
                break;
            case 82:
                ToastUtil.getInstance().showMsg("拍摄取消");
                break;
            case 81:
                ToastUtil.getInstance().showMsg("照片拍摄失败");
                break;
            case 72:
                ToastUtil.getInstance().showMsg("拍摄取消");
                break;
            case 71:
                ToastUtil.getInstance().showMsg("照片拍摄失败");
                break;
        }
    }

    /**
     * 传递身份证base64
     *
     * @param filePath 文件路径
     */
    public void getIdCardSucc(String filePath) {

        // Empty or null paths stop here, so the page gets no returnImage call.
        if (TextUtils.isEmpty(filePath)) {
            ToastUtil.getInstance().showMsg("获取图片失败");
            return;
        }
        try {
            File file = new File(filePath);
            LogUtil.e("压缩前值：" + file.length());
            // The limit is in bytes and defaults to 512000. An 800000-byte file is compressed
            // first, and a 300000-byte file is sent as is.
            int limit = SystemUtil.getSharedInt("max_image_size", 512_000);
            if (file.length() > limit) {
                file = CommonUtil.getInstance().compressFile(this, file.getAbsolutePath());
                LogUtil.e("压缩后值：" + file.length());
            }

            JsonObject obj = new JsonObject();
            // The prefix always says jpg, whatever the real image format.
            obj.addProperty("data", "data:image/jpg;base64,"
                    + AppUtils.getInstance().imageToBase64(file.getAbsolutePath()));
            if (!TextUtils.isEmpty(inputId)) {
                obj.addProperty("inputId", inputId);
            }
            String data = obj.toString();
            // The JSON text is embedded between single quotes, so returnImage receives it as a
            // string argument.
            webView.evaluateJavascript("javascript:returnImage('" + data + "')", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtil.getInstance().showMsg("图片上传失败");
        }
    }

    /**
     * 查询是否需要显示加号
     * <p>
     * 也可以说是需要调用加号对应的methodName
     */
    private void ifNeedAdd() {
        // The result arrives JSON-encoded: a function name comes wrapped in double quotes (e.g.
        // "\"addItem\""), and a missing one as "null". onViewClicked strips those quotes.
        if (webView == null) {
            return;
        }
        webView.evaluateJavascript("javascript:ifNeedAdd()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                LogUtil.e("是否需要加号：" + value);
                if (value != null && !"null".equals(value)) {
                    methodName = value;
                    ivAdd.setClickable(true);
                    ivAdd.setVisibility(View.VISIBLE);
                } else {
                    ivAdd.setClickable(false);
                    ivAdd.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * 传递上传的文件名
     *
     * @param value 上传文件名
     */
    private void postFileName(String value) {
        // The file name is inserted between single quotes as the argument of chooseFileName.
        if (webView == null) {
            return;
        }
        webView.evaluateJavascript("javascript:chooseFileName('" + value + "')",
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
    }

    /**
     * 查询数据库数据
     *
     * @param baseMap 查询的基本内容
     */
    private void queryDatabase(HashMap<String, String> baseMap) {
        // The presenter query runs on the UI thread. Its result is passed into dataFromApp as a
        // single-quoted string, and a failure is only logged, so the page gets no callback.
        if (webView == null) {
            return;
        }
        try {
            String value = present.queryDatabase(baseMap);
            LogUtil.e("根据：" + baseMap.get("table") + ",查询到的内容：" + value);
            webView.evaluateJavascript("javascript:dataFromApp('" + value + "')", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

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
        // Returns early once the payload has been sent, until flag is reset. flag is cleared only
        // after an actual injection, so a non-server page leaves it set.
        if (!flag || webView == null) {
            return;
        }
        // Restricts the user and token values to pages from the configured server's origin.
        if (!isServerPage(webView.getUrl())) {
            return;
        }
        // Defaults: tag null becomes "index", missing ids become "0", and flowType falls back to
        // "02".
        String sender = tag == null ? "index" : tag;
        String regNoVal = regNo == null ? "0" : regNo;
        String busiIdVal = busiId == null ? "0" : busiId;
        String busiTypeVal = busiType == null ? "0" : busiType;
        String user = SystemUtil.getSharedString("user");
        String org = SystemUtil.getSharedString("flowType", "02");
        LogUtil.e("webViewInfo，busiType:" + busiTypeVal + ",user:" + user);
        // Arguments in order: user, token, sender, busiId, regNo, busiType, org, then the fixed
        // 'app' and '2'.
        webView.evaluateJavascript("javascript:loginSuccess('" + user + "','" + SystemUtil.getSharedString("token")
                        + "','" + sender + "','" + busiIdVal + "'"
                        + ",'"
                        + regNoVal + "','" + busiTypeVal + "','"
                        + org + "','app','2')",
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
        flag = false;
    }

    /**
     * 判断页面是否属于配置的服务器地址
     *
     * @param pageUrl 页面地址
     * @return 是否同源
     */
    private boolean isServerPage(String pageUrl) {
        String serverUrl = SystemUtil.getSharedString("serverUrl");
        if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(serverUrl)) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri server = Uri.parse(serverUrl);
        return server.getHost() != null && server.getScheme() != null
                && server.getScheme().equalsIgnoreCase(page.getScheme())
                && server.getHost().equalsIgnoreCase(page.getHost())
                && server.getPort() == page.getPort();
    }

    /**
     * 返回
     */
    public void webBack() {
        // The page decides what back means. A result containing "closeWeb", a "null" or empty
        // result, or any exception closes the activity. A result containing Constant.PROTOCOL is
        // loaded. Any other string leaves the page as it is.
        if (webView == null) {
            return;
        }
        webView.evaluateJavascript("backButton()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                LogUtil.e("返回值：" + value);
                try {
                    if (value.contains(CLOSE_WEB)) {
                        WebViewActivity.this.finish();
                    } else {
                        if (!NULL_STR.equals(value) && !TextUtils.isEmpty(value)) {
                            if (value.contains(Constant.PROTOCOL)) {
                                // Strips the JSON quotes around the returned string before loading
                                // it.
                                webView.loadUrl(value.substring(1, value.length() - 1));
                            }
                        } else {
                            WebViewActivity.this.finish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    WebViewActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Stores the WebView's back/forward history in the same bundle as the activity state.
        webView.saveState(outState);
    }

    /**
     * 添加进度条
     *
     * @param progress 进度
     */
    private void setProgressBar(float progress) {
        // progress is a fraction of the WebView width; for example, 0.5 on a 1080-px-wide view
        // gives 540 px.
        if (webView == null) {
            return;
        }
        int totalWidth = webView.getWidth();
        ViewGroup.LayoutParams params = progressBar.getLayoutParams();
        int currentWidth = (int) (totalWidth * progress);
        params.width = currentWidth;
        progressBar.setLayoutParams(params);
    }

    /**
     * Handles the header buttons: plus, back (same as the hardware key) and close.
     */
    @OnClick({R.id.iv_back, R.id.iv_add, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                if (webView == null) {
                    return;
                }
                // 增加的参数
                if (methodName != null) {
                    // Removes the JSON quotes and calls the function with no arguments, e.g.
                    // "\"addItem\"" becomes addItem().
                    webView.evaluateJavascript(methodName.substring(1, methodName.length() - 1) + "()",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {

                                }
                            });
                } else {
                    // When the page never named a function, the plus button loads the index page
                    // with the stored token in the query.
                    String webUrl = SystemUtil.getSharedString("serverUrl") + Constant.INDEX_URL + "?token=" + SystemUtil.getSharedString("token");
                    webView.loadUrl(webUrl);
                }
                break;

            case R.id.iv_back:
                webBack();
                break;

            case R.id.iv_close:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化状态栏
     */
    private void initStatusBar() {
        // 按状态栏高度设置占位视图
        int statusBarHeight = BaseUtil.getInstance().getStatusBarHeight(this);
        android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = statusBarHeight;
        view.setLayoutParams(params);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is always handled by the page through webBack while the WebView
        // exists, so the activity does not close directly.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null) {
            webBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed and pending timeouts removed while mHandler still exists, and
        // only then is mHandler dropped.
        dialogDisplay();
        if (mHandler != null) {
            mHandler = null;
        }
        // Loading stops and the presenter is released before the WebView is destroyed. Clearing
        // the field makes later async callbacks hit their null checks.
        webView.stopLoading();
        present.destory();
        webView.destroy();
        webView = null;
        webView = null;
        super.onDestroy();
    }

    public void showDialog(String msg) {
        // Uses mTime, which starts at 13 s and keeps the last valid time a page passed to
        // showDialog.
        showDialog(msg, mTime);
    }

    /**
     * Replaces any visible dialog. An empty message shows the default loading text. The timeout is
     * time*1000 ms, so 13 gives 13000 ms, after which dialogDisplay closes it.
     */
    public void showDialog(String msg, int time) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        String showMsg = TextUtils.isEmpty(msg) ? "加载中" : msg;
        dialog = new LoadingDialog(WebViewActivity.this, showMsg);
        dialog.show();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogDisplay();
            }
        }, time * 1000);
    }

    public void dialogDisplay() {
        if (mHandler != null) {
            // Passing null removes every pending callback on this handler, including the
            // auto-close timeout.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Entry point for upload results; it does nothing once the WebView is gone.
     */
    public void upLoadStatus(boolean flag, String message) {
        if (webView != null) {
            postUploadStatus(flag, message);
        }
    }

    /**
     * 上传的状态
     *
     * @param flag    上传的是否成功的标记
     * @param message 上传的文件json
     */
    private void postUploadStatus(boolean flag, String message) {
        if (webView == null) {
            return;
        }
        // Both values go in as quoted strings, so the page receives "true" or "false" as text, not
        // a boolean.
        webView.evaluateJavascript("javascript:upLoadStatus('" + flag + "','" + message + "')",
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
    }

    /**
     * 处理移动端CA签名返回
     *
     * @param resultCode
     * @param data
     */
    private void dealWithMobileCaSignResult(int resultCode, Intent data) {
        // Result 999 reads the signing details, makes sure the "zsgs" folder exists in external
        // storage, and shows a loading dialog through LoadingUtils. Result 998 only shows a toast,
        // and other codes do nothing.
        if (resultCode == 999) {
            String pdfName = data.getStringExtra("pdfName");
            String busiId = data.getStringExtra("busiId");
            String userId = data.getStringExtra("userId");
            String tag = data.getStringExtra("hztzs");
            String signModel = data.getStringExtra("signModel");
            int pageIndex = data.getIntExtra("pageIndex", 1);//页码
            String x0 = data.getStringExtra("x0");
            String y0 = data.getStringExtra("y0");
            String x1 = data.getStringExtra("x1");
            String y1 = data.getStringExtra("y1");
            File inputDir = new File(Environment.getExternalStorageDirectory().getPath() + "/zsgs");
            if (!inputDir.exists()) {
                inputDir.mkdirs();
            }
            if ("hztzs".equals(tag)) {//核准通知
                String token = data.getStringExtra("token");
            }
            LogUtil.e("签名完成开始上传PDF," + pdfName);
            LoadingUtils.createLoadingDialog(WebViewActivity.this, "电子签名成功,开始上传材料,请稍后...");
        } else if (resultCode == 998) {
            //失败，可以提示后，再重新打开界面签办
            Toast.makeText(WebViewActivity.this, "电子签名未成功请稍后重试", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dialogDisplay();
        webView.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes the WebView when the activity comes back from being stopped.
        webView.onResume();
    }

    /**
     * 处理移动端手写签名返回
     *
     * @param resultCode
     * @param data
     */
    private void dealWithMobileHandWriteSignResult(int resultCode, Intent data) {
        // Three outcomes: HAND_SIGN_SUCC forces portrait and reloads after 500 ms; SIGN_SUCCESS
        // reloads once the dialog is confirmed; anything else shows a toast. The page is reloaded
        // in every case.
        if (resultCode == Constant.HAND_SIGN_SUCC) {
            MsgUtil.getInstance().showDialog(WebViewActivity.this, "您已成功完成电子签名,请进行后续业务办理!",
                    new MsgUtil.DialogCallBack() {
                        @Override
                        public void exectEvent() {
                            // 恢复竖屏后刷新页面
                            WebViewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            WebViewActivity.this.webView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Reloading through a javascript: URL keeps the page's current
                                    // address rather than the one the activity first loaded.
                                    WebViewActivity.this.webView
                                            .loadUrl("javascript:window.location.reload();");
                                }
                            }, 500);
                        }
                    });
        } else if (resultCode == SIGN_SUCCESS) {
            MsgUtil.getInstance().showDialog(WebViewActivity.this, "您已成功完成电子签名,请进行后续业务办理!",
                    new MsgUtil.DialogCallBack() {
                        @Override
                        public void exectEvent() {
                            WebViewActivity.this.webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    WebViewActivity.this.webView
                                            .loadUrl("javascript:window.location.reload();");
                                }
                            });
                        }
                    });
        } else {
            Toast.makeText(WebViewActivity.this, "电子签名未成功请稍后重试!", Toast.LENGTH_LONG).show();
            WebViewActivity.this.webView.post(new Runnable() {
                @Override
                public void run() {
                    WebViewActivity.this.webView
                            .loadUrl("javascript:window.location.reload();");
                }
            });

        }
    }

    /**
     * 处理二维码实名认证返回
     *
     * @param resultCode
     */
    private void dealWithQrCodeRealCertifyResult(int resultCode) {
        // Success and failure differ only in the toast; the page reloads either way so it can show
        // the new state.
        if (resultCode == QRCODE_AUTH_SUCCESS) {
            Toast.makeText(WebViewActivity.this, "实名认证已成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(WebViewActivity.this, "实名认证未成功", Toast.LENGTH_SHORT).show();
        }
        WebViewActivity.this.webView.post(new Runnable() {
            @Override
            public void run() {
                WebViewActivity.this.webView
                        .loadUrl("javascript:window.location.reload();");
            }
        });
    }

    /**
     * 处理移动端实名认证返回
     *
     * @param resultCode
     */
    private void dealwithMobileRealCertifyResult(int resultCode, Intent data) {
        // On success, the page function named by callBackMethodName is called with the phone as a
        // single string argument once the user confirms the dialog. On failure only a toast
        // appears, and the page is not called.
        if (resultCode == AUTH_SUCCESS) {
            String callBackMethodName = data.getStringExtra("callBackMethodName");
            String phone = data.getStringExtra("phone");
            MsgUtil.getInstance().showDialog(WebViewActivity.this, "实名认证成功,请进行后续业务办理!",
                    new MsgUtil.DialogCallBack() {
                        @Override
                        public void exectEvent() {
                            WebViewActivity.this.webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    WebViewActivity.this.webView
                                            .loadUrl("javascript:" + callBackMethodName
                                                    + "('" + phone+ "');");
                                }
                            });
                        }
                    });
        } else {
            Toast.makeText(WebViewActivity.this, "实名认证未成功,请检测信息填写是否正确,稍后重试!", Toast.LENGTH_LONG).show();
        }
    }
}
