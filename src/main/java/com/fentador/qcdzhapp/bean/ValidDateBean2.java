/*
 * Same shape as ValidDateBean, but data carries only validEndTime, a string that callers parse
 * themselves.
 */
package com.fentador.qcdzhapp.bean;

/**
 * 实名认证有效期应答
 */
public class ValidDateBean2 {

    private boolean success;
    private String msg;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** 认证有效期截止（毫秒） */
        private String validEndTime;

        public String getValidEndTime() {
            return validEndTime;
        }
    }
}
