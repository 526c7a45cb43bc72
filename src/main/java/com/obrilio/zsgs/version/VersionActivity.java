/*
 * Shows an about screen with the app version and a version-check entry, and turns results from
 * activities it starts into toasts or an image preview. initView fills the title and version text.
 * Clicks dispatch by view id, and onActivityResult dispatches by request code and then by result
 * code. showEditText builds a bottom popup around a PassWordInputEdit, whose listener toasts each
 * event.
 */
package com.obrilio.zsgs.version;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrilio.zsgs.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.utils.VersionUtil;
import com.fentador.qcdzhapp.weigt.PassWordInputEdit;

/**
 * 关于我们页面
 */

public class VersionActivity extends BaseActivity {

    /**
     * Only compared in onActivityResult, where RESULT_OK makes that branch read and log the
     * "picName" extra.
     */
    private final static int HANDWRITE_REQUEST_CODE = 100;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.rb_easy)
    RadioButton rbEasy;
    @BindView(R.id.rb_middle)
    RadioButton rbMiddle;
    @BindView(R.id.rootView)
    LinearLayout root;

    @Override
    protected int setViewId() {
        return R.layout.activity_version;
    }

    @Override
    protected void initView() {
        tvTitle.setText("关于我们");
        String systemVersion = SystemUtil.getSystemVersion();
        tvVersion.setText(String.format("当前版本：%s", systemVersion));
    }

    @OnClick({R.id.iv_back, R.id.ll_version})
    @SuppressLint("HandlerLeak")
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_version) {
            // The true argument is passed along with this activity to VersionUtil's update check.
            VersionUtil.getInstance().checkUpload(VersionActivity.this, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A separate if, not part of the chain below, so request 10086 is also tested there and
        // matches none of those branches.
        if (resultCode == RESULT_OK && requestCode == 10086) {
            SystemUtil.install();
        }
        // Request 199 uses its own result codes: 199 and 197 toast fixed texts, 198 and 200 read
        // extras from data, and any other code shows the unknown-error toast.
        if (requestCode==199){
            switch (resultCode) {
                case 199:
                    ToastUtil.getInstance().showMsg("认证成功");
                    break;
                case 198:
                    String msg = data.getStringExtra("msg");
                    ToastUtil.getInstance().showMsg(msg);
                    break;
                case 197:
                    ToastUtil.getInstance().showMsg("认证取消");
                    break;
                case 200:
                    String path = data.getStringExtra("path");
                    ToastUtil.getInstance().showMsg("图片保存成功，路径：" + path);
                    ImageView imageView = findViewById(R.id.iv_test);
                    // decodeFile returns null when the file cannot be decoded, and
                    // setImageBitmap(null) then leaves the ImageView empty.
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    imageView.setImageBitmap(bitmap);
                    break;
                default:
                    ToastUtil.getInstance().showMsg("未知错误");
                    break;
            }
        }else if (requestCode==HANDWRITE_REQUEST_CODE){
            if (resultCode == RESULT_OK) {
                String picName = data.getStringExtra("picName");
                LogUtil.e("图片名字："+picName);
            }
        }else if (requestCode == 1 && data != null){
            // Request 1 reads data regardless of resultCode; a result without an Intent is
            // ignored.
            String path = data.getStringExtra("path");
            ToastUtil.getInstance().showMsg("图片保存成功，路径：" + path);
            ImageView imageView = findViewById(R.id.iv_test);
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            imageView.setImageBitmap(bitmap);
        }else if (requestCode == 0 && data != null) {
            // A missing "success" extra counts as false. If "msg" is also missing, String.format
            // renders null, showing "认证失败：null".
            boolean success = data.getBooleanExtra("success", false);
            if (success) {
                ToastUtil.getInstance().showMsg("认证成功");
            } else {
                String failMsg = data.getStringExtra("msg");
                ToastUtil.getInstance().showMsg(String.format("认证失败：%s", failMsg));
            }
        }
    }

    private void showEditText() {
        View pop_password = View.inflate(this, R.layout.pop_password, null);
        PopupWindow popupWindow = new PopupWindow(VersionActivity.this);
        popupWindow.setContentView(pop_password);
        // -1 equals MATCH_PARENT, so the popup spans the full width.
        popupWindow.setWidth(-1);
        // Colour 0 is fully transparent, and setting a background also lets outside touches
        // dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        PassWordInputEdit passwordEdit = pop_password.findViewById(R.id.password_edit);
        passwordEdit.setListener(new PassWordInputEdit.InputListener() {
            @Override
            public void msgClick() {
                // Only shows a toast, so the popup stays open, unlike cancel and inputOver, which
                // dismiss it.
                ToastUtil.getInstance().showMsg("老哥，我知道你要去修改密码了");
            }

            @Override
            public void cancel() {
                ToastUtil.getInstance().showMsg("老哥，你取消了输入");
                popupWindow.dismiss();
            }

            @Override
            public void inputOver(String inputText) {
                ToastUtil.getInstance().showMsg("老哥你输入的密码是：" + inputText);
                popupWindow.dismiss();
            }
        });
        // Anchored to the root layout's window at the bottom, with zero offsets.
        popupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }
}
