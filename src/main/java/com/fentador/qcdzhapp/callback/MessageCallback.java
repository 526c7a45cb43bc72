/*
 * Separate type parameters let success and fail carry different payload types.
 */
package com.fentador.qcdzhapp.callback;

/**
 * 结果回调：成功返回 S，失败返回 F
 */
public interface MessageCallback<S, F> {

    void success(S s);

    void fail(F f);
}
