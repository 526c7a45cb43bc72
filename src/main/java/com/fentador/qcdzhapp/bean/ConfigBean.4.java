package com.fentador.qcdzhapp.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Outer holder for the parsed configuration. Only the nested constants class is shown here.
 */
public class ConfigBean {

    // System constant settings; every value is kept as a string.
    public static class SysConstantsBean {

        /**
         * Any key missing from the JSON, or sent as JSON null, leaves its field null. Every getter
         * can return null, so callers compare with the literal first or null-check before use.
         * Gson's string adapter also accepts JSON numbers and booleans here and stores them as
         * their text. A flag sent as true or 1 arrives as "true" or "1".
         */
        private String xAxisSign;
        private String appQmfs;
        private String DouketwordsWebSer;
        private String promptRegMoney;
        /**
         * The port is kept as text. Anyone needing a number must parse it and handle null or
         * non-numeric input themselves.
         */
        private String oppenoffice_port;
        private String isProgrammer;
        private String forgotPwdEmailMsgConfig;
        private String bankUrl;
        private String invEditSign;
        private String webAccessAddr;
        private String oppenoffice_home;
        /**
         * This count is stored as a string. A caller needing an integer must parse it, because an
         * absent key yields null rather than zero.
         */
        private String canApplyNameNumber;
        private String isCheckPhone;
        private String qrCodeLogoPathToRealName;
        private String httpHostFilter;
        private String isDisciplinaryCheck;
        private String isShowInvFrom;
        private String xpdfChineseSimplified;
        private String base7300NoMust;
        private String isScopeOfBusiness;
        private String onePerComCauSign;
        private String realNameTipContent;
        private String userCenterCanUseModel;
        private String isPhoneUpload;
        private String showAutoReflash;
        private String xz_serviceId;
        private String checkCapitalValue;
        private String isRuleRecordTypeExtend;
        private String FORParentRegisterCapital;
        private String xz_authorizeInfo;
        private String smejAppUrl_ios;
        private String notifyContentInNewEnt;
        private String zzhmCanDelBeforeReg;
        private String nameRevokeForNW;
        private String hiddenBusinessPeriod;
        private String nameHasParentSampleName;
        private String userCanModifyInUserCenter;
        private String AltOpDateSign;
        private String noDisplayYYZZ;
        private String FORGroupCaptialFlag;
        private String nameMarkSameForNameCheck;
        private String selfPrintPersonType;
        private String isUserInformation;
        private String isEncrypt;
        private String isMustCNS;
        private String inPartnerMultiLeRepSign;
        private String signCheckCapital;
        private String showLetter;
        private String bankPhoneCode;
        private String orginGt;
        private String onlyZZHM;
        private String projectType;
        private String nameBusiAreaStandSign;
        private String getZzwk_URL;
        private String timeUseForName;
        private String orgNameHidden;
        private String guideForHB;
        private String personSync_yc;
        private String shareSendWXandQQ;
        private String realNameInfo;
        private String GroupInvestMoney;
        private String accTeamAddSign;
        private String isCheckTranPer;
        private String pdfTimeStyle;
        private String keNan_merCode;
        private String InvRealInvestDateShow;
        private String selfNameGZSAddSL;
        private String RegProvisions;
        private String isSinglePointLanding;
        private String CALogin;
        private String merchant_private_key;
        private String cfcaUrl;
        /**
         * The JSON key contains hyphens, which a Java identifier cannot hold, so this annotation
         * binds it explicitly. Without it Gson would look for a key spelled "redisexpireminute",
         * and the field would stay null. The value is still a string of minutes, so callers must
         * parse it.
         */
        @SerializedName("redis-expire-minute")
        private String redisexpireminute;
        private String OpenOffice;
        private String onlyLegalSign;
        private String businessLicenceServices;
        private String entTypeToNameList;
        private String foreignOrgNameHidden;
        private String hasReductinNotice;
        private String isRegister;
        private String rejectPrompt;
        private String showLiaisonsTel;
        private String showMailText;
        private String showPdfStyle;
        private String smsConfig;
        private String useCFCA;
        private String userDetailMsg;
        private String xwURL;

        public void setAreaNameCompanyType(String areaNameCompanyType) {
            this.areaNameCompanyType = areaNameCompanyType;
        }

        /**
         * Gson does not care where a field is declared, so fields placed between methods bind like
         * the ones at the top.
         */
        private String areaNameCompanyType;

