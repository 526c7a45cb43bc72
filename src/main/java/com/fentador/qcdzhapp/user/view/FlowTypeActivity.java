/*
 * Lets the user choose between two business flow types and saves the choice under the
 * shared-preference key "flowType". initView checks one radio button based on the stored value.
 * The submit button writes the matching code back and closes the screen, while the back button
 * closes it without saving.
 */
package com.fentador.qcdzhapp.user.view;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.utils.SystemUtil;

public class FlowTypeActivity extends BaseActivity {


    /**
     * 选择业务类型
     */
    private static final String HALF_TYPE = "01";
    private static final String FULL_TYPE = "02";
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rb_full)
    RadioButton rbFull;
    @BindView(R.id.rb_half)
    RadioButton rbHalf;

    @Override
    protected int setViewId() {
        return R.layout.activity_flow_type;
    }

    @Override
    protected void initView() {
        tvTitle.setText("业务类型选择");

        // When nothing is stored, the default FULL_TYPE is returned and the full option is
        // checked. Any stored value other than "02" checks the half option.
        if (FULL_TYPE.equals(SystemUtil.getSharedString("flowType", FULL_TYPE))) {
            rbFull.setChecked(true);
        } else {
            rbHalf.setChecked(true);
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                // Only the half button is tested, so whenever it is unchecked FULL_TYPE is saved.
                if(rbHalf.isChecked()){
                    SystemUtil.setSharedString("flowType",HALF_TYPE);
                }else{
                    SystemUtil.setSharedString("flowType",FULL_TYPE);
                }
                finish();
                break;
        }
    }
}
