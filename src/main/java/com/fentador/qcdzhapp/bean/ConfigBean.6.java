package com.fentador.qcdzhapp.bean;

public class ConfigBean {

    /**
     * Every value in this holder is kept as a String. Nothing here validates, trims or parses it,
     * so flags, counts, sizes, ports and URLs all reach callers as raw text. Any field that was
     * never set reads back as null, except validiteTime.
     */
    public static class SysConstantsBean {
        /**
         * The fields are plain mutable state with no synchronization. If one instance is shared
         * across threads after it is populated, changes made later through the setters have no
         * visibility guarantee.
         */
        private String xinAnCa;
        private String flow_uploadMaterial_uriRegisterGZD;
        private String uploadDialog;
        private String isForwardUserCenterForHuBei;
        private String appSignatureInterfaceUrl;
        private String isShowCaWord;
        private String pdfNoSign;
        private String sendInterFace;
        private String selfApplyEntNumber;
        private String isInvPageShowCNS;
        private String isOnlyLerRepBind;
        private String newNameCheckAreaCode;
        private String isNameSelfDelayAudit;
        private String serviceIp;
        private String param_url;
        private String isDeleteGTMoney;
        private String iFrameId;
        private String dayPerCountForIp;
        private String whereUseYCYQ;
        private String smrz_policWay;
        private String issync;
        private String loginWay;
        private String nginxUrl_AnXin;
        private String hatProCityName;
        private String isMoveTransactor;
        private String hideLegalPosition_yc;
        private String chineseStandard;
        private String xz_senderId;
        private String PrivewFlag;
        private String centralNameState;
        private String uploadPDFSize;
        private String nameMarkForTrademarkAccreditForZZHM;
        private String useHandWriteSigntrue;
        private String multifunctionInstrument;
        private String dateEdit;
        private String getzfbUserInfo;
        private String uploadFileShowRuleRec;
        private String zzhmNoticeSign;
        private String isUploadButton;
        private String GroupCaptialFlag;
        private String zzhmSubTip;
        private String aio_message_organ;
        private String nameLockFlag;
        private String mailcontent;
        private String appDownloadUrl;
        private String registerMode;
        private String extendInfo;
        private String cutRatio;
        private String sendMsg_URL;
        private String ruleNum;
        private String realNameSMRZ;
        private String codeLeaf;
        private String detailInfoPassKey;
        private String isCNSShowPDF;
        private String zzhmCanDelay;
        private String isShowHztzsPdf;
        private String allSign;
        private String register_email;
        private String isMailLicense;
        private String regCapCheckIndust;
        private String nameDisplayHouseSign;
        private String icisUri;
        private String isShowDetAddress;
        private String swba_code;
        private String validiteTime;
        private String onePersonStandardSign;
        private String checkNameEnable;
        private String source_icfes;
        private String signatureWay;
        private String ParentRegisterCapital;
        private String isChiefUpload;
        private String appId;
        private String whereUseCFCA;
        private String delUnderLine;
        private String forceVerifySign;
        private String isHaveInvNumCheck;
        private String isAccountTypeMust;
        private String idCardSign;
        private String easyCancelRegion;
        private String changeReasonShow;
        private String smsPassWord;
        private String commitMent;
        private String selfhelp_bank_order_switch;
        private String whLoginURL;
        private String isGetTransactor;
        private String licensesUploadMaterial;
        private String mailserverport;
        private String isUseNewInterfaceStyle;
        private String checkMoneyForName;
        private String zzhmSpellKeepOne;
        private String pdfShowInvSign;
        private String isChangeDatumOfKettle;
        private String hubeiSendBusBJAcceptUrl;
        private String isIdCardForFlow;
        private String uploadMode;
        private String busiAreaLimit;
        private String EleGoveOffiIntfac;
        private String hubeiSendBusBJBusinessUrl;
        private String isAllowInputZW;
        private String EstateSign;

        public void setXinAnCa(String xinAnCa) {
            this.xinAnCa = xinAnCa;
        }

        public String getFlow_uploadMaterial_uriRegisterGZD() {
            return flow_uploadMaterial_uriRegisterGZD;
        }

        public void setFlow_uploadMaterial_uriRegisterGZD(String flow_uploadMaterial_uriRegisterGZD) {
            this.flow_uploadMaterial_uriRegisterGZD = flow_uploadMaterial_uriRegisterGZD;
        }

