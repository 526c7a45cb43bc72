/*
 * Read-only signature position reply; pagenum and the coordinates x0, y0, x1 and y1 are all
 * Strings, so callers parse them to numbers and must handle null when the reply omits one.
 */
package com.fentador.qcdzhapp.bean;

/**
 * 签名位置应答（hqqmwz）：页码与签名框坐标
 */
public class SignCoodr {

    private boolean success;
    private String msg;
    private String pagenum;
    private String x0;
    private String x1;
    private String y0;
    private String y1;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getPagenum() {
        return pagenum;
    }

    public String getX0() {
        return x0;
    }

    public String getX1() {
        return x1;
    }

    public String getY0() {
        return y0;
    }

    public String getY1() {
        return y1;
    }
}
