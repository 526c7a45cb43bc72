/*
 * Shows a PDF from the zsgs folder on external storage and signs it with a certificate through the
 * client SDK when the button is pressed. The seal image comes first, either generated by SignUtils
 * or drawn on the hand-write screen. The SDK then returns the certificate, a digest is built at a
 * text keyword or at fixed coordinates, and the digest is sent with a timestamp for signing. The
 * signed data is written into the digest's field and verified, and the activity finishes with 999
 * on success or 998 with a message. A locked certificate leads through a real-name check and a new
 * certificate application back to the certificate step.
 */
package com.fentador.qcdzhapp.old;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.fentador.qcdzhapp.callback.CheckRealCallBack;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.config.Config;
import com.fentador.qcdzhapp.pdfsign.view.HandWriteActivity;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.CommonUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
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

public class MobileSignAty extends BaseActivity implements View.OnClickListener, ClientCertOperateCallback, ClientCertSignCallback {
    private static final String GET_CA_TYPE="0";
    /**
     * Request code for the hand-write screen; onActivityResult matches it to read the drawn
     * image's name.
     */
    private static final int HAND_REQUEST_CODE=888;
    @BindView(R.id.btn_sign)
    Button signButton;
    private SPDocument mDoc;
    private SPReaderViews mReaderView;
    private SPView mView;
    private String pdfName;
    @BindView(R.id.container)
    FrameLayout container;
    private String token;
    /**
     * Passed to getCertNoPage along with userId.
     */
    private int signType=2;//签名类型，2 为信安
    private LoadingDialog dialog;
    private ClientSDKBase sdkInstance; //签名的sdk实例
    private String userId;
    /**
     * Names of extra signature fields that the keyword digest reports under "childs";
     * checkXinAnSignUseful verifies each one and then clears the list.
     */
    private List<String> mChildSigName=new ArrayList<>();
    private String userName;
    private String mBusinessNo;
    private String signPositionx0;
    private String signPositionx1;
    private String signPositiony0;
    private String signPositiony1;
    private String signModel;
    private String busiType;
    private String phone;
    private boolean oneToMorePlace;//是否按关键字在多个位置盖章
    private String baseId,baseName;
    /**
     * Timestamp sent with the digest to signDataWithPage; the signing callback must return exactly
     * this value or signing fails.
     */
    private String dateString;
    /**
     * Signature field named by the digest JSON; signDocument writes into it and verifySignature
     * checks it.
     */
    private String fieldName;
    private String signPicName;
    /**
     * Full path of the opened PDF, read again after signing to get the new file size.
     */
    private String pdfPath;
    /**
     * One-based page number from the intent, default 1; coordinate mode subtracts 1 before passing
     * it to the reader.
     */
    private int pageIndex;
    private String hztzs;//为 hztzs 或 zzfl 时按固定关键字盖章

    /**
     * Shared "one_xinAn" flag; together with the stored "xinAn_yet" user it decides which id the
     * SDK instance is created for.
     */
    private boolean oneXinan;

    /**
     * Compared in checkXinAnSignUseful, where a signed file must be strictly larger than this.
     */
    private long pdfLengthStart=0;//签字之前大小
    /**
     * Result code from the hand-write screen that onActivityResult reports as a failed image
     * generation.
     */
    private static final int SAVE_FAILED=1;
    @Override
    protected int setViewId() {
        return R.layout.mobile_sign;
    }