        public String getUploadDialog() {
            return uploadDialog;
        }

        public void setUploadDialog(String uploadDialog) {
            this.uploadDialog = uploadDialog;
        }

        public String getIsForwardUserCenterForHuBei() {
            return isForwardUserCenterForHuBei;
        }

        public void setIsForwardUserCenterForHuBei(String isForwardUserCenterForHuBei) {
            this.isForwardUserCenterForHuBei = isForwardUserCenterForHuBei;
        }

        public String getAppSignatureInterfaceUrl() {
            return appSignatureInterfaceUrl;
        }

        public void setAppSignatureInterfaceUrl(String appSignatureInterfaceUrl) {
            this.appSignatureInterfaceUrl = appSignatureInterfaceUrl;
        }

        public String getIsShowCaWord() {
            return isShowCaWord;
        }

        public void setIsShowCaWord(String isShowCaWord) {
            this.isShowCaWord = isShowCaWord;
        }

        public String getPdfNoSign() {
            return pdfNoSign;
        }

        public void setPdfNoSign(String pdfNoSign) {
            this.pdfNoSign = pdfNoSign;
        }

        public String getSendInterFace() {
            return sendInterFace;
        }

        public void setSendInterFace(String sendInterFace) {
            this.sendInterFace = sendInterFace;
        }

        public String getSelfApplyEntNumber() {
            return selfApplyEntNumber;
        }

        public void setSelfApplyEntNumber(String selfApplyEntNumber) {
            this.selfApplyEntNumber = selfApplyEntNumber;
        }

        public String getIsInvPageShowCNS() {
            return isInvPageShowCNS;
        }

        public void setIsInvPageShowCNS(String isInvPageShowCNS) {
            this.isInvPageShowCNS = isInvPageShowCNS;
        }

        public String getIsOnlyLerRepBind() {
            return isOnlyLerRepBind;
        }

        public void setIsOnlyLerRepBind(String isOnlyLerRepBind) {
            this.isOnlyLerRepBind = isOnlyLerRepBind;
        }

        public String getNewNameCheckAreaCode() {
            return newNameCheckAreaCode;
        }

        public void setNewNameCheckAreaCode(String newNameCheckAreaCode) {
            this.newNameCheckAreaCode = newNameCheckAreaCode;
        }

        public String getIsNameSelfDelayAudit() {
            return isNameSelfDelayAudit;
        }

        public void setIsNameSelfDelayAudit(String isNameSelfDelayAudit) {
            this.isNameSelfDelayAudit = isNameSelfDelayAudit;
        }

        public String getServiceIp() {
            return serviceIp;
        }

        public void setServiceIp(String serviceIp) {
            this.serviceIp = serviceIp;
        }

        public String getParam_url() {
            return param_url;
        }

        public void setParam_url(String param_url) {
            this.param_url = param_url;
        }

        public String getIsDeleteGTMoney() {
            return isDeleteGTMoney;
        }

        public void setIsDeleteGTMoney(String isDeleteGTMoney) {
            this.isDeleteGTMoney = isDeleteGTMoney;
        }

        public String getIFrameId() {
            return iFrameId;
        }

        public void setIFrameId(String iFrameId) {
            this.iFrameId = iFrameId;
        }

        /**
         * This count is held as text. Callers must parse it themselves and handle null or
         * non-numeric input; nothing here defaults or checks it.
         */
        public String getDayPerCountForIp() {
            return dayPerCountForIp;
        }

        public void setDayPerCountForIp(String dayPerCountForIp) {
            this.dayPerCountForIp = dayPerCountForIp;
        }

        public String getWhereUseYCYQ() {
            return whereUseYCYQ;
        }

        public void setWhereUseYCYQ(String whereUseYCYQ) {
            this.whereUseYCYQ = whereUseYCYQ;
        }

        public String getSmrz_policWay() {
            return smrz_policWay;
        }

        public void setSmrz_policWay(String smrz_policWay) {
            this.smrz_policWay = smrz_policWay;
        }

        public String getIssync() {
            return issync;
        }

        public void setIssync(String issync) {
            this.issync = issync;
        }

        public String getLoginWay() {
            return loginWay;
        }

        public void setLoginWay(String loginWay) {
            this.loginWay = loginWay;
        }

