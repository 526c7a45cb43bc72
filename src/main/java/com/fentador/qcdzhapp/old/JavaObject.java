/*
 * Bridge object exposed to a WebView page. Each @JavascriptInterface method turns a page call into
 * native work: QR scanning, seal certificate queries and applications through XinAnUtil, sharing,
 * PDF download, identity verification screens and activity control. Results go back to the page by
 * posting a javascript: URL that calls the callback name the page passed in. The stored context is
 * cast to Activity whenever a screen is started or closed, so it must be an Activity. Verification
 * and photo screens are started for result with request codes 199 and 699.
 */
package com.fentador.qcdzhapp.old;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.fentador.qcdzhapp.IDCardCertify.NewIdCardCertify;
import com.fentador.qcdzhapp.IDCardCertify.TakephotoZ;
import com.fentador.qcdzhapp.base.QcdzhApplication;
import com.fentador.qcdzhapp.bean.Constant;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.certification.BankFourElementVerify;
import com.fentador.qcdzhapp.certification.TencentVerify;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.XinAnUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Call;

/**
 * 与h5交互的java对象公共类
 */
public class JavaObject {
    private static final String TAG = "JavaObject";
    /**
     * Download folder for PDFs under external storage, computed once when the object is built.
     */
    private String destFileDir = Environment.getExternalStorageDirectory().getPath() + "/zsgs";
    Context mContext;
    WebView webView;

    public JavaObject(Context context, WebView webView) {
        mContext = context;
        this.webView = webView;
    }

    /**
     * 扫描二维码
     */
    @JavascriptInterface
    public void qrCodeScan() {
        LogUtil.e("开始扫描");
        // IntentIntegrator starts the scanner for result, so the scan result arrives in the
        // activity's onActivityResult and not through this object.
        new IntentIntegrator((Activity) mContext).initiateScan();
    }

    /**
     * 查询新安印章信息
     */
    @JavascriptInterface
    public void mobileQueryCer(final String signPersonCerNo, final String signPersonName, final String callBackMethodName) {
        // The library call takes the name before the certificate number, the reverse of this
        // method's parameter order.
        XinAnUtil.getInstance().queryXinAnCer(QcdzhApplication.getInstance(),
                signPersonName, signPersonCerNo,
                new MessageCallback<String, String>() {
            @Override
            public void success(String ret) {
                // Bridge methods are not called on the WebView's thread, so loadUrl is always run
                // inside a Runnable posted to the WebView.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:" + callBackMethodName + "('success','" + signPersonCerNo + "','" + signPersonName + "')");
                    }
                });
            }

