/*
 * Shows a PDF described by the intent's "map" extra and drives the sign, submit, pre-audit and
 * modify actions for one business record. initView copies the map into fields and decides which
 * buttons are visible. Each onResume then disables sign and submit, downloads the file again and,
 * when submit is visible, asks the server whether the record may be submitted. Submit is enabled
 * only when both the server check (canSubmit) and the PDF load (pdfFlag) have succeeded, whichever
 * of the two answers last. Sign opens SignListActivity, after a confirmed deletion when the record
 * is already signed. Submit goes through SignPresent, while pre-audit and modify post directly and
 * end in submitSuccess, which finishes with a result Intent.
 */
package com.fentador.qcdzhapp.pdfsign.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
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
import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.bean.SignPerson;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.config.Config;
import com.fentador.qcdzhapp.pdfsign.dao.SignPresent;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.CommonUtil;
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

public class PdfSignPreviewActivity extends BaseActivity implements SignView, TbsReaderView.ReaderCallback {

    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_sign)
    Button btnSign;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.btn_modify)
    Button btnModify;
    @BindView(R.id.btn_pre)
    Button btnPre;

    /**
     * Download address built by getPdfUrl from the intent map; it is also handed to
     * SignListActivity as "pdfUrl".
     */
    private String fullUrl;
    private String busiId;
    private String busiType;
    /**
     * Presenter created in initView and bound to this activity; submit goes through it, and
     * onDestroy releases it.
     */
    private SignPresent present;
    private boolean refreshFlag;
    /**
     * Last answer of the "pdsftj" check; initSubmitStatus combines it with pdfFlag to enable
     * submit.
     */
    private boolean canSubmit = false;
    /**
     * True only after showPdf has opened the document with error code 0; every download start and
     * every failure path sets it back to false.
     */
    private boolean pdfFlag = false;
    /**
     * Holds the most recent loading dialog only; each action replaces it, and closeDialog
     * dismisses whichever is stored here.
     */
    private LoadingDialog dialog;
    // 已签名的Pdf
    private int signType;
    /**
     * Set once SignListActivity returns RESULT_OK; from then on showPdf keeps the sign button
     * disabled.
     */
    private boolean zzflSignFlag = false;
    private List<SignPerson.AllsignBean> signList;
    /**
     * Read from the map only when tag is "zzfl", so it stays null otherwise; it is sent to
     * deleteSignedGzs and to SignListActivity.
     */
    private String pdfCode;
    private String tag;
    private String localPath;
    private String state;
    private String allowReSub;
    private HashMap<String, String> baseMap;
    private TbsReaderView tbsView;
    // The document the reader shows; closed with its reader when the next download starts, and at destroy.
    private SPDocument doc;

    @Override
    protected int setViewId() {
        return R.layout.activity_pdf_sign_preview;
    }

    @Override
    public void onCallBackAction(Integer action, Object obj1, Object obj2) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initView() {
        // Precondition: the intent must carry a "map" extra of String pairs; without it the
        // toString call below throws.
        baseMap = (HashMap<String, String>) getIntent().getSerializableExtra("map");
        LogUtil.e("i所有参数：" + baseMap.toString());

        // Built before the button setup so onResume can start the download with it.
        fullUrl = getPdfUrl(baseMap);
        LogUtil.e("PDF地址:" + fullUrl);

        String signed = baseMap.get("signed");
        try {
            // Integer.parseInt throws on null or non-numeric text; the catch leaves signType at
            // its default of 0.
            signType = Integer.parseInt(signed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        busiId = baseMap.get("id");
        // The record id is taken from "id", falling back to "busiId" when "id" is empty.
        if (TextUtils.isEmpty(busiId)) {
            busiId = baseMap.get("busiId");
        }
        busiType = getIntent().getStringExtra("busiType");
        tag = getIntent().getStringExtra("tag");
        // The intent's own "tag" extra wins; the map's "tag" is used only when the extra is
        // absent.
        if (tag == null) {
            tag = baseMap.get("tag");
        }
        if (TextUtils.equals(tag, "zzfl")) {
            pdfCode = baseMap.get("pdfCode");
        }
        present = new SignPresent(this);
        if ("hztzs".equals(tag) || "zzfl".equals(tag)) {
            // 提交按钮不显示
            btnSubmit.setVisibility(View.GONE);
        } else {
            btnSubmit.setVisibility(View.VISIBLE);
        }

        // Flow type "01" hides signing and shows a plain preview title; an unset preference counts
        // as "02", which keeps signing.
        if ("01".equals(SystemUtil.getSharedString("flowType", "02"))) {
            btnSign.setVisibility(View.GONE);
            tvTitle.setText("预览");
        } else {
            btnSign.setVisibility(View.VISIBLE);
            tvTitle.setText("预览签名");
        }

        // Both stay disabled until showPdf and the canUpload answer enable them.
        btnSign.setEnabled(false);
        btnSubmit.setEnabled(false);
        // 处理预提交操作
        state = baseMap.get("state");
        allowReSub = baseMap.get("allowReSub");
        // Pre-audit rules apply only when the preference for this busiType is on and the record
        // state is "02"; any other allowReSub value leaves the visibility set above.
        boolean preEnable = isPreEnable();
        if (preEnable) {
            if ("02".equals(state)) {
                // An empty allowReSub, the literal text "null", "7" or "8" replaces sign and
                // submit with the pre-audit button alone.
                if (TextUtils.isEmpty(allowReSub) || "null".equalsIgnoreCase(allowReSub) || TextUtils.equals("7", allowReSub) || TextUtils.equals("8", allowReSub)) {
                    btnSign.setVisibility(View.GONE);
                    btnSubmit.setVisibility(View.GONE);
                    btnPre.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals("5", allowReSub)) {
                    btnSign.setVisibility(View.GONE);
                    btnSubmit.setVisibility(View.GONE);
                } else if (TextUtils.equals("6", allowReSub)) {
                    btnModify.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Maps busiType to its pre-audit preference: "02", "03" and "04" each read their own flag, and
     * any other type is false. busiType must be non-null, as a switch on a null String throws
     * NullPointerException.
     */
    private boolean isPreEnable() {
        switch (busiType) {
            case "02":
                return SystemUtil.getSharedBoolean("isPreAudit", false);
            case "03":
                return SystemUtil.getSharedBoolean("isPreAuditBG", false);
            case "04":
                return SystemUtil.getSharedBoolean("isPreAuditZX", false);
            default:
                return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads the PDF, so both buttons are disabled again until the new load and
        // the new server check finish.
        btnSign.setEnabled(false);
        btnSubmit.setEnabled(false);
        downLoadPdf(fullUrl);
        // The submit check is skipped when submit is hidden, because its answer would only affect
        // that button.
        if (btnSubmit.getVisibility() == View.VISIBLE) {
            canUpload();
        }
    }

    public void showMsg(String msg) {
        ToastUtil.getInstance().showMsg(msg);
    }

    /**
     * 判断数据是否可提交
     */
    @SuppressLint("HandlerLeak")
    private void canUpload() {
        // Posts the record id and token; a what of 1 carries the response text, and its "success"
        // field becomes canSubmit.
        String url = AppUtils.getInstance().getUrl("pdsftj");
        HashMap<String, String> map = new HashMap<>();
        map.put("id", busiId);
        map.put("token", SystemUtil.getSharedString("token"));
        AppUtils.getInstance().doVolley(url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String value = msg.getData().getString("value");
                LogUtil.e("是否可提交：" + value);
                if (msg.what == 1) {
                    try {
                        JSONObject object = new JSONObject(value);
                        canSubmit = object.optBoolean("success", false);
                        initSubmitStatus();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // An unreadable answer or a failed request disables submit and leaves
                        // canSubmit at its earlier value.
                        btnSubmit.setEnabled(false);
                    }
                } else {
                    btnSubmit.setEnabled(false);
                }
            }
        });
    }

    /**
     * 根据是否可提交及PDF加载结果 控制按钮提交点亮
     */
    private void initSubmitStatus() {
        // Called both from the canUpload answer and at the end of showPdf, so the later of the two
        // decides; for example a loaded PDF with no server answer yet gives true && false, and
        // submit stays off until the answer arrives.
        btnSubmit.setEnabled(canSubmit && pdfFlag);

    }

    /**
     * 拼接下载地址
     */
    private String getPdfUrl(HashMap<String, String> map) {
        StringBuilder sb = new StringBuilder();
        // The base is serverUrl + PROJECT_NAME + the map's uploadUrl; every other key except
        // fileType, uploadUrl, fileName and homeUrl is appended as key=value.
        sb.append(SystemUtil.getSharedString("serverUrl") + Api.PROJECT_NAME + map.get("uploadUrl"));
        sb.append("?");
        List<String> sortList = new ArrayList<>(map.keySet());
        // Keys come in HashMap iteration order, so the parameter order is not fixed. The "&" test
        // uses the index among all keys, so a skipped key in the last position leaves the query
        // ending in "&".
        for (int i = 0; i < map.size(); i++) {
            String key = sortList.get(i);
            if ("fileType".equals(key) || "uploadUrl".equals(key) || "fileName".equals(key)
                    || "homeUrl".equals(key)) {
                continue;
            }
            sb.append(key).append("=").append(map.get(key));
            if (i != map.size() - 1) {
                sb.append("&");
            }
        }
        return sb.toString();
    }

    @SuppressLint("HandlerLeak")
    private void downLoadPdf(final String url) {
        // A new download resets the load state and drops the previous reader before the old
        // document is closed.
        pdfFlag = false;
        frame.removeAllViews();
        if (doc != null) doc.close();
        LogUtil.e("原下载地址：" + url);
        dialog = new LoadingDialog(this, "加载中");
        dialog.show();
        // The file name is the current time in milliseconds, so each download gets its own name.
        AppUtils.getInstance().downLoadFile(System.currentTimeMillis() + "", url,
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            // what 0 means the file is complete and its path is in "path"; 1 only
                            // reports progress; 2 means the download failed.
                            case 0:
                                closeDialog();
                                try {
                                    // Any failure here is only logged and leaves the loading area
                                    // empty.
                                    localPath = msg.getData().getString("path");
                                    showPdf(localPath);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;
                            case 1:// 正在下载
                                String progress = msg.getData().getString("progress");
                                LogUtil.e("下载进度:" + progress);
                                break;
                            case 2:// 失败
                                closeDialog();
                                TextView tvError = new TextView(PdfSignPreviewActivity.this);
                                tvError.setText("文件下载失败");
                                tvError.setGravity(Gravity.CENTER);
                                // The -1, -1 sizes are MATCH_PARENT, so the message fills the
                                // frame; submit stays off because pdfFlag is false.
                                frame.addView(tvError, -1, -1);
                                pdfFlag = false;
                                break;
                            default:
                                break;
                        }
                    }
                });

    }

    /**
     * 加载pdf
     */
    private void showPdf(String localPath) {
        File file = new File(localPath);
        // A zero-length file is reported as an empty PDF without trying to open it.
        float len = file.length();
        if (len == 0) {
            TextView view = new TextView(this);
            view.setText(R.string.pdf_null);
            view.setGravity(Gravity.CENTER);
            frame.addView(view, -1, -1);
            pdfFlag = false;
        } else {
            // doc is assigned before opening, so even a failed open is closed by the next download
            // or by onDestroy.
            doc = new SPDocument();
            long errorcode = doc.open(localPath);
            // Error code 0 means the open succeeded; the reader is added with its toolbar hidden
            // and shows the first page.
            if (errorcode == 0) {
                SPReaderViews readerView = new SPReaderViews(this, doc);
                readerView.mToolbarVisible = false;
                SPView spview = readerView.showDocument();
                frame.addView(readerView, -1, -1);
                spview.goToPage(0);
                // After a signature has come back from the sign list, the sign button stays off.
                if (zzflSignFlag) {
                    btnSign.setEnabled(false);
                } else {
                    btnSign.setEnabled(true);
                }
                pdfFlag = true;
            } else {
                TextView view = new TextView(this);
                frame.addView(view, -1, -1);
                view.setGravity(Gravity.CENTER);
                view.setText("文件预览失败，请稍后再试");
                pdfFlag = false;
            }
        }
        // Runs on every branch, so a failed load also turns submit off.
        initSubmitStatus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (tbsView != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tbsView.onStop();
                    frame.removeAllViews();
                }
            }, 500);

        }
    }

    @OnClick({R.id.iv_back, R.id.btn_sign, R.id.btn_submit, R.id.btn_pre, R.id.btn_modify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The back icon always returns RESULT_OK, whatever was done here.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.btn_sign:
                //签名
                if (signType == 1) {
                    //重新签名
                    NotifyDialog dialog = new NotifyDialog(this, false, getResources().getString(
                            R.string.signed_delete_notify));
                    dialog.show();
                    dialog.setLister(new NotifyDialog.onLister() {
                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void affirm() {
                            deleteSignedPdf();
                        }
                    });
                } else {
                    startToSignList();
                }
                break;
            case R.id.btn_submit:
                String submitNotify = SystemUtil.getSharedString("pdf_submit_notify");
                // A non-empty "pdf_submit_notify" preference is shown as a confirmation before
                // submit; an empty one submits at once.
                if (TextUtils.isEmpty(submitNotify)) {
                    submit();
                } else {
                    NotifyDialog submitDialog = new NotifyDialog(this, false, submitNotify);
                    submitDialog.show();
                    submitDialog.setLister(new NotifyDialog.onLister() {
                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void affirm() {
                            submit();
                        }
                    });
                }
                break;
            case R.id.btn_pre:
                // 预审核
                dataPreSubmit();
                break;
            case R.id.btn_modify:
                // 修改申报资料
                dataModify();
                break;
        }
    }

    private void dataModify() {
        dialog = new LoadingDialog(this, "处理中");
        dialog.show();
        // Posts busiId, the stored user as entUser, and token to "returnToModify"; a failed
        // request shows the raw response text, or a default message when it is empty.
        String url = AppUtils.getInstance().getUrl("returnToModify");
        HashMap<String, String> map = new HashMap<>(3);
        map.put("busiId", busiId);
        map.put("entUser", SystemUtil.getSharedString("user"));
        map.put("token", SystemUtil.getSharedString("token"));
        AppUtils.getInstance().doVolley(url, map, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                closeDialog();
                String value = msg.getData().getString("value");
                LogUtil.e(String.format("修改数据状态返回值：%s", value));
                if (msg.what != 1) {
                    String error = TextUtils.isEmpty(value) ? "状态修改失败" : value;
                    ToastUtil.getInstance().showMsg(error);
                } else {
                    try {
                        JSONObject object = new JSONObject(value);
                        if (object.optBoolean("success", false)) {
                            // 提交成功 刷新相关页面
                            submitSuccess(null);
                        } else {
                            String error = object.optString("msg", "状态修改失败");
                            ToastUtil.getInstance().showMsg(error);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.getInstance().showMsg("状态修改失败，数据异常");
                    }

                }
                return true;
            }
        }));
    }

    private void dataPreSubmit() {
        dialog = new LoadingDialog(this, "处理中");
        dialog.show();
        // Posts the same three fields to "preSubmit" and handles the answer as dataModify does,
        // but with a success toast.
        String url = AppUtils.getInstance().getUrl("preSubmit");
        HashMap<String, String> map = new HashMap<>(3);
        map.put("busiId", busiId);
        map.put("entUser", SystemUtil.getSharedString("user"));
        // The log is written before the token is added, so the logged parameters leave it out.
        LogUtil.e(String.format("预审核请求参数：%s", map.toString()));
        map.put("token", SystemUtil.getSharedString("token"));
        AppUtils.getInstance().doVolley(url, map, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                closeDialog();
                String value = msg.getData().getString("value");
                LogUtil.e(String.format("材料预审核提交返回值：%s", value));

                if (msg.what != 1) {
                    String error = TextUtils.isEmpty(value) ? "提交失败" : value;
                    ToastUtil.getInstance().showMsg(error);
                } else {
                    try {
                        JSONObject object = new JSONObject(value);
                        if (object.optBoolean("success", false)) {
                            // 提交成功 刷新相关页面
                            submitSuccess("材料预审核提交成功");
                        } else {
                            String error = object.optString("msg", "提交失败");
                            ToastUtil.getInstance().showMsg(error);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.getInstance().showMsg("提交失败，数据异常");
                    }
                }
                return true;
            }
        }));
    }

    private void submit() {
        // The dialog stays up until submitSuccess or submitError dismisses it.
        dialog = new LoadingDialog(this, "提交中...");
        dialog.show();
        present.submit(busiId, busiType);
    }

    /**
     * 删除已签名的文件,解除已签名状态
     */
    private void deleteSignedPdf() {
        dialog = new LoadingDialog(this, "处理中");
        dialog.show();
        // pdfCode is null here unless tag was "zzfl"; on success the sign list opens, and on
        // failure the message is shown and nothing else changes.
        CommonUtil.getInstance().deleteSignedGzs(Config.AREA, busiId, pdfCode, new MessageCallback<String, String>() {
            @Override
            public void success(String s) {
                closeDialog();
                startToSignList();
            }

            @Override
            public void fail(String msg) {
                closeDialog();
                ToastUtil.getInstance().showMsg(msg);
            }
        });
    }

    /**
     * 跳转到签名列表页面
     */
    private void startToSignList() {
        Intent intent = new Intent(this, SignListActivity.class);
        intent.putExtra("busiId", busiId);
        intent.putExtra("pdfUrl", fullUrl);
        intent.putExtra("busiType", busiType);
        if (tag != null) {
            intent.putExtra("tag", tag);
        }
        if (pdfCode != null) {
            intent.putExtra("pdfCode", pdfCode);
        }
        // Request code 0 is the one onActivityResult checks.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK from the sign list marks a completed signature; the onResume that follows
        // reloads the PDF and keeps sign off.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                //签名界面返回=签名成功
                zzflSignFlag = true;
            } else if (resultCode == 99) {
                refreshFlag = false;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void submitSuccess(String msg) {
        // Dismisses the dialog itself, so the same method can follow submit, pre-audit and modify.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.getInstance().showMsg(msg);
        }
        Intent i = new Intent();
        String homeUrl = baseMap.get("homeUrl");
        String regNo = baseMap.get("regNo");
        // Without homeUrl the caller gets the record's type, id and registration number, with "0"
        // when regNo is absent; with homeUrl it gets only that URL.
        if (TextUtils.isEmpty(homeUrl)) {
            i.putExtra("tag", "index");
            i.putExtra("busiType", busiType);
            i.putExtra("busiId", busiId);
            i.putExtra("regNo", regNo == null ? "0" : regNo);
        } else {
            i.putExtra("url", homeUrl);
        }
        setResult(RESULT_OK, i);
        finish();
    }

    private void getHztzsPdf() {
        //获取可预览hztzs地址并加载
        btnSign.setEnabled(false);
        btnSubmit.setVisibility(View.GONE);
        tag = "hztzs";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uploadUrl", "/signatureArea/previewPdf.action");
        map.put("hztzs", "hztzs");
        map.put("id", busiId);
        fullUrl = getPdfUrl(map);
        downLoadPdf(fullUrl);
    }

    public void submitError(String result) {
        closeDialog();
        // The server text has "刷新页面" (refresh page) replaced by "返回重新预览" (go back and preview
        // again) before it is shown.
        ToastUtil.getInstance().showMsg("提交失败：" + result.replace("刷新页面", "返回重新预览"));
    }

    /**
     * 截取最后一个.字符后的内容
     */
    private String parseFormat(String url) {
        return url.substring(url.lastIndexOf(".") + 1);
    }

    /**
     * 截取最后一个/后的内容
     */
    private String parseName(String url) {
        String fileName = null;
        try {
            fileName = url.substring(url.lastIndexOf("/") + 1);
        } finally {
            if (TextUtils.isEmpty(fileName)) {
                fileName = String.valueOf(System.currentTimeMillis());
            }
        }
        return fileName;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed and acts like the back icon, returning RESULT_OK.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        if (present != null) {
            present.destroy();
        }
        // Closes the document still held by the reader so its resources are freed with the
        // activity.
        if (doc != null) doc.close();
        super.onDestroy();
    }

    private void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
