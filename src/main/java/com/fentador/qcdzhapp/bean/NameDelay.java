/*
 * Groups a NameStoreBean, a NameDelayBean, a PrepareAppBean and one boolean flag into a single
 * mutable object. Each nested record is a static class with private fields and public
 * getter/setter pairs. The outer getters return the same nested instances that were set, so
 * changing a returned bean changes what this object holds. Any of the three records is null until
 * its setter is called. No method validates, converts or links values, and a field name that
 * appears in more than one nested class is stored separately in each, so callers must keep those
 * copies in step.
 */
package com.fentador.qcdzhapp.bean;

/**
 * No constructor is declared, so the default one leaves all three nested records null and the flag
 * false; code reading nested values must check each record for null first.
 */
public class NameDelay {
    private NameStoreBean nameStore;
    private NameDelayBean nameDelay;
    private PrepareAppBean prepareApp;
    /**
     * Primitive boolean, so an unset flag reads as false and cannot be told apart from one
     * explicitly set to false.
     */
    private boolean qxspFlag;

    /**
     * Because the getter uses the is- prefix on a primitive boolean, JavaBean naming gives the
     * property name qxspFlag, matching the setter below.
     */
    public boolean isQxspFlag() {
        return qxspFlag;
    }

    public void setQxspFlag(boolean qxspFlag) {
        this.qxspFlag = qxspFlag;
    }

    /**
     * Returns the stored reference itself, not a copy, so edits made through the returned bean are
     * seen by every holder of this NameDelay.
     */
    public NameStoreBean getNameStore() {
        return nameStore;
    }

    /**
     * Accepts null without a check, which clears the record; later reads through getNameStore then
     * return null.
     */
    public void setNameStore(NameStoreBean nameStore) {
        this.nameStore = nameStore;
    }

    /**
     * Shares the stored instance in the same way as getNameStore, so a change to the returned bean
     * changes this object.
     */
    public NameDelayBean getNameDelay() {
        return nameDelay;
    }

    /**
     * Replaces the whole record; fields of the old instance are not carried over to the new one.
     */
    public void setNameDelay(NameDelayBean nameDelay) {
        this.nameDelay = nameDelay;
    }

    /**
     * Returns the stored PrepareAppBean or null if none was set, with no defaulting.
     */
    public PrepareAppBean getPrepareApp() {
        return prepareApp;
    }

    /**
     * Replaces the record as a whole, including any ids in it; nothing here checks that they agree
     * with the other two records.
     */
    public void setPrepareApp(PrepareAppBean prepareApp) {
        this.prepareApp = prepareApp;
    }

    /**
     * Static, so it can be created on its own as new NameDelay.NameStoreBean() without an outer
     * instance; of its 27 fields, 25 are String, one is int and one is Object.
     */
    public static class NameStoreBean {
        private String agentCerNo;
        private String agentCerType;
        private String agentName;
        private String allIndSign;
        /**
         * PrepareAppBean declares its own entName; setting one leaves the other unchanged.
         */
        private String entName;
        private String entTra;
        private String fromType;
        private String grpshForm;
        /**
         * A String with no format check; each of the three nested classes keeps its own separate
         * id.
         */
        private String id;
        private String industryCo;
        private String industryKind;
        private String industryPhy;
        private String industrySpe;
        /**
         * Declared int rather than Integer, so it reads 0 until set and cannot hold a missing
         * value.
         */
        private int inputDateSign;
        private String nameDistCode;
        private String nameDistrict;
        /**
         * The lower-case k makes the accessors getNamekey and setNamekey, so the bean property is
         * namekey, not nameKey.
         */
        private String namekey;
        /**
         * Typed Object, so any value can be stored here; callers must check the runtime type
         * before casting, whereas timeStamp below is always held as a String.
         */
        private Object netTimestamp;
        private String orgForm;
        private String regOrg;
        /**
         * Spelled regOrgid with a lower-case d, while PrepareAppBean uses regOrgId, so code
         * copying between the two must map the names by hand.
         */
        private String regOrgid;
        private String remark;
        /**
         * savePerFrom and savePerTo are independent Strings; nothing here checks that they parse
         * or that the range is ordered, and PrepareAppBean keeps its own copies of both.
         */
        private String savePerFrom;
        private String savePerTo;
        private String timeStamp;
        /**
         * Also declared in PrepareAppBean; the two copies are independent and can differ.
         */
        private String tradPiny;
        private String tradPyShort;

