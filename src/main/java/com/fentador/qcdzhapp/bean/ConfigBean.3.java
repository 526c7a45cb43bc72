package com.fentador.qcdzhapp.bean;

/**
 * Holds no state of its own and only groups the nested config type. Code that maps a whole
 * configuration document onto it targets SysConstantsBean.
 */
public class ConfigBean {

    /**
     * A static nested class, so it can be created without a ConfigBean instance, which bean and
     * reflection-based mappers need. Every value is kept as a raw String with no parsing or
     * checks. An unset field stays null, and only getOneSignToMorePlace and getLoginToIfly turn
     * null into a default.
     */
    public static class SysConstantsBean {

        /**
         * Fields are declared in scattered order. Getter and setter names, not position, give each
         * property its name, so moving a declaration changes nothing. Renaming an accessor,
         * however, renames the property.
         */
        private String intervalPage;
        private String registerRealName;
        private String uniScIDSign;//是否唯一社会统一信用代码校验标识
        private String downLoadTabCity;//是否根据城市下载表格
        private String smLogin;//实名登录配置
        private String addCompanyDesc;//增加企业描述
        private String areaNameCompanyType;//区域参与企业类别返回
        private String isLiaisionUpload;//执业经办人是否上传
        private String oneSignToMorePlace;
        private String NegativeListTip;//负面清单提示内容
        private String hubeiGetItemCodeUrl;//湖北生成表格条码url
        private String onlyPhoneCheck;//只能用手机登录
        private String signServUrl;//认证服务器地址
        private String uploadImgSize;//上传图片大小


        public String getIntervalPage() {
            return intervalPage;
        }

        public void setIntervalPage(String intervalPage) {
            this.intervalPage = intervalPage;
        }

        /**
         * The field name already starts with "get", so its accessors become getGetZZBySelf and
         * setGetZZBySelf and the bean property is "getZZBySelf". Renaming either side breaks
         * lookups by that property name.
         */
        private String getZZBySelf;
        private String CASURL;
        private String administrativeDdivisions;
        private String changeOrgId;
        private String MemTypeSign;
        private String xz_userDept;
        private String zzhmRegCapCheckValue;//注册资本合理值校验
        private String agreeButton;
        private String validIpConnect;//名称可登陆的Ip区间
        private String rfxview;
        private String regionLimit;//区域限制配置

        public String getSubTipsBusiTypes() {
            return subTipsBusiTypes;
        }

        public void setSubTipsBusiTypes(String subTipsBusiTypes) {
            this.subTipsBusiTypes = subTipsBusiTypes;
        }

        private String subTipsBusiTypes;
        /**
         * This class has no setter for areaNameCompanyType. Anything that fills the bean only
         * through setters leaves it null, and this getter returns that null unchanged.
         */
        public String getAreaNameCompanyType() {

           return  areaNameCompanyType;
        }

        private String ewmAddress;//表格二维码地址
        private String eleFlowNum;//电子营业执照业务流水号
        private String yiChangCA;
        private String pdf2swf;

        public String getHasManagerWZFZ() {
            return hasManagerWZFZ;
        }

        public void setHasManagerWZFZ(String hasManagerWZFZ) {
            this.hasManagerWZFZ = hasManagerWZFZ;
        }

        private  String hasManagerWZFZ;

        private String altRuleRemove;

        private String usePageNo;//是否使用分页

        private String keNan_appKey;//可南登录appKey;

        private String registerAddNamereg;//是否跳转名称办理

        private String showDownTips;

