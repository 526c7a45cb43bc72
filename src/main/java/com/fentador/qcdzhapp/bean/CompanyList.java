/*
 * Models one response: a msg text, a success flag and eight lists of business records, one list
 * per kind of business, each element a subclass of InfoBaseBean. The subclasses add no fields or
 * methods, so all record data and behaviour lives in InfoBaseBean, and each subclass only fixes
 * the runtime class that equals compares. Two list fields, infoListGtksky and infoListBM, are each
 * reached through two getter/setter pairs, so a write through either pair is seen by both. No list
 * has a default, so any of them can be null until it is set.
 */
package com.fentador.qcdzhapp.bean;

import java.util.List;
import java.util.Objects;

/**
 * Plain holder with only the default constructor; nothing ties success to msg or to the lists.
 */
public class CompanyList {

    private String msg;
    /**
     * Primitive boolean, so an object whose flag is never set reports false rather than null.
     */
    private boolean success;
    /**
     * This list and every list below start as null, and no getter substitutes an empty list, so
     * callers must check for null before iterating.
     */
    private List<InfoListBGBean> infoListBG;
    private List<InfoListSLBean> infoListSL;
    private List<InfoListMCBean> infoListMC;
    private List<InfoListZXBean> infoListZX;
    /**
     * Exposed both as getInfoListGtksky/setInfoListGtksky and as getInfoListGTKY/setInfoListGTKY;
     * both pairs read and write this single field.
     */
    private List<InfoListGtkskyBean> infoListGtksky;
    /**
     * Exposed through getInfoListBm and getInfoListBM and their matching setters, all of which use
     * this one field.
     */
    private List<InfoListBMBean> infoListBM;
    private List<InfoListQSZBABean> infoListQSZBA;
    private List<InfoListZZHMBean> infoListZZHM;

    /**
     * Returned as stored. Unlike the record getters, this outer class maps no null to "".
     */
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

    public List<InfoListBGBean> getInfoListBG() {
        return infoListBG;
    }

    public void setInfoListBG(List<InfoListBGBean> infoListBG) {
        this.infoListBG = infoListBG;
    }

    public List<InfoListSLBean> getInfoListSL() {
        return infoListSL;
    }

    public void setInfoListSL(List<InfoListSLBean> infoListSL) {
        this.infoListSL = infoListSL;
    }

    public List<InfoListMCBean> getInfoListMC() {
        return infoListMC;
    }

    public void setInfoListMC(List<InfoListMCBean> infoListMC) {
        this.infoListMC = infoListMC;
    }

    public List<InfoListZXBean> getInfoListZX() {
        return infoListZX;
    }

    public void setInfoListZX(List<InfoListZXBean> infoListZX) {
        this.infoListZX = infoListZX;
    }

    /**
     * Second name for infoListGtksky: it returns the same list object as getInfoListGtksky.
     */
    public List<InfoListGtkskyBean> getInfoListGTKY() {
        return infoListGtksky;
    }

    /**
     * Assigning here also replaces the list that getInfoListGtksky returns; the last write through
     * either setter wins.
     */
    public void setInfoListGTKY(List<InfoListGtkskyBean> infoListGTKY) {
        this.infoListGtksky = infoListGTKY;
    }

    public List<InfoListGtkskyBean> getInfoListGtksky() {
        return infoListGtksky;
    }

    public void setInfoListGtksky(List<InfoListGtkskyBean> infoListGtksky) {
        this.infoListGtksky = infoListGtksky;
    }

    /**
     * Same field as getInfoListBM, so both getters return one list object and the last write
     * through setInfoListBm or setInfoListBM wins.
     */
    public List<InfoListBMBean> getInfoListBm() {
        return infoListBM;
    }

    public void setInfoListBm(List<InfoListBMBean> infoListBM) {
        this.infoListBM = infoListBM;
    }

