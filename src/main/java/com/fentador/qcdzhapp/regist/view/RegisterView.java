/*
 * Two callbacks, one for a successful registration and one carrying the failure message.
 */
package com.fentador.qcdzhapp.regist.view;

/**
 * 注册界面：RegisterPresent 把注册结果交给它。
 */
public interface RegisterView {

    void registerSuccess();

    void registerFail(String msg);
}
