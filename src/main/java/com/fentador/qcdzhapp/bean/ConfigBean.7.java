package com.fentador.qcdzhapp.bean;

/**
 * Outer holder with no state of its own. It only groups the configuration bean types, so
 * SysConstantsBean is used as ConfigBean.SysConstantsBean.
 */
public class ConfigBean {

    /**
     * 系统常量
     */
    public static class SysConstantsBean {
        /**
         * The field name starts with a capital letter, but the bean property is "authSyscode",
         * because the accessor names decide it.
         */
        private String AuthSyscode;
        private String CountryNameKey; // 区域标识
        private String DownloadFileFlag;
        private String IFlyUserServiceIp;
        private String InComInvSign;
        private String MessageSendTimeRuleGX;
        private String NegetiveControlWay;
        /**
         * Held as text, not as a number. A port such as "8100" must be parsed by the caller, which
         * must also handle null or non-numeric text.
         */
        private String OpenOfficePort;
        private String RegEstateShow;
        private String RegPreAddConstitution;//预申请是否需要添加章程
        private String ServerPlatformEnter;
        private String ShareholderMoreApprovalTime;
        private String addressSign;
        private String appSmrzfs;
        private String app_id;
        private String bankOfPass;
        private String bankUrl_gongShang;
        private String bank_app_id; // 银行应用code
        private String bgLastAddInfo;
        private String bringEntAddress; // 带入企业的地址
        private String checkInvestMoney;
        private String checkLimitBusiSign;
        private String checkNameByIndustry;
        private String checkUnderEighteen;  //是否能验证未成年人开办
        private String clientHome;
        /**
         * Count of days kept as raw text. For "7", a caller gets the string "7" and must turn it
         * into an int before doing any date arithmetic.
         */
        private String count_print_day;//打印统计周期：天
        private String createEnterpriseUserFirstTime;
        private String cssChoicesFlag;
        private String datumMark;
        private String datumModel;
        private String emailIsCheckTelCode;
        private String entrustAgentTimerRule;
        private String flowNum;
        private String guangXiCA;         // 广西用到的ca
        private String guiHuaUseHiddenHB;
        private String headerTipsForName;
        private String headerTipsForNameSelf;
        private String idcardMust;
        private String inteAccmanAccteamGroup;
        private String isAddJYCSCNSPDF;
        private String isAuthBank;
        private String isCheckEntAddr;
        private String isFormatDoc;
        private String isInvNum;
        private String isLegalPerson;
        private String isMoneyRatio; // 是否显示投资比例
        private String isReadPledge;
        private String isShowLiaisonsTip;
        private String isShowRecInv;
        private String isShowTipsForIE;
        private String isUseEntRepSignature;
        private String isUseNewFobidWord;
        /**
         * The three fields jianHang_appId, jianHang_appKey and jianHang_tokenUrl are set and read
         * independently. Nothing here checks that they are all present together.
         */
        private String jianHang_appId;
        /**
         * Returned as is by its getter. Any masking before it is logged or displayed must happen
         * in the caller.
         */
        private String jianHang_appKey;
        private String jianHang_tokenUrl;
        private String keepEndDate; // 保留期限截止日期
        private String lctway;
        private String licSeq;
        private String licenseNum;
        private String mailConfig; // 发送邮件信息
        private String mailEnt;
        private String mailsubject;//邮件主题
        /**
         * Stored and returned as plain text, with no transformation in this class.
         */
        private String miyaoOfProvince;//省级密钥
        private String nameAccreditForBranchHasParentForZZHM;
        private String nameCheckRegionForAnHui;
        private String nameReaptErrorDebug;
        /**
         * A limit kept as text, for example "3". Parsing and the behaviour for null or zero belong
         * to the caller.
         */
        private String nameRepeatLimitNum;
        private String nameSelfSimTipCon;
        private String nameSelfSimTipSign;
        private String namehasBeenExamination;
        /**
         * A length kept as text. Compare it only after converting it to a number, because string
         * comparison ranks "10" below "9".
         */
        private String namekeyLength;
        private String newNameCheckDistCode;
        private String newNameCheckIsIndex;
        private String onlyEmailCheck;
        private String pcSysCountdown;
        private String pdfNew;
        private String pdfOrImage;
        private String pdfViewPath;
        private String recordAccountFormModel;
        private String registerToXZGAJY;
        private String selfHelpUseNewStyle;
        private String selfhelp_bank_order_msgmodel;
        private String serverIP;
        private String showConGroUSD;
        private String showGrantorName;
        private String showIndustry;
        private String showInvestorRealWay;
        private String showInvestorWay;
        private String showNeedLicense;
        private String showShop_name;
        private String showThreeTel;
        private String signOrder;
        private String sign_CapitalMoney;
        private String topIcisUrl;  //top平台url
        private String useOperationLog;
        private String userAnHuiCA;
        private String zhengWuMCSQTip;
        private String zmrz_return_url; // 芝麻认证返回地址
        private String zzhmGzsZwm;
        private String zzhmRegCapCheck;


