/*
 * Mutable reply model whose success defaults to false when never set, so an unfilled instance
 * reads as a failure; msg and phone default to null.
 */
package com.fentador.qcdzhapp.bean;

/**
 * 通用应答：是否成功、提示信息、手机号
 */
public class BaseInfo {

    private boolean success;
    private String msg;
    private String phone;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