        public String getNginxUrl_AnXin() {
            return nginxUrl_AnXin;
        }

        public void setNginxUrl_AnXin(String nginxUrl_AnXin) {
            this.nginxUrl_AnXin = nginxUrl_AnXin;
        }

        public String getHatProCityName() {
            return hatProCityName;
        }

        public void setHatProCityName(String hatProCityName) {
            this.hatProCityName = hatProCityName;
        }

        public String getIsMoveTransactor() {
            return isMoveTransactor;
        }

        public void setIsMoveTransactor(String isMoveTransactor) {
            this.isMoveTransactor = isMoveTransactor;
        }

        public String getHideLegalPosition_yc() {
            return hideLegalPosition_yc;
        }

        public void setHideLegalPosition_yc(String hideLegalPosition_yc) {
            this.hideLegalPosition_yc = hideLegalPosition_yc;
        }

        public String getChineseStandard() {
            return chineseStandard;
        }

        public void setChineseStandard(String chineseStandard) {
            this.chineseStandard = chineseStandard;
        }

        public String getXz_senderId() {
            return xz_senderId;
        }

        public void setXz_senderId(String xz_senderId) {
            this.xz_senderId = xz_senderId;
        }

        public String getPrivewFlag() {
            return PrivewFlag;
        }

        /**
         * The field name starts with an upper-case letter, so the lower-case parameter does not
         * shadow it and the bare assignment reaches the field. If the parameter is renamed to
         * match the field exactly, this assignment needs "this." or it will write only to the
         * parameter.
         */
        public void setPrivewFlag(String privewFlag) {
            PrivewFlag = privewFlag;
        }

        public String getCentralNameState() {
            return centralNameState;
        }

        public void setCentralNameState(String centralNameState) {
            this.centralNameState = centralNameState;
        }

        /**
         * The size is stored as a String with no unit or range check. Any numeric comparison
         * depends entirely on the caller's conversion.
         */
        public String getUploadPDFSize() {
            return uploadPDFSize;
        }

        public void setUploadPDFSize(String uploadPDFSize) {
            this.uploadPDFSize = uploadPDFSize;
        }

        public String getNameMarkForTrademarkAccreditForZZHM() {
            return nameMarkForTrademarkAccreditForZZHM;
        }

        public void setNameMarkForTrademarkAccreditForZZHM(String nameMarkForTrademarkAccreditForZZHM) {
            this.nameMarkForTrademarkAccreditForZZHM = nameMarkForTrademarkAccreditForZZHM;
        }

        public String getUseHandWriteSigntrue() {
            return useHandWriteSigntrue;
        }

        public void setUseHandWriteSigntrue(String useHandWriteSigntrue) {
            this.useHandWriteSigntrue = useHandWriteSigntrue;
        }

        public String getMultifunctionInstrument() {
            return multifunctionInstrument;
        }

        public void setMultifunctionInstrument(String multifunctionInstrument) {
            this.multifunctionInstrument = multifunctionInstrument;
        }

        public String getDateEdit() {
            return dateEdit;
        }

        public void setDateEdit(String dateEdit) {
            this.dateEdit = dateEdit;
        }

        public String getGetzfbUserInfo() {
            return getzfbUserInfo;
        }

        public void setGetzfbUserInfo(String getzfbUserInfo) {
            this.getzfbUserInfo = getzfbUserInfo;
        }

        public String getUploadFileShowRuleRec() {
            return uploadFileShowRuleRec;
        }

        public void setUploadFileShowRuleRec(String uploadFileShowRuleRec) {
            this.uploadFileShowRuleRec = uploadFileShowRuleRec;
        }

        public String getZzhmNoticeSign() {
            return zzhmNoticeSign;
        }

        public void setZzhmNoticeSign(String zzhmNoticeSign) {
            this.zzhmNoticeSign = zzhmNoticeSign;
        }

        public String getIsUploadButton() {
            return isUploadButton;
        }

        public void setIsUploadButton(String isUploadButton) {
            this.isUploadButton = isUploadButton;
        }

        public String getGroupCaptialFlag() {
            return GroupCaptialFlag;
        }

        /**
         * The same rule applies here. The bare assignment works only because the parameter's case
         * differs from the field name GroupCaptialFlag.
         */
        public void setGroupCaptialFlag(String groupCaptialFlag) {
            GroupCaptialFlag = groupCaptialFlag;
        }