        private String mailConfigForName;
        private String isRuleUploadMore ;
        private String isShowLegalPhone ;
        private String agentIsLegalPerson ;
        private String isShowTableStyle;
        /**
         * Counts, sizes and limits such as managerCount, uploadImgSize, timeLimit and
         * timesForNameDelay stay text here. Callers must parse them themselves and cope with null
         * or non-numeric values.
         */
        private String managerCount;
        private String thirdSeachSwitch;//第三方查询开关
        private String invOneCoSign;//一企一证标识
        private String ProxySign;
        private String MemCountSign;
        private String MessageSendTimeRuleGeneral;
        private String mustUploadAccredit;
        private String printNeedSign;
        private String kxNameFlag;
        private String showChangeName;//是否展示历史名称变更信息
        private String qsbulletinDateNo;//是否根据具体时间过滤清算公告数据
        private String showHztzsInfo;
        private String isInvTypeFirst;//股东现金优先排在最前（配置Y)
        private String isRmoveWh;
        private String interfaceKindFlag;
        private String isManyNamePre;
        private String isShowRegisterTips;
        private String topfs;
        private String isShowManagerAlt;
        private String isShowSanZhengHeYi;//是否开启三证合一页面
        private String sign_nameINV;
        private String jianHang_realNameUrl;
        private String listManagerSignData;
        private String showLegalSignDate;
        private String yyzzLogin;
        private String leManTogther;
        private String keNanBankUrl;//企业开户url
        private String showABuItemCoSign;
        private String gateway_url;
        private String timeLimit;
        private String legalPersonShowNotMust;
        private String signOnlyAgentToNH;
        private String nameKeyCheckSign;
        private String timesForNameDelay;
        private String smsUrl;
        private String selfhelp_print_sendSms_model;
        private String bmShowAgentSign;
        private String sendMargeUserContent;
        private String nameChangeRemark;

        /**
         * The backing field starts with a capital letter, but the bean property from this accessor
         * pair is "timeForFristMessageSendGX". Field-based and accessor-based mapping therefore
         * see names differing in case. The spelling "Frist" is part of the property name and must
         * match the source keys.
         */
        public String getTimeForFristMessageSendGX() {

            return TimeForFristMessageSendGX;
        }

        public void setTimeForFristMessageSendGX(String timeForFristMessageSendGX) {
            // The assignment has no "this." because the parameter name differs in case from the
            // field, so it cannot shadow it.
            TimeForFristMessageSendGX = timeForFristMessageSendGX;
        }

        private String TimeForFristMessageSendGX;

        public String getHuBeiTyKySercurityKey() {
            return huBeiTyKySercurityKey;
        }

        public void setHuBeiTyKySercurityKey(String huBeiTyKySercurityKey) {
            this.huBeiTyKySercurityKey = huBeiTyKySercurityKey;
        }

        private String huBeiTyKySercurityKey;

        public String getRegisterCapitalForAreaCode() {
            return registerCapitalForAreaCode;
        }

        public void setRegisterCapitalForAreaCode(String registerCapitalForAreaCode) {
            this.registerCapitalForAreaCode = registerCapitalForAreaCode;
        }

        private String registerCapitalForAreaCode;

        public String getTimesForNameDelay() {
            return timesForNameDelay;
        }

        public void setTimesForNameDelay(String timesForNameDelay) {
            this.timesForNameDelay = timesForNameDelay;
        }

        private String nameCountryInvSizeLimit;

        public String getNameCountryInvSizeLimit() {
            return nameCountryInvSizeLimit;
        }

        public void setNameCountryInvSizeLimit(String nameCountryInvSizeLimit) {
            this.nameCountryInvSizeLimit = nameCountryInvSizeLimit;
        }


        public String getInterfaceKindFlag() {
            return interfaceKindFlag;
        }

        public void setInterfaceKindFlag(String interfaceKindFlag) {
            this.interfaceKindFlag = interfaceKindFlag;
        }

        public String getTimeLimit() {
            return timeLimit;
        }

        public void setTimeLimit(String timeLimit) {
            this.timeLimit = timeLimit;
        }

        public String getSign_nameINV() {
            return sign_nameINV;
        }

        public void setSign_nameINV(String sign_nameINV) {
            this.sign_nameINV = sign_nameINV;
        }


        private String pdfNeedJsSign;


