/*
 * Lets the user supply front and back images of an identity document, either from a camera screen
 * or from the gallery with cropping, and then sends them on by the route the "flag" extra selects.
 * Each chosen image path is kept as the tag of iv1 (front) or iv2 (back), and submit is refused
 * until both tags are set. The routes are: "webView" uploads the files to a URL taken from the
 * passed map; "ocr" runs recognition and checks the result against the expected name and number;
 * "getPhoto" returns the file paths; any other flag posts Base64 images to a recognition endpoint
 * and answers with result code 10 or 9. Back and cancel answer with result code 8. Before any
 * route sends an image, it compresses that image if it is larger than the shared "max_image_size"
 * limit.
 */
package com.fentador.qcdzhapp.web.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.fentador.qcdzhapp.idcardcertify.TakeIDPhotoActivity;
import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.bean.DiscernResultBean;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.config.Config;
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


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;

    /**
     * Request codes for gallery picks of the front and back; camera picks use the literal codes
     * 399 and 499 instead.
     */
    private static final int ZCHOOSE = 99;
    private static final int FCHOOSE = 199;

    /**
     * Loading dialog shared by the routes: initView creates an upload one, goToOCR replaces it
     * with a recognition one, and closeDialog closes whichever one the field holds at that moment.
     */
    private LoadingDialog dialog;

    /**
     * Selects the server for the recognition endpoint and for OCR; initView falls back to
     * Config.AREA when the extra is absent.
     */
    private String areaCode;
    private String uuid;
    /**
     * uuid, busiId and zzlx are read from the intent only when flag is empty, and
     * disCernUploadInfo sends them as form fields.
     */
    private String busiId;
    private String zzlx;

    /**
     * Chooses the submit route in onViewClicked and the texts in initView.
     */
    private String flag;
    /**
     * Passed in by the "webView" caller; upload reads "uploadUrl" from it and hands the whole map
     * to upLoadFile.
     */
    private HashMap<String, String> map;
    /**
     * Expected holder's name and number, used by goToOCR to compare with the OCR result; phone is
     * forwarded only when BaseUtil.isPhone accepts it.
     */
    private String name;
    private String cerNo;
    private String phone;

    /**
     * Options for the picker popup: index 0 means "take photo" and index 1 means "choose from
     * album". getIdCardPhoto compares the chosen text with entry 0, so entry 0 must stay the
     * camera option, and any other text opens the gallery.
     */
    private List<String> list = new ArrayList<String>() {
        {
            add("拍照");
            add("从相册选择上传");
        }
    };
    /**
     * Created on first use by showChoose and reused after that.
     */
    private SelectorPop pop;


    @Override
    protected int setViewId() {
        return R.layout.activity_upload_idcard;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        Intent intent = getIntent();
        areaCode = intent.getStringExtra("areaCode");
        // Only a missing extra falls back to the default area; an empty string is kept as it is.
        if (areaCode == null) {
            areaCode = Config.AREA;
        }
        flag = intent.getStringExtra("flag");

        // With no flag the screen runs the direct recognition upload, which needs these three
        // values.
        if (TextUtils.isEmpty(flag)) {
            zzlx = intent.getStringExtra("zzlx");
            uuid = intent.getStringExtra("uuid");
            busiId = intent.getStringExtra("busiId");
        }
        dialog = new LoadingDialog(IDCardUploadActivity2.this, "文件上传中...");

        // zzlx "1" gets the wording for the second-generation ID card, and any other value gets
        // generic document wording.
        if (TextUtils.equals("1", zzlx)) {
            tvTip.setText("拍摄上传您的二代身份证");
        } else {
            tvTip.setText("拍摄上传您的有效证件");
        }

        // The webView route cannot build its URL without the map, so a missing map ends the screen
        // with an error toast.
        if (TextUtils.equals("webView", flag)) {
            map = (HashMap<String, String>) intent.getSerializableExtra("map");
            if (map == null) {
                ToastUtil.getInstance().showMsg("上传失败，数据丢失");
                finish();
            }
        }

        // Both ocr and getPhoto force zzlx to "1" and replace the tip with a sentence that shows
        // the expected name in blue.
        if (TextUtils.equals("ocr", flag) || TextUtils.equals("getPhoto", flag)) {
            name = intent.getStringExtra("name");
            cerNo = intent.getStringExtra("cerNo");
            zzlx = "1";
            phone = intent.getStringExtra("phone");
            SpannableStringBuilder ssb = BaseUtil.getInstance().setTextDifferent(IDCardUploadActivity2.this,
                    new String[]{"请上传", name, "的证件信息"}, new int[]{
                            R.color.black,
                            R.color.blue,
                            R.color.black
                    });
            tvTip.setText(ssb);
        }

        if (TextUtils.equals("ocr", flag)) {
            tvTitle.setText("证件选择");
        } else {
            tvTitle.setText("证件上传");
        }

    }

    /**
     * A tag set on iv1 or iv2 means onActivityResult stored a path there; both are required before
     * any route runs.
     */
    @OnClick({R.id.btn_submit, R.id.iv1, R.id.iv2, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                identifyCancel();
                break;
            case R.id.btn_submit:
                if (iv1.getTag() == null) {
                    ToastUtil.getInstance().showMsg("请先拍摄完再上传");
                    return;
                }
                if (iv2.getTag() == null) {
                    ToastUtil.getInstance().showMsg("请先拍摄完再上传");
                    return;
                }
                // Each route clears the tags it reads, so the user has to pick both images again
                // before a second submit can pass the checks above.
                if (TextUtils.equals("webView", flag)) {
                    upload();
                } else if (TextUtils.equals("ocr", flag)) {
                    goToOCR();
                } else if (TextUtils.equals("getPhoto", flag)) {
                    setPhotoResult();
                } else {
                    disCernUploadInfo();
                }
                break;
            case R.id.iv1:
                showChoose(0);
                break;
            case R.id.iv2:
                showChoose(1);
                break;
        }
    }

    //返回正反面照片路径
    private void setPhotoResult() {
        // Tags are cleared as they are read; the files themselves are left in place.
        File f1 = new File((String) iv1.getTag());
        iv1.setTag(null);
        File f2 = new File((String) iv2.getTag());
        iv2.setTag(null);

        LogUtil.e("第一张压缩前值：" + f1.length());
        // The limit comes from the shared int "max_image_size" and defaults to 500*1024 = 512000
        // bytes, so a 700 KB image is compressed and a 300 KB one is kept. compressFile returns
        // the file to use from then on.
        if (f1.length() > SystemUtil.getSharedInt("max_image_size", 500 * 1024)) {
            f1 = CommonUtil.getInstance().compressFile(IDCardUploadActivity2.this, f1.getAbsolutePath());
            LogUtil.e("第一张压缩后值：" + f1.length());
        }
        LogUtil.e("第二张压缩前值：" + f2.length());
        if (f2.length() > SystemUtil.getSharedInt("max_image_size", 500 * 1024)) {
            f2 = CommonUtil.getInstance().compressFile(IDCardUploadActivity2.this, f2.getAbsolutePath());
            LogUtil.e("第二张压缩后值：" + f2.length());
        }
        AppUtils.getInstance().imageToBase64(f1.getAbsolutePath());
        AppUtils.getInstance().imageToBase64(f2.getAbsolutePath());

        // The caller receives the paths of the files after any compression, not the paths it
        // originally picked.
        Intent intent = new Intent();
        intent.putExtra("frontPath", f1.getAbsolutePath());
        intent.putExtra("backPath", f2.getAbsolutePath());

        // The phone is passed back only when it looks valid; otherwise the extra is left out.
        if (BaseUtil.getInstance().isPhone(phone)) {
            intent.putExtra("phone", phone);
        }

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Compresses both images, encodes them as Base64 and sends them to OCR. It then either returns
     * the paths, with optional start and end dates from the card, or rejects a card that does not
     * match the expected name and number.
     */
    private void goToOCR() {
        File f1 = new File((String) iv1.getTag());
        iv1.setTag(null);
        File f2 = new File((String) iv2.getTag());
        iv2.setTag(null);

        LogUtil.e("第一张压缩前值：" + f1.length());
        if (f1.length() > SystemUtil.getSharedInt("max_image_size", 500 * 1024)) {
            f1 = CommonUtil.getInstance().compressFile(IDCardUploadActivity2.this, f1.getAbsolutePath());
            LogUtil.e("第一张压缩后值：" + f1.length());
        }
        LogUtil.e("第二张压缩前值：" + f2.length());
        if (f2.length() > SystemUtil.getSharedInt("max_image_size", 500 * 1024)) {
            f2 = CommonUtil.getInstance().compressFile(IDCardUploadActivity2.this, f2.getAbsolutePath());
            LogUtil.e("第二张压缩后值：" + f2.length());
        }
        String frontBase64 = AppUtils.getInstance().imageToBase64(f1.getAbsolutePath());
        String backBase64 = AppUtils.getInstance().imageToBase64(f2.getAbsolutePath());

        // The new recognition dialog takes the place of the upload dialog in the field. Cancelling
        // it only resets the placeholder images; the tags were already cleared above.
        dialog = new LoadingDialog(IDCardUploadActivity2.this, "识别中");
        dialog.show();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                ToastUtil.getInstance().showMsg("识别取消");
                iv1.setImageResource(R.drawable.id_front);
                iv2.setImageResource(R.drawable.id_back);
            }
        });
        // f1 and f2 are reassigned above, so the anonymous callback needs these single-assignment
        // copies.
        File finalFront = f1;
        File finalBack = f2;
        OcrUtil.discernIDCard(areaCode, frontBase64, backBase64, new MessageCallback<DiscernResultBean.ObjBean, String>() {
            @Override
            public void success(DiscernResultBean.ObjBean objBean) {
                closeDialog();
                // These locals shadow the fields; the comparison below reaches the expected values
                // through IDCardUploadActivity2.this.
                String name = objBean.getName();
                String cerNo = objBean.getNumber();
                String timeLimit = objBean.getTimeLimit();

                // When the shared "cert_test" flag is on, the name and number check is skipped and
                // the paths are accepted as they are.
                if (SystemUtil.getSharedBoolean("cert_test", false)) {
                    Intent res = new Intent();
                    res.putExtra("frontPath", finalFront.getAbsolutePath());
                    res.putExtra("backPath", finalBack.getAbsolutePath());
                    // The validity period is split only when it is exactly 16 characters long: the
                    // first 8 become startDate and the last 8 become endDate. For example,
                    // "2015010120350101" gives "20150101" and "20350101".
                    if (!TextUtils.isEmpty(timeLimit) && timeLimit.length() == 16) {
                        res.putExtra("startDate", timeLimit.substring(0, 8));
                        res.putExtra("endDate", timeLimit.substring(8));
                    }
                    if (BaseUtil.getInstance().isPhone(phone)) {
                        res.putExtra("phone", phone);
                    }
                    setResult(RESULT_OK, res);
                    finish();
                } else {
                    // TextUtils.equals also counts two nulls as equal, so a missing expected value
                    // matches a missing recognized value.
                    if (TextUtils.equals(IDCardUploadActivity2.this.name, name) &&
                            TextUtils.equals(IDCardUploadActivity2.this.cerNo, cerNo)) {
                        Intent intent = new Intent();
                        intent.putExtra("frontPath", finalFront.getAbsolutePath());
                        intent.putExtra("backPath", finalBack.getAbsolutePath());
                        if (!TextUtils.isEmpty(timeLimit) && timeLimit.length() == 16) {
                            intent.putExtra("startDate", timeLimit.substring(0, 8));
                            intent.putExtra("endDate", timeLimit.substring(8));
                        }
                        if (BaseUtil.getInstance().isPhone(phone)) {
                            intent.putExtra("phone", phone);
                        }
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // On a mismatch the placeholders come back and the tags stay empty, so the
                        // user has to capture both sides again.
                        ToastUtil.getInstance().showMsg("当前证件与需认证人员（" + IDCardUploadActivity2.this.name + "）信息不符，请重新拍摄。");
                        iv1.setImageResource(R.drawable.id_front);
                        iv2.setImageResource(R.drawable.id_back);
                    }
                }
            }

            @Override
            public void fail(String s) {
                // Any recognition failure shows the server message and resets both images, just as
                // the mismatch case does.
                closeDialog();
                ToastUtil.getInstance().showMsg(s);
                iv1.setImageResource(R.drawable.id_front);
                iv2.setImageResource(R.drawable.id_back);
            }
        });

    }

    //    取消识别
    private void identifyCancel() {
        // Result code 8 with no data tells the caller that the user left without submitting.
        iv1.setTag(null);
        iv2.setTag(null);
        setResult(8);
        finish();
    }


    @SuppressLint("HandlerLeak")
    private void disCernUploadInfo() {
        // This is the upload dialog created in initView, shown while the images are compressed,
        // encoded and posted.
        dialog.show();
        // The endpoint is the app server chosen for areaCode plus Api.CER_DISCERN.
        String url = AppUtils.getInstance().getAppserver(areaCode) + Api.CER_DISCERN;

        File f1 = new File((String) iv1.getTag());
        iv1.setTag(null);
        File f2 = new File((String) iv2.getTag());
        iv2.setTag(null);

        LogUtil.e("第一张压缩前值：" + f1.length());
        if (f1.length() > SystemUtil.getSharedInt("max_image_size", 500 * 1024)) {
            f1 = CommonUtil.getInstance().compressFile(IDCardUploadActivity2.this, f1.getAbsolutePath());
            LogUtil.e("第一张压缩后值：" + f1.length());
        }
        LogUtil.e("第二张压缩前值：" + f2.length());
        if (f2.length() > SystemUtil.getSharedInt("max_image_size", 500 * 1024)) {
            f2 = CommonUtil.getInstance().compressFile(IDCardUploadActivity2.this, f2.getAbsolutePath());
            LogUtil.e("第二张压缩后值：" + f2.length());
        }

        // This local map shadows the field, so the webView map is never touched here.
        HashMap<String, String> map = new HashMap<>();
        map.put("uuid", uuid);
        map.put("zzlx", zzlx);
        map.put("busiId", busiId);

        String f1Base64 = AppUtils.getInstance().imageToBase64(f1.getAbsolutePath());
        String f2Base64 = AppUtils.getInstance().imageToBase64(f2.getAbsolutePath());

        map.put("zmPic", f1Base64);
        map.put("fmPic", f2Base64);
        // The sizes are the character counts of the Base64 text, not the byte sizes of the files.
        map.put("zmSize", "" + f1Base64.length());
        map.put("fmSize", "" + f2Base64.length());
        // what == 1 carries the response body in "value"; any other code treats "value" as the
        // failure message.
        AppUtils.getInstance().doVolley(url, map, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                closeDialog();
                String value = message.getData().getString("value");
                LogUtil.e(value);
                switch (message.what) {
                    case 1:
                        try {
                            JSONObject json = new JSONObject(value);
                            // optString turns a JSON boolean true into "true", so the check works
                            // whether success is sent as a boolean or as a string.
                            if (TextUtils.equals("true", json.optString("success", "false"))) {
                                identifySuccess();
                            } else {
                                identifyFail(json.optString("msg", "上传失败"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            identifyFail("服务器数据异常");
                        }
                        break;
                    default:
                        identifyFail(value);
                        break;
                }
                return true;
            }
        }));

    }

    @SuppressLint("HandlerLeak")
    private void upload() {
        // The final URL is the shared "serverUrl" plus Api.PROJECT_NAME plus the relative
        // uploadUrl from the caller's map.
        String uploadUrl = map.get("uploadUrl");
        String url = SystemUtil.getSharedString("serverUrl") + Api.PROJECT_NAME + uploadUrl;
        List<File> fileList = new ArrayList<>();

        fileList.add(new File((String) iv1.getTag()));

        iv1.setTag(null);
        // The back image is optional for this route; the front image is always included.
        if (iv2.getTag() != null) {
            fileList.add(new File((String) iv2.getTag()));
            iv2.setTag(null);
        }

        List<File> fileList1 = new ArrayList<>();
        for (int i = 0; i < fileList.size(); i++) {
            File f = fileList.get(i);
            long before = BaseUtil.getInstance().getFileSize(f);
            String fileName = f.getName();
            LogUtil.e(fileName + "上传大小before：" + before);

            // Compression needs both an oversized file and an extension of .png, .jpg or .jpeg.
            // The check is case-sensitive, so an oversized "card.JPG" is uploaded without
            // compression.
            if (before > SystemUtil.getSharedInt("max_image_size", 500 * 1024)) {
                if (fileName.endsWith(".png") || fileName.endsWith(".jpg") || fileName.endsWith(".jpeg")) {
                    f = CommonUtil.getInstance().compressFile(IDCardUploadActivity2.this, f.getAbsolutePath());
                }
            }
            LogUtil.e("上传大小after：" + f.length());
            fileList1.add(f);
        }

        // Handler codes: 1 success with the server response, 2 progress, 3 failure; any other code
        // shows an unknown error.
        AppUtils.getInstance().upLoadFile(IDCardUploadActivity2.this, url, fileList1, map, new Handler() {
            @Override
            public void handleMessage(Message message) {

                switch (message.what) {
                    case 1:
                        closeDialog();
                        ToastUtil.getInstance().showMsg("文件上传成功");
                        Intent intent = new Intent();
                        // The caller receives flag=true together with the raw server response.
                        intent.putExtra("flag", true);
                        intent.putExtra("value", message.getData().getString("value"));
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                    case 2:
                        // Progress is only logged, and the dialog stays open until a final code
                        // arrives.
                        LogUtil.e("文件上传进度：" + message.getData().getFloat("progress"));
                        break;
                    case 3:
                        closeDialog();
                        ToastUtil.getInstance().showMsg("文件上传失败，请稍后再试");
                        break;
                    default:
                        ToastUtil.getInstance().showMsg("未知错误");
                        closeDialog();
                        break;
                }
            }
        });
    }

    //    识别成功
    private void identifySuccess() {
        // Result code 10 means the direct recognition upload succeeded; no data is attached.
        iv1.setTag(null);
        iv2.setTag(null);
        setResult(10);
        finish();
    }

    //    识别失败
    private void identifyFail(String msg) {
        // Result code 9 carries the failure text under "msg" for the caller to show.
        iv1.setTag(null);
        iv2.setTag(null);

        Intent intent = new Intent();
        intent.putExtra("msg", msg);
        setResult(9, intent);
        finish();
    }

    // 99/199：相册选择正面/反面；399/499：拍照正面/反面
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery branches depend on the selection list being non-empty and ignore resultCode,
        // while camera branches check resultCode and read the "path" extra.
        switch (requestCode) {
            case ZCHOOSE:
                List<LocalMedia> selectList99 = PictureSelector.obtainMultipleResult(data);
                if (selectList99 != null && selectList99.size() > 0) {
                    LocalMedia media = selectList99.get(0);
                    String path = null;
                    // Cropping is enabled in getIdCardPhoto, so a cropped image's path is
                    // preferred over the original file.
                    if (media.isCut()) {
                        path = media.getCutPath();
                    } else {
                        path = media.getPath();
                    }

                    // The tag is cleared before loading and set afterwards, so it always holds the
                    // newest chosen path and never a stale one.
                    iv1.setTag(null);
                    Glide.with(this).load(new File(path)).into(iv1);
                    iv1.setTag(path);

                }
                break;
            case 399:
                switch (resultCode) {
                    case RESULT_OK:
                        // A null path leaves the previous image and tag unchanged, even though the
                        // result was OK.
                        String path399 = data.getStringExtra("path");
                        if (path399 != null) {
                            iv1.setTag(null);
                            Glide.with(IDCardUploadActivity2.this).load(new File(path399)).into(iv1);
                            iv1.setTag(path399);
                        }
                        break;
                    case RESULT_CANCELED:
                        ToastUtil.getInstance().showMsg("拍照取消");
                        break;
                    default:
                        ToastUtil.getInstance().showMsg("拍照失败");
                        break;
                }
                break;
            case FCHOOSE:
                List<LocalMedia> selectList199 = PictureSelector.obtainMultipleResult(data);
                if (selectList199 != null && selectList199.size() > 0) {
                    LocalMedia media = selectList199.get(0);
                    String path = null;
                    if (media.isCut()) {
                        path = media.getCutPath();
                    } else {
                        path = media.getPath();
                    }

                    iv2.setTag(null);
                    Glide.with(this).load(new File(path)).into(iv2);
                    iv2.setTag(path);
                }
                break;
            case 499:
                switch (resultCode) {
                    case RESULT_OK:
                        String path499 = data.getStringExtra("path");
                        if (path499 != null) {
                            iv2.setTag(null);
                            Glide.with(IDCardUploadActivity2.this).load(new File(path499)).into(iv2);
                            iv2.setTag(path499);
                        }
                        break;
                    case RESULT_CANCELED:
                        ToastUtil.getInstance().showMsg("拍照取消");
                        break;
                    default:
                        ToastUtil.getInstance().showMsg("拍照失败");
                        break;
                }
                break;

        }
    }

    /**
     * Only closes the loading dialog; msg is not read.
     */
    private void discernFail(String msg) {
        closeDialog();
    }

    /**
     * Only closes the loading dialog.
     */
    private void discernSucc() {
        closeDialog();
    }

    /**
     * Shows the sample-image guide the first time a side is picked, unless the "id_front_notify"
     * or "id_back_notify" preference has been turned off. When that side already has an image, the
     * picker opens right away.
     */
    private void showNotify(String kind, int index) {
        if (index == 0) {
            if (iv1.getTag() == null) {
                if (SystemUtil.getSharedBoolean("id_front_notify", true)) {
                    showAlertDialog(kind, index);
                } else {
                    getIdCardPhoto(kind, index);
                }
            } else {
                getIdCardPhoto(kind, index);
            }
        } else {
            if (iv2.getTag() == null) {
                if (SystemUtil.getSharedBoolean("id_back_notify", true)) {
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
     * Both buttons dismiss the guide and go on to the picker. Cancel also turns off the guide for
     * that side, so from then on showNotify skips it.
     */
    private void showAlertDialog(final String kind, final int index) {
        View dialog_view = View.inflate(IDCardUploadActivity2.this, R.layout.dialog_notify, null);
        // This local dialog shadows the loading dialog field, so closeDialog has no effect on it.
        final AlertDialog dialog = new AlertDialog.Builder(IDCardUploadActivity2.this)
                .setView(dialog_view)
                .create();
        dialog.show();

        ImageView ivNotify = dialog_view.findViewById(R.id.iv_notify);
        TextView tvOk = dialog_view.findViewById(R.id.tv_ok);
        TextView tvCancel = dialog_view.findViewById(R.id.tv_cancel);

        if (index == 0) {
            ivNotify.setImageResource(R.drawable.id_sample_front);
        } else {
            ivNotify.setImageResource(R.drawable.id_sample_back);
        }

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                getIdCardPhoto(kind, index);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * The click listener is set again on every call, so the reused popup always reports back to
     * the index of the image that was tapped.
     */
    private void showChoose(final int index) {
        if (pop == null) {
            pop = new SelectorPop(IDCardUploadActivity2.this, list);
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
     * Entry 0 of list opens the camera screen with index 0 or 1 and request code 399 or 499. Any
     * other choice opens the gallery with ZCHOOSE or FCHOOSE, and the result returns to
     * onActivityResult.
     */
    private void getIdCardPhoto(String kind, int index) {
        if (list.get(0).equalsIgnoreCase(kind)) {
            switch (index) {
                case 0:
                    Intent intent = new Intent(IDCardUploadActivity2.this, TakeIDPhotoActivity.class);
                    intent.putExtra("index", 0);
                    startActivityForResult(intent, 399);
                    break;
                case 1:
                    Intent intent1 = new Intent(IDCardUploadActivity2.this, TakeIDPhotoActivity.class);
                    intent1.putExtra("index", 1);
                    startActivityForResult(intent1, 499);
                    break;
            }
        } else {
            int requestCode = ZCHOOSE;
            if (index == 0) {
                requestCode = ZCHOOSE;
            } else {
                requestCode = FCHOOSE;
            }
            // Single image, no camera tile, no GIFs, and free-form cropping; the result comes back
            // through obtainMultipleResult.
            PictureSelector
                    .create(IDCardUploadActivity2.this)
                    .openGallery(PictureMimeType.ofImage())
                    .selectionMode(PictureConfig.SINGLE)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .previewImage(true)
                    .isCamera(false)
                    .isGif(false)
                    .enableCrop(true)
                    .freeStyleCropEnabled(true)
                    .forResult(requestCode);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open picker popup; otherwise it behaves like the back icon and
        // returns result 8.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pop != null && pop.isShowing()) {
                pop.dismiss();
                return true;
            }
            identifyCancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Checks for null and for visibility, so it is safe to call from callbacks and from onDestroy
     * at any time.
     */
    private void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        closeDialog();
        // Releases the ImmersionBar state for this activity before the base class tears it down.
        ImmersionBar.with(IDCardUploadActivity2.this).destroy();
        super.onDestroy();
    }
}
