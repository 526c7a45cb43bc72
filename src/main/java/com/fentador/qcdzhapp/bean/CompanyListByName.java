/*
 * Holds the result of a lookup by name: a message, a success flag and a list of records with many
 * descriptive fields, each with a plain getter and setter. None of the getters replaces null with
 * a default, so every reference-typed value reaches callers exactly as stored. The numeric fields
 * registerCapital and version are primitives, so they read as 0.0 and 0 when never set. The
 * record's toString gathers all the fields into one line for logging or debugging.
 */
package com.fentador.qcdzhapp.bean;

import java.util.List;

public class CompanyListByName {

    private String msg;
    private boolean success;
    /**
     * Null until setInfoList runs; the setter keeps the caller's list reference rather than a
     * copy, so changes made to that list afterwards are visible through getInfoList.
     */
    private List<InfoListBean> infoList;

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
        return infoList;
    }

    public void setInfoList(List<InfoListBean> infoList) {
        this.infoList = infoList;
    }

    /**
     * Static nested class, so a record can be built and filled without an enclosing
     * CompanyListByName.
     */
    public static class InfoListBean {

        private String address;
        private String agentUserId;
        private String allowReSub;
        private String applyPerCode;
        private String applyPerson;
        private String areaCode;
        private String auditOrg;
        private String blDatum;
        private String busiType;
        private String clientId;
        private String createDate;
        private String curStepComp;
        private String curStepNo;
        private String domDistrict;
        private String entName;
        private String entType;
        private String entTypeName;
        private String flowType;
        private String id;
        private String item;
        private String marPrId;
        private String nameId;
        private String regOrg;
        private String regionCode;
        /**
         * A primitive float, so an unset value and a real zero both read as 0.0, and large amounts
         * lose precision; for example, 12345678.9 is stored as 12345679.0 because float keeps only
         * about seven significant digits.
         */
        private float registerCapital;
        private String registerDate;
        private String remark;
        private String searchNo;
        private String source;
        private String state;
        private String timestamp;
        private String toReason;
        private String topicisId;
        /**
         * Typed as Object, so it can hold any value; callers must check its runtime type before
         * casting it.
         */
        private Object topicisTimestamp;
        private String userFrom;
        private String userId;
        /**
         * A primitive int, so a record where this was never set reports version 0.
         */
        private int version;
        private String xmlData;
        /**
         * These public fields, along with hasDzyyzz and yzId further down, can be reached directly
         * or through their accessors, and both paths see the same value.
         */
        public String regNo;
        public String busiId;
        public Boolean hasHztzs;

        public String getRegNo() {
            return regNo;
        }

        public void setRegNo(String regNo) {
            this.regNo = regNo;
        }

        public String getBusiId() {
            return busiId;
        }

        public void setBusiId(String busiId) {
            this.busiId = busiId;
        }

        /**
         * Returns the wrapper as stored, so it is null when unset; using it directly in a
         * condition such as if (bean.getHasHztzs()) auto-unboxes it and throws
         * NullPointerException in that case.
         */
        public Boolean getHasHztzs() {
            return hasHztzs;
        }

        public void setHasHztzs(Boolean hasHztzs) {
            this.hasHztzs = hasHztzs;
        }

        public Boolean hasDzyyzz;

        /**
         * Has the same null behaviour as getHasHztzs: no false fallback is applied, so callers
         * must check for null before unboxing.
         */
        public Boolean getHasDzyyzz() {
            return hasDzyyzz;
        }

        public void setHasDzyyzz(Boolean hasDzyyzz) {
            this.hasDzyyzz = hasDzyyzz;
        }

        /**
         * Public with accessors; the value is stored and returned unchanged, and null is allowed.
         */
        public String yzId;

        public String getYzId() {
            return yzId;
        }

        public void setYzId(String yzId) {
            this.yzId = yzId;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAgentUserId() {
            return agentUserId;
        }

        public void setAgentUserId(String agentUserId) {
            this.agentUserId = agentUserId;
        }

        public String getAllowReSub() {
            return allowReSub;
        }

        public void setAllowReSub(String allowReSub) {
            this.allowReSub = allowReSub;
        }

        public String getApplyPerCode() {
            return applyPerCode;
        }

        public void setApplyPerCode(String applyPerCode) {
            this.applyPerCode = applyPerCode;
        }

        public String getApplyPerson() {
            return applyPerson;
        }

        public void setApplyPerson(String applyPerson) {
            this.applyPerson = applyPerson;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getAuditOrg() {
            return auditOrg;
        }

        public void setAuditOrg(String auditOrg) {
            this.auditOrg = auditOrg;
        }

        public String getBlDatum() {
            return blDatum;
        }

        public void setBlDatum(String blDatum) {
            this.blDatum = blDatum;
        }

        public String getBusiType() {
            return busiType;
        }

        public void setBusiType(String busiType) {
            this.busiType = busiType;
        }

        public String getClientId() {
            return clientId;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getCurStepComp() {
            return curStepComp;
        }

        public void setCurStepComp(String curStepComp) {
            this.curStepComp = curStepComp;
        }

        public String getCurStepNo() {
            return curStepNo;
        }

        public void setCurStepNo(String curStepNo) {
            this.curStepNo = curStepNo;
        }

        public String getDomDistrict() {
            return domDistrict;
        }

        public void setDomDistrict(String domDistrict) {
            this.domDistrict = domDistrict;
        }

        public String getEntName() {
            return entName;
        }

        public void setEntName(String entName) {
            this.entName = entName;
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

        /**
         * Returns the raw value with no default, so an unset flow type comes back as null and
         * callers must handle that case.
         */
        public String getFlowType() {
            return flowType;
        }

        public void setFlowType(String flowType) {
            this.flowType = flowType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getItem() {
            return item;
        }

        public void setItem(String item) {
            this.item = item;
        }

        public String getMarPrId() {
            return marPrId;
        }

        public void setMarPrId(String marPrId) {
            this.marPrId = marPrId;
        }

        public String getNameId() {
            return nameId;
        }

        public void setNameId(String nameId) {
            this.nameId = nameId;
        }

        public String getRegOrg() {
            return regOrg;
        }

        public void setRegOrg(String regOrg) {
            this.regOrg = regOrg;
        }

        public String getRegionCode() {
            return regionCode;
        }

        public void setRegionCode(String regionCode) {
            this.regionCode = regionCode;
        }

        /**
         * Returns 0.0 for a record where the value was never set, since the primitive field cannot
         * hold null.
         */
        public float getRegisterCapital() {
            return registerCapital;
        }

        public void setRegisterCapital(float registerCapital) {
            this.registerCapital = registerCapital;
        }

        public String getRegisterDate() {
            return registerDate;
        }

        public void setRegisterDate(String registerDate) {
            this.registerDate = registerDate;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getSearchNo() {
            return searchNo;
        }

        public void setSearchNo(String searchNo) {
            this.searchNo = searchNo;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getToReason() {
            return toReason;
        }

        public void setToReason(String toReason) {
            this.toReason = toReason;
        }

        public String getTopicisId() {
            return topicisId;
        }

        public void setTopicisId(String topicisId) {
            this.topicisId = topicisId;
        }

        public Object getTopicisTimestamp() {
            return topicisTimestamp;
        }

        public void setTopicisTimestamp(Object topicisTimestamp) {
            this.topicisTimestamp = topicisTimestamp;
        }

        public String getUserFrom() {
            return userFrom;
        }

        public void setUserFrom(String userFrom) {
            this.userFrom = userFrom;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Returns 0 when never set, so callers cannot tell an explicit zero apart from a missing
         * version.
         */
        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public String getXmlData() {
            return xmlData;
        }

        public void setXmlData(String xmlData) {
            this.xmlData = xmlData;
        }

        /**
         * Lists every field in declaration order and then the public ones; strings are quoted, so
         * null shows as 'null', while the float prints in Float.toString form, for example
         * registerCapital=100.0 for a value of 100.
         */
        @Override
        public String toString() {
            return "InfoListBean{" +
                    "address='" + address + '\'' +
                    ", agentUserId='" + agentUserId + '\'' +
                    ", allowReSub='" + allowReSub + '\'' +
                    ", applyPerCode='" + applyPerCode + '\'' +
                    ", applyPerson='" + applyPerson + '\'' +
                    ", areaCode='" + areaCode + '\'' +
                    ", auditOrg='" + auditOrg + '\'' +
                    ", blDatum='" + blDatum + '\'' +
                    ", busiType='" + busiType + '\'' +
                    ", clientId='" + clientId + '\'' +
                    ", createDate='" + createDate + '\'' +
                    ", curStepComp='" + curStepComp + '\'' +
                    ", curStepNo='" + curStepNo + '\'' +
                    ", domDistrict='" + domDistrict + '\'' +
                    ", name='" + entName + '\'' +
                    ", entType='" + entType + '\'' +
                    ", entTypeName='" + entTypeName + '\'' +
                    ", flowType='" + flowType + '\'' +
                    ", id='" + id + '\'' +
                    ", item='" + item + '\'' +
                    ", marPrId='" + marPrId + '\'' +
                    ", nameId='" + nameId + '\'' +
                    ", regOrg='" + regOrg + '\'' +
                    ", regionCode='" + regionCode + '\'' +
                    ", registerCapital=" + registerCapital +
                    ", registerDate='" + registerDate + '\'' +
                    ", remark='" + remark + '\'' +
                    ", searchNo='" + searchNo + '\'' +
                    ", source='" + source + '\'' +
                    ", state='" + state + '\'' +
                    ", timestamp='" + timestamp + '\'' +
                    ", toReason='" + toReason + '\'' +
                    ", topicisId='" + topicisId + '\'' +
                    ", topicisTimestamp=" + topicisTimestamp +
                    ", userFrom='" + userFrom + '\'' +
                    ", userId='" + userId + '\'' +
                    ", version=" + version +
                    ", xmlData='" + xmlData + '\'' +
                    ", regNo='" + regNo + '\'' +
                    ", busiId='" + busiId + '\'' +
                    ", hasHztzs=" + hasHztzs +
                    ", hasDzyyzz=" + hasDzyyzz +
                    ", yzId='" + yzId + '\'' +
                    '}';
        }
    }
}
