/*
 * Shows a PDF from the server and signs it with a BJCA certificate held on the device, then
 * reports the outcome to the calling screen through the activity result. At startup it reads
 * identity and server extras, asks the server for the PDF version, downloads the file through a
 * Handler and renders it; the sign button is enabled only once the file opens. A tap runs a chain
 * of callbacks: look up a local certificate id (msspId), check it against the device, fetch the
 * signing task id, sign through SignetCoreApi, then save the signature together with the PDF
 * version. If no valid certificate is found, real-name certification is launched, and
 * onActivityResult applies for or recovers a certificate before calling sign() again. Every stage
 * shares the msspId and dialog fields, and each stage replaces the dialog with a new one.
 */
package com.fentador.qcdzhapp.newsign.bjca;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.app.AppCompatActivity;

import cn.org.bjca.signet.component.core.activity.SignetCoreApi;
import cn.org.bjca.signet.component.core.bean.results.SignDataResult;
import cn.org.bjca.signet.component.core.callback.SignDataCallBack;
import cn.org.bjca.signet.component.core.enums.IdCardType;

import com.sydanor.pdf.SPReaderViews;
import com.sydanor.pdf.core.SPDocument;
import com.sydanor.pdf.viewer.SPView;
import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.bean.PdfInfoBean;
import com.fentador.qcdzhapp.bjca.BjcaConatnt;
import com.fentador.qcdzhapp.bjca.BjcaUtil;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.CommonUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.NewCommonUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.weigt.LoadingDialog;
import com.fentador.qcdzhapp.weigt.NotifyDialog;

