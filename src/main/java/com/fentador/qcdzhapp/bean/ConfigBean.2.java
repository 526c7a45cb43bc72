package com.fentador.qcdzhapp.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Holder for configuration read from JSON. Only the nested type carries fields, so the outer class
 * only groups it.
 */
public class ConfigBean {
    /**
     * This class is static so Gson can create it without an enclosing ConfigBean instance. A
     * non-static inner class would need an outer instance to be built. Every value is kept as a
     * String, so flags, numbers and URLs reach callers in the exact text form the JSON holds.
     * Callers must parse them themselves and must handle a null result.
     */
    public static class SysConstantsBean {
        private String DouketwordsWebPwd;
        /**
         * Leading capitals such as in this name and its neighbours are part of the JSON key.
         * Lower-casing them to follow Java style would break matching.
         */
        private String FORGroupInvestMoney;
        private String FlowTypeSelectSign;
        private String NegativeListFlag;
        private String NonPubPartyBuildUsingWay;
        private String QueryRepeatLimitFlag;
        private String RegisteredCapitalReadonly;
        private String TimeForFristMessageSendGeneral;
        private String UploadMaterialTipInfo;
        /**
         * Although these values read as day counts, they stay Strings. Converting the type to int
         * would make Gson reject non-numeric or empty text rather than store it.
         */
        private String aheadDaysForNameDelay;
        private String alipay_public_key;
        private String altAddConstitution;
        private String altItemConstitution;
        private String anXinQian;
        private String appSignatureAreaCode;
        private String areaCodeForAnhui;
        private String bankOpenAccount;
        private String canUseZZHM;
        private String cerApplyAppIosURL;
        private String cert_cerType;
        private String chairMan;
        private String content;
        private String delayDaysForNameDelay;
        private String disHeader;
        private String downLoad_befor_sign;
        private String eZhouEstate;
        private String editBusiAreaforBM;
        private String entpriseTypeSelect;
        private String forPartnerMultiLeRepSign;
        private String getBusinessLicenceWay;
        private String getRegOrgWay;
        private String hasAgent;
        private String hiddenFixedBusiPeriod;
        private String indexToNameCheck;
        private String invAddSign;
        private String invEffectManager;
        private String isCanSelectQuNameArea;
        private String isChooseConstitution;
        private String isDownJYCSCNS;
        private String isMustRealName;
        private String isNamePreApproveFillAddParent;
        private String isNoNameApprove;
        private String isNoUserNameRegister;
        private String isOneEleNumberToUser;
        private String isSXNameAjust;
        private String isShowAttnInfo;
        private String isShowChooseLegalPost;
        private String isShowRealNameTip;
        private String isShowSsgzs;
        private String isSmsVerificationCode;
        private String isUseNewIndex_selfHelp;
        private String langchaoDomainUrl;
        private String limitMPhone;
        private String listManagerEntTypes;
        private String mailConfigForCancel;
        private String mailserverhost;
        private String mssgServiceUrl;
        private String mustChooseOne;
        private String mustInput_xz;
        private String nameInfoUrl;
        private String nameSelfAuditAccordance;
        private String nameStoreUrl;
        private String nationUrl;
        private String newNameCheckHeader;
        private String newNameCheckNotice;
        private String newNameCheckrepeatIsShow;
        private String oneUserLoginSign;
        private String phoneLoginFlag;
        private String phoneRegCerType;
        private String printNameDatum;
        private String prohibitionLog;
        private String qqtjShow;
        private String qqtjSid;
        private String qyxxwhwzxx;
        /**
         * A hyphen cannot appear in a Java identifier, so the JSON key is mapped here explicitly.
         * Removing the annotation would make Gson look for a key named "raurl" instead, leaving
         * this field null.
         */
        @SerializedName("ra-url")
        private String raurl;
        private String repeatIsShow;
        private String secret_key;
        private String serverIpPortNameZZJ;
        private String servicePort;
        private String showIvn;
        private String showManCertifGrantor;
        private String showManLimit;
        private String showOtherOrganize;
        private String show_xzsqcl;
        private String smejAppUrl_an;
        private String swfcombine;
        private String topIcisPassWord;
        private String userCanUseModule;
        private String username;
        private String xz_policUrl;
        private String yAxisSign;
        private String zhaoShangBankUrl;
        private String zhaoShang_appkey;
        private String zhengWuZZHMTip;
        private String zzhmButName;
        private String zzhmNameKeepTime;
        private String zzhmNameSuccessCNSMsg;

