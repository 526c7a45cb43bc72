/*
 * Guides the user through one ID photo step. The step is chosen by the "index" extra, which sets
 * the sample image and tip text. The activity launches the camera activity with the same index.
 * When a valid path comes back, it shows the photo in place of the sample and reveals the confirm
 * button. Confirming returns that path as RESULT_OK. Back at any point returns RESULT_CANCELED.
 */
package com.obrilio.zsgs.idcardcertify;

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
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.R;

public class TakeIDPhotoActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_example)
    TextView tvExample;
    @BindView(R.id.iv_example)
    ImageView ivExample;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.btn_photograph)
    Button btnPhotograph;
    @BindView(R.id.btn_ok)
    Button btnOk;
    private int index;
    private static final String PATH_KEY = "path";
    /**
     * Holds the most recent photo returned by the camera. A retake overwrites it, and only the
     * last one is returned on confirm.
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
        // The confirm button stays hidden until a photo comes back, so it can only be pressed once
        // path has been set.
        btnOk.setVisibility(View.GONE);
        btnPhotograph.setText("拍照");
        // An index other than 0, 1 or 2 leaves the layout's default image and message unchanged.
        switch (index) {
            case 0:
                ivExample.setImageResource(R.drawable.idcard_example_z);
                tvMsg.setText(getResources().getText(R.string.step1_tip));
                break;
            case 1:
                ivExample.setImageResource(R.drawable.idcard_example_f);
                tvMsg.setText(getResources().getText(R.string.step2_tip));
                break;
            case 2:
                ivExample.setImageResource(R.drawable.idcard_example_x);
                tvMsg.setText(getResources().getText(R.string.step3_tip));
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_photograph, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getPhotoCancel();
                break;
            case R.id.btn_photograph:
                Intent intent = new Intent(this,TakeIDCameraActivity.class);
                intent.putExtra("index",index);
                // The camera activity gets the same index, so its overlay and cropping match this
                // step.
                startActivityForResult(intent,0);
                break;
            case R.id.btn_ok:
                getPhotoSuccess();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The branch depends only on resultCode, and requestCode is not checked. The camera's
        // failure code 81 reaches the default branch and shows the failure message.
        switch (resultCode){
            case Activity.RESULT_OK:
                if(data == null){
                    ToastUtil.getInstance().showMsg("拍摄结果为空");
                    break;
                }
                String sPath = data.getStringExtra(PATH_KEY);
                // An OK result without a usable path leaves the earlier photo and button state
                // unchanged.
                if(TextUtils.isEmpty(sPath)){
                    ToastUtil.getInstance().showMsg("拍摄结果为空");
                    break;
                }
                path = data.getStringExtra(PATH_KEY);
                tvExample.setVisibility(View.INVISIBLE);
                Glide.with(this).load(path).into(ivExample);
                btnPhotograph.setText("重拍");
                btnOk.setVisibility(View.VISIBLE);

                break;
            case Activity.RESULT_CANCELED:
                ToastUtil.getInstance().showMsg("拍摄取消");
                break;
            default:
                ToastUtil.getInstance().showMsg("拍摄失败");
                break;
        }
    }

    private void getPhotoSuccess(){
        Intent intent = new Intent();
        intent.putExtra(PATH_KEY,path);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    private void getPhotoCancel(){
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so it always reports cancellation even after a photo has been
        // taken.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getPhotoCancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
