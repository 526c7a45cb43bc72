/*
 * Lets the user supply one or two document images, shows them, and uploads them as Base64 to an
 * OCR endpoint before returning a result code to the caller. Tapping an image slot opens a picker
 * popup. The choice leads to the in-app ID photo screen, the system camera or the gallery cropper,
 * and every path returns through onActivityResult. There the chosen file path is stored as the
 * image view's tag, and that tag is the only state that uploadInfo and doUpload read to decide
 * what to send. The server's JSON answer, or the back action, ends the screen through discernSucc,
 * discernFail or discernCancel.
 */
package com.fentador.qcdzhapp.upload;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.fentador.qcdzhapp.utils.CommonUtil;
import com.fentador.qcdzhapp.utils.GlideEngine;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.weigt.LoadingDialog;
import com.fentador.qcdzhapp.weigt.SelectorPop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 集成Ocr扫描上传功能的类。
 * 通过intent传递参数
 * <p>
 * String zzlx       证件类型
 * String uuid       任务uuid
 * String areaCode   地区编码
 * <p>
 * （页面左上角回退）返回 resultCode=8
 * 上传成功后返回 resultCode=10
 * 上传失败后返回 resultCode=9 其中msg参数为错误信息
 */
@SuppressWarnings("all")
public class OcrUploadActivity extends BaseActivity {
    //识别成功标记
    private String successTag = "success";
    /**
     * Request codes for onActivityResult: 1 and 2 come from the in-app ID photo screen, 99 and 199
     * from the gallery for the first and second slot, and 4 and 5 from the system camera.
     */
    private static final int REQUEST_TAKE_FRONT_ID = 1;
    private static final int REQUEST_TAKE_BACK_ID = 2;
    private static final int FCHOOSE = 199;
    private static final int ZCHOOSE = 99;
    private static final int REQUEST_CAMERA_FRONT = 4;
    private static final int REQUEST_CAMERA_BACK = 5;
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
    //证件类型
    private String zzlx;
    //任务uuid
    private String uuid;
    //地区编码
    private String areaCode;

    //相机拍照的临时文件
    private File tempFile;

    private SelectorPop pop;
    /**
     * Order matters: getPhoto treats a case-insensitive match of the first entry as the camera
     * choice and anything else as the gallery.
     */
    private List<String> list = new ArrayList<String>() {
        {
            add("拍照");
            add("从相册选择上传");
        }
    };
    //未选择图片时的提示
    private String noImageMsg = "请先点击上传文件";

    /**
     * Only these two document types get the second image slot and the in-app ID photo screen; type
     * 1 also needs both images before upload.
     */
    private static final String IDCARD_CODE1 = "1";
    private static final String IDCARD_CODE2 = "10";
    private LoadingDialog dialog;

    @Override
    protected int setViewId() {
        return R.layout.activity_take_idcard;
    }

    @Override
    protected void initView() {
        tvTitle.setText("证件上传");
        Intent intent = getIntent();
        zzlx = intent.getStringExtra("zzlx");
        uuid = intent.getStringExtra("uuid");
        areaCode = intent.getStringExtra("areaCode");

        // Any other type, including a missing extra (null), hides the second slot, so only one
        // image can be picked.
        if (!TextUtils.equals(IDCARD_CODE1, zzlx) &&
                !TextUtils.equals(IDCARD_CODE2, zzlx)) {
            ll2.setVisibility(View.GONE);
        }
        // The third row is hidden for every type.
        ll3.setVisibility(View.GONE);
        //初始化对话框
        dialog = new LoadingDialog(this, "文件上传中...");
    }

    /**
     * iv_back回退
     * iv1，iv2图片选择，拍摄
     * btn_submit上传
     */
    @OnClick({R.id.iv_back, R.id.iv1, R.id.iv2, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                //回退
                discernCancel();
                break;
            case R.id.iv1:
                // 1为主证件图片
                getPhotoPrepare(0);
                break;
            case R.id.iv2:
                // 2为副证件图片
                getPhotoPrepare(1);
                break;
            case R.id.btn_submit:
                //上传
                uploadInfo();
                break;
            default:
                break;
        }
    }

