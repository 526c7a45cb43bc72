/*
 * About screen: shows the app version, starts an update check when the version row is tapped and
 * closes on back. onActivityResult turns a returning activity's result code into a toast.
 */
package com.fentador.qcdzhapp.version;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.utils.VersionUtil;

public class VersionActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.rootView)
    LinearLayout root;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.et_cerNo)
    EditText etCerNo;

    @Override
    protected int setViewId() {
        return R.layout.activity_version;
    }

    @Override
    protected void initView() {
        // 标题
        tvTitle.setText("关于我们");
        // 版本号
        tvVersion.setText(String.format("当前版本：%s", SystemUtil.getSystemVersion()));
    }

    /**
     * One ButterKnife handler serves three ids; the clicked view's id picks the action.
     */
    @SuppressLint("HandlerLeak")
    @OnClick({R.id.ll_version, R.id.iv_back, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_version:
                //检查版本更新
                VersionUtil.getInstance().checkUpload(this, true);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search: {

            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only 99 (cancel) and 199 (success) are special; any other code, including RESULT_OK (-1)
        // and RESULT_CANCELED (0), is treated as a failure.
        if (resultCode == 99) {
            //取消认证
            ToastUtil.getInstance().showMsg("认证取消");
        } else if (resultCode == 199) {
            //认证成功
            ToastUtil.getInstance().showMsg("实名认证成功");
        } else {
            String msg = null;
            if (data != null) {
                msg = data.getStringExtra("msg");
            }
            // The "msg" extra is shown when present; otherwise, or when data is null, a fixed
            // failure text is used.
            ToastUtil.getInstance().showMsg(msg != null ? msg : "认证失败");
        }
    }
}
