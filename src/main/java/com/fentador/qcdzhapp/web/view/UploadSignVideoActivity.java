/*
 * Runs a video verification flow and reports the outcome to its caller through the activity
 * result: RESULT_OK after a successful upload, RESULT_CANCELED when the user backs out, and result
 * code 34 with a "msg" extra on failure. initData reads the intent extras. For ordinary checks it
 * first asks the server whether verification may proceed, while bank checks fetch a spoken script
 * and show a notice before recording. The video either comes from GetVideoActivity, then is
 * confirmed in VideoActivity, or is picked from the gallery and scaled to at most 720 pixels high
 * on a worker thread. uploadVideo hands the file to SignUtils, and uploadSuccess, uploadFail and
 * uploadCancel each close the shared loading dialog, set the result and finish.
 */
package com.fentador.qcdzhapp.web.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hw.videoprocessor.VideoProcessor;
import com.hw.videoprocessor.util.VideoProgressListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.sign.view.VideoActivity;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.GlideEngine;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.old.SignUtils;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ThreadPoolUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.utils.view.GetVideoActivity;
import com.fentador.qcdzhapp.weigt.LoadingDialog;
import com.fentador.qcdzhapp.weigt.NotifyDialog;
import com.fentador.qcdzhapp.weigt.SelectorPop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：视频核验
 */

public class UploadSignVideoActivity extends BaseActivity {
    /**
     * Filled in by UploadSignVideoActivity_ViewBinding and given the page title in initView.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Copied from the intent extras in initData. message and title are set only on the bank path,
     * and toGetVideo forwards them to GetVideoActivity only when they are non-empty.
     */
    private String cerNo, busiId,
            areaCode, type, message, title,
            onlineType;
    //银行核验视频
    private String bankFlag = "bank";
    /**
     * Used twice: as the gallery picker's minimum length, and as the threshold under which a
     * recorded video is rejected and recording starts again.
     */
    private int minLength = 3;//视频最小时间，秒为单位
    /**
     * When a successful check reply's msg contains this text, the user must confirm it in showMsg
     * before a video is requested.
     */
    private String overrideFlag = "覆盖";

    /**
     * Request code for the gallery picker. Recording uses request code 20 and confirmation uses
     * 30; result codes 21 to 23 and 31 to 32 are a separate set of numbers.
     */
    private static final int CHOOSE_VIDEO = 22;
    /**
     * Compression progress value treated as finished; the upload of the compressed file is started
     * from the progress listener once it is reached.
     */
    float fullProgress = 1.0f;
    /**
     * Single shared loading dialog. Each stage assigns a new one ("验证中", "处理中", "视频压缩中", "上传中"),
     * and closeDailog dismisses whichever is current.
     */
    private LoadingDialog dialog;
    /**
     * 视频最大时长，秒为单位
     */
    private Integer duration;
    /**
     * Set to true once the user picks an entry in the selector popup, so that the popup's dismiss
     * listener does not treat the dismissal as a cancel.
     */
    private boolean hasCancel = false;

    @Override
    protected int setViewId() {
        return R.layout.activity_temp;
    }

    @Override
    protected void initView() {
        tvTitle.setText("核验视频上传");
    }