        public String getShowLetter() {
            return showLetter;
        }

        public void setShowLetter(String showLetter) {
            this.showLetter = showLetter;
        }

        public String getIsPhoneUpload() {
            return isPhoneUpload;
        }

        public void setIsPhoneUpload(String isPhoneUpload) {
            this.isPhoneUpload = isPhoneUpload;
        }

        public String getDouketwordsWebSer() {
            return DouketwordsWebSer;
        }

        public void setDouketwordsWebSer(String douketwordsWebSer) {
            this.DouketwordsWebSer = douketwordsWebSer;
        }

        public String getRealNameTipContent() {
            return realNameTipContent;
        }

        public void setRealNameTipContent(String realNameTipContent) {
            this.realNameTipContent = realNameTipContent;
        }

        public String getFORGroupCaptialFlag() {
            return FORGroupCaptialFlag;
        }

        public void setFORGroupCaptialFlag(String fORGroupCaptialFlag) {
            this.FORGroupCaptialFlag = fORGroupCaptialFlag;
        }

        public String getIsApproveZZHM() {
            return isApproveZZHM;
        }

        public void setIsApproveZZHM(String isApproveZZHM) {
            this.isApproveZZHM = isApproveZZHM;
        }

        public String getManyName() {
            return manyName;
        }

        public void setManyName(String manyName) {
            this.manyName = manyName;
        }

        /**
         * Declared after their accessors, these fields still bind by name like any other field.
         */
        private String manyName;
        private String isApproveZZHM;
        private String zzhmExampleName;

        public String getIsRuleRecordTypeExtend() {
            return isRuleRecordTypeExtend;
        }

        public void setIsRuleRecordTypeExtend(String isRuleRecordTypeExtend) {
            this.isRuleRecordTypeExtend = isRuleRecordTypeExtend;
        }

        public String getOppenoffice_port() {
            return oppenoffice_port;
        }

        public void setOppenoffice_port(String oppenoffice_port) {
            this.oppenoffice_port = oppenoffice_port;
        }

        public String getZzhmExampleName() {
            return zzhmExampleName;
        }

        public void setZzhmExampleName(String zzhmExampleName) {
            this.zzhmExampleName = zzhmExampleName;
        }

        public String getIsShowNoMust() {
            return isShowNoMust;
        }

        public void setIsShowNoMust(String isShowNoMust) {
            this.isShowNoMust = isShowNoMust;
        }

        private String isShowNoMust;

        public String getBankUrl() {
            return bankUrl;
        }

        public void setBankUrl(String bankUrl) {
            this.bankUrl = bankUrl;
        }

        public String getXAxisSign() {
            return xAxisSign;
        }

        public void setXAxisSign(String xAxisSign) {
            this.xAxisSign = xAxisSign;
        }

        public String getRealNameInfo() {
            return realNameInfo;
        }

        public void setRealNameInfo(String realNameInfo) {
            this.realNameInfo = realNameInfo;
        }

        public String getIsSinglePointLanding() {
            return isSinglePointLanding;
        }

        public void setIsSinglePointLanding(String isSinglePointLanding) {
            this.isSinglePointLanding = isSinglePointLanding;
        }

        public String getSignCheckCapital() {
            return signCheckCapital;
        }

        public void setSignCheckCapital(String signCheckCapital) {
            this.signCheckCapital = signCheckCapital;
        }

        public String getBankPhoneCode() {
            return bankPhoneCode;
        }

        public void setBankPhoneCode(String bankPhoneCode) {
            this.bankPhoneCode = bankPhoneCode;
        }

        public String getAccTeamAddSign() {
            return accTeamAddSign;
        }

        public void setAccTeamAddSign(String accTeamAddSign) {
            this.accTeamAddSign = accTeamAddSign;
        }

        public String getIsProgrammer() {
            return isProgrammer;
        }

        public void setIsProgrammer(String isProgrammer) {
            this.isProgrammer = isProgrammer;
        }

        public String getForgotPwdEmailMsgConfig() {
            return forgotPwdEmailMsgConfig;
        }

        public void setForgotPwdEmailMsgConfig(String forgotPwdEmailMsgConfig) {
            this.forgotPwdEmailMsgConfig = forgotPwdEmailMsgConfig;
        }

        public String getNoDisplayYYZZ() {
            return noDisplayYYZZ;
        }

