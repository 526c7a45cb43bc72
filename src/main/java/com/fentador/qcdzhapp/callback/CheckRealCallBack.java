/*
 * Implemented by callers of a certification check; time arrives as a primitive long.
 */
package com.fentador.qcdzhapp.callback;

/**
 * 实名认证查询回调：认证过时返回手机号与认证时间
 */
public interface CheckRealCallBack {

    void success(String phone, long time);

    void fail(String msg);
}
