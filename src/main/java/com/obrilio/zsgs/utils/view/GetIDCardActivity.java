/*
 * Takes a photo of an identity or other document through the camera view, crops it to the
 * on-screen guide rectangle, rotates it depending on the document type, and saves it as a JPEG
 * under the app's files directory. initView reads the "index" and "zzlx" extras, fixes the output
 * path and sets up the overlay and tip texts. A click on the shutter calls getPhoto, whose success
 * callback decodes the bytes and hands them to comparePhotoSize for cropping and saving. Every
 * outcome (success, failure, or cancel through the back key) sets a result code chosen by index
 * and finishes the activity, and onDestroy releases the camera.
 */
package com.obrilio.zsgs.utils.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrilio.zsgs.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.idcardcertify.cammera.CameraTopRectView;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.weigt.CameraView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 证件照拍摄页面
 */
public class GetIDCardActivity extends BaseActivity {
    /**
     * For IDCARD_TYPE and IDCARD2_TYPE, initView uses per-index overlays and tips, and every other
     * zzlx value gets overlay type 3. The rotation in comparePhotoSize compares only against
     * OTHER_TYPE.
     */
    private static final String IDCARD_TYPE = "1";
    private static final String IDCARD2_TYPE = "10";
    private static final String OTHER_TYPE = "3";

    /**
     * Read from the "index" extra, with 0 as the default. It picks the overlay, the tip text and
     * the result code family: 0 gives 60/61/62, 1 gives 70/71/72, and any other value gives
     * 80/81/82.
     */
    private int      index;//判断是哪一张照片
    /**
     * Set once in initView. The same path goes to getPhoto, receives the cropped JPEG, and is
     * returned as "picPath".
     */
    private String   path;//保存照片路径
    /**
     * May be null when the extra is absent. TextUtils.equals accepts null, so a missing type takes
     * the other-document branch.
     */
    private String   zzlx;//证件类型
    @BindView(R.id.camera_view)
    CameraView       cameraView;
    private CameraTopRectView coverView;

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

        // The millisecond timestamp gives each launch of the activity its own file name inside
        // app-private storage.
        path = getFilesDir() + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg";
        TextView tipTitle = findViewById(R.id.tip_title);
        TextView tipContent = findViewById(R.id.tip_content);

