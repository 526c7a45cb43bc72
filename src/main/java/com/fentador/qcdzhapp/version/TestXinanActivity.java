/*
 * Opens a PDF from external storage in a reader view and signs it through steps chained by
 * callbacks. The sign button queries a certificate for the user, then creates a signature picture,
 * then asks the signing SDK for the certificate. The five-argument resultCallback computes the
 * document digest with that picture and certificate and requests a signature over it; the
 * seven-argument one writes the returned signature into the field the digest step named.
 * sdkInstance, signPicName and fieldName are filled by earlier steps and read by later ones, so
 * the steps must run in this order.
 */
package com.fentador.qcdzhapp.version;

import android.os.Environment;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seldebex.hnxacasdk.ClientSDKBase;
import com.seldebex.hnxacasdk.ClientSDKFactory;
import com.seldebex.hnxacasdk.enums.SoftKeySuppliers;
import com.seldebex.hnxacasdk.interfaces.ClientCertOperateCallback;
import com.seldebex.hnxacasdk.interfaces.ClientCertSignCallback;
import com.sydanor.pdf.SPReaderViews;
import com.sydanor.pdf.core.SPDocument;
import com.sydanor.pdf.viewer.SPView;
import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.bean.Constant;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.old.SignUtils;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.utils.XinAnUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class TestXinanActivity extends BaseActivity implements View.OnClickListener, ClientCertOperateCallback, ClientCertSignCallback {

    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.btn_sign)
    Button signButton;
    /**
     * mReaderView and mView exist only when the document opened with result 0.
     */
    private SPReaderViews mReaderView;
    private SPDocument mDoc;
    private SPView mView;
    /**
     * Created only when the document opened, in the same branch that sets the click listener, so
     * signing cannot start without a reader view and SDK instance.
     */
    private ClientSDKBase sdkInstance;
    private String pdfName = "0822173827副本2.pdf";
    //证书信息相关
    private String userName = "张三";
    private String userId = "110101199001011234";
    /**
     * Passed with the certificate id to the digest call.
     */
    private String key = "张三01011234";
    /**
     * Set by createSignPic's success and read when building signPath.
     */
    private String signPicName;
    /**
     * Taken from the digest result's "fieldname" and used by signDocument to place the signature.
     */
    private String fieldName;

    @Override
    protected int setViewId() {
        return R.layout.mobile_sign;
    }

    @Override
    protected void initView() {
        //create a SPReaderViews instance
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/zsgs");
         mDoc = new SPDocument();
        // open returns 0 on success; any other value shows only a centered failure message.
        long result = mDoc.open(file.getAbsolutePath() + "/" + pdfName);
        if (result == 0) {
            mReaderView = new SPReaderViews(this, mDoc);
            //hidden "Toolbar"
            mReaderView.mToolbarVisible = false;
            //display the document
            mView = mReaderView.showDocument();
            //set size of "SPReaderViews"
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            //add "SPReaderViews" instance to container
            container.addView(mReaderView, params);
            //go to First Page
            mView.goToPage(0);
            String deviceIds = BaseUtil.getInstance().getDeviceId();
            // The device id and app key identify this client to the signing SDK.
            sdkInstance = ClientSDKFactory.INSTANCE.createClientSDKInstance(this, Constant.AX_APPKEY, deviceIds, SoftKeySuppliers.ZY);

            signButton.setVisibility(View.VISIBLE);
            signButton.setOnClickListener(this);
        } else {
            //document open failed, display the reason
            TextView msg = new TextView(this);
            msg.setText("Document open failed.");
            addContentView(msg, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            msg.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onClick(View v) {
        //签名点击
        XinAnUtil.getInstance().queryXinAnCer(this, userName, userId, new MessageCallback<String, String>() {
            @Override
            public void success(String cer) {

                SignUtils.getInstance(TestXinanActivity.this).createSignPic(SystemUtil.getSharedString("serverUrl"),
                        Constant.SDPATH, userId, userName, new MessageCallback<String, String>() {
                            @Override
                            public void success(String signPicName) {
                                // Success can still deliver null, which is handled like a failure.
                                if (signPicName != null) {
                                    TestXinanActivity.this.signPicName = signPicName;
                                    // This activity is passed as the callback for the certificate
                                    // request.
                                    sdkInstance.getCertNoPage(userId, 2, TestXinanActivity.this);
                                } else {
                                    ToastUtil.getInstance().showMsg("获取签名文件失败");
                                }
                            }

                            @Override
                            public void fail(String s) {
                                ToastUtil.getInstance().showMsg("获取签名文件失败");
                            }
                        });
            }

            @Override
            public void fail(String s) {
                ToastUtil.getInstance().showMsg(s);
            }
        });
    }

    /**
     * 取得证书后计算PDF文档摘要，并对摘要发起签名
     * @param interFaceUid 接口标识
     * @param requestID 事物标识
     * @param ResultCode 结果码
     * @param Msg 结果描述
     * @param jobj 结果（Base64证书）
     */
    @Override
    public void resultCallback(@NotNull String interFaceUid, @NotNull String requestID, @NotNull String ResultCode, @NotNull String Msg, @NotNull String jobj) {
        String msg = "接口标识: " + interFaceUid + "，事物标识：" + requestID + "，结果码：" + ResultCode + "，结果描述：" + Msg + "，结果：" + jobj;
        LogUtil.e(msg);
        // Any result code other than "0" is shown as a toast and stops the flow.
        if (!"0".equals(ResultCode)) {
            ToastUtil.getInstance().showMsg(Msg);
            return;
        }
        String signPath = Constant.SDPATH + "/" + signPicName;
        String certID = sdkInstance.getCertInfo(jobj, 15);
        // jobj is Base64; the decoded bytes are the certificate handed to the digest call.
        byte[] certDate = android.util.Base64.decode(jobj, android.util.Base64.DEFAULT);
        // The call returns JSON from which "digest" and "fieldname" are read, with the signature
        // picture at signPath placed on the page.
        String resultInition = mReaderView.getDocumentDigestByTextAndImage(certDate, certID, key, false, false,60, 40, signPath);
        String digest = null;
        try {
            JSONObject obj = new JSONObject(resultInition);
            digest = obj.optString("digest");
            fieldName = obj.optString("fieldname");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // optString gives "" for a missing key and a parse failure leaves digest null, so both
        // cases are caught here before any signing request.
        if (digest == null || digest.isEmpty()) {
            ToastUtil.getInstance().showMsg("PDF签名关键字丢失");
            return;
        }
        Date date = new Date();
        // The request id is a 14-digit local timestamp down to the second.
        String requestId = new SimpleDateFormat("yyyyMMddHHmmss").format(date);
        // 针对文档内容进行签名
        sdkInstance.signDataWithPage(requestId, digest, this);
    }

    /**
     * 签名结果返回，成功时把签名值写入PDF
     */
    @Override
    public void resultCallback(@NotNull String interFaceUid, @NotNull String requestID, @NotNull String ResultCode, @NotNull String Msg, @NotNull String jobj, @NotNull String s1, @NotNull String s2) {
        LogUtil.e(interFaceUid + "___" + requestID + "___" + ResultCode + "___" + Msg + "___" + jobj + "___" + s1 + "___" + s2);
        // Only result code "0" acts; other codes are just logged. Hiding the button keeps the
        // document from being signed again from this screen.
        if ("0".equals(ResultCode)) {
            signButton.setVisibility(View.GONE);
            // s1 carries the Base64 signature, which is decoded and written into the field named
            // by the digest step.
            byte[] sign = android.util.Base64.decode(s1, android.util.Base64.DEFAULT);
            mReaderView.signDocument(fieldName, sign);
            ToastUtil.getInstance().showMsg("签名成功");
        }
    }


}