        public void setNoDisplayYYZZ(String noDisplayYYZZ) {
            this.noDisplayYYZZ = noDisplayYYZZ;
        }

        public String getShowMailText() {
            return showMailText;
        }

        public void setShowMailText(String showMailText) {
            this.showMailText = showMailText;
        }

        public String getIsScopeOfBusiness() {
            return isScopeOfBusiness;
        }

        public void setIsScopeOfBusiness(String isScopeOfBusiness) {
            this.isScopeOfBusiness = isScopeOfBusiness;
        }

        public String getForeignOrgNameHidden() {
            return foreignOrgNameHidden;
        }

        public void setForeignOrgNameHidden(String foreignOrgNameHidden) {
            this.foreignOrgNameHidden = foreignOrgNameHidden;
        }

        public String getAppQmfs() {
            return appQmfs;
        }

        public void setAppQmfs(String appQmfs) {
            this.appQmfs = appQmfs;
        }

        public String getOnePerComCauSign() {
            return onePerComCauSign;
        }

        public void setOnePerComCauSign(String onePerComCauSign) {
            this.onePerComCauSign = onePerComCauSign;
        }

        public String getCALogin() {
            return CALogin;
        }

        public void setCALogin(String CALogin) {
            this.CALogin = CALogin;
        }

        public String getMerchant_private_key() {
            return merchant_private_key;
        }

        public void setMerchant_private_key(String merchant_private_key) {
            this.merchant_private_key = merchant_private_key;
        }

        public String getCfcaUrl() {
            return cfcaUrl;
        }

        public void setCfcaUrl(String cfcaUrl) {
            this.cfcaUrl = cfcaUrl;
        }

        public String getRedisexpireminute() {
            return redisexpireminute;
        }

        public void setRedisexpireminute(String redisexpireminute) {
            this.redisexpireminute = redisexpireminute;
        }

        public String getShowAutoReflash() {
            return showAutoReflash;
        }

        public void setShowAutoReflash(String showAutoReflash) {
            this.showAutoReflash = showAutoReflash;
        }

        public String getUserCenterCanUseModel() {
            return userCenterCanUseModel;
        }

        public void setUserCenterCanUseModel(String userCenterCanUseModel) {
            this.userCenterCanUseModel = userCenterCanUseModel;
        }

        public String getXz_serviceId() {
            return xz_serviceId;
        }

        public void setXz_serviceId(String xz_serviceId) {
            this.xz_serviceId = xz_serviceId;
        }

        public String getZzhmCanDelBeforeReg() {
            return zzhmCanDelBeforeReg;
        }

        public void setZzhmCanDelBeforeReg(String zzhmCanDelBeforeReg) {
            this.zzhmCanDelBeforeReg = zzhmCanDelBeforeReg;
        }

        public String getJsjwl_code() {
            return jsjwl_code;
        }

        public void setJsjwl_code(String jsjwl_code) {
            this.jsjwl_code = jsjwl_code;
        }

        /**
         * The underscore is part of the JSON key this field must match, so it has to stay in the
         * name.
         */
        private String jsjwl_code;
        public String getXz_authorizeInfo() {
            return xz_authorizeInfo;
        }

        public void setXz_authorizeInfo(String xz_authorizeInfo) {
            this.xz_authorizeInfo = xz_authorizeInfo;
        }


        public String getKeNan_merCode() {
            return keNan_merCode;
        }

        public void setKeNan_merCode(String keNan_merCode) {
            this.keNan_merCode = keNan_merCode;
        }

        public String getSignStyleOrder() {
            return signStyleOrder;
        }

        public void setSignStyleOrder(String signStyleOrder) {
            this.signStyleOrder = signStyleOrder;
        }

        /**
         * The value is kept exactly as received. Any splitting or ordering it implies is left to
         * the caller.
         */
        private String signStyleOrder;

        public String getSmejAppUrl_ios() {
            return smejAppUrl_ios;
        }

        public void setSmejAppUrl_ios(String smejAppUrl_ios) {
            this.smejAppUrl_ios = smejAppUrl_ios;
        }

        public String getIsUploadMore() {
            return isUploadMore;
        }

        /**
         * The parameter's capital letter differs from the field name, so the explicit this. prefix
         * is what targets the field.
         */
        public void setIsUploadMore(String IsUploadMore) {
            this.isUploadMore = IsUploadMore;
        }


        public String getNotifyContentInNewEnt() {
            return notifyContentInNewEnt;
        }

