package com.fentador.qcdzhapp.bean;

/**
 * Holds settings as nested beans. Fields are strings, and getters either return the raw field or
 * replace null with a fixed fallback, so callers must know which kind they are using before
 * comparing against null.
 */
public class ConfigBean {

    /**
     * Switches and addresses read by name. Most flags are compared as strings such as "Y" and "N",
     * not booleans. Getters in the first part of the class never return null; those from
     * userCenter onward return whatever was set, null included.
     */
    public static class SysConstantsBean {
        private String isPreAudit_zx;

        public String getIsPreAudit_zx() {
            // An unset value reads as "N", so a missing key behaves the same as an explicit "N".
            return isPreAudit_zx == null?"N":isPreAudit_zx;
        }

        public void setIsPreAudit_zx(String isPreAudit_zx) {
            this.isPreAudit_zx = isPreAudit_zx;
        }

        private String isPreAudit_bg;

        public String getIsPreAudit_bg() {
            return isPreAudit_bg==null?"N":isPreAudit_bg;
        }

        public void setIsPreAudit_bg(String isPreAudit_bg) {
            this.isPreAudit_bg = isPreAudit_bg;
        }

        private String isPreAudit;

        public String getIsPreAudit() {
            return isPreAudit==null?"N":isPreAudit;
        }

        public void setIsPreAudit(String isPreAudit) {
            this.isPreAudit = isPreAudit;
        }

        private String appVersion;