        if (TextUtils.equals(IDCARD_TYPE, zzlx) || TextUtils.equals(IDCARD2_TYPE, zzlx)) {
            // For ID cards the overlay type is index itself, so values 0, 1 and 2 pass straight
            // through.
            coverView.setCammerTopType(index);
            // An index outside 0 to 2 matches no case and leaves the layout's own tip texts in
            // place.
            switch (index) {
                case 0:
                    tipTitle.setText(R.string.take_photo_z);
                    tipContent.setText(R.string.take_photo_z_tip);
                    break;
                case 1:
                    tipTitle.setText(R.string.take_photo_f);
                    tipContent.setText(R.string.take_photo_f_tip);
                    break;
                case 2:
                    tipTitle.setText(R.string.take_photo_with_people);
                    tipContent.setText(R.string.take_photo_with_people_tip);
                    break;
            }
        } else {
            //如果是其他证件，就不需要正反面
            coverView.setCammerTopType(3);
            // Only 0 and 1 set text here, so index 2 or higher keeps the layout's tips while the
            // overlay stays type 3.
            switch (index) {
                case 0:
                    tipTitle.setText(R.string.take_idCard_z);
                    tipContent.setText(R.string.take_idCard_tip);
                    break;
                case 1:
                    tipTitle.setText(R.string.take_idCard_f);
                    tipContent.setText(R.string.take_idCard_tip);
                    break;
            }
        }
    }

    @OnClick(R.id.photo_view)
    public void onViewClicked() {
        // The callback reports either the raw captured bytes or a failure message. A failure goes
        // straight to the fail result.
        cameraView.getPhoto(this, path, new MessageCallback<byte[],String>() {
            @Override
            public void success(byte[] msg) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(msg, 0, msg.length);
                //获取到这个bitmap的宽高
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                LogUtil.e("原始照片，width:" + width + "，height:" + height);

                // The overlay rectangle is treated as screen-pixel coordinates, so the screen size
                // is the scale reference for mapping it into the photo.
                int screenWidth = BaseUtil.getInstance().getScreenWidth(GetIDCardActivity.this);
                int screenHeight = BaseUtil.getInstance().getScreenHeight(GetIDCardActivity.this);

                //然后我们根据小框框的位置，对应的放大比例，就可以获取到新的位置，然后进行裁剪
                comparePhotoSize(bitmap, width, height, screenWidth, screenHeight);
            }

            @Override
            public void fail(String msg) {
                getPhotoFail();
            }
        });
    }

    /**
     * 对比位置的方式，竖排的照片
     */
    private void comparePhotoSize(Bitmap bitmap1, int width1, int height1, int width2, int height2) {
        // A photo counts as portrait only when height is strictly greater than width, so a square
        // photo takes the landscape branch.
        if (height1 > width1) {
            //照片宽度与屏幕宽度的比例
            float w = width1 / (float) width2;
            //照片高度与屏幕高度的比例
            float h = height1 / (float) height2;
            LogUtil.e("缩小比例，width:" + w + "，height:" + h);
            //bitmap的起点x,y的坐标
            float x = coverView.getRectLeft() * w;
            float y = (float) (coverView.getRectTop()) * h;
            //bitmap的宽，就是小框框在屏幕中的宽度 * 宽度的比例
            float width = (coverView.getRectRight() - coverView.getRectLeft()) * w;
            //同理，这个高，也是这样的方式
            float height = (coverView.getRectBottom() - coverView.getRectTop()) * h;
            LogUtil.e("切割坐标：" + x + "，" + y + "，bitmap范围:" + width + "," + height);
            // The casts truncate, so the example crops (277, 555, 2444, 1666). createBitmap throws
            // IllegalArgumentException when x + width exceeds the source width or y + height
            // exceeds its height.
            Bitmap bitmap = Bitmap.createBitmap(bitmap1, (int) x, (int) y, (int) width, (int) height);
            //裁剪后的bitmap还需要旋转方向
            Matrix matrix = new Matrix();
            // This tests zzlx against OTHER_TYPE; the portrait crop is rotated 270 degrees for
            // every document type except the other type.
            if (!TextUtils.equals(zzlx, OTHER_TYPE)) {
                matrix.preRotate(270);
            }
            // A 270° rotation swaps the output's width and height. Passing true filters the pixels
            // while transforming.
            Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // The JPEG is written at quality 100, flushed and closed before success is reported,
            // and any exception while writing ends with the fail result instead.
            try {
                File file = new File(path);
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
                bufferedOutputStream.flush();
                bufferedOutputStream.close();
                bitmap2.recycle();
                getPhotoSuccess();
            } catch (Exception e) {
                e.printStackTrace();
                getPhotoFail();
            }

        } else {//对比位置的方式，横排的照片
            //照片的宽高与屏幕的宽高是对调的
            float w = height1 / (float) width2;
            float h = width1 / (float) height2;
            LogUtil.e("缩小比例，width:" + w + "，height:" + h);
            //所谓的裁剪，就是确定一个新的bitmap的起始位置，这个时候，我们将所有的坐标进行对调
            //bitmap的起点x,y的坐标
            float x = coverView.getRectLeft() * w;
            float y = (float) (coverView.getRectTop()) * h;
            //bitmap的宽，就是我们小框框在屏幕中对应的高度 * 高度的比例
            float width = (coverView.getRectBottom() - coverView.getRectTop()) * h;
            //同理，这个高，也是这样的方式
            float height = (coverView.getRectRight() - coverView.getRectLeft()) * w;
            LogUtil.e("切割坐标：" + x + "，" + y + "，bitmap范围:" + width + "," + height);
            // Arguments go in (y, x) order, so the rectangle's screen top becomes the bitmap's
            // left. With top 200 and left 100 the crop starts at (555, 277) and spans 1666x2444,
            // which fits inside 4000x3000.
            Bitmap bitmap = Bitmap.createBitmap(bitmap1, (int) y, (int) x, (int) width, (int) height);
            //裁剪后的bitmap还需要旋转方向
            Matrix matrix = new Matrix();
            // Same zzlx test as the portrait branch, with the opposite outcome: only the other
            // document type has its landscape crop rotated.
            if (TextUtils.equals(zzlx, OTHER_TYPE)) {
                matrix.preRotate(270);
            }
            Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            try {
                File file = new File(path);
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
                bufferedOutputStream.flush();
                bufferedOutputStream.close();
                bitmap2.recycle();
                getPhotoSuccess();
            } catch (Exception e) {
                e.printStackTrace();
                getPhotoFail();
            }
        }
    }

    /**
     * The back key is consumed (true) so default back handling does not also run. Other keys reach
     * super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getPhotoCancel();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 拍照失败
     */
    private void getPhotoFail() {
        // Failure sends only a result code and no Intent, so the caller gets no path.
        if (index == 0) {
            setResult(61);
        } else if (index == 1) {
            setResult(71);
        } else {
            setResult(81);
        }
        finish();
    }

    /**
     * 拍照成功
     */
    private void getPhotoSuccess() {
        // Only success attaches an Intent, carrying the saved file's path under "picPath".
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

    /**
     * 拍照取消
     */
    private void getPhotoCancel() {
        // Cancel codes end in 2, so the caller can tell them apart from failure (1) and success
        // (0) for the same index.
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
        // The null check and reset make a repeated release a no-op, and the camera is released
        // before super.onDestroy runs.
        if (cameraView != null) {
            cameraView.release();
            cameraView = null;
        }
        super.onDestroy();
    }


}