        public void setNotifyContentInNewEnt(String notifyContentInNewEnt) {
            this.notifyContentInNewEnt = notifyContentInNewEnt;
        }

        /**
         * Binds from the key isUploadMore with a lower-case i. The capitalised setter parameter
         * plays no part in parsing.
         */
        private String isUploadMore;

        public String getQrCodeLogoPathToRealName() {
            return qrCodeLogoPathToRealName;
        }

        public void setQrCodeLogoPathToRealName(String qrCodeLogoPathToRealName) {
            this.qrCodeLogoPathToRealName = qrCodeLogoPathToRealName;
        }


        /**
         * The size arrives as text. Its format and units are for the caller to interpret.
         */
        public String getCutImgSize() {
            return cutImgSize;
        }

        public void setCutImgSize(String cutImgSize) {
            this.cutImgSize = cutImgSize;
        }

        public String getUserCanModifyInUserCenter() {
            return userCanModifyInUserCenter;
        }

        public void setUserCanModifyInUserCenter(String userCanModifyInUserCenter) {
            this.userCanModifyInUserCenter = userCanModifyInUserCenter;
        }

        /**
         * Kept as a string like every other setting here. A null value means the key was absent
         * from the response.
         */
        private String cutImgSize;

        public String getBmShowDatumSign() {
            return bmShowDatumSign;
        }

        public void setBmShowDatumSign(String bmShowDatumSign) {
            this.bmShowDatumSign = bmShowDatumSign;
        }

        private String bmShowDatumSign;

        public String getOpenOffice() {
            return OpenOffice;
        }

        public void setOpenOffice(String OpenOffice) {
            this.OpenOffice = OpenOffice;
        }

        public String getOnlyLegalSign() {
            return onlyLegalSign;
        }

        public void setOnlyLegalSign(String onlyLegalSign) {
            this.onlyLegalSign = onlyLegalSign;
        }


        public String getInPartnerMultiLeRepSign() {
            return inPartnerMultiLeRepSign;
        }

        public void setInPartnerMultiLeRepSign(String inPartnerMultiLeRepSign) {
            this.inPartnerMultiLeRepSign = inPartnerMultiLeRepSign;
        }

        public String getXpdfChineseSimplified() {
            return xpdfChineseSimplified;
        }

        public void setXpdfChineseSimplified(String xpdfChineseSimplified) {
            this.xpdfChineseSimplified = xpdfChineseSimplified;
        }

        public String getNameHasParentSampleName() {
            return nameHasParentSampleName;
        }

        public void setNameHasParentSampleName(String nameHasParentSampleName) {
            this.nameHasParentSampleName = nameHasParentSampleName;
        }

        public String getInvRealInvestDateShow() {
            return InvRealInvestDateShow;
        }

        public void setInvRealInvestDateShow(String invRealInvestDateShow) {
            this.InvRealInvestDateShow = invRealInvestDateShow;
        }

        public String getSelfPrintPersonType() {
            return selfPrintPersonType;
        }

        public void setSelfPrintPersonType(String selfPrintPersonType) {
            this.selfPrintPersonType = selfPrintPersonType;
        }

        public String getSelfNameGZSAddSL() {
            return selfNameGZSAddSL;
        }

        public void setSelfNameGZSAddSL(String selfNameGZSAddSL) {
            this.selfNameGZSAddSL = selfNameGZSAddSL;
        }

        public String getRegProvisions() {
            return RegProvisions;
        }

        public void setRegProvisions(String regProvisions) {
            // The parameter and the field differ only in the case of the first letter, so this
            // assignment reaches the field even without this.
            RegProvisions = regProvisions;
        }

        public String getCanApplyNameNumber() {
            return canApplyNameNumber;
        }

        public void setCanApplyNameNumber(String canApplyNameNumber) {
            this.canApplyNameNumber = canApplyNameNumber;
        }

        public String getOrginGt() {
            return orginGt;
        }

        public void setOrginGt(String orginGt) {
            this.orginGt = orginGt;
        }


        public String getIsUserInformation() {
            return isUserInformation;
        }

        public void setIsUserInformation(String isUserInformation) {
            this.isUserInformation = isUserInformation;
        }

        public String getIsEncrypt() {
            return isEncrypt;
        }

        public void setIsEncrypt(String isEncrypt) {
            this.isEncrypt = isEncrypt;
        }

        public String getNameRevokeForNW() {
            return nameRevokeForNW;
        }