        /**
         * The accessor pairs below follow the JavaBeans naming scheme. Renaming a getter or setter
         * changes the property name that introspection-based binding sees, even when the field
         * name stays the same.
         */
        public String getClientHome() {
            return clientHome;
        }

        public void setClientHome(String clientHome) {
            this.clientHome = clientHome;
        }

        public String getPdfNew() {
            return pdfNew;
        }

        public void setPdfNew(String pdfNew) {
            this.pdfNew = pdfNew;
        }

        public String getIsAuthBank() {
            return isAuthBank;
        }

        public void setIsAuthBank(String isAuthBank) {
            this.isAuthBank = isAuthBank;
        }

        public String getNameAccreditForBranchHasParentForZZHM() {
            return nameAccreditForBranchHasParentForZZHM;
        }

        public void setNameAccreditForBranchHasParentForZZHM(String nameAccreditForBranchHasParentForZZHM) {
            this.nameAccreditForBranchHasParentForZZHM = nameAccreditForBranchHasParentForZZHM;
        }

        public String getNewNameCheckDistCode() {
            return newNameCheckDistCode;
        }

        public void setNewNameCheckDistCode(String newNameCheckDistCode) {
            this.newNameCheckDistCode = newNameCheckDistCode;
        }

        public String getGuiHuaUseHiddenHB() {
            return guiHuaUseHiddenHB;
        }

        public void setGuiHuaUseHiddenHB(String guiHuaUseHiddenHB) {
            this.guiHuaUseHiddenHB = guiHuaUseHiddenHB;
        }

        public String getAuthSyscode() {
            return AuthSyscode;
        }

        /**
         * The parameter differs from the field only in case, so the bare assignment reaches the
         * field. If the parameter were renamed to "AuthSyscode", this line would assign the
         * parameter to itself and the field would stay null.
         */
        public void setAuthSyscode(String authSyscode) {
            AuthSyscode = authSyscode;
        }

        public String getIdcardMust() {
            return idcardMust;
        }

        public void setIdcardMust(String idcardMust) {
            this.idcardMust = idcardMust;
        }

        public String getGuangXiCA() {
            return guangXiCA;
        }

        public void setGuangXiCA(String guangXiCA) {
            this.guangXiCA = guangXiCA;
        }

        /**
         * The underscore is kept in the property name. Introspection reports "bank_app_id", not a
         * camel-case form.
         */
        public String getBank_app_id() {
            return bank_app_id;
        }

        public void setBank_app_id(String bank_app_id) {
            this.bank_app_id = bank_app_id;
        }

        public String getOpenOfficePort() {
            return OpenOfficePort;
        }

        /**
         * The assignment has no "this.", and it depends on the parameter being named
         * openOfficePort in lower camel case so that it does not shadow the field.
         */
        public void setOpenOfficePort(String openOfficePort) {
            OpenOfficePort = openOfficePort;
        }