            @Override
            public void fail(String reason) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Failure reports 'fail01' with the same echoed number and name; the
                        // reason string is not passed to the page.
                        webView.loadUrl("javascript:" + callBackMethodName + "('fail01','" + signPersonCerNo + "','" + signPersonName + "')");
                    }
                });
            }
        });
    }

    /**
     * 电子印章申请
     */
    @JavascriptInterface
    public void mobileApplyCer(final String cerNo, final String userName, final String callBackMethodName){
        XinAnUtil.getInstance().applyCerWithPinPage(QcdzhApplication.getInstance(),
                cerNo, userName, "13000000000",
                new MessageCallback<String, String>() {
                    @Override
                    public void success(String s) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("javascript:" + callBackMethodName + "('success','')");
                            }
                        });
                    }

                    @Override
                    public void fail(final String s) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                // Unlike mobileQueryCer, the failure reason is passed to the page
                                // as the second argument.
                                webView.loadUrl("javascript:" + callBackMethodName + "('fail01','" + s + "')");
                            }
                        });
                    }
                });
    }

    /**
     * 分享
     *
     * @param url 需要分享的网页地址
     * @param msg 经Base64编码后拼接在链接中的参数
     * @param code 拼接在链接最前面的部分
     */
    @JavascriptInterface
    public void share(String url, String msg, String code) {
        // NO_WRAP keeps the Base64 text on one line so the link stays whole; for example msg "ab"
        // becomes "YWI=", giving code + url + "?YWI=".
        String paramsMsg = Base64.encodeToString(msg.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        intent.putExtra(Intent.EXTRA_TEXT, code + url + "?" + paramsMsg);
        //每次都要弹出分享的对话框
        intent = Intent.createChooser(intent, "分享");
        mContext.startActivity(intent);
    }

    private void startToSignActivity(Intent intent, int focus) {
        ((Activity) mContext).startActivityForResult(intent, focus);
    }

    /**
     * 查询打印电子营业执照
     *
     * @param addr 下载dzyyzz的服务地址
     */
    @JavascriptInterface
    public void openDzyyzzPDF(String addr, final String lzId) {
        LogUtil.e("亮照查询url:" + addr + ",id:" + lzId);
        // The timestamp makes each download's name unique; for example lzId "42" gives
        // dzyyzh_42_<millis>.pdf.
        final String tmpFileName = "dzyyzh_" + lzId + "_" + System.currentTimeMillis() + ".pdf";
        // lzId comes from the page, so the built name must resolve inside destFileDir before any
        // request is sent.
        if (!isInsideDir(destFileDir, tmpFileName)) {
            LogUtil.e("亮照文件名无效:" + tmpFileName);
            return;
        }
        OkHttpUtils
                .post()
                .url(addr)
                .addParams("lzId", lzId)
                .build()
                .execute(new FileCallBack(destFileDir, tmpFileName)
                {
                    @Override
                    public void inProgress(float progress, long total) {

                    }

                    // Errors are only printed; the page receives no callback when the download
                    // fails.
                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                    }


                    @Override
                    public void onResponse(File response) {
                        // Only the file name, not the full path, is passed to PdfViewAty.
                        final String pdfName = tmpFileName;
                        Intent intent = new Intent(mContext, PdfViewAty.class);
                        intent.putExtra("pdfName", pdfName);
                        ((Activity) mContext).startActivity(intent);
                    }
                });
    }

    /**
     * Compares canonical paths, which resolve ".." segments; for example the name "../x.pdf"
     * resolves to the parent folder and returns false.
     */
    private boolean isInsideDir(String dir, String name) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(dir, name).getCanonicalPath();
            // Appending the separator stops a sibling such as /zsgs2/a.pdf from matching the
            // prefix /zsgs.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as outside the folder.
            return false;
        }
    }

    @JavascriptInterface
    public void downLoadPdf(String signedFileId, final String knoerId, final String callBackMethodName, String fileType, final String addr, String onlyPrintContract, String noWaterPrint) {
    }

    @JavascriptInterface
    public void downloadHztzsPDF(String hzId, String payMethod, String htvs, String gsFlag, String gsConno, String stapId, String addr, String isContract) {
    }

    @JavascriptInterface
    public void checkInstall(final String uri, final String callBackMethodName) {
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws NameNotFoundException when no such package is installed, which
            // leaves packageInfo null.
            packageInfo = mContext.getApplicationContext().getPackageManager().getPackageInfo(uri, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A missing package reports 'success' to the page and an installed one reports 'fail'.
        if (packageInfo == null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:" + callBackMethodName + "('success')");
                }
            });
        } else {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:" + callBackMethodName + "('fail')");
                }
            });
        }
    }

    @JavascriptInterface
    public void previewPdf(String addr, String idCardNumber, String method, String txtName) {
    }

    @JavascriptInterface
    public void finishApp() {
        ((Activity) mContext).finish();
    }

    @JavascriptInterface
    public void setActivityResult(int resultCode) {
        // Result code 117 is ignored; any other code is set as the activity result and the
        // activity is closed.
        if (resultCode != 117) {
            ((Activity) mContext).setResult(resultCode);
            ((Activity) mContext).finish();
        }
    }

    @JavascriptInterface
    public void switchOrientation(int orientation) {
        // 1 selects landscape and 2 portrait; any other value leaves the orientation unchanged.
        switch (orientation) {
            case 1:
                ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case 2:
                ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
        }
    }

    @JavascriptInterface
    public void tencentTest() {
        // Starts the Tencent screen with empty user details and a fixed area code, as a plain
        // start and not for result.
        Intent intent = new Intent(mContext, TencentVerify.class);
        intent.putExtra("callBackMethodName", "");
        intent.putExtra("userName", "");
        intent.putExtra("idCardNumber","");
        intent.putExtra("phone", "");
        intent.putExtra("areaCode", "140000");
        intent.putExtra("tencent", "tencent");
        ((Activity) mContext).startActivity(intent);
    }

    /**
     * 人脸识别
     *
     * @param idCardNumber       身份证号码
     * @param userName           名字
     * @param phone              手机号 - 人行四元素必须用到
     * @param certType           认证流程 1当前人行 2新安 3腾讯人脸识别
     * @param areaCode           区域代码
     * @param callBackMethodName js回调方法
     */
    @JavascriptInterface
    public void startToRealCertifyCheck(String idCardNumber, String userName, String phone,
                                        String certType, String areaCode, String callBackMethodName) {
        Intent intent = null;
        // Maps certType "1", "2" and "3" to the BankFourElementVerify, NewIdCardCertify and
        // TencentVerify screens; a null or any other value leaves intent null.
        if (certType != null)
            if (certType.equals("2"))
                intent = new Intent(mContext, NewIdCardCertify.class);
            else if (certType.equals("1"))
                intent = new Intent(mContext, BankFourElementVerify.class);
            else if (certType.equals("3"))
                intent = new Intent(mContext, TencentVerify.class);

        // An unknown type returns without a callback, so the page never hears back.
        if (intent == null) {
            return;
        }
        // Every chosen screen gets the same five extras, including the page's callback name.
        intent.putExtra("callBackMethodName", callBackMethodName);
        intent.putExtra("userName", userName);
        intent.putExtra("idCardNumber", idCardNumber);
        intent.putExtra("phone", phone);
        intent.putExtra("areaCode", areaCode);
        ((Activity) mContext).startActivityForResult(intent, 199);
    }

    @JavascriptInterface
    public void openTakePhoto(String idCardNumber) {
        // takenFrom marks that the photo screen was opened from the web page; its result comes
        // back under request code 699.
        Intent intent2 = new Intent();
        intent2.putExtra("idCardNumber", idCardNumber);
        intent2.putExtra("takenFrom", "webPage");
        intent2.setClass(mContext, TakephotoZ.class);
        ((Activity) mContext).startActivityForResult(intent2, 699);
    }


    /**
     * 获取当前地区所在省份
     */
    @JavascriptInterface
    public String findCurrentProvince() {
        // Reads the area code cached in the zsgsCache preferences and falls back to an empty
        // string when none is stored.
        String areaCode = mContext.getSharedPreferences("zsgsCache", Context.MODE_PRIVATE).getString("areaCode", "");
        // Returns to the page whatever AREA_CODE_MAP holds for that code as the province.
        return Constant.AREA_CODE_MAP.get(areaCode);
    }


}