        /**
         * The field name starts with a capital while the parameter does not. The plain assignment
         * therefore reaches the field without needing "this.".
         */
        public void setNonPubPartyBuildUsingWay(String nonPubPartyBuildUsingWay) {
            NonPubPartyBuildUsingWay = nonPubPartyBuildUsingWay;
        }

        /**
         * Accessors are only for app code. Gson sets fields directly by reflection, so these
         * methods play no part in reading the JSON.
         */
        public String getCerApplyAppIosURL() {
            return cerApplyAppIosURL;
        }

        public void setCerApplyAppIosURL(String cerApplyAppIosURL) {
            this.cerApplyAppIosURL = cerApplyAppIosURL;
        }

        /**
         * The accessor capitalizes the first letter, giving getEZhouEstate, while the field and
         * the JSON key stay "eZhouEstate".
         */
        public String getEZhouEstate() {
            return eZhouEstate;
        }

        public void setEZhouEstate(String eZhouEstate) {
            this.eZhouEstate = eZhouEstate;
        }

        public String getZzhmNameSuccessCNSMsg() {
            return zzhmNameSuccessCNSMsg;
        }

        public void setZzhmNameSuccessCNSMsg(String zzhmNameSuccessCNSMsg) {
            this.zzhmNameSuccessCNSMsg = zzhmNameSuccessCNSMsg;
        }

        public String getUserCanUseModule() {
            return userCanUseModule;
        }

        public void setUserCanUseModule(String userCanUseModule) {
            this.userCanUseModule = userCanUseModule;
        }

        public String getSecret_key() {
            return secret_key;
        }

        public void setSecret_key(String secret_key) {
            this.secret_key = secret_key;
        }

        public String getAltAddConstitution() {
            return altAddConstitution;
        }

        public void setAltAddConstitution(String altAddConstitution) {
            this.altAddConstitution = altAddConstitution;
        }

        public String getChairMan() {
            return chairMan;
        }

        public void setChairMan(String chairMan) {
            this.chairMan = chairMan;
        }

        public String getQqtjSid() {
            return qqtjSid;
        }

        public void setQqtjSid(String qqtjSid) {
            this.qqtjSid = qqtjSid;
        }

        public String getIsShowChooseLegalPost() {
            return isShowChooseLegalPost;
        }

        public void setIsShowChooseLegalPost(String isShowChooseLegalPost) {
            this.isShowChooseLegalPost = isShowChooseLegalPost;
        }

        /**
         * The getter keeps the field's spelling so that it lines up with the JSON key
         * "TimeForFristMessageSendGeneral". Correcting the spelling in the field would stop the
         * value being read.
         */
        public String getTimeForFristMessageSendGeneral() {
            return TimeForFristMessageSendGeneral;
        }

        /**
         * The parameter shares the field's name, so "this." is required here. Without it the
         * assignment would only overwrite the parameter.
         */
        public void setTimeForFristMessageSendGeneral(String TimeForFristMessageSendGeneral) {
            this.TimeForFristMessageSendGeneral = TimeForFristMessageSendGeneral;
        }

        public String getCanUseZZHM() {
            return canUseZZHM;
        }

        public void setCanUseZZHM(String canUseZZHM) {
            this.canUseZZHM = canUseZZHM;
        }

        public String getUploadMaterialTipInfo() {
            return UploadMaterialTipInfo;
        }

        public void setUploadMaterialTipInfo(String UploadMaterialTipInfo) {
            this.UploadMaterialTipInfo = UploadMaterialTipInfo;
        }

        public String getShowManCertifGrantor() {
            return showManCertifGrantor;
        }

        public void setShowManCertifGrantor(String showManCertifGrantor) {
            this.showManCertifGrantor = showManCertifGrantor;
        }

        public String getMailserverhost() {
            return mailserverhost;
        }

        public void setMailserverhost(String mailserverhost) {
            this.mailserverhost = mailserverhost;
        }

        public String getDouketwordsWebPwd() {
            return DouketwordsWebPwd;
        }

        public void setDouketwordsWebPwd(String DouketwordsWebPwd) {
            this.DouketwordsWebPwd = DouketwordsWebPwd;
        }

        public String getIsNoUserNameRegister() {
            return isNoUserNameRegister;
        }

        public void setIsNoUserNameRegister(String isNoUserNameRegister) {
            this.isNoUserNameRegister = isNoUserNameRegister;
        }