    @Override
    protected void initView() {
        Intent intent=getIntent();
        pdfName=intent.getStringExtra("pdfName");
        userId=intent.getStringExtra("userId");
        userName=intent.getStringExtra("userName");
        mBusinessNo=intent.getStringExtra("busiId");
        busiType=intent.getStringExtra("busiType");
        hztzs=intent.getStringExtra("hztzs");
        signModel=intent.getStringExtra("signModel");
        signPicName=intent.getStringExtra("signPicName");
        pageIndex=intent.getIntExtra("pageIndex",1);
        signPositionx0=intent.getStringExtra("x0");
        signPositiony0=intent.getStringExtra("y0");
        signPositionx1=intent.getStringExtra("x1");
        signPositiony1=intent.getStringExtra("y1");
        baseId=intent.getStringExtra("baseId");
        baseName=intent.getStringExtra("baseName");
        // Reads the token extra only when hztzs is "hztzs"; the same condition decides at the end
        // whether the token is returned to the caller.
        if (!"".equals(token)&&"hztzs".equals(hztzs)){
            token=intent.getStringExtra("token");
        }
        // Creates the zsgs folder on external storage if it is missing; pdfName names a file
        // inside it.
        File file=new File(Environment.getExternalStorageDirectory().getPath()+"/zsgs");
        if(!file.exists()){
            file.mkdirs();
        }
        pdfPath=file.getAbsolutePath()+"/"+pdfName;
        LogUtil.e("获取的位置："+file.getAbsolutePath()+"/"+pdfName);
        oneXinan= SystemUtil.getSharedBoolean("one_xinAn",false);
        mDoc=new SPDocument();
        // open returns 0 on success; only then are the reader, the SDK instance and the sign
        // button set up, otherwise an error text is added over the content.
        if(mDoc.open(file.getAbsolutePath()+"/"+pdfName)==0){
            try {
                try {
                    pdfLengthStart=new File(pdfPath).length();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mReaderView=new SPReaderViews(this,mDoc);
                mReaderView.mToolbarVisible=false;
                mView=mReaderView.showDocument();
                ViewGroup.LayoutParams vlp=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                container.addView(mReaderView,vlp);
                mView.goToPage(0);
                // These shared flags are read only when the file opened; otherwise keyword mode
                // and hand-writing stay off unless hztzs forces keyword mode below.
                oneToMorePlace= SystemUtil.getSharedBoolean("signOneToMore",false);
                handWrite= SystemUtil.getSharedBoolean("handWrite",false);
                String  xinAn_yet=SystemUtil.getSharedString("xinAn_yet");
                boolean isXinAn=false;
                // isXinAn is true only when the stored xinAn_yet value is non-empty and equals
                // this userId.
                if (!TextUtils.isEmpty(xinAn_yet)&&TextUtils.equals(xinAn_yet,userId)){
                    isXinAn=true;
                }
                // With the one-person-one-certificate flag on and this user not marked, the SDK
                // instance is created for the device id; otherwise it is created for userId.
                if (oneXinan&&!isXinAn){//一人一证
                    String phone=BaseUtil.getInstance().getDeviceId();
                    sdkInstance= ClientSDKFactory.INSTANCE.createClientSDKInstance(this, Constant.AX_APPKEY,phone,SoftKeySuppliers.ZY);
                }else {
                    sdkInstance= ClientSDKFactory.INSTANCE.createClientSDKInstance(this, Constant.AX_APPKEY,userId, SoftKeySuppliers.ZY);
                }

                signButton.setVisibility(View.VISIBLE);
                signButton.setOnClickListener(this);
            } catch (Exception e) {
                e.printStackTrace();
                TextView textView=new TextView(this);
                textView.setText(getResources().getString(R.string.open_file_fail));
                ViewGroup.LayoutParams lp=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                addContentView(textView,lp);
                textView.setGravity(Gravity.CENTER);
            }
        }else {
            TextView textView=new TextView(this);
            textView.setText(getResources().getString(R.string.open_file_fail));
            ViewGroup.LayoutParams lp=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addContentView(textView,lp);
            textView.setGravity(Gravity.CENTER);
        }
        // Runs whether or not the file opened and overrides the signOneToMore preference, so these
        // two hztzs values always sign by keyword.
        if (TextUtils.equals(hztzs,"zzfl")||TextUtils.equals(hztzs,"hztzs")){
            oneToMorePlace=true;
        }
    }

    @Override
    public void onClick(View view) {
        startSign();
    }

    /**
     * Without hand-writing, SignUtils builds the seal image under Constant.SDPATH from the server
     * URL, user id and name, and the callback stores its name; with hand-writing the name arrives
     * in onActivityResult. In both paths startSignImpl runs only after signPicName is set.
     */
    private void startSign() {
        //非手写签名时 去获取电子印章图片
        if (!handWrite) {
            SignUtils.getInstance(this).createSignPic(SystemUtil.getSharedString("serverUrl"), Constant.SDPATH, userId, userName, new MessageCallback<String, String>() {
                @Override
                public void success(String picName) {
                    if (picName != null) {
                        signPicName = picName;
                        startSignImpl();
                    } else {
                        ToastUtil.getInstance().showMsg("获取签名文件失败");
                    }
                }

                @Override
                public void fail(String o) {
                    ToastUtil.getInstance().showMsg("获取签名文件失败");
                }
            });
        }else {
            //启动手写签名页面
            Intent intent=new Intent(this, HandWriteActivity.class);
            startActivityForResult(intent,HAND_REQUEST_CODE);
        }
    }

    private boolean handWrite;

    /**
     * Handles the hand-write screen, whose OK result carries picName, and the real-name check
     * started with request code 199, where result 199 carries the phone for a new certificate and
     * 197 means cancelled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case HAND_REQUEST_CODE:
                if (resultCode==RESULT_OK){
                    signPicName=data.getStringExtra("picName");
                    startSignImpl();
                }else if(resultCode==SAVE_FAILED){
                    ToastUtil.getInstance().showMsg("生成图片失败");
                }else {
                    ToastUtil.getInstance().showMsg("操作取消");
                }
                break;
            case 199:
                if (resultCode == 199) {
                    phone=data.getStringExtra("phone");
                    applyXinAnCert();
                } else if (resultCode == 197) {
                    ToastUtil.getInstance().showMsg("实名认证取消");
                } else {
                    // data may be null when the check screen returns without an intent; the
                    // default message is used then.
                    String msg = data == null || data.getStringExtra("msg") == null ? "实名认证失败" : data.getStringExtra("msg");
                    ToastUtil.getInstance().showMsg(msg);
                }
                break;
        }
    }

    /**
     * Shows a PIN dialog for applying a new certificate after a passed real-name check; on success
     * signing restarts from the certificate step.
     */
    private void applyXinAnCert() {//信安申请证书
        View dialogView = View.inflate(this, R.layout.item_apply_cer, null);
        AlertDialog alertDialog = new AlertDialog.Builder(this).setView(dialogView).create();
        alertDialog.show();//展示
        int screenWidth = BaseUtil.getInstance().getScreenWidth(this);
        WindowManager.LayoutParams LayoutParams = alertDialog.getWindow().getAttributes();
        // Width is four fifths of the screen, e.g. a 1080 px screen gives 864 px, applied to the
        // window after show().
        LayoutParams.width = (screenWidth * 4 / 5);
        alertDialog.getWindow().setAttributes(LayoutParams);
        TextView name_Tv = dialogView.findViewById(R.id.tv_name);
        TextView cer_Tv = dialogView.findViewById(R.id.tv_cer);
        name_Tv.setText(userName);
        cer_Tv.setText(userId);
        Button button = dialogView.findViewById(R.id.btn_submit);
        EditText et1 = dialogView.findViewById(R.id.et_pin1);
        EditText et2 = dialogView.findViewById(R.id.et_pin2);
        // A phone that BaseUtil does not accept is replaced by "13" followed by the result of
        // getRandomInt(9).
        if (!BaseUtil.getInstance().isPhone(phone)) {
            phone = "13" + BaseUtil.getInstance().getRandomInt(9);
        }
        // Copies the phone into a local, so the click handler sends the value fixed when the
        // dialog opened.
        String mPhone = phone;
        //获取点击事件
        button.setOnClickListener(v -> {
            if (et1.getText().toString().trim().length() != 6 && et2.getText().toString().trim().length() != 6) {
                ToastUtil.getInstance().showMsg("pin码长度只能为6位");
                return;
            }
            // Both PIN entries must match; the trimmed second entry is the PIN passed to
            // applyCerNoPage.
            if (!et1.getText().toString().trim().equals(et2.getText().toString().trim())) {
                ToastUtil.getInstance().showMsg("对不起，您两次输入的 pin码不一致");
                return;
            }
            alertDialog.cancel();
            dialog = new LoadingDialog(this, "证书申请中");
            dialog.show();
            // Success closes the loading dialog and retries signing with the new certificate.
            XinAnUtil.getInstance().applyCerNoPage(this, userName, userId, mPhone, et2.getText().toString().trim(), new MessageCallback<String, String>() {
                @Override
                public void success(String s) {
                    closeDialog();
                    startSignImpl();
                }

                @Override
                public void fail(String msg) {
                    // On failure the loading dialog is closed.
                    closeDialog();
                    ToastUtil.getInstance().showMsg(msg);
                }
            });

        });
    }

    /**
     * Asks the SDK for the user's certificate; the answer arrives in the five-argument
     * resultCallback.
     */
    private void startSignImpl() {
        sdkInstance.getCertNoPage(userId, signType, this);
    }

    /**
     * Answer to getCertNoPage. With resultCode "0", result is decoded from Base64 into the
     * certificate bytes and getCertInfo supplies signCertSN; both go into the digest, which is
     * built by keyword or by coordinates and then sent on by getSignInfo. Any other code only
     * shows resultMsg.
     */
    @Override
    public void resultCallback(String interfaceId, String transactionId, String resultCode, String resultMsg, String result) {
        LogUtil.e("接口标识: " + interfaceId + "，事物标识：" + transactionId + "，结果码：" + resultCode
                + "，结果描述：" + resultMsg + "，结果：" + result);
        if ("0".equals(resultCode)) {
            String signCertSN = sdkInstance.getCertInfo(result, 15);
            String digest = null;
            byte[] bytes = Base64.decode(result, Base64.DEFAULT);
            if (oneToMorePlace || TextUtils.equals(hztzs,"zzfl")) {//按关键字定位盖章
                String baseKey = null;
                if (baseId.equalsIgnoreCase(userId)) {
                    // The keyword is the first two characters of signCertSN plus the last eight of
                    // the id, each padded with underscores: signCertSN "7" and userId "u42" give
                    // "7_" + "_____u42" = "7______u42".
                    String id = "________" + userId;
                    baseKey = (signCertSN + "__").substring(0, 2) + id.substring(id.length() - 8, id.length());
                } else {
                    // When signing for another base, the first two characters of baseName replace
                    // the certificate part, and the same padding rule applies to baseId.
                    String id = "________" + baseId;
                    baseKey = (baseName + "__").substring(0, 2) + id.substring(id.length() - 8, id.length());
                }
                LogUtil.e("关键字：" + baseKey);
                String extractKey = baseKey;
                if (TextUtils.equals(hztzs,"zzfl")||TextUtils.equals(hztzs,"hztzs")){//zzfl 与 hztzs 使用同一关键字
                    extractKey = "qmwz";
                }
                String signImageUrl = Constant.SDPATH + "/" + signPicName;
                String documentDigestByTextAndImage;
                try {
                    // An exception here is treated like an empty result, so both stop signing with
                    // the missing-keyword message.
                    documentDigestByTextAndImage = mReaderView.getDocumentDigestByTextAndImage(bytes, signCertSN, extractKey, false, false, 60, 40, signImageUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                    documentDigestByTextAndImage = null;
                }
                if (TextUtils.isEmpty(documentDigestByTextAndImage)) {
                    ToastUtil.getInstance().showMsg("PDF签名关键字缺失");
                    return;
                }
                try {
                    JSONObject digestArray = new JSONObject(documentDigestByTextAndImage);
                    digest = digestArray.optString("digest");
                    fieldName = digestArray.optString("fieldname");
                    // getJSONArray throws when "childs" is absent; digest and fieldName are
                    // already read by then, so signing continues with no extra fields.
                    JSONArray childs = digestArray.getJSONArray("childs");
                    if (childs != null) {
                        for (int i = 0; i < childs.length(); i++) {
                            mChildSigName.add(childs.getString(i));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(digest)) {
                    // The 14-digit yyyyMMddHHmmss local time is kept in dateString so the signing
                    // callback can be matched against it.
                    Date date = new Date();
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                    dateString = format.format(date);
                    getSignInfo(dateString, digest);
                }else {
                    ToastUtil.getInstance().showMsg("PDF签名关键字丢失");
                }
                return;
            } else {//按坐标盖章
                float[] positinss = new float[4];
                // Coordinate mode needs the x0, y0, x1 and y1 extras as numeric strings;
                // Float.parseFloat throws on null or non-numeric values.
                positinss[0] = Float.parseFloat(signPositionx0);
                positinss[1] = Float.parseFloat(signPositiony0);
                positinss[2] = Float.parseFloat(signPositionx1);
                positinss[3] = Float.parseFloat(signPositiony1);
                LogUtil.e("--------签名坐标:pageIndex:" + (pageIndex - 1) + positinss[0] + ":" + positinss[1] + ":" + positinss[2] + ":" + positinss[3]);
                String signImageUrl = Constant.SDPATH + "/" + signPicName;
                // pageIndex is one-based, so page 3 is passed as index 2; the JSON reply supplies
                // digest and fieldname.
                String json = mReaderView.getDocumentDigest(signImageUrl, bytes, signCertSN, pageIndex - 1, positinss);
                try {
                    JSONObject jsonObject =
                            new JSONObject(json);
                    digest = jsonObject.optString("digest");
                    fieldName=jsonObject.optString("fieldname");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Date date = new Date();
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");

                dateString = format.format(date);
                getSignInfo(dateString, digest);
            }
        } else {
            ToastUtil.getInstance().showMsg(resultMsg);
        }
    }

    /**
     * Sends the digest with its timestamp for signing; the reply comes to the seven-argument
     * resultCallback.
     */
    private void getSignInfo(String timestamp, String digest) {
        sdkInstance.signDataWithPage(timestamp, digest, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // sdkInstance stays null when the PDF failed to open, so release is called only when it
        // exists.
        if (sdkInstance != null) {
            sdkInstance.release();
        }
    }

    /**
     * Closes any loading dialog, shows msg when it is not null, and finishes without setting a
     * result.
     */
    private void sendMessageToClient(String msg) {
        closeDialog();
        if (msg != null) {
            ToastUtil.getInstance().showMsg(msg);
        }
        finish();
    }

    /**
     * Does nothing when no loading dialog was created or it is already hidden.
     */
    public void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Records the failure with type "3" for this business and base, then returns result 998 with
     * msg and finishes.
     */
    private void signFail(String msg){
        closeDialog();
        CommonUtil.getInstance().addSignErrorInfo( mBusinessNo,"3", baseName, baseId, msg);
        Intent intent=new Intent();
        intent.putExtra("msg",msg);
        setResult(998,intent);
        finish();
    }

    /**
     * Answer to signDataWithPage. Code "0" with the same timestamp writes the Base64-decoded
     * signature into fieldName and verifies it; "8242" is handled as a locked certificate; any
     * other code fails with resultMsg.
     */
    @Override
    public void resultCallback(String interfaceId, String timeStamp, String resultCode, String resultMsg, String certData, String sign, String jsonAlgo) {
        if ("0".equals(resultCode)) {
            if (timeStamp.equals(dateString)) {
                //代签写的日期与本地的日期是一致的
                byte[] signData = Base64.decode(sign, Base64.DEFAULT);
                mReaderView.signDocument(fieldName, signData);
                checkXinAnSignUseful();//验证信安签名是否有效
            } else {
                signFail("签名失败：签名时间异常");
            }
        }else if("8242".equals(resultCode)) {
            CommonUtil.getInstance().addSignErrorInfo( mBusinessNo,"3", baseName, baseId, "密码输入错误次数过多，证书被锁定");
            // The dialog lets the user give up, which fails with a retry-later message, or reapply
            // through the real-name check.
            NotifyDialog notifyDialog = new NotifyDialog(this, false,getString(R.string.zombieCertMsg));
            notifyDialog.setCancelText("取消");
            notifyDialog.setOkText("重新申请");
            notifyDialog.show();
            notifyDialog.setLister(new NotifyDialog.onLister() {
                @Override
                public void cancel() {
                    signFail("签名失败：证书被锁定，请24小时后再试！");
                }

                @Override
                public void affirm() {
                    checkUserInfo();//实名认证 签名申请
                }
            });
        }else {
            signFail("签名失败："+resultMsg);
        }
    }

    /**
     * Verifies the main field and then each child field, stopping at the first invalid one;
     * success also requires the PDF to be larger than before signing.
     */
    private void checkXinAnSignUseful() {
        //验证整体签名是否有效
        boolean isSignEffective=mReaderView.verifySignature(fieldName, true);
        boolean isAllSignEffective=true;
        if (mChildSigName!=null){//有同时在多个地方盖章
            for (int i=0;i<mChildSigName.size();i++){
                boolean signIsEffect = mReaderView.verifySignature(mChildSigName.get(i), true);
                if (!signIsEffect){
                    isAllSignEffective=false;
                    break;
                }
            }
            // Cleared after checking so a later signing attempt does not verify these names again.
            mChildSigName.clear();
        }
        LogUtil.e(String.format("整体校验结果：%s，所有位置校验：%s",isSignEffective,isAllSignEffective));
        if (isSignEffective&&isAllSignEffective){//签章有效
            //文件变大说明签章已写入，返回结果并退出界面
            try {
                long length = new File(pdfPath).length();
                // For example, 200000 bytes before and 215000 after counts as written; an equal
                // size fails with the synthesis message.
                if (length>pdfLengthStart){
                    // Result 999 echoes the request extras back to the caller.
                    Intent intent=new Intent();
                    intent.putExtra("pdfName",pdfName);
                    intent.putExtra("busiId",mBusinessNo);
                    intent.putExtra("busiType",busiType);
                    intent.putExtra("userId",userId);
                    intent.putExtra("hztzs",hztzs);
                    intent.putExtra("signModel",signModel);
                    intent.putExtra("pageIndex",pageIndex);
                    intent.putExtra("x0",signPositionx0);
                    intent.putExtra("y0",signPositiony0);
                    intent.putExtra("x1",signPositionx1);
                    intent.putExtra("y1",signPositiony1);
                    if (!"".equals(token)&&"hztzs".equals(hztzs)){
                        intent.putExtra("token",token);
                    }
                    setResult(999,intent);
                    finish();
                }else {
                    signFail("签名失败：签章合成失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
                signFail("签名失败：文件获取失败");
            }
        }else {//签章无效
            signFail("签名失败：签章验证失败");
        }
    }

    /**
     * Runs the real-name lookup behind a loading dialog; success and failure both open the check
     * screen with request code 199, passing checkInfo on success and an empty string on failure.
     */
    private void checkUserInfo() {
        dialog = new LoadingDialog(this, "处理中");
        dialog.show();
        CommonUtil.getInstance().isCheckReal(Config.AREA, userName, userId, new CheckRealCallBack() {
            @Override
            public void success(String checkInfo, long first) {
                closeDialog();
                CommonUtil.getInstance().startToRealCertifyCheck(MobileSignAty.this, userId, userName, checkInfo, Config.AREA, "", 199);
            }
            @Override
            public void fail(String msg) {
                closeDialog();
                CommonUtil.getInstance().startToRealCertifyCheck(MobileSignAty.this, userId, userName, "", Config.AREA, "", 199);
            }
        });
    }

}
