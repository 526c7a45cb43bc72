/*
 * Read-only reply with success, msg and an entlist of enterprise types, each a code and
 * display-name pair; entlist is null when the reply omits it, so check it before iterating.
 */
package com.fentador.qcdzhapp.bean;

import java.util.List;

/**
 * 法律法规：企业类型标题
 */
public class LawTitles {

    private boolean success;
    private String msg;
    private List<EntlistBean> entlist;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<EntlistBean> getEntlist() {
        return entlist;
    }

    public static class EntlistBean {
        private String entTypeCode;
        private String entTypeName;

        public String getEntTypeCode() {
            return entTypeCode;
        }

        public String getEntTypeName() {
            return entTypeName;
        }
    }
}