        public String getZzhmSubTip() {
            return zzhmSubTip;
        }

        public void setZzhmSubTip(String zzhmSubTip) {
            this.zzhmSubTip = zzhmSubTip;
        }

        public String getAio_message_organ() {
            return aio_message_organ;
        }

        public void setAio_message_organ(String aio_message_organ) {
            this.aio_message_organ = aio_message_organ;
        }

        public String getNameLockFlag() {
            return nameLockFlag;
        }

        public void setNameLockFlag(String nameLockFlag) {
            this.nameLockFlag = nameLockFlag;
        }

        public String getMailcontent() {
            return mailcontent;
        }

        public void setMailcontent(String mailcontent) {
            this.mailcontent = mailcontent;
        }

        public String getAppDownloadUrl() {
            return appDownloadUrl;
        }

        public void setAppDownloadUrl(String appDownloadUrl) {
            this.appDownloadUrl = appDownloadUrl;
        }

        public String getRegisterMode() {
            return registerMode;
        }

        public void setRegisterMode(String registerMode) {
            this.registerMode = registerMode;
        }

        public String getExtendInfo() {
            return extendInfo;
        }

        public void setExtendInfo(String extendInfo) {
            this.extendInfo = extendInfo;
        }

        public String getCutRatio() {
            return cutRatio;
        }

        public void setCutRatio(String cutRatio) {
            this.cutRatio = cutRatio;
        }

        public String getSendMsg_URL() {
            return sendMsg_URL;
        }

        public void setSendMsg_URL(String sendMsg_URL) {
            this.sendMsg_URL = sendMsg_URL;
        }

        public String getRuleNum() {
            return ruleNum;
        }

        public void setRuleNum(String ruleNum) {
            this.ruleNum = ruleNum;
        }

        public String getRealNameSMRZ() {
            return realNameSMRZ;
        }

        public void setRealNameSMRZ(String realNameSMRZ) {
            this.realNameSMRZ = realNameSMRZ;
        }

        public String getCodeLeaf() {
            return codeLeaf;
        }

        public void setCodeLeaf(String codeLeaf) {
            this.codeLeaf = codeLeaf;
        }

        public String getDetailInfoPassKey() {
            return detailInfoPassKey;
        }

        public void setDetailInfoPassKey(String detailInfoPassKey) {
            this.detailInfoPassKey = detailInfoPassKey;
        }

        public String getIsCNSShowPDF() {
            return isCNSShowPDF;
        }

        public void setIsCNSShowPDF(String isCNSShowPDF) {
            this.isCNSShowPDF = isCNSShowPDF;
        }

        public String getZzhmCanDelay() {
            return zzhmCanDelay;
        }

        public void setZzhmCanDelay(String zzhmCanDelay) {
            this.zzhmCanDelay = zzhmCanDelay;
        }

        public String getIsShowHztzsPdf() {
            return isShowHztzsPdf;
        }

        public void setIsShowHztzsPdf(String isShowHztzsPdf) {
            this.isShowHztzsPdf = isShowHztzsPdf;
        }

        public String getAllSign() {
            return allSign;
        }

        public void setAllSign(String allSign) {
            this.allSign = allSign;
        }

        public String getRegister_email() {
            return register_email;
        }

        public void setRegister_email(String register_email) {
            this.register_email = register_email;
        }

        public String getIsMailLicense() {
            return isMailLicense;
        }

        public void setIsMailLicense(String isMailLicense) {
            this.isMailLicense = isMailLicense;
        }

        public String getRegCapCheckIndust() {
            return regCapCheckIndust;
        }

        public void setRegCapCheckIndust(String regCapCheckIndust) {
            this.regCapCheckIndust = regCapCheckIndust;
        }

        public String getNameDisplayHouseSign() {
            return nameDisplayHouseSign;
        }

        public void setNameDisplayHouseSign(String nameDisplayHouseSign) {
            this.nameDisplayHouseSign = nameDisplayHouseSign;
        }

        public String getIcisUri() {
            return icisUri;
        }

        public void setIcisUri(String icisUri) {
            this.icisUri = icisUri;
        }

        public String getIsShowDetAddress() {
            return isShowDetAddress;
        }