        public String getIsShowRecInv() {
            return isShowRecInv;
        }

        public void setIsShowRecInv(String isShowRecInv) {
            this.isShowRecInv = isShowRecInv;
        }

        public String getCheckNameByIndustry() {
            return checkNameByIndustry;
        }

        public void setCheckNameByIndustry(String checkNameByIndustry) {
            this.checkNameByIndustry = checkNameByIndustry;
        }

        public String getIsUseEntRepSignature() {
            return isUseEntRepSignature;
        }

        public void setIsUseEntRepSignature(String isUseEntRepSignature) {
            this.isUseEntRepSignature = isUseEntRepSignature;
        }

        public String getZzhmGzsZwm() {
            return zzhmGzsZwm;
        }

        public void setZzhmGzsZwm(String zzhmGzsZwm) {
            this.zzhmGzsZwm = zzhmGzsZwm;
        }

        public String getPcSysCountdown() {
            return pcSysCountdown;
        }

        public void setPcSysCountdown(String pcSysCountdown) {
            this.pcSysCountdown = pcSysCountdown;
        }

        public String getFlowNum() {
            return flowNum;
        }

        public void setFlowNum(String flowNum) {
            this.flowNum = flowNum;
        }

        public String getCssChoicesFlag() {
            return cssChoicesFlag;
        }

        public void setCssChoicesFlag(String cssChoicesFlag) {
            this.cssChoicesFlag = cssChoicesFlag;
        }

        public String getPdfViewPath() {
            return pdfViewPath;
        }

        public void setPdfViewPath(String pdfViewPath) {
            this.pdfViewPath = pdfViewPath;
        }

        public String getCountryNameKey() {
            return CountryNameKey;
        }

        /**
         * The field is capitalised (CountryNameKey), so the assignment needs no "this.". Keep the
         * parameter name different from the field.
         */
        public void setCountryNameKey(String countryNameKey) {
            CountryNameKey = countryNameKey;
        }

        public String getServerPlatformEnter() {
            return ServerPlatformEnter;
        }

        /**
         * The same case-difference rule as the other capitalised fields applies: the parameter
         * serverPlatformEnter must not be renamed to ServerPlatformEnter.
         */
        public void setServerPlatformEnter(String serverPlatformEnter) {
            ServerPlatformEnter = serverPlatformEnter;
        }

        public String getUseOperationLog() {
            return useOperationLog;
        }

        public void setUseOperationLog(String useOperationLog) {
            this.useOperationLog = useOperationLog;
        }

        public String getLicenseNum() {
            return licenseNum;
        }

        public void setLicenseNum(String licenseNum) {
            this.licenseNum = licenseNum;
        }

        public String getZzhmRegCapCheck() {
            return zzhmRegCapCheck;
        }

        public void setZzhmRegCapCheck(String zzhmRegCapCheck) {
            this.zzhmRegCapCheck = zzhmRegCapCheck;
        }

        public String getEmailIsCheckTelCode() {
            return emailIsCheckTelCode;
        }

        public void setEmailIsCheckTelCode(String emailIsCheckTelCode) {
            this.emailIsCheckTelCode = emailIsCheckTelCode;
        }

        public String getMessageSendTimeRuleGX() {
            return MessageSendTimeRuleGX;
        }

        /**
         * The assignment relies on the parameter starting in lower case, as with the other
         * capitalised fields.
         */
        public void setMessageSendTimeRuleGX(String messageSendTimeRuleGX) {
            MessageSendTimeRuleGX = messageSendTimeRuleGX;
        }

        public String getRecordAccountFormModel() {
            return recordAccountFormModel;
        }

        public void setRecordAccountFormModel(String recordAccountFormModel) {
            this.recordAccountFormModel = recordAccountFormModel;
        }

        public String getNewNameCheckIsIndex() {
            return newNameCheckIsIndex;
        }

        public void setNewNameCheckIsIndex(String newNameCheckIsIndex) {
            this.newNameCheckIsIndex = newNameCheckIsIndex;
        }

