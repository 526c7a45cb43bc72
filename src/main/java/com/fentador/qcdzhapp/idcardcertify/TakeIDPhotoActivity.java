/*
 * Guides the user through capturing one ID image and returns its path. The index extra (0, 1 or 2)
 * selects an example image and tip, and it is passed to TakeIDCameraActivity when the user taps to
 * shoot. A successful camera result replaces the example with the shot, relabels the button as
 * retake and shows the confirm button. Confirming returns RESULT_OK with the stored path; back
 * returns RESULT_CANCELED.
 */
package com.fentador.qcdzhapp.idcardcertify;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.utils.ToastUtil;

/**
  补拍照片
 */

public class TakeIDPhotoActivity extends BaseActivity {
    /**
     * Extra key shared with TakeIDCameraActivity for the captured file path.
     */
    private static final String PATH_KEY = "path";
    @BindView(R.id.tv_title)
    TextView tvTitle;    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_example)
    TextView tvExample;
    @BindView(R.id.iv_example)
    ImageView ivExample;
    @BindView(R.id.btn_photograph)
    Button btnPhotograph;
    @BindView(R.id.btn_ok)
    Button btnOk;

    private int index;
    /**
     * Set only by a successful camera result; confirm stays hidden until then, so the returned
     * path is non-null.
     */
    private String path;

    @Override
    protected int setViewId() {
        return R.layout.photo_example;
    }

    @Override
    protected void initView() {
        tvTitle.setText("证件采集");
    }

    @Override
    protected void initData() {
        index = getIntent().getIntExtra("index", 0);
        tvExample.setVisibility(View.VISIBLE);
        btnOk.setVisibility(View.GONE);
        btnPhotograph.setText("拍照");

        // An index outside 0 to 2 leaves the layout's default image and tip.
        switch (index) {
            case 0:
                ivExample.setImageResource(R.drawable.idcard_example_z);
                tvMsg.setText(getResources().getText( R.string.step1_tip));
                break;
            case 1:
                ivExample.setImageResource(R.drawable.idcard_example_f);
                tvMsg.setText(getResources().getText( R.string.step2_tip));
                break;

            case 2:
                ivExample.setImageResource(R.drawable.idcard_example_x);
                tvMsg.setText(getResources().getText( R.string.step3_tip));
                break;
        }
    }
    @OnClick({R.id.iv_back,R.id.btn_photograph, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view .getId()){
            case R.id.iv_back:
                getPhotoCancel();
                break;
            case R.id.btn_photograph:
                Intent intent = new Intent(this, TakeIDCameraActivity.class);
                intent.putExtra("index", index);
                // Request code 0 is not checked on return; onActivityResult goes by the result
                // code alone.
                startActivityForResult(intent, 0);
                break;

            case R.id.btn_ok:
                getPhotoSuccess();
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                // A success without a path extra is reported as empty and keeps any earlier shot.
                if (data == null || TextUtils.isEmpty(data.getStringExtra(PATH_KEY))) {
                    ToastUtil.getInstance().showMsg("拍摄结果为空");
                } else {
                    path = data.getStringExtra(PATH_KEY);
                    // INVISIBLE keeps the label's space, so the layout does not shift when the
                    // photo appears.
                    tvExample.setVisibility(View.INVISIBLE);
                    Glide.with(this)
                            .load(path)
                            .into(ivExample);
                    btnPhotograph.setText("重拍");
                    btnOk.setVisibility(View.VISIBLE);
                }
                break;
            case Activity.RESULT_CANCELED:
                ToastUtil.getInstance().showMsg("拍摄取消");
                break;
            // Any other code, such as 81 from a failed crop, is reported as a failed shot.
            default:
                ToastUtil.getInstance().showMsg("拍摄失败");
                break;
        }

    }

    //拍照成功
    private void getPhotoSuccess( ) {
        Intent intent = new Intent();
        // Returned under the same "path" key the camera activity used.
        intent.putExtra("path", path);
        setResult(RESULT_OK, intent);
        finish();

    }

    //拍照取消
    private void getPhotoCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * activity的返回键点击事件。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reports a cancel even after a photo was taken, and that path is dropped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getPhotoCancel();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