        public void setNameRevokeForNW(String nameRevokeForNW) {
            this.nameRevokeForNW = nameRevokeForNW;
        }

        public String getRejectPrompt() {
            return rejectPrompt;
        }

        public void setRejectPrompt(String rejectPrompt) {
            this.rejectPrompt = rejectPrompt;
        }

        public String getUserDetailMsg() {
            return userDetailMsg;
        }

        public void setUserDetailMsg(String userDetailMsg) {
            this.userDetailMsg = userDetailMsg;
        }

        public String getGuideForHB() {
            return guideForHB;
        }

        public void setGuideForHB(String guideForHB) {
            this.guideForHB = guideForHB;
        }

        public String getHttpHostFilter() {
            return httpHostFilter;
        }

        public void setHttpHostFilter(String httpHostFilter) {
            this.httpHostFilter = httpHostFilter;
        }

        public String getWebAccessAddr() {
            return webAccessAddr;
        }

        public void setWebAccessAddr(String webAccessAddr) {
            this.webAccessAddr = webAccessAddr;
        }

        public String getOppenoffice_home() {
            return oppenoffice_home;
        }

        public void setOppenoffice_home(String oppenoffice_home) {
            this.oppenoffice_home = oppenoffice_home;
        }

        public String getHiddenBusinessPeriod() {
            return hiddenBusinessPeriod;
        }

        public void setHiddenBusinessPeriod(String hiddenBusinessPeriod) {
            this.hiddenBusinessPeriod = hiddenBusinessPeriod;
        }


        public String getGroupInvestMoney() {
            // The field name starts with a capital letter to match its JSON key. The getter name
            // does not take part in binding.
            return GroupInvestMoney;
        }

        public void setGroupInvestMoney(String GroupInvestMoney) {
            this.GroupInvestMoney = GroupInvestMoney;
        }

        public String getIsRegister() {
            return isRegister;
        }

        public void setIsRegister(String isRegister) {
            this.isRegister = isRegister;
        }

        public String getBusinessLicenceServices() {
            return businessLicenceServices;
        }

        public void setBusinessLicenceServices(String businessLicenceServices) {
            this.businessLicenceServices = businessLicenceServices;
        }

        public String getXwURL() {
            return xwURL;
        }

        public void setXwURL(String xwURL) {
            this.xwURL = xwURL;
        }

        public String getOnlyZZHM() {
            return onlyZZHM;
        }

        public void setOnlyZZHM(String onlyZZHM) {
            this.onlyZZHM = onlyZZHM;
        }

        public String getNameBusiAreaStandSign() {
            return nameBusiAreaStandSign;
        }

        public void setNameBusiAreaStandSign(String nameBusiAreaStandSign) {
            this.nameBusiAreaStandSign = nameBusiAreaStandSign;
        }

        public String getProjectType() {
            return projectType;
        }

        public void setProjectType(String projectType) {
            this.projectType = projectType;
        }

        public String getIsShowInvFrom() {
            return isShowInvFrom;
        }

        public void setIsShowInvFrom(String isShowInvFrom) {
            this.isShowInvFrom = isShowInvFrom;
        }


        public String getAltOpDateSign() {
            // The capitalised field name is what Gson matches against the JSON key, so it must not
            // be changed to camel case.
            return AltOpDateSign;
        }

        public void setAltOpDateSign(String AltOpDateSign) {
            this.AltOpDateSign = AltOpDateSign;
        }

        public String getBase7300NoMust() {
            return base7300NoMust;
        }

        public void setBase7300NoMust(String base7300NoMust) {
            this.base7300NoMust = base7300NoMust;
        }

        public String getShowLiaisonsTel() {
            return showLiaisonsTel;
        }

        public void setShowLiaisonsTel(String showLiaisonsTel) {
            this.showLiaisonsTel = showLiaisonsTel;
        }

        public String getInvEditSign() {
            return invEditSign;
        }

        public void setInvEditSign(String invEditSign) {
            this.invEditSign = invEditSign;
        }

        public String getSmsConfig() {
            return smsConfig;
        }

        public void setSmsConfig(String smsConfig) {
            this.smsConfig = smsConfig;
        }

        public String getShowPdfStyle() {
            return showPdfStyle;
        }

        public void setShowPdfStyle(String showPdfStyle) {
            this.showPdfStyle = showPdfStyle;
        }

        public String getKfzmqReCap() {
            return kfzmqReCap;
        }