        public void setIsShowDetAddress(String isShowDetAddress) {
            this.isShowDetAddress = isShowDetAddress;
        }

        public String getSwba_code() {
            return swba_code;
        }

        public void setSwba_code(String swba_code) {
            this.swba_code = swba_code;
        }

        /**
         * A null stored value is reported as "0", so callers that parse this result never receive
         * null. An empty string or any other non-null text is returned unchanged. The raw field
         * can therefore differ from what the getter reports: after setValiditeTime(null), the
         * field is null but this method returns "0".
         */
        public String getValiditeTime() {
            return validiteTime == null ? "0" : validiteTime;
        }

        /**
         * The value is stored exactly as given, including null. Substituting "0" happens only on
         * read, in the getter above.
         */
        public void setValiditeTime(String validiteTime) {
            this.validiteTime = validiteTime;
        }

        public String getOnePersonStandardSign() {
            return onePersonStandardSign;
        }

        public void setOnePersonStandardSign(String onePersonStandardSign) {
            this.onePersonStandardSign = onePersonStandardSign;
        }

        public String getCheckNameEnable() {
            return checkNameEnable;
        }

        public void setCheckNameEnable(String checkNameEnable) {
            this.checkNameEnable = checkNameEnable;
        }

        public String getSource_icfes() {
            return source_icfes;
        }

        public void setSource_icfes(String source_icfes) {
            this.source_icfes = source_icfes;
        }

        public String getSignatureWay() {
            return signatureWay;
        }

        public void setSignatureWay(String signatureWay) {
            this.signatureWay = signatureWay;
        }

        public String getParentRegisterCapital() {
            return ParentRegisterCapital;
        }

        /**
         * The parameter's case differs from the field ParentRegisterCapital, and that is why the
         * bare assignment targets the field. Renaming the parameter to match the field would turn
         * this line into a self-assignment.
         */
        public void setParentRegisterCapital(String parentRegisterCapital) {
            ParentRegisterCapital = parentRegisterCapital;
        }

        public String getIsChiefUpload() {
            return isChiefUpload;
        }