        public String getIsShowTableStyle() {
            return isShowTableStyle;
        }

        public void setIsShowTableStyle(String isShowTableStyle) {
            this.isShowTableStyle = isShowTableStyle;
        }

        /**
         * Null reads as "N", so callers can compare without a null check. An empty string is
         * passed through as is, not defaulted. The setter still stores null, so the field and the
         * getter can disagree.
         */
        public String getOneSignToMorePlace() {
            return oneSignToMorePlace==null?"N":oneSignToMorePlace;
        }

        public void setOneSignToMorePlace(String oneSignToMorePlace) {
            this.oneSignToMorePlace = oneSignToMorePlace;
        }

        /**
         * The field is capitalised while the property from these accessors is
         * "electronicBusinessLicenseAuthCode". The same case split applies to ProxySign,
         * NegativeListTip, MemCountSign, MemTypeSign, MessageSendTimeRuleGeneral,
         * UserHandleEntForManyFlag and ElectronicBusinessLicenseProjectCode.
         */
        public String getElectronicBusinessLicenseAuthCode() {
            return ElectronicBusinessLicenseAuthCode;
        }

        public void setElectronicBusinessLicenseAuthCode(String electronicBusinessLicenseAuthCode) {
            ElectronicBusinessLicenseAuthCode = electronicBusinessLicenseAuthCode;
        }

        /**
         * 电子营业执照授权码
         */
        private String ElectronicBusinessLicenseAuthCode;


        public String getEleFlowNum() {
            return eleFlowNum;
        }

        public void setEleFlowNum(String eleFlowNum) {
            this.eleFlowNum = eleFlowNum;
        }

        public String getSignServUrl() {
            return signServUrl;
        }

        public void setSignServUrl(String signServUrl) {
            this.signServUrl = signServUrl;
        }

        private String nameSubPdf;

        public String getGetZZBySelf() {
            return getZZBySelf;
        }

        public void setGetZZBySelf(String getZZBySelf) {
            this.getZZBySelf = getZZBySelf;
        }

        public String getNameSubPdf() {
            return nameSubPdf;
        }

        public void setNameSubPdf(String nameSubPdf) {
            this.nameSubPdf = nameSubPdf;
        }

        public String getAgreeButton() {
            return agreeButton;
        }

        public void setAgreeButton(String agreeButton) {
            this.agreeButton = agreeButton;
        }

        public String getPdf2swf() {
            return pdf2swf;
        }

        public void setPdf2swf(String pdf2swf) {
            this.pdf2swf = pdf2swf;
        }

        public String getAccess_key() {
            return access_key;
        }

        public void setAccess_key(String access_key) {
            this.access_key = access_key;
        }

        private String access_key;

        public String getIsLiaisionUpload() {
            return isLiaisionUpload;
        }

        public void setIsLiaisionUpload(String isLiaisionUpload) {
            this.isLiaisionUpload = isLiaisionUpload;
        }


        public String getOnlyPhoneCheck() {
            return onlyPhoneCheck;
        }

        public void setOnlyPhoneCheck(String onlyPhoneCheck) {
            this.onlyPhoneCheck = onlyPhoneCheck;
        }

        public String getNegativeListTip() {
            return NegativeListTip;
        }

        public void setNegativeListTip(String negativeListTip) {
            NegativeListTip = negativeListTip;
        }

        private String bankInfo;//提交保存银行卡信息

        public String getBankInfo() {
            return bankInfo;
        }

        public void setBankInfo(String bankInfo) {
            this.bankInfo = bankInfo;
        }

        public String getRegisterRealName() {
            return registerRealName;
        }

        public void setRegisterRealName(String registerRealName) {
            this.registerRealName = registerRealName;
        }

        public String getLeManTogther() {
            return leManTogther;
        }

        public void setLeManTogther(String leManTogther) {
            this.leManTogther = leManTogther;
        }

        public String getZzhmNameSuccessMsg() {
            return zzhmNameSuccessMsg;
        }

