/*
 * Captures one ID-document photo into a timestamped JPEG in the app cache and returns its path to
 * the caller. The "index" extra picks the overlay style on the camera preview. For index 2 the raw
 * capture is returned. For any other index, the capture is rotated to landscape if needed and
 * cropped to the overlay rectangle, and the crop overwrites the same file. The outcome is reported
 * through setResult: OK with a "path" extra, 81 when writing the crop fails, or CANCELED on back.
 */
package com.obrilio.zsgs.idcardcertify;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrilio.zsgs.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.idcardcertify.cammera.CameraTopRectView;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.weigt.Camera1View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * description：身份证拍照
 */

public class TakeIDCameraActivity extends BaseActivity {
    @BindView(R.id.camera_view)
    Camera1View cameraView;
    @BindView(R.id.rectOnCamera)
    CameraTopRectView rectView;
    /**
     * Unique per launch because it is built from the current millisecond time. The cropped image
     * later replaces the file at this same path.
     */
    private String path;
    private int index;
    /**
     * The index value whose photo skips cropping and is returned as captured.
     */
    private static final int HAND_CODE = 2;

    @Override
    protected int setViewId() {
        return R.layout.activity_take_photo2;
    }

    @Override
    protected void initData() {
        index = getIntent().getIntExtra("index", 0);
        rectView.setCammerTopType(index);
        path = getCacheDir() + File.separator + System.currentTimeMillis() + ".jpeg";
    }


    @OnClick({R.id.iv_back, R.id.btn_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getPhotoCancel();
                break;
            case R.id.btn_photo:
                cameraView.getPhoto(path, new MessageCallback<String,String>() {
                    @Override
                    public void success(String data) {
                        // The callback only carries a reason on failure. On success the image is
                        // read back from path, which the camera wrote to.
                        if(index == HAND_CODE){
                            getPhotoSuccess(path);
                        }else{
                            cutPhoto();
                        }
                    }

                    @Override
                    public void fail(String reason) {

                    }

                });
                break;
        }
    }

    /**
     * Maps the overlay rectangle, measured in portrait screen pixels, onto the landscape bitmap.
     * Screen top/bottom become bitmap x, and screen right/left become bitmap y, measured from the
     * right edge. For example, with a 3840x2160 bitmap on a 1080x1920 screen, wr = 2 and hr = 2. A
     * rectangle with left 100, right 980, top 400 and bottom 1800 then crops x=800, y=200, width
     * 2800, height 1760.
     */
    private void cutPhoto(){
        int top = rectView.getRectTop();
        int right = rectView.getRectRight();
        int buttom = rectView.getRectBottom();
        int left = rectView.getRectLeft();
        Bitmap bitmap = BitmapFactory.decodeFile(path);//获取原始图片
        Matrix matrix = new Matrix();
        // A portrait capture is turned 270 degrees so the scaling below can always assume a
        // landscape bitmap.
        if(bitmap.getHeight() > bitmap.getWidth()){
            matrix.preRotate(270);
            bitmap = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
        }
        int sw = BaseUtil.getInstance().getScreenWidth(this);
        int sh = BaseUtil.getInstance().getScreenHeight(this);
        float hr = (bitmap.getHeight()*1.0f)/sw;
        float wr = (bitmap.getWidth()*1.0f)/sh;
        // Bitmap.createBitmap throws IllegalArgumentException if the scaled rectangle extends past
        // the bitmap edges, which the IOException handler does not catch.
        Bitmap clipBitmap = Bitmap.createBitmap(bitmap,(int)(top*wr),(int)((sw-right)*hr),(int)((buttom-top)*wr),(int)((right-left)*hr));
        FileOutputStream b = null;
        try {
            b = new FileOutputStream(new File(path));
            clipBitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);
            b.flush();
            b.close();
            clipBitmap.recycle();
            getPhotoSuccess(path);
        } catch (IOException e) {
            e.printStackTrace();
            getPhotoFail();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getPhotoCancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getPhotoSuccess(String path){
        Intent intent = new Intent();
        intent.putExtra("path",path);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    private void getPhotoFail(){
        // 81 is neither RESULT_OK nor RESULT_CANCELED, so the caller treats it as a generic
        // failure.
        setResult(81);
        finish();
    }

    private void getPhotoCancel(){
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
