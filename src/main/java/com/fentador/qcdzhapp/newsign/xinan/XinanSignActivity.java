/*
 * Drives a PDF signing screen. It reads request values from the launching intent, asks the server
 * for the document version, then downloads the PDF and shows it in a reader view. On the sign
 * button it runs permission, certificate and identity checks, gets a signature image and signs the
 * document through the certificate SDK. Control passes through chained callbacks: SMS or real-name
 * checks (answered in onActivityResult), signature coordinates or keyword mode, the picture, the
 * certificate callback, the signing callback, then verification and upload. Fields set by earlier
 * steps (picPath, fieldName, dateString, coordinates) are read by later ones.
 */
package com.fentador.qcdzhapp.newsign.xinan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.app.AppCompatActivity;

import com.seldebex.hnxacasdk.ClientSDKBase;
import com.seldebex.hnxacasdk.ClientSDKFactory;
import com.seldebex.hnxacasdk.enums.SoftKeySuppliers;
import com.seldebex.hnxacasdk.interfaces.ClientCertOperateCallback;
import com.seldebex.hnxacasdk.interfaces.ClientCertSignCallback;
import com.sydanor.pdf.SPReaderViews;
import com.sydanor.pdf.core.SPBoxEnum;
import com.sydanor.pdf.core.SPDocument;
import com.sydanor.pdf.viewer.SPView;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.bean.Constant;
import com.fentador.qcdzhapp.bean.PdfInfoBean;
import com.fentador.qcdzhapp.bean.SignCoordBean;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.CommonUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.NewCommonUtil;
import com.fentador.qcdzhapp.old.SignUtils;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.utils.XinAnUtil;
import com.fentador.qcdzhapp.weigt.LoadingDialog;
import com.fentador.qcdzhapp.weigt.NotifyDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both SDK callback interfaces and passes itself as the callback, so the five-argument
 * resultCallback receives the certificate result and the seven-argument one receives the signature
 * result.
 */
