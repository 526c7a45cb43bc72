/*
 * Validity reply whose data holds three strings: a general validity end, a police tag and a police
 * validity end. The end times are millisecond values carried as text, so callers parse them, for
 * example with Long.parseLong, and must handle null.
 */
package com.fentador.qcdzhapp.bean;

/**
 * 实名认证有效期应答
 */
public class ValidDateBean {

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
        /** 公安认证标识 */
        private String goongTag;
        /** 公安认证有效期截止（毫秒） */
        private String goongEndDate;

        public String getGoongTag() {
            return goongTag;
        }

        public String getGoongEndDate() {
            return goongEndDate;
        }

        public String getValidEndTime() {
            return validEndTime;
        }
    }
}