        public void setZzhmNameSuccessMsg(String zzhmNameSuccessMsg) {
            this.zzhmNameSuccessMsg = zzhmNameSuccessMsg;
        }

        private String zzhmNameSuccessMsg;

        private String aio_message;

        public String getAio_message() {
            return aio_message;
        }

        public void setAio_message(String aio_message) {
            this.aio_message = aio_message;
        }

        public String getSignOnlyAgentToNH() {
            return signOnlyAgentToNH;
        }

        public void setSignOnlyAgentToNH(String signOnlyAgentToNH) {
            this.signOnlyAgentToNH = signOnlyAgentToNH;
        }

        public String getNameInvTipHH() {
            return nameInvTipHH;
        }

        public void setNameInvTipHH(String nameInvTipHH) {
            this.nameInvTipHH = nameInvTipHH;
        }

        private String nameInvTipHH;

        public String getUsePageNo() {
            return usePageNo;
        }

        public void setUsePageNo(String usePageNo) {
            this.usePageNo = usePageNo;
        }

        public String getShowDownTips() {
            return showDownTips;
        }

        public void setShowDownTips(String showDownTips) {
            this.showDownTips = showDownTips;
        }

        public String getKeNan_appKey() {
            return keNan_appKey;
        }

        public void setKeNan_appKey(String keNan_appKey) {
            this.keNan_appKey = keNan_appKey;
        }

        public String getUploadImgSize() {
            return uploadImgSize;
        }

        public void setUploadImgSize(String uploadImgSize) {
            this.uploadImgSize = uploadImgSize;
        }

        public String getKxNameFlag() {
            return kxNameFlag;
        }

        public void setKxNameFlag(String kxNameFlag) {
            this.kxNameFlag = kxNameFlag;
        }

        public String getIsShowCerByAgent() {
            return isShowCerByAgent;
        }

        public void setIsShowCerByAgent(String isShowCerByAgent) {
            this.isShowCerByAgent = isShowCerByAgent;
        }

        private String isShowCerByAgent;

        public String getMustUploadAccredit() {
            return mustUploadAccredit;
        }

        public void setMustUploadAccredit(String mustUploadAccredit) {
            this.mustUploadAccredit = mustUploadAccredit;
        }

        public String getValidIpConnect() {
            return validIpConnect;
        }

        public void setValidIpConnect(String validIpConnect) {
            this.validIpConnect = validIpConnect;
        }

        public String getRegionLimit() {
            return regionLimit;
        }

        public void setRegionLimit(String regionLimit) {
            this.regionLimit = regionLimit;
        }

        public String getAltRuleRemove() {
            return altRuleRemove;
        }

        public void setAltRuleRemove(String altRuleRemove) {
            this.altRuleRemove = altRuleRemove;
        }

        public String getProxySign() {
            return ProxySign;
        }

        public void setProxySign(String proxySign) {
            ProxySign = proxySign;
        }

        public String getShowHztzsInfo() {
            return showHztzsInfo;
        }

        public void setShowHztzsInfo(String showHztzsInfo) {
            this.showHztzsInfo = showHztzsInfo;
        }

        public String getIsManyNamePre() {
            return isManyNamePre;
        }

        public void setIsManyNamePre(String isManyNamePre) {
            this.isManyNamePre = isManyNamePre;
        }

        public String getSmLogin() {
            return smLogin;
        }

        public void setSmLogin(String smLogin) {
            this.smLogin = smLogin;
        }

        public String getMessageSendTimeRuleGeneral() {
            return MessageSendTimeRuleGeneral;
        }

        public void setMessageSendTimeRuleGeneral(String messageSendTimeRuleGeneral) {
            MessageSendTimeRuleGeneral = messageSendTimeRuleGeneral;
        }

        public String getHubeiGetItemCodeUrl() {
            return hubeiGetItemCodeUrl;
        }

