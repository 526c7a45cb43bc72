/*
 * Mediates between UserFragment and UserModel for the user screen. Each gated action rereads the
 * isLogin flag from SharedPreferences, then either starts the target activity or shows a login
 * prompt and opens the login flow. As the UserListener passed to model.quit, it forwards the
 * logout outcome to the fragment. Most actions check for a null view first, and destroy sets the
 * view to null so that those calls and the callbacks then do nothing.
 */
package com.fentador.qcdzhapp.user.dao;

import android.content.Intent;

import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.user.callback.UserListener;
import com.fentador.qcdzhapp.user.view.FlowTypeActivity;
import com.fentador.qcdzhapp.user.view.PassWordActivity;
import com.fentador.qcdzhapp.user.view.UserActivity;
import com.fentador.qcdzhapp.user.view.UserFragment;
import com.fentador.qcdzhapp.utils.CommonUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.version.VersionActivity;
import com.fentador.qcdzhapp.web.view.WebViewActivity;

public class UserPresenter implements UserListener {
    private UserFragment view;
    private UserModel model;
    /**
     * Only a cache of the stored flag; each method reloads it before use, so the stored value is
     * the one that counts.
     */
    private boolean isLogin;

    public UserPresenter(UserFragment view) {

        this.view = view;
        model = new UserModel();
    }

    /**
     * 登陆
     */
    public void login() {
        isLogin = SystemUtil.getSharedBoolean("isLogin", false);
        if (!isLogin) {
            if (view != null) {
                CommonUtil.getInstance().login(view.getActivity(), null);
            }
        }
    }

    /**
     * 注销账号
     */
    public void quit() {
        isLogin = SystemUtil.getSharedBoolean("isLogin", false);
        if (view != null && isLogin) {
            // Passes itself as the listener, so the logout result arrives through success or fail
            // below; when the user is not logged in, nothing happens and no callback fires.
            model.quit(this);
        }
    }

    /**
     * 修改用户信息
     */
    public void changeUser(boolean certFlag) {
        if (view == null) {
            return;
        }
        isLogin = SystemUtil.getSharedBoolean("isLogin", false);
        if (isLogin) {
            Intent intent = new Intent(view.getActivity(), UserActivity.class);
            // The certFlag argument is passed through unchanged as an extra for UserActivity to
            // read.
            intent.putExtra("certFlag", certFlag);
            view.getActivity().startActivity(intent);
        } else {
            ToastUtil.getInstance().showMsg("您还没有登录,请先登录");
            CommonUtil.getInstance().login(view.getActivity(), null);
        }
    }

    /**
     * 修改密码
     */
    public void password() {
        if (view != null) {
            isLogin = SystemUtil.getSharedBoolean("isLogin", false);
            if (isLogin) {
                Intent intent = new Intent(view.getActivity(), PassWordActivity.class);
                view.getActivity().startActivity(intent);
            } else {
                ToastUtil.getInstance().showMsg("您还没有登录,请先登录");
                CommonUtil.getInstance().login(view.getActivity(), null);
            }
        }
    }

    /**
     * 跳转版本信息
     */
    public void version() {
        if (view != null) {
            Intent intent = new Intent(view.getActivity(), VersionActivity.class);
            view.getActivity().startActivity(intent);
        }
    }

    /**
     * 销毁
     */
    public void destroy() {
        view = null;
    }

    /**
     * 企业资料管理
     */
    public void companyInfo() {
        if (view == null) {
            return;
        }
        isLogin = SystemUtil.getSharedBoolean("isLogin", false);
        if (isLogin) {
            Intent intent = new Intent(view.getActivity(), WebViewActivity.class);
            // The page address joins the stored server URL, Api.PROJECT_NAME and a fixed template
            // path; the tag and busiType extras are sent with it to WebViewActivity.
            intent.putExtra("url", SystemUtil.getSharedString("serverUrl") + Api.PROJECT_NAME + "/template/app/appQygl/index.html");
            intent.putExtra("tag", "companyList");
            intent.putExtra("busiType", "03");
            view.getActivity().startActivity(intent);
        } else {
            ToastUtil.getInstance().showMsg("您还没有登录,请先登录");
            CommonUtil.getInstance().login(view.getActivity(), null);
        }
    }

    /**
     * 跳转流程类型切换页面
     */
    public void flowTypeChange() {

        Intent intent = new Intent(view.getContext(), FlowTypeActivity.class);
        view.getActivity().startActivity(intent);
    }

    /**
     * Both outcome callbacks skip the fragment once destroy has run, so a result that arrives
     * after the screen is gone is dropped.
     */
    @Override
    public void success() {
        if (view != null) {
            view.clearSuccess();
        }
    }

    @Override
    public void fail() {
        if (view != null) {
            view.clearFail();
        }
    }
}
