/*
 * Holds the result of a company list lookup: a message, a success flag and a list of records, each
 * record a flat set of mostly string fields with a getter and setter. Every accessor reads or
 * writes its own field, and no methods call each other. A few getters replace null with a default,
 * so callers get "02" or false instead of null. Because hasHztzs, hasDzyyzz and yzId are also
 * public fields, code that reads those fields directly skips the defaulting and can still see
 * null.
 */
package com.fentador.qcdzhapp.bean;

import java.util.List;

public class CompanyList2 {

    private String msg;
    private boolean success;
    /**
     * Stays null until setInfoList is called, so callers must check for null before iterating; the
     * setter stores the caller's list reference, so later changes to that list show up here.
     */
    private List<InfoListBean> InfoList;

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

    public List<InfoListBean> getInfoList() {
        return InfoList;
    }

    public void setInfoList(List<InfoListBean> InfoList) {
        this.InfoList = InfoList;
    }

    /**
     * Static nested class, so records can be created without a CompanyList2 instance and used on
     * their own.
     */
    public static class InfoListBean {

        private String allowReSub;
        private String busiId;
        private String busiType;
        private String date;
        private String entType;
        private String entTypeName;
        private String flowType;//02:新设登记   01: 变更登记
        private String isBoHui;
        private String isNextFlow;
        private String jxbl;
        private String name;
        private String nameId;
        private String nameRegOrgId;
        private String nameState;
        private String netId;
        private String orgname;
        private String printNameDatum;
        private String showPrint;
        private String sqr;
        private String state;
        private String status;
        private String userId;
        private String wh;
        private String wtUserId;

        /**
         * Falls back to "02" only when the field is null, so an empty string passes through
         * unchanged; for example, an unset record returns "02" and a record set to "01" returns
         * "01".
         */
        public String getFlowType() {
            return flowType==null?"02":flowType;
        }

        public void setFlowType(String flowType) {
            this.flowType = flowType;
        }


        //是否换证通知书 true 是，false否
        public Boolean hasHztzs;

        /**
         * Returns false when nothing was set, so the result can be unboxed to boolean without a
         * NullPointerException; reading the public field directly gives null in that case.
         */
        public Boolean getHasHztzs() {
            return hasHztzs == null ? false : hasHztzs;
        }

        public void setHasHztzs(Boolean hasHztzs) {
            this.hasHztzs = hasHztzs;
        }

        //是否打证营业执照
        public Boolean hasDzyyzz;

        /**
         * Uses the same null-to-false fallback as getHasHztzs, and it has the same gap: the public
         * field itself can still be null.
         */
        public Boolean getHasDzyyzz() {
            return hasDzyyzz == null ? false : hasDzyyzz;
        }

        public void setHasDzyyzz(Boolean hasDzyyzz) {
            this.hasDzyyzz = hasDzyyzz;
        }

        /**
         * Public and exposed through a getter and setter, so direct field access and the accessors
         * read and write the same value with no conversion.
         */
        public String yzId;

        public String getYzId() {
            return yzId;
        }

        public void setYzId(String yzId) {
            this.yzId = yzId;
        }

        /**
         * Kept as a String with no defaulting, so a missing value reaches callers as null.
         */
        private String hasWp;

        public String getHasWp() {
            return hasWp;
        }

        public void setHasWp(String hasWp) {
            this.hasWp = hasWp;
        }

        private Boolean noDisplayYYZZ;

        /**
         * Returns false until the setter has run, so an unset record behaves as if the flag were
         * off.
         */
        public Boolean isNoDisplayYYZZ() {
            return noDisplayYYZZ == null ? false : noDisplayYYZZ;
        }

        /**
         * Takes a primitive boolean that is autoboxed into the field, so once set the field can
         * never go back to null through this setter.
         */
        public void setNoDisplayYYZZ(boolean b) {
            noDisplayYYZZ = b;
        }

        /*
        0:或为空，需要平台签名
        1：不需要平台签名
         */
        private String signWay;

        /**
         * Returns the stored text as is without folding null into "0", so callers that want the
         * null-or-"0" grouping must test both values themselves.
         */
        public String getSignWay() {
            return signWay;
        }

        public void setSignWay(String signWay) {
            this.signWay = signWay;
        }

        private String blicId;//电子证件id

        public String getBlicId() {
            return blicId;
        }

        public void setBlicId(String blicId) {
            this.blicId = blicId;
        }


        private String nameMsh;

        public String getNameMsh() {
            return nameMsh;
        }

        public void setNameMsh(String nameMsh) {
            this.nameMsh = nameMsh;
        }

        private String namePreId;

        public String getNamePreId() {
            return namePreId;
        }

        public void setNamePreId(String namePreId) {
            this.namePreId = namePreId;
        }

        //是否电子化核准、是的话显示二维码，否的话显示核准编号
        private String isEle;

