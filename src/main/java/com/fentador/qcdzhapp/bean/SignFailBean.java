/*
 * One failure record, set entirely through the constructor; with no getters or setters, its
 * private fields can only be read reflectively, for example when the object is serialized. time is
 * a String whose format the caller chooses.
 */
package com.fentador.qcdzhapp.bean;

/**
 * 一条签名失败记录（上传到 saveSignFailLog）
 */
public class SignFailBean {

    private String busiId;
    private String cerNo;
    private String name;
    private String phone;
    /** 失败原因 */
    private String errorMsg;
    private String time;
    /** 设备说明 */
    private String device;

    public SignFailBean(String busiId, String cerNo, String name, String phone, String errorMsg, String time, String device) {
        this.busiId = busiId;
        this.cerNo = cerNo;
        this.name = name;
        this.phone = phone;
        this.errorMsg = errorMsg;
        this.time = time;
        this.device = device;
    }
}