        public String getXz_policUrl() {
            return xz_policUrl;
        }

        public void setXz_policUrl(String xz_policUrl) {
            this.xz_policUrl = xz_policUrl;
        }

        public String getZhengWuZZHMTip() {
            return zhengWuZZHMTip;
        }

        public void setZhengWuZZHMTip(String zhengWuZZHMTip) {
            this.zhengWuZZHMTip = zhengWuZZHMTip;
        }

        /**
         * The field itself is named getRegOrgWay, which yields the doubled accessor name.
         * Shortening the field would change the JSON key it binds to.
         */
        public String getGetRegOrgWay() {
            return getRegOrgWay;
        }

        public void setGetRegOrgWay(String getRegOrgWay) {
            this.getRegOrgWay = getRegOrgWay;
        }

        public String getZhaoShangBankUrl() {
            return zhaoShangBankUrl;
        }

        public void setZhaoShangBankUrl(String zhaoShangBankUrl) {
            this.zhaoShangBankUrl = zhaoShangBankUrl;
        }

        public String getNewNameCheckHeader() {
            return newNameCheckHeader;
        }

        public void setNewNameCheckHeader(String newNameCheckHeader) {
            this.newNameCheckHeader = newNameCheckHeader;
        }

        public String getInvEffectManager() {
            return invEffectManager;
        }

        public void setInvEffectManager(String invEffectManager) {
            this.invEffectManager = invEffectManager;
        }

        public String getOneUserLoginSign() {
            return oneUserLoginSign;
        }

        public void setOneUserLoginSign(String oneUserLoginSign) {
            this.oneUserLoginSign = oneUserLoginSign;
        }

        public String getAltItemConstitution() {
            return altItemConstitution;
        }

        public void setAltItemConstitution(String altItemConstitution) {
            this.altItemConstitution = altItemConstitution;
        }

        public String getPrintNameDatum() {
            return printNameDatum;
        }

        public void setPrintNameDatum(String printNameDatum) {
            this.printNameDatum = printNameDatum;
        }

        public String getIsShowSsgzs() {
            return isShowSsgzs;
        }