    public List<InfoListQSZBABean> getInfoListQSZBA() {
        return infoListQSZBA;
    }

    public void setInfoListQSZBA(List<InfoListQSZBABean> infoListQSZBA) {
        this.infoListQSZBA = infoListQSZBA;
    }

    public List<InfoListBMBean> getInfoListBM() {
        return infoListBM;
    }

    public void setInfoListBM(List<InfoListBMBean> infoListBM) {
        this.infoListBM = infoListBM;
    }

    public List<InfoListZZHMBean> getInfoListZZHM() {
        return infoListZZHM;
    }

    public void setInfoListZZHM(List<InfoListZZHMBean> infoListZZHM) {
        this.infoListZZHM = infoListZZHM;
    }

    /**
     * Empty subclasses like this one give each list in CompanyList its own element type while
     * sharing every field and accessor of InfoBaseBean.
     */
    public static class InfoListBGBean extends InfoBaseBean {

    }

    public static class InfoListSLBean extends InfoBaseBean {
    }

    public static class InfoListQSZBABean extends InfoBaseBean {
    }

    public static class InfoListMCBean extends InfoBaseBean {
    }

    public static class InfoListZXBean extends InfoBaseBean {

    }

    public static class InfoListZZHMBean extends InfoBaseBean {


    }

    public static class InfoListGtkskyBean extends InfoBaseBean {

    }

    public static class InfoListBMBean extends InfoBaseBean {

    }

    /**
     * Base record shared by all eight list element types. Most fields are public and also have
     * setters that turn null into "". Code can assign the public fields directly and skip the
     * setter, so each such String getter repeats the null check on read instead of relying on the
     * stored value.
     */
    public static class InfoBaseBean {

        public String entType;
        public String entTypeName;
        public String name;
        public String nameId;
        public String id;
        public String regNo;
        public String busiId;
        public String createDate;
        public String curStepNo;
        public String curStepComp;
        public String busiType;
        /**
         * 登记机关
         */
        public String regOrg;
        public String marPrId;
        public String xmlData;
        public String userId;
        public String agentUserId;
        public String applyPerson;
        public String regionCode;
        public String areaCode;
        public String address;
        public String userFrom;
        public String applyPerCode;
        public String item;
        public String clientId;
        /**
         * Primitive int, so an unset version reads 0 and cannot be told apart from an explicit 0.
         */
        public int version;
        public String source;
        public String state;
        public String yzId;
        public String timestamp;
        public String flowType; // 工作流平台类型
        public String domDistrict;
        public String auditOrg;
        /**
         * Declared as Object, so the assigned value keeps its own type; the getter neither
         * converts it nor supplies a default.
         */
        public Object registerDate;
        public String blDatum;
        public String allowReSub; // 是否可再次申请
        public String searchNo; // 唯一编号查询用字段
        public String remark;
        public String topicisId;
        public String topicisTimestamp;
        /**
         * 驳回理由
         */
        public String toReason;
        /**
         * A boxed Boolean that can hold null as well as true or false. Its getter returns it
         * unchanged, so unboxing it without a null check throws NullPointerException.
         */
        public Boolean hasHztzs;
        /**
         * The same three-state Boolean as hasHztzs, with the same null rule.
         */
        public Boolean hasDzyyzz;
        /**
         * 是否不显示营业执照
         */
        private boolean noDisplayYYZZ;
        /**
         * 签名方式，默认 N
         */
        private String signWay;
        /**
         * 是否驳回，默认 "false"
         */
        private String isBoHui;
        /**
         * status and blicId get no null handling in either accessor, so they read back as null
         * while unset.
         */
        private String status;
        /**
         * The field can hold null; only getHasWp turns null into the text "false".
         */
        private String hasWp;
        private String blicId;

        public String getBlicId() {
            return blicId;
        }

        public void setBlicId(String blicId) {
            this.blicId = blicId;
        }

