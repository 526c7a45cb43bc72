/*
 * Holds a result code, a message and a nested hash_id/hash pair from a response. Every String
 * setter and getter maps null to an empty string, so those getters never return null; only getData
 * can, when no DataBean was set.
 */
package com.fentador.qcdzhapp.bean;

public class XinAnHashBean {

    private String result_code;
    private DataBean data;
    private String msg;

    public String getResult_code() {
        return result_code == null ? "" : result_code;
    }

    public void setResult_code(String result_code) {
        this.result_code = result_code == null ? "" : result_code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg == null ? "" : msg;
    }

    /**
     * The same rule applies here: setHash(null) stores "", so getHash() then returns "" rather
     * than null.
     */
    public static class DataBean {

        private String hash_id;
        private String hash;

        public String getHash_id() {
            return hash_id == null ? "" : hash_id;
        }

        public void setHash_id(String hash_id) {
            this.hash_id = hash_id == null ? "" : hash_id;
        }

        public String getHash() {
            return hash == null ? "" : hash;
        }

        public void setHash(String hash) {
            this.hash = hash == null ? "" : hash;
        }
    }
}
