/*
 * Lets the user take one photo with the camera, or pick and crop one from the gallery, then
 * previews it and uploads it with the busiId and pageNum passed in the intent. Clicks on the image
 * or the select button open a bottom selector. The chosen entry goes to getPhoto, whose result
 * returns through onActivityResult and is stored in tempFile. uploadInfo compresses large files,
 * sends the upload and ends the activity from its Handler callback. Result codes are 71 for
 * success, 72 for failure with a message extra, and 73 for cancel.
 */
package com.fentador.qcdzhapp.web.view;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v4.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.CommonUtil;
import com.fentador.qcdzhapp.utils.GlideEngine;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.weigt.LoadingDialog;
import com.fentador.qcdzhapp.weigt.SelectorPop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拍照上传
 */
public class UploadPhotoActivity extends BaseActivity {

    @BindView(R.id.iv_paper)
    ImageView ivPaper;
    @BindView(R.id.btn_select_photo)
    Button btnSelect;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Selector entries; getPhoto treats a tag equal to the first entry as the camera choice and
     * anything else as the gallery, so the order matters.
     */
    private List<String> list = new ArrayList<String>() {{
        add("拍照");
        add("从相册选择上传");
    }};
    /**
     * The image to upload; null until a capture or pick succeeds, and replaced by the compressed
     * file in uploadInfo.
     */
    private File tempFile;
    /**
     * Output file handed to the camera app; it is copied into tempFile once the capture returns.
     */
    private File cameraFile;
    private SelectorPop pop;
    private String areaCode;
    private String busiId;

    /**
     * Request codes that tell the two results apart in onActivityResult.
     */
    public static final int PHOTO_CODE = 11;
    public static final int CHOOSE_CODE = 12;
    private LoadingDialog dialog;
    private String pageNum;

    @Override
    protected int setViewId() {
        return R.layout.activity_pdf_img_upload;
    }

    @Override
    protected void initView() {
        tvTitle.setText("签名文件上传");

    }

    @Override
    protected void initData() {
        areaCode = getIntent().getStringExtra("areaCode");
        busiId = getIntent().getStringExtra("busiId");
        pageNum = getIntent().getStringExtra("pageNum");
        // The image stays unclickable until a picture is shown; before that only the select button
        // opens the selector.
        ivPaper.setEnabled(false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the click handler through the generated binding class.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.iv_paper, R.id.btn_select_photo, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                cancel();
                break;
            case R.id.btn_select_photo:
            case R.id.iv_paper:
                if (pop == null) {
                    pop = new SelectorPop(this, list);
                }
                pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                // The click listener is set anew each time the selector opens; a choice first
                // dismisses it and then runs getPhoto with the chosen entry's text.
                pop.setClick(new SelectorPop.OnClick() {
                    @Override
                    public void cancel() {
                        pop.dismiss();
                    }

                    @Override
                    public void selector(String tag) {
                        pop.dismiss();
                        getPhoto(tag);
                    }
                });
                break;
            case R.id.btn_submit:
                uploadInfo();
                break;
        }
    }