        /**
         * The default is applied only on read: setSignWay(null) stores null, and the getter then
         * reports "N". Any non-null value, even "", is returned as stored.
         */
        public String getSignWay() {
            return signWay == null ? "N" : signWay;
        }

        public void setSignWay(String signWay) {
            this.signWay = signWay;
        }

        /**
         * Primitive field, so it reads false until set and needs no null mapping.
         */
        public boolean isNoDisplayYYZZ() {
            return noDisplayYYZZ;
        }

        public void setNoDisplayYYZZ(boolean noDisplayYYZZ) {
            this.noDisplayYYZZ = noDisplayYYZZ;
        }

        /**
         * The result stays a String: a stored "0" comes back as "0", and only null becomes
         * "false".
         */
        public String getHasWp() {
            return hasWp == null ? "false" : hasWp;
        }

        public void setHasWp(String hasWp) {
            this.hasWp = hasWp;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * As with getHasWp, only the getter supplies "false"; setIsBoHui(null) leaves null in the
         * field.
         */
        public String getIsBoHui() {
            return isBoHui == null ? "false" : isBoHui;
        }

        public void setIsBoHui(String isBoHui) {
            this.isBoHui = isBoHui;
        }

        /**
         * The setter stores "" for null, and the getter checks again because the public field can
         * be set to null directly. The same double check recurs in each String getter/setter pair
         * below.
         */
        public String getAddress() {
            return address == null ? "" : address;
        }

        public void setAddress(String address) {
            this.address = address == null ? "" : address;
        }

        public String getAgentUserId() {
            return agentUserId == null ? "" : agentUserId;
        }

        public void setAgentUserId(String agentUserId) {
            this.agentUserId = agentUserId == null ? "" : agentUserId;
        }

        public String getAllowReSub() {
            return allowReSub == null ? "" : allowReSub;
        }

        public void setAllowReSub(String allowReSub) {
            this.allowReSub = allowReSub == null ? "" : allowReSub;
        }

        public String getApplyPerCode() {
            return applyPerCode == null ? "" : applyPerCode;
        }

        public void setApplyPerCode(String applyPerCode) {
            this.applyPerCode = applyPerCode == null ? "" : applyPerCode;
        }

        public String getApplyPerson() {
            return applyPerson == null ? "" : applyPerson;
        }

        public void setApplyPerson(String applyPerson) {
            this.applyPerson = applyPerson == null ? "" : applyPerson;
        }

        public String getAreaCode() {
            return areaCode == null ? "" : areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode == null ? "" : areaCode;
        }

        public String getAuditOrg() {
            return auditOrg == null ? "" : auditOrg;
        }

        public void setAuditOrg(String auditOrg) {
            this.auditOrg = auditOrg == null ? "" : auditOrg;
        }

        public String getBlDatum() {
            return blDatum == null ? "" : blDatum;
        }

        public void setBlDatum(String blDatum) {
            this.blDatum = blDatum == null ? "" : blDatum;
        }

        public String getBusiType() {
            return busiType == null ? "" : busiType;
        }

        public void setBusiType(String busiType) {
            this.busiType = busiType == null ? "" : busiType;
        }

        public String getClientId() {
            return clientId == null ? "" : clientId;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId == null ? "" : clientId;
        }

        public String getCreateDate() {
            return createDate == null ? "" : createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate == null ? "" : createDate;
        }

        public String getCurStepComp() {
            return curStepComp == null ? "" : curStepComp;
        }

        public void setCurStepComp(String curStepComp) {
            this.curStepComp = curStepComp == null ? "" : curStepComp;
        }

        public String getCurStepNo() {
            return curStepNo == null ? "" : curStepNo;
        }

        public void setCurStepNo(String curStepNo) {
            this.curStepNo = curStepNo == null ? "" : curStepNo;
        }

        public String getDomDistrict() {
            return domDistrict == null ? "" : domDistrict;
        }

        public void setDomDistrict(String domDistrict) {
            this.domDistrict = domDistrict == null ? "" : domDistrict;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public void setName(String name) {
            this.name = name == null ? "" : name;
        }

        public String getEntType() {
            return entType == null ? "" : entType;
        }

        public void setEntType(String entType) {
            this.entType = entType == null ? "" : entType;
        }

        public String getEntTypeName() {
            return entTypeName == null ? "" : entTypeName;
        }

        public void setEntTypeName(String entTypeName) {
            this.entTypeName = entTypeName == null ? "" : entTypeName;
        }

        public String getFlowType() {
            return flowType == null ? "" : flowType;
        }

        public void setFlowType(String flowType) {
            this.flowType = flowType == null ? "" : flowType;
        }

        public String getId() {
            return id == null ? "" : id;
        }

        public void setId(String id) {
            this.id = id == null ? "" : id;
        }

        public String getItem() {
            return item == null ? "" : item;
        }

        public void setItem(String item) {
            this.item = item == null ? "" : item;
        }

        public String getMarPrId() {
            return marPrId == null ? "" : marPrId;
        }

        public void setMarPrId(String marPrId) {
            this.marPrId = marPrId == null ? "" : marPrId;
        }

        public String getNameId() {
            return nameId == null ? "" : nameId;
        }

        public void setNameId(String nameId) {
            this.nameId = nameId == null ? "" : nameId;
        }

        public String getRegOrg() {
            return regOrg == null ? "" : regOrg;
        }

        public void setRegOrg(String regOrg) {
            this.regOrg = regOrg == null ? "" : regOrg;
        }

        public String getRegionCode() {
            return regionCode == null ? "" : regionCode;
        }

        public void setRegionCode(String regionCode) {
            this.regionCode = regionCode == null ? "" : regionCode;
        }

        /**
         * Returns the stored object itself, with no copy and no null default.
         */
        public Object getRegisterDate() {
            return registerDate;
        }

        public void setRegisterDate(Object registerDate) {
            this.registerDate = registerDate;
        }

        public String getRemark() {
            return remark == null ? "" : remark;
        }

        public void setRemark(String remark) {
            this.remark = remark == null ? "" : remark;
        }

        public String getSearchNo() {
            return searchNo == null ? "" : searchNo;
        }

        public void setSearchNo(String searchNo) {
            this.searchNo = searchNo == null ? "" : searchNo;
        }

        public String getSource() {
            return source == null ? "" : source;
        }

        public void setSource(String source) {
            this.source = source == null ? "" : source;
        }

        public String getState() {
            return state == null ? "" : state;
        }

        public void setState(String state) {
            this.state = state == null ? "" : state;
        }

        public String getTimestamp() {
            return timestamp == null ? "" : timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp == null ? "" : timestamp;
        }

        public String getToReason() {
            return toReason == null ? "" : toReason;
        }

        public void setToReason(String toReason) {
            this.toReason = toReason == null ? "" : toReason;
        }

        public String getTopicisId() {
            return topicisId == null ? "" : topicisId;
        }

        public void setTopicisId(String topicisId) {
            this.topicisId = topicisId == null ? "" : topicisId;
        }

        public String getTopicisTimestamp() {
            return topicisTimestamp == null ? "" : topicisTimestamp;
        }

        public void setTopicisTimestamp(String topicisTimestamp) {
            this.topicisTimestamp = topicisTimestamp == null ? "" : topicisTimestamp;
        }

        public String getUserFrom() {
            return userFrom == null ? "" : userFrom;
        }

        public void setUserFrom(String userFrom) {
            this.userFrom = userFrom == null ? "" : userFrom;
        }

        public String getUserId() {
            return userId == null ? "" : userId;
        }

        public void setUserId(String userId) {
            this.userId = userId == null ? "" : userId;
        }

        /**
         * Stored and returned as is; there is no default to apply because an int cannot be null.
         */
        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public String getXmlData() {
            return xmlData == null ? "" : xmlData;
        }

        public void setXmlData(String xmlData) {
            this.xmlData = xmlData == null ? "" : xmlData;
        }

        public String getRegNo() {
            return regNo == null ? "" : regNo;
        }

        public void setRegNo(String regNo) {
            this.regNo = regNo == null ? "" : regNo;
        }

        public String getBusiId() {
            return busiId == null ? "" : busiId;
        }

        public void setBusiId(String busiId) {
            this.busiId = busiId == null ? "" : busiId;
        }

        public Boolean getHasHztzs() {
            return hasHztzs;
        }

        public void setHasHztzs(Boolean hasHztzs) {
            this.hasHztzs = hasHztzs;
        }

        public Boolean getHasDzyyzz() {
            return hasDzyyzz;
        }

        public void setHasDzyyzz(Boolean hasDzyyzz) {
            this.hasDzyyzz = hasDzyyzz;
        }

        public String getYzId() {
            return yzId == null ? "" : yzId;
        }

        public void setYzId(String yzId) {
            this.yzId = yzId == null ? "" : yzId;
        }

        /**
         * equals returns false for null and true for the same object. Otherwise the exact
         * runtime class must match, so an InfoListBGBean never equals an InfoListSLBean. After
         * that only regOrg is compared, and two null regOrg values count as equal; hashCode is
         * taken from regOrg alone to agree with it.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            // The same object is equal to itself without comparing any field.
            if (this == obj) {
                return true;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            // The cast cannot fail here because the runtime classes were just found equal.
            InfoBaseBean bean = (InfoBaseBean) obj;
            // Example: two InfoListSLBean objects with regOrg "A" but different id and name
            // compare equal, so a HashSet of them keeps only the first one added.
            if (!Objects.equals(this.regOrg, bean.regOrg)) {
                return false;
            }
            return true;
        }

        /**
         * Objects.hashCode gives 0 for a null regOrg, which keeps two null-regOrg records in the
         * same bucket, as equals requires.
         */
        @Override
        public int hashCode() {
            return Objects.hashCode(regOrg);
        }

        /**
         * Reads the fields directly rather than through the getters, so unset strings print as
         * null, not as "" or a getter default. The label is always "InfoBaseBean" whatever the
         * subclass. yzId and the six private fields (noDisplayYYZZ, signWay, isBoHui, status,
         * hasWp, blicId) are left out.
         */
        @Override
        public String toString() {
            return "InfoBaseBean{" +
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
                    ", name='" + name + '\'' +
                    ", entType='" + entType + '\'' +
                    ", entTypeName='" + entTypeName + '\'' +
                    ", flowType='" + flowType + '\'' +
                    ", id='" + id + '\'' +
                    ", item='" + item + '\'' +
                    ", marPrId='" + marPrId + '\'' +
                    ", nameId='" + nameId + '\'' +
                    ", regOrg='" + regOrg + '\'' +
                    ", regionCode='" + regionCode + '\'' +
                    ", registerDate=" + registerDate +
                    ", remark='" + remark + '\'' +
                    ", searchNo='" + searchNo + '\'' +
                    ", source='" + source + '\'' +
                    ", state='" + state + '\'' +
                    ", timestamp='" + timestamp + '\'' +
                    ", toReason='" + toReason + '\'' +
                    ", topicisId='" + topicisId + '\'' +
                    ", topicisTimestamp='" + topicisTimestamp + '\'' +
                    ", userFrom='" + userFrom + '\'' +
                    ", userId='" + userId + '\'' +
                    ", version=" + version +
                    ", xmlData='" + xmlData + '\'' +
                    ", regNo='" + regNo + '\'' +
                    ", busiId='" + busiId + '\'' +
                    ", hasHztzs=" + hasHztzs +
                    ", hasDzyyzz=" + hasDzyyzz +
                    '}';
        }
    }
}