        public void setHubeiGetItemCodeUrl(String hubeiGetItemCodeUrl) {
            this.hubeiGetItemCodeUrl = hubeiGetItemCodeUrl;
        }

        public String getMemCountSign() {
            return MemCountSign;
        }

        public void setMemCountSign(String memCountSign) {
            MemCountSign = memCountSign;
        }

        public String getQsbulletinDateNo() {
            return qsbulletinDateNo;
        }

        public void setQsbulletinDateNo(String qsbulletinDateNo) {
            this.qsbulletinDateNo = qsbulletinDateNo;
        }

        public String getShowChangeName() {
            return showChangeName;
        }

        public void setShowChangeName(String showChangeName) {
            this.showChangeName = showChangeName;
        }

        public String getNameShowSpellType() {
            return nameShowSpellType;
        }

        public void setNameShowSpellType(String nameShowSpellType) {
            this.nameShowSpellType = nameShowSpellType;
        }

        public String getNameMarkForTrademarkAccredit() {
            return nameMarkForTrademarkAccredit;
        }

        public void setNameMarkForTrademarkAccredit(String nameMarkForTrademarkAccredit) {
            this.nameMarkForTrademarkAccredit = nameMarkForTrademarkAccredit;
        }

        private String nameMarkForTrademarkAccredit;//标注是否需要商标授权委托书

        private String nameShowSpellType;

        public String getUserHandleEntForManyFlag() {
            return UserHandleEntForManyFlag;
        }

        public void setUserHandleEntForManyFlag(String userHandleEntForManyFlag) {
            UserHandleEntForManyFlag = userHandleEntForManyFlag;
        }

        private String UserHandleEntForManyFlag;//用户办理多个名称时企业类型和住所是否可选

        public String getBusiAreaStandSign() {
            return busiAreaStandSign;
        }

        public void setBusiAreaStandSign(String busiAreaStandSign) {
            this.busiAreaStandSign = busiAreaStandSign;
        }

        private String busiAreaStandSign;

        public String getPrintNeedSign() {
            return printNeedSign;
        }

        public void setPrintNeedSign(String printNeedSign) {
            this.printNeedSign = printNeedSign;
        }

        public String getElectronicBusinessLicenseProjectCode() {
            return ElectronicBusinessLicenseProjectCode;
        }

        public void setElectronicBusinessLicenseProjectCode(String electronicBusinessLicenseProjectCode) {
            ElectronicBusinessLicenseProjectCode = electronicBusinessLicenseProjectCode;
        }

        private String ElectronicBusinessLicenseProjectCode;

        public String getYiChangCA() {
            return yiChangCA;
        }

        public void setYiChangCA(String yiChangCA) {
            this.yiChangCA = yiChangCA;
        }

        public String getRegisterAddNamereg() {
            return registerAddNamereg;
        }

        public void setRegisterAddNamereg(String registerAddNamereg) {
            this.registerAddNamereg = registerAddNamereg;
        }

        public String getAddCompanyDesc() {
            return addCompanyDesc ;
        }

        public void setAddCompanyDesc(String addCompanyDesc) {
            this.addCompanyDesc = addCompanyDesc;
        }

        public String getXz_userDept() {
            return xz_userDept;
        }

        public void setXz_userDept(String xz_userDept) {
            this.xz_userDept = xz_userDept;
        }

        /**
         * Under the JavaBeans naming rule, a name whose first two letters are capitals keeps its
         * case, so this property is "CASURL", not "cASURL". The setter's lowercase parameter does
         * not affect the property name.
         */
        public String getCASURL() {
            return CASURL;
        }

        public void setCASURL(String casurl) {
            this.CASURL = casurl;
        }

        /**
         * Null reads as "N", just as in getOneSignToMorePlace. Any other value, including an empty
         * string, is returned unchanged.
         */
        public String getLoginToIfly() {
            return loginToIfly== null ?"N":loginToIfly;
        }