        public String getNegetiveControlWay() {
            return NegetiveControlWay;
        }

        /**
         * The field is capitalised, so the assignment works only while the parameter name starts
         * with a lower-case letter.
         */
        public void setNegetiveControlWay(String negetiveControlWay) {
            NegetiveControlWay = negetiveControlWay;
        }

        public String getEntrustAgentTimerRule() {
            return entrustAgentTimerRule;
        }

        public void setEntrustAgentTimerRule(String entrustAgentTimerRule) {
            this.entrustAgentTimerRule = entrustAgentTimerRule;
        }

        public String getShowNeedLicense() {
            return showNeedLicense;
        }

        public void setShowNeedLicense(String showNeedLicense) {
            this.showNeedLicense = showNeedLicense;
        }

        public String getInteAccmanAccteamGroup() {
            return inteAccmanAccteamGroup;
        }

        public void setInteAccmanAccteamGroup(String inteAccmanAccteamGroup) {
            this.inteAccmanAccteamGroup = inteAccmanAccteamGroup;
        }

        public String getSignOrder() {
            return signOrder;
        }

        public void setSignOrder(String signOrder) {
            this.signOrder = signOrder;
        }

        public String getMailsubject() {
            return mailsubject;
        }

        public void setMailsubject(String mailsubject) {
            this.mailsubject = mailsubject;
        }

        public String getCreateEnterpriseUserFirstTime() {
            return createEnterpriseUserFirstTime;
        }

        public void setCreateEnterpriseUserFirstTime(String createEnterpriseUserFirstTime) {
            this.createEnterpriseUserFirstTime = createEnterpriseUserFirstTime;
        }

        public String getJianHang_tokenUrl() {
            return jianHang_tokenUrl;
        }

        public void setJianHang_tokenUrl(String jianHang_tokenUrl) {
            this.jianHang_tokenUrl = jianHang_tokenUrl;
        }

        public String getBankUrl_gongShang() {
            return bankUrl_gongShang;
        }

        public void setBankUrl_gongShang(String bankUrl_gongShang) {
            this.bankUrl_gongShang = bankUrl_gongShang;
        }

        public String getOnlyEmailCheck() {
            return onlyEmailCheck;
        }

        public void setOnlyEmailCheck(String onlyEmailCheck) {
            this.onlyEmailCheck = onlyEmailCheck;
        }

        public String getSign_CapitalMoney() {
            return sign_CapitalMoney;
        }

        public void setSign_CapitalMoney(String sign_CapitalMoney) {
            this.sign_CapitalMoney = sign_CapitalMoney;
        }

        public String getIsUseNewFobidWord() {
            return isUseNewFobidWord;
        }

        public void setIsUseNewFobidWord(String isUseNewFobidWord) {
            this.isUseNewFobidWord = isUseNewFobidWord;
        }

        public String getIsCheckEntAddr() {
            return isCheckEntAddr;
        }

        public void setIsCheckEntAddr(String isCheckEntAddr) {
            this.isCheckEntAddr = isCheckEntAddr;
        }

        public String getJianHang_appKey() {
            return jianHang_appKey;
        }

        public void setJianHang_appKey(String jianHang_appKey) {
            this.jianHang_appKey = jianHang_appKey;
        }

        public String getIsInvNum() {
            return isInvNum;
        }

        public void setIsInvNum(String isInvNum) {
            this.isInvNum = isInvNum;
        }

        public String getIsAddJYCSCNSPDF() {
            return isAddJYCSCNSPDF;
        }

        public void setIsAddJYCSCNSPDF(String isAddJYCSCNSPDF) {
            this.isAddJYCSCNSPDF = isAddJYCSCNSPDF;
        }

        public String getCheckInvestMoney() {
            return checkInvestMoney;
        }

        public void setCheckInvestMoney(String checkInvestMoney) {
            this.checkInvestMoney = checkInvestMoney;
        }