        public void setKfzmqReCap(String kfzmqReCap) {
            this.kfzmqReCap = kfzmqReCap;
        }

        private String kfzmqReCap;

        public String getShowTipsIndex() {
            return showTipsIndex;
        }

        public void setShowTipsIndex(String showTipsIndex) {
            this.showTipsIndex = showTipsIndex;
        }

        private String showTipsIndex;


        public String getSimpleFlow() {
            return simpleFlow;
        }

        public void setSimpleFlow(String simpleFlow) {
            this.simpleFlow = simpleFlow;
        }

        public String getUseCFCA() {
            return useCFCA;
        }

        public void setUseCFCA(String useCFCA) {
            this.useCFCA = useCFCA;
        }

        public String getEntTypeToNameList() {
            return entTypeToNameList;
        }

        public void setEntTypeToNameList(String entTypeToNameList) {
            this.entTypeToNameList = entTypeToNameList;
        }

        private String simpleFlow;

        public String getIsDisciplinaryCheck() {
            return isDisciplinaryCheck;
        }

        public void setIsDisciplinaryCheck(String isDisciplinaryCheck) {
            this.isDisciplinaryCheck = isDisciplinaryCheck;
        }

        public String getHasReductinNotice() {
            return hasReductinNotice;
        }

        public void setHasReductinNotice(String hasReductinNotice) {
            this.hasReductinNotice = hasReductinNotice;
        }


        public String getShareSendWXandQQ() {
            return shareSendWXandQQ;
        }

        public void setShareSendWXandQQ(String shareSendWXandQQ) {
            this.shareSendWXandQQ = shareSendWXandQQ;
        }

        public String getPromptRegMoney() {
            return promptRegMoney;
        }

        public void setPromptRegMoney(String promptRegMoney) {
            this.promptRegMoney = promptRegMoney;
        }

        public String getIsCheckPhone() {
            return isCheckPhone;
        }

        public void setIsCheckPhone(String isCheckPhone) {
            this.isCheckPhone = isCheckPhone;
        }

        /**
         * Even a value that looks like money or a threshold is held as text, so numeric
         * comparisons need an explicit parse that copes with null.
         */
        public String getCheckCapitalValue() {
            return checkCapitalValue;
        }

        public void setCheckCapitalValue(String checkCapitalValue) {
            this.checkCapitalValue = checkCapitalValue;
        }

        public String getFORParentRegisterCapital() {
            return FORParentRegisterCapital;
        }

        public void setFORParentRegisterCapital(String FORParentRegisterCapital) {
            this.FORParentRegisterCapital = FORParentRegisterCapital;
        }


        public String getPdfTimeStyle() {
            return pdfTimeStyle;
        }

        public void setPdfTimeStyle(String pdfTimeStyle) {
            this.pdfTimeStyle = pdfTimeStyle;
        }

        public String getNameMarkSameForNameCheck() {
            return nameMarkSameForNameCheck;
        }

        public void setNameMarkSameForNameCheck(String nameMarkSameForNameCheck) {
            this.nameMarkSameForNameCheck = nameMarkSameForNameCheck;
        }

        public String getIsCheckTranPer() {
            return isCheckTranPer;
        }

        public void setIsCheckTranPer(String isCheckTranPer) {
            this.isCheckTranPer = isCheckTranPer;
        }

        public String getIsMustCNS() {
            return isMustCNS;
        }

        public void setIsMustCNS(String isMustCNS) {
            this.isMustCNS = isMustCNS;
        }

        public String getPersonSync_yc() {
            return personSync_yc;
        }

        public void setPersonSync_yc(String personSync_yc) {
            this.personSync_yc = personSync_yc;
        }

        public String getOrgNameHidden() {
            return orgNameHidden;
        }

        public void setOrgNameHidden(String orgNameHidden) {
            this.orgNameHidden = orgNameHidden;
        }

        public String getTimeUseForName() {
            return timeUseForName;
        }

        public void setTimeUseForName(String timeUseForName) {
            this.timeUseForName = timeUseForName;
        }

        /**
         * The field itself begins with "get", which is why the accessor reads getGetZzwk_URL.
         * Renaming the field would also change the JSON key it binds to.
         */
        public String getGetZzwk_URL() {
            return getZzwk_URL;
        }

        public void setGetZzwk_URL(String getZzwk_URL) {
            this.getZzwk_URL = getZzwk_URL;
        }
    }
}