        public void setIsShowSsgzs(String isShowSsgzs) {
            this.isShowSsgzs = isShowSsgzs;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getNameStoreUrl() {
            return nameStoreUrl;
        }

        public void setNameStoreUrl(String nameStoreUrl) {
            this.nameStoreUrl = nameStoreUrl;
        }

        public String getIsChooseConstitution() {
            return isChooseConstitution;
        }

        public void setIsChooseConstitution(String isChooseConstitution) {
            this.isChooseConstitution = isChooseConstitution;
        }

        public String getSwfcombine() {
            return swfcombine;
        }

        public void setSwfcombine(String swfcombine) {
            this.swfcombine = swfcombine;
        }

        public String getIsDownJYCSCNS() {
            return isDownJYCSCNS;
        }

        public void setIsDownJYCSCNS(String isDownJYCSCNS) {
            this.isDownJYCSCNS = isDownJYCSCNS;
        }

        public String getIsCanSelectQuNameArea() {
            return isCanSelectQuNameArea;
        }

        public void setIsCanSelectQuNameArea(String isCanSelectQuNameArea) {
            this.isCanSelectQuNameArea = isCanSelectQuNameArea;
        }

        /**
         * This is held as text like the other values. Any caller treating it as a duration must
         * parse it and deal with null or malformed input.
         */
        public String getZzhmNameKeepTime() {
            return zzhmNameKeepTime;
        }

        public void setZzhmNameKeepTime(String zzhmNameKeepTime) {
            this.zzhmNameKeepTime = zzhmNameKeepTime;
        }

        public String getPhoneRegCerType() {
            return phoneRegCerType;
        }

        public void setPhoneRegCerType(String phoneRegCerType) {
            this.phoneRegCerType = phoneRegCerType;
        }

        public String getDelayDaysForNameDelay() {
            return delayDaysForNameDelay;
        }

        public void setDelayDaysForNameDelay(String delayDaysForNameDelay) {
            this.delayDaysForNameDelay = delayDaysForNameDelay;
        }

        public String getHasAgent() {
            return hasAgent;
        }

        public void setHasAgent(String hasAgent) {
            this.hasAgent = hasAgent;
        }

        public String getCert_cerType() {
            return cert_cerType;
        }

        public void setCert_cerType(String cert_cerType) {
            this.cert_cerType = cert_cerType;
        }

        public String getHiddenFixedBusiPeriod() {
            return hiddenFixedBusiPeriod;
        }

        public void setHiddenFixedBusiPeriod(String hiddenFixedBusiPeriod) {
            this.hiddenFixedBusiPeriod = hiddenFixedBusiPeriod;
        }

        public String getTopIcisPassWord() {
            return topIcisPassWord;
        }

        public void setTopIcisPassWord(String topIcisPassWord) {
            this.topIcisPassWord = topIcisPassWord;
        }

        public String getMssgServiceUrl() {
            return mssgServiceUrl;
        }

        public void setMssgServiceUrl(String mssgServiceUrl) {
            this.mssgServiceUrl = mssgServiceUrl;
        }

        public String getEditBusiAreaforBM() {
            return editBusiAreaforBM;
        }

        public void setEditBusiAreaforBM(String editBusiAreaforBM) {
            this.editBusiAreaforBM = editBusiAreaforBM;
        }

        public String getFORGroupInvestMoney() {
            return FORGroupInvestMoney;
        }

        public void setFORGroupInvestMoney(String FORGroupInvestMoney) {
            this.FORGroupInvestMoney = FORGroupInvestMoney;
        }

        public String getAnXinQian() {
            return anXinQian;
        }

        public void setAnXinQian(String anXinQian) {
            this.anXinQian = anXinQian;
        }

        public String getIsSmsVerificationCode() {
            return isSmsVerificationCode;
        }

        public void setIsSmsVerificationCode(String isSmsVerificationCode) {
            this.isSmsVerificationCode = isSmsVerificationCode;
        }

        /**
         * The accessor becomes getYAxisSign, while the field and the JSON key stay "yAxisSign".
         */
        public String getYAxisSign() {
            return yAxisSign;
        }

        public void setYAxisSign(String yAxisSign) {
            this.yAxisSign = yAxisSign;
        }

        public String getQyxxwhwzxx() {
            return qyxxwhwzxx;
        }

        public void setQyxxwhwzxx(String qyxxwhwzxx) {
            this.qyxxwhwzxx = qyxxwhwzxx;
        }

        public String getLimitMPhone() {
            return limitMPhone;
        }

        public void setLimitMPhone(String limitMPhone) {
            this.limitMPhone = limitMPhone;
        }

        public String getListManagerEntTypes() {
            return listManagerEntTypes;
        }

        public void setListManagerEntTypes(String listManagerEntTypes) {
            this.listManagerEntTypes = listManagerEntTypes;
        }

        public String getShowManLimit() {
            return showManLimit;
        }

        public void setShowManLimit(String showManLimit) {
            this.showManLimit = showManLimit;
        }

        public String getAlipay_public_key() {
            return alipay_public_key;
        }

        public void setAlipay_public_key(String alipay_public_key) {
            this.alipay_public_key = alipay_public_key;
        }

        public String getNegativeListFlag() {
            return NegativeListFlag;
        }

        public void setNegativeListFlag(String NegativeListFlag) {
            this.NegativeListFlag = NegativeListFlag;
        }

        public String getAreaCodeForAnhui() {
            return areaCodeForAnhui;
        }

        public void setAreaCodeForAnhui(String areaCodeForAnhui) {
            this.areaCodeForAnhui = areaCodeForAnhui;
        }

        public String getFlowTypeSelectSign() {
            return FlowTypeSelectSign;
        }

        public void setFlowTypeSelectSign(String FlowTypeSelectSign) {
            this.FlowTypeSelectSign = FlowTypeSelectSign;
        }

        public String getIsShowAttnInfo() {
            return isShowAttnInfo;
        }

        public void setIsShowAttnInfo(String isShowAttnInfo) {
            this.isShowAttnInfo = isShowAttnInfo;
        }

        public String getShowIvn() {
            return showIvn;
        }

        public void setShowIvn(String showIvn) {
            this.showIvn = showIvn;
        }

        public String getQueryRepeatLimitFlag() {
            return QueryRepeatLimitFlag;
        }

        public void setQueryRepeatLimitFlag(String QueryRepeatLimitFlag) {
            this.QueryRepeatLimitFlag = QueryRepeatLimitFlag;
        }

        public String getEntpriseTypeSelect() {
            return entpriseTypeSelect;
        }

        public void setEntpriseTypeSelect(String entpriseTypeSelect) {
            this.entpriseTypeSelect = entpriseTypeSelect;
        }

        public String getBankOpenAccount() {
            return bankOpenAccount;
        }

        public void setBankOpenAccount(String bankOpenAccount) {
            this.bankOpenAccount = bankOpenAccount;
        }

        public String getPhoneLoginFlag() {
            return phoneLoginFlag;
        }

        public void setPhoneLoginFlag(String phoneLoginFlag) {
            this.phoneLoginFlag = phoneLoginFlag;
        }

        public String getZzhmButName() {
            return zzhmButName;
        }

        public void setZzhmButName(String zzhmButName) {
            this.zzhmButName = zzhmButName;
        }

        public String getForPartnerMultiLeRepSign() {
            return forPartnerMultiLeRepSign;
        }

        public void setForPartnerMultiLeRepSign(String forPartnerMultiLeRepSign) {
            this.forPartnerMultiLeRepSign = forPartnerMultiLeRepSign;
        }

        public String getNationUrl() {
            return nationUrl;
        }

        public void setNationUrl(String nationUrl) {
            this.nationUrl = nationUrl;
        }

        public String getDownLoad_befor_sign() {
            return downLoad_befor_sign;
        }

        public void setDownLoad_befor_sign(String downLoad_befor_sign) {
            this.downLoad_befor_sign = downLoad_befor_sign;
        }

        public String getQqtjShow() {
            return qqtjShow;
        }

        public void setQqtjShow(String qqtjShow) {
            this.qqtjShow = qqtjShow;
        }

        public String getIsSXNameAjust() {
            return isSXNameAjust;
        }

        public void setIsSXNameAjust(String isSXNameAjust) {
            this.isSXNameAjust = isSXNameAjust;
        }

        /**
         * As with getRegOrgWay, the field name already begins with "get", so the accessor name
         * repeats it.
         */
        public String getGetBusinessLicenceWay() {
            return getBusinessLicenceWay;
        }

        public void setGetBusinessLicenceWay(String getBusinessLicenceWay) {
            this.getBusinessLicenceWay = getBusinessLicenceWay;
        }

        public String getZhaoShang_appkey() {
            return zhaoShang_appkey;
        }

        public void setZhaoShang_appkey(String zhaoShang_appkey) {
            this.zhaoShang_appkey = zhaoShang_appkey;
        }

        public String getServerIpPortNameZZJ() {
            return serverIpPortNameZZJ;
        }

        public void setServerIpPortNameZZJ(String serverIpPortNameZZJ) {
            this.serverIpPortNameZZJ = serverIpPortNameZZJ;
        }

        public String getNewNameCheckNotice() {
            return newNameCheckNotice;
        }

        public void setNewNameCheckNotice(String newNameCheckNotice) {
            this.newNameCheckNotice = newNameCheckNotice;
        }

        public String getIsNoNameApprove() {
            return isNoNameApprove;
        }

        public void setIsNoNameApprove(String isNoNameApprove) {
            this.isNoNameApprove = isNoNameApprove;
        }

        public String getProhibitionLog() {
            return prohibitionLog;
        }

        public void setProhibitionLog(String prohibitionLog) {
            this.prohibitionLog = prohibitionLog;
        }

        public String getDisHeader() {
            return disHeader;
        }

        public void setDisHeader(String disHeader) {
            this.disHeader = disHeader;
        }

        public String getIsMustRealName() {
            return isMustRealName;
        }

        public void setIsMustRealName(String isMustRealName) {
            this.isMustRealName = isMustRealName;
        }

        public String getIsUseNewIndex_selfHelp() {
            return isUseNewIndex_selfHelp;
        }

        public void setIsUseNewIndex_selfHelp(String isUseNewIndex_selfHelp) {
            this.isUseNewIndex_selfHelp = isUseNewIndex_selfHelp;
        }

        public String getNewNameCheckrepeatIsShow() {
            return newNameCheckrepeatIsShow;
        }

        public void setNewNameCheckrepeatIsShow(String newNameCheckrepeatIsShow) {
            this.newNameCheckrepeatIsShow = newNameCheckrepeatIsShow;
        }

        public String getSmejAppUrl_an() {
            return smejAppUrl_an;
        }

        public void setSmejAppUrl_an(String smejAppUrl_an) {
            this.smejAppUrl_an = smejAppUrl_an;
        }

        public String getMustInput_xz() {
            return mustInput_xz;
        }

        public void setMustInput_xz(String mustInput_xz) {
            this.mustInput_xz = mustInput_xz;
        }

        public String getRepeatIsShow() {
            return repeatIsShow;
        }

        public void setRepeatIsShow(String repeatIsShow) {
            this.repeatIsShow = repeatIsShow;
        }

        public String getMustChooseOne() {
            return mustChooseOne;
        }

        public void setMustChooseOne(String mustChooseOne) {
            this.mustChooseOne = mustChooseOne;
        }

        public String getAheadDaysForNameDelay() {
            return aheadDaysForNameDelay;
        }

        public void setAheadDaysForNameDelay(String aheadDaysForNameDelay) {
            this.aheadDaysForNameDelay = aheadDaysForNameDelay;
        }

        /**
         * The field begins with a capital letter, matching its JSON key
         * "RegisteredCapitalReadonly".
         */
        public String getRegisteredCapitalReadonly() {
            return RegisteredCapitalReadonly;
        }

        /**
         * The parameter differs from the field only in the case of its first letter. The
         * assignment below therefore targets the field even though it has no "this.".
         */
        public void setRegisteredCapitalReadonly(String registeredCapitalReadonly) {
            RegisteredCapitalReadonly = registeredCapitalReadonly;
        }

        public String getIsNamePreApproveFillAddParent() {
            return isNamePreApproveFillAddParent;
        }

        public void setIsNamePreApproveFillAddParent(String isNamePreApproveFillAddParent) {
            this.isNamePreApproveFillAddParent = isNamePreApproveFillAddParent;
        }

        public String getMailConfigForCancel() {
            return mailConfigForCancel;
        }

        public void setMailConfigForCancel(String mailConfigForCancel) {
            this.mailConfigForCancel = mailConfigForCancel;
        }

        public String getLangchaoDomainUrl() {
            return langchaoDomainUrl;
        }

        public void setLangchaoDomainUrl(String langchaoDomainUrl) {
            this.langchaoDomainUrl = langchaoDomainUrl;
        }

        public String getIsShowRealNameTip() {
            return isShowRealNameTip;
        }

        public void setIsShowRealNameTip(String isShowRealNameTip) {
            this.isShowRealNameTip = isShowRealNameTip;
        }

        public String getShow_xzsqcl() {
            return show_xzsqcl;
        }

        public void setShow_xzsqcl(String show_xzsqcl) {
            this.show_xzsqcl = show_xzsqcl;
        }

        public String getInvAddSign() {
            return invAddSign;
        }

        public void setInvAddSign(String invAddSign) {
            this.invAddSign = invAddSign;
        }

        public String getIndexToNameCheck() {
            return indexToNameCheck;
        }

        public void setIndexToNameCheck(String indexToNameCheck) {
            this.indexToNameCheck = indexToNameCheck;
        }

        public String getAppSignatureAreaCode() {
            return appSignatureAreaCode;
        }

        public void setAppSignatureAreaCode(String appSignatureAreaCode) {
            this.appSignatureAreaCode = appSignatureAreaCode;
        }

        public String getIsOneEleNumberToUser() {
            return isOneEleNumberToUser;
        }

        public void setIsOneEleNumberToUser(String isOneEleNumberToUser) {
            this.isOneEleNumberToUser = isOneEleNumberToUser;
        }

        /**
         * The accessor follows the Java field name raurl, not the JSON key "ra-url" that fills it.
         */
        public String getRaurl() {
            return raurl;
        }

        public void setRaurl(String raurl) {
            this.raurl = raurl;
        }

        public String getNameSelfAuditAccordance() {
            return nameSelfAuditAccordance;
        }

        public void setNameSelfAuditAccordance(String nameSelfAuditAccordance) {
            this.nameSelfAuditAccordance = nameSelfAuditAccordance;
        }

        public String getNameInfoUrl() {
            return nameInfoUrl;
        }

        public void setNameInfoUrl(String nameInfoUrl) {
            this.nameInfoUrl = nameInfoUrl;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * The port is kept as a String. A caller that needs a number must convert it and handle
         * null when the key is absent.
         */
        public String getServicePort() {
            return servicePort;
        }

        public void setServicePort(String servicePort) {
            this.servicePort = servicePort;
        }

        public String getShowOtherOrganize() {
            return showOtherOrganize;
        }

        public void setShowOtherOrganize(String showOtherOrganize) {
            this.showOtherOrganize = showOtherOrganize;
        }
    }
}