        public String getShowConGroUSD() {
            return showConGroUSD;
        }

        public void setShowConGroUSD(String showConGroUSD) {
            this.showConGroUSD = showConGroUSD;
        }

        public String getRegisterToXZGAJY() {
            return registerToXZGAJY;
        }

        public void setRegisterToXZGAJY(String registerToXZGAJY) {
            this.registerToXZGAJY = registerToXZGAJY;
        }

        public String getServerIP() {
            return serverIP;
        }

        public void setServerIP(String serverIP) {
            this.serverIP = serverIP;
        }

        public String getSelfHelpUseNewStyle() {
            return selfHelpUseNewStyle;
        }

        public void setSelfHelpUseNewStyle(String selfHelpUseNewStyle) {
            this.selfHelpUseNewStyle = selfHelpUseNewStyle;
        }

        public String getRegPreAddConstitution() {
            return RegPreAddConstitution;
        }

        /**
         * The capitalised field RegPreAddConstitution is written without "this.". Renaming the
         * parameter to match it would silently drop the value.
         */
        public void setRegPreAddConstitution(String regPreAddConstitution) {
            RegPreAddConstitution = regPreAddConstitution;
        }

        public String getCheckUnderEighteen() {
            return checkUnderEighteen;
        }

        public void setCheckUnderEighteen(String checkUnderEighteen) {
            this.checkUnderEighteen = checkUnderEighteen;
        }

        public String getInComInvSign() {
            return InComInvSign;
        }

        /**
         * The capitalised field InComInvSign is written without "this." for the same
         * case-difference reason.
         */
        public void setInComInvSign(String inComInvSign) {
            InComInvSign = inComInvSign;
        }

        public String getMailEnt() {
            return mailEnt;
        }

        public void setMailEnt(String mailEnt) {
            this.mailEnt = mailEnt;
        }

        public String getShowShop_name() {
            return showShop_name;
        }

        public void setShowShop_name(String showShop_name) {
            this.showShop_name = showShop_name;
        }

        public String getIsFormatDoc() {
            return isFormatDoc;
        }

        public void setIsFormatDoc(String isFormatDoc) {
            this.isFormatDoc = isFormatDoc;
        }

        public String getIsReadPledge() {
            return isReadPledge;
        }

        public void setIsReadPledge(String isReadPledge) {
            this.isReadPledge = isReadPledge;
        }

        public String getShowThreeTel() {
            return showThreeTel;
        }

        public void setShowThreeTel(String showThreeTel) {
            this.showThreeTel = showThreeTel;
        }

        public String getHeaderTipsForNameSelf() {
            return headerTipsForNameSelf;
        }

        public void setHeaderTipsForNameSelf(String headerTipsForNameSelf) {
            this.headerTipsForNameSelf = headerTipsForNameSelf;
        }

        public String getBringEntAddress() {
            return bringEntAddress;
        }

        public void setBringEntAddress(String bringEntAddress) {
            this.bringEntAddress = bringEntAddress;
        }

        public String getIsShowTipsForIE() {
            return isShowTipsForIE;
        }

        public void setIsShowTipsForIE(String isShowTipsForIE) {
            this.isShowTipsForIE = isShowTipsForIE;
        }

        public String getSelfhelp_bank_order_msgmodel() {
            return selfhelp_bank_order_msgmodel;
        }

        public void setSelfhelp_bank_order_msgmodel(String selfhelp_bank_order_msgmodel) {
            this.selfhelp_bank_order_msgmodel = selfhelp_bank_order_msgmodel;
        }

        public String getHeaderTipsForName() {
            return headerTipsForName;
        }

        public void setHeaderTipsForName(String headerTipsForName) {
            this.headerTipsForName = headerTipsForName;
        }

        public String getDownloadFileFlag() {
            return DownloadFileFlag;
        }

        /**
         * The capitalised field DownloadFileFlag is written without "this.". Keep the parameter in
         * lower camel case.
         */
        public void setDownloadFileFlag(String downloadFileFlag) {
            DownloadFileFlag = downloadFileFlag;
        }

