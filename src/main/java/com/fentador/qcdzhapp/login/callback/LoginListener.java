/*
 * Callback that reports whether a login attempt succeeded or failed.
 */
package com.fentador.qcdzhapp.login.callback;

public interface LoginListener {

    void loginSuccess();

    void loginFail(String msg);
}
