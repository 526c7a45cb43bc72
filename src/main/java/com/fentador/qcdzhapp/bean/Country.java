/*
 * Read-only model of the country code query reply. returnCode is an int here, unlike the string
 * codes used elsewhere, and each entry carries upper-case CODE, NAME and PARCODE fields; jsondata
 * is null when the reply omits it.
 */
package com.fentador.qcdzhapp.bean;

import java.util.List;

/**
 * 国别代码表（CODE_NATCODE）查询结果
 */
public class Country {

    private int returnCode;
    private String returnMsg;
    private List<JsondataBean> jsondata;

    public int getReturnCode() {
        return returnCode;
    }

    public List<JsondataBean> getJsondata() {
        return jsondata;
    }

    public static class JsondataBean {
        private String CODE;
        private String NAME;
        private String PARCODE;

        public String getCODE() {
            return CODE;
        }

        public String getNAME() {
            return NAME;
        }

        public String getPARCODE() {
            return PARCODE;
        }
    }
}
