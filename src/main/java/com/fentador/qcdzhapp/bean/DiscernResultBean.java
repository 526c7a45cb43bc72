/*
 * Read-only ID card recognition reply: success is a String here, not a boolean as in the other
 * reply models, so callers compare its text; obj carries the recognized name, number and
 * timeLimit, all as strings.
 */
package com.fentador.qcdzhapp.bean;

/**
 * 身份证识别结果
 */
public class DiscernResultBean {

    private String success;
    private String msg;
    private ObjBean obj;

    public String getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {
        private String name;
        private String number;
        private String timeLimit;

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public String getTimeLimit() {
            return timeLimit;
        }
    }
}