        public String getAddressSign() {
            return addressSign;
        }

        public void setAddressSign(String addressSign) {
            this.addressSign = addressSign;
        }

        public String getNameReaptErrorDebug() {
            return nameReaptErrorDebug;
        }

        public void setNameReaptErrorDebug(String nameReaptErrorDebug) {
            this.nameReaptErrorDebug = nameReaptErrorDebug;
        }

        public String getMiyaoOfProvince() {
            return miyaoOfProvince;
        }

        public void setMiyaoOfProvince(String miyaoOfProvince) {
            this.miyaoOfProvince = miyaoOfProvince;
        }

        public String getMailConfig() {
            return mailConfig;
        }

        public void setMailConfig(String mailConfig) {
            this.mailConfig = mailConfig;
        }

        public String getZhengWuMCSQTip() {
            return zhengWuMCSQTip;
        }

        public void setZhengWuMCSQTip(String zhengWuMCSQTip) {
            this.zhengWuMCSQTip = zhengWuMCSQTip;
        }

        public String getCount_print_day() {
            return count_print_day;
        }

        public void setCount_print_day(String count_print_day) {
            this.count_print_day = count_print_day;
        }

        public String getJianHang_appId() {
            return jianHang_appId;
        }

        public void setJianHang_appId(String jianHang_appId) {
            this.jianHang_appId = jianHang_appId;
        }

        public String getDatumMark() {
            return datumMark;
        }

        public void setDatumMark(String datumMark) {
            this.datumMark = datumMark;
        }

        public String getUserAnHuiCA() {
            return userAnHuiCA;
        }

        public void setUserAnHuiCA(String userAnHuiCA) {
            this.userAnHuiCA = userAnHuiCA;
        }

        public String getZmrz_return_url() {
            return zmrz_return_url;
        }

        public void setZmrz_return_url(String zmrz_return_url) {
            this.zmrz_return_url = zmrz_return_url;
        }

        public String getBankOfPass() {
            return bankOfPass;
        }

        public void setBankOfPass(String bankOfPass) {
            this.bankOfPass = bankOfPass;
        }

        public String getKeepEndDate() {
            return keepEndDate;
        }

        public void setKeepEndDate(String keepEndDate) {
            this.keepEndDate = keepEndDate;
        }

        public String getIsLegalPerson() {
            return isLegalPerson;
        }

        public void setIsLegalPerson(String isLegalPerson) {
            this.isLegalPerson = isLegalPerson;
        }

        public String getPdfOrImage() {
            return pdfOrImage;
        }

        public void setPdfOrImage(String pdfOrImage) {
            this.pdfOrImage = pdfOrImage;
        }

        /**
         * Because the first two letters after "get" are upper case, JavaBeans introspection keeps
         * the name unchanged and reports the property "IFlyUserServiceIp", not
         * "iFlyUserServiceIp".
         */
        public String getIFlyUserServiceIp() {
            return IFlyUserServiceIp;
        }

        /**
         * The parameter has the same name as the field, so "this." is required here, unlike the
         * setters for the other capitalised fields.
         */
        public void setIFlyUserServiceIp(String IFlyUserServiceIp) {
            this.IFlyUserServiceIp = IFlyUserServiceIp;
        }

        public String getNameSelfSimTipCon() {
            return nameSelfSimTipCon;
        }

        public void setNameSelfSimTipCon(String nameSelfSimTipCon) {
            this.nameSelfSimTipCon = nameSelfSimTipCon;
        }

        public String getShowGrantorName() {
            return showGrantorName;
        }

        public void setShowGrantorName(String showGrantorName) {
            this.showGrantorName = showGrantorName;
        }

        public String getIsShowLiaisonsTip() {
            return isShowLiaisonsTip;
        }

        public void setIsShowLiaisonsTip(String isShowLiaisonsTip) {
            this.isShowLiaisonsTip = isShowLiaisonsTip;
        }

