/*
 * strShowImg is kept as one String with no splitting here, so callers split it themselves.
 */
package com.fentador.qcdzhapp.bean;

/**
 * 法律法规：某企业类型下可查看的业务类型（逗号分隔）
 */
public class LawItemBean {

    private boolean success;
    private String msg;
    private String strShowImg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getStrShowImg() {
        return strShowImg;
    }
}