    /**
     * 根据页面内容确定证件获取方式
     *
     * @param flag 图片编号 0 1
     */
    private void getPhotoPrepare(final int flag) {

        // With the two entries above, the popup branch is taken; a one-entry list would skip the
        // popup and use that entry directly.
        if (list.size() == 1) {
            getPhoto(list.get(0), flag);
        } else {
            if (pop == null) {
                pop = new SelectorPop(this, list);
            }
            pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            // The listener is set again on each tap, so a reused popup reports the slot (flag) of
            // the latest tap rather than the first one.
            pop.setClick(new SelectorPop.OnClick() {
                @Override
                public void cancel() {
                    pop.dismiss();
                }

                @Override
                public void selector(String text) {
                    pop.dismiss();
                    getPhoto(text, flag);
                }
            });
        }
    }

    /**
     * 根据选择获取相片
     *
     * @param type 获取方式
     * @param flag 图片编号
     */
    private void getPhoto(String type, int flag) {
        if (list.get(0).equalsIgnoreCase(type)) {
            //拍照
            if (flag == 0) {
                // Slot 0 with type 1 or 10 opens the ID photo screen with index 0; for example,
                // zzlx "5" falls through to the system camera with request code 4.
                if (IDCARD_CODE1.equals(zzlx) || TextUtils.equals(IDCARD_CODE2, zzlx)) {
                    //使用拍照
                    Intent intent = new Intent(OcrUploadActivity.this, TakeIDPhotoActivity.class);
                    intent.putExtra("index", 0);
                    startActivityForResult(intent, REQUEST_TAKE_FRONT_ID);
                } else {
                    //非身份证
                    getCameraPhoto(REQUEST_CAMERA_FRONT);
                }
            } else if (flag == 1) {
                if (IDCARD_CODE1.equals(zzlx) || IDCARD_CODE2.equals(zzlx)) {
                    //使用拍照
                    Intent intent = new Intent(OcrUploadActivity.this, TakeIDPhotoActivity.class);
                    intent.putExtra("index", 1);
                    startActivityForResult(intent, REQUEST_TAKE_BACK_ID);
                } else {
                    //非身份证
                    getCameraPhoto(REQUEST_CAMERA_BACK);
                }
            }
        } else {
            //选择的类型是相册选择
            int fileType = 0;
            // Slot 0 maps to request code 99 and any other slot to 199, which onActivityResult
            // uses to pick iv1 or iv2. The gallery allows one image with free-form cropping, and a
            // cropped path is preferred when the result is read back.
            if (flag == 0) {
                fileType = ZCHOOSE;
            } else {
                fileType = FCHOOSE;
            }
            //打开相册
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .selectionMode(PictureConfig.SINGLE)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .isPreviewImage(true)
                    .isCamera(false)
                    .isGif(false)
                    .isEnableCrop(true)
                    .freeStyleCropEnabled(true)
                    .forResult(fileType);
        }
    }