public class BjcaSignActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code for the real-name certification screen; onActivityResult ignores results that
     * carry any other code.
     */
    private static final int AUTH_CODE = 20;
    /**
     * Bundle keys written by onSaveInstanceState and read back by onRestoreInstanceState under the
     * same names.
     */
    private static final String STATE_SERVER = "server";
    private static final String STATE_ID = "sendMsgId";
    private static final String STATE_NAME = "name";
    private static final String STATE_CERNO = "cerNo";
    private static final String STATE_CERTYPE = "cerType";
    private static final String STATE_PHONE = "phone";
    private static final String STATE_AREA = "areaCode";
    private static final String STATE_RANDOM = "randomCode";
    String name, cerNo, cerType, phone, areaCode;
    /**
     * Certificate id of the signer. It is set by queryBjca, applyBjcaCert or findbackBjca and read
     * by compareDevice, submitSignId and the save request.
     */
    String msspId;
    private SPDocument mDoc;
    private SPReaderViews mReaderView;
    private SPView mView;
    private String server, sendMsgId, randomCode;
    private String pdfUrl, path;
    /**
     * Version string fetched before the download and later sent to bjcaSignSave.action together
     * with the signature.
     */
    private String pdfVersion;
    //----------------Views--------------------
    private ImageView ivBack;
    private Button btnSign;
    /**
     * Holds only the most recently shown loading dialog, because each stage assigns a new one
     * here; closeDialog can close only this one.
     */
    private LoadingDialog dialog;
    private FrameLayout rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bjca);
        initView();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        TextView tvTitle = findViewById(R.id.tv_title);
        btnSign = findViewById(R.id.btn_sign);
        rootView = findViewById(R.id.root_view);
        // Signing stays disabled until showPdf has opened the document.
        btnSign.setEnabled(false);
        tvTitle.setText(getString(R.string.zsgs_docment_sign_title));
        ivBack.setOnClickListener(this);
        btnSign.setOnClickListener(this);
        Intent intent = getIntent();
        // Loading starts only when the launch intent is present, because every request needs
        // server, sendMsgId and randomCode.
        if (intent != null) {
            server = intent.getStringExtra("server");
            areaCode = intent.getStringExtra("areaCode");
            sendMsgId = intent.getStringExtra("sendMsgId");
            name = intent.getStringExtra("name");
            cerNo = intent.getStringExtra("cerNo");
            cerType = intent.getStringExtra("cerType");
            phone = intent.getStringExtra("phone");
            randomCode = intent.getStringExtra("randomCode");
            initDate();
        }
    }

    private void initDate() {
        // With server "S", sendMsgId "7" and randomCode "r", this gives
        // "S/getPdfView.action?sendMsgId=7&randomCode=r".
        pdfUrl = server + "/getPdfView.action?sendMsgId=" + sendMsgId + "&randomCode=" + randomCode;
        dialog = new LoadingDialog(this, "加载中");
        dialog.show();
        NewCommonUtil.getInstance().getPdfVersion(server, sendMsgId, randomCode, new MessageCallback<PdfInfoBean, String>() {
            @Override
            public void success(PdfInfoBean result) {
                // The version is turned into a string by appending "", so a version of 3 becomes
                // "3". The download starts only after the version is known, so pdfVersion is
                // always set before signing can begin.
                pdfVersion = result.getVersion() + "";
                downLoadPdf();
            }

            @Override
            public void fail(String msg) {
                // A failed version lookup ends the activity with result code -2 and the message. A
                // failed download, by contrast, only shows a toast and finishes.
                closeDialog();
                setFailResult(msg);
            }
        });

    }

    private void downLoadPdf() {
        // The current time in milliseconds serves as the file name, so each download gets its own
        // name. The Handler receives what 0 with a path when the download is done, what 1 with
        // progress text, and what 2 on failure.
        AppUtils.getInstance().downLoadFile(System.currentTimeMillis() + "", pdfUrl, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        closeDialog();
                        path = msg.getData().getString("path");
                        showPdf();
                        break;
                    case 1:
                        String progress = msg.getData().getString("progress");
                        LogUtil.e("下载进度：" + progress);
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

    /**
     * 显示PDF
     */
    private void showPdf() {
        mDoc = new SPDocument();
        // A return value of 0 means the file opened; any other value shows a centered error text,
        // and the sign button stays disabled.
        if (mDoc.open(path) == 0) {
            mReaderView = new SPReaderViews(BjcaSignActivity.this, mDoc);
            // The reader's own toolbar is hidden, so the activity's back and sign controls are the
            // only actions on screen.
            mReaderView.mToolbarVisible = false;
            mView = mReaderView.showDocument();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            rootView.addView(mReaderView, params);
            // Starts on the first page, index 0.
            mView.goToPage(0);
            btnSign.setEnabled(true);
        } else {
            TextView view = new TextView(this);
            view.setText("文件打开失败");
            addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            view.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onClick(View view) {
        if (ivBack.getId() == view.getId()) {
            setCancelResult();
        } else {
            // Disabling the button stops a second tap from starting a parallel chain. signFial
            // turns it back on when any later step fails.
            btnSign.setEnabled(false);
            dialog = new LoadingDialog(BjcaSignActivity.this, "证书查询中");
            dialog.show();
            BjcaUtil.Companion.getUtil().queryBjca(BjcaSignActivity.this, name, new MessageCallback<String, String>() {
                @Override
                public void success(String result) {
                    // The work is posted to the main thread because it touches views and dialogs.
                    runOnUiThread(() -> {
                        msspId = result;
                        compareDevice();
                    });
                }

                @Override
                public void fail(String msg) {
                    runOnUiThread(() -> {
                        closeDialog();
                        // The user can cancel, which ends the activity with RESULT_CANCELED, or
                        // confirm, which starts real-name certification and continues in
                        // onActivityResult.
                        NotifyDialog notifyDialog = new NotifyDialog(BjcaSignActivity.this, true, "本地未查询到有效证书，请申请证书");
                        notifyDialog.show();
                        notifyDialog.setLister(new NotifyDialog.onLister() {
                            @Override
                            public void cancel() {
                                setCancelResult();
                            }

                            @Override
                            public void affirm() {
                                CommonUtil.getInstance().startToRealCertifyCheck(BjcaSignActivity.this, cerNo, name, phone, areaCode, cerType, AUTH_CODE);
                            }
                        });
                    });

                }
            });
        }
    }

    /**
     * 比较证书有效性
     */
    final void compareDevice() {
        // The loading dialog opened by onClick stays visible until this check completes, and is
        // closed on both outcomes.
        BjcaUtil.Companion.getUtil().compareDeviceId(server, BjcaSignActivity.this, msspId, "", new MessageCallback<String, String>() {
            @Override
            public void success(String result) {
                closeDialog();
                // A certificate that passes the device check goes straight to signing; a failing
                // one gets the same certification offer as a missing one.
                sign();
            }

            @Override
            public void fail(String msg) {
                closeDialog();
                NotifyDialog notifyDialog = new NotifyDialog(BjcaSignActivity.this, true, "本地证书已经失效，请重新申请证书");
                notifyDialog.show();
                notifyDialog.setLister(new NotifyDialog.onLister() {
                    @Override
                    public void cancel() {
                        setCancelResult();
                    }

                    @Override
                    public void affirm() {
                        CommonUtil.getInstance().startToRealCertifyCheck(BjcaSignActivity.this, cerNo, name, phone, areaCode, cerType, AUTH_CODE);
                    }
                });
            }
        });
    }

    /**
     * 数字签名
     */
    private void sign() {
        dialog = new LoadingDialog(this, "处理中");
        dialog.show();
        //根据sendMsgId查询signGroupId(签名任务id)
        BjcaSignUtil.getUtil().getSignData(server, sendMsgId, randomCode, new MessageCallback<String, String>() {
            @Override
            public void success(String result) {
                LogUtil.e("签名编号docId:" + result);
                //提交签名
                submitSignId(result);
            }

            @Override
            public void fail(String msg) {
                //获取签名任务失败
                signFial(msg);
            }
        });
    }

    /**
     * 提交签名的docu
     */
    private void submitSignId(String docuId) {
        // SignDataCallBack carries the certificate id and the document id. The signing library
        // calls back onSignDataResult with a result that may be null.
        SignetCoreApi.useCoreFunc(new SignDataCallBack(this, msspId, docuId) {
            @Override
            public void onSignDataResult(SignDataResult result) {
                if (result == null) {
                    signFial("北京CA证书签名返回为空");
                } else {
                    // The constant's equals is called on the success code, so a null error code
                    // counts as failure and is not dereferenced.
                    if (BjcaConatnt.INSTANCE.getSUCCESS_CODE().equals(result.getErrCode())) {
                        // The signature is complete only after the server stores it along with the
                        // document id, msspId and pdfVersion; a signing result that is never saved
                        // ends in signFial.
                        BjcaSignUtil.getUtil().saveBjcaSignDate(server, sendMsgId, randomCode, docuId, msspId, pdfVersion, new MessageCallback<String, String>() {
                            @Override
                            public void success(String result) {
                                setSuccessResult();
                            }

                            @Override
                            public void fail(String msg) {
                                signFial(msg);
                            }
                        });
                    } else {
                        signFial(result.getErrMsg());
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AUTH_CODE) {
            String msg;
            switch (resultCode) {
                // 199, 197 and 198 are result codes set by the certification screen for success,
                // cancellation and failure.
                case 199://实名认证成功
                    String phone = null;
                    if (data != null) {
                        phone = data.getStringExtra("phone");
                    }
                    // The local phone shadows the field. The number returned by certification
                    // replaces the stored one only when it passes isPhone; otherwise the phone
                    // from the intent is kept.
                    if (BaseUtil.getInstance().isPhone(phone)) {
                        this.phone = phone;
                    }
                    BjcaUtil.Companion.getUtil().applyBjcaCert(server, BjcaSignActivity.this, name, cerNo, this.phone, "", new MessageCallback<String, String>() {
                        @Override
                        public void success(String result) {
                            msspId = result;
                            sign();
                        }

                        @Override
                        public void fail(String msg) {
                            // A message containing 找回 (recover) sends the user to certificate
                            // recovery instead of showing an error.
                            if (msg.contains("找回")) {
                                findbackAccount();
                            } else {
                                signFial(msg);
                            }
                        }
                    });
                    break;
                case 197://实名认证取消
                    signFial("认证取消");
                    break;
                case 198://实名认证失败
                    if (data != null) {
                        msg = data.getStringExtra("msg");
                    } else {
                        msg = null;
                    }
                    // With no data or no "msg" extra, this falls back to "认证失败".
                    signFial(msg == null ? "认证失败" : msg);
                    break;
                default:
                    signFial("认证失败，未知异常");
                    break;
            }
        }
    }

    /**
     * 实名认证人脸识别，失败，引导找回
     */
    private void findbackAccount() {
        // Cancelling fails with a toast but keeps the activity open. Confirming recovers the
        // certificate with IdCardType.SF and, once it succeeds, signs with the recovered msspId.
        NotifyDialog notifyDialog = new NotifyDialog(BjcaSignActivity.this, true, getString(R.string.zsgs_bjca_find));
        notifyDialog.show();
        notifyDialog.setLister(new NotifyDialog.onLister() {
            @Override
            public void cancel() {
                signFial("证书申请取消");
            }

            @Override
            public void affirm() {
                BjcaUtil.Companion.getUtil().findbackBjca(BjcaSignActivity.this, server, name, cerNo, IdCardType.SF, phone, new MessageCallback<String, String>() {
                    @Override
                    public void success(String result) {
                        msspId = result;
                        sign();
                    }

                    @Override
                    public void fail(String msg) {
                        signFial(msg);
                    }
                });
            }
        });
    }

    /**
     * Unlike setFailResult, this keeps the activity open and re-enables signing so the user can
     * tap again.
     */
    private void signFial(String msg) {
        closeDialog();
        ToastUtil.getInstance().showMsg(msg);
        btnSign.setEnabled(true);
    }

    /**
     * 设置签名成功
     */
    private void setSuccessResult() {
        closeDialog();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 设置签名取消
     */
    final void setCancelResult() {
        closeDialog();
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * 设置签名失败
     */
    private void setFailResult(String msg) {
        closeDialog();
        Intent intent = new Intent();
        intent.putExtra("msg", msg);
        // -2 is a custom result code, separate from RESULT_OK (-1) and RESULT_CANCELED (0); the
        // caller finds the reason under the "msg" extra.
        setResult(-2, intent);
        finish();
    }

    final void closeDialog() {
        // The null check covers calls made before any dialog was created, and the isShowing check
        // skips a dialog that is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads back the identity fields that onSaveInstanceState wrote, so the callbacks and
        // certification calls after recreation use the same signer.
        server = savedInstanceState.getString(STATE_SERVER);
        sendMsgId = savedInstanceState.getString(STATE_ID);
        name = savedInstanceState.getString(STATE_NAME);
        cerNo = savedInstanceState.getString(STATE_CERNO);
        cerType = savedInstanceState.getString(STATE_CERTYPE);
        phone = savedInstanceState.getString(STATE_PHONE);
        areaCode = savedInstanceState.getString(STATE_AREA);
        // Restoring starts the version lookup and download only if onCreate has not already started them.
        if (dialog == null) {
            initDate();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_SERVER, server);
        outState.putString(STATE_ID, sendMsgId);
        outState.putString(STATE_NAME, name);
        outState.putString(STATE_CERNO, cerNo);
        outState.putString(STATE_CERTYPE, cerType);
        outState.putString(STATE_PHONE, phone);
        outState.putString(STATE_AREA, areaCode);
    }
}