        public void setLoginToIfly(String loginToIfly) {
            this.loginToIfly = loginToIfly;
        }

        private String  loginToIfly;

        public String getChangeOrgId() {
            return changeOrgId;
        }

        public void setChangeOrgId(String changeOrgId) {
            this.changeOrgId = changeOrgId;
        }

        public String getAdministrativeDdivisions() {
            return administrativeDdivisions;
        }

        public void setAdministrativeDdivisions(String administrativeDdivisions) {
            this.administrativeDdivisions = administrativeDdivisions;
        }

        public String getEwmAddress() {
            return ewmAddress;
        }

        public void setEwmAddress(String ewmAddress) {
            this.ewmAddress = ewmAddress;
        }

        public String getInvOneCoSign() {
            return invOneCoSign;
        }

        public void setInvOneCoSign(String invOneCoSign) {
            this.invOneCoSign = invOneCoSign;
        }

        public String getThirdSeachSwitch() {
            return thirdSeachSwitch;
        }

        public void setThirdSeachSwitch(String thirdSeachSwitch) {
            this.thirdSeachSwitch = thirdSeachSwitch;
        }

        public String getManagerCount() {
            return managerCount;
        }

        public void setManagerCount(String managerCount) {
            this.managerCount = managerCount;
        }

        public String getIsShowRegisterTips() {
            return isShowRegisterTips;
        }

        public void setIsShowRegisterTips(String isShowRegisterTips) {
            this.isShowRegisterTips = isShowRegisterTips;
        }

        public String getIsShowManagerAlt() {
            return isShowManagerAlt;
        }

        public void setIsShowManagerAlt(String isShowManagerAlt) {
            this.isShowManagerAlt = isShowManagerAlt;
        }

        public String getRfxview() {
            return rfxview;
        }

        public void setRfxview(String rfxview) {
            this.rfxview = rfxview;
        }

        public String getRealNameAuthType() {
            return realNameAuthType;
        }

        public void setRealNameAuthType(String realNameAuthType) {
            this.realNameAuthType = realNameAuthType;
        }

        private String realNameAuthType;

        public String getPdfNeedJsSign() {
            return pdfNeedJsSign;
        }

        public void setPdfNeedJsSign(String pdfNeedJsSign) {
            this.pdfNeedJsSign = pdfNeedJsSign;
        }

        public String getLegalPersonShowNotMust() {
            return legalPersonShowNotMust;
        }

        public void setLegalPersonShowNotMust(String legalPersonShowNotMust) {
            this.legalPersonShowNotMust = legalPersonShowNotMust;
        }

        public String getNameKeyCheckSign() {
            return nameKeyCheckSign;
        }

        public void setNameKeyCheckSign(String nameKeyCheckSign) {
            this.nameKeyCheckSign = nameKeyCheckSign;
        }

        public String getUniScIDSign() {
            return uniScIDSign;
        }

        public void setUniScIDSign(String uniScIDSign) {
            this.uniScIDSign = uniScIDSign;
        }

        public String getDownLoadTabCity() {
            return downLoadTabCity;
        }

        public void setDownLoadTabCity(String downLoadTabCity) {
            this.downLoadTabCity = downLoadTabCity;
        }

        public String getMailConfigForName() {
            return mailConfigForName;
        }

        public void setMailConfigForName(String mailConfigForName) {
            this.mailConfigForName = mailConfigForName;
        }

        public String getIsRuleUploadMore() {
            return isRuleUploadMore;
        }

        public void setIsRuleUploadMore(String isRuleUploadMore) {
            this.isRuleUploadMore = isRuleUploadMore;
        }

        public String getIsShowLegalPhone() {
            return isShowLegalPhone;
        }

        public void setIsShowLegalPhone(String isShowLegalPhone) {
            this.isShowLegalPhone = isShowLegalPhone;
        }

        public String getAgentIsLegalPerson() {
            return agentIsLegalPerson;
        }