        /**
         * A String rather than a Boolean, so callers decide the branch by comparing text, and null
         * is not turned into false here.
         */
        public String getIsEle() {
            return isEle;
        }

        public void setIsEle(String isEle) {
            this.isEle = isEle;
        }

        public String getAllowReSub() {
            return allowReSub;
        }

        public void setAllowReSub(String allowReSub) {
            this.allowReSub = allowReSub;
        }

        public String getBusiId() {
            return busiId;
        }

        public void setBusiId(String busiId) {
            this.busiId = busiId;
        }

        public String getBusiType() {
            return busiType;
        }

        public void setBusiType(String busiType) {
            this.busiType = busiType;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getEntType() {
            return entType;
        }

        public void setEntType(String entType) {
            this.entType = entType;
        }

        public String getEntTypeName() {
            return entTypeName;
        }

        public void setEntTypeName(String entTypeName) {
            this.entTypeName = entTypeName;
        }

        public String getIsBoHui() {
            return isBoHui;
        }

        public void setIsBoHui(String isBoHui) {
            this.isBoHui = isBoHui;
        }

        public String getIsNextFlow() {
            return isNextFlow;
        }

        public void setIsNextFlow(String isNextFlow) {
            this.isNextFlow = isNextFlow;
        }

        public String getJxbl() {
            return jxbl;
        }

        public void setJxbl(String jxbl) {
            this.jxbl = jxbl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNameId() {
            return nameId;
        }

        public void setNameId(String nameId) {
            this.nameId = nameId;
        }

        public String getNameRegOrgId() {
            return nameRegOrgId;
        }

        public void setNameRegOrgId(String nameRegOrgId) {
            this.nameRegOrgId = nameRegOrgId;
        }

        public String getNameState() {
            return nameState;
        }

        public void setNameState(String nameState) {
            this.nameState = nameState;
        }

        public String getNetId() {
            return netId;
        }

        public void setNetId(String netId) {
            this.netId = netId;
        }

        public String getOrgname() {
            return orgname;
        }

        public void setOrgname(String orgname) {
            this.orgname = orgname;
        }

        public String getPrintNameDatum() {
            return printNameDatum;
        }

        public void setPrintNameDatum(String printNameDatum) {
            this.printNameDatum = printNameDatum;
        }

        public String getShowPrint() {
            return showPrint;
        }

        public void setShowPrint(String showPrint) {
            this.showPrint = showPrint;
        }

        public String getSqr() {
            return sqr;
        }

        public void setSqr(String sqr) {
            this.sqr = sqr;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getWh() {
            return wh;
        }

        public void setWh(String wh) {
            this.wh = wh;
        }

        public String getWtUserId() {
            return wtUserId;
        }

        public void setWtUserId(String wtUserId) {
            this.wtUserId = wtUserId;
        }

        /**
         * Builds the text from the raw fields, not the defaulting getters, so an unset record
         * prints hasHztzs=null rather than false; string fields are wrapped in single quotes, so a
         * missing name prints as name='null'.
         */
        @Override
        public String toString() {
            return "InfoListBean{" +
                    "allowReSub='" + allowReSub + '\'' +
                    ", busiId='" + busiId + '\'' +
                    ", busiType='" + busiType + '\'' +
                    ", date='" + date + '\'' +
                    ", entType='" + entType + '\'' +
                    ", entTypeName='" + entTypeName + '\'' +
                    ", isBoHui='" + isBoHui + '\'' +
                    ", isNextFlow='" + isNextFlow + '\'' +
                    ", jxbl='" + jxbl + '\'' +
                    ", name='" + name + '\'' +
                    ", nameId='" + nameId + '\'' +
                    ", nameRegOrgId='" + nameRegOrgId + '\'' +
                    ", nameState='" + nameState + '\'' +
                    ", netId='" + netId + '\'' +
                    ", orgname='" + orgname + '\'' +
                    ", printNameDatum='" + printNameDatum + '\'' +
                    ", showPrint='" + showPrint + '\'' +
                    ", sqr='" + sqr + '\'' +
                    ", state='" + state + '\'' +
                    ", status='" + status + '\'' +
                    ", userId='" + userId + '\'' +
                    ", wh='" + wh + '\'' +
                    ", wtUserId='" + wtUserId + '\'' +
                    ", hasHztzs=" + hasHztzs +
                    ", hasDzyyzz=" + hasDzyyzz +
                    ", yzId='" + yzId + '\'' +
                    ", hasWp='" + hasWp + '\'' +
                    ", noDisplayYYZZ=" + noDisplayYYZZ +
                    ", signWay='" + signWay + '\'' +
                    ", blicId='" + blicId + '\'' +
                    ", nameMsh='" + nameMsh + '\'' +
                    ", namePreId='" + namePreId + '\'' +
                    ", isEle='" + isEle + '\'' +
                    '}';
        }
    }
}
