/*
 * Takes an ID photo for a caller that expects a file path back. initData reads the index extra,
 * passes it to the overlay and picks a new JPEG path in the cache directory. The capture button
 * requests camera and storage permissions and has the camera view write the shot to that path. The
 * shot is then returned untouched for index 2, or otherwise cropped to the overlay rectangle,
 * which overwrites the file. The caller gets RESULT_OK with a "path" extra, RESULT_CANCELED on
 * back, or code 81 when writing the cropped file fails.
 */
package com.fentador.qcdzhapp.idcardcertify;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.idcardcertify.cammera.CameraTopRectView;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.weigt.Camera1View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
  拍照
 */

public class TakeIDCameraActivity extends BaseActivity {
    /**
     * Index value whose photo is returned without cropping.
     */
    private static final int HAND_CODE = 2;
    @BindView(R.id.camera_view)
    Camera1View cameraView;
    @BindView(R.id.rectOnCamera)
    CameraTopRectView rectView;
    /**
     * camera的作用区域
     * 0 正面证件，1 背面证件，2 不裁剪直接返回
     */
    private int index;
    /**
     * Chosen once from the current time, so every retake in the same activity overwrites the same
     * file.
     */
    private String path;

    @Override
    protected int setViewId() {
        return R.layout.activity_take_photo2;
    }

    @Override
    protected void initData() {
        ImmersionBar.with(this).keyboardEnable(true).init();
        index = getIntent().getIntExtra("index", 0);
        // Given to the overlay before any capture; cutPhoto later crops to the rectangle the
        // overlay reports.
        rectView.setCammerTopType(index);
        path = getCacheDir() + File.separator + System.currentTimeMillis() + ".jpeg";
    }

    @OnClick({R.id.iv_back, R.id.btn_get_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getPhotoCancel();
                break;
            case R.id.btn_get_photo:
                // The camera runs only from onGranted; on denial the user just sees a toast and
                // stays on this screen.
                Acp.getInstance(this).request(new AcpOptions.Builder()
                                .setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                cameraView.getPhoto(path, new MessageCallback<String, String>() {
                                    @Override
                                    public void success(String message) {
                                        if (index == HAND_CODE) {
                                            getPhotoSuccess(path);
                                        } else {
                                            cutPhoto();
                                        }
                                    }

                                    // A camera failure is ignored, so the activity stays open and
                                    // the user can tap again.
                                    @Override
                                    public void fail(String message) {
                                    }
                                });
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                ToastUtil.getInstance().showMsg("申请必要权限被拒，无法进行下一步操作");
                            }
                        });

                break;

        }
    }

    private void cutPhoto() {
        // width holds the rectangle's right edge and height its left edge, all in screen pixels of
        // the preview.
        int top = rectView.getRectTop();
        int bottom = rectView.getRectBottom();
        int width = rectView.getRectRight();
        int height = rectView.getRectLeft();
        Bitmap origin = BitmapFactory.decodeFile(path); //原始图片
        Matrix matrix = new Matrix();
        // A portrait bitmap is rotated by 270 degrees to landscape; the crop below treats the
        // bitmap's x axis as running along the screen's height.
        if (origin.getHeight() > origin.getWidth()) {
            matrix.preRotate(270);  //相机旋转270
            origin = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
        }
        int screenWidth = BaseUtil.getInstance().getScreenWidth(this);//这里需要处理到一致的缩放比，否则会出现拍照偏差
        int screenHeight = BaseUtil.getInstance().getScreenHeight(this);
        // Each scale maps screen pixels to bitmap pixels across swapped axes: bitmap height
        // against screen width, bitmap width against screen height.
        float heightScaling = origin.getHeight() * 1.0F / screenWidth;
        float widthScaling = origin.getWidth() * 1.0F / screenHeight;
        // Screen top and bottom become bitmap x and crop width, and the gap from the right edge
        // becomes bitmap y. Example: a 2000x1000 bitmap on a 1080x2160 screen gives both scales
        // about 0.926; top 400, bottom 1600, left 100, right 980 crops at x 370, y 92, width 1111,
        // height 814. The region must lie inside the bitmap, or createBitmap throws.
        Bitmap resultBitmap = Bitmap.createBitmap(origin, (int) (top * widthScaling), (int) ((screenWidth - width) * heightScaling), (int) ((bottom - top) * widthScaling), (int) ((width - height) * heightScaling));
        try {
            FileOutputStream out = new FileOutputStream(new File(path));
            // Written at quality 100 to the same path, so the cropped image replaces the uncropped
            // shot the caller will read.
            resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            resultBitmap.recycle();
            // Reached only once the file is written; an IOException ends with code 81 through
            // getPhotoFail instead.
            getPhotoSuccess(path);
        } catch (IOException e) {
            e.printStackTrace();
            getPhotoFail();
        }
    }

    /**
     * activity的返回键点击事件。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and reported as an explicit cancel through getPhotoCancel.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getPhotoCancel();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    //拍照成功
    private void getPhotoSuccess(String Path) {
        Intent intent = new Intent();
        intent.putExtra("path", Path);
        setResult(Activity.RESULT_OK, intent);
        finish();

    }

    //拍照失败
    private void getPhotoFail() {
        // 81 is neither RESULT_OK nor RESULT_CANCELED; TakeIDPhotoActivity reports any such code
        // as a failed shot.
        setResult(81);
        finish();

    }

    //拍照取消
    private void getPhotoCancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
