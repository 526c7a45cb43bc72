/*
 * Shows the account menu and sends its items to presenter calls or other screens. initView hides
 * items by configured area and by whether a smart-agent URL is stored. onResume redraws the menu
 * from the isLogin flag, the stored user name, flags and flow type. onViewClicked reads isLogin
 * fresh on each click. Login may first fetch configuration, and the user-info item first runs a
 * real-name check whose result goes to presenter.changeUser. The presenter is created in initView;
 * onDestroyView destroys it, closes the dialog and releases the view bindings.
 */
package com.fentador.qcdzhapp.user.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseFragment;
import com.fentador.qcdzhapp.callback.CheckRealCallBack;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.config.Config;
import com.fentador.qcdzhapp.user.dao.UserPresenter;
import com.fentador.qcdzhapp.utils.CommonUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.web.view.UpLoadWebView;
import com.fentador.qcdzhapp.weigt.LoadingDialog;

public class UserFragment extends BaseFragment {

    /**
     * Stored flowType value that selects the full-electronic label; it is also the default when
     * none is stored, so a missing value shows that label.
     */
    public static final String TYPE = "02";
    public static final String SIGN_TYPE = "03";
    /**
     * Single cached instance handed out by getInstance.
     */
    private static UserFragment fragment;

    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.tv_password)
    TextView tvPassword;
    @BindView(R.id.tv_quit)
    TextView tvQuit;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_send_offLine)
    TextView tvSendOffLine;
    @BindView(R.id.tv_ip)
    TextView tvIp;
    @BindView(R.id.tv_smart_agent)
    TextView tvSmartAgent;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    Unbinder unbinder;
    private UserPresenter presenter;
    /**
     * Dialog for the real-name check only; the login path uses its own local dialog.
     */
    private LoadingDialog dialog;

    @Override
    protected void initView(Bundle savedInstanceState) {
        presenter = new UserPresenter(this);

        // tvIp shows only for area 001, and tvPassword is hidden for area 410000; when logged in,
        // onResume sets tvPassword again from the noUserName flag.
        if (!Config.AREA.equals("001")) {
            tvIp.setVisibility(View.GONE);
        }
        if (Config.AREA.equals("410000")) {
            tvPassword.setVisibility(View.GONE);
        }

        // Visibility follows whether a URL is stored when the view is created; the click handler
        // checks the URL again.
        String smartAgentUrl = SystemUtil.getSharedString("smart_agent_url");
        if (TextUtils.isEmpty(smartAgentUrl)) {
            tvSmartAgent.setVisibility(View.GONE);
        } else {
            tvSmartAgent.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Creates the fragment on the first call and returns that same instance on every later call.
     */
    public static UserFragment getInstance() {
        if (fragment == null) {
            fragment = new UserFragment();
        }
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on each resume, so the menu reflects the stored login state whenever the fragment
        // becomes visible again.
        boolean isLogin = SystemUtil.getSharedBoolean("isLogin", false);
        if (isLogin) {
            ivIcon.setImageResource(R.drawable.wh_login_icon);
            tvStatus.setText(SystemUtil.getSharedString("userName"));
            tvUser.setVisibility(View.VISIBLE);
            tvQuit.setVisibility(View.VISIBLE);
            tvInfo.setVisibility(View.VISIBLE);
            tvSign.setVisibility(View.VISIBLE);
            llType.setVisibility(View.VISIBLE);
            // A missing cert_send_offline flag hides the offline-send item; a missing noUserName
            // flag shows the password item.
            if (SystemUtil.getSharedBoolean("cert_send_offline", false)) {
                tvSendOffLine.setVisibility(View.VISIBLE);
            } else {
                tvSendOffLine.setVisibility(View.GONE);
            }

            if (SystemUtil.getSharedBoolean("noUserName", false)) {
                tvPassword.setVisibility(View.GONE);
            } else {
                tvPassword.setVisibility(View.VISIBLE);
            }
            SystemUtil.getSharedString("flowTypeSign", SIGN_TYPE);
        } else {
            ivIcon.setImageResource(R.drawable.wh_unlogin_icon);
            tvStatus.setText("登录/注册");
            llType.setVisibility(View.GONE);
            tvSendOffLine.setVisibility(View.GONE);
            tvInfo.setVisibility(View.GONE);
            tvSign.setVisibility(View.GONE);
            tvUser.setVisibility(View.GONE);
            tvPassword.setVisibility(View.GONE);
            tvQuit.setVisibility(View.GONE);
            tvInfo.setVisibility(View.GONE);
        }

        // Any stored value other than TYPE shows the half-electronic label; a missing value falls
        // back to TYPE.
        String flowType = SystemUtil.getSharedString("flowType", TYPE);
        if (TYPE.equals(flowType)) {
            tvType.setText("全程电子化");
        } else {
            tvType.setText("半程电子化");
        }
    }

    /**
     * Eleven click targets share this handler; isLogin is read once per click and used only by the
     * login branch.
     */
    @OnClick({R.id.ll_login, R.id.tv_password, R.id.tv_info, R.id.tv_version, R.id.tv_quit, R.id.tv_user, R.id.tv_ip, R.id.ll_type, R.id.tv_send_offLine, R.id.tv_smart_agent, R.id.tv_sign})
    public void onViewClicked(View view) {
        final boolean isLogin = SystemUtil.getSharedBoolean("isLogin", false);
        switch (view.getId()) {
            case R.id.ll_login://点击登录按钮
                // Tapping the header while logged in does nothing.
                if (isLogin) {
                    return;
                }

                // A loginType below 1, including the -1 default when nothing is stored, means the
                // login configuration is fetched first. For example, a stored -1 triggers
                // initConfig; a returned 2 then proceeds to login, while a returned 0 shows an
                // error toast.
                int configNum = SystemUtil.getSharedInt("loginType", -1);
                if (configNum < 1) {
                    // A local final dialog, so the callbacks close this instance and not the
                    // field.
                    final LoadingDialog dialog = new LoadingDialog(getActivity(), "获取配置信息");
                    dialog.show();
                    CommonUtil.getInstance().initConfig(new MessageCallback<Integer, String>() {
                        @Override
                        public void success(Integer ints) {
                            if (dialog.isShowing()) {
                                dialog.cancel();
                            }
                            if (ints >= 1) {
                                login();
                            } else {
                                ToastUtil.getInstance().showMsg("获取登录配置失败");
                            }
                        }

                        @Override
                        public void fail(String msg) {
                            if (dialog.isShowing()) {
                                dialog.cancel();
                            }
                            ToastUtil.getInstance().showMsg(msg);
                        }
                    });
                } else {
                    login();
                }
                break;
            case R.id.tv_password://权证码设置
                presenter.password();
                break;
            case R.id.tv_quit://退出登录
                presenter.quit();
                break;
            case R.id.tv_info://企业信息
                presenter.companyInfo();
                break;
            case R.id.tv_user://个人用户信息维护
                judgeCerInfo();
                break;
            case R.id.ll_type://切换办事方式
                presenter.flowTypeChange();
                break;
            case R.id.tv_version://检查版本更新
                presenter.version();
                break;
            case R.id.tv_ip:
                startActivity(new Intent(getActivity(), IpActivity.class));
                break;
            case R.id.tv_send_offLine:
                startActivity(new Intent(getActivity(), SendCertOffLineActivity.class));
                break;
            case R.id.tv_smart_agent:
                // Checked again on click, independent of the visibility set in initView; an empty
                // URL only shows a toast.
                String smartAgentUrl = SystemUtil.getSharedString("smart_agent_url");
                if (TextUtils.isEmpty(smartAgentUrl)) {
                    ToastUtil.getInstance().showMsg("智能客服未配置");
                    return;
                }

                Intent intent = new Intent(getActivity(), UpLoadWebView.class);
                intent.putExtra("content", smartAgentUrl);
                startActivity(intent);
                break;
            case R.id.tv_sign:
                startActivity(new Intent(getActivity(), SignPdfListActivity.class));
                break;
        }
    }

    /**
     * When the stored name and number are both present, an isCheckReal request for the configured
     * area follows; success passes true to changeUser and failure passes false. If either is
     * empty, changeUser(false) is called at once, with no request and no dialog.
     */
    private void judgeCerInfo() {
        String userName = SystemUtil.getSharedString("userName");
        String userNumber = SystemUtil.getSharedString("userNumber");
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userNumber)) {
            presenter.changeUser(false);
        } else {
            dialog = new LoadingDialog(getActivity(), "加载中");
            dialog.show();
            CommonUtil.getInstance().isCheckReal(Config.AREA, userName, userNumber, new CheckRealCallBack() {
                @Override
                public void success(String msg, long sysTime) {
                    closeDialog();
                    presenter.changeUser(true);
                }

                @Override
                public void fail(String msg) {
                    closeDialog();
                    presenter.changeUser(false);
                }
            });
        }
    }

    private void login() {
        CommonUtil.getInstance().login(getActivity(), null);
    }


    /**
     * Switches to the logged-out look, hiding the same items as the logged-out branch of onResume,
     * without reading stored values.
     */
    public void clearSuccess() {
        ToastUtil.getInstance().showMsg("退出登录成功");
        ivIcon.setImageResource(R.drawable.wh_unlogin_icon);
        tvStatus.setText("登录/注册");
        llType.setVisibility(View.GONE);
        tvUser.setVisibility(View.GONE);
        tvPassword.setVisibility(View.GONE);
        tvQuit.setVisibility(View.GONE);
        tvInfo.setVisibility(View.GONE);
        tvSign.setVisibility(View.GONE);
        tvSendOffLine.setVisibility(View.GONE);
    }

    /**
     * Only reports the failure; the menu keeps its logged-in state.
     */
    public void clearFail() {
        ToastUtil.getInstance().showMsg("退出登录失败，请稍后再试");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding happens after the base class inflates the view; the unbinder kept here is
        // released in onDestroyView.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Closes any open check dialog and destroys the presenter, then clears the view bindings;
     * unbind runs once for each onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        closeDialog();
        if (presenter != null) {
            presenter.destroy();
        }
        unbinder.unbind();
    }

    @Override
    protected int setViewId() {
        return R.layout.fragment_user;
    }


}
