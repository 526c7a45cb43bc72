/*
 * Captures one photo through the CameraView, crops it to the frame drawn by the CameraTopRectView
 * overlay, rotates it when needed and writes it as a JPEG into app-private storage. initView reads
 * the "index" and "zzlx" extras, which choose the overlay frame type and the tip texts. The
 * shutter click runs the capture callback, and every outcome ends in getPhotoSuccess, getPhotoFail
 * or getPhotoCancel. Each of those sets a result code derived from index and finishes the
 * activity, so the caller learns the outcome from the code, plus the "picPath" extra on success.
 */
package com.fentador.qcdzhapp.utils.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentador.qcdzhapp.idcardcertify.cammera.CameraTopRectView;
import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.weigt.CameraView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class GetIDCardActivity extends BaseActivity {
    /**
     * Overlay whose getRectLeft/Top/Right/Bottom give the crop frame in screen pixels; it is
     * looked up in initView, so it is null before that runs.
     */
    private CameraTopRectView coverView;
    @BindView(R.id.camera_view)
    CameraView cameraView;
    //拍摄序号，决定提示文字、取景框类型和返回的结果码
    private int index;
    /**
     * When this is "1" the frame type follows index and the photo tips are shown; any other value,
     * including null, gives frame type 3 and the ID-card tips. The value "3" also decides which
     * orientation branch rotates the crop.
     */
    private String zzlx;
    //临时文件保存的路径
    private String path;

    @Override
    protected int setViewId() {
        return R.layout.activity_get_photo;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        index = intent.getIntExtra("index", 0);
        zzlx = intent.getStringExtra("zzlx");
        coverView = findViewById(R.id.rectOnCamera);
        // A timestamped name makes each opening of the activity use its own file; the same path is
        // handed to getPhoto, receives the cropped JPEG and is returned as "picPath".
        path = getFilesDir() + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg";
        TextView title = findViewById(R.id.tip_title);
        TextView content = findViewById(R.id.tip_content);
        // TextUtils.equals accepts null, so a missing "zzlx" extra goes to the else branch.
        if (TextUtils.equals("1", zzlx)) {
            // Here the frame type equals index (0, 1 or 2); an index outside that range still sets
            // the type but leaves the tip texts from the layout.
            coverView.setCammerTopType(index);
            switch (index) {
                case 0:
                    title.setText(R.string.take_photo_z);
                    content.setText(R.string.take_photo_z_tip);
                    break;
                case 1:
                    title.setText(R.string.take_photo_f);
                    content.setText(R.string.take_photo_f_tip);
                    break;
                case 2:
                    title.setText(R.string.take_photo_with_people);
                    content.setText(R.string.take_photo_with_people_tip);
                    break;
                default:
                    break;
            }
        } else {
            // Every non-"1" case uses frame type 3 whatever index is; only index 0 and 1 get
            // texts, and both share the same tip.
            coverView.setCammerTopType(3);
            switch (index) {
                case 0:
                    title.setText(R.string.take_idCard_z);
                    content.setText(R.string.take_idCard_tip);
                    break;
                case 1:
                    title.setText(R.string.take_idCard_f);
                    content.setText(R.string.take_idCard_tip);
                    break;
                default:
                    break;
            }

        }
    }

    @OnClick(R.id.photo_view)
    public void onViewClicked() {
        cameraView.getPhoto(this, path, new MessageCallback<byte[], String>() {
            @Override
            public void success(byte[] bytes) {
                //把byte[]转换为bitmap
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                LogUtil.e("原始照片，width:" + width + "，height:" + height);
                int screenWidth = BaseUtil.getInstance().getScreenWidth(GetIDCardActivity.this);
                int screenHeight = BaseUtil.getInstance().getScreenHeight(GetIDCardActivity.this);
                //压缩比例
                if (height > width) {
                    float widthRatio = (float) width / (float) screenWidth;
                    float heightRatio = (float) height / (float) screenHeight;
                    LogUtil.e("缩小比例，width:" + widthRatio + "，height:" + heightRatio);
                    //开始切割
                    float x = coverView.getRectLeft() * widthRatio;
                    float y = coverView.getRectTop() * heightRatio;
                    float cutWidth = (coverView.getRectRight() - coverView.getRectLeft()) * widthRatio;
                    float cutHeight = (coverView.getRectBottom() - coverView.getRectTop()) * heightRatio;
                    LogUtil.e("切割坐标：" + x + "，" + y + "，bitmap范围:" + cutWidth + "," + cutHeight);
                    // Float coordinates are truncated to int; the scaled frame must lie inside the
                    // bitmap, as createBitmap requires.
                    Bitmap resize = Bitmap.createBitmap(bitmap, (int) x, (int) y, (int) cutWidth, (int) cutHeight);
                    //调整角度
                    Matrix matrix = new Matrix();
                    // In portrait, every zzlx except "3" turns the crop by 270 degrees; "3" keeps
                    // it as captured.
                    if (!TextUtils.equals(zzlx, "3")) {
                        matrix.preRotate(270);
                    }
                    // Applies the matrix to the whole crop; after a 270-degree turn the output's
                    // width and height are swapped.
                    Bitmap newbitmap = Bitmap.createBitmap(resize, 0, 0, resize.getWidth(), resize.getHeight(), matrix, true);

                    //保存切割后的图片
                    try {
                        File file = new File(path);
                        // JPEG at quality 100 overwrites the file at path; success is reported
                        // only after flush and close return, and any exception while writing
                        // reports failure instead.
                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                        newbitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        bos.flush();
                        bos.close();
                        // Pixels are freed once the file holds them, so newbitmap must not be used
                        // after this.
                        newbitmap.recycle();
                        getPhotoSuccess();
                    } catch (Exception pe) {
                        pe.printStackTrace();
                        getPhotoFail();
                    }
                } else {
                    float widthRatio = (float) height / (float) screenWidth;
                    float heightRatio = (float) width / (float) screenHeight;
                    LogUtil.e("缩小比例，width:" + widthRatio + "，height:" + heightRatio);
                    //开始切割
                    float x = coverView.getRectLeft() * widthRatio;
                    float y = coverView.getRectTop() * heightRatio;
                    // With the axes swapped, the crop width comes from the frame's vertical extent
                    // and the crop height from its horizontal extent.
                    float cutWidth = (coverView.getRectBottom() - coverView.getRectTop()) * heightRatio;
                    float cutHeight = (coverView.getRectRight() - coverView.getRectLeft()) * widthRatio;
                    LogUtil.e("切割坐标：" + x + "，" + y + "，bitmap范围:" + cutWidth + "," + cutHeight);
                    // y and x go in swapped order so the frame's top edge becomes the crop's left
                    // edge in the sideways image.
                    Bitmap resize = Bitmap.createBitmap(bitmap, (int) y, (int) x, (int) cutWidth, (int) cutHeight);
                    //调整角度
                    Matrix matrix = new Matrix();
                    // The reverse of the portrait rule: only zzlx "3" is rotated here.
                    if (TextUtils.equals(zzlx, "3")) {
                        matrix.preRotate(270);
                    }
                    Bitmap newbitmap = Bitmap.createBitmap(resize, 0, 0, resize.getWidth(), resize.getHeight(), matrix, true);

                    //保存切割后的图片
                    try {
                        File file = new File(path);
                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                        newbitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        bos.flush();
                        bos.close();
                        newbitmap.recycle();
                        getPhotoSuccess();
                    } catch (Exception pe) {
                        pe.printStackTrace();
                        getPhotoFail();
                    }
                }
            }

            @Override
            public void fail(String message) {
                // Any capture failure reported by CameraView ends the activity with the fail code;
                // the message is not passed on.
                getPhotoFail();
            }
        });
    }

    /**
     * 返回键取消拍照，设置取消的结果码并关闭页面
     *
     * @param keyCode 事件类型
     * @param event   事件
     * @return 事件是否消耗
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the caller gets the cancel code for this shot; other keys keep the
        // default handling.
        if (keyCode == event.KEYCODE_BACK) {
            getPhotoCancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Codes per index: success 60/70/80, fail 61/71/81, cancel 62/72/82; any index other than 0 or
     * 1 shares the 8x codes, so index 2 failing gives 81.
     */
    private void getPhotoFail() {
        if (index == 0) {
            setResult(61);
        } else if (index == 1) {
            setResult(71);
        } else {
            setResult(81);
        }
        finish();
    }

    private void getPhotoSuccess() {
        // Only the success path returns data: "picPath" points at the cropped, rotated JPEG.
        Intent intent = new Intent();
        intent.putExtra("picPath", path);
        if (index == 0) {
            setResult(60, intent);
        } else if (index == 1) {
            setResult(70, intent);
        } else {
            setResult(80, intent);
        }
        finish();
    }

    private void getPhotoCancel() {
        if (index == 0) {
            setResult(62);
        } else if (index == 1) {
            setResult(72);
        } else {
            setResult(82);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Release runs before super.onDestroy, and clearing the field makes a repeated call skip
        // it.
        if (cameraView != null) {
            cameraView.release();
            cameraView = null;
        }
        super.onDestroy();
    }
}
