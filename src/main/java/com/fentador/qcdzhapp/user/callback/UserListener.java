package com.fentador.qcdzhapp.user.callback;

/**
 * Outcome callback with no payload, used by UserModel.quit to report logout to the presenter.
 */
public interface UserListener {
    void success();

    void fail();
}