        public void setAgentIsLegalPerson(String agentIsLegalPerson) {
            this.agentIsLegalPerson = agentIsLegalPerson;
        }

        public String getTopfs() {
            return topfs;
        }

        public void setTopfs(String topfs) {
            this.topfs = topfs;
        }

        public String getIsShowSanZhengHeYi() {
            return isShowSanZhengHeYi;
        }

        public void setIsShowSanZhengHeYi(String isShowSanZhengHeYi) {
            this.isShowSanZhengHeYi = isShowSanZhengHeYi;
        }

        public String getJianHang_realNameUrl() {
            return jianHang_realNameUrl;
        }

        public void setJianHang_realNameUrl(String jianHang_realNameUrl) {
            this.jianHang_realNameUrl = jianHang_realNameUrl;
        }

        public String getShowLegalSignDate() {
            return showLegalSignDate;
        }

        public void setShowLegalSignDate(String showLegalSignDate) {
            this.showLegalSignDate = showLegalSignDate;
        }

        public String getYyzzLogin() {
            return yyzzLogin;
        }

        public void setYyzzLogin(String yyzzLogin) {
            this.yyzzLogin = yyzzLogin;
        }

        public String getIsRmoveWh() {
            return isRmoveWh;
        }

        public void setIsRmoveWh(String isRmoveWh) {
            this.isRmoveWh = isRmoveWh;
        }

        public String getZzhmRegCapCheckValue() {
            return zzhmRegCapCheckValue;
        }

        public void setZzhmRegCapCheckValue(String zzhmRegCapCheckValue) {
            this.zzhmRegCapCheckValue = zzhmRegCapCheckValue;
        }

        public String getMemTypeSign() {
            return MemTypeSign;
        }

        public void setMemTypeSign(String memTypeSign) {
            MemTypeSign = memTypeSign;
        }

        public String getIsInvTypeFirst() {
            return isInvTypeFirst;
        }

        public void setIsInvTypeFirst(String isInvTypeFirst) {
            this.isInvTypeFirst = isInvTypeFirst;
        }

        public String getKeNanBankUrl() {
            return keNanBankUrl;
        }

        public void setKeNanBankUrl(String keNanBankUrl) {
            this.keNanBankUrl = keNanBankUrl;
        }

        public String getShowABuItemCoSign() {
            return showABuItemCoSign;
        }

        public void setShowABuItemCoSign(String showABuItemCoSign) {
            this.showABuItemCoSign = showABuItemCoSign;
        }

        public String getGateway_url() {
            return gateway_url;
        }

        public void setGateway_url(String gateway_url) {
            this.gateway_url = gateway_url;
        }

        public String getSmsUrl() {
            return smsUrl;
        }

        public void setSmsUrl(String smsUrl) {
            this.smsUrl = smsUrl;
        }

        public String getListManagerSignData() {
            return listManagerSignData;
        }

        public void setListManagerSignData(String listManagerSignData) {
            this.listManagerSignData = listManagerSignData;
        }

        public String getSelfhelp_print_sendSms_model() {
            return selfhelp_print_sendSms_model;
        }

        public void setSelfhelp_print_sendSms_model(String selfhelp_print_sendSms_model) {
            this.selfhelp_print_sendSms_model = selfhelp_print_sendSms_model;
        }

        public String getBmShowAgentSign() {
            return bmShowAgentSign;
        }

        public void setBmShowAgentSign(String bmShowAgentSign) {
            this.bmShowAgentSign = bmShowAgentSign;
        }

        public String getSendMargeUserContent() {
            return sendMargeUserContent;
        }

        public void setSendMargeUserContent(String sendMargeUserContent) {
            this.sendMargeUserContent = sendMargeUserContent;
        }

        public String getNameChangeRemark() {
            return nameChangeRemark;
        }

        public void setNameChangeRemark(String nameChangeRemark) {
            this.nameChangeRemark = nameChangeRemark;
        }
    }
}