        public String getAgentCerNo() {
            return agentCerNo;
        }

        public void setAgentCerNo(String agentCerNo) {
            this.agentCerNo = agentCerNo;
        }

        public String getAgentCerType() {
            return agentCerType;
        }

        public void setAgentCerType(String agentCerType) {
            this.agentCerType = agentCerType;
        }

        public String getAgentName() {
            return agentName;
        }

        public void setAgentName(String agentName) {
            this.agentName = agentName;
        }

        public String getAllIndSign() {
            return allIndSign;
        }

        public void setAllIndSign(String allIndSign) {
            this.allIndSign = allIndSign;
        }

        public String getEntName() {
            return entName;
        }

        public void setEntName(String entName) {
            this.entName = entName;
        }

        public String getEntTra() {
            return entTra;
        }

        public void setEntTra(String entTra) {
            this.entTra = entTra;
        }

        public String getFromType() {
            return fromType;
        }

        public void setFromType(String fromType) {
            this.fromType = fromType;
        }

        public String getGrpshForm() {
            return grpshForm;
        }

        public void setGrpshForm(String grpshForm) {
            this.grpshForm = grpshForm;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIndustryCo() {
            return industryCo;
        }

        public void setIndustryCo(String industryCo) {
            this.industryCo = industryCo;
        }

        public String getIndustryKind() {
            return industryKind;
        }

        public void setIndustryKind(String industryKind) {
            this.industryKind = industryKind;
        }

        public String getIndustryPhy() {
            return industryPhy;
        }

        public void setIndustryPhy(String industryPhy) {
            this.industryPhy = industryPhy;
        }

        public String getIndustrySpe() {
            return industrySpe;
        }

        public void setIndustrySpe(String industrySpe) {
            this.industrySpe = industrySpe;
        }

        public int getInputDateSign() {
            // Returns 0 for a bean that was never given a value, so 0 cannot be read as an
            // explicit setting.
            return inputDateSign;
        }

        public void setInputDateSign(int inputDateSign) {
            this.inputDateSign = inputDateSign;
        }

        public String getNameDistCode() {
            return nameDistCode;
        }

        public void setNameDistCode(String nameDistCode) {
            this.nameDistCode = nameDistCode;
        }

        public String getNameDistrict() {
            return nameDistrict;
        }

        public void setNameDistrict(String nameDistrict) {
            this.nameDistrict = nameDistrict;
        }

        public String getNamekey() {
            return namekey;
        }

        public void setNamekey(String namekey) {
            this.namekey = namekey;
        }

        public Object getNetTimestamp() {
            // Returns the stored Object as it is, with no cast or conversion.
            return netTimestamp;
        }

        public void setNetTimestamp(Object netTimestamp) {
            // Accepts any object, including null, and replaces the previous value.
            this.netTimestamp = netTimestamp;
        }

        public String getOrgForm() {
            return orgForm;
        }

        public void setOrgForm(String orgForm) {
            this.orgForm = orgForm;
        }

        public String getRegOrg() {
            return regOrg;
        }

        public void setRegOrg(String regOrg) {
            this.regOrg = regOrg;
        }

        public String getRegOrgid() {
            return regOrgid;
        }

        public void setRegOrgid(String regOrgid) {
            this.regOrgid = regOrgid;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getSavePerFrom() {
            return savePerFrom;
        }

        public void setSavePerFrom(String savePerFrom) {
            this.savePerFrom = savePerFrom;
        }

        public String getSavePerTo() {
            return savePerTo;
        }

        public void setSavePerTo(String savePerTo) {
            this.savePerTo = savePerTo;
        }

        public String getTimeStamp() {
            // Returns the text exactly as it was set; no date parsing or format check takes place.
            return timeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public String getTradPiny() {
            return tradPiny;
        }

        public void setTradPiny(String tradPiny) {
            this.tradPiny = tradPiny;
        }

        public String getTradPyShort() {
            return tradPyShort;
        }

        public void setTradPyShort(String tradPyShort) {
            this.tradPyShort = tradPyShort;
        }
    }

    /**
     * Static nested record with nine fields, eight of them String and one Object; nothing in it is
     * tied to the NameStoreBean or PrepareAppBean held alongside it.
     */
    public static class NameDelayBean {
        /**
         * Object-typed like netTimestamp, so the runtime type of a stored value depends only on
         * what the caller set.
         */
        private Object createDate;
        private String creater;
        /**
         * Held as a String, so any numeric use needs parsing by the caller; compared as text, "10"
         * sorts before "9".
         */
        private String delyNum;
        private String id;
        /**
         * keepEndDateNew and keepEndDateOld are independent Strings; no code here compares them or
         * requires one to come after the other.
         */
        private String keepEndDateNew;
        private String keepEndDateOld;
        /**
         * A plain String; nothing here checks it against NameStoreBean's id or any other id.
         */
        private String nameId;
        private String reason;
        /**
         * Separate from NameStoreBean's remark; setting one does not affect the other.
         */
        private String remark;

        public Object getCreateDate() {
            // Returns whatever object was set, or null, so callers must check its type before use.
            return createDate;
        }

        public void setCreateDate(Object createDate) {
            this.createDate = createDate;
        }

        public String getCreater() {
            return creater;
        }

        public void setCreater(String creater) {
            this.creater = creater;
        }

        public String getDelyNum() {
            return delyNum;
        }

        public void setDelyNum(String delyNum) {
            this.delyNum = delyNum;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getKeepEndDateNew() {
            // Returns the text as set; no date check is made on read or on write.
            return keepEndDateNew;
        }

        public void setKeepEndDateNew(String keepEndDateNew) {
            this.keepEndDateNew = keepEndDateNew;
        }

        public String getKeepEndDateOld() {
            return keepEndDateOld;
        }

        public void setKeepEndDateOld(String keepEndDateOld) {
            this.keepEndDateOld = keepEndDateOld;
        }

        public String getNameId() {
            return nameId;
        }

        public void setNameId(String nameId) {
            this.nameId = nameId;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * Static nested record of 48 fields: three typed Object and the rest String, each with a plain
     * getter and setter and no defaults.
     */
    public static class PrepareAppBean {
        private String address;
        /**
         * Spelled with a lower-case t, unlike NameStoreBean's agentCerType, so the accessor names
         * differ in case too.
         */
        private String agentCertype;
        /**
         * The upper-case ID gives the accessors getApprOrgID and setApprOrgID, while regOrgId
         * below uses Id.
         */
        private String apprOrgID;
        private String apprOrgName;
        private String busiAreaCode;
        private String businessArea;
        /**
         * businessEndDate and businessStartDate are Object-typed while modifyDate is a String, so
         * callers must handle each date-named field according to its own type.
         */
        private Object businessEndDate;
        private Object businessStartDate;
        private String conGro;
        private String domDistrict;
        private String entName;
        private String enterpriseItemType;
        private String enterpriseType;
        private String genBusiArea;
        /**
         * id and idStr are separate Strings; setting one never updates the other.
         */
        private String id;
        private String idCardNumber;
        private String idStr;
        private String industryTypeCode;
        private String industryTypeName;
        private String invType;
        /**
         * Fields such as this one, regCapital and regCapitalUSD are Strings, so no arithmetic or
         * rounding happens here and callers must parse them and handle text that is not a number.
         */
        private String investAmountUSD;
        private String investmoneyCode;
        private String ip;
        /**
         * A String rather than a boolean; because the field name starts with is, its accessors are
         * getIsPCom and setIsPCom.
         */
        private String isPCom;
        private String itemIndustryTypeCode;
        private String itemIndustryTypeName;
        private String modifyDate;
        private String moneyType;
        private String nameMark;
        private String namePreNo;
        private String nameRevNo;
        /**
         * A plain String; nothing here checks it against the id of the NameStoreBean held in the
         * same NameDelay.
         */
        private String nameStoreId;
        private String nationality;
        /**
         * Object-typed, unlike the String modifyDate above, so the two can hold values of
         * different kinds.
         */
        private Object netModifyDate;
        private String regCapital;
        private String regCapitalUSD;
        private String regOrgId;
        private String regOrgName;
        private String regionCode;
        private String regionName;
        private String savePerFrom;
        private String savePerTo;
        /**
         * Stored as text, so ordering by seq compares characters: "10" comes before "2" unless the
         * caller parses it first.
         */
        private String seq;
        private String serialNum;
        /**
         * Free-form String; no set of allowed values is enforced by this class.
         */
        private String state;
        private String tradPiny;
        private String useType;
        private String userId;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAgentCertype() {
            return agentCertype;
        }

        public void setAgentCertype(String agentCertype) {
            this.agentCertype = agentCertype;
        }

        public String getApprOrgID() {
            return apprOrgID;
        }

        public void setApprOrgID(String apprOrgID) {
            this.apprOrgID = apprOrgID;
        }

        public String getApprOrgName() {
            return apprOrgName;
        }

        public void setApprOrgName(String apprOrgName) {
            this.apprOrgName = apprOrgName;
        }

        public String getBusiAreaCode() {
            return busiAreaCode;
        }

        public void setBusiAreaCode(String busiAreaCode) {
            this.busiAreaCode = busiAreaCode;
        }

        public String getBusinessArea() {
            return businessArea;
        }

        public void setBusinessArea(String businessArea) {
            this.businessArea = businessArea;
        }

        public Object getBusinessEndDate() {
            return businessEndDate;
        }

        public void setBusinessEndDate(Object businessEndDate) {
            this.businessEndDate = businessEndDate;
        }

        public Object getBusinessStartDate() {
            return businessStartDate;
        }

        public void setBusinessStartDate(Object businessStartDate) {
            this.businessStartDate = businessStartDate;
        }

        public String getConGro() {
            return conGro;
        }

        public void setConGro(String conGro) {
            this.conGro = conGro;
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

        public String getEnterpriseItemType() {
            return enterpriseItemType;
        }

        public void setEnterpriseItemType(String enterpriseItemType) {
            this.enterpriseItemType = enterpriseItemType;
        }

        public String getEnterpriseType() {
            return enterpriseType;
        }

        public void setEnterpriseType(String enterpriseType) {
            this.enterpriseType = enterpriseType;
        }

        public String getGenBusiArea() {
            return genBusiArea;
        }

        public void setGenBusiArea(String genBusiArea) {
            this.genBusiArea = genBusiArea;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIdCardNumber() {
            return idCardNumber;
        }

        public void setIdCardNumber(String idCardNumber) {
            this.idCardNumber = idCardNumber;
        }

        public String getIdStr() {
            return idStr;
        }

        public void setIdStr(String idStr) {
            this.idStr = idStr;
        }

        public String getIndustryTypeCode() {
            return industryTypeCode;
        }

        public void setIndustryTypeCode(String industryTypeCode) {
            this.industryTypeCode = industryTypeCode;
        }

        public String getIndustryTypeName() {
            return industryTypeName;
        }

        public void setIndustryTypeName(String industryTypeName) {
            this.industryTypeName = industryTypeName;
        }

        public String getInvType() {
            return invType;
        }

        public void setInvType(String invType) {
            this.invType = invType;
        }

        public String getInvestAmountUSD() {
            return investAmountUSD;
        }

        public void setInvestAmountUSD(String investAmountUSD) {
            this.investAmountUSD = investAmountUSD;
        }

        public String getInvestmoneyCode() {
            return investmoneyCode;
        }

        public void setInvestmoneyCode(String investmoneyCode) {
            this.investmoneyCode = investmoneyCode;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getIsPCom() {
            return isPCom;
        }

        public void setIsPCom(String isPCom) {
            this.isPCom = isPCom;
        }

        public String getItemIndustryTypeCode() {
            return itemIndustryTypeCode;
        }

        public void setItemIndustryTypeCode(String itemIndustryTypeCode) {
            this.itemIndustryTypeCode = itemIndustryTypeCode;
        }

        public String getItemIndustryTypeName() {
            return itemIndustryTypeName;
        }

        public void setItemIndustryTypeName(String itemIndustryTypeName) {
            this.itemIndustryTypeName = itemIndustryTypeName;
        }

        public String getModifyDate() {
            return modifyDate;
        }

        public void setModifyDate(String modifyDate) {
            this.modifyDate = modifyDate;
        }

        public String getMoneyType() {
            return moneyType;
        }

        public void setMoneyType(String moneyType) {
            this.moneyType = moneyType;
        }

        public String getNameMark() {
            return nameMark;
        }

        public void setNameMark(String nameMark) {
            this.nameMark = nameMark;
        }

        public String getNamePreNo() {
            return namePreNo;
        }

        public void setNamePreNo(String namePreNo) {
            this.namePreNo = namePreNo;
        }

        public String getNameRevNo() {
            return nameRevNo;
        }

        public void setNameRevNo(String nameRevNo) {
            this.nameRevNo = nameRevNo;
        }

        public String getNameStoreId() {
            return nameStoreId;
        }

        public void setNameStoreId(String nameStoreId) {
            this.nameStoreId = nameStoreId;
        }

        public String getNationality() {
            return nationality;
        }

        public void setNationality(String nationality) {
            this.nationality = nationality;
        }

        public Object getNetModifyDate() {
            return netModifyDate;
        }

        public void setNetModifyDate(Object netModifyDate) {
            this.netModifyDate = netModifyDate;
        }

        public String getRegCapital() {
            return regCapital;
        }

        public void setRegCapital(String regCapital) {
            this.regCapital = regCapital;
        }

        public String getRegCapitalUSD() {
            return regCapitalUSD;
        }

        public void setRegCapitalUSD(String regCapitalUSD) {
            this.regCapitalUSD = regCapitalUSD;
        }

        public String getRegOrgId() {
            return regOrgId;
        }

        public void setRegOrgId(String regOrgId) {
            this.regOrgId = regOrgId;
        }

        public String getRegOrgName() {
            return regOrgName;
        }

        public void setRegOrgName(String regOrgName) {
            this.regOrgName = regOrgName;
        }

        public String getRegionCode() {
            return regionCode;
        }

        public void setRegionCode(String regionCode) {
            this.regionCode = regionCode;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public String getSavePerFrom() {
            // Independent of NameStoreBean's savePerFrom; copying between the two records is left
            // to callers.
            return savePerFrom;
        }

        public void setSavePerFrom(String savePerFrom) {
            this.savePerFrom = savePerFrom;
        }

        public String getSavePerTo() {
            return savePerTo;
        }

        public void setSavePerTo(String savePerTo) {
            this.savePerTo = savePerTo;
        }

        public String getSeq() {
            return seq;
        }

        public void setSeq(String seq) {
            this.seq = seq;
        }

        public String getSerialNum() {
            return serialNum;
        }

        public void setSerialNum(String serialNum) {
            this.serialNum = serialNum;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getTradPiny() {
            return tradPiny;
        }

        public void setTradPiny(String tradPiny) {
            this.tradPiny = tradPiny;
        }

        public String getUseType() {
            return useType;
        }

        public void setUseType(String useType) {
            this.useType = useType;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
