/*
 * Lets the user supply up to three document images, shows them, then uploads them with the request
 * parameters passed in the launching intent. Each image slot (iv1, iv2, iv3) keeps its chosen file
 * path in the ImageView tag. The tag is the only record of what has been picked. A tap on a slot
 * opens a camera/album choice. The result comes back through onActivityResult, which loads the
 * image and sets the tag. Submit checks the tags against the required slot count, compresses large
 * images and uploads them in slot order. On success it returns the server value to the caller.
 */
package com.fentador.qcdzhapp.upload;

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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.BindView;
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
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.idcardcertify.TakeIDPhotoActivity;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.BaseUtil;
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

/**
 * The required intent extra "map" supplies the title, the card type, the slot layout and the
 * upload path, and is also sent as the upload parameters.
 */
public class TakeIDCardActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.ll3)
    LinearLayout ll3;

    /**
     * The popup is created on first use and reused afterwards; its click listener is replaced on
     * every show.
     */
    private SelectorPop pop;
    /**
     * Request codes 1–3 return from TakeIDPhotoActivity, 4–5 from the system camera, and
     * 99/199/299 from the album picker; onActivityResult maps each one back to its slot.
     */
    private static final int REQUEST_PHOTO_1 = 1;
    private static final int REQUEST_PHOTO_2 = 2;
    private static final int REQUEST_PHOTO_3 = 3;
    private static final int REQUEST_CAMERA_1 = 4;
    private static final int REQUEST_CAMERA_2 = 5;
    private static final int ZCHOOSE = 99;
    private static final int FCHOOSE = 199;
    private static final int SCCHOOSE = 299;
    private static final int TOTAL_SIZE = 3;
    /**
     * Card types "10" and "1" take photos through TakeIDPhotoActivity; any other type uses the
     * system camera.
     */
    private static final String SFZ_TYPE = "10";
    private static final String SFZ_TYPE1 = "1";
    private static final String PHOTO_COUNT = "1";


    private HashMap<String, String> map = new HashMap<>();
    /**
     * Number of slots that must be filled before submit: 2 when "certype" is absent, 1 when it is
     * "1", and otherwise left at 0, in which case only the first slot is checked.
     */
    private int size;
    /**
     * The camera output file. It is kept in a field because the camera result carries no path, so
     * onActivityResult reads the file from here; its path is kept in the saved state, so a screen
     * recreated while the camera app was open still finds it.
     */
    private File tempFile;
    private LoadingDialog dialog;
    private String cardType;//证件类型

    /**
     * Order matters: getPhoto treats a choice equal to entry 0 as "camera" and any other choice as
     * "album".
     */
    private List<String> list = new ArrayList<String>() {//弹窗选择数据
        {
            add("拍照");
            add("从相册选择上传");
        }
    };
    private String noImageMsg = "请先点击上传文件";//空提示语

    @Override
    protected int setViewId() {
        return R.layout.activity_take_idcard;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Restores the camera target path if the activity was recreated while the camera app held
        // the screen.
        if (savedInstanceState != null && savedInstanceState.getString("tempFile") != null) {
            tempFile = new File(savedInstanceState.getString("tempFile"));
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tempFile != null) outState.putString("tempFile", tempFile.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initView() {
        map = (HashMap<String, String>) getIntent().getSerializableExtra("map");
        LogUtil.e("证件上传信息：" + map.toString());
        tvTitle.setText(map.get("idcardName"));
        cardType = map.get("zzlx");//证件类型
        String certype = map.get("certype");
        // With no certype the third slot is hidden; with "1" only the first slot stays visible and
        // is relabelled.
        if (certype == null) {
            size = 2;
            ll3.setVisibility(View.GONE);
            tv1.setText("正面");
        } else if (SFZ_TYPE1.equals(certype)) {
            size = 1;
            tv1.setText("证件照");
            ll2.setVisibility(View.GONE);
            ll3.setVisibility(View.GONE);
        }
        dialog = new LoadingDialog(this, "文件上传中...");
    }

    @OnClick({R.id.iv_back, R.id.iv1, R.id.iv2, R.id.iv3, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv1:
                getPhotoPrepare(0);
                break;
            case R.id.iv2:
                getPhotoPrepare(1);
                break;
            case R.id.iv3:
                getPhotoPrepare(2);
                break;
            case R.id.btn_submit:
                uploadInfo();//提交信息
                break;
        }
    }

    /**
     * 照片选择准备
     *
     * @param index : 控制选中哪个照片
     */
    private void getPhotoPrepare(final int index) {
        // With a single option the popup is skipped and that option is used directly.
        if (list.size() == 1) {//相机拍照
            getPhoto(list.get(0), index);
        } else {
            if (pop == null) {
                pop = new SelectorPop(this, list);
            }
            pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            // The listener is set again on each call so that selector() passes on the index of the
            // slot that was just tapped.
            pop.setClick(new SelectorPop.OnClick() {
                @Override
                public void cancel() {
                    pop.dismiss();
                }

                @Override
                public void selector(String choice) {
                    pop.dismiss();
                    getPhoto(choice, index);
                }
            });
        }
    }

    /**
     * 照片选择
     *
     * @param choice     ： 当前选择的相册或相机拍照字符串
     * @param index :控制选中哪个照片
     */
    private void getPhoto(String choice, int index) {
        // The match is case-insensitive. Only indexes 0 and 1 have a camera path; for index 2 a
        // camera choice does nothing.
        if (list.get(0).equalsIgnoreCase(choice)) {
            if (index == 0) {//拍照
                if (SFZ_TYPE.equals(cardType) || SFZ_TYPE1.equals(cardType)) {
                    Intent intent = new Intent(TakeIDCardActivity.this, TakeIDPhotoActivity.class);
                    intent.putExtra("index", 0);
                    startActivityForResult(intent, REQUEST_PHOTO_1);
                } else {
                    getCameraPhoto(REQUEST_CAMERA_1);
                }
            } else if (index == 1) {//拍照
                if (SFZ_TYPE.equals(cardType) || SFZ_TYPE1.equals(cardType)) {
                    Intent intent = new Intent(TakeIDCardActivity.this, TakeIDPhotoActivity.class);
                    intent.putExtra("index", 1);
                    startActivityForResult(intent, REQUEST_PHOTO_2);
                } else {
                    getCameraPhoto(REQUEST_CAMERA_2);
                }
            }
        } else {//从相册选择上传
            // Index 0 maps to 99, index 1 to 199, and anything else to 299, so the picker result
            // lands in the matching slot.
            int column = 0;
            if (index == 0) {
                column = ZCHOOSE;
            } else if (index == 1) {
                column = FCHOOSE;
            } else {
                column = SCCHOOSE;
            }
            // Single image only, no in-picker camera and no GIFs; free-form cropping is on, which
            // is why showSelectImage prefers the crop path.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .selectionMode(PictureConfig.SINGLE)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .isPreviewImage(true)
                    .isCamera(false)//是否弹出拍照
                    .isGif(false)
                    .isEnableCrop(true)
                    .freeStyleCropEnabled(true)
                    .forResult(column);
        }
    }


    /**
     * 拍照照相：卡证拍照
     */
    private void getCameraPhoto(int requestCode) {
        // The camera intent is built only after the storage permission is granted; if it is
        // denied, only a toast is shown.
        Acp.getInstance(this).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The timestamp name gives each capture a new file. tempFile is
                        // overwritten before the camera starts, so onActivityResult reads the
                        // latest target.
                        tempFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                                "/zsgs/" + System.currentTimeMillis() + ".jpg");
                        File tmpDir = tempFile.getParentFile();
                        // If the directory is missing and cannot be created, the camera is not
                        // started.
                        if (!tmpDir.exists() && !tmpDir.mkdirs()) {
                            ToastUtil.getInstance().showMsg("无法创建图片目录");
                            return;
                        }
                        Uri photoUri;
                        // From API 24 a content URI from the app's FileProvider is passed instead
                        // of a file URI, and the read grant lets the camera app access it.
                        if (Build.VERSION.SDK_INT >= 24) {
                            photoUri = FileProvider.getUriForFile(TakeIDCardActivity.this,
                                    getPackageName() + ".fileprovider", tempFile);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else
                            photoUri = Uri.fromFile(tempFile);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        startActivityForResult(intent, requestCode);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtil.getInstance().showMsg("应用无入权限，无法进行拍操作");
                    }
                });
    }

    /**
     * 上传照片
     */
    private void uploadInfo() {
        // Checks run in slot order and stop at the first empty required slot. Example: with size
        // 2, iv1 set and iv2 empty, the toast is shown and nothing is uploaded.
        if (iv1.getTag() == null) {
            ToastUtil.getInstance().showMsg(noImageMsg);
            return;
        } else {
            if (size > 1 && iv2.getTag() == null) {
                ToastUtil.getInstance().showMsg(noImageMsg);
                return;
            } else {
                if (size == TOTAL_SIZE && iv3.getTag() == null) {
                    ToastUtil.getInstance().showMsg(noImageMsg);
                    return;
                }
            }
        }
        dialog.show();
        // Endpoint = saved server URL + project name + the "uploadUrl" from the intent map.
        final String url = SystemUtil.getSharedString("serverUrl") + Api.PROJECT_NAME + map.get("uploadUrl");
        List<File> files = new ArrayList<>();
        // Each tag is cleared once read, whether or not the upload later succeeds, so a retry
        // needs the images picked again.
        files.add(new File((String) iv1.getTag()));
        iv1.setTag(null);//释放tag
        if (iv2.getTag() != null) {
            files.add(new File((String) iv2.getTag()));
            iv2.setTag(null);
        }
        if (iv3.getTag() != null) {
            files.add(new File((String) iv3.getTag()));
            iv3.setTag(null);
        }
        List<File> fileList = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            File f = files.get(i);
            long before = BaseUtil.getInstance().getFileSize(f);//上传前大小
            String name = f.getName();
            LogUtil.e(name + "上传大小before：" + before);
            // Compresses only above 512000 bytes and only for lowercase .png/.jpg/.jpeg names.
            // Example: a 600 KB "a.jpg" is compressed, while a 600 KB "a.JPG" or a 400 KB "a.jpg"
            // is sent as is.
            boolean needCompress = before > 500 * 1024 && (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg"));//是否超过500k
            File after = needCompress ? CommonUtil.getInstance().compressFile(this, files.get(i).getAbsolutePath()) : f;
            LogUtil.e("上传大小after：" + after.length());
            fileList.add(after);
        }
        // The Handler is created on the UI thread, so message handling can touch the dialog and
        // finish the activity.
        AppUtils.getInstance().upLoadFile(this, url, fileList, map, new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    // Success: the caller receives RESULT_OK with flag=true and the server's
                    // "value".
                    case 1:
                        dialog.cancel();
                        ToastUtil.getInstance().showMsg("文件上传成功");
                        Intent data = new Intent();
                        data.putExtra("flag", true);
                        data.putExtra("value",msg.getData().getString("value"));
                        setResult(RESULT_OK, data);
                        finish();
                        break;
                    // Progress messages are only logged; the dialog stays open.
                    case 2:
                        LogUtil.e("文件上传进度：" + msg.getData().getFloat("progress"));
                        break;
                    // Failure keeps the screen open with the tags already cleared.
                    case 3:
                        String reason = msg.getData().getString("value");
                        ToastUtil.getInstance().showMsg("文件上传失败 " + reason);
                        dialog.cancel();
                        break;
                    default:
                        dialog.cancel();
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A system camera capture counts only with RESULT_OK; a cancelled one leaves the image as is.
        switch (requestCode) {
            // Results from TakeIDPhotoActivity are checked only for a non-null intent, not for the
            // result code.
            case REQUEST_PHOTO_1:
                if (data == null) return;
                showCameraImage(data, iv1);
                break;
            case REQUEST_PHOTO_2:
                if (data == null) return;
                showCameraImage(data, iv2);
                break;
            case REQUEST_PHOTO_3:
                if (data == null) return;
                showCameraImage(data, iv3);
                break;
            case REQUEST_CAMERA_1:
                if (resultCode != RESULT_OK || tempFile == null) return;
                // The tag is cleared before the load and set after it, so it ends up holding only
                // the new path.
                iv1.setTag(null);
                LogUtil.e("证件路径：" + tempFile.getAbsolutePath());
                Glide.with(this).load(tempFile).into(iv1);
                iv1.setTag(tempFile.getAbsolutePath());
                break;
            case REQUEST_CAMERA_2:
                if (resultCode != RESULT_OK || tempFile == null) return;
                iv2.setTag(null);
                Glide.with(this).load(tempFile).into(iv2);
                iv2.setTag(tempFile.getAbsolutePath());
                break;
            // The picker result is passed on without checking the result code; showSelectImage
            // returns when the selection list is null or empty.
            case ZCHOOSE://从相册选择
                showSelectImage(data, iv1);
                break;
            case FCHOOSE:
                showSelectImage(data, iv2);
                break;
            case SCCHOOSE:
                showSelectImage(data, iv3);
                break;
        }
    }

    /**
     * 拍照证件信息展示
     *
     * @param iv : 控制展示哪个id的证件照片
     */
    private void showCameraImage(Intent intent, ImageView iv) {
        // TakeIDPhotoActivity returns the saved image path in the "path" extra; without it the
        // slot keeps its previous image.
        String path = intent.getStringExtra("path");
        LogUtil.e("文件路径：" + path);
        if (path == null) return;
        iv.setTag(null);
        Glide.with(this).load(new File(path)).into(iv);
        iv.setTag(path);
    }

    /**
     * 从相册选择照片展示
     */
    private void showSelectImage(Intent intent, ImageView iv) {
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(intent);
        if (selectList == null || selectList.size() <= 0) return;
        LocalMedia media = selectList.get(0);
        String path;
        // Path priority: crop output if the image was cropped; otherwise getPath up to API 28 and
        // getAndroidQToPath above it.
        if (media.isCut()) {
            path = media.getCutPath();
        } else {
            if (Build.VERSION.SDK_INT <= 28){
                path = media.getPath();
            }else {
                path = media.getAndroidQToPath();
            }
        }
        iv.setTag(null);
        Glide.with(this).load(new File(path)).into(iv);
        iv.setTag(path);
    }

    @Override
    protected void onDestroy() {
        // Clears all slot tags before the base teardown.
        iv1.setTag(null);
        iv2.setTag(null);
        iv3.setTag(null);
        super.onDestroy();
    }
}