public class XinanSignActivity extends AppCompatActivity implements View.OnClickListener,
        ClientCertOperateCallback, ClientCertSignCallback {
    /**
     * Keys shared by the intent extras read in initView and by the saved-state bundle, so a caller
     * must use these exact strings when starting the activity.
     */
    private static final String STATE_SIGNPAGES = "signPages";
    private static final String STATE_KEYWORD = "keyword";
    private static final String STATE_ID = "sendMsgId";
    private static final String STATE_SERVER = "server";
    private static final String STATE_RANDOM = "randomCode";
    private static final String STATE_AREA = "areaCode";
    private static final String STATE_PHONE = "phone";
    private static final String STATE_CERNO = "cerNo";
    private static final String STATE_CERTYPE = "cerType";
    private static final String STATE_NAME = "name";
    /**
     * Result code both SDK callbacks compare with equals; any other code is handled as a failure.
     */
    private static final String XINAN_SUCCESS_CODE = "0";
    /**
     * Signature result code that, unlike other failures, opens a dialog offering to restart
     * certification instead of finishing at once.
     */
    private static final String BIR_CODE = "8242";
    private static final int AUTH_CODE = 0x14;//认证请求码
    /**
     * Equals 888, the literal passed to startActivityForResult in getSignPic, so the handwriting
     * result lands in the HAND_REQUEST_CODE branch of onActivityResult.
     */
    private static final int HAND_REQUEST_CODE = 0x378;//手写板请求码
    private String pdfUrl;
    private String server;//服务地址
    private String sendMsgId;//信息ID
    private String randomCode;//安全码ID
    private String name;//权利人姓名
    private String cerNo;//证件号码
    private String phone;//手机号码
    private String cerType;//证件类型
    private String areaCode;//行政地区代码
    private String keyword;//关键字
    private String signPages;//签名页数
    private String path;//文件下载路径
    private String picPath;//签名图片路径
    private String picDir;// 签名图片存放目录路径
    /**
     * Stay null in keyword mode; only the coordinate request in xinanSign fills them, and
     * resultCallback parses them as floats only when oneToMorePlace is false.
     */
    private String x0;//签名区域坐标
    private String y0;
    private String x1;
    private String y1;
    /**
     * One-based page number from the server, reduced by one before use, so "3" selects page index
     * 2.
     */
    private String pageIndex;//签名页码
    /**
     * Signature field name from the digest JSON; the same name is later passed to signDocument and
     * verifySignature, so it must stay unchanged between the two SDK callbacks.
     */
    private String fieldName;
    private String pdfVersion;//PDF版本号
    /**
     * Fourteen-digit timestamp used as the SDK transaction number; the signature callback accepts
     * a result only when its transactionId equals this value.
     */
    private String dateString;//时间戳
    /**
     * File size right after the download, compared later with the size after signing; a file that
     * did not grow is treated as a failed merge.
     */
    private long pdfLengthStart;
    /**
     * Re-read from the shared preference on every xinanSign call, so a changed preference affects
     * the next attempt, not one already running.
     */
    private boolean oneToMorePlace = false;// 默认不支持一处关键字多处盖章
    private LoadingDialog dialog;
    private SPReaderViews mReaderView;
    private SPView mView;
    private SPDocument mDoc; // PDF对象
    /**
     * Filled with child field names only in single-place mode, verified one by one in
     * checkXinAnSignUseful and then cleared so a retry starts empty.
     */
    private List<String> mChildSigName = new ArrayList<>();// 子节点名称
    private Button btnSign;
    private FrameLayout rootView;
    /**
     * Created anew in each allocateSignJob call and released in onDestroy; both SDK callbacks read
     * it.
     */
    private ClientSDKBase sdkInstance;
    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_xinan);
        initView();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        TextView tvTitle = findViewById(R.id.tv_title);
        btnSign = findViewById(R.id.btn_sign);
        rootView = findViewById(R.id.root_view);
        // Stays disabled until showPdf opens the document, so signing cannot start before mDoc and
        // mReaderView exist.
        btnSign.setEnabled(false);
        tvTitle.setText(getString(R.string.zsgs_docment_sign_title));
        ivBack.setOnClickListener(this);
        btnSign.setOnClickListener(this);

        Intent intent = getIntent();
        // Without an intent nothing is read and initDate is not called, so no PDF is loaded.
        if (intent != null) {
            server = intent.getStringExtra(STATE_SERVER);
            areaCode = intent.getStringExtra(STATE_AREA);
            sendMsgId = intent.getStringExtra(STATE_ID);
            name = intent.getStringExtra(STATE_NAME);
            cerNo = intent.getStringExtra(STATE_CERNO);
            cerType = intent.getStringExtra(STATE_CERTYPE);
            phone = intent.getStringExtra(STATE_PHONE);
            keyword = intent.getStringExtra(STATE_KEYWORD);
            signPages = intent.getStringExtra(STATE_SIGNPAGES);
            randomCode = intent.getStringExtra(STATE_RANDOM);
            // Loading starts only after the extras are read, because initDate builds the URL from
            // server, sendMsgId and randomCode.
            initDate();
        }
    }

    /**
     * Restoring runs initDate only when no load was started from the intent, so the PDF is then
     * fetched and downloaded anew rather than reused.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        server = savedInstanceState.getString(STATE_SERVER);
        sendMsgId = savedInstanceState.getString(STATE_ID);
        name = savedInstanceState.getString(STATE_NAME);
        cerNo = savedInstanceState.getString(STATE_CERNO);
        cerType = savedInstanceState.getString(STATE_CERTYPE);
        phone = savedInstanceState.getString(STATE_PHONE);
        areaCode = savedInstanceState.getString(STATE_AREA);
        keyword = savedInstanceState.getString(STATE_KEYWORD);
        signPages = savedInstanceState.getString(STATE_SIGNPAGES);
        randomCode = savedInstanceState.getString(STATE_RANDOM);
        if (pdfUrl == null) {
            initDate();
        }
    }


    private void initDate() {
        // The same three values (server, sendMsgId, randomCode) identify the document in the
        // version request, the coordinate request and the final upload.
        pdfUrl = server + "/getPdfView.action?sendMsgId=" + sendMsgId + "&randomCode=" + randomCode;
        picDir = getCacheDir().getPath() + "/zsgs/";// 签名图片存放目录路径
        dialog = new LoadingDialog(this, "加载中");
        dialog.show();
        // The version is fetched before the download and kept in pdfVersion, which submitPdf later
        // sends with the signed file; a failure here finishes with result -2.
        NewCommonUtil.getInstance().getPdfVersion(server, sendMsgId, randomCode, new MessageCallback<PdfInfoBean, String>() {
            @Override
            public void success(PdfInfoBean data) {
                // Appending an empty string turns the returned version into text, so 5 becomes
                // "5".
                pdfVersion = data.getVersion() + "";
                downLoadPdf();
            }

            @Override
            public void fail(String errorCode) {
                closeDialog();
                setFailResult(errorCode);
            }
        });
    }

    private void downLoadPdf() {
        LogUtil.e("下载地址：" + pdfUrl);
        // The download name is the current time in milliseconds, so each load saves under a new
        // name.
        AppUtils.getInstance().downLoadFile(System.currentTimeMillis() + "",
                pdfUrl, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Code 0 means finished, with the file path in the "path" entry; 1 is
                        // progress and only logged; 2 is failure, which toasts and finishes
                        // without setting a result, so the caller sees RESULT_CANCELED.
                        switch (msg.what) {
                            case 0:
                                closeDialog();
                                path = msg.getData().getString("path");
                                LogUtil.e("PDF下载到：" + path);
                                showPdf();
                                break;
                            case 1:
                                LogUtil.e("下载进度：" + msg.getData().getString("progress"));
                                break;
                            case 2:
                                closeDialog();
                                ToastUtil.getInstance().showMsg("获取PDF失败，请稍后再试");
                                finish();
                                break;
                        }
                    }
                });
    }

    private void showPdf() {
        mDoc = new SPDocument();
        // A return of 0 counts as success; any other value shows a centered error text and leaves
        // the sign button disabled.
        if (mDoc.open(path) == 0) {
            try {
                // The size is taken before any signing so checkXinAnSignUseful can tell whether
                // signing wrote data into the file.
                pdfLengthStart = new File(path).length();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mReaderView = new SPReaderViews(this, mDoc);
            mReaderView.mToolbarVisible = false;
            mView = mReaderView.showDocument();
            ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The reader fills rootView and opens on page index 0, the first page; only then is
            // signing enabled.
            rootView.addView(mReaderView, param);
            mView.goToPage(0);
            btnSign.setEnabled(true);
        } else {
            TextView tv = new TextView(XinanSignActivity.this);
            tv.setText("文件打开失败");
            addContentView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            tv.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onClick(View v) {
        // Any view other than the back arrow is treated as the sign button, since only these two
        // get this listener.
        if (ivBack.getId() == v.getId()) {
            setCancelResult();
        } else {
            dialog = new LoadingDialog(XinanSignActivity.this, "处理中");
            dialog.show();
            // The loading dialog is shown before the permission request and is closed by whichever
            // branch ends the chain.
            Acp.getInstance(XinanSignActivity.this).request(new AcpOptions.Builder()
                            .setPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE)
                            .build(),
                    new AcpListener() {
                        @Override
                        public void onGranted() {
                            // Two server checks run in series, the certificate query and then the
                            // authentication status. Failure of either closes the dialog and
                            // starts real-name certification with AUTH_CODE, whose outcome returns
                            // in onActivityResult.
                            XinAnUtil.getInstance().queryXinAnCer(XinanSignActivity.this, name, cerNo, new MessageCallback<String, String>() {
                                @Override
                                public void success(String data) {
                                    NewCommonUtil.getInstance().authStatus(server, name, cerNo, new MessageCallback<String, String>() {
                                        @Override
                                        public void success(String data) {
                                            // With the "xinAn_msg" preference set, an SMS code is
                                            // checked first; the authStatus data replaces phone
                                            // only when the stored phone fails isPhone.
                                            if (SystemUtil.getSharedBoolean("xinAn_msg", false)) {
                                                LogUtil.e("签名前验证手机号");
                                                if (!BaseUtil.getInstance().isPhone(phone)) {
                                                    phone = data;
                                                }
                                                signPrepare();
                                            } else {
                                                xinanSign();
                                            }
                                        }

                                        @Override
                                        public void fail(String errorCode) {
                                            closeDialog();
                                            CommonUtil.getInstance().startToRealCertifyCheck(XinanSignActivity.this, cerNo,
                                                    name, phone, areaCode, cerType, AUTH_CODE);
                                        }
                                    });
                                }

                                @Override
                                public void fail(String errorCode) {
                                    closeDialog();
                                    CommonUtil.getInstance().startToRealCertifyCheck(XinanSignActivity.this, cerNo,
                                            name, phone, areaCode, cerType, AUTH_CODE);
                                }
                            });
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                            // Denied permissions only toast and re-enable the button, leaving the
                            // activity open.
                            signFial("必要权限被拒绝，请开启应用权限后再试");
                        }
                    });
        }
    }

    private void signPrepare() {
        closeDialog();
        CommonUtil.getInstance().sendMessagePhone(phone, null, null, null, null,
                new MessageCallback<String, String>() {
                    @Override
                    public void success(String data) {
                        closeDialog();
                        // substring(7) keeps the characters after the seventh, so an 11-digit
                        // number shows its last four.
                        ToastUtil.getInstance().showMsg("短信已发送至尾号为："
                                + (phone.substring(7)) + "的手机上");
                        // Only a confirmed code goes on to xinanSign; a failure at either SMS step
                        // goes to signFial so the user can retry.
                        NewCommonUtil.getInstance().checkPhoneCode(
                                XinanSignActivity.this,
                                server,
                                phone,
                                new MessageCallback<String, String>() {
                                    @Override
                                    public void success(String data) {
                                        xinanSign();
                                    }

                                    @Override
                                    public void fail(String errorCode) {
                                        signFial(errorCode);
                                    }
                                });
                    }

                    @Override
                    public void fail(String errorCode) {
                        signFial(errorCode);
                    }
                });
    }

    private void xinanSign() {
        closeDialog();
        oneToMorePlace = SystemUtil.getSharedBoolean("signOneToMore", false);
        // Keyword mode skips the coordinate request, because the reader locates the keyword itself
        // when building the digest.
        if (oneToMorePlace) {
            getSignPic();
        } else {
            dialog = new LoadingDialog(XinanSignActivity.this, "签名坐标获取中");
            dialog.show();
            // Coordinates and page come back as strings and are parsed only later, in the
            // certificate callback.
            XinanSignUtil.getUtil().getSignCoord(server, signPages, sendMsgId, randomCode, new MessageCallback<SignCoordBean, String>() {
                @Override
                public void success(SignCoordBean data) {
                    closeDialog();
                    x0 = data.getX0();
                    y0 = data.getY0();
                    x1 = data.getX1();
                    y1 = data.getY1();
                    pageIndex = data.getPageNum();
                    getSignPic();
                }

                @Override
                public void fail(String errorCode) {
                    closeDialog();
                    signFial("签名位置获取失败");
                }
            });
        }
    }

    private void getSignPic() {
        // With the "handWrite" preference set, the picture comes from WriteSignPicActivity and
        // signing resumes in onActivityResult; otherwise a picture is generated from cerNo and
        // name under picDir.
        if (SystemUtil.getSharedBoolean("handWrite", false)) {
            Intent intent = new Intent(this, WriteSignPicActivity.class);
            startActivityForResult(intent, 888);
        } else {
            dialog = new LoadingDialog(XinanSignActivity.this, "签名中");
            dialog.show();
            SignUtils.getInstance(this).createSignPic(AppUtils.getInstance().getAppserver(areaCode),
                    picDir, cerNo, name, new MessageCallback<String, String>() {
                        @Override
                        public void success(String fileName) {
                            // picPath must be set before allocateSignJob, because the certificate
                            // callback passes it to the digest call.
                            picPath = picDir + File.separator + fileName;
                            allocateSignJob();
                        }

                        @Override
                        public void fail(String errorCode) {
                            closeDialog();
                            signFial(errorCode);
                        }
                    });
        }
    }

    /**
     * 调用签名SDK进行PDF签名
     */
    private void allocateSignJob() {
        LogUtil.e("申请证书的appid：" + this.getPackageName());

        // The device id and app key identify this client to the SDK factory; the certificate
        // request answers later in the five-argument resultCallback.
        String imei = BaseUtil.getInstance().getDeviceId();
        sdkInstance = ClientSDKFactory.INSTANCE.createClientSDKInstance(this,
                Constant.XINAN_APPKEY, imei, SoftKeySuppliers.ZY);
        sdkInstance.getCertNoPage(cerNo, 2, this);
    }

    // 获取证书结果
    @Override
    public void resultCallback(String interfaceId, String transactionId, String resultCode,
                               String resultDescription, String result) {
        LogUtil.e("接口标识: " + interfaceId + "，事物标识：" + transactionId
                + "，结果码：" + resultCode + "，结果描述：" + resultDescription + "，结果：" + result);
        if (XINAN_SUCCESS_CODE.equals(resultCode)) {
            closeDialog();
            // The same result string is used twice: getCertInfo reads certificate details from it,
            // and Base64 decoding gives the raw certificate bytes for the digest.
            String certInfo = sdkInstance.getCertInfo(result, 0xF);
            byte[] certData = Base64.decode(result, Base64.DEFAULT);
            if (oneToMorePlace) {// 一处标签多处盖章
                // In keyword mode the reader finds keyword in the document and builds the digest
                // for that spot, with picPath as the stamp image.
                String resultInfo = mReaderView.getDocumentDigestByTextAndImage(
                        certData, certInfo, keyword, false, false, 60, 40, picPath);
                String digest = null;
                try {
                    JSONObject jsonObject = new JSONObject(resultInfo);
                    digest = jsonObject.optString("digest");
                    fieldName = jsonObject.optString("fieldname");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // An empty digest means the keyword was not found; only a toast is shown and the
                // SDK is not called.
                if (digest == null || digest.isEmpty()) {
                    ToastUtil.getInstance().showMsg("PDF签名关键字丢失");
                } else {
                    // A new timestamp is stored in dateString just before the call, so the
                    // signature callback can match it.
                    Date date = new Date();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                    dateString = sdf.format(date);
                    getSignInfo(dateString, digest);
                }
            } else {// 表格一处盖章
                float[] rect = new float[4];
                mDoc.getPageBounds(Integer.parseInt(pageIndex) - 1, SPBoxEnum.MEDIA);
                // rect holds the server coordinates in the order x0, y0, x1, y1 and is placed on
                // the zero-based page; a non-numeric value throws NumberFormatException here.
                rect[0] = Float.parseFloat(x0);
                rect[1] = Float.parseFloat(y0);
                rect[2] = Float.parseFloat(x1);
                rect[3] = Float.parseFloat(y1);
                String resultInfo = mReaderView.getDocumentDigest(
                        picPath, certData, certInfo, Integer.parseInt(pageIndex) - 1, rect);
                String digest = null;
                try {
                    JSONObject jsonObject = new JSONObject(resultInfo);
                    digest = jsonObject.optString("digest");
                    fieldName = jsonObject.optString("fieldname");
                    // getJSONArray throws if "childs" is missing, but digest and fieldName are
                    // already set by then, so the catch only skips the child names.
                    JSONArray childs = jsonObject.getJSONArray("childs");
                    if (childs != null) {
                        for (int i = 0; i < childs.length(); i++) {
                            mChildSigName.add(childs.getString(i));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Date date = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                dateString = sdf.format(date);
                getSignInfo(dateString, digest);
            }
        } else {
            // A non-success code passes the raw result text to signFial as the toast message.
            signFial(result);
        }
    }

    /**
     * 签名摘要获取签名值
     *
     * @param transactionNumber 流水号
     * @param digest            摘要数据
     */
    private void getSignInfo(String transactionNumber, String digest) {
        // The SDK's own loading page is turned off before the signing request.
        sdkInstance.isShowLoadingPage(false);
        sdkInstance.signDataWithPage(transactionNumber, digest, this);
    }

    // 获取签名结果
    @Override
    public void resultCallback(String interfaceId, String transactionId, String resultCode,
                               String resultDescription, String result, String fixedResult,
                               String pkcs10) {
        if (XINAN_SUCCESS_CODE.equals(resultCode)) {
            // A result whose transaction id differs from the latest dateString is rejected, so an
            // answer to an older request cannot sign the document.
            if (transactionId.equals(dateString)) {
                // fixedResult is Base64 text; its decoded bytes go into the field prepared by the
                // digest call, which is why fieldName must not change in between.
                mReaderView.signDocument(fieldName, Base64.decode(fixedResult, Base64.DEFAULT));
                closeDialog();
                checkXinAnSignUseful();// 验证签章并同步签名文件
            } else {
                setFailResult("签名失败：签名时间异常");
            }
        } else {
            if (BIR_CODE.equals(resultCode)) {
                // This local NotifyDialog hides the dialog field, so closeDialog does not touch
                // it; each of its buttons decides the next step.
                NotifyDialog dialog = new NotifyDialog(this, false, getString(R.string.zombieCertMsg));
                dialog.setCancelText("取消");
                dialog.setOkText("重新申请");
                dialog.show();
                dialog.setLister(new NotifyDialog.onLister() {
                    @Override
                    public void cancel() {
                        setFailResult("签名失败：证书被锁定，请24小时后再试！");
                    }

                    @Override
                    public void affirm() {
                        // Re-application runs real-name certification again; success there applies
                        // for a new certificate and restarts signing.
                        CommonUtil.getInstance().startToRealCertifyCheck(XinanSignActivity.this, cerNo,
                                name, phone, areaCode, cerType, AUTH_CODE);
                    }
                });
            } else {
                setFailResult("签名失败：" + resultDescription);
            }
        }
    }

    /**
     * 验证电子签章的合法性
     */
    private void checkXinAnSignUseful() {
        // The parent field and every child field must all verify; one failing child makes the
        // whole check fail.
        boolean result = mReaderView.verifySignature(fieldName, true);
        boolean result2 = true;
        if (mChildSigName != null) {
            for (int x = 0; x < mChildSigName.size(); x++) {
                boolean childResult = mReaderView.verifySignature(mChildSigName.get(x), true);
                if (!childResult) {
                    result2 = false;
                }
            }
            mChildSigName.clear();
        }
        if (result && result2) {
            try {
                long pdfLengthEnd = new File(path).length();
                LogUtil.e(String.format("签名前PDF大小：%s，签名后PDF大小：%s",
                        pdfLengthStart, pdfLengthEnd));
                // Signing must have grown the file on disk; a 120000-byte download still at 120000
                // bytes afterwards ends with the merge failure result.
                if (pdfLengthEnd > pdfLengthStart) {
                    dialog = new LoadingDialog(XinanSignActivity.this, "文件同步中");
                    dialog.show();
                    // The signed file is uploaded with the version read before the download and
                    // the literal "3"; only a successful upload returns RESULT_OK.
                    NewCommonUtil.getInstance().submitPdf(this, server, path, sendMsgId,
                            randomCode, pdfVersion, "3", new MessageCallback<String, String>() {
                                @Override
                                public void success(String data) {
                                    setSuccessResult();
                                }

                                @Override
                                public void fail(String errorCode) {
                                    setFailResult("签名失败：签名文件同步失败");
                                }
                            });
                } else {
                    setFailResult("签名失败：PDF合成失败");
                }
            } catch (Exception e) {
                // An exception here is only printed, so no result is set and the activity stays
                // open.
                e.printStackTrace();
            }
        } else {
            setFailResult("签名失败：签章验证失效");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Successful certification applies for a certificate and then resumes at xinanSign; every
        // other code ends in signFial, with 198 taking its message from the "msg" extra when
        // present.
        if (requestCode == AUTH_CODE) {
            switch (resultCode) {
                case 199:// 认证成功
                    XinanSignUtil.getUtil().applyXinAnCert(this, name, cerNo, phone, new MessageCallback<String, String>() {
                        @Override
                        public void success(String data) {
                            xinanSign();
                        }

                        @Override
                        public void fail(String errorCode) {
                            signFial(errorCode);
                        }
                    });
                    break;
                case 198:// 认证失败
                    String message = null;
                    if (data != null) {
                        message = data.getStringExtra("msg");
                    }
                    signFial(message == null ? "认证失败" : message);
                    break;
                case 197:// 认证取消
                    signFial("认证取消");
                    break;
                default:
                    signFial("认证失败，未知异常");
                    break;
            }
        } else if (requestCode == HAND_REQUEST_CODE) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // A handwriting result must carry "picPath"; it replaces any earlier picture
                    // before the certificate request.
                    if (data != null) {
                        picPath = data.getStringExtra("picPath");
                        allocateSignJob();
                    } else {
                        signFial("生成签名图片失败");
                    }
                    break;
                case Activity.RESULT_CANCELED:
                    signFial("操作取消");
                    break;
                default:
                    signFial("生成签名图片失败");
                    break;
            }
        }
    }

    /**
     * Only the dialog currently stored in the field is cancelled; one replaced by a newer
     * assignment can no longer be reached here.
     */
    private void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * Recoverable failure: a toast and a re-enabled button, with the activity left open for
     * another attempt.
     */
    private void signFial(String msg) {
        closeDialog();
        ToastUtil.getInstance().showMsg(msg);
        btnSign.setEnabled(true);
    }

    private void setSuccessResult() {
        closeDialog();
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void setCancelResult() {
        closeDialog();
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Final failure: the caller gets result code -2 with the reason in the "msg" extra, the same
     * key this activity reads from the certification result.
     */
    private void setFailResult(String failMsg) {
        closeDialog();
        Intent data = new Intent();
        data.putExtra("msg", failMsg);
        setResult(-2, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SDK exists only after allocateSignJob has run, hence the null check.
        if (sdkInstance != null) {
            sdkInstance.release();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the same ten values that initView reads; the download path, coordinates and other
        // progress are not saved.
        outState.putString(STATE_SERVER, server);
        outState.putString(STATE_ID, sendMsgId);
        outState.putString(STATE_NAME, name);
        outState.putString(STATE_CERNO, cerNo);
        outState.putString(STATE_CERTYPE, cerType);
        outState.putString(STATE_PHONE, phone);
        outState.putString(STATE_AREA, areaCode);
        outState.putString(STATE_KEYWORD, keyword);
        outState.putString(STATE_SIGNPAGES, signPages);
        outState.putString(STATE_RANDOM, randomCode);
    }
}