    /**
     * 使用系统自带相机拍照
     * flag为请求码，用来判别拍照返回的是哪一张证件图片
     */
    private void getCameraPhoto(int flag) {
        // Storage write permission is requested first. Only when it is granted is a new temp file
        // created and the camera started; a denial just shows a toast.
        Acp.getInstance(this).request(new AcpOptions.Builder().setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                        // The file name is the current time in milliseconds under a zsgs folder of
                        // external storage. tempFile is shared with onActivityResult, which reads
                        // the most recent one for either slot.
                        tempFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/zsgs/"
                                + System.currentTimeMillis() + ".jpg");
                        File dir = tempFile.getParentFile();
                        if (!dir.exists()) {
                            // Capture is not started when the directory cannot be created.
                            if (!dir.mkdirs()) {
                                ToastUtil.getInstance().showMsg("无法创建图片目录");
                                return;
                            }
                        }
                        Uri tempFileUri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            tempFileUri = FileProvider.getUriForFile(OcrUploadActivity.this, getPackageName() + ".fileprovider", tempFile);
                            getImageByCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            tempFileUri = Uri.fromFile(tempFile);
                        }
                        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, tempFileUri);
                        // The request code passed in (4 or 5) decides which slot the photo lands
                        // in.
                        startActivityForResult(getImageByCamera, flag);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtil.getInstance().showMsg("应用无入权限，无法进行拍操作");
                    }
                });
    }

    /**
     * 图片上传
     */
    private void uploadInfo() {
        // The tag of each image view holds the selected file path; a null tag means no image was
        // chosen for that slot.
        if (iv1.getTag() == null) {
            //未定义图片，提示无上传图片
            ToastUtil.getInstance().showMsg(noImageMsg);
            return;
        }
        // Type 1 needs both slots; for example, type 10 with only iv1 chosen still uploads,
        // sending just zmPic.
        if (TextUtils.equals(IDCARD_CODE1, zzlx)) {
            if (iv2.getTag() == null) {
                //未定义图片，提示无上传图片
                ToastUtil.getInstance().showMsg(noImageMsg);
            } else {
                doUpload(zzlx);
            }
        } else {
            doUpload(zzlx);
        }
    }

    /**
     * 进行图片服务器上传
     *
     * @param zzlx 证件类型
     */
    private void doUpload(String zzlx) {
        dialog.show();
        // The server base URL depends on the area code passed in by the caller.
        String url = AppUtils.getInstance().getAppserver(areaCode) + Api.OCR;
        //拿出存储的路径
        File file1 = new File((String) iv1.getTag());
        //副证件图片可能未选择
        File file2 = iv2.getTag() == null ? null : new File((String) iv2.getTag());
        // The limit is 500 * 1024 = 512000 bytes. A 600 KB file goes through compressFile, and the
        // returned file is encoded instead of the original.
        if (file1.length() > 500 * 1024) {
            //超过500K的图片压缩后再转化Base64编码上传
            file1 = CommonUtil.getInstance().compressFile(this, file1.getAbsolutePath());
        }
        if (file2 != null && file2.length() > 500 * 1024) {
            //超过500K的图片压缩后再转化Base64编码上传
            file2 = CommonUtil.getInstance().compressFile(this, file2.getAbsolutePath());
        }
        HashMap<String, String> params = new HashMap<>(7);
        params.put("uuid", uuid);
        params.put("zzlx", zzlx);
        // For types "1" and "10" the second image is sent when one has been selected.
        if (TextUtils.equals(IDCARD_CODE1, zzlx) || TextUtils.equals(IDCARD_CODE2, zzlx)) {
            String zm = AppUtils.getInstance().imageToBase64(file1.getAbsolutePath());
            params.put("zmPic", zm);//正面图
            if (file2 != null) {
                String fm = AppUtils.getInstance().imageToBase64(file2.getAbsolutePath());
                params.put("fmPic", fm);//反面图
            }
        } else {
            String zm = AppUtils.getInstance().imageToBase64(file1.getAbsolutePath());
            //正面图
            params.put("zmPic", zm);
        }
        // The Handler is built on the calling UI thread, so the callback runs there and may touch
        // views. A message with what 1 is parsed as the JSON response; any other what passes value
        // to discernFail as the error text.
        AppUtils.getInstance().doVolley(url, params, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                closeDialog();
                String value = msg.getData().getString("value");
                LogUtil.e("扫码识别上传返回值：" + value);
                if (msg.what == 1) {
                    try {
                        JSONObject json = new JSONObject(value);
                        // Success is the boolean under the "success" key. A missing key counts as
                        // failure, and the failure message falls back to a default when "msg" is
                        // absent.
                        boolean definition = json.optBoolean(successTag, false);
                        if (definition) {
                            //清空上传标记
                            iv1.setTag(null);
                            iv2.setTag(null);
                            discernSucc();
                        } else {
                            discernFail(json.optString("msg", "文件上传失败"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body that cannot be parsed ends the screen with a generic failure
                        // message.
                        discernFail("上传失败");
                    }
                } else {
                    discernFail(value);
                }
                return true;
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //拍照页面、相册和系统相机都通过该方法回传结果
        switch (requestCode) {
            case REQUEST_TAKE_FRONT_ID:
                // A null intent leaves the slot with its previous image and tag.
                if (data == null) {
                    return;
                }
                //拍照的结果信息中包含了照片的Path 需要通过Path获取照片本身以显示
                String path = data.getStringExtra("path");
                LogUtil.e("文件路径：" + path);
                if (path != null) {
                    // The tag is cleared before loading and set to the new path afterwards, so the
                    // slot ends up tagged with the latest image.
                    iv1.setTag(null);
                    //通过路径加载进来
                    Glide.with(this).load(new File(path)).into(iv1);
                    //标记文件路径，可以用来上传文件
                    iv1.setTag(path);
                }
                break;
            case REQUEST_TAKE_BACK_ID:
                //拍照的结果信息中包含了照片的Path 需要通过Path获取照片本身以显示
                if (data == null) {
                    return;
                }
                String path1 = data.getStringExtra("path");
                if (path1 != null) {
                    iv2.setTag(null);
                    //通过路径加载进来
                    Glide.with(this).load(new File(path1)).into(iv2);
                    //标记文件路径，可以用来上传文件
                    iv2.setTag(path1);
                }
                break;
            case FCHOOSE:
                //副面图 相册选择
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                if (list != null && list.size() > 0) {
                    LocalMedia result = list.get(0);
                    String pathz;
                    // A cropped path wins. Otherwise API 28 and below use the media path, and API
                    // 29 and above use the path from getAndroidQToPath.
                    if (result.isCut()) {
                        pathz = result.getCutPath();
                    } else {
                        if (Build.VERSION.SDK_INT <= 28) {
                            pathz = result.getPath();
                        } else {
                            pathz = result.getAndroidQToPath();
                        }
                    }
                    iv2.setTag(null);
                    //通过路径加载进来
                    Glide.with(this).load(new File(pathz)).into(iv2);
                    //标记文件路径，可以用来上传文件
                    iv2.setTag(pathz);
                }
                break;
            case ZCHOOSE:
                //相册选择
                List<LocalMedia> list2 = PictureSelector.obtainMultipleResult(data);
                // Resolves the path the same way as the second slot, but the result goes to iv1.
                if (list2 != null && list2.size() > 0) {
                    LocalMedia result = list2.get(0);
                    String pathz;
                    if (result.isCut()) {
                        pathz = result.getCutPath();
                    } else {
                        if (Build.VERSION.SDK_INT <= 28) {
                            pathz = result.getPath();
                        } else {
                            pathz = result.getAndroidQToPath();
                        }
                    }
                    iv1.setTag(null);
                    //通过路径加载进来
                    Glide.with(this).load(new File(pathz)).into(iv1);
                    //标记文件路径，可以用来上传文件
                    iv1.setTag(pathz);
                }

                break;
            case REQUEST_CAMERA_FRONT:
                //调用照相机拍照主面照
                if (resultCode != RESULT_OK || tempFile == null) {
                    return;
                }
                iv1.setTag(null);
                LogUtil.e("证件路径：" + tempFile.getAbsolutePath());
                //通过路径加载进来
                Glide.with(this).load(tempFile).into(iv1);
                //标记文件路径，可以用来上传文件
                iv1.setTag(tempFile.getAbsolutePath());
                break;
            case REQUEST_CAMERA_BACK:
                //副面图 拍照
                if (resultCode != RESULT_OK || tempFile == null) {
                    return;
                }
                iv2.setTag(null);
                //通过路径加载进来
                Glide.with(this).load(tempFile).into(iv2);
                //标记文件路径，可以用来上传文件
                iv2.setTag(tempFile.getAbsolutePath());
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Pressing back while uploading only closes the loading dialog and stays on the page; the
        // upload's response, if it arrives, still ends the screen.
        if (dialog.isShowing()) {
            closeDialog();
        } else {
            discernCancel();
        }
    }

    /**
     * 识别失败传回错误说明
     *
     * @param message 出错说明
     */
    private void discernFail(String message) {
        // The dialog is closed before finish so it does not outlive the activity window.
        closeDialog();
        Intent intent = new Intent();
        intent.putExtra("msg", message);
        setResult(9, intent);
        finish();
    }

    /**
     * 识别成功
     */
    private void discernSucc() {
        closeDialog();
        setResult(10);
        finish();
    }

    /**
     * 识别取消
     */
    private void discernCancel() {
        closeDialog();
        setResult(8);
        finish();
    }

    /**
     * Does nothing when the dialog is null or not showing, so every exit path can call it.
     */
    private void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the path tags on the image views before the base class teardown.
        iv1.setTag(null);
        iv2.setTag(null);
        iv3.setTag(null);
        super.onDestroy();
    }
}
