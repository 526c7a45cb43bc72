/*
 * Mutable, string-typed signature box: pageNum and the corners x0/y0 and x1/y1, each settable on
 * its own. Nothing here checks that the values are numeric or that x0 is below x1, so whoever
 * fills it sets the convention.
 */
package com.fentador.qcdzhapp.bean;

/**
 * 签名框位置：页码与左上、右下坐标
 */
public class SignCoordBean {

    private String pageNum;
    private String x0;
    private String y0;
    private String x1;
    private String y1;

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getX0() {
        return x0;
    }

    public void setX0(String x0) {
        this.x0 = x0;
    }

    public String getY0() {
        return y0;
    }

    public void setY0(String y0) {
        this.y0 = y0;
    }

    public String getX1() {
        return x1;
    }

    public void setX1(String x1) {
        this.x1 = x1;
    }

    public String getY1() {
        return y1;
    }

    public void setY1(String y1) {
        this.y1 = y1;
    }
}
