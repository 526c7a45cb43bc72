/*
 * object is a list of Integer lists; each inner list is read by position, so callers depend on its
 * order and length.
 */
package com.fentador.qcdzhapp.bean;

import java.util.List;

/**
 * 签名位置应答：每组为 页码、x、y
 */
public class SignLocation {

    private boolean success;
    private String msg;
    private List<List<Integer>> object;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<List<Integer>> getObject() {
        return object;
    }
}
