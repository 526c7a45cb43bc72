/*
 * Collects the front and back images of an identity document and hands them on in one of four
 * ways, chosen by the "flag" extra read in initView. Each image comes from TakeIDPhotoActivity
 * (camera) or PictureSelector (gallery), and onActivityResult stores its file path as the tag of
 * iv1 (front) or iv2 (back). Those tags are the shared state: submit checks them, each submit path
 * reads and clears them, and showNotify uses them to decide whether to show a sample dialog.
 * Depending on the mode, the images are uploaded as multipart files, sent as base64 for OCR and
 * matched against the expected person, returned as paths, or posted as base64 for server
 * recognition. The caller learns the outcome through setResult: RESULT_OK, or custom codes 8
 * (cancel), 9 (failure with a "msg" extra) and 10 (success).
 */
package com.fentador.qcdzhapp.upload;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.bean.DiscernResultBean;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.config.GsConfig;
import com.fentador.qcdzhapp.idcardcertify.TakeIDPhotoActivity;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.CommonUtil;
import com.fentador.qcdzhapp.utils.GlideEngine;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.OcrUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.weigt.LoadingDialog;
import com.fentador.qcdzhapp.weigt.SelectorPop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class IDCardUploadActivity2 extends BaseActivity {
    /**
     * Values of the "flag" extra that onViewClicked and initView compare against. Any other value,
     * including a missing one, makes submit go to disCernUploadInfo.
     */
    private final static String PHOTO_FLAG = "getPhoto";
    private final static String WEB_FLAG = "webView";
    private final static String OCR_FLAG = "ocr";
    /**
     * A zzlx equal to this value selects the tip text for the second-generation ID card; the ocr
     * and getPhoto modes force zzlx to it.
     */
    private final static String IDCARD_CODE = "1";
    private final static String TRUE_STR = "true";
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * uuid, zzlx and busiId are read from the intent only when flag is empty, and are sent as form
     * fields by disCernUploadInfo.
     */
    private String uuid;
    private String zzlx;
    private String busiId;
    private String areaCode;
    private String flag;
    /**
     * Created in initView for the upload message and replaced by goToOcr with a recognition
     * dialog; closeDialog dismisses whichever instance the field currently holds.
     */
    private LoadingDialog dialog;
    private String noImageMsg = "请先点击上传文件";
    /**
     * Request parameters passed in for webView mode; upload reads the "uploadUrl" entry from it to
     * build the endpoint and sends the whole map with the files.
     */
    private HashMap<String, String> map;
    private SelectorPop pop;
    private String phone;
    private String cerNo;
    private String name;
    /**
     * Order matters: getIdCardPhoto treats a selection equal to element 0 as the camera choice and
     * anything else as the gallery choice.
     */
    private List<String> list = new ArrayList<String>() {
        {
            add("拍照");
            add("从相册选择上传");
        }
    };
    /**
     * Request codes for gallery picks: ZCHOOSE fills the front image and FCHOOSE the back. Camera
     * captures use 399 (front) and 499 (back) instead.
     */
    private final static int ZCHOOSE = 99;
    private final static int FCHOOSE = 199;
    /**
     * Expected length of the OCR timeLimit value, which is split in half into a start and an end
     * date of 8 characters each.
     */
    private final static int TIME_LENGTH = 16;

    @Override
    protected int setViewId() {
        return R.layout.activity_upload_idcard;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        areaCode = intent.getStringExtra("areaCode");
        // Without an "areaCode" extra, the configured default area picks the server used by
        // disCernUploadInfo and OCR.
        if (areaCode == null) {
            areaCode = GsConfig.AREA;
        }
        flag = intent.getStringExtra("flag");
        // Business identifiers are only taken in the default mode; in the other modes they stay
        // null.
        if (TextUtils.isEmpty(flag)) {
            zzlx = intent.getStringExtra("zzlx");
            uuid = intent.getStringExtra("uuid");
            busiId = intent.getStringExtra("busiId");
        }
        dialog = new LoadingDialog(this, "文件上传中...");
        // The tip is chosen from zzlx first. The ocr/getPhoto block below may then overwrite it
        // with a message that highlights the person's name.
        if (TextUtils.equals(IDCARD_CODE, zzlx)) {
            tvTip.setText("拍摄上传您的二代身份证");
        } else {
            tvTip.setText("拍摄上传您的有效证件");
        }
        if (TextUtils.equals(WEB_FLAG, flag)) {
            map = (HashMap<String, String>) intent.getSerializableExtra("map");
            // A webView launch without its parameter map cannot build an upload URL, so the screen
            // is closed with a toast.
            if (map == null) {
                ToastUtil.getInstance().showMsg("上传失败，数据丢失");
                finish();
            }
        }
        if (TextUtils.equals(OCR_FLAG, flag) || TextUtils.equals(PHOTO_FLAG, flag)) {
            name = intent.getStringExtra("name");
            cerNo = intent.getStringExtra("cerNo");
            // In these two modes the document is always an ID card, so zzlx is set regardless of
            // the intent.
            zzlx = IDCARD_CODE;
            phone = intent.getStringExtra("phone");
            SpannableStringBuilder builder = BaseUtil.getInstance().setTextDifferent(this, new String[]{"请上传", name, "的证件信息"}, new int[]{R.color.black, R.color.blue, R.color.black});
            tvTip.setText(builder);
        }

        if (TextUtils.equals(OCR_FLAG, flag)) {
            tvTitle.setText("证件选择");
        } else {
            tvTitle.setText("证件上传");
        }
    }


    /**
     * Routes clicks: back cancels, each image opens the camera/gallery chooser for its side, and
     * submit checks that both images are present before dispatching by mode.
     */
    @OnClick({R.id.btn_submit, R.id.iv1, R.id.iv2, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                identifyCancel();
                break;
            case R.id.iv1:
                showChoose(0);
                break;
            case R.id.iv2:
                showChoose(1);
                break;
            case R.id.btn_submit:
                // A null tag means no image has been chosen yet for that side; both sides are
                // required in every mode.
                if (iv1.getTag() == null) {
                    ToastUtil.getInstance().showMsg(noImageMsg);
                    return;
                }
                if (iv2.getTag() == null) {
                    ToastUtil.getInstance().showMsg(noImageMsg);
                    return;
                }
                if (TextUtils.equals(WEB_FLAG, flag)) {
                    upload();
                } else if (TextUtils.equals(OCR_FLAG, flag)) {
                    goToOcr();
                } else if (TextUtils.equals(PHOTO_FLAG, flag)) {
                    setPhotoResult();
                } else {
                    disCernUploadInfo();
                }
                break;
        }
    }

    /**
     * getPhoto mode. It compresses each image that is larger than the "max_image_size" preference
     * (512000 bytes by default) and returns the resulting file paths to the caller with RESULT_OK,
     * adding "phone" only when it passes isPhone.
     */
    private void setPhotoResult() {
        File file = new File((String) iv1.getTag());
        iv1.setTag(null);
        File backFile = new File((String) iv2.getTag());
        iv2.setTag(null);
        LogUtil.e("第一张压缩前值：" + file.length());
        // Example: a 600000-byte photo exceeds the default 512000 and is replaced by the
        // compressed file; a 400000-byte photo is sent unchanged.
        if (file.length() > SystemUtil.getSharedInt("max_image_size", 512000)) {
            file = CommonUtil.getInstance().compressFile(this, file.getAbsolutePath());
            LogUtil.e("第一张压缩后值：" + file.length());
        }
        LogUtil.e("第二张压缩前值：" + backFile.length());
        if (backFile.length() > SystemUtil.getSharedInt("max_image_size", 512000)) {
            backFile = CommonUtil.getInstance().compressFile(this, backFile.getAbsolutePath());
            LogUtil.e("第二张压缩后值：" + backFile.length());
        }
        AppUtils.getInstance().imageToBase64(file.getAbsolutePath());
        AppUtils.getInstance().imageToBase64(backFile.getAbsolutePath());
        Intent intent = new Intent();
        intent.putExtra("frontPath", file.getAbsolutePath());
        intent.putExtra("backPath", backFile.getAbsolutePath());
        if (BaseUtil.getInstance().isPhone(phone)) {
            intent.putExtra("phone", phone);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * ocr mode. After the same compression step, it base64-encodes both images, shows a cancelable
     * "recognizing" dialog and calls OcrUtil. On success, the recognized name and number must
     * match the expected ones before the paths and validity dates are returned; on a mismatch or
     * failure, both placeholders are restored so the user can shoot again.
     */
    private void goToOcr() {
        File file = new File((String) iv1.getTag());
        iv1.setTag(null);
        File backFile = new File((String) iv2.getTag());
        iv2.setTag(null);
        LogUtil.e("第一张压缩前值：" + file.length());
        if (file.length() > SystemUtil.getSharedInt("max_image_size", 512000)) {
            file = CommonUtil.getInstance().compressFile(this, file.getAbsolutePath());
            LogUtil.e("第一张压缩后值：" + file.length());
        }
        LogUtil.e("第二张压缩前值：" + backFile.length());
        if (backFile.length() > SystemUtil.getSharedInt("max_image_size", 512000)) {
            backFile = CommonUtil.getInstance().compressFile(this, backFile.getAbsolutePath());
            LogUtil.e("第二张压缩后值：" + backFile.length());
        }
        String frontPath = AppUtils.getInstance().imageToBase64(file.getAbsolutePath());
        String backPath = AppUtils.getInstance().imageToBase64(backFile.getAbsolutePath());
        // Replaces the field, so closeDialog and onDestroy now act on this recognition dialog.
        dialog = new LoadingDialog(this, "识别中");
        dialog.show();
        // Cancelling only resets the images. The tags were already cleared above, so the user has
        // to choose both images again before submitting.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ToastUtil.getInstance().showMsg("识别取消");
                iv1.setImageResource(R.drawable.id_front);
                iv2.setImageResource(R.drawable.id_back);
            }
        });

        // Effectively-final copies, because the anonymous callback cannot capture file and
        // backFile, which are reassigned above.
        File file1 = file;
        File file2 = backFile;
        OcrUtil.discernIDCard(areaCode, frontPath, backPath, new MessageCallback<DiscernResultBean.ObjBean, String>() {
            @Override
            public void success(DiscernResultBean.ObjBean objBean) {
                closeDialog();
                String name = objBean.getName();
                String number = objBean.getNumber();
                String timeLimit = objBean.getTimeLimit();
                // When the "cert_test" preference is true, the name and ID-number match is skipped
                // and any recognition result is accepted.
                boolean aBoolean = SystemUtil.getSharedBoolean("cert_test",
                        false);
                if (aBoolean) {
                    Intent intent = new Intent();
                    intent.putExtra("frontPath", file1.getAbsolutePath());
                    intent.putExtra("backPath", file2.getAbsolutePath());
                    if (!TextUtils.isEmpty(timeLimit)) {
                        // Only a value of exactly 16 characters is split: substring(0, 8) becomes
                        // startDate and substring(8) becomes endDate. Any other length adds
                        // neither extra.
                        if (timeLimit.length() == TIME_LENGTH) {
                            intent.putExtra("startDate", timeLimit.substring(0, TIME_LENGTH / 2));
                            intent.putExtra("endDate", timeLimit.substring(TIME_LENGTH / 2));
                        }
                    }
                    if (BaseUtil.getInstance().isPhone(phone)) {
                        intent.putExtra("phone", phone);
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // The local name and number are the OCR values; they are compared with the
                    // outer fields that came from the launching intent.
                    if (TextUtils.equals(IDCardUploadActivity2.this.name, name) && TextUtils.equals(IDCardUploadActivity2.this.cerNo, number)) {
                        Intent intent = new Intent();
                        intent.putExtra("frontPath", file1.getAbsolutePath());
                        intent.putExtra("backPath", file2.getAbsolutePath());
                        if (!TextUtils.isEmpty(timeLimit)) {
                            if (timeLimit.length() == TIME_LENGTH) {
                                intent.putExtra("startDate", timeLimit.substring(0, TIME_LENGTH / 2));
                                intent.putExtra("endDate", timeLimit.substring(TIME_LENGTH / 2));
                            }
                        }
                        if (BaseUtil.getInstance().isPhone(phone)) {
                            intent.putExtra("phone", phone);
                        }
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtil.getInstance().showMsg("当前证件与需认证人员（" + IDCardUploadActivity2.this.name + "）" + "信息不符，请重新拍摄。");
                        iv1.setImageResource(R.drawable.id_front);
                        iv2.setImageResource(R.drawable.id_back);
                    }
                }
            }

            @Override
            public void fail(String msg) {
                closeDialog();
                ToastUtil.getInstance().showMsg(msg);
                iv1.setImageResource(R.drawable.id_front);
                iv2.setImageResource(R.drawable.id_back);
            }
        });
    }

    /**
     * Clears both images and reports result code 8 to the caller.
     */
    private void identifyCancel() {
        iv1.setTag(null);
        iv2.setTag(null);
        setResult(8);
        finish();
    }

    /**
     * Default mode. It shows the upload dialog, compresses oversized images, and posts both images
     * as base64 plus the business fields to the area server's CER_DISCERN endpoint through
     * doVolley. The handler closes the dialog and turns the reply into identifySuccess or
     * identifyFail, so the activity finishes in every outcome.
     */
    private void disCernUploadInfo() {

        dialog.show();
        String requestUrl = AppUtils.getInstance().getAppserver(areaCode) + Api.CER_DISCERN;
        File file = new File((String) iv1.getTag());
        iv1.setTag(null);
        File backFile = new File((String) iv2.getTag());
        iv2.setTag(null);
        LogUtil.e("第一张压缩前值：" + file.length());
        if (file.length() > SystemUtil.getSharedInt("max_image_size", 512000)) {
            file = CommonUtil.getInstance().compressFile(this, file.getAbsolutePath());
            LogUtil.e("第一张压缩后值：" + file.length());
        }
        LogUtil.e("第二张压缩前值：" + backFile.length());
        if (backFile.length() > SystemUtil.getSharedInt("max_image_size", 512000)) {
            backFile = CommonUtil.getInstance().compressFile(this, backFile.getAbsolutePath());
            LogUtil.e("第二张压缩后值：" + backFile.length());
        }
        // Sized for the seven form fields put below.
        HashMap<String, String> map = new HashMap<>(7);
        map.put("uuid", uuid);
        map.put("zzlx", zzlx);
        map.put("busiId", busiId);
        String base64 = AppUtils.getInstance().imageToBase64(file.getAbsolutePath());
        String backPath = AppUtils.getInstance().imageToBase64(backFile.getAbsolutePath());
        map.put("zmPic", base64);
        map.put("fmPic", backPath);
        // Sizes are the lengths of the base64 strings, not the file byte counts.
        map.put("zmSize", base64.length() + "");
        map.put("fmSize", backPath.length() + "");
        AppUtils.getInstance().doVolley(requestUrl, map, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                closeDialog();
                String data = msg.getData().getString("value");
                LogUtil.e(data);
                // A what other than 1 is treated as a transport failure, and the raw "value" text
                // becomes the failure message.
                if (msg.what != 1) {
                    identifyFail(data);
                } else {
                    try {
                        JSONObject obj = new JSONObject(data);
                        // Only a "success" field equal to the string "true" counts; a missing
                        // field defaults to "false", and unparsable JSON is reported as a server
                        // data error.
                        String success = obj.optString("success", "false");
                        if (TextUtils.equals(TRUE_STR, success)) {
                            identifySuccess();
                        } else {
                            String message = obj.optString("msg", "上传失败");
                            identifyFail(message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        identifyFail("服务器数据异常");
                    }
                }
                return true;
            }
        }));
    }

    /**
     * webView mode. The front image is mandatory. Images are compressed only when they exceed the
     * size limit and end in .png, .jpg or .jpeg; the files and the map are then sent as multipart
     * to serverUrl + PROJECT_NAME + the map's uploadUrl. Handler codes: 1 returns the response
     * body with flag=true, 2 logs progress, 3 shows a failure toast and keeps the screen open,
     * anything else shows an unknown-error toast.
     */
    private void upload() {
        String serverUrl = SystemUtil.getSharedString("serverUrl");
        String requestUrl = serverUrl + Api.PROJECT_NAME + map.get("uploadUrl");
        List<File> files = new ArrayList<>();
        File file = new File((String) iv1.getTag());
        files.add(file);
        iv1.setTag(null);
        File backFile = null;
        // The back image is added only when its tag is present; after the check in onViewClicked
        // it is expected to be.
        if (iv2.getTag() != null) {
            backFile = new File((String) iv2.getTag());
            files.add(backFile);
            iv2.setTag(null);
        }
        List<File> reFiles = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            File file1 = files.get(i);
            long fileSize = BaseUtil.getInstance().getFileSize(file1);
            String name = file1.getName();
            LogUtil.e(name+"上传大小before：" + fileSize);
            // Example: a 700000-byte "a.jpg" is compressed, while a 700000-byte file with another
            // extension is uploaded as is.
            boolean needCompress = fileSize > SystemUtil.getSharedInt("max_image_size",
                    512000) && (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg"));
            if (needCompress) {
                file1 = CommonUtil.getInstance().compressFile(this, file1.getAbsolutePath());
            }
            LogUtil.e("上传大小after：" + file1.length());
            reFiles.add(file1);
        }
        AppUtils.getInstance().upLoadFile(this, requestUrl, reFiles, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        closeDialog();
                        ToastUtil.getInstance().showMsg("文件上传成功");
                        Intent intent = new Intent();
                        intent.putExtra("flag", true);
                        intent.putExtra("value", msg.getData().getString("value"));
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                    case 3:
                        closeDialog();
                        ToastUtil.getInstance().showMsg("文件上传失败，请稍后再试");
                        break;
                    case 2:
                        float progress = msg.getData().getFloat("progress");
                        LogUtil.e("文件上传进度：" + progress);
                        break;
                    default:
                        ToastUtil.getInstance().showMsg("未知错误");
                        closeDialog();
                        break;
                }
            }
        });
    }

    /**
     * Reports result code 10 after the server accepted the images.
     */
    private void identifySuccess() {
        iv1.setTag(null);
        iv2.setTag(null);
        setResult(10);
        finish();
    }

    /**
     * Reports result code 9 with the failure text in the "msg" extra.
     */
    private void identifyFail(String message) {
        iv1.setTag(null);
        iv2.setTag(null);
        Intent intent = new Intent();
        intent.putExtra("msg", message);
        setResult(9, intent);
        finish();
    }

    /**
     * Receives images from the gallery (99/199) and the camera screen (399/499) and stores each
     * path as the tag of the matching ImageView after loading it with Glide. For gallery results,
     * an empty or null selection leaves the current image unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        String compressPath = null;
        switch (requestCode) {
            case ZCHOOSE:
                List<LocalMedia> selectListZheng = PictureSelector.obtainMultipleResult(data);
                if (selectListZheng != null && selectListZheng.size() > 0) {
                    LocalMedia localMedia = selectListZheng.get(0);
                    // For the front, a cropped image's cut path is preferred over the original.
                    if (localMedia.isCut()) {
                        compressPath = localMedia.getCutPath();
                    } else {
                        // Up to Android P the plain path is used; on newer versions the library's
                        // copied Android Q path is used instead.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                            compressPath = localMedia.getPath();
                        } else {
                            compressPath = localMedia.getAndroidQToPath();
                        }
                    }
                    iv1.setTag(null);
                    Glide.with(this).load(new File(compressPath)).into(iv1);
                    iv1.setTag(compressPath);
                }
                break;
            case FCHOOSE:
                List<LocalMedia> selectListFa = PictureSelector.obtainMultipleResult(data);
                if (selectListFa != null && selectListFa.size() > 0) {
                    LocalMedia localMedia = selectListFa.get(0);
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        path = localMedia.getPath();
                    } else {
                        path = localMedia.getAndroidQToPath();
                    }
                    iv2.setTag(null);
                    Glide.with(this).load(new File(path)).into(iv2);
                    iv2.setTag(path);
                }
                break;
            case 399:
                switch (resultCode) {
                    case RESULT_OK:
                        // TakeIDPhotoActivity returns the captured file in the "path" extra; a
                        // null path leaves the front image unchanged.
                        String picPath = data.getStringExtra("path");
                        if (picPath != null) {
                            iv1.setTag(null);
                            Glide.with(this).load(new File(picPath)).into(iv1);
                            iv1.setTag(picPath);
                        }
                        break;
                    case RESULT_CANCELED:
                        ToastUtil.getInstance().showMsg("拍照取消");
                        break;
                    default:
                        ToastUtil.getInstance().showMsg("拍照失败");
                }
                break;
            case 499:
                switch (resultCode) {
                    case RESULT_OK:
                        // Same handling as 399 but for the back image.
                        String picPath = data.getStringExtra("path");
                        if (picPath != null) {
                            iv2.setTag(null);
                            Glide.with(this).load(new File(picPath)).into(iv2);
                            iv2.setTag(picPath);
                        }
                        break;
                    case RESULT_CANCELED:
                        ToastUtil.getInstance().showMsg("拍照取消");
                        break;
                    default:
                        ToastUtil.getInstance().showMsg("拍照失败");
                }
                break;
            default:
                break;
        }
    }

    private void discernFail(String message) {
        closeDialog();
    }

    private void discernSucc() {
        closeDialog();
    }

    /**
     * Before the first image for a side is chosen, it shows a sample dialog unless the user
     * disabled it for that side through the "id_front_notify"/"id_back_notify" preference (true by
     * default). Once a tag exists, it goes straight to capture.
     */
    private void showNotify(String kind, int index) {
        if (index == 0) {
            if (iv1.getTag() == null) {
                boolean sharedBoolean = SystemUtil.getSharedBoolean("id_front_notify", true);
                if (sharedBoolean) {
                    showAlertDialog(kind, index);
                } else {
                    getIdCardPhoto(kind, index);
                }

            } else {
                getIdCardPhoto(kind, index);
            }
        } else {
            if (iv2.getTag() == null) {
                boolean sharedBoolean = SystemUtil.getSharedBoolean("id_back_notify", true);
                if (sharedBoolean) {
                    showAlertDialog(kind, index);
                } else {
                    getIdCardPhoto(kind, index);
                }
            } else {
                getIdCardPhoto(kind, index);
            }
        }
    }

    /**
     * Shows the sample image for the requested side. Both buttons proceed to capture; the cancel
     * button also turns off the sample for that side in future.
     */
    private void showAlertDialog(String kind, int index) {
        View inflate = View.inflate(this, R.layout.dialog_notify, null);
        AlertDialog dialog =
                new AlertDialog.Builder(this)
                        .setView(inflate)
                        .create();
        dialog.show();
        ImageView ivNotify = inflate.findViewById(R.id.iv_notify);
        TextView tvOk = inflate.findViewById(R.id.tv_ok);
        TextView tvCancel = inflate.findViewById(R.id.tv_cancel);

        if (index == 0) {
            ivNotify.setImageResource(R.drawable.id_sample_front);
        } else {
            ivNotify.setImageResource(R.drawable.id_sample_back);
        }
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getIdCardPhoto(kind, index);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index == 0) {
                    SystemUtil.setSharedBoolean("id_front_notify", false);
                }
                if (index == 1) {
                    SystemUtil.setSharedBoolean("id_back_notify", false);
                }
                dialog.dismiss();
                getIdCardPhoto(kind, index);
            }
        });

    }

    /**
     * The popup is created once and reused. Its click listener is replaced on each call so that
     * the selection applies to the side just tapped.
     */
    private void showChoose(int index) {
        if (pop == null) {
            pop = new SelectorPop(this, list);
        }
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        pop.setClick(new SelectorPop.OnClick() {
            @Override
            public void cancel() {
                pop.dismiss();
            }

            @Override
            public void selector(String kind) {
                pop.dismiss();
                showNotify(kind, index);
            }
        });
    }

    /**
     * The camera choice starts TakeIDPhotoActivity with the side index and request code 399 or 497
     * is not used: front uses 399 and back 499. The other choice opens a single-image gallery with
     * free-style cropping, returning under ZCHOOSE or FCHOOSE.
     */
    private void getIdCardPhoto(String kind, int index) {
        if (list.get(0).equalsIgnoreCase(kind)) {
            switch (index) {
                case 0:
                    Intent intent = new Intent(this, TakeIDPhotoActivity.class);
                    intent.putExtra("index", 0);
                    startActivityForResult(intent, 399);
                    break;
                case 1:
                    intent = new Intent(this, TakeIDPhotoActivity.class);
                    intent.putExtra("index", 1);
                    startActivityForResult(intent, 499);
                    break;
                default:
                    break;
            }
        } else {
            int requestCode = 0;
            if (index == 0) {
                requestCode = ZCHOOSE;
            } else {
                requestCode = FCHOOSE;
            }
            // single selection mode
            PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                    .selectionMode(1)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .isPreviewImage(true)
                    .isCamera(false)
                    .isGif(false)
                    .isEnableCrop(true)
                    .freeStyleCropEnabled(true)
                    .forResult(requestCode);
        }
    }

    /**
     * Back first dismisses an open chooser popup; otherwise it cancels the screen with result code
     * 8 instead of the default back behavior.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pop != null && pop.isShowing()) {
                pop.dismiss();
                return true;
            } else {
                identifyCancel();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Guards against a null dialog or one that is not showing, so it can be called from several
     * callbacks and from onDestroy.
     */
    private void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Dismisses any open loading dialog before the activity's window goes away.
     */
    @Override
    protected void onDestroy() {
        closeDialog();
        super.onDestroy();
    }
}