        public String getAppVersion() {
            // Defaults to "0" rather than an empty string, so code that parses this as a number
            // still gets a value when it is unset.
            return appVersion==null?"0":appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        private String newAppBusiType;

        public String getNewAppBusiType() {
            // An unset value reads as an empty string, never null, so callers can test length or
            // use equals without a null check.
            return newAppBusiType==null?"":newAppBusiType;
        }

        public void setNewAppBusiType(String newAppBusiType) {
            this.newAppBusiType = newAppBusiType;
        }

        private String mustUseCollectTel;

        public String getMustUseCollectTel() {
            return mustUseCollectTel==null?"N":mustUseCollectTel;
        }

        public void setMustUseCollectTel(String mustUseCollectTel) {
            this.mustUseCollectTel = mustUseCollectTel;
        }

        private String menuOrderWX;

        public String getMenuOrderWX() {
            // The fallback is a comma-separated list of two-digit codes, and its order is the
            // order used when nothing is set. A configured value replaces the whole list; it is
            // not merged with the fallback. Splitting the fallback on "," gives 11 entries,
            // starting with "01" and ending with "12".
            return menuOrderWX ==null?"01,21,02,23,08,03,11,33,34,04,12": menuOrderWX;
        }

        public void setMenuOrderWX(String menuOrderWX) {
            this.menuOrderWX = menuOrderWX;
        }

        private String freeForSmsVer;

        public String getFreeForSmsVer() {
            // Same "0" fallback as appVersion, so numeric parsing of an unset value yields zero.
            return freeForSmsVer==null?"0":freeForSmsVer;
        }

        public void setFreeForSmsVer(String freeForSmsVer) {
            this.freeForSmsVer = freeForSmsVer;
        }
        /**
         * app通办文件上传文件图片大小阈值单位kb
         *
         */

        private String uploadBusiFileImgSize;

        /**
         * The comment above gives the unit as kilobytes. The string must still be parsed by the
         * caller. With the "500" fallback, a limit in bytes works out to 500 * 1024 = 512000.
         */
        public String getUploadBusiFileImgSize() {
            return uploadBusiFileImgSize==null?"500":uploadBusiFileImgSize;
        }

        public void setUploadBusiFileImgSize(String uploadBusiFileImgSize) {
            this.uploadBusiFileImgSize = uploadBusiFileImgSize;
        }

        private String submitPrompt;

        public String getSubmitPrompt() {
            return submitPrompt==null?"":submitPrompt;
        }

        public void setSubmitPrompt(String submitPrompt) {
            this.submitPrompt = submitPrompt;
        }

        private String saicAppUserRegFree;

        public String getSaicAppUserRegFree() {
            return saicAppUserRegFree==null?"N":saicAppUserRegFree;
        }

        public void setSaicAppUserRegFree(String saicAppUserRegFree) {
            this.saicAppUserRegFree = saicAppUserRegFree;
        }

        private String saicAppLogin;

        public String getSaicAppLogin() {
            return saicAppLogin==null?"N":saicAppLogin;
        }

        public void setSaicAppLogin(String saicAppLogin) {
            this.saicAppLogin = saicAppLogin;
        }


        private String appLoginWay;

        public String getAppLoginWay() {
            // Unlike the Y/N flags, this falls back to "1", so the field holds a code rather than
            // a yes/no switch.
            return appLoginWay==null?"1":appLoginWay;
        }

        public void setAppLoginWay(String appLoginWay) {
            this.appLoginWay = appLoginWay;
        }

        private String authValidEntTime;

        public String getAuthValidEntTime() {
            return authValidEntTime==null?"N":authValidEntTime;
        }

        public void setAuthValidEntTime(String authValidEntTime) {
            this.authValidEntTime = authValidEntTime;
        }

        private String showOfflineRegAuReq;

        public String getShowOfflineRegAuReq() {
            return showOfflineRegAuReq==null?"N":showOfflineRegAuReq;
        }

        public void setShowOfflineRegAuReq(String showOfflineRegAuReq) {
            this.showOfflineRegAuReq = showOfflineRegAuReq;
        }

        private String offlineRegAutReq;

        public String getOfflineRegAutReq() {
            return offlineRegAutReq==null?"N":offlineRegAutReq;
        }

        public void setOfflineRegAutReq(String offlineRegAutReq) {
            this.offlineRegAutReq = offlineRegAutReq;
        }

        private String signerNeedHaveUser;

        public String getSignerNeedHaveUser() {
            return signerNeedHaveUser==null?"N":signerNeedHaveUser;
        }

        public void setSignerNeedHaveUser(String signerNeedHaveUser) {
            this.signerNeedHaveUser = signerNeedHaveUser;
        }

        private String forbidRegisterUrl;

        public String getForbidRegisterUrl() {
            return forbidRegisterUrl==null?"":forbidRegisterUrl;
        }

        public void setForbidRegisterUrl(String forbidRegisterUrl) {
            this.forbidRegisterUrl = forbidRegisterUrl;
        }

        private String forbidRegister;

        public String getForbidRegister() {
            return forbidRegister==null?"":forbidRegister;
        }

        public void setForbidRegister(String forbidRegister) {
            this.forbidRegister = forbidRegister;
        }

        private String companyCanUseEntRepSign;

        public String getCompanyCanUseEntRepSign() {
            return companyCanUseEntRepSign==null?"N":companyCanUseEntRepSign;
        }

        public void setCompanyCanUseEntRepSign(String companyCanUseEntRepSign) {
            this.companyCanUseEntRepSign = companyCanUseEntRepSign;
        }

        private String smartAgentUrl;

        public String getSmartAgentUrl() {
            return smartAgentUrl==null?"":smartAgentUrl;
        }

        public void setSmartAgentUrl(String smartAgentUrl) {
            this.smartAgentUrl = smartAgentUrl;
        }

        private String silentGetPhoto;

        public String getSilentGetPhoto() {
            return silentGetPhoto==null?"N":silentGetPhoto;
        }

        public void setSilentGetPhoto(String silentGetPhoto) {
            this.silentGetPhoto = silentGetPhoto;
        }

        private String isDdLicenseAutograph;

        public String getIsDdLicenseAutograph() {
            return isDdLicenseAutograph==null?"N":isDdLicenseAutograph;
        }

        public void setIsDdLicenseAutograph(String isDdLicenseAutograph) {
            this.isDdLicenseAutograph = isDdLicenseAutograph;
        }

        /**
         * app北京ca获取证书过程中的appId
         */
        private String appId_BJ;

        /**
         * A fixed string is returned when the field is unset, so the value is never null or empty
         * unless it was set that way.
         */
        public String getAppId_BJ() {
            return appId_BJ==null?"APP_ID_PLACEHOLDER":appId_BJ;
        }

        public void setAppId_BJ(String appId_BJ) {
            this.appId_BJ = appId_BJ;
        }

        private String oneXinAnCert;

        public String getOneXinAnCert() {
            return oneXinAnCert==null?"N":oneXinAnCert;
        }

        public void setOneXinAnCert(String oneXinAnCert) {
            // Null is stored as "" here, but the getter only turns null into "N". Calling this
            // setter with null therefore makes the getter return "", not "N". Code that checks for
            // "N" will not match after a null is set.
            this.oneXinAnCert = oneXinAnCert==null?"":oneXinAnCert;
        }

        private String xinanSendMsg;

        public String getXinanSendMsg() {
            return xinanSendMsg==null?"N":xinanSendMsg;
        }

        public void setXinanSendMsg(String xinanSendMsg) {
            // Same rule as the setter above: a null argument becomes "", so the getter's "N"
            // fallback no longer applies.
            this.xinanSendMsg = xinanSendMsg==null?"":xinanSendMsg;
        }

        private String BJCASendMsg;

        public String getBJCASendMsg() {
            return BJCASendMsg==null?"N":BJCASendMsg;
        }

        public void setBJCASendMsg(String BJCASendMsg) {
            // A null argument is stored as "", so after this call the getter returns "" rather
            // than "N".
            this.BJCASendMsg = BJCASendMsg==null?"":BJCASendMsg;
        }

        /**
         * app获取证书的AppTxId
         */
        private String appTxId;
        public String getAppTxId() {
            return appTxId==null?"":appTxId;
        }
        public void setAppTxId(String appTxId) {
            // Both the getter and the setter map null to "", so this value is always a non-null
            // string whichever path sets it.
            this.appTxId = appTxId==null?"":appTxId;
        }

        /**
         * nn密码
         */
        private String nnpwd;
        public String getNnpwd() {
            return nnpwd==null?"NNPWD_PLACEHOLDER":nnpwd;
        }
        public void setNnpwd(String nnpwd) {
            // The setter stores "" for null, while the getter falls back to its own fixed string
            // only when the field was never set or was set to null directly. After setNnpwd(null)
            // the getter returns "".
            this.nnpwd = nnpwd==null?"":nnpwd;
        }
        /*
         * CA签名默认请求地址
         */
        private String certSignUrl;
        public String getCertSignUrl() {
            return certSignUrl==null?"":certSignUrl;
        }
        public void setCertSignUrl(String certSignUrl) {
            // Both directions map null to "", so callers can concatenate this address without a
            // null check. An empty result means no address was configured.
            this.certSignUrl = certSignUrl==null?"":certSignUrl;
        }

        /*
         * app端CA签名默认请求地址
         */
        private String certSignUrlApp;
        public String getCertSignUrlApp() {
            return certSignUrlApp==null?"":certSignUrlApp;
        }
        public void setCertSignUrlApp(String certSignUrlApp) {
            // Same null-to-empty rule as certSignUrl, kept separately so that the app and other
            // clients can be given different addresses.
            this.certSignUrlApp = certSignUrlApp==null?"":certSignUrlApp;
        }

        private String eZhouEstate;
        public String geteZhouEstate() {
            return eZhouEstate==null?"":eZhouEstate;
        }
        public void seteZhouEstate(String eZhouEstate) {
            this.eZhouEstate = eZhouEstate==null?"":eZhouEstate;
        }

        /**
         * Y轴签名图片设置
         */
        private String yAxisSign;
        public String getyAxisSign() {
            return yAxisSign==null?"":yAxisSign;
        }
        public void setyAxisSign(String yAxisSign) {
            // Stored as a string. Code that treats it as a coordinate must parse it and handle ""
            // when it was unset.
            this.yAxisSign = yAxisSign==null?"":yAxisSign;
        }
        /**
         * X轴签名图片设置
         */
        private String xAxisSign;
        public String getxAxisSign() {
            return xAxisSign==null?"":xAxisSign;
        }
        public void setxAxisSign(String xAxisSign) {
            // Same as the Y-axis value: "" when unset, and any numeric meaning comes from parsing
            // by the caller.
            this.xAxisSign = xAxisSign==null?"":xAxisSign;
        }

        private String iFrameId;
        public String getiFrameId() {
            return iFrameId==null?"":iFrameId;
        }
        public void setiFrameId(String iFrameId) {
            this.iFrameId = iFrameId==null?"":iFrameId;
        }

        private String registApply;
        public String getRegistApply() {
            return registApply==null?"":registApply;
        }
        public void setRegistApply(String registApply) {
            this.registApply = registApply==null?"":registApply;
        }
        private String notifyMc;
        public String getNotifyMc() {
            // The notify fields all follow one rule: null becomes "" in both getter and setter, so
            // each always reads as a non-null string.
            return notifyMc==null?"":notifyMc;
        }
        public void setNotifyMc(String notifyMc) {
            this.notifyMc = notifyMc==null?"":notifyMc;
        }
        private String notifySl;
        public String getNotifySl() {
            return notifySl==null?"":notifySl;
        }
        public void setNotifySl(String notifySl) {
            this.notifySl = notifySl==null?"":notifySl;
        }
        private String notifyBg;
        public String getNotifyBg() {
            return notifyBg==null?"":notifyBg;
        }
        public void setNotifyBg(String notifyBg) {
            this.notifyBg = notifyBg==null?"":notifyBg;
        }
        private String notifyQsz;
        public String getNotifyQsz() {
            return notifyQsz==null?"":notifyQsz;
        }
        public void setNotifyQsz(String notifyQsz) {
            this.notifyQsz = notifyQsz==null?"":notifyQsz;
        }
        private String notifyBm;
        public String getNotifyBm() {
            return notifyBm==null?"":notifyBm;
        }
        public void setNotifyBm(String notifyBm) {
            this.notifyBm = notifyBm==null?"":notifyBm;
        }
        private String notifyZx;
        public String getNotifyZx() {
            return notifyZx==null?"":notifyZx;
        }
        public void setNotifyZx(String notifyZx) {
            this.notifyZx = notifyZx==null?"":notifyZx;
        }
        private String notifyGtksky;
        public String getNotifyGtksky() {
            return notifyGtksky==null?"":notifyGtksky;
        }
        public void setNotifyGtksky(String notifyGtksky) {
            this.notifyGtksky = notifyGtksky==null?"":notifyGtksky;
        }

        /**
         * app端使用新的西安CA，Y：启用新的，N：不启用
         */
        private String useNewXinAnCA;
        public String getUseNewXinAnCA() {
            return useNewXinAnCA==null?"N":useNewXinAnCA;
        }
        public void setUseNewXinAnCA(String useNewXinAnCA) {
            // The comment above lists Y and N. A null argument is stored as "", which is neither,
            // so after that the getter returns "" instead of "N".
            this.useNewXinAnCA = useNewXinAnCA==null?"":useNewXinAnCA;
        }

        private String ForwordNoIndex;
        public String getForwordNoIndex() {
            return ForwordNoIndex==null?"N":ForwordNoIndex;
        }
        public void setForwordNoIndex(String forwordNoIndex) {
            // The field name starts with a capital letter, so it differs from the parameter by
            // case alone. The assignment needs no this prefix, and null is again stored as "", not
            // "N".
            ForwordNoIndex = forwordNoIndex==null?"":forwordNoIndex;
        }


        private String CAHandWrite;
        public String getCAHandWrite() {
            return CAHandWrite==null?"N":CAHandWrite;
        }
        public void setCAHandWrite(String CAHandWrite) {
            // This is the one setter that stores "N" for null, which matches its getter. A null
            // here leaves the flag reading as "N" instead of "".
            this.CAHandWrite = CAHandWrite==null?"N":CAHandWrite;
        }
        /**
         * 用户中心地址
         */
        private String userCenter;

        public String getUserCenter() {
            // No fallback from here on: the getter returns null when the value was never set.
            // Callers must null-check before using it as an address.
            return this.userCenter;
        }

        public void setUserCenter(String userCenter) {
            this.userCenter = userCenter;
        }

        /**
         * 支付宝密码登录的回调地址
         */
        private String zfbUserLoginURL;

        public String getZfbUserLoginURL() {
            return this.zfbUserLoginURL;
        }

        public void setZfbUserLoginURL(String zfbUserLoginURL) {
            this.zfbUserLoginURL = zfbUserLoginURL;
        }

        /**
         * 身份证显示开关，Y为显示，N为隐藏
         */
        private String showIdcard;

        public String getShowIdcard() {
            // The comment above gives Y and N, but an unset value reads as null, not "N".
            // Comparing with "Y".equals(...) treats null as hidden.
            return this.showIdcard;
        }

        public void setShowIdcard(String showIdcard) {
            this.showIdcard = showIdcard;
        }

        private String noticePassLimitDay;

        public String getNoticePassLimitDay() {
            // The value is returned as a raw string that may be null. Any day count has to be
            // parsed by the caller, which must also handle null and non-numeric text.
            return this.noticePassLimitDay;
        }

        public void setNoticePassLimitDay(String noticePassLimitDay) {
            this.noticePassLimitDay = noticePassLimitDay;
        }

        /**配置退出接口链接
         *
         */
        private String loginOutUrl;

        public String getLoginOutUrl() {
            return this.loginOutUrl;
        }

        public void setLoginOutUrl(String loginOutUrl) {
            this.loginOutUrl = loginOutUrl;
        }

        private String hubeiSendBusBJResultUrl;

        public String getHubeiSendBusBJResultUrl() {
            return this.hubeiSendBusBJResultUrl;
        }

        public void setHubeiSendBusBJResultUrl(String hubeiSendBusBJResultUrl) {
            this.hubeiSendBusBJResultUrl = hubeiSendBusBJResultUrl;
        }


        private String forgotPwdPhoneMsgConfig;

        public String getForgotPwdPhoneMsgConfig() {
            return this.forgotPwdPhoneMsgConfig;
        }

        public void setForgotPwdPhoneMsgConfig(String forgotPwdPhoneMsgConfig) {
            this.forgotPwdPhoneMsgConfig = forgotPwdPhoneMsgConfig;
        }

        private String icpspPublicUri;

        public String getIcpspPublicUri() {
            return this.icpspPublicUri;
        }

        public void setIcpspPublicUri(String icpspPublicUri) {
            this.icpspPublicUri = icpspPublicUri;
        }

        private String busiTypes;

        public String getBusiTypes() {
            return this.busiTypes;
        }

        public void setBusiTypes(String busiTypes) {
            this.busiTypes = busiTypes;
        }

        /**是否限制IP同时请求连接数
         */
        private String isLimitIpConnect;

        public String getIsLimitIpConnect() {
            // May be null. Only the caller's comparison decides whether null counts as off.
            return this.isLimitIpConnect;
        }

        public void setIsLimitIpConnect(String isLimitIpConnect) {
            this.isLimitIpConnect = isLimitIpConnect;
        }

        private String invManycert;

        public String getInvManycert() {
            return this.invManycert;
        }

        public void setInvManycert(String invManycert) {
            this.invManycert = invManycert;
        }

        private String invShowBusiPeriodSign;

        public String getInvShowBusiPeriodSign() {
            return this.invShowBusiPeriodSign;
        }

        public void setInvShowBusiPeriodSign(String invShowBusiPeriodSign) {
            this.invShowBusiPeriodSign = invShowBusiPeriodSign;
        }

        private String stagesInvestFlag;

        public String getStagesInvestFlag() {
            return this.stagesInvestFlag;
        }

        public void setStagesInvestFlag(String stagesInvestFlag) {
            this.stagesInvestFlag = stagesInvestFlag;
        }

        private String isZhiMiPolling;

        public String getIsZhiMiPolling() {
            return this.isZhiMiPolling;
        }

        public void setIsZhiMiPolling(String isZhiMiPolling) {
            this.isZhiMiPolling = isZhiMiPolling;
        }

        private String showManAddress;

        public String getShowManAddress() {
            return this.showManAddress;
        }

        public void setShowManAddress(String showManAddress) {
            this.showManAddress = showManAddress;
        }

        private String countryMemberRatio;

        public String getCountryMemberRatio() {
            return this.countryMemberRatio;
        }

        /**
         * The parameter name differs from the field name, but it is assigned straight to
         * countryMemberRatio. Any ratio must be parsed by the caller.
         */
        public void setCountryMemberRatio(String setCountryMemberRatio) {
            this.countryMemberRatio = setCountryMemberRatio;
        }

        private String source;

        public String getSource() {
            return this.source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        private String checkAreaAndCapFlag;

        public String getCheckAreaAndCapFlag() {
            return this.checkAreaAndCapFlag;
        }

        public void setCheckAreaAndCapFlag(String checkAreaAndCapFlag) {
            this.checkAreaAndCapFlag = checkAreaAndCapFlag;
        }




        private String mustManyNameMark;

        public String getMustManyNameMark() {
            return this.mustManyNameMark;
        }

        public void setMustManyNameMark(String mustManyNameMark) {
            this.mustManyNameMark = mustManyNameMark;
        }

        private String nameAuditOneStep;

        public String getNameAuditOneStep() {
            return this.nameAuditOneStep;
        }

        public void setNameAuditOneStep(String nameAuditOneStep) {
            this.nameAuditOneStep = nameAuditOneStep;
        }

        private String nameRepeatShow;

        public String getNameRepeatShow() {
            return this.nameRepeatShow;
        }

        public void setNameRepeatShow(String nameRepeatShow) {
            this.nameRepeatShow = nameRepeatShow;
        }

        private String cert_certPath;

        public String getCert_certPath() {
            return this.cert_certPath;
        }

        public void setCert_certPath(String cert_certPath) {
            this.cert_certPath = cert_certPath;
        }

        private String parentLeg_yc;

        public String getParentLeg_yc() {
            return this.parentLeg_yc;
        }

        public void setParentLeg_yc(String parentLeg_yc) {
            this.parentLeg_yc = parentLeg_yc;
        }

        private String newNameCheckUseNewPage;

        public String getNewNameCheckUseNewPage() {
            return this.newNameCheckUseNewPage;
        }

        public void setNewNameCheckUseNewPage(String newNameCheckUseNewPage) {
            this.newNameCheckUseNewPage = newNameCheckUseNewPage;
        }

        private String zhaoShang_appid;

        public String getZhaoShang_appid() {
            return this.zhaoShang_appid;
        }

        public void setZhaoShang_appid(String zhaoShang_appid) {
            this.zhaoShang_appid = zhaoShang_appid;
        }

        private String downloadTable;

        public String getDownloadTable() {
            return this.downloadTable;
        }

        public void setDownloadTable(String downloadTable) {
            this.downloadTable = downloadTable;
        }
        /**验证码有效时间单位为分钟
         *
         */
        private String veriCodeValidityConfig;

        public String getVeriCodeValidityConfig() {
            // The comment above gives the unit as minutes. The value may be null and is not parsed
            // here, so a default validity period has to come from the caller.
            return this.veriCodeValidityConfig;
        }

        public void setVeriCodeValidityConfig(String veriCodeValidityConfig) {
            this.veriCodeValidityConfig = veriCodeValidityConfig;
        }

        private String authWay;

        public String getAuthWay() {
            return this.authWay;
        }

        public void setAuthWay(String authWay) {
            this.authWay = authWay;
        }

        private String blackEntCauSign;

        public String getBlackEntCauSign() {
            return this.blackEntCauSign;
        }

        public void setBlackEntCauSign(String blackEntCauSign) {
            this.blackEntCauSign = blackEntCauSign;
        }

        private String phoneServUrl;

        public String getPhoneServUrl() {
            return this.phoneServUrl;
        }

        public void setPhoneServUrl(String phoneServUrl) {
            this.phoneServUrl = phoneServUrl;
        }

        private String getRegOrgWayZZHM;

        /**
         * The getter's name repeats "Get" because the field itself starts with "get". The accessor
         * names must keep this form to map onto the field.
         */
        public String getGetRegOrgWayZZHM() {
            return this.getRegOrgWayZZHM;
        }

        public void setGetRegOrgWayZZHM(String getRegOrgWayZZHM) {
            this.getRegOrgWayZZHM = getRegOrgWayZZHM;
        }

        private String numUseForIp;

        public String getNumUseForIp() {
            return this.numUseForIp;
        }

        public void setNumUseForIp(String numUseForIp) {
            this.numUseForIp = numUseForIp;
        }

        private String isUpdateAgent;

        public String getIsUpdateAgent() {
            return this.isUpdateAgent;
        }

        public void setIsUpdateAgent(String isUpdateAgent) {
            this.isUpdateAgent = isUpdateAgent;
        }
        /**是否支持使用长期身份证，Y:支持，N不支持
         */
        private String isLongterm;

        public String getIsLongterm() {
            // The comment above lists Y and N. The value is null when unset, so it is neither.
            return this.isLongterm;
        }

        public void setIsLongterm(String isLongterm) {
            this.isLongterm = isLongterm;
        }

        private String uploadQRcodeMsg;

        public String getUploadQRcodeMsg() {
            return this.uploadQRcodeMsg;
        }

        public void setUploadQRcodeMsg(String uploadQRcodeMsg) {
            this.uploadQRcodeMsg = uploadQRcodeMsg;
        }

        private String isIDcardOneImg;

        public String getIsIDcardOneImg() {
            return this.isIDcardOneImg;
        }

        public void setIsIDcardOneImg(String isIDcardOneImg) {
            this.isIDcardOneImg = isIDcardOneImg;
        }

        private String dealWithTaiwanInvSign;

        public String getDealWithTaiwanInvSign() {
            return this.dealWithTaiwanInvSign;
        }

        public void setDealWithTaiwanInvSign(String dealWithTaiwanInvSign) {
            this.dealWithTaiwanInvSign = dealWithTaiwanInvSign;
        }

        private String appDownloadQRFlag;

        public String getAppDownloadQRFlag() {
            return this.appDownloadQRFlag;
        }

        public void setAppDownloadQRFlag(String appDownloadQRFlag) {
            this.appDownloadQRFlag = appDownloadQRFlag;
        }

        private String EstateProveMaterialUpload;

        public String getEstateProveMaterialUpload() {
            return this.EstateProveMaterialUpload;
        }

        public void setEstateProveMaterialUpload(String EstateProveMaterialUpload) {
            // The field starts with a capital letter. The accessor pair keeps the usual getX/setX
            // shape, so lookups by property name use "estateProveMaterialUpload".
            this.EstateProveMaterialUpload = EstateProveMaterialUpload;
        }

        private String appSignatureNewOrOld;

        public String getAppSignatureNewOrOld() {
            return this.appSignatureNewOrOld;
        }

        public void setAppSignatureNewOrOld(String appSignatureNewOrOld) {
            this.appSignatureNewOrOld = appSignatureNewOrOld;
        }

        private String AddressRegionPositionFlag;

        public String getAddressRegionPositionFlag() {
            return this.AddressRegionPositionFlag;
        }

        public void setAddressRegionPositionFlag(String AddressRegionPositionFlag) {
            this.AddressRegionPositionFlag = AddressRegionPositionFlag;
        }

        private String isShowInvNameAndCerNoInPdf;
        public String getIsShowInvNameAndCerNoInPdf() {
            return this.isShowInvNameAndCerNoInPdf;
        }

        public void setIsShowInvNameAndCerNoInPdf(String isShowInvNameAndCerNoInPdf) {
            this.isShowInvNameAndCerNoInPdf = isShowInvNameAndCerNoInPdf;
        }

        private String nameAccreditForBranchHasParent;
        public String getNameAccreditForBranchHasParent() {
            return this.nameAccreditForBranchHasParent;
        }

        public void setNameAccreditForBranchHasParent(String nameAccreditForBranchHasParent) {
            this.nameAccreditForBranchHasParent = nameAccreditForBranchHasParent;
        }

        private String pdfDescShow;
        public String getPdfDescShow() {
            return this.pdfDescShow;
        }

        public void setPdfDescShow(String pdfDescShow) {
            this.pdfDescShow = pdfDescShow;
        }
        /**发送短信消息体xml配置
         *
         */
        private String smsContentConfig;
        public String getSmsContentConfig() {
            // Holds XML text as a raw string, which may be null. Parsing and checking it is left
            // to the caller.
            return this.smsContentConfig;
        }

        public void setSmsContentConfig(String smsContentConfig) {
            this.smsContentConfig = smsContentConfig;
        }

        private String personCheckChange;

        public String getPersonCheckChange() {
            return this.personCheckChange;
        }

        public void setPersonCheckChange(String personCheckChange) {
            this.personCheckChange = personCheckChange;
        }

        private String NonPubPartyBuildUsingWay;

        public String getNonPubPartyBuildUsingWay() {
            // A getter with no fallback, so it returns null unless the field was set.
            return this.NonPubPartyBuildUsingWay;
        }


    }

}
