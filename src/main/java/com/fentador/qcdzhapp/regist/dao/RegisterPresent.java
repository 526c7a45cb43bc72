/*
 * Connects the registration view to RegisterModel and CommonUtil. Each request is sent only while
 * a view is attached, and results reach the view only if it is still attached when the callback
 * fires. destroy detaches the view, so replies that arrive after the screen closes are dropped.
 */
package com.fentador.qcdzhapp.regist.dao;

import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.regist.view.RegisterView;
import com.fentador.qcdzhapp.utils.CommonUtil;

public class RegisterPresent {

    private RegisterView view;
    private RegisterModel model;

    public RegisterPresent(RegisterView view) {
        this.view = view;
        model = new RegisterModel();
    }

    public void sendMsg(String phone) {
    }

    /**
     * The name check goes straight to CommonUtil with the caller's callback, so its result goes to
     * the caller rather than to the view.
     */
    public void checkName(String userName, MessageCallback<String, String> callback) {
        if (view != null) {
            CommonUtil.getInstance().checkName(userName, callback);
        }
    }

    public void loadRegister(String userName, String psd,
                             String phoneAuthCode, String email, String agentName, String agentCerNo, String phone) {
        if (view != null) {
            model.loadRegister(userName, psd, phoneAuthCode, email,
                    agentName, agentCerNo,
                    phone, new MessageCallback<String, String>() {
                        @Override
                        public void success(String msg) {
                            // view is checked again because the reply is asynchronous and destroy
                            // may have run in the meantime.
                            if (view != null) view.registerSuccess();
                        }

                        @Override
                        public void fail(String msg) {
                            if (view != null) view.registerFail(msg);
                        }
                    });
        }
    }

    /**
     * Only the view reference is cleared. A request already in flight still completes, but its
     * result is discarded.
     */
    public void destroy() {
        if (view != null) {
            view = null;
        }
    }

}
