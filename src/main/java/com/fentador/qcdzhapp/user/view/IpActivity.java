/*
 * Edits the server address kept under the shared-preference key "serverUrl". initView fills the
 * text field from the stored address. Submit rejects empty input, then saves Constant.PROTOCOL
 * followed by the typed text. It then asks CommonUtil to reload configuration and stores the
 * returned login type under "loginType", or -1 on failure, and closes the screen.
 */
package com.fentador.qcdzhapp.user.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.bean.Constant;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.CommonUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;

public class IpActivity extends BaseActivity {


    @BindView(R.id.view)
    View view;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_change)
    EditText etChange;

    @Override
    protected int setViewId() {
        return R.layout.activity_ip;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("服务器ip修改");
        String serverUrl = SystemUtil.getSharedString("serverUrl");
        // The field is filled only when a non-empty address is stored; otherwise it stays blank.
        if (!TextUtils.isEmpty(serverUrl)) {
            // The first seven characters of the stored value are dropped before display. Submit
            // later prefixes the typed text with Constant.PROTOCOL.
            etChange.setText(serverUrl.substring(7));
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_submit})
    public void onViewClicked(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_submit) {
            // The only check is for empty text; anything else is saved as typed.
            if (TextUtils.isEmpty(etChange.getText().toString())) {
                ToastUtil.getInstance().showMsg("不写内容不给提交");
                return;
            }
            // Hides the soft keyboard before the screen closes.
            BaseUtil.getInstance().hideInput(IpActivity.this);
            // The address is written before initConfig is called, so any read of "serverUrl" made
            // during that call sees the new value.
            SystemUtil.setSharedString("serverUrl", Constant.PROTOCOL + etChange.getText().toString());
            ToastUtil.getInstance().showMsg("修改成功");
            // The callbacks touch only shared preferences and none of this activity's views,
            // because finish() below runs without waiting for them.
            CommonUtil.getInstance().initConfig(new MessageCallback<Integer, String>() {
                @Override
                public void success(Integer integer) {
                    SystemUtil.setSharedInt("loginType", integer);
                    LogUtil.e("修改登录Type：" + integer);
                }

                @Override
                public void fail(String s) {
                    // When the lookup fails, -1 is stored in place of a login type.
                    SystemUtil.setSharedInt("loginType", -1);
                }
            });
            finish();
        }
    }

    /**
     * 初始化布局状态栏高度
     */
    private void initStatusBar() {
        //获取状态栏高度
        int barHeight = BaseUtil.getInstance().getStatusBarHeight(this);
        //设置状态栏占位视图的高度
        ViewGroup.LayoutParams viewLayoutParams = view.getLayoutParams();
        viewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        viewLayoutParams.height = barHeight;
        view.setLayoutParams(viewLayoutParams);
    }
}