        public String getAppSmrzfs() {
            return appSmrzfs;
        }

        public void setAppSmrzfs(String appSmrzfs) {
            this.appSmrzfs = appSmrzfs;
        }

        public String getShareholderMoreApprovalTime() {
            return ShareholderMoreApprovalTime;
        }

        /**
         * The parameter starts in lower case, so this bare assignment targets the capitalised
         * field.
         */
        public void setShareholderMoreApprovalTime(String shareholderMoreApprovalTime) {
            ShareholderMoreApprovalTime = shareholderMoreApprovalTime;
        }

        public String getNameRepeatLimitNum() {
            return nameRepeatLimitNum;
        }

        public void setNameRepeatLimitNum(String nameRepeatLimitNum) {
            this.nameRepeatLimitNum = nameRepeatLimitNum;
        }

        public String getLctway() {
            return lctway;
        }

        public void setLctway(String lctway) {
            this.lctway = lctway;
        }

        public String getBgLastAddInfo() {
            return bgLastAddInfo;
        }

        public void setBgLastAddInfo(String bgLastAddInfo) {
            this.bgLastAddInfo = bgLastAddInfo;
        }

        public String getIsMoneyRatio() {
            return isMoneyRatio;
        }

        public void setIsMoneyRatio(String isMoneyRatio) {
            this.isMoneyRatio = isMoneyRatio;
        }

        public String getTopIcisUrl() {
            return topIcisUrl;
        }

        public void setTopIcisUrl(String topIcisUrl) {
            this.topIcisUrl = topIcisUrl;
        }

        public String getNamehasBeenExamination() {
            return namehasBeenExamination;
        }

        public void setNamehasBeenExamination(String namehasBeenExamination) {
            this.namehasBeenExamination = namehasBeenExamination;
        }

        public String getNameCheckRegionForAnHui() {
            return nameCheckRegionForAnHui;
        }

        public void setNameCheckRegionForAnHui(String nameCheckRegionForAnHui) {
            this.nameCheckRegionForAnHui = nameCheckRegionForAnHui;
        }

        public String getNameSelfSimTipSign() {
            return nameSelfSimTipSign;
        }

        public void setNameSelfSimTipSign(String nameSelfSimTipSign) {
            this.nameSelfSimTipSign = nameSelfSimTipSign;
        }

        public String getCheckLimitBusiSign() {
            return checkLimitBusiSign;
        }

        public void setCheckLimitBusiSign(String checkLimitBusiSign) {
            this.checkLimitBusiSign = checkLimitBusiSign;
        }

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public String getLicSeq() {
            return licSeq;
        }

        public void setLicSeq(String licSeq) {
            this.licSeq = licSeq;
        }

        public String getDatumModel() {
            return datumModel;
        }

        public void setDatumModel(String datumModel) {
            this.datumModel = datumModel;
        }

        public String getShowInvestorWay() {
            return showInvestorWay;
        }

        public void setShowInvestorWay(String showInvestorWay) {
            this.showInvestorWay = showInvestorWay;
        }

        public String getNamekeyLength() {
            return namekeyLength;
        }

        public void setNamekeyLength(String namekeyLength) {
            this.namekeyLength = namekeyLength;
        }

        public String getShowIndustry() {
            return showIndustry;
        }

        public void setShowIndustry(String showIndustry) {
            this.showIndustry = showIndustry;
        }

        public String getShowInvestorRealWay() {
            return showInvestorRealWay;
        }

        public void setShowInvestorRealWay(String showInvestorRealWay) {
            this.showInvestorRealWay = showInvestorRealWay;
        }

        public String getRegEstateShow() {
            return RegEstateShow;
        }

        /**
         * The last capitalised field is written without "this.". It stays correct only while the
         * parameter and field names differ in case.
         */
        public void setRegEstateShow(String regEstateShow) {
            RegEstateShow = regEstateShow;
        }

    }
}