    @Override
    protected void initData() {
        // The check needs cerNo, busiId and areaCode when type is empty, and only busiId and
        // areaCode when type is "bank". Any other type value skips validation.
        cerNo = getIntent().getStringExtra("cerNo");
        busiId = getIntent().getStringExtra("busiId");
        areaCode = getIntent().getStringExtra("areaCode");
        type = getIntent().getStringExtra("type");
        onlineType = getIntent().getStringExtra("onlineType");//02或03
        // A missing onlineType defaults to "02". Only "03" changes the flow below, by skipping the
        // server check.
        if (TextUtils.isEmpty(onlineType))
            onlineType = "02";

        if (TextUtils.isEmpty(type)) {//普通的视频核验
            if (TextUtils.isEmpty(cerNo) || TextUtils.isEmpty(busiId) || TextUtils.isEmpty(areaCode)) {
                uploadFail("核验数据缺失");
                // uploadFail already finishes the activity; the return keeps the rest of initData
                // from starting requests or dialogs.
                return;
            }
        } else if (TextUtils.equals(bankFlag, type)) {//银行
            if (TextUtils.isEmpty(busiId) || TextUtils.isEmpty(areaCode)) {
                uploadFail("银行开户核验数据缺失");
                return;
            }
        }

        //非银行
        if (TextUtils.isEmpty(type) && !TextUtils.equals("03", onlineType)) {
            // Only an empty type with an onlineType other than "03" takes this branch. For
            // example, type empty and onlineType "02" calls checkVerification first, while type
            // "bank" or onlineType "03" goes straight to getVideo.
            dialog = new LoadingDialog(this, "验证中");
            dialog.show();
            String checkVideoUrl = AppUtils.getInstance().getUrl(areaCode, "checkVerification");
            Map<String, String> params = new HashMap<>(2);
            params.put("busiId", busiId);
            params.put("cerNo", cerNo);
            LogUtil.e("视频核验校验url:" + checkVideoUrl + ",参数：" + params.toString());
            // The Handler is tied to the looper of the thread running initData. msg.what == 1
            // means a reply arrived; otherwise the "value" text itself becomes the failure
            // message.
            AppUtils.getInstance().doVolley(checkVideoUrl, params, new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    closeDailog();
                    Bundle bundle = msg.getData();
                    String result = bundle.getString("value");
                    LogUtil.e("验证返回值：" + result);
                    if (msg.what != 1) {
                        uploadFail(result);
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String msg1 = jsonObject.optString("msg", "验证失败，请检查数据再试");
                            // A reply with success true and msg containing overrideFlag asks for
                            // confirmation first, and success true without it continues to
                            // getVideo. success false or missing fails with msg, which defaults to
                            // "验证失败，请检查数据再试" when the reply has no msg.
                            if (jsonObject.optBoolean("success", false)) {
                                if (msg1.contains(overrideFlag)) {
                                    showMsg(msg1);
                                } else {
                                    getVideo();
                                }
                            } else {
                                uploadFail(msg1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that is not valid JSON ends the flow with a fixed failure
                            // message.
                            uploadFail("数据异常，视频核验校验失败");
                        }
                    }
                    return true;
                }
            }));
        } else {//银行、非银行可选择上传视频
            // getVideo is posted to run 200 ms later on this thread's looper instead of being
            // called inline.
            new Handler().postDelayed(this::getVideo, 200);
        }

    }

    /**
     * Confirmation step for a server message: cancel ends the flow as "核验取消", and affirm continues
     * to getVideo.
     */
    private void showMsg(String msg) {
        closeDailog();
        NotifyDialog notifyDialog = new NotifyDialog(this, false, msg);
        notifyDialog.show();
        notifyDialog.setLister(new NotifyDialog.onLister() {
            @Override
            public void cancel() {
                uploadFail("核验取消");
            }

            @Override
            public void affirm() {
                getVideo();
            }
        });
    }

    private void getVideo() {
        // Bank path: the maximum length comes from the shared int "bank_video_duration" (10
        // seconds if unset). The script is fetched from the server, and after the notice is
        // accepted the script becomes the recording prompt.
        if (TextUtils.equals(bankFlag, type)) {//银行开户核验
            int sharedInt = SystemUtil.getSharedInt("bank_video_duration", 10);//秒为单位
            this.duration = sharedInt;
            dialog = new LoadingDialog(this, "处理中");
            dialog.show();
            getPromiseMsg(new MessageCallback<String, String>() {
                @Override
                public void success(String message) {
                    closeDailog();
                    String tempMsg = "为切实维护您的账户资金安全和合法权益，根据《人民币银行结算账户管理办法》、《中国人民银行关于加强支付结算管理防范电信网络新型违法犯罪有关事项的通知》等规定，银行应核实企业开户意愿的真实性。我们将对以下视频话术内容进行录音录像，请确保您的回答是您的真实意愿表示。本环节仅供银行参考，最终以银行进行的开户意愿核实结果为准。感谢您的支持与配合！";
                    NotifyDialog notifyDialog = new NotifyDialog(UploadSignVideoActivity.this, true, tempMsg);
                    notifyDialog.show();
                    notifyDialog.setLister(new NotifyDialog.onLister() {
                        @Override
                        public void cancel() {
                            uploadFail("核验取消");
                        }

                        @Override
                        public void affirm() {
                            // Stores the fetched script so toGetVideo passes it to
                            // GetVideoActivity as "message".
                            UploadSignVideoActivity.this.message = message;
                            UploadSignVideoActivity.this.title = "温馨提示：请您手持本人身份证件（身份证或护照或港澳台通行证）于胸前，并录制以下视频话术";
                            toGetVideo();
                        }
                    });
                }

                @Override
                public void fail(String error) {
                    // The server's error text is appended to a fixed prefix and returned to the
                    // caller.
                    uploadFail("查询开户话术失败 " + error);
                }
            });
        } else {//非银行可选择视频/拍摄
            // Non-bank path: the maximum length comes from "sign_video_duration" (10 seconds if
            // unset). The user chooses between recording and picking a local file.
            int sharedInt = SystemUtil.getSharedInt("sign_video_duration", 10);//秒为单位
            this.duration = sharedInt;
            List<String> selectorList = new ArrayList<>(2);
            selectorList.add("录制");
            selectorList.add("本地选择");
            SelectorPop selectorPop = new SelectorPop(this, selectorList);
            selectorPop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            selectorPop.setOutsideTouchable(false);
            // Any dismissal while hasCancel is still false ends the flow as cancelled, including
            // the popup's own cancel button, because cancel() only calls dismiss().
            selectorPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {//下拉框关闭时
                    if (!hasCancel) {
                        uploadFail("核验取消");
                    }
                }
            });
            selectorPop.setClick(new SelectorPop.OnClick() {
                @Override
                public void cancel() {
                    selectorPop.dismiss();
                }

                @Override
                public void selector(String data) {
                    // Must be set before dismiss() so that the dismiss listener sees that a choice
                    // was made and does not fail the flow.
                    hasCancel = true;
                    selectorPop.dismiss();
                    // Matches against the first list entry ("录制") to choose recording; any other
                    // entry means a gallery pick.
                    if (selectorList.get(0).equals(data)) { //拍摄
                        toGetVideo();
                    } else { //本地选择：先提示视频需包含的内容
                        // The required-content text comes from the shared string
                        // "video_promise_msg", falling back to the video_promise resource.
                        String tempMsg = "您上传的视频中需要包含以下内容：" + SystemUtil.getSharedString("video_promise_msg",
                                getString(R.string.video_promise));
                        NotifyDialog notifyDialog = new NotifyDialog(UploadSignVideoActivity.this, true, tempMsg);
                        notifyDialog.show();
                        notifyDialog.setLister(new NotifyDialog.onLister() {
                            @Override
                            public void cancel() {
                                uploadFail("核验上传取消");
                            }

                            @Override
                            public void affirm() {
                                // Single-video gallery pick with no camera entry, limited to
                                // between minLength and duration seconds. The result comes back to
                                // onActivityResult under CHOOSE_VIDEO.
                                PictureSelector.create(UploadSignVideoActivity.this)
                                        .openGallery(PictureMimeType.ofVideo())
                                        .imageEngine(GlideEngine.createGlideEngine())
                                        .selectionMode(PictureConfig.SINGLE)
                                        .isCamera(false)
                                        .isGif(false)
                                        .videoMaxSecond(duration)
                                        .videoMinSecond(minLength)
                                        .forResult(CHOOSE_VIDEO);
                            }
                        });
                    }
                }
            });
        }
    }

    private void toGetVideo() {
        // Asks for storage, microphone and camera permissions before recording. toGetVideo is also
        // re-entered for a re-record after a too-short video or a "重新拍摄" choice.
        Acp.getInstance(this).request(new AcpOptions.Builder()
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                .build(), new AcpListener() {
            @Override
            public void onGranted() {
                // GetVideoActivity receives the optional title, message and duration (seconds),
                // and returns under request code 20.
                Intent intent = new Intent(UploadSignVideoActivity.this, GetVideoActivity.class);
                if (!TextUtils.isEmpty(title)) intent.putExtra("title", title);
                if (!TextUtils.isEmpty(message)) intent.putExtra("message", message);
                if (duration != null) //配置时间
                    intent.putExtra("duration", duration);
                startActivityForResult(intent, 20);
            }

            @Override
            public void onDenied(List<String> permissions) {
            }
        });
    }

    /**
     * 查询银行开户话术
     */
    private void getPromiseMsg(MessageCallback<String, String> messageCallback) {
        // Posts busiId to the areaCode's yhsphs URL. The callback's success receives msg when
        // success is true; fail receives msg when success is false, or the raw reply text when it
        // is not JSON or msg.what is not 1.
        String promiseUrl = AppUtils.getInstance().getUrl(areaCode, "yhsphs");
        Map<String, String> params = new HashMap<>(1);
        params.put("busiId", busiId);
        LogUtil.e("银行开户术语，url：" + promiseUrl + "，参数：" + params.toString());

        AppUtils.getInstance().doVolley(promiseUrl, params, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle bundle = msg.getData();
                String result = bundle.getString("value");
                LogUtil.e("获取银行开户术语结果：" + result);
                if (msg.what == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optBoolean("success", false)) {
                            messageCallback.success(jsonObject.optString("msg"));
                        } else {
                            messageCallback.fail(jsonObject.optString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        messageCallback.fail(result);
                    }
                } else {
                    messageCallback.fail(result);
                }
                return true;
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes from GetVideoActivity: 21 means recorded, 22 means the save failed, 23
        // means cancelled, and any other code is an unknown failure.
        if (requestCode == 20) {//拍摄视频
            switch (resultCode) {
                default:
                    uploadFail("未知异常，获取业务状态失败");
                    break;
                case 22:
                    uploadFail("视频保存失败");
                    break;
                case 21:
                    // A missing "length" defaults to 1, which is under minLength and so leads to a
                    // re-record. For example, length 2 shows the toast and records again, while
                    // length 5 goes to confirmation.
                    int length = data.getIntExtra("length", 1);
                    String filePath = data.getStringExtra("path");//视频路径
                    if (length < minLength) {
                        ToastUtil.getInstance().showMsg("录制时间过短，请重新录制");
                        toGetVideo();
                    } else {
                        if (TextUtils.isEmpty(filePath)) {
                            uploadFail("视频保存出错");
                            return;
                        }
                        // VideoActivity previews the recorded file and answers under request code
                        // 30.
                        Intent intent = new Intent(this, VideoActivity.class);
                        intent.putExtra("path", filePath);
                        startActivityForResult(intent, 30);
                    }


                    break;
                case 23:
                    uploadFail("核验取消");
                    break;
            }
        } else if (requestCode == 30) {//拍摄后确认
            // 31 uploads the path VideoActivity returns, and 32 records again. Any other result
            // code is not handled here.
            if (resultCode == 31) { //上传视频
                uploadVideo(data.getStringExtra("path"));
            } else if (resultCode == 32) { //重新拍摄
                toGetVideo();
            }
        } else if (requestCode == CHOOSE_VIDEO) { //选择上传视频
            // Backing out of the picker ends the whole verification, not just the pick.
            if (resultCode == RESULT_CANCELED) {
                //取消核验
                uploadFail("核验上传取消");
                return;
            }
            //目前使用选择图片的库，筛选视频使用
            List<LocalMedia> mLocalMedias = PictureSelector.obtainMultipleResult(data);
            // Only the first item is used, matching the single-selection mode set when the picker
            // was opened.
            if (mLocalMedias != null && mLocalMedias.size() > 0) {
                LocalMedia media = mLocalMedias.get(0);
                String videoPath;
                // Path choice: the trimmed copy if the media was cut, the plain path on API 28 or
                // lower, and the Android Q path above that.
                if (media.isCut()) {
                    videoPath = media.getCutPath();//开启裁剪后返回该字段
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) { //<=28
                    videoPath = media.getPath();
                } else {
                    videoPath = media.getAndroidQToPath();
                }
                LogUtil.e("视频路径：" + videoPath);
                // ext keeps the leading dot, for example ".mp4", and is reused for the compressed
                // file's name.
                String ext = videoPath.substring(videoPath.lastIndexOf("."));
                dialog = new LoadingDialog(this, "视频压缩中");
                dialog.show();
                //获取视频分辨率 720p
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(videoPath);
                int outW, outH;
                // extractMetadata returns null when the key is absent: a video without a width or
                // height can't be scaled and fails like a failed compression; the bit rate is only logged.
                String widthText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String heightText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                if (widthText == null || heightText == null) {
                    uploadFail("上传失败，视频压缩失败");
                    return;
                }
                int width = Integer.parseInt(widthText);
                int height = Integer.parseInt(heightText);
                String rate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
                // Only height is capped, keeping the aspect ratio. For 1920x1080, the ratio
                // 720/1080 is about 0.667, giving 1280x720. For a portrait 1080x1920, the ratio
                // 0.375 gives 405x720. Videos 720 or less high keep their size.
                if (height <= 720) {
                    outW = width;
                    outH = height;
                } else {
                    outH = 720;
                    float i = 1f * outH / height;//缩小比例
                    outW = (int) (i * width);
                }
                LogUtil.e("视频信息：width:" + width + "，height:" + height + "，比特率:" + rate);
                LogUtil.e("目标宽：" + outW + "，目标高：" + outH);
                // Compression runs on a worker thread. Dialog and upload work from the progress
                // callback is moved back with runOnUiThread.
                ThreadPoolUtil.getWorkThread().execute(() -> {
                    try {
                        LogUtil.e("视频压缩前大小：" + new File(videoPath).length());
                        //内部存储：缓存目录/temp
                        String outputPath = getCacheDir() + File.separator + "temp" + ext;
                        LogUtil.e("输出地址：" + outputPath);
                        // The target bitrate is fixed at 1920 * 768 = 1,474,560 whatever the
                        // source's bitrate.
                        VideoProcessor.processor(getApplication())
                                .input(videoPath)
                                .output(outputPath)
                                .outWidth(outW)
                                .outHeight(outH)
                                .bitrate(1920 * 768)
                                .progressListener(new VideoProgressListener() {
                                    @Override
                                    public void onProgress(float progress) {
                                        // The upload starts only when the reported progress
                                        // reaches 1.0 and the user has not left meanwhile; if
                                        // progress never reports exactly full, no upload happens
                                        // and the dialog stays open.
                                        if (progress >= fullProgress) {
                                            runOnUiThread(() -> {
                                                LogUtil.e("压缩后视频大小：" + new File(outputPath).length());
                                                closeDailog();
                                                // Skips the upload if the activity is already
                                                // finishing, for example after the user pressed back
                                                // during compression.
                                                if (!isFinishing()) uploadVideo(outputPath);
                                            });

                                        }
                                    }
                                })
                                .process();
                    } catch (Exception e) {
                        e.printStackTrace();
                        closeDailog();
                        uploadFail("上传失败，视频压缩失败");
                    }
                });
            }
        }
    }

    /**
     * The server call is delegated to SignUtils with all intent values and onlineType. Success
     * sets RESULT_OK and failure sets result code 34 with the returned message.
     */
    final void uploadVideo(String localPath) {
        dialog = new LoadingDialog(this, "上传中");
        dialog.show();
        SignUtils.getInstance(this).upLoadCertVideo(this, areaCode, busiId, cerNo, localPath, onlineType, type, new MessageCallback<String, String>() {
            @Override
            public void success(String result) {
                uploadSuccess();
            }

            @Override
            public void fail(String msg) {
                uploadFail(msg);
            }
        });
    }

    /**
     * Used by the back key and the iv_back button. It returns RESULT_CANCELED with no extras,
     * which the caller can tell apart from the failure code 34.
     */
    private void uploadCancel() {
        closeDailog();
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Failure result code 34 carries the reason in the "msg" extra. Every validation, server,
     * compression and user-cancel failure in the flow goes through here.
     */
    private void uploadFail(String msg) {
        closeDailog();
        Intent intent = new Intent();
        intent.putExtra("msg", msg);
        setResult(34, intent);
        finish();
    }

    /**
     * Reached only from uploadVideo's success callback.
     */
    private void uploadSuccess() {
        closeDailog();
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Checks for null and showing, so it can be called repeatedly or before any dialog exists.
     */
    final void closeDailog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses any showing dialog before the activity's window goes away, then drops the
        // reference.
        closeDailog();
        dialog = null;
        super.onDestroy();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        uploadCancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and ends the flow as cancelled. Other keys keep default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            uploadCancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
