/*
 * Read-only reply model with a success flag and a list of device entries; data stays null, not
 * empty, when the reply omits it.
 */
package com.fentador.qcdzhapp.bean;

import java.util.List;

/**
 * 北京CA证书的设备信息
 */
public class BjcaDeviceBean {

    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /** 申请证书的设备标识 */
        private String id;

        public String getId() {
            return id;
        }
    }
}