        public void setIsChiefUpload(String isChiefUpload) {
            this.isChiefUpload = isChiefUpload;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getWhereUseCFCA() {
            return whereUseCFCA;
        }

        public void setWhereUseCFCA(String whereUseCFCA) {
            this.whereUseCFCA = whereUseCFCA;
        }

        public String getDelUnderLine() {
            return delUnderLine;
        }

        public void setDelUnderLine(String delUnderLine) {
            this.delUnderLine = delUnderLine;
        }

        public String getForceVerifySign() {
            return forceVerifySign;
        }

        public void setForceVerifySign(String forceVerifySign) {
            this.forceVerifySign = forceVerifySign;
        }

        public String getIsHaveInvNumCheck() {
            return isHaveInvNumCheck;
        }

        public void setIsHaveInvNumCheck(String isHaveInvNumCheck) {
            this.isHaveInvNumCheck = isHaveInvNumCheck;
        }

        public String getIsAccountTypeMust() {
            return isAccountTypeMust;
        }

        public void setIsAccountTypeMust(String isAccountTypeMust) {
            this.isAccountTypeMust = isAccountTypeMust;
        }

        public String getIdCardSign() {
            return idCardSign;
        }

        public void setIdCardSign(String idCardSign) {
            this.idCardSign = idCardSign;
        }

        public String getEasyCancelRegion() {
            return easyCancelRegion;
        }

        public void setEasyCancelRegion(String easyCancelRegion) {
            this.easyCancelRegion = easyCancelRegion;
        }

        public String getChangeReasonShow() {
            return changeReasonShow;
        }

        public void setChangeReasonShow(String changeReasonShow) {
            this.changeReasonShow = changeReasonShow;
        }

        public String getSmsPassWord() {
            return smsPassWord;
        }

        public void setSmsPassWord(String smsPassWord) {
            this.smsPassWord = smsPassWord;
        }

        public String getCommitMent() {
            return commitMent;
        }

        public void setCommitMent(String commitMent) {
            this.commitMent = commitMent;
        }

        public String getSelfhelp_bank_order_switch() {
            return selfhelp_bank_order_switch;
        }

        public void setSelfhelp_bank_order_switch(String selfhelp_bank_order_switch) {
            this.selfhelp_bank_order_switch = selfhelp_bank_order_switch;
        }

        public String getWhLoginURL() {
            return whLoginURL;
        }

        public void setWhLoginURL(String whLoginURL) {
            this.whLoginURL = whLoginURL;
        }

        public String getIsGetTransactor() {
            return isGetTransactor;
        }

        public void setIsGetTransactor(String isGetTransactor) {
            this.isGetTransactor = isGetTransactor;
        }

        public String getLicensesUploadMaterial() {
            return licensesUploadMaterial;
        }

        public void setLicensesUploadMaterial(String licensesUploadMaterial) {
            this.licensesUploadMaterial = licensesUploadMaterial;
        }

        public String getMailserverport() {
            return mailserverport;
        }

        public void setMailserverport(String mailserverport) {
            this.mailserverport = mailserverport;
        }

        public String getIsUseNewInterfaceStyle() {
            return isUseNewInterfaceStyle;
        }

        public void setIsUseNewInterfaceStyle(String isUseNewInterfaceStyle) {
            this.isUseNewInterfaceStyle = isUseNewInterfaceStyle;
        }

        public String getCheckMoneyForName() {
            return checkMoneyForName;
        }

        public void setCheckMoneyForName(String checkMoneyForName) {
            this.checkMoneyForName = checkMoneyForName;
        }

        public String getZzhmSpellKeepOne() {
            return zzhmSpellKeepOne;
        }

        public void setZzhmSpellKeepOne(String zzhmSpellKeepOne) {
            this.zzhmSpellKeepOne = zzhmSpellKeepOne;
        }

        public String getPdfShowInvSign() {
            return pdfShowInvSign;
        }

        public void setPdfShowInvSign(String pdfShowInvSign) {
            this.pdfShowInvSign = pdfShowInvSign;
        }

        public String getIsChangeDatumOfKettle() {
            return isChangeDatumOfKettle;
        }

        public void setIsChangeDatumOfKettle(String isChangeDatumOfKettle) {
            this.isChangeDatumOfKettle = isChangeDatumOfKettle;
        }

        public String getHubeiSendBusBJAcceptUrl() {
            return hubeiSendBusBJAcceptUrl;
        }

        public void setHubeiSendBusBJAcceptUrl(String hubeiSendBusBJAcceptUrl) {
            this.hubeiSendBusBJAcceptUrl = hubeiSendBusBJAcceptUrl;
        }

        public String getIsIdCardForFlow() {
            return isIdCardForFlow;
        }

        public void setIsIdCardForFlow(String isIdCardForFlow) {
            this.isIdCardForFlow = isIdCardForFlow;
        }

        public String getUploadMode() {
            return uploadMode;
        }

        public void setUploadMode(String uploadMode) {
            this.uploadMode = uploadMode;
        }

        public String getBusiAreaLimit() {
            return busiAreaLimit;
        }

        public void setBusiAreaLimit(String busiAreaLimit) {
            this.busiAreaLimit = busiAreaLimit;
        }

        public String getEleGoveOffiIntfac() {
            return EleGoveOffiIntfac;
        }

        /**
         * This assignment relies on the case difference between eleGoveOffiIntfac and the field
         * EleGoveOffiIntfac. Keep the names distinct, or qualify the field with "this.".
         */
        public void setEleGoveOffiIntfac(String eleGoveOffiIntfac) {
            EleGoveOffiIntfac = eleGoveOffiIntfac;
        }

        public String getHubeiSendBusBJBusinessUrl() {
            return hubeiSendBusBJBusinessUrl;
        }

        public void setHubeiSendBusBJBusinessUrl(String hubeiSendBusBJBusinessUrl) {
            this.hubeiSendBusBJBusinessUrl = hubeiSendBusBJBusinessUrl;
        }

        public String getIsAllowInputZW() {
            return isAllowInputZW;
        }

        public void setIsAllowInputZW(String isAllowInputZW) {
            this.isAllowInputZW = isAllowInputZW;
        }

        public String getEstateSign() {
            return EstateSign;
        }

        /**
         * The field EstateSign is written without "this." because the lower-case parameter name
         * cannot shadow it. Matching the names would silently leave the field unset.
         */
        public void setEstateSign(String estateSign) {
            EstateSign = estateSign;
        }
    }

}
