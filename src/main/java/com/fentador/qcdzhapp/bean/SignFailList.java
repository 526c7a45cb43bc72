/*
 * data is null, not empty, when no records were parsed.
 */
package com.fentador.qcdzhapp.bean;

import java.util.List;

/**
 * 保存的签名失败记录列表
 */
public class SignFailList {

    private List<SignFailBean> data;

    public List<SignFailBean> getData() {
        return data;
    }
}
