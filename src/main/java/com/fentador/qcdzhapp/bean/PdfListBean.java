/*
 * Holds a result made of a message, a success flag and a list of DatasBean rows, each row having
 * seven String fields and one Object field. getDatas hands back the same list that was set, so
 * changes made through it are shared, and it is null until set. Only leRepName is normalised, with
 * both its setter and getter turning null into an empty string.
 */
package com.fentador.qcdzhapp.bean;

import java.util.List;

public class PdfListBean {
    private String msg;
    /**
     * Primitive, so it reads false until set.
     */
    private boolean success;
    private List<DatasBean> datas;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<DatasBean> getDatas() {
        // Returns null when no list was set, so callers must check before iterating.
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public static class DatasBean {
        private String busId;
        private String busiState;
        private String busiType;
        private String cerNo;
        private String entName;
        private String leRepName;
        private String signName;
        /**
         * Typed Object, so its getter returns whatever was set and callers must check the runtime
         * type before use.
         */
        private Object signPhone;

        public String getLeRepName() {
            // Returns "" even for a row whose name was never set, because the field starts as null
            // and is mapped here.
            return leRepName==null?"":leRepName;
        }

        public void setLeRepName(String leRepName) {
            // Stores "" in place of null; any other text, including whitespace, is kept unchanged.
            this.leRepName = leRepName==null?"":leRepName;
        }

        public String getCerNo() {
            return cerNo;
        }

        public void setCerNo(String cerNo) {
            this.cerNo = cerNo;
        }

        public Object getSignPhone() {
            return signPhone;
        }

        public void setSignPhone(Object signPhone) {
            this.signPhone = signPhone;
        }


        public String getBusiType() {
            return busiType;
        }

        public void setBusiType(String busiType) {
            this.busiType = busiType;
        }

        public String getEntName() {
            return entName;
        }

        public void setEntName(String entName) {
            this.entName = entName;
        }

        public String getBusiState() {
            return busiState;
        }

        public void setBusiState(String busiState) {
            this.busiState = busiState;
        }

        public String getSignName() {
            return signName;
        }

        public void setSignName(String signName) {
            this.signName = signName;
        }

        public String getBusId() {
            return busId;
        }

        public void setBusId(String busId) {
            this.busId = busId;
        }
    }
}
