/*
 * Downloads a generated PDF whose address is built from the "map" extra, shows it in an embedded
 * reader, and offers sign, submit, pre-submit and modify actions. initView picks which buttons are
 * visible from the tag, shared-preference flags and the applicant state. onResume disables every
 * action button and downloads the PDF again, and when submit is visible it also asks the server
 * whether submission is allowed. Submit is enabled only when both the server check (canSubmit) and
 * a successful open (pdfFlag) have succeeded; both paths call initSubmitStatus, so the order in
 * which they finish does not matter. Submission goes through SignPresent, and the public
 * submitSuccess, submitSuccessCheck and submitError methods close the loading dialog and report
 * the outcome.
 */
package com.obrilio.zsgs.sign.preview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydanor.pdf.SPReaderViews;
import com.sydanor.pdf.core.SPDocument;
import com.sydanor.pdf.viewer.SPView;
import com.tencent.smtt.sdk.TbsReaderView;
import com.obrilio.zsgs.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.bean.SignPerson;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.obrilio.zsgs.config.GsConfig;
import com.obrilio.zsgs.sign.dao.SignPresent;
import com.fentador.qcdzhapp.pdfsign.view.SignListActivity;
import com.fentador.qcdzhapp.pdfsign.view.SignView;
import com.obrilio.zsgs.utils.AppUtils;
import com.obrilio.zsgs.utils.CommonUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.weigt.LoadingDialog;
import com.fentador.qcdzhapp.weigt.NotifyDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PdfSignPreviewActivity extends BaseActivity
        implements SignView, TbsReaderView.ReaderCallback {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Approval type codes: 02, 03 and 04 each select a different pre-audit preference in
     * isPreEnable, and 05 triggers the free-period notice in submitSuccessCheck.
     */
    private final static String APPRTYPE03 = "03";
    private final static String APPRTYPE02 = "02";
    private final static String APPRTYPE05 = "05";
    private final static String APPRTYPE04 = "04";
    private final static String APPRTYPE00 = "00";
    private final static String SUCCESS_STR = "success";
    private final static String NULL_STR = "null";
    /**
     * Compared against the "state" entry of baseMap; pre-audit buttons are considered only in this
     * state.
     */
    private final static String PER_ENABLE_CODE = "02";     //申请实体可操作状态：绑定完成
    /**
     * The four allowReSub codes below are compared in initView: 7, 8, empty or "null" show only
     * the pre-submit button, 5 hides sign and submit, and 6 adds the modify button.
     */
    private final static String PRE_SHOW_ONLY_CODE = "5";   //预览提交
    private final static String PRE_SHOW_PRE_CODE1 = "7";   //预览提交
    private final static String PRE_SHOW_PRE_CODE2 = "8";   //预览提交
    private final static String PRE_SHOW_SIGN_MODIFY_CODE = "6";   //预览修改
    private static final String HALF_FLOW_TYPE = "01"; //一企一档

    /**
     * Request parameters from the "map" extra. They feed getPdfUrl, supply ids and state, and
     * supply homeUrl and regNo in successAndBack; the extra must be present, since initView calls
     * toString on it right away.
     */
    private HashMap<String, String> baseMap;

    @BindView(R.id.frame)
    FrameLayout frame;
    /**
     * Server side answer from canUpload; combined with pdfFlag in initSubmitStatus.
     */
    private boolean canSubmit = false;
    /**
     * True only while the current download opened as a readable document; reset at the start of
     * every download.
     */
    private boolean pdfFlag = false;
    private boolean refreshFlag;

    private SignPresent present;
    private String busiId; //申请业务ID
    private String pdfCode; //PDF编号,特定需求情况下有
    private String busiType; //业务流程代码
    /**
     * Parsed from the "signed" entry; 1 means a signed copy exists and must be deleted before
     * signing again. Stays 0 when the entry is missing or not a number.
     */
    private int signType;
    private TbsReaderView tbsView;
    // The document the reader shows; closed with its reader when the next download starts, and at destroy.
    private SPDocument document;
    /**
     * Shared by every loading dialog; each new dialog replaces the reference, so closeDialog only
     * dismisses the latest one.
     */
    private LoadingDialog dialog;
    private String localPath;
    /**
     * Address of the PDF being shown, also passed to the sign list; getHztzsPdf replaces it.
     */
    private String fullUrl;

    private static final String HZTZS_FLAG = "hztzs";
    private static final String ZZFL_FLAG = "zzfl";

    @BindView(R.id.btn_sign)
    Button btnSign;

    @BindView(R.id.btn_pre)
    Button btnPre;  //预览提交

    @BindView(R.id.view)
    View view;

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @BindView(R.id.btn_modify)
    Button btnModify;  //预览修改

    /**
     * Set when the sign list returns RESULT_OK. onActivityResult runs before onResume, so the
     * reload that follows keeps the sign button disabled.
     */
    private boolean zzflSignFlag = false;  //证照罚历，签名完成标识

    private String tag;
    private List<SignPerson.AllsignBean> signList;//签名页面数据

    /**
     * A "grade" equal to this value in the submit check blocks submission and only shows the
     * message.
     */
    private String forbidApplyType = "1";

    @Override
    protected int setViewId() {
        return R.layout.activity_pdf_sign_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // Unchecked cast; the sender must put a HashMap<String, String> under "map".
        baseMap = (HashMap<String, String>) getIntent().getSerializableExtra("map");
        LogUtil.e("i所有参数：" + baseMap.toString());
        fullUrl = getPdfUrl(baseMap);
        LogUtil.e("PDF地址:" + fullUrl);
        String temp = baseMap.get("signed");
        // A null or non-numeric "signed" value throws NumberFormatException, which is caught,
        // leaving signType at 0 (treated as not signed).
        try {
            signType = Integer.parseInt(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The business id may arrive as "id" or as "busiId"; "id" wins when both are set.
        busiId = baseMap.get("id");
        if (TextUtils.isEmpty(busiId)) {
            busiId = baseMap.get("busiId");
        }
        // The intent extra takes precedence and the map is the fallback; the same holds for tag
        // below, but there only null falls back, so an empty tag extra is kept.
        busiType = getIntent().getStringExtra("busiType");
        if (TextUtils.isEmpty(busiType)) {
            busiType = baseMap.get("busiType");
        }

        tag = getIntent().getStringExtra("tag");
        if (tag == null) {
            tag = baseMap.get("tag");
        }

        // pdfCode is only read for the zzfl tag; otherwise it stays null and is not passed to the
        // sign list.
        if (TextUtils.equals(tag, ZZFL_FLAG)) pdfCode = baseMap.get("pdfCode");

        present = new SignPresent(this);
        // Hiding submit here also stops onResume from calling canUpload.
        if (HZTZS_FLAG.equals(tag) || ZZFL_FLAG.equals(tag)) {
            btnSubmit.setVisibility(View.GONE);
        } else {
            btnSubmit.setVisibility(View.VISIBLE);
        }

        // Defaults to "02" when no flow type has been saved.
        String flowType = SystemUtil.getSharedString("flowType", "02");

        if (HALF_FLOW_TYPE.equals(flowType)) {  //1企1档本地查看，只能是【返回】按钮
            btnSign.setVisibility(View.GONE);
            tvTitle.setText("预览");

        } else {  //2证联办数据上传，提交新数据

            btnSign.setVisibility(View.VISIBLE);
            tvTitle.setText("预览签名");
        }
        // Both stay disabled until a download opens successfully; showPdf and initSubmitStatus
        // enable them.
        btnSign.setEnabled(false);
        btnSubmit.setEnabled(false);
        String prevState = baseMap.get("state");   //申请实体当前状态
        String allowReSub = baseMap.get("allowReSub");   //预览申请按钮控制

        // Example: with pre-audit on and state "02", allowReSub "8" hides sign and submit and
        // shows only pre-submit; "5" hides both and shows nothing extra; "6" shows modify next to
        // the buttons chosen above; any other value leaves them unchanged.
        if (isPreEnable() && PER_ENABLE_CODE.equals(prevState)) {  //开启预览审核功能
            if (TextUtils.isEmpty(allowReSub) || NULL_STR.equalsIgnoreCase(allowReSub)
                    || PRE_SHOW_PRE_CODE1.equals(allowReSub) || PRE_SHOW_PRE_CODE2.equals(allowReSub)) {   //预审功能-预览申请-按钮情况

                btnSign.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.GONE);
                btnPre.setVisibility(View.VISIBLE);

            } else if (PRE_SHOW_ONLY_CODE.equals(allowReSub)) {
                btnSign.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.GONE);

            } else if (PRE_SHOW_SIGN_MODIFY_CODE.equals(allowReSub)) {  //预览修改
                btnModify.setVisibility(View.VISIBLE);
            }

        }

    }

    private boolean isPreEnable() {    //获取预览审核功能配置信息
        boolean flag = false;
        // busiType must be non-null here, since a switch on a null String throws
        // NullPointerException. Any code other than 02, 03 or 04 returns false.
        switch (busiType) {
            case APPRTYPE02:  //设立
                flag = SystemUtil.getSharedBoolean("isPreAudit", false);
                break;

            case APPRTYPE03:  //变更
                flag = SystemUtil.getSharedBoolean("isPreAuditBG", false);
                break;

            case APPRTYPE04:  //注销
                flag = SystemUtil.getSharedBoolean("isPreAuditZX", false);
                break;
            default:

                break;
        }
        return flag;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every return to this screen, including from the sign list, disables the actions and
        // downloads the PDF again, so a newly signed copy is what gets shown.
        btnSign.setEnabled(false);
        btnSubmit.setEnabled(false);
        btnModify.setEnabled(false);
        btnPre.setEnabled(false);
        downLoadPdf(fullUrl);
        // The submission check only matters when the submit button can be seen.
        if (btnSubmit.getVisibility() == View.VISIBLE) {
            canUpload();
        }
    }


    public void showMsg(String msg) {
        ToastUtil.getInstance().showMsg(msg);
    }

    @SuppressLint("HandlerLeak")
    private void canUpload() {
        String uploadUrl = AppUtils.getInstance().getUrl("pdsftj");
        HashMap<String, String> params = new HashMap<>(2);
        params.put("id", busiId);
        params.put("token", SystemUtil.getSharedString("token"));
        // msg.what 1 carries the response text under "value"; any other code, or a body that is
        // not JSON, leaves submit disabled.
        AppUtils.getInstance().doVolley(uploadUrl, params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String value = msg.getData().getString("value");
                LogUtil.e("是否可提交：" + value);
                if (msg.what == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(value);
                        // A missing "success" field counts as false.
                        if (jsonObject.optBoolean("success", false)) {
                            canSubmit = true;
                        } else {
                            canSubmit = false;
                        }
                        // If the PDF is still downloading, pdfFlag is false and submit stays off
                        // until showPdf calls initSubmitStatus again.
                        initSubmitStatus();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        btnSubmit.setEnabled(false);
                    }
                } else {
                    btnSubmit.setEnabled(false);
                }
            }
        });
    }

    private void initSubmitStatus() {
        // Both conditions are required: the server allows submission and the document opened.
        if (canSubmit && pdfFlag) {
            btnSubmit.setEnabled(true);
        } else {
            btnSubmit.setEnabled(false);
        }
    }

    /**
     * Builds server URL + project name + uploadUrl, then a query from the other map entries in
     * HashMap order, skipping fileType, uploadUrl, fileName and homeUrl. Values are appended as
     * they are, without encoding.
     */
    private String getPdfUrl(HashMap<String, String> map) {
        StringBuilder sb = new StringBuilder();
        sb.append(SystemUtil.getSharedString("serverUrl") + Api.PROJECT_NAME + map.get("uploadUrl"));
        sb.append("?");
        List<String> keyList = new ArrayList<>(map.keySet());
        // Example: entries uploadUrl=/a then id=5 give "?id=5": uploadUrl is skipped at i=0, and
        // at i=1 the index equals size-1, so no "&" follows. The lines below then add
        // "&busiId=5&busiLink=01".
        for (int i = 0; i < map.size(); i++) {
            String key = keyList.get(i);
            if ("fileType".equals(key) || "uploadUrl".equals(key) || "fileName".equals(key) || "homeUrl".equals(key)) {
                continue;
            }
            sb.append(key).append("=").append(map.get(key));
            if (i != map.size() - 1) {
                sb.append("&");
            }
        }
        String id = map.get("id");
        if (!TextUtils.isEmpty(id)) {
            sb.append("&busiId=").append(id);
        }
        // busiLink defaults to 01 only when the map has none; an existing value was already added
        // by the loop.
        if (TextUtils.isEmpty(map.get("busiLink"))) {
            sb.append("&busiLink=").append("01");
        }
        return sb.toString();
    }

    @SuppressLint("HandlerLeak")
    private void downLoadPdf(String url) {
        // Clears the old reader view and closes the old document before the new file arrives, so a
        // failed download never leaves a stale document on screen or enabled.
        pdfFlag = false;
        frame.removeAllViews();
        if (document != null) document.close();
        LogUtil.e("原下载地址：" + url);
        dialog = new LoadingDialog(this, "加载中");
        dialog.show();
        // The file name is the current time in milliseconds, so each download gets a new name.
        // Handler codes: 0 finished with "path", 1 progress, 2 failure.
        AppUtils.getInstance().downLoadFile("" + System.currentTimeMillis(), url, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        PdfSignPreviewActivity.this.closeDialog();
                        try {
                            // A missing path throws here; the catch below swallows it, leaving the
                            // frame empty and pdfFlag false.
                            localPath = msg.getData().getString("path").toLowerCase();
                            showPdf(localPath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        String pro = msg.getData().getString("progress");
                        LogUtil.e("下载进度:" + pro);
                        break;
                    case 2:
                        PdfSignPreviewActivity.this.closeDialog();
                        TextView tv = new TextView(PdfSignPreviewActivity.this);
                        tv.setText("文件下载失败");
                        tv.setGravity(Gravity.CENTER);
                        frame.addView(tv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        pdfFlag = false;
                        break;
                }
            }
        });
    }

    private void showPdf(String path) {
        File file = new File(path);
        // File.length is 0 both for an empty file and for one that does not exist; both show the
        // empty-PDF text.
        if (file.length() == 0) {
            TextView tv = new TextView(PdfSignPreviewActivity.this);
            tv.setText(R.string.pdf_null);
            tv.setGravity(Gravity.CENTER);
            frame.addView(tv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            pdfFlag = false;
        } else {
            document = new SPDocument();
            // Per the existing comment, 0 means the document opened; any other result shows the
            // failure text.
            if (document.open(path) == 0) {  //返回0,打开正常
                SPReaderViews readerView = new SPReaderViews(this, document);
                // Hides the reader toolbar so only the pages and this screen's buttons show.
                readerView.mToolbarVisible = false;
                SPView pdf = readerView.showDocument();
                frame.addView(readerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                pdf.goToPage(0);

                if (zzflSignFlag) {  //证照罚历，已签名成功
                    btnSign.setEnabled(false);
                } else {
                    btnSign.setEnabled(true);
                }

                // Pre-submit and modify are enabled only when initView made them visible.
                if (btnPre.getVisibility() == View.VISIBLE) {
                    btnPre.setEnabled(true);
                }

                if (btnModify.getVisibility() == View.VISIBLE) {
                    btnModify.setEnabled(true);
                }

                pdfFlag = true;
            } else {
                TextView tv = new TextView(PdfSignPreviewActivity.this);
                frame.addView(tv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                tv.setGravity(Gravity.CENTER);
                tv.setText("文件预览失败，请稍后再试");
                pdfFlag = false;
            }
        }
        // Runs on every outcome so submit reflects the new pdfFlag together with canSubmit.
        initSubmitStatus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (tbsView != null) {
            // The reader is stopped and the frame cleared 500 ms after pausing, and only when
            // tbsView has been set.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tbsView.onStop();
                    frame.removeAllViews();
                }
            }, 500);
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_submit, R.id.btn_sign, R.id.btn_pre, R.id.btn_modify})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            // Back returns RESULT_OK without data, the same as the hardware back key in onKeyDown.
            setResult(RESULT_OK);
            finish();
        } else if (viewId == R.id.btn_sign) {   //签名按钮操作
            // A signed copy must be deleted before signing again: confirm, deleteSignedPdf, then
            // the sign list opens on success.
            if (signType == 1) {   //1：已签名,需要删除
                NotifyDialog dialog = new NotifyDialog(PdfSignPreviewActivity.this, false,
                        getResources().getString(R.string.signed_delete_notify));
                dialog.show();
                dialog.setLister(new NotifyDialog.onLister() {
                    @Override
                    public void affirm() {
                        deleteSignedPdf();
                    }

                    @Override
                    public void cancel() {

                    }
                });
            } else {
                startToSignList();
            }

        } else if (viewId == R.id.btn_submit) {  //最终提交按钮操作

            // contains is a substring test, so a stored value such as "02,03" matches busiType
            // "02".
            String noTitleType = SystemUtil.getSharedString("no_title_type");  //无需告知的提交类型代码

            boolean notTitleOperation = (noTitleType != null && noTitleType.contains(busiType)); //是无需提醒的业务，进行标识
            // Type 01 and listed types go through the server check; the others only show the
            // stored notice, if any, before submitting.
            if (TextUtils.equals(busiType, "01") || notTitleOperation) {
                checkAndSubmit();
            } else {
                String msStr = SystemUtil.getSharedString("pdf_submit_notify");  //提交业务告知
                if (TextUtils.isEmpty(msStr)) {
                    submit();
                } else {
                    NotifyDialog dialog = new NotifyDialog(PdfSignPreviewActivity.this, false,
                            msStr);
                    dialog.show();
                    dialog.setLister(new NotifyDialog.onLister() {
                        @Override
                        public void affirm() {
                            submit();
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                }
            }

        } else if (viewId == R.id.btn_pre) {  //预览提交
            dataPreSubmit();

        } else if (viewId == R.id.btn_modify) {  //预览修改
            dataModify();
        }
    }

    /**
     * 提交前再检查申请实体是否可提交
     */
    private void checkAndSubmit() {
        dialog = new LoadingDialog(PdfSignPreviewActivity.this, "处理中");
        dialog.show();
        HashMap<String, String> params = new HashMap<>(3);
        params.put("token", SystemUtil.getSharedString("token"));
        params.put("pdfSign", "true");
        params.put("busiId", busiId);
        String preUrl = AppUtils.getInstance().getUrl("appCheckSubmit");
        AppUtils.getInstance().doVolley(preUrl, params, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Closes the loading dialog first so it disappears on every outcome.
                PdfSignPreviewActivity.this.closeDialog();
                String value = msg.getData().getString("value");
                LogUtil.e(String.format("提交检查返回结棍：%s", value));
                if (msg.what == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(value);
                        boolean isSuccess = jsonObject.optBoolean("success", false);
                        String msg1 = null;
                        String msg2 = null;
                        // Success confirms with submitPrompt. On failure, grade "1" (also the
                        // default when grade is absent) shows the message with no way to submit,
                        // while any other grade asks for confirmation and still allows submitting.
                        // Example: {"success":false,"grade":"2","msg":"x"} shows "x", and affirm
                        // submits.
                        if (isSuccess) {
                            msg1 = jsonObject.optString("submitPrompt", "提交申请后将不能再修改内容，你确认要提交吗？");
                        } else {
                            String grade = jsonObject.optString("grade", "1");
                            if (TextUtils.equals(grade, forbidApplyType)) {   //grade字段为“1”只能提示，不能提交申请
                                msg2 = jsonObject.optString("msg", "提交信息有误，请联系管理员");
                            } else {
                                msg1 = jsonObject.optString("msg", "提交申请后将不能再修改内容，你确认要提交吗？");
                            }
                        }

                        if (!TextUtils.isEmpty(msg1)) {
                            // The server marks line breaks with <br/>; they become newlines for
                            // the dialog.
                            String msgStr = msg1.replace("<br/>", "\n");
                            NotifyDialog dialog1 = new NotifyDialog(PdfSignPreviewActivity.this, false, msgStr);
                            dialog1.show();
                            dialog1.setLister(new NotifyDialog.onLister() {
                                @Override
                                public void affirm() {
                                    submit();
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                        } else if (!TextUtils.isEmpty(msg2)) {  //提示信息
                            NotifyDialog dialog1 = new NotifyDialog(PdfSignPreviewActivity.this, true, msg2);
                            dialog1.show();
                            dialog1.setLister(new NotifyDialog.onLister() {
                                @Override
                                public void affirm() {

                                }

                                @Override
                                public void cancel() {

                                }
                            });
                        } else {
                            // Reached when both messages are empty, e.g. success with
                            // "submitPrompt":"", so the submission goes ahead with no
                            // confirmation.
                            submit();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.getInstance().showMsg("提交检查数据错误");
                    }
                } else {
                    ToastUtil.getInstance().showMsg("提交检查数据失败");
                }
                // Returning true marks the message as handled by this callback.
                return true;
            }
        }));
    }

    /**
     * 业务数据修改，送状态返回数据录入整改
     */
    private void dataModify() {
        dialog = new LoadingDialog(PdfSignPreviewActivity.this, "处理中");
        dialog.show();
        String url = AppUtils.getInstance().getUrl("returnToModify");
        HashMap<String, String> map = new HashMap<>(3);
        map.put("busiId", busiId);
        map.put("entUser", SystemUtil.getSharedString("user"));
        map.put("token", SystemUtil.getSharedString("token"));

        // The logged copy drops the token; the request itself still sends it.
        HashMap<String, String> logMap = new HashMap<>(map);
        logMap.remove("token");
        LogUtil.e("申请数据修改值地址：" + url + "，参数:" + logMap.toString());
        AppUtils.getInstance().doVolley(url, map, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                PdfSignPreviewActivity.this.closeDialog();
                String value = msg.getData().getString("value");
                LogUtil.e(String.format("修改数据状态返回值：%s", value));
                if (msg.what == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(value);
                        boolean isSuccess = jsonObject.optBoolean("success", false);
                        // On success the screen finishes through submitSuccess with no message.
                        if (isSuccess) {
                            submitSuccess(null);
                        } else {
                            String msg1 = jsonObject.optString("msg", "状态修改失败");
                            ToastUtil.getInstance().showMsg(msg1);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.getInstance().showMsg("状态修改失败，数据异常");
                    }

                } else {
                    // A failed request shows its "value" text when there is one, otherwise a fixed
                    // message; dataPreSubmit handles failures the same way.
                    if (TextUtils.isEmpty(value)) {
                        value = "状态修改失败";
                    }
                    ToastUtil.getInstance().showMsg(value);
                }
                return true;
            }
        }));
    }

    /**
     * 预览提交
     */
    private void dataPreSubmit() {
        dialog = new LoadingDialog(PdfSignPreviewActivity.this, "处理中");
        dialog.show();

        String url = AppUtils.getInstance().getUrl("preSubmit");
        HashMap<String, String> map = new HashMap<>(3);
        map.put("busiId", busiId);
        map.put("entUser", SystemUtil.getSharedString("user"));
        map.put("token", SystemUtil.getSharedString("token"));
        HashMap<String, String> logMap = new HashMap<>(map);
        logMap.remove("token");
        LogUtil.e(String.format("预审核请求参数：%s", logMap.toString()));
        AppUtils.getInstance().doVolley(url, map, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                PdfSignPreviewActivity.this.closeDialog();
                String value = msg.getData().getString("value");
                LogUtil.e(String.format("材料预审核提交返回值：%s", value));
                if (msg.what == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(value);
                        boolean isSuccess = jsonObject.optBoolean("success", false);
                        if (isSuccess) {
                            // Pre-submit success also leaves the screen, via submitSuccess with a
                            // success message.
                            submitSuccess(getString(R.string.data_submit_success));
                        } else {
                            String msg1 = jsonObject.optString("msg", "提交失败");
                            ToastUtil.getInstance().showMsg(msg1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.getInstance().showMsg("提交失败，数据异常");
                    }
                } else {
                    if (TextUtils.isEmpty(value)) {
                        value = "提交失败";
                    }
                    ToastUtil.getInstance().showMsg(value);
                }
                return true;
            }
        }));
    }

    private void submit() {
        dialog = new LoadingDialog(PdfSignPreviewActivity.this, "提交中...");
        dialog.show();
        // The "提交中..." dialog stays up until submitSuccess, submitSuccessCheck or submitError
        // closes it.
        present.submit(busiId, busiType);
    }

    private void deleteSignedPdf() {
        dialog = new LoadingDialog(PdfSignPreviewActivity.this, "处理中");
        dialog.show();
        // Deletes the signed copy for this area, business and pdfCode; on success the sign list
        // opens so the user can sign again, and on failure the error text is shown.
        CommonUtil.getInstance().deleteSignedGzs(GsConfig.AREA, busiId, pdfCode, new MessageCallback<String, String>() {
            @Override
            public void success(String success) {
                PdfSignPreviewActivity.this.closeDialog();
                startToSignList();
            }

            @Override
            public void fail(String error) {
                PdfSignPreviewActivity.this.closeDialog();
                ToastUtil.getInstance().showMsg(error);
            }
        });
    }

    private void startToSignList() {
        Intent intent = new Intent(PdfSignPreviewActivity.this, SignListActivity.class);
        intent.putExtra("busiId", busiId);
        // The sign list gets the same URL this screen downloads, so both refer to the same
        // document.
        intent.putExtra("pdfUrl", fullUrl);
        intent.putExtra("busiType", busiType);
        if (tag != null) {
            intent.putExtra("tag", tag);
        }
        if (pdfCode != null) {
            intent.putExtra("pdfCode", pdfCode);
        }
        // Request code 0 is what onActivityResult matches on.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                // Result code 99 only sets refreshFlag; other codes change nothing here.
                zzflSignFlag = true;
            } else if (resultCode == 99) {
                refreshFlag = false;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }



    @Override
    public void onCallBackAction(Integer integer, Object o, Object o2) {

    }

    /**
     * Closes the dialog, shows the message and leaves with RESULT_OK through successAndBack.
     */
    public void submitSuccess(String message) {
        closeDialog();
        ToastUtil.getInstance().showMsg(message);
        successAndBack();
    }

    public void submitSuccessCheck(String value) {
        closeDialog();
        // Any type other than 01 finishes right away. For 01, the response is parsed, and apprType
        // 05 with a non-empty keepEndDate shows the free-period notice followed by that date
        // before leaving.
        if (!TextUtils.equals(busiType, "01")) {  //一企一档，需要获取一下过期时间
            ToastUtil.getInstance().showMsg(R.string.submit_success);
            successAndBack();
        } else {
            try {
                JSONObject jsonObject = new JSONObject(value);
                String apprType = jsonObject.optString("apprType");
                String dueTime = jsonObject.optString("keepEndDate");
                String notifyStr = null;
                if (TextUtils.equals(apprType, APPRTYPE05) && !TextUtils.isEmpty(dueTime)) {
                    notifyStr = getString(R.string.mc_notify_free) + dueTime;  //一企一档免费期告知
                }

                if (TextUtils.isEmpty(notifyStr)) {

                    ToastUtil.getInstance().showMsg(R.string.submit_success);
                    successAndBack();
                } else {
                    NotifyDialog dialog = new NotifyDialog(PdfSignPreviewActivity.this, true, notifyStr);
                    dialog.show();
                    // Both dialog buttons leave the screen, since the submission has already
                    // succeeded.
                    dialog.setLister(new NotifyDialog.onLister() {
                        @Override
                        public void affirm() {
                            successAndBack();
                        }

                        @Override
                        public void cancel() {
                            successAndBack();
                        }

                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.getInstance().showMsg(R.string.submit_success);
                successAndBack();
            }
        }
    }

    private void successAndBack() {
        Intent intent = new Intent();
        String homeUrl = baseMap.get("homeUrl");
        String regNo = baseMap.get("regNo");
        // Without homeUrl the caller gets tag "index", the type and id, and regNo ("0" when
        // absent); with homeUrl it gets only that URL under "url".
        if (TextUtils.isEmpty(homeUrl)) {
            intent.putExtra("tag", "index");
            intent.putExtra("busiType", busiType);
            intent.putExtra("busiId", busiId);
            intent.putExtra("regNo", regNo == null ? "0" : regNo);
        } else {
            intent.putExtra("url", homeUrl);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Switches the screen to the hztzs document: disables signing, hides submit and reloads. The
     * query holds hztzs and id in HashMap order, then busiId and busiLink=01.
     */
    private void getHztzsPdf() {
        btnSign.setEnabled(false);
        btnSubmit.setVisibility(View.GONE);
        // Setting the tag sends hztzs to the sign list if it is opened afterwards.
        tag = HZTZS_FLAG;
        HashMap<String, String> params = new HashMap<>(3);
        params.put("uploadUrl", "/signatureArea/previewPdf.action");
        params.put("hztzs", "hztzs");
        params.put("id", busiId);
        fullUrl = getPdfUrl(params);
        downLoadPdf(fullUrl);
    }

    public void submitError(String message) {
        closeDialog();
        // Replaces the server's "刷新页面" wording with "返回重新预览" and turns <br/> into newlines before
        // showing the error.
        ToastUtil.getInstance().showMsg("提交失败：" + message.replace("刷新页面", "返回重新预览").replace("<br/>", "\n"));
    }

    private String parseFormat(String url) {
        // Returns the text after the last dot, e.g. "a/b.pdf" gives "pdf"; with no dot,
        // lastIndexOf is -1 and the whole string is returned.
        return url.substring(url.lastIndexOf(".") + 1);
    }

    private String parseName(String url) {
        String fileName = null;

        try {
            // Returns the text after the last slash, e.g. "h/x.pdf" gives "x.pdf"; an empty
            // result, as for a URL ending in "/", is replaced below by the current time.
            fileName = url.substring(url.lastIndexOf("/") + 1);
        } catch (Throwable e) {
            if (TextUtils.isEmpty(fileName)) {
                fileName = String.valueOf(System.currentTimeMillis());
            }

            throw e;
        }

        if (TextUtils.isEmpty(fileName)) {
            fileName = String.valueOf(System.currentTimeMillis());
        }

        return fileName;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handled like the back icon so the caller always receives RESULT_OK.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter and the open document; the old document was already closed when
        // each new download began.
        if (present != null) {
            present.destroy();
        }
        if (document != null) document.close();
        super.onDestroy();
    }

    private void closeDialog() {
        // Only dismisses the dialog the field currently refers to, and only if it is still
        // showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