    private void getPhoto(String tag) {
        if (list.get(0).equalsIgnoreCase(tag)) {
            // The capture is saved under the zsgs folder on external storage, so write access is
            // requested first; on denial only a toast is shown.
            Acp.getInstance(this).request(new AcpOptions.Builder().setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).build(), new AcpListener() {
                @Override
                public void onGranted() {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

                    // Named after the current time in milliseconds.
                    cameraFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/zsgs/" + System.currentTimeMillis() + ".jpg");
                    File parentFile = cameraFile.getParentFile();
                    if (!parentFile.exists()) {
                        // If the directory cannot be created, the camera is not opened.
                        if (!parentFile.mkdirs() && !parentFile.exists()) {
                            ToastUtil.getInstance().showMsg("无法创建图片目录");
                            return;
                        }
                    }
                    /**
                     * ---------------------因为版本的问题，需做兼容----------------------
                     * */
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(UploadPhotoActivity.this, getPackageName() + ".fileprovider", cameraFile);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        uri = Uri.fromFile(cameraFile);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, PHOTO_CODE);
                }

                @Override
                public void onDenied(List<String> permissions) {
                    ToastUtil.getInstance().showMsg("应用无入权限，无法进行拍操作");
                }
            });
        } else {

            // Gallery mode picks a single still image, with no camera tile and no GIFs, and lets
            // the user crop it at a free aspect ratio.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .selectionMode(PictureConfig.SINGLE)
                    .isPreviewImage(true)
                    .isCamera(false)
                    .isGif(false)
                    .isEnableCrop(true)
                    .freeStyleCropEnabled(true)
                    .forResult(CHOOSE_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so any earlier image remains in tempFile.
        if (resultCode == RESULT_OK) {
            // The camera writes to cameraFile itself, so no data is read from the result intent.
            if (requestCode == PHOTO_CODE) {
                tempFile = cameraFile;

                LogUtil.e("pdf图片路径：" + tempFile.getAbsolutePath());

                if (btnSelect.getVisibility() == View.VISIBLE) {
                    btnSelect.setVisibility(View.GONE);
                }
                if (!ivPaper.isEnabled()) {
                    ivPaper.setEnabled(true);
                }
                Glide.with(this).load(tempFile).into(ivPaper);
            } else if (requestCode == CHOOSE_CODE) {
                List<LocalMedia> media = PictureSelector.obtainMultipleResult(data);
                // The button is hidden and the image enabled even when no media comes back;
                // tempFile then keeps its earlier value.
                if (btnSelect.getVisibility() == View.VISIBLE) {
                    btnSelect.setVisibility(View.GONE);
                }
                if (!ivPaper.isEnabled()) {
                    ivPaper.setEnabled(true);
                }
                if (media != null && media.size() > 0) {
                    LocalMedia localMedia = media.get(0);
                    String path;


                    // A cropped image is read from its crop output. Otherwise the plain path is
                    // used up to Android P, and above it the library's Android Q path.
                    if (localMedia.isCut()) {
                        path = localMedia.getCutPath();
                    } else {
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                            path = localMedia.getPath();
                        } else {
                            path = localMedia.getAndroidQToPath();
                        }
                    }
                    tempFile = new File(path);
                    Glide.with(this)
                            .load(tempFile)
                            .into(ivPaper);
                }

            }
        }
    }


    /**
     * 提交更改
     */
    private void uploadInfo() {
        // Without a picture nothing is sent and the loading dialog is not shown.
        if (tempFile == null) {
            ToastUtil.getInstance().showMsg("请先拍摄后再上传");
            return;
        }
        dialog = new LoadingDialog(this, "证件上传中");
        dialog.show();
        String url = AppUtils.getInstance().getUrl(areaCode, "uploadSignFile");

        LogUtil.e("压缩前值：" + tempFile.length());
        // Files above the shared max_image_size, 512000 bytes by default, are compressed first: an
        // 800000-byte photo is compressed, while one of exactly 512000 bytes is sent as is.
        if (tempFile.length() > SystemUtil.getSharedInt("max_image_size", 512000)) {
            tempFile = CommonUtil.getInstance().compressFile(UploadPhotoActivity.this, tempFile.getAbsolutePath());
            LogUtil.e("压缩后值：" + tempFile.length());
        }

        // This local list shadows the selector list field.
        List<File> list = new ArrayList<>(1);
        list.add(tempFile);

        Map<String, String> params = new HashMap<>(2);
        params.put("busiId", busiId);
        params.put("pageNum", pageNum);
        LogUtil.e("上传参数：" + params.toString());

        // The Handler uses the looper of the thread running uploadInfo, the main thread of the
        // click, so its messages are handled there. Code 1 finishes with success and 2 only logs
        // progress. Code 3 fails with the text in the value extra or a default, and any other code
        // fails with a generic message.
        AppUtils.getInstance().upLoadFile(this, url, list, params, "uploadfile", new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        success();
                        break;
                    case 2:
                        float progress = msg.getData().getFloat("progress");
                        LogUtil.e("上传进度：" + progress);
                        break;
                    case 3:
                        String value = msg.getData().getString("value");
                        fail(value == null ? "上传失败" : value);
                        break;
                    default:
                        fail("上传出错");
                        break;
                }
                return true;
            }
        }));

    }

    // 关闭对话框
    private void closeDialog() {
        // Does nothing when no dialog was created or it is already hidden.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }


    /**
     * Sends result 73 with no data; used by the back arrow and the Back key.
     */
    private void cancel() {
        closeDialog();
        setResult(73);
        finish();
    }


    // 成功
    private void success() {
        closeDialog();
        setResult(71);
        finish();
    }

    // 失败
    private void fail(String msg) {
        closeDialog();

        // The failure text goes back to the caller in the msg extra.
        Intent intent = new Intent();
        intent.putExtra("msg", msg);
        setResult(72, intent);
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the cancel result is set before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Dismisses an upload dialog still showing before the window goes away.
        closeDialog();
        dialog = null;
        super.onDestroy();
    }
}
