/*
 * Wraps the list of business types; data is null until set or parsed.
 */
package com.fentador.qcdzhapp.bean;

import java.util.List;

/**
 * 业务类型列表（assets/businessType.json）
 */
public class BusiListBean {

    private List<BusiBean> data;

    public List<BusiBean> getData() {
        return data;
    }

    public void setData(List<BusiBean> data) {
        this.data = data;
    }
}
