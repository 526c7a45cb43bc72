/*
 * Connects LoginActivity to LoginModel. It forwards screen actions to the model and passes itself
 * as the model's listener, so each reply returns through one of its listener methods and is
 * relayed to the view. destroy clears the view reference, and every relay checks that reference,
 * so replies that arrive after destroy are dropped.
 */
package com.fentador.qcdzhapp.login.dao;

import android.content.Context;
import android.widget.EditText;

import com.fentador.qcdzhapp.bean.BaseInfo;
import com.fentador.qcdzhapp.login.callback.EditTextFocusedListener;
import com.fentador.qcdzhapp.login.callback.LoginListener;
import com.fentador.qcdzhapp.login.callback.MsgListener;
import com.fentador.qcdzhapp.login.view.LoginActivity;

import java.util.List;

public class LoginPresenter implements LoginListener, EditTextFocusedListener, MsgListener {
    private LoginActivity view;
    private LoginModel model;

    public LoginPresenter(LoginActivity view) {
        this.view = view;
        model = new LoginModel();
    }

    public void sendMessage(String mobile, String number) {
        if (view != null) {
            model.sendMessage(mobile, number, this);
        }
    }

    public void login(Context context, String mobile, String number, String verificationCode) {
        // The request is sent even without a view; only showing progress depends on the view being
        // present.
        if (view != null)
            view.showProgress();
        model.login(context, mobile, number, verificationCode, this);
    }

    public List<String> getAddressList(Context context) {
        return model.getAddressList(context);
    }

    public void destroy() {
        this.view = null;
    }

    public void checkEditTextStatus(List<EditText> list) {
        if (view != null) {
            model.checkFocused(list, this);
        }
    }

    public void saveAreaInfo(Context context,String areaCode){
        if(view!=null){
            model.saveAreaInfo(context,areaCode);
        }
    }

    @Override
    public void loginSuccess() {
        if (view != null) {
            // Both the success and failure relays hide the progress that login showed.
            view.loginSuccess();
            view.hideProgress();
        }
    }

    @Override
    public void loginFail(String msg) {
        if (view != null) {
            view.loginFail(msg);
            view.hideProgress();
        }
    }

    @Override
    public void getFocused() {
        if (view != null) {
            view.setTvUnfocused();
        }
    }

    @Override
    public void getNote(BaseInfo info) {
        if(view!=null){
            view.sendMsg(info);
        }
    }

}
