package com.fentador.qcdzhapp.sign.callback;

import com.fentador.qcdzhapp.enums.SignErrorType;

/**
 * 签名回调
 */
public interface SignCallBack {
    /**
     * Receives the signed result once signing completes.
     */
    void success(String signMessage);

    /**
     * The error type tells the caller why signing failed, and the message carries text for the
     * user.
     */
    void fail(SignErrorType errorType,String message);
}
