/*
 * Law material reply with success, msg and a list of name and url entries. Only ListBean
 * implements Serializable, so a single entry can be put into an Intent or Bundle as a Serializable
 * extra while LawData itself cannot.
 */
package com.fentador.qcdzhapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 法律法规：材料列表
 */
public class LawData {

    private boolean success;
    private String msg;
    private List<ListBean> list;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
