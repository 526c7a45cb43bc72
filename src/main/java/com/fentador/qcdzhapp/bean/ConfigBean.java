/*
 * Carries the configuration response as parsed from JSON: a success flag plus one nested
 * SysConstantsBean holding hundreds of settings, each typed as String whether it holds a Y/N
 * switch, a number, a URL or message text. Gson fills both classes by matching JSON keys to field
 * names, with @SerializedName for the two hyphenated keys, so accessors play no part in parsing
 * and declaration order does not matter. The nested getters come in two kinds: plain ones that
 * return null for any key the server left out, and defaulting ones that swap null for a fixed
 * fallback such as "N", "0", "" or a built-in literal. Several setters also turn null into "" or
 * "N", and that stored value can differ from the getter's own fallback, so set-then-get does not
 * always match a read on a fresh object.
 */
package com.fentador.qcdzhapp.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Outer response object with no computed state: what it holds is exactly what deserialization or
 * setSysConstants wrote. It relies on the implicit no-argument constructor, which Gson calls
 * before writing fields by reflection, so adding a constructor with parameters and no no-argument
 * one would change how Gson creates instances.
 */
public class ConfigBean {

    /**
     * Primitive, so a response without a success key leaves it false rather than null; isSuccess
     * then reports failure even if sysConstants was filled in the same response.
     */
    private boolean success;

    /**
     * Null when the JSON has no sysConstants object or sends it as null. The fallbacks in the
     * nested getters only cover keys missing inside a present object, so callers must check this
     * reference before calling any nested getter.
     */
    private SysConstantsBean sysConstants;

    /**
     * Read-only flag: there is no setter, so within this class it changes only through reflective
     * deserialization, and a ConfigBean created with new always reports false.
     */
    public boolean isSuccess() {
        return success;
    }

    /**
     * Returns the stored instance itself, not a copy, so a setter called on the result changes
     * what every later caller of this ConfigBean sees.
     */
    public SysConstantsBean getSysConstants() {
        return sysConstants;
    }

    /**
     * Replaces the nested object wholesale; null is accepted and makes getSysConstants return null
     * again, bringing back the case callers must guard against.
     */
    public void setSysConstants(SysConstantsBean sysConstants) {
        this.sysConstants = sysConstants;
    }

    /**
     * Static nested class, which lets Gson instantiate it without an enclosing ConfigBean. It has
     * no logic beyond null fallbacks in some getters and null-to-empty or null-to-"N" mapping in
     * some setters; no value is parsed, trimmed, range-checked or compared with an allowed set, so
     * a flag field accepts any text the server sends, including "", "y" or "true".
     */
    public static class SysConstantsBean {
        /**
         * This field and isComplexPwd below have getters but no setters, so outside
         * deserialization their values cannot change, and an absent key leaves them null.
         */
        private String topiimsCheck;
        private String isComplexPwd;

        /**
         * No fallback: null comes back when the key is absent, so getTopiimsCheck().equals("Y")
         * would throw NullPointerException, while "Y".equals(getTopiimsCheck()) simply yields
         * false.
         */
        public String getTopiimsCheck() {
            return topiimsCheck;
        }

        /**
         * Same null behaviour as getTopiimsCheck; an absent key and an explicit JSON null both
         * surface as null.
         */
        public String getIsComplexPwd() {
            return isComplexPwd;
        }

        private String isPreAudit_zx;

        public String getIsPreAudit_zx() {
            // Only null is replaced: a missing key reads as "N", while any value the server sends,
            // including "" or a lower-case "n", comes back unchanged, so a caller testing for "Y"
            // treats missing, empty and "N" alike as not enabled.
            return isPreAudit_zx == null?"N":isPreAudit_zx;
        }

        /**
         * Stores the argument unchanged, null included; after setIsPreAudit_zx(null) the getter
         * again reports "N", because the fallback is applied on read rather than on write.
         */
        public void setIsPreAudit_zx(String isPreAudit_zx) {
            this.isPreAudit_zx = isPreAudit_zx;
        }

        /**
         * Sibling of isPreAudit_zx with its own key; the two are independent, and neither getter
         * consults the other or the plain isPreAudit field.
         */
        private String isPreAudit_bg;

        public String getIsPreAudit_bg() {
            // Fallback on read only, as with getIsPreAudit_zx: null becomes "N", any other text
            // passes through as sent.
            return isPreAudit_bg==null?"N":isPreAudit_bg;
        }

        public void setIsPreAudit_bg(String isPreAudit_bg) {
            this.isPreAudit_bg = isPreAudit_bg;
        }

        /**
         * Third audit switch beside the _zx and _bg variants; each is read from its own JSON key
         * and defaults on its own.
         */
        private String isPreAudit;

        public String getIsPreAudit() {
            // Returns "N" on null, so with all three audit keys absent, getIsPreAudit,
            // getIsPreAudit_zx and getIsPreAudit_bg all answer "N".
            return isPreAudit==null?"N":isPreAudit;
        }

        public void setIsPreAudit(String isPreAudit) {
            this.isPreAudit = isPreAudit;
        }

        /**
         * Version held as text; nothing in this class parses, trims or validates it.
         */
        private String appVersion;

        public String getAppVersion() {
            // A missing key yields "0". If a caller parses with Integer.parseInt, "0" becomes 0
            // and sorts below any positive version, whereas a dotted value such as "2.1" would
            // make parseInt throw NumberFormatException, so the format the server sends decides
            // which parsing calls work.
            return appVersion==null?"0":appVersion;
        }

        /**
         * Stores null as null, so setting null brings the "0" fallback back on the next read.
         */
        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        private String newAppBusiType;

        public String getNewAppBusiType() {
            // Empty-string fallback, so callers can split the result or test isEmpty() without a
            // null check; an absent key and a server-sent "" look identical here.
            return newAppBusiType==null?"":newAppBusiType;
        }

        public void setNewAppBusiType(String newAppBusiType) {
            this.newAppBusiType = newAppBusiType;
        }

        private String mustUseCollectTel;

        public String getMustUseCollectTel() {
            // Defaults to "N" on null, the same read-side convention as the audit switches above;
            // the setter below stores its argument as given.
            return mustUseCollectTel==null?"N":mustUseCollectTel;
        }

        public void setMustUseCollectTel(String mustUseCollectTel) {
            this.mustUseCollectTel = mustUseCollectTel;
        }

        /**
         * Holds an ordering string; nothing in this class splits it or checks its entries.
         */
        private String menuOrderWX;

        public String getMenuOrderWX() {
            // With the key absent this returns a built-in comma-separated list of eleven two-digit
            // entries; split on "," it gives an array of length 11 whose first element is "01". A
            // server value is returned verbatim, so its entry count and order need not match the
            // fallback.
            return menuOrderWX ==null?"01,21,02,23,08,03,11,33,34,04,12": menuOrderWX;
        }

        /**
         * Stores the argument as given; setting null restores the built-in list on the next read,
         * while setting "" makes the getter return "", which splits into one empty element.
         */
        public void setMenuOrderWX(String menuOrderWX) {
            this.menuOrderWX = menuOrderWX;
        }

        private String freeForSmsVer;

        public String getFreeForSmsVer() {
            // Absent key gives "0"; as with appVersion, the value is text and any numeric
            // comparison needs a parse by the caller.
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
         * Without the key this gives "500", which in the unit stated on the field is 500 kb, or
         * 512000 bytes if a caller multiplies by 1024. The value stays a String, so malformed
         * server text only fails when a caller parses it.
         */
        public String getUploadBusiFileImgSize() {
            return uploadBusiFileImgSize==null?"500":uploadBusiFileImgSize;
        }

        /**
         * Unchecked: "0", a negative number or non-numeric text is stored as given, and setting
         * null brings back the "500" fallback on read.
         */
        public void setUploadBusiFileImgSize(String uploadBusiFileImgSize) {
            this.uploadBusiFileImgSize = uploadBusiFileImgSize;
        }

        private String submitPrompt;

        public String getSubmitPrompt() {
            // Empty when absent, so the result can go straight into string building or display
            // code without a null check; whether an empty prompt is shown at all is left to the
            // caller.
            return submitPrompt==null?"":submitPrompt;
        }

        public void setSubmitPrompt(String submitPrompt) {
            this.submitPrompt = submitPrompt;
        }

        private String saicAppUserRegFree;

        public String getSaicAppUserRegFree() {
            // Reads "N" when the field is null; the getter does not write the fallback back, so
            // the field itself stays null.
            return saicAppUserRegFree==null?"N":saicAppUserRegFree;
        }

        public void setSaicAppUserRegFree(String saicAppUserRegFree) {
            this.saicAppUserRegFree = saicAppUserRegFree;
        }

        private String saicAppLogin;

        public String getSaicAppLogin() {
            // Same null-to-"N" read fallback as getSaicAppUserRegFree; the two keys are
            // independent and one does not imply the other.
            return saicAppLogin==null?"N":saicAppLogin;
        }

        public void setSaicAppLogin(String saicAppLogin) {
            this.saicAppLogin = saicAppLogin;
        }


        private String appLoginWay;

        public String getAppLoginWay() {
            // Absent key gives "1", a one-character code rather than a Y/N flag; any other server
            // value, including multi-digit codes, passes through unchanged.
            return appLoginWay==null?"1":appLoginWay;
        }

        public void setAppLoginWay(String appLoginWay) {
            this.appLoginWay = appLoginWay;
        }

        private String authValidEntTime;

        public String getAuthValidEntTime() {
            // The fallback is "N", not a number, so a caller that parses this value as a number
            // must first handle "N" as well as whatever the server sends.
            return authValidEntTime==null?"N":authValidEntTime;
        }

        public void setAuthValidEntTime(String authValidEntTime) {
            this.authValidEntTime = authValidEntTime;
        }

        /**
         * showOfflineRegAuReq and offlineRegAutReq below are separate keys with near-identical
         * names; each getter reads only its own field and both default to "N", so setting one has
         * no effect on the other.
         */
        private String showOfflineRegAuReq;

        public String getShowOfflineRegAuReq() {
            // Null reads as "N"; the stored field is left untouched by the read.
            return showOfflineRegAuReq==null?"N":showOfflineRegAuReq;
        }

        public void setShowOfflineRegAuReq(String showOfflineRegAuReq) {
            this.showOfflineRegAuReq = showOfflineRegAuReq;
        }

        private String offlineRegAutReq;

        public String getOfflineRegAutReq() {
            // Reads its own field only, not showOfflineRegAuReq, and falls back to "N" on null.
            return offlineRegAutReq==null?"N":offlineRegAutReq;
        }

        public void setOfflineRegAutReq(String offlineRegAutReq) {
            this.offlineRegAutReq = offlineRegAutReq;
        }

        private String signerNeedHaveUser;

        public String getSignerNeedHaveUser() {
            // Null reads as "N"; like the other flags in this group, nothing checks that a server
            // value is one of "Y" or "N".
            return signerNeedHaveUser==null?"N":signerNeedHaveUser;
        }

        public void setSignerNeedHaveUser(String signerNeedHaveUser) {
            this.signerNeedHaveUser = signerNeedHaveUser;
        }

        private String forbidRegisterUrl;

        public String getForbidRegisterUrl() {
            // Returns "" rather than null when no URL is configured, so a caller should test for
            // empty before building a request from it.
            return forbidRegisterUrl==null?"":forbidRegisterUrl;
        }

        public void setForbidRegisterUrl(String forbidRegisterUrl) {
            this.forbidRegisterUrl = forbidRegisterUrl;
        }

        private String forbidRegister;

        public String getForbidRegister() {
            // Empty-string fallback, unlike the "N" used by most flags nearby, so code that
            // compares this value with "N" sees an absent key as something other than "N".
            return forbidRegister==null?"":forbidRegister;
        }

        public void setForbidRegister(String forbidRegister) {
            this.forbidRegister = forbidRegister;
        }

        private String companyCanUseEntRepSign;

        public String getCompanyCanUseEntRepSign() {
            // Null reads as "N".
            return companyCanUseEntRepSign==null?"N":companyCanUseEntRepSign;
        }

        public void setCompanyCanUseEntRepSign(String companyCanUseEntRepSign) {
            this.companyCanUseEntRepSign = companyCanUseEntRepSign;
        }

        private String smartAgentUrl;

        public String getSmartAgentUrl() {
            // Empty string when absent, matching getForbidRegisterUrl; an empty result means no
            // address came from the server or from a setter.
            return smartAgentUrl==null?"":smartAgentUrl;
        }

        public void setSmartAgentUrl(String smartAgentUrl) {
            this.smartAgentUrl = smartAgentUrl;
        }

        private String silentGetPhoto;

        public String getSilentGetPhoto() {
            // Null reads as "N"; any other value passes through unchanged.
            return silentGetPhoto==null?"N":silentGetPhoto;
        }

        public void setSilentGetPhoto(String silentGetPhoto) {
            this.silentGetPhoto = silentGetPhoto;
        }

        private String isDdLicenseAutograph;

        public String getIsDdLicenseAutograph() {
            // Null reads as "N".
            return isDdLicenseAutograph==null?"N":isDdLicenseAutograph;
        }

        public void setIsDdLicenseAutograph(String isDdLicenseAutograph) {
            this.isDdLicenseAutograph = isDdLicenseAutograph;
        }

        /**
         * app北京ca获取证书过程中的appId
         */
        private String appId_BJ;

        public String getAppId_BJ() {
            // Falls back to a literal built into this class when the field is null, so a config
            // without the key still yields a non-empty value; a server-sent "" is not replaced and
            // comes back as "".
            return appId_BJ==null?"APP_ID_PLACEHOLDER":appId_BJ;
        }

        public void setAppId_BJ(String appId_BJ) {
            // Stores null as null, so after setAppId_BJ(null) the getter returns the built-in
            // literal again.
            this.appId_BJ = appId_BJ;
        }

        private String oneXinAnCert;

        /**
         * Null reads as "N", but see the setter, which never stores null.
         */
        public String getOneXinAnCert() {
            return oneXinAnCert==null?"N":oneXinAnCert;
        }

        public void setOneXinAnCert(String oneXinAnCert) {
            // Turns null into "", not "N": setOneXinAnCert(null) followed by getOneXinAnCert()
            // returns "", while a fresh object with the key absent returns "N". The getter's
            // fallback therefore only applies to a field left null by deserialization or never
            // set.
            this.oneXinAnCert = oneXinAnCert==null?"":oneXinAnCert;
        }

        private String xinanSendMsg;

        /**
         * Same pair of rules as oneXinAnCert: reading null gives "N".
         */
        public String getXinanSendMsg() {
            return xinanSendMsg==null?"N":xinanSendMsg;
        }

        public void setXinanSendMsg(String xinanSendMsg) {
            // Writing null stores "", so after setXinanSendMsg(null) the getter answers "" rather
            // than the "N" an absent key gives.
            this.xinanSendMsg = xinanSendMsg==null?"":xinanSendMsg;
        }

        /**
         * Field name starts with capitals, so under Gson's default naming the JSON key must be
         * BJCASendMsg in that exact case; a key such as bjcaSendMsg would leave the field null and
         * the getter would answer "N".
         */
        private String BJCASendMsg;

        public String getBJCASendMsg() {
            return BJCASendMsg==null?"N":BJCASendMsg;
        }

        public void setBJCASendMsg(String BJCASendMsg) {
            // Same split as xinanSendMsg: an absent key reads "N", but setBJCASendMsg(null) stores
            // "" and then reads "".
            this.BJCASendMsg = BJCASendMsg==null?"":BJCASendMsg;
        }

        /**
         * app获取证书的AppTxId
         */
        private String appTxId;
        /**
         * Null is turned into "" on both read and write, so this accessor pair never returns null.
         */
        public String getAppTxId() {
            return appTxId==null?"":appTxId;
        }
        public void setAppTxId(String appTxId) {
            // Mirrors the getter's fallback, so storing null and reading it back gives "", the
            // same as an absent key.
            this.appTxId = appTxId==null?"":appTxId;
        }

        /**
         * nn密码
         */
        private String nnpwd;
        public String getNnpwd() {
            // Absent key yields a literal built into this class rather than "" or null.
            return nnpwd==null?"NNPWD_PLACEHOLDER":nnpwd;
        }
        public void setNnpwd(String nnpwd) {
            // Null is stored as "", so after setNnpwd(null) the getter returns "" and no longer
            // the built-in literal; only a field left null by deserialization reaches that
            // fallback.
            this.nnpwd = nnpwd==null?"":nnpwd;
        }
        /*
         * CA签名默认请求地址
         */
        private String certSignUrl;
        /**
         * Empty-string fallback on read, null-to-empty on write; an empty result means no address
         * was supplied by the server or a setter.
         */
        public String getCertSignUrl() {
            return certSignUrl==null?"":certSignUrl;
        }
        public void setCertSignUrl(String certSignUrl) {
            // Stores "" for null, consistent with the getter, so both routes to an unset value
            // read back as "".
            this.certSignUrl = certSignUrl==null?"":certSignUrl;
        }

        /*
         * app端CA签名默认请求地址
         */
        private String certSignUrlApp;
        /**
         * App-side counterpart of certSignUrl with its own key; neither getter falls back to the
         * other, so an absent certSignUrlApp gives "" even when certSignUrl is set.
         */
        public String getCertSignUrlApp() {
            return certSignUrlApp==null?"":certSignUrlApp;
        }
        public void setCertSignUrlApp(String certSignUrlApp) {
            this.certSignUrlApp = certSignUrlApp==null?"":certSignUrlApp;
        }

        private String eZhouEstate;
        /**
         * Lower-case-e accessor for eZhouEstate. It turns null into "", whereas getEZhouEstate
         * further down returns the raw field, so the two getters disagree whenever the field is
         * null.
         */
        public String geteZhouEstate() {
            return eZhouEstate==null?"":eZhouEstate;
        }
        /**
         * Stores "" for null; its twin setEZhouEstate stores null as null, so which setter ran
         * last decides whether getEZhouEstate can return null.
         */
        public void seteZhouEstate(String eZhouEstate) {
            this.eZhouEstate = eZhouEstate==null?"":eZhouEstate;
        }

        /**
         * Y轴签名图片设置
         */
        private String yAxisSign;
        /**
         * One of two getters for yAxisSign: this one maps null to "", while getYAxisSign returns
         * the raw field, null included.
         */
        public String getyAxisSign() {
            return yAxisSign==null?"":yAxisSign;
        }
        /**
         * Null becomes "" here, but setYAxisSign keeps null, so the two setters leave the field in
         * different states for the same input.
         */
        public void setyAxisSign(String yAxisSign) {
            this.yAxisSign = yAxisSign==null?"":yAxisSign;
        }
        /**
         * X轴签名图片设置
         */
        private String xAxisSign;
        /**
         * Same arrangement as the Y axis: getxAxisSign maps null to "", getXAxisSign returns the
         * raw field.
         */
        public String getxAxisSign() {
            return xAxisSign==null?"":xAxisSign;
        }
        /**
         * Normalises null to "", unlike setXAxisSign further down, which stores null unchanged.
         */
        public void setxAxisSign(String xAxisSign) {
            this.xAxisSign = xAxisSign==null?"":xAxisSign;
        }

        private String iFrameId;
        /**
         * iFrameId has a second pair, getIFrameId and setIFrameId, that neither defaults nor
         * normalises; only this pair guarantees a non-null result.
         */
        public String getiFrameId() {
            return iFrameId==null?"":iFrameId;
        }
        /**
         * Stores "" for null; setIFrameId(null) instead stores null, after which this getter still
         * yields "" but getIFrameId yields null.
         */
        public void setiFrameId(String iFrameId) {
            this.iFrameId = iFrameId==null?"":iFrameId;
        }

        private String registApply;
        /**
         * Plain null-to-empty pair: getter and setter both turn null into "", so null is never
         * observable through getRegistApply.
         */
        public String getRegistApply() {
            return registApply==null?"":registApply;
        }
        public void setRegistApply(String registApply) {
            this.registApply = registApply==null?"":registApply;
        }
        /**
         * The seven notify fields from here to notifyGtksky share one rule: getter and setter both
         * replace null with "", so none of their getters can return null, and an empty string is
         * the only sign that a text was not supplied.
         */
        private String notifyMc;
        public String getNotifyMc() {
            return notifyMc==null?"":notifyMc;
        }
        public void setNotifyMc(String notifyMc) {
            this.notifyMc = notifyMc==null?"":notifyMc;
        }
        private String notifySl;
        /**
         * Same null-to-"" handling as notifyMc; the fields are independent keys and one empty text
         * says nothing about the others.
         */
        public String getNotifySl() {
            return notifySl==null?"":notifySl;
        }
        public void setNotifySl(String notifySl) {
            this.notifySl = notifySl==null?"":notifySl;
        }
        private String notifyBg;
        /**
         * Reads "" for null, like the other notify getters.
         */
        public String getNotifyBg() {
            return notifyBg==null?"":notifyBg;
        }
        public void setNotifyBg(String notifyBg) {
            this.notifyBg = notifyBg==null?"":notifyBg;
        }
        private String notifyQsz;
        /**
         * Reads "" for null; the setter below stores "" for null as well.
         */
        public String getNotifyQsz() {
            return notifyQsz==null?"":notifyQsz;
        }
        public void setNotifyQsz(String notifyQsz) {
            this.notifyQsz = notifyQsz==null?"":notifyQsz;
        }
        private String notifyBm;
        /**
         * Same handling as the other notify fields.
         */
        public String getNotifyBm() {
            return notifyBm==null?"":notifyBm;
        }
        public void setNotifyBm(String notifyBm) {
            this.notifyBm = notifyBm==null?"":notifyBm;
        }
        private String notifyZx;
        /**
         * Same handling as the other notify fields; an empty result may come from an absent key,
         * an explicit "" or a setter called with null.
         */
        public String getNotifyZx() {
            return notifyZx==null?"":notifyZx;
        }
        public void setNotifyZx(String notifyZx) {
            this.notifyZx = notifyZx==null?"":notifyZx;
        }
        private String notifyGtksky;
        /**
         * Last of the notify group; null cannot be returned.
         */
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
        /**
         * With the key absent this reports "N". Any other text, including "", "y" or "true", is
         * passed through and is neither of the two values the field comment lists.
         */
        public String getUseNewXinAnCA() {
            return useNewXinAnCA==null?"N":useNewXinAnCA;
        }
        /**
         * Writes "" for null, so setUseNewXinAnCA(null) makes the getter return "" rather than the
         * "N" an absent key gives.
         */
        public void setUseNewXinAnCA(String useNewXinAnCA) {
            this.useNewXinAnCA = useNewXinAnCA==null?"":useNewXinAnCA;
        }

        private String ForwordNoIndex;
        /**
         * Null reads as "N".
         */
        public String getForwordNoIndex() {
            return ForwordNoIndex==null?"N":ForwordNoIndex;
        }
        /**
         * The parameter differs from the field only in the case of its first letter, which is why
         * the bare assignment reaches the field; renaming the parameter to ForwordNoIndex would
         * shadow the field and the assignment would do nothing. Null is stored as "", so the
         * getter then returns "" instead of "N".
         */
        public void setForwordNoIndex(String forwordNoIndex) {
            ForwordNoIndex = forwordNoIndex==null?"":forwordNoIndex;
        }


        private String CAHandWrite;
        /**
         * Null reads as "N".
         */
        public String getCAHandWrite() {
            return CAHandWrite==null?"N":CAHandWrite;
        }
        /**
         * Unlike the other null-normalising setters, this one stores "N" for null, matching the
         * getter's fallback, so setCAHandWrite(null) and an absent key both read back as "N".
         */
        public void setCAHandWrite(String CAHandWrite) {
            this.CAHandWrite = CAHandWrite==null?"N":CAHandWrite;
        }
        /**
         * 用户中心地址
         */
        private String userCenter;

        /**
         * From here on most accessors apply no fallback: a key the server omitted comes back as
         * null, so callers must null-check or compare with the literal on the left.
         */
        public String getUserCenter() {
            return this.userCenter;
        }

        public void setUserCenter(String userCenter) {
            this.userCenter = userCenter;
        }

        /**
         * 支付宝密码登录的回调地址
         */
        private String zfbUserLoginURL;

        /**
         * Returns null when unset; concatenating it into a URL without a check would put the four
         * characters "null" into the string, since Java string concatenation renders a null
         * reference that way.
         */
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

        /**
         * A missing key gives null, which is neither value the field comment lists, so whether the
         * ID card shows depends on which literal the caller compares against: testing for "Y"
         * treats null as hidden, testing for "N" treats it as shown.
         */
        public String getShowIdcard() {
            return this.showIdcard;
        }

        public void setShowIdcard(String showIdcard) {
            this.showIdcard = showIdcard;
        }

        private String noticePassLimitDay;

        public String getNoticePassLimitDay() {
            // Numeric setting carried as text with no default; Integer.parseInt(null) throws
            // NumberFormatException, as does parseInt(""), so a caller parsing this must handle
            // the absent-key case first.
            return this.noticePassLimitDay;
        }

        public void setNoticePassLimitDay(String noticePassLimitDay) {
            this.noticePassLimitDay = noticePassLimitDay;
        }

        /**配置退出接口链接
         *
         */
        private String loginOutUrl;

        /**
         * Null when unset; no empty-string fallback is applied here, unlike the URL getters in the
         * first part of the class.
         */
        public String getLoginOutUrl() {
            return this.loginOutUrl;
        }

        public void setLoginOutUrl(String loginOutUrl) {
            this.loginOutUrl = loginOutUrl;
        }

        private String hubeiSendBusBJResultUrl;

        /**
         * hubeiSendBusBJAcceptUrl, hubeiSendBusBJBusinessUrl, hubeiSendBusBJStageUrl and
         * hubeiSendBusToLCUrl are read from their own keys; none of these getters falls back to
         * another when its own field is null.
         */
        public String getHubeiSendBusBJResultUrl() {
            return this.hubeiSendBusBJResultUrl;
        }

        public void setHubeiSendBusBJResultUrl(String hubeiSendBusBJResultUrl) {
            this.hubeiSendBusBJResultUrl = hubeiSendBusBJResultUrl;
        }


        private String forgotPwdPhoneMsgConfig;

        public String getForgotPwdPhoneMsgConfig() {
            // Plain accessor; the configuration text is returned as stored, with nothing parsed
            // here.
            return this.forgotPwdPhoneMsgConfig;
        }

        public void setForgotPwdPhoneMsgConfig(String forgotPwdPhoneMsgConfig) {
            this.forgotPwdPhoneMsgConfig = forgotPwdPhoneMsgConfig;
        }

        private String icpspPublicUri;

        public String getIcpspPublicUri() {
            // Null when unset; no default address is supplied.
            return this.icpspPublicUri;
        }

        public void setIcpspPublicUri(String icpspPublicUri) {
            this.icpspPublicUri = icpspPublicUri;
        }

        private String busiTypes;

        public String getBusiTypes() {
            // The text is returned unsplit; any list structure inside it is not interpreted by
            // this class.
            return this.busiTypes;
        }

        public void setBusiTypes(String busiTypes) {
            this.busiTypes = busiTypes;
        }

        /**是否限制IP同时请求连接数
         */
        private String isLimitIpConnect;

        /**
         * Holds the switch as text with no fallback, so null, "" and any unexpected value all
         * reach the caller unchanged.
         */
        public String getIsLimitIpConnect() {
            return this.isLimitIpConnect;
        }

        public void setIsLimitIpConnect(String isLimitIpConnect) {
            this.isLimitIpConnect = isLimitIpConnect;
        }

        private String invManycert;

        public String getInvManycert() {
            // Plain accessor, null when the key is absent.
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
            // Plain accessor with no default.
            return this.stagesInvestFlag;
        }

        public void setStagesInvestFlag(String stagesInvestFlag) {
            this.stagesInvestFlag = stagesInvestFlag;
        }

        private String isZhiMiPolling;

        public String getIsZhiMiPolling() {
            // Plain accessor, null when absent.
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
            // Ratio held as text; a caller that divides by the parsed value must guard against
            // both a null field and a parsed zero.
            return this.countryMemberRatio;
        }

        /**
         * The parameter is named setCountryMemberRatio while the field is countryMemberRatio; the
         * explicit this. makes the target clear, and the mismatch has no effect on Gson, which
         * never calls setters.
         */
        public void setCountryMemberRatio(String setCountryMemberRatio) {
            this.countryMemberRatio = setCountryMemberRatio;
        }

        /**
         * Separate from source_icpsp and source_icfes further down, which have their own keys and
         * accessors; none falls back to another.
         */
        private String source;

        public String getSource() {
            return this.source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        private String checkAreaAndCapFlag;

        public String getCheckAreaAndCapFlag() {
            // Plain accessor, null when the key is absent.
            return this.checkAreaAndCapFlag;
        }

        public void setCheckAreaAndCapFlag(String checkAreaAndCapFlag) {
            this.checkAreaAndCapFlag = checkAreaAndCapFlag;
        }




        private String mustManyNameMark;

        public String getMustManyNameMark() {
            // Plain accessor with no default.
            return this.mustManyNameMark;
        }

        public void setMustManyNameMark(String mustManyNameMark) {
            this.mustManyNameMark = mustManyNameMark;
        }

        private String nameAuditOneStep;

        public String getNameAuditOneStep() {
            // Null when absent; any "Y"/"N" meaning is applied by callers.
            return this.nameAuditOneStep;
        }

        public void setNameAuditOneStep(String nameAuditOneStep) {
            this.nameAuditOneStep = nameAuditOneStep;
        }

        private String nameRepeatShow;

        public String getNameRepeatShow() {
            // nameRepeatShow, repeatIsShow and newNameCheckrepeatIsShow are three separate keys;
            // each getter reads only its own field.
            return this.nameRepeatShow;
        }

        public void setNameRepeatShow(String nameRepeatShow) {
            this.nameRepeatShow = nameRepeatShow;
        }

        /**
         * cert_certPath, cert_cerType and cert_certKey are distinct keys whose underscores are
         * part of the names Gson matches.
         */
        private String cert_certPath;

        public String getCert_certPath() {
            return this.cert_certPath;
        }

        public void setCert_certPath(String cert_certPath) {
            this.cert_certPath = cert_certPath;
        }

        private String parentLeg_yc;

        public String getParentLeg_yc() {
            // The _yc suffix is part of the key; parentLeg_yc, personSync_yc, hideLegalPosition_yc
            // and renmingshu_yc are unrelated fields that merely share it.
            return this.parentLeg_yc;
        }

        public void setParentLeg_yc(String parentLeg_yc) {
            this.parentLeg_yc = parentLeg_yc;
        }

        private String newNameCheckUseNewPage;

        public String getNewNameCheckUseNewPage() {
            // Plain accessor, null when absent.
            return this.newNameCheckUseNewPage;
        }

        public void setNewNameCheckUseNewPage(String newNameCheckUseNewPage) {
            this.newNameCheckUseNewPage = newNameCheckUseNewPage;
        }

        /**
         * zhaoShang_appid here and zhaoShang_appkey further down come from separate keys; having
         * one set says nothing about the other.
         */
        private String zhaoShang_appid;

        public String getZhaoShang_appid() {
            return this.zhaoShang_appid;
        }

        public void setZhaoShang_appid(String zhaoShang_appid) {
            this.zhaoShang_appid = zhaoShang_appid;
        }

        private String downloadTable;

        public String getDownloadTable() {
            // Plain accessor with no default.
            return this.downloadTable;
        }

        public void setDownloadTable(String downloadTable) {
            this.downloadTable = downloadTable;
        }
        /**验证码有效时间单位为分钟
         *
         */
        private String veriCodeValidityConfig;

        /**
         * Carries a count of minutes as text; "5" would mean 5 minutes, or 300000 ms if a caller
         * multiplies by 60000. There is no fallback, so an absent key gives null and parsing it
         * throws.
         */
        public String getVeriCodeValidityConfig() {
            return this.veriCodeValidityConfig;
        }

        public void setVeriCodeValidityConfig(String veriCodeValidityConfig) {
            this.veriCodeValidityConfig = veriCodeValidityConfig;
        }

        private String authWay;

        public String getAuthWay() {
            // authWay here and appLoginWay and loginWay elsewhere are independent keys; only
            // getAppLoginWay supplies a default.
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
            // Plain accessor, null when unset.
            return this.phoneServUrl;
        }

        public void setPhoneServUrl(String phoneServUrl) {
            this.phoneServUrl = phoneServUrl;
        }

        /**
         * The field name itself begins with "get", so the JSON key is getRegOrgWayZZHM and the
         * bean-style getter doubles the prefix.
         */
        private String getRegOrgWayZZHM;

        public String getGetRegOrgWayZZHM() {
            return this.getRegOrgWayZZHM;
        }

        public void setGetRegOrgWayZZHM(String getRegOrgWayZZHM) {
            this.getRegOrgWayZZHM = getRegOrgWayZZHM;
        }

        private String numUseForIp;

        public String getNumUseForIp() {
            // Count stored as text; parse before comparing, and note that "" and null both make
            // Integer.parseInt throw.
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

        /**
         * Null when absent, which is neither Y nor N: code comparing with "Y" treats absent as
         * unsupported, code comparing with "N" treats it as supported.
         */
        public String getIsLongterm() {
            return this.isLongterm;
        }

        public void setIsLongterm(String isLongterm) {
            this.isLongterm = isLongterm;
        }

        private String uploadQRcodeMsg;

        public String getUploadQRcodeMsg() {
            // Message text returned as stored, null when absent.
            return this.uploadQRcodeMsg;
        }

        public void setUploadQRcodeMsg(String uploadQRcodeMsg) {
            this.uploadQRcodeMsg = uploadQRcodeMsg;
        }

        private String isIDcardOneImg;

        public String getIsIDcardOneImg() {
            // Plain accessor, no default.
            return this.isIDcardOneImg;
        }

        public void setIsIDcardOneImg(String isIDcardOneImg) {
            this.isIDcardOneImg = isIDcardOneImg;
        }

        private String dealWithTaiwanInvSign;

        public String getDealWithTaiwanInvSign() {
            // Plain accessor, null when the key is absent.
            return this.dealWithTaiwanInvSign;
        }

        public void setDealWithTaiwanInvSign(String dealWithTaiwanInvSign) {
            this.dealWithTaiwanInvSign = dealWithTaiwanInvSign;
        }

        private String appDownloadQRFlag;

        public String getAppDownloadQRFlag() {
            // Plain accessor with no default.
            return this.appDownloadQRFlag;
        }

        public void setAppDownloadQRFlag(String appDownloadQRFlag) {
            this.appDownloadQRFlag = appDownloadQRFlag;
        }

        /**
         * Capitalised field name, so under default naming the key must be
         * EstateProveMaterialUpload with a capital E.
         */
        private String EstateProveMaterialUpload;

        public String getEstateProveMaterialUpload() {
            return this.EstateProveMaterialUpload;
        }

        /**
         * The parameter has the same name as the field, so the this. prefix is what makes the
         * assignment reach the field.
         */
        public void setEstateProveMaterialUpload(String EstateProveMaterialUpload) {
            this.EstateProveMaterialUpload = EstateProveMaterialUpload;
        }

        private String appSignatureNewOrOld;

        public String getAppSignatureNewOrOld() {
            // Plain accessor; the value is returned as sent, with no mapping of new or old codes.
            return this.appSignatureNewOrOld;
        }

        public void setAppSignatureNewOrOld(String appSignatureNewOrOld) {
            this.appSignatureNewOrOld = appSignatureNewOrOld;
        }

        /**
         * Capitalised field name matched case-sensitively against the JSON key under Gson's
         * default naming.
         */
        private String AddressRegionPositionFlag;

        public String getAddressRegionPositionFlag() {
            return this.AddressRegionPositionFlag;
        }

        /**
         * Parameter and field share one name; this. keeps the assignment from being a
         * self-assignment of the parameter.
         */
        public void setAddressRegionPositionFlag(String AddressRegionPositionFlag) {
            this.AddressRegionPositionFlag = AddressRegionPositionFlag;
        }

        private String isShowInvNameAndCerNoInPdf;
        public String getIsShowInvNameAndCerNoInPdf() {
            // Plain accessor, null when absent.
            return this.isShowInvNameAndCerNoInPdf;
        }

        public void setIsShowInvNameAndCerNoInPdf(String isShowInvNameAndCerNoInPdf) {
            this.isShowInvNameAndCerNoInPdf = isShowInvNameAndCerNoInPdf;
        }

        private String nameAccreditForBranchHasParent;
        public String getNameAccreditForBranchHasParent() {
            // nameAccreditForBranchHasParent and nameAccreditForBranchHasParentForZZHM are
            // separate keys; neither getter consults the other.
            return this.nameAccreditForBranchHasParent;
        }

        public void setNameAccreditForBranchHasParent(String nameAccreditForBranchHasParent) {
            this.nameAccreditForBranchHasParent = nameAccreditForBranchHasParent;
        }

        private String pdfDescShow;
        public String getPdfDescShow() {
            // Plain accessor with no default.
            return this.pdfDescShow;
        }

        public void setPdfDescShow(String pdfDescShow) {
            this.pdfDescShow = pdfDescShow;
        }
        /**发送短信消息体xml配置
         *
         */
        private String smsContentConfig;
        /**
         * Returns the XML text as a plain string; nothing here parses or checks it, so malformed
         * content is only detected by whichever code parses it.
         */
        public String getSmsContentConfig() {
            return this.smsContentConfig;
        }

        public void setSmsContentConfig(String smsContentConfig) {
            this.smsContentConfig = smsContentConfig;
        }

        private String personCheckChange;

        public String getPersonCheckChange() {
            // Plain accessor, null when absent.
            return this.personCheckChange;
        }

        public void setPersonCheckChange(String personCheckChange) {
            this.personCheckChange = personCheckChange;
        }

        /**
         * Capitalised field; its getter follows directly but its setter sits after the declaration
         * block below.
         */
        private String NonPubPartyBuildUsingWay;

        /**
         * Getter placed before the block of declarations and away from its setter; Java resolves
         * members regardless of their order in the class.
         */
        public String getNonPubPartyBuildUsingWay() {
            return this.NonPubPartyBuildUsingWay;
        }

        /**
         * The fields in this block are declared together and their accessors follow further down
         * in a different order; Java and Gson both match by name, so placement does not matter.
         * Capitalised names such as DouketwordsWebPwd and FORGroupInvestMoney are matched
         * case-sensitively against JSON keys under Gson's default naming.
         */
        private String DouketwordsWebPwd;
        private String FORGroupInvestMoney;
        private String FlowTypeSelectSign;
        private String NegativeListFlag;
        private String QueryRepeatLimitFlag;
        private String RegisteredCapitalReadonly;
        private String TimeForFristMessageSendGeneral;
        private String UploadMaterialTipInfo;
        private String aheadDaysForNameDelay;
        /**
         * Key material such as alipay_public_key, secret_key and merchant_private_key arrives as
         * ordinary String fields through the same deserialization path as the display flags, with
         * no special handling in this class.
         */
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
         * The JSON key contains hyphens, which cannot appear in a Java identifier, so the
         * annotation maps "ra-url" onto raurl; without it Gson would look for a key named raurl
         * and leave the field null.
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
        private String zhaoShangBankUrl;
        private String zhaoShang_appkey;
        private String zhengWuZZHMTip;
        private String zzhmButName;
        private String zzhmNameKeepTime;
        private String zzhmNameSuccessCNSMsg;

        /**
         * The parameter's lower-case first letter is what lets the unqualified name on the left
         * refer to the capitalised field.
         */
        public void setNonPubPartyBuildUsingWay(String nonPubPartyBuildUsingWay) {
            NonPubPartyBuildUsingWay = nonPubPartyBuildUsingWay;
        }

        /**
         * cerApplyAppIosURL and cerApplyAppURL are separate keys; neither getter falls back to the
         * other.
         */
        public String getCerApplyAppIosURL() {
            return cerApplyAppIosURL;
        }

        public void setCerApplyAppIosURL(String cerApplyAppIosURL) {
            this.cerApplyAppIosURL = cerApplyAppIosURL;
        }

        /**
         * Capital-E twin of geteZhouEstate: it returns the raw field, so a missing key gives null
         * here but "" there.
         */
        public String getEZhouEstate() {
            return eZhouEstate;
        }

        /**
         * Stores null unchanged, unlike seteZhouEstate, which stores "" for null.
         */
        public void setEZhouEstate(String eZhouEstate) {
            this.eZhouEstate = eZhouEstate;
        }

        public String getZzhmNameSuccessCNSMsg() {
            // zzhmNameSuccessCNSMsg and zzhmNameSuccessMsg are distinct keys; this getter reads
            // only the first.
            return zzhmNameSuccessCNSMsg;
        }

        public void setZzhmNameSuccessCNSMsg(String zzhmNameSuccessCNSMsg) {
            this.zzhmNameSuccessCNSMsg = zzhmNameSuccessCNSMsg;
        }

        public String getUserCanUseModule() {
            // Plain accessor, null when absent.
            return userCanUseModule;
        }

        public void setUserCanUseModule(String userCanUseModule) {
            this.userCanUseModule = userCanUseModule;
        }

        /**
         * Returned as stored, null when absent; no default and no transformation.
         */
        public String getSecret_key() {
            return secret_key;
        }

        public void setSecret_key(String secret_key) {
            this.secret_key = secret_key;
        }

        public String getAltAddConstitution() {
            return altAddConstitution;
        }

        /**
         * Plain setter; the value is stored without any check.
         */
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

        /**
         * Plain accessor, null when absent.
         */
        public String getIsShowChooseLegalPost() {
            return isShowChooseLegalPost;
        }

        public void setIsShowChooseLegalPost(String isShowChooseLegalPost) {
            this.isShowChooseLegalPost = isShowChooseLegalPost;
        }

        public String getTimeForFristMessageSendGeneral() {
            return TimeForFristMessageSendGeneral;
        }

        /**
         * The parameter has exactly the field's name, so the this. prefix is required for the
         * assignment to reach the field.
         */
        public void setTimeForFristMessageSendGeneral(String TimeForFristMessageSendGeneral) {
            this.TimeForFristMessageSendGeneral = TimeForFristMessageSendGeneral;
        }

        /**
         * canUseZZHM, onlyZZHM and isApproveZZHM are separate keys; each getter reads only its own
         * field.
         */
        public String getCanUseZZHM() {
            return canUseZZHM;
        }

        public void setCanUseZZHM(String canUseZZHM) {
            this.canUseZZHM = canUseZZHM;
        }

        public String getUploadMaterialTipInfo() {
            return UploadMaterialTipInfo;
        }

        /**
         * Parameter and capitalised field share one name; this. selects the field.
         */
        public void setUploadMaterialTipInfo(String UploadMaterialTipInfo) {
            this.UploadMaterialTipInfo = UploadMaterialTipInfo;
        }

        public String getShowManCertifGrantor() {
            return showManCertifGrantor;
        }

        public void setShowManCertifGrantor(String showManCertifGrantor) {
            this.showManCertifGrantor = showManCertifGrantor;
        }

        /**
         * Host name as text; mailserverport further down is a separate key, also text.
         */
        public String getMailserverhost() {
            return mailserverhost;
        }

        public void setMailserverhost(String mailserverhost) {
            this.mailserverhost = mailserverhost;
        }

        public String getDouketwordsWebPwd() {
            return DouketwordsWebPwd;
        }

        /**
         * The this. prefix is required because the parameter has the field's name.
         */
        public void setDouketwordsWebPwd(String DouketwordsWebPwd) {
            this.DouketwordsWebPwd = DouketwordsWebPwd;
        }

        /**
         * Plain accessor with no default.
         */
        public String getIsNoUserNameRegister() {
            return isNoUserNameRegister;
        }

        public void setIsNoUserNameRegister(String isNoUserNameRegister) {
            this.isNoUserNameRegister = isNoUserNameRegister;
        }

        /**
         * Plain accessor, null when unset.
         */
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
         * Field name begins with "get", so the bean-style getter doubles the prefix; the JSON key
         * is getRegOrgWay.
         */
        public String getGetRegOrgWay() {
            return getRegOrgWay;
        }

        public void setGetRegOrgWay(String getRegOrgWay) {
            this.getRegOrgWay = getRegOrgWay;
        }

        /**
         * zhaoShangBankUrl, bankUrl, keNanBankUrl and bankUrl_gongShang are separate keys; none
         * falls back to another.
         */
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

        /**
         * Plain accessor, null when absent.
         */
        public String getInvEffectManager() {
            return invEffectManager;
        }

        public void setInvEffectManager(String invEffectManager) {
            this.invEffectManager = invEffectManager;
        }

        public String getOneUserLoginSign() {
            return oneUserLoginSign;
        }

        /**
         * Plain setter; no value check.
         */
        public void setOneUserLoginSign(String oneUserLoginSign) {
            this.oneUserLoginSign = oneUserLoginSign;
        }

        public String getAltItemConstitution() {
            return altItemConstitution;
        }

        public void setAltItemConstitution(String altItemConstitution) {
            this.altItemConstitution = altItemConstitution;
        }

        /**
         * Plain accessor with no default.
         */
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

        /**
         * Generic text setting returned as stored; null when absent.
         */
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

        /**
         * Plain accessor, null when absent.
         */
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

        /**
         * isDownJYCSCNS and isAddJYCSCNSPDF are separate keys; each getter reads only its own
         * field.
         */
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
         * Duration held as text; any unit conversion is left to callers.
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

        /**
         * delayDaysForNameDelay, aheadDaysForNameDelay and timesForNameDelay are three separate
         * day-or-count values, all text and all null when absent; parse each before arithmetic.
         */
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

        /**
         * Plain accessor, null when absent.
         */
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

        /**
         * Returned as stored, null when absent.
         */
        public String getTopIcisPassWord() {
            return topIcisPassWord;
        }

        public void setTopIcisPassWord(String topIcisPassWord) {
            this.topIcisPassWord = topIcisPassWord;
        }

        /**
         * Plain accessor, null when unset.
         */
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

        /**
         * FORGroupInvestMoney and GroupInvestMoney are separate keys that differ only by prefix;
         * each getter reads only its own field.
         */
        public String getFORGroupInvestMoney() {
            return FORGroupInvestMoney;
        }

        /**
         * The parameter has the field's name, so this. is required on the left.
         */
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
         * Capital-Y twin of getyAxisSign: it returns the raw field, so null is possible here but
         * not there.
         */
        public String getYAxisSign() {
            return yAxisSign;
        }

        /**
         * Stores null unchanged; setyAxisSign would store "" instead.
         */
        public void setYAxisSign(String yAxisSign) {
            this.yAxisSign = yAxisSign;
        }

        public String getQyxxwhwzxx() {
            return qyxxwhwzxx;
        }

        public void setQyxxwhwzxx(String qyxxwhwzxx) {
            this.qyxxwhwzxx = qyxxwhwzxx;
        }

        /**
         * Plain accessor, null when absent.
         */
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

        /**
         * Key text returned as stored; no decoding or formatting happens in this class.
         */
        public String getAlipay_public_key() {
            return alipay_public_key;
        }

        public void setAlipay_public_key(String alipay_public_key) {
            this.alipay_public_key = alipay_public_key;
        }

        public String getNegativeListFlag() {
            return NegativeListFlag;
        }

        /**
         * Parameter name matches the capitalised field, hence the this. prefix.
         */
        public void setNegativeListFlag(String NegativeListFlag) {
            this.NegativeListFlag = NegativeListFlag;
        }

        /**
         * Area code held as text, so a leading zero survives; parsing it to a number would drop
         * that zero.
         */
        public String getAreaCodeForAnhui() {
            return areaCodeForAnhui;
        }

        public void setAreaCodeForAnhui(String areaCodeForAnhui) {
            this.areaCodeForAnhui = areaCodeForAnhui;
        }

        public String getFlowTypeSelectSign() {
            return FlowTypeSelectSign;
        }

        /**
         * Parameter name matches the capitalised field, hence the this. prefix.
         */
        public void setFlowTypeSelectSign(String FlowTypeSelectSign) {
            this.FlowTypeSelectSign = FlowTypeSelectSign;
        }

        public String getIsShowAttnInfo() {
            return isShowAttnInfo;
        }

        public void setIsShowAttnInfo(String isShowAttnInfo) {
            this.isShowAttnInfo = isShowAttnInfo;
        }

        /**
         * Plain accessor, null when absent.
         */
        public String getShowIvn() {
            return showIvn;
        }

        public void setShowIvn(String showIvn) {
            this.showIvn = showIvn;
        }

        public String getQueryRepeatLimitFlag() {
            return QueryRepeatLimitFlag;
        }

        /**
         * Parameter name matches the capitalised field, hence the this. prefix.
         */
        public void setQueryRepeatLimitFlag(String QueryRepeatLimitFlag) {
            this.QueryRepeatLimitFlag = QueryRepeatLimitFlag;
        }

        public String getEntpriseTypeSelect() {
            return entpriseTypeSelect;
        }

        public void setEntpriseTypeSelect(String entpriseTypeSelect) {
            this.entpriseTypeSelect = entpriseTypeSelect;
        }

        /**
         * Plain accessor with no default.
         */
        public String getBankOpenAccount() {
            return bankOpenAccount;
        }

        public void setBankOpenAccount(String bankOpenAccount) {
            this.bankOpenAccount = bankOpenAccount;
        }

        /**
         * phoneLoginFlag here and phoneLogin further down are separate keys; each getter reads
         * only its own field.
         */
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

        /**
         * forPartnerMultiLeRepSign and inPartnerMultiLeRepSign are separate keys; neither getter
         * consults the other.
         */
        public String getForPartnerMultiLeRepSign() {
            return forPartnerMultiLeRepSign;
        }

        public void setForPartnerMultiLeRepSign(String forPartnerMultiLeRepSign) {
            this.forPartnerMultiLeRepSign = forPartnerMultiLeRepSign;
        }

        /**
         * Plain accessor, null when unset.
         */
        public String getNationUrl() {
            return nationUrl;
        }

        public void setNationUrl(String nationUrl) {
            this.nationUrl = nationUrl;
        }

        /**
         * Plain accessor; the underscore is part of the key name.
         */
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
         * Field name begins with "get", so the getter reads getGetBusinessLicenceWay and the JSON
         * key is getBusinessLicenceWay.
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

        /**
         * Plain accessor, null when absent.
         */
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

        /**
         * Plain accessor with no default.
         */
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

        /**
         * Null when the key is absent; any "Y"/"N" check is done by callers.
         */
        public String getIsMustRealName() {
            return isMustRealName;
        }

        public void setIsMustRealName(String isMustRealName) {
            this.isMustRealName = isMustRealName;
        }

        /**
         * isUseNewIndex_selfHelp and indexModel_selfHelp are separate keys; the suffix is part of
         * each name.
         */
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

        /**
         * smejAppUrl_an and smejAppUrl_ios are separate keys; neither getter falls back to the
         * other.
         */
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

        /**
         * Plain accessor, null when absent.
         */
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

        /**
         * Day count held as text; see the note on delayDaysForNameDelay.
         */
        public String getAheadDaysForNameDelay() {
            return aheadDaysForNameDelay;
        }

        public void setAheadDaysForNameDelay(String aheadDaysForNameDelay) {
            this.aheadDaysForNameDelay = aheadDaysForNameDelay;
        }

        /**
         * Plain accessor for a capitalised field.
         */
        public String getRegisteredCapitalReadonly() {
            return RegisteredCapitalReadonly;
        }

        /**
         * The parameter differs from the field only by its initial letter's case, so the
         * unqualified assignment writes the field.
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

        /**
         * Plain accessor, null when unset.
         */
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

        /**
         * Area code as text; leading zeros are kept because nothing parses it here.
         */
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
         * Java-side name for the "ra-url" key; renaming the field is harmless for parsing as long
         * as the annotation stays.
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

        /**
         * Plain accessor, null when unset.
         */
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
         * Port held as text; Integer.parseInt on a null or "" value throws, so callers must handle
         * an absent key.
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

        /**
         * These declarations have accessors spread through the rest of the class; only some carry
         * inline descriptions, and all are matched to JSON keys by exact field name.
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


        /**
         * Plain accessor, null when absent.
         */
        public String getIntervalPage() {
            return intervalPage;
        }

        public void setIntervalPage(String intervalPage) {
            this.intervalPage = intervalPage;
        }

        /**
         * Another group of declarations whose accessors appear later; fields such as CASURL and
         * MemTypeSign are capitalised and matched by exact name.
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

        /**
         * Getter and setter precede their field, declared a few lines below; the order has no
         * effect on compilation or parsing.
         */
        public String getSubTipsBusiTypes() {
            return subTipsBusiTypes;
        }

        public void setSubTipsBusiTypes(String subTipsBusiTypes) {
            this.subTipsBusiTypes = subTipsBusiTypes;
        }

        private String subTipsBusiTypes;
        /**
         * Getter for areaNameCompanyType; its setter sits much further down, just after the next
         * large declaration block.
         */
        public String getAreaNameCompanyType() {

           return  areaNameCompanyType;
        }

        /**
         * Declarations whose accessors appear later in the class.
         */
        private String ewmAddress;//表格二维码地址
        private String eleFlowNum;//电子营业执照业务流水号
        private String yiChangCA;
        private String pdf2swf;

        /**
         * Accessors precede the field they read, which is declared just below them.
         */
        public String getHasManagerWZFZ() {
            return hasManagerWZFZ;
        }

        public void setHasManagerWZFZ(String hasManagerWZFZ) {
            this.hasManagerWZFZ = hasManagerWZFZ;
        }

        private  String hasManagerWZFZ;

        /**
         * Plain field; accessors appear further down.
         */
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
         * Getter placed before its field, which is declared a few lines below.
         */
        public String getTimeForFristMessageSendGX() {

            return TimeForFristMessageSendGX;
        }

        /**
         * The parameter's lower-case first letter keeps it distinct from the capitalised field, so
         * the bare assignment reaches the field.
         */
        public void setTimeForFristMessageSendGX(String timeForFristMessageSendGX) {
            TimeForFristMessageSendGX = timeForFristMessageSendGX;
        }

        private String TimeForFristMessageSendGX;

        /**
         * Key text returned as stored, null when absent.
         */
        public String getHuBeiTyKySercurityKey() {
            return huBeiTyKySercurityKey;
        }

        public void setHuBeiTyKySercurityKey(String huBeiTyKySercurityKey) {
            this.huBeiTyKySercurityKey = huBeiTyKySercurityKey;
        }

        private String huBeiTyKySercurityKey;

        /**
         * Plain accessor; the field is declared just below.
         */
        public String getRegisterCapitalForAreaCode() {
            return registerCapitalForAreaCode;
        }

        public void setRegisterCapitalForAreaCode(String registerCapitalForAreaCode) {
            this.registerCapitalForAreaCode = registerCapitalForAreaCode;
        }

        private String registerCapitalForAreaCode;

        /**
         * Count held as text, null when absent; see the note on delayDaysForNameDelay.
         */
        public String getTimesForNameDelay() {
            return timesForNameDelay;
        }

        public void setTimesForNameDelay(String timesForNameDelay) {
            this.timesForNameDelay = timesForNameDelay;
        }

        private String nameCountryInvSizeLimit;

        /**
         * Size limit held as text; parse before comparing.
         */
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

        /**
         * Plain accessor, null when absent.
         */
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


        /**
         * Declared here, while its accessors sit much further down near getRealNameAuthType.
         */
        private String pdfNeedJsSign;


        /**
         * Plain accessor with no default.
         */
        public String getIsShowTableStyle() {
            return isShowTableStyle;
        }

        public void setIsShowTableStyle(String isShowTableStyle) {
            this.isShowTableStyle = isShowTableStyle;
        }

        /**
         * Defaults to "N" on read, but its setter stores null unchanged, so
         * setOneSignToMorePlace(null) brings the "N" fallback back on the next read.
         */
        public String getOneSignToMorePlace() {
            return oneSignToMorePlace==null?"N":oneSignToMorePlace;
        }

        public void setOneSignToMorePlace(String oneSignToMorePlace) {
            this.oneSignToMorePlace = oneSignToMorePlace;
        }

        /**
         * Accessors precede the capitalised field, which is declared below with its description.
         */
        public String getElectronicBusinessLicenseAuthCode() {
            return ElectronicBusinessLicenseAuthCode;
        }

        /**
         * The lower-case parameter name keeps it distinct from the field, so the bare assignment
         * writes the field.
         */
        public void setElectronicBusinessLicenseAuthCode(String electronicBusinessLicenseAuthCode) {
            ElectronicBusinessLicenseAuthCode = electronicBusinessLicenseAuthCode;
        }

        /**
         * 电子营业执照授权码
         */
        private String ElectronicBusinessLicenseAuthCode;


        /**
         * Plain accessor, null when absent.
         */
        public String getEleFlowNum() {
            return eleFlowNum;
        }

        public void setEleFlowNum(String eleFlowNum) {
            this.eleFlowNum = eleFlowNum;
        }

        /**
         * Plain accessor, null when unset.
         */
        public String getSignServUrl() {
            return signServUrl;
        }

        public void setSignServUrl(String signServUrl) {
            this.signServUrl = signServUrl;
        }

        private String nameSubPdf;

        /**
         * Field name begins with "get", so the getter doubles the prefix; the JSON key is
         * getZZBySelf.
         */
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

        /**
         * Accessors precede their field, which is declared just below; the underscore is part of
         * the key name.
         */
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


        /**
         * onlyPhoneCheck and onlyEmailCheck are separate keys; either can be set without the
         * other.
         */
        public String getOnlyPhoneCheck() {
            return onlyPhoneCheck;
        }

        public void setOnlyPhoneCheck(String onlyPhoneCheck) {
            this.onlyPhoneCheck = onlyPhoneCheck;
        }

        public String getNegativeListTip() {
            return NegativeListTip;
        }

        /**
         * Lower-case parameter, capitalised field; the bare assignment writes the field.
         */
        public void setNegativeListTip(String negativeListTip) {
            NegativeListTip = negativeListTip;
        }

        private String bankInfo;//提交保存银行卡信息

        /**
         * Plain accessor, null when absent.
         */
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

        /**
         * zzhmNameSuccessMsg and zzhmNameSuccessCNSMsg are distinct keys; this getter reads only
         * the first.
         */
        public String getZzhmNameSuccessMsg() {
            return zzhmNameSuccessMsg;
        }

        public void setZzhmNameSuccessMsg(String zzhmNameSuccessMsg) {
            this.zzhmNameSuccessMsg = zzhmNameSuccessMsg;
        }

        private String zzhmNameSuccessMsg;

        private String aio_message;

        /**
         * aio_message and aio_message_organ are separate keys; neither getter falls back to the
         * other.
         */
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

        /**
         * Plain accessor; its field is declared below.
         */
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

        /**
         * No fallback, unlike getUploadBusiFileImgSize, which yields "500"; uploadImgSize,
         * uploadIdcardSize, uploadOtherSize and uploadPDFSize are all independent keys returning
         * null when absent.
         */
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

        /**
         * Accessors precede the field declared just below.
         */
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

        /**
         * Holds a range as text; nothing here parses or checks its format.
         */
        public String getValidIpConnect() {
            return validIpConnect;
        }

        public void setValidIpConnect(String validIpConnect) {
            this.validIpConnect = validIpConnect;
        }

        /**
         * Plain accessor, null when absent.
         */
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

        /**
         * Plain accessor for a capitalised field.
         */
        public String getProxySign() {
            return ProxySign;
        }

        /**
         * The lower-case parameter keeps it distinct from the capitalised field, so the bare
         * assignment writes the field.
         */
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

        /**
         * MessageSendTimeRuleGeneral and MessageSendTimeRuleGX are separate keys; each getter
         * reads only its own field.
         */
        public String getMessageSendTimeRuleGeneral() {
            return MessageSendTimeRuleGeneral;
        }

        /**
         * Lower-case parameter, capitalised field; the bare assignment writes the field.
         */
        public void setMessageSendTimeRuleGeneral(String messageSendTimeRuleGeneral) {
            MessageSendTimeRuleGeneral = messageSendTimeRuleGeneral;
        }

        public String getHubeiGetItemCodeUrl() {
            return hubeiGetItemCodeUrl;
        }

        public void setHubeiGetItemCodeUrl(String hubeiGetItemCodeUrl) {
            this.hubeiGetItemCodeUrl = hubeiGetItemCodeUrl;
        }

        /**
         * Plain accessor for a capitalised field.
         */
        public String getMemCountSign() {
            return MemCountSign;
        }

        /**
         * The bare assignment targets the capitalised field because the parameter starts with a
         * lower-case letter.
         */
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

        /**
         * Accessors precede their field, declared a few lines below.
         */
        public String getNameShowSpellType() {
            return nameShowSpellType;
        }

        public void setNameShowSpellType(String nameShowSpellType) {
            this.nameShowSpellType = nameShowSpellType;
        }

        /**
         * Plain accessor; the field and its inline description follow below.
         */
        public String getNameMarkForTrademarkAccredit() {
            return nameMarkForTrademarkAccredit;
        }

        public void setNameMarkForTrademarkAccredit(String nameMarkForTrademarkAccredit) {
            this.nameMarkForTrademarkAccredit = nameMarkForTrademarkAccredit;
        }

        private String nameMarkForTrademarkAccredit;//标注是否需要商标授权委托书

        private String nameShowSpellType;

        /**
         * Accessors precede the capitalised field declared below.
         */
        public String getUserHandleEntForManyFlag() {
            return UserHandleEntForManyFlag;
        }

        /**
         * Lower-case parameter, capitalised field; the bare assignment writes the field.
         */
        public void setUserHandleEntForManyFlag(String userHandleEntForManyFlag) {
            UserHandleEntForManyFlag = userHandleEntForManyFlag;
        }

        private String UserHandleEntForManyFlag;//用户办理多个名称时企业类型和住所是否可选

        /**
         * busiAreaStandSign and nameBusiAreaStandSign are separate keys; neither getter consults
         * the other.
         */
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

        /**
         * Accessors precede the capitalised field declared below.
         */
        public String getElectronicBusinessLicenseProjectCode() {
            return ElectronicBusinessLicenseProjectCode;
        }

        /**
         * The lower-case parameter keeps the bare assignment pointed at the field.
         */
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

        /**
         * Plain accessor, null when absent.
         */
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
         * Plain accessor for a capitalised field.
         */
        public String getCASURL() {
            return CASURL;
        }

        /**
         * The parameter is spelled casurl, so the explicit this. is not strictly needed but makes
         * the target plain.
         */
        public void setCASURL(String casurl) {
            this.CASURL = casurl;
        }

        /**
         * Defaults to "N" on read while its setter stores null unchanged, so an absent key and
         * setLoginToIfly(null) both read back as "N".
         */
        public String getLoginToIfly() {
            return loginToIfly== null ?"N":loginToIfly;
        }

        public void setLoginToIfly(String loginToIfly) {
            this.loginToIfly = loginToIfly;
        }

        private String  loginToIfly;

        /**
         * Plain accessor, null when absent.
         */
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

        /**
         * Plain accessor, null when unset.
         */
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

        /**
         * Count held as text; parse before comparing.
         */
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

        /**
         * Accessors precede their field, declared just below.
         */
        public String getRealNameAuthType() {
            return realNameAuthType;
        }

        public void setRealNameAuthType(String realNameAuthType) {
            this.realNameAuthType = realNameAuthType;
        }

        private String realNameAuthType;

        /**
         * Accessors for the field declared far above, after the declaration block near the top.
         */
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

        /**
         * Plain accessor, null when absent.
         */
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

        /**
         * mailConfigForName, mailConfigForCancel and mailConfig are three separate keys; none
         * falls back to another.
         */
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

        /**
         * Plain accessor, null when absent.
         */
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

        /**
         * Plain accessor, null when unset.
         */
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

        /**
         * zzhmRegCapCheckValue and zzhmRegCapCheck are separate keys; each getter reads only its
         * own field.
         */
        public String getZzhmRegCapCheckValue() {
            return zzhmRegCapCheckValue;
        }

        public void setZzhmRegCapCheckValue(String zzhmRegCapCheckValue) {
            this.zzhmRegCapCheckValue = zzhmRegCapCheckValue;
        }

        /**
         * Plain accessor for a capitalised field.
         */
        public String getMemTypeSign() {
            return MemTypeSign;
        }

        /**
         * Lower-case parameter, capitalised field; the bare assignment writes the field.
         */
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

        /**
         * Plain accessor; the underscore is part of the key name.
         */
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
        /**
         * A further declaration block; its accessors follow below in a different order, and
         * capitalised names such as DouketwordsWebSer, FORParentRegisterCapital and AltOpDateSign
         * are matched by exact spelling under Gson's default naming.
         */
        private String appQmfs;
        private String DouketwordsWebSer;
        private String promptRegMoney;
        private String oppenoffice_port;
        private String isProgrammer;
        private String forgotPwdEmailMsgConfig;
        private String bankUrl;
        private String invEditSign;
        private String webAccessAddr;
        private String oppenoffice_home;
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
         * The hyphenated JSON key cannot be a Java identifier, so the annotation maps
         * "redis-expire-minute" onto redisexpireminute; removing it would leave the field null.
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

        /**
         * Setter for areaNameCompanyType, whose getter sits far above near its declaration block.
         */
        public void setAreaNameCompanyType(String areaNameCompanyType) {
            this.areaNameCompanyType = areaNameCompanyType;
        }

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

        /**
         * Plain accessor for a capitalised field.
         */
        public String getDouketwordsWebSer() {
            return DouketwordsWebSer;
        }

        /**
         * The parameter starts lower-case, so this. is not needed to tell it from the field but
         * makes the target plain.
         */
        public void setDouketwordsWebSer(String douketwordsWebSer) {
            this.DouketwordsWebSer = douketwordsWebSer;
        }

        public String getRealNameTipContent() {
            return realNameTipContent;
        }

        public void setRealNameTipContent(String realNameTipContent) {
            this.realNameTipContent = realNameTipContent;
        }

        /**
         * Plain accessor for a capitalised field.
         */
        public String getFORGroupCaptialFlag() {
            return FORGroupCaptialFlag;
        }

        /**
         * The parameter is spelled fORGroupCaptialFlag, which differs from the field by its first
         * letter; this. names the field explicitly.
         */
        public void setFORGroupCaptialFlag(String fORGroupCaptialFlag) {
            this.FORGroupCaptialFlag = fORGroupCaptialFlag;
        }

        /**
         * Accessors precede the fields they read, declared just below.
         */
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
         * Three fields declared after their first accessors; order has no effect.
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

        /**
         * Port held as text; oppenoffice_port, OpenOfficePort and OpenOffice are separate keys and
         * none falls back to another.
         */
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

        /**
         * Accessors precede the field declared just below.
         */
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

        /**
         * Capital-X twin of getxAxisSign: returns the raw field, so null is possible here but not
         * there.
         */
        public String getXAxisSign() {
            return xAxisSign;
        }

        /**
         * Stores null unchanged; setxAxisSign would store "" instead.
         */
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

        /**
         * Plain accessor, null when absent.
         */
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

        /**
         * Plain accessor, null when absent.
         */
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

        /**
         * Plain accessor with no default.
         */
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

        /**
         * Plain accessor, null when unset.
         */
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

        /**
         * Plain accessor for a capitalised field.
         */
        public String getCALogin() {
            return CALogin;
        }

        /**
         * The parameter has the field's exact name, so this. is required for the assignment to
         * reach the field.
         */
        public void setCALogin(String CALogin) {
            this.CALogin = CALogin;
        }

        /**
         * Key text returned as stored; nothing here decodes or formats it.
         */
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

        /**
         * Value of the "redis-expire-minute" key as text; parse before any arithmetic, and handle
         * null when the key is absent.
         */
        public String getRedisexpireminute() {
            return redisexpireminute;
        }

        public void setRedisexpireminute(String redisexpireminute) {
            this.redisexpireminute = redisexpireminute;
        }

        /**
         * Plain accessor, null when absent.
         */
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

        /**
         * Plain accessor, null when absent.
         */
        public String getZzhmCanDelBeforeReg() {
            return zzhmCanDelBeforeReg;
        }

        public void setZzhmCanDelBeforeReg(String zzhmCanDelBeforeReg) {
            this.zzhmCanDelBeforeReg = zzhmCanDelBeforeReg;
        }

        /**
         * Accessors precede the field declared just below; the underscore is part of the key name.
         */
        public String getJsjwl_code() {
            return jsjwl_code;
        }

        public void setJsjwl_code(String jsjwl_code) {
            this.jsjwl_code = jsjwl_code;
        }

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

        /**
         * signStyleOrder and signOrder are separate keys; each getter reads only its own field.
         */
        public String getSignStyleOrder() {
            return signStyleOrder;
        }

        public void setSignStyleOrder(String signStyleOrder) {
            this.signStyleOrder = signStyleOrder;
        }

        private String signStyleOrder;

        public String getSmejAppUrl_ios() {
            return smejAppUrl_ios;
        }

        public void setSmejAppUrl_ios(String smejAppUrl_ios) {
            this.smejAppUrl_ios = smejAppUrl_ios;
        }

        /**
         * Accessors for isUploadMore, whose field is declared a little further down.
         */
        public String getIsUploadMore() {
            return isUploadMore;
        }

        public void setIsUploadMore(String IsUploadMore) {
            this.isUploadMore = IsUploadMore;
        }


        public String getNotifyContentInNewEnt() {
            return notifyContentInNewEnt;
        }

        public void setNotifyContentInNewEnt(String notifyContentInNewEnt) {
            this.notifyContentInNewEnt = notifyContentInNewEnt;
        }

        private String isUploadMore;

        public String getQrCodeLogoPathToRealName() {
            return qrCodeLogoPathToRealName;
        }

        public void setQrCodeLogoPathToRealName(String qrCodeLogoPathToRealName) {
            this.qrCodeLogoPathToRealName = qrCodeLogoPathToRealName;
        }


        /**
         * cutImgSize and cutRatio are separate keys, both text and both null when absent.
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

        private String cutImgSize;

        /**
         * Accessors precede the field declared just below.
         */
        public String getBmShowDatumSign() {
            return bmShowDatumSign;
        }

        public void setBmShowDatumSign(String bmShowDatumSign) {
            this.bmShowDatumSign = bmShowDatumSign;
        }

        private String bmShowDatumSign;

        /**
         * Plain accessor for a capitalised field.
         */
        public String getOpenOffice() {
            return OpenOffice;
        }

        /**
         * The parameter has the field's exact name, so this. is required.
         */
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

        /**
         * Plain accessor for a capitalised field.
         */
        public String getInvRealInvestDateShow() {
            return InvRealInvestDateShow;
        }

        /**
         * Lower-case parameter; this. names the capitalised field explicitly.
         */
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

        /**
         * Plain accessor for a capitalised field.
         */
        public String getRegProvisions() {
            return RegProvisions;
        }

        /**
         * Lower-case parameter, capitalised field; the bare assignment writes the field.
         */
        public void setRegProvisions(String regProvisions) {
            RegProvisions = regProvisions;
        }

        /**
         * Count held as text; parse before comparing.
         */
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

        /**
         * Plain accessor, null when unset.
         */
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


        /**
         * GroupInvestMoney and FORGroupInvestMoney are separate keys; neither getter consults the
         * other.
         */
        public String getGroupInvestMoney() {
            return GroupInvestMoney;
        }

        /**
         * The parameter has the field's name, so this. is required.
         */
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


        /**
         * Plain accessor for a capitalised field.
         */
        public String getAltOpDateSign() {
            return AltOpDateSign;
        }

        /**
         * The parameter has the field's exact name, so this. is required.
         */
        public void setAltOpDateSign(String AltOpDateSign) {
            this.AltOpDateSign = AltOpDateSign;
        }

        /**
         * Plain accessor; the digits are part of the key name.
         */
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

        /**
         * Accessors precede the field declared just below.
         */
        public String getKfzmqReCap() {
            return kfzmqReCap;
        }

        public void setKfzmqReCap(String kfzmqReCap) {
            this.kfzmqReCap = kfzmqReCap;
        }

        private String kfzmqReCap;

        /**
         * Accessors precede the field declared just below.
         */
        public String getShowTipsIndex() {
            return showTipsIndex;
        }

        public void setShowTipsIndex(String showTipsIndex) {
            this.showTipsIndex = showTipsIndex;
        }

        private String showTipsIndex;


        /**
         * Accessors for simpleFlow, declared a few members further down.
         */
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

        public String getCheckCapitalValue() {
            return checkCapitalValue;
        }

        public void setCheckCapitalValue(String checkCapitalValue) {
            this.checkCapitalValue = checkCapitalValue;
        }

        /**
         * FORParentRegisterCapital and ParentRegisterCapital are separate keys that differ only by
         * prefix; each getter reads only its own field.
         */
        public String getFORParentRegisterCapital() {
            return FORParentRegisterCapital;
        }

        /**
         * The parameter has the field's name, so this. is required.
         */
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

        public String getGetZzwk_URL() {
            return getZzwk_URL;
        }

        public void setGetZzwk_URL(String getZzwk_URL) {
            this.getZzwk_URL = getZzwk_URL;
        }

		/**
		 * nameMarkSameForNameCheck and nameMarkSameForNameCheckForZZHM are separate keys; neither
		 * getter falls back to the other.
		 */
		public String getNameMarkSameForNameCheckForZZHM() {
			return nameMarkSameForNameCheckForZZHM;
		}

		public void setNameMarkSameForNameCheckForZZHM(String nameMarkSameForNameCheckForZZHM) {
			this.nameMarkSameForNameCheckForZZHM = nameMarkSameForNameCheckForZZHM;
		}

		private String nameMarkSameForNameCheckForZZHM;

		//安徽额外增加政务网过滤限制，true则过滤；false则账号限制在只登录政务网环境（限制外网）
		private String AHZhengWuFilter;

		/**
		 * The flag is text such as "true" or "false", not a boolean; Boolean.parseBoolean returns
		 * false for null, so an absent key parses as false.
		 */
		public String getAHZhengWuFilter() {
			return AHZhengWuFilter;
		}

		/**
		 * The parameter has the field's exact name, so this. is required.
		 */
		public void setAHZhengWuFilter(String AHZhengWuFilter) {
			this.AHZhengWuFilter = AHZhengWuFilter;
		}

        private String topStatsRemoteUrl;

		/**
		 * Plain accessor, null when unset.
		 */
		public String getTopStatsRemoteUrl() {
			return topStatsRemoteUrl;
		}

		public void setTopStatsRemoteUrl(String topStatsRemoteUrl) {
			this.topStatsRemoteUrl = topStatsRemoteUrl;
		}

		/**
		 * Plain accessor, null when absent.
		 */
		public String getShowLicensingAuthorities() {
			return showLicensingAuthorities;
		}

		public void setShowLicensingAuthorities(String showLicensingAuthorities) {
			this.showLicensingAuthorities = showLicensingAuthorities;
		}

		private String showLicensingAuthorities;//外资登记登记机关为用户提供选择，企业登记除外

		private String tipsContent;//备案申报提示备案提交成功后，进入指定的页面，该内容的提示

		/**
		 * Prompt text returned as stored, null when absent.
		 */
		public String getTipsContent() {
			return tipsContent;
		}

		public void setTipsContent(String tipsContent) {
			this.tipsContent = tipsContent;
		}

	/**
		 * 文件上传domain；
		 */
		private String uploadfileDomain;


		/**
		 * Plain accessor, null when unset.
		 */
		public String getUploadfileDomain() {
			return uploadfileDomain;
		}

		public void setUploadfileDomain(String uploadfileDomain) {
			this.uploadfileDomain = uploadfileDomain;
		}

		/**
		 * 提交申请前是否显示相关材料有效期截止日期填写；
		 */
		private String showCredentialsDueTime;
		/**
		 * Plain accessor, null when absent.
		 */
		public String getShowCredentialsDueTime() {
			return showCredentialsDueTime;
		}
		public void setShowCredentialsDueTime(String showCredentialsDueTime) {
			this.showCredentialsDueTime = showCredentialsDueTime;
		}

		private String applicantSize;
		/**
		 * Getter only; the matching setter sits below, after the engraveOfficialAccount accessors.
		 */
		public String getApplicantSize() {
			return applicantSize;
		}

		/**
		 *规则下载，是否要加【中国邮政速递】的下载地址，加入后，下载规则时会再加一个下载地址
		 */
		private String engraveOfficialAccount;
		/**
		 * Plain accessor, null when absent.
		 */
		public String getEngraveOfficialAccount() {
			return engraveOfficialAccount;
		}
		public void setEngraveOfficialAccount(String engraveOfficialAccount) {
			this.engraveOfficialAccount = engraveOfficialAccount;
		}

		/**
		 * Setter for applicantSize, placed apart from its getter; the value is stored without
		 * checks.
		 */
		public void setApplicantSize(String applicantSize) {
			this.applicantSize = applicantSize;
		}

		/**
		 * 是否展示前后置标签
		 */
		private String isShowSignFrame;
		/**
		 * Plain accessor, null when absent.
		 */
		public String getIsShowSignFrame() {
			return isShowSignFrame;
		}

		public void setIsShowSignFrame(String isShowSignFrame) {
			this.isShowSignFrame = isShowSignFrame;
		}

		/**
		 * regCapIndustCheckCalue and regCapCheckIndust are separate keys; each getter reads only
		 * its own field, and the field here is declared below.
		 */
		public String getRegCapIndustCheckCalue() {
			return regCapIndustCheckCalue;
		}

		public void setRegCapIndustCheckCalue(String regCapIndustCheckCalue) {
			this.regCapIndustCheckCalue = regCapIndustCheckCalue;
		}

		/**
		 * 特殊行业限制，用于校验企业名称的注册资本
		 */
		private String regCapIndustCheckCalue;

		private String licenseDescribe;

		/**
		 * Plain accessor, null when absent.
		 */
		public String getLicenseDescribe() {
			return licenseDescribe;
		}

		public void setLicenseDescribe(String licenseDescribe) {
			this.licenseDescribe = licenseDescribe;
		}

		/**
		 * 电子营业执照申请URL
		 */
		private String cerApplyAppURL;
		/**
		 * Plain accessor, null when unset.
		 */
		public String getCerApplyAppURL() {
			return cerApplyAppURL;
		}

		public void setCerApplyAppURL(String cerApplyAppURL) {
			this.cerApplyAppURL = cerApplyAppURL;
		}

		/**
		 * 上传身份证的大小限制
		 */
		private String uploadIdcardSize;

		/**
		 * 上传印章、图片等动态图的大小限制（除身份证）
		 */
		private String uploadOtherSize;

		/**
		 * 备案企业备案时自查异常中一级提示语
		 */
		private String  nameSelfPassTipCon;

		/**
		 * Size limit as text with no fallback; unlike uploadBusiFileImgSize, an absent key gives
		 * null rather than a default.
		 */
		public String getUploadIdcardSize() {
			return uploadIdcardSize;
		}

		public void setUploadIdcardSize(String uploadIdcardSize) {
			this.uploadIdcardSize = uploadIdcardSize;
		}

		/**
		 * Prompt text returned as stored.
		 */
		public String getNameSelfPassTipCon() {
			return nameSelfPassTipCon;
		}

		public void setNameSelfPassTipCon(String nameSelfPassTipCon) {
			this.nameSelfPassTipCon = nameSelfPassTipCon;
		}

		/**
		 * Independent of uploadIdcardSize; each size limit is read from its own key.
		 */
		public String getUploadOtherSize() {
			return uploadOtherSize;
		}

		public void setUploadOtherSize(String uploadOtherSize) {
			this.uploadOtherSize = uploadOtherSize;
		}

		/**
		 * 是否放宽集团企业条件（注册资本大于一个亿）
		 *
		 */
		private String isRelaxGroupConditions;

		/**
		 * This class only carries the switch; the capital threshold named in the field comment is
		 * not checked anywhere in it.
		 */
		public String getIsRelaxGroupConditions() {
			return isRelaxGroupConditions;
		}

		public void setIsRelaxGroupConditions(String isRelaxGroupConditions) {
			this.isRelaxGroupConditions = isRelaxGroupConditions;
		}

		/**
		 * 下载的一键下载可减材料数
		 */
		private String gdCount;

		/**
		 * Count held as text; parse before arithmetic.
		 */
		public String getGdCount() {
			return gdCount;
		}

		public void setGdCount(String gdCount) {
			this.gdCount = gdCount;
		}


		/**
		 * 茶叶分行业提示语句
		 */
		private String zzhmSubTipCont;

		/**
		 * Prompt text; zzhmSubTipCont and zzhmSubTip are separate keys.
		 */
		public String getZzhmSubTipCont() {
			return zzhmSubTipCont;
		}

		public void setZzhmSubTipCont(String zzhmSubTipCont) {
			this.zzhmSubTipCont = zzhmSubTipCont;
		}

		/**
		 * 是否隐藏
		 */
		private String orgNameHiddenSL;

		/**
		 * orgNameHiddenSL and orgNameHidden are separate keys; neither getter consults the other.
		 */
		public String getOrgNameHiddenSL() {
			return orgNameHiddenSL;
		}

		public void setOrgNameHiddenSL(String orgNameHiddenSL) {
			this.orgNameHiddenSL = orgNameHiddenSL;
		}

		/**
		 *判断首页跳转哪个 false首页一 true首页二
		 *
		 */
		private String newEntTypeKind;

		/**
		 * Holds "true" or "false" as text, not a boolean; an absent key yields null, which
		 * Boolean.parseBoolean reads as false.
		 */
		public String getNewEntTypeKind() {
			return newEntTypeKind;
		}

		public void setNewEntTypeKind(String newEntTypeKind) {
			this.newEntTypeKind = newEntTypeKind;
		}

		/**
		 * 控制核名页面是否显示相符材料（默认是显示）
		 *
		 * 取值judge
		 */
		private String isNameCheckPageShowDoc;

		/**
		 * No fallback is applied: an absent key yields null here, so any shown-by-default
		 * behaviour has to come from the caller.
		 */
		public String getIsNameCheckPageShowDoc() {
			return isNameCheckPageShowDoc;
		}

		public void setIsNameCheckPageShowDoc(String isNameCheckPageShowDoc) {
			this.isNameCheckPageShowDoc = isNameCheckPageShowDoc;
		}

		/**
		 * 备案证明nz展示下载图片和打印文件的提示
		 *
		 * 取值judge
		 */
		private String signOnlyAgentToWZ;

		/**
		 * Plain accessor, null when absent.
		 */
		public String getSignOnlyAgentToWZ() {
			return signOnlyAgentToWZ;
		}

		public void setSignOnlyAgentToWZ(String signOnlyAgentToWZ) {
			this.signOnlyAgentToWZ = signOnlyAgentToWZ;
		}

		/**
		 * Accessors precede the field declared below with its comment.
		 */
		public String getMustCheckZjl() {
			return mustCheckZjl;
		}

		public void setMustCheckZjl(String mustCheckZjl) {
			this.mustCheckZjl = mustCheckZjl;
		}

		/**
		 *是否必须打勾，值judge/notjudge
		 */
		private String mustCheckZjl;

		/**
		 *获取身份证的方式
		 */
		private String getIDWay;

		/**
		 * Field name begins with "get", so the getter doubles the prefix; the JSON key is
		 * getIDWay.
		 */
		public String getGetIDWay() {
			return getIDWay;
		}

		public void setGetIDWay(String getIDWay) {
			this.getIDWay = getIDWay;
		}

		/**
		 * 自助办理界面用户信息是否可以使用，取值judge/notjudge
		 */
		private String showAgentChoose;

		/**
		 * Plain accessor, null when absent.
		 */
		public String getShowAgentChoose() {
			return showAgentChoose;
		}

		public void setShowAgentChoose(String showAgentChoose) {
			this.showAgentChoose = showAgentChoose;
		}

		/**
		 * 是否校验本人填报,取值judge/notjudge
		 */
		private String checkMySelf;

		/**
		 * Plain accessor, null when absent.
		 */
		public String getCheckMySelf() {
			return checkMySelf;
		}

		public void setCheckMySelf(String checkMySelf) {
			this.checkMySelf = checkMySelf;
		}

		/**
		 * 局方获取身份证运维界面
		 */
		private String shiminEjiaServiceIp;

		/**
		 * Address text returned as stored, null when unset.
		 */
		public String getShiminEjiaServiceIp() {
			return shiminEjiaServiceIp;
		}

		public void setShiminEjiaServiceIp(String shiminEjiaServiceIp) {
			this.shiminEjiaServiceIp = shiminEjiaServiceIp;
		}

		/**
		 * Accessors precede the field declared just below.
		 */
		public String getRuleBaseUrl() {
			return ruleBaseUrl;
		}

		public void setRuleBaseUrl(String ruleBaseUrl) {
			this.ruleBaseUrl = ruleBaseUrl;
		}

		private String  ruleBaseUrl;

		/**
		 * Accessors precede the field declared below with its comment.
		 */
		public String getSexValueWay() {
			return sexValueWay;
		}

		public void setSexValueWay(String sexValueWay) {
			this.sexValueWay = sexValueWay;
		}

		/**
		 * 身份证的值是通过什么得到的
		 * 云的方式传入
		 */
		private String sexValueWay;

		/**
		 * Plain accessor, null when absent.
		 */
		public String getHiddenDownLoadButton() {
			return hiddenDownLoadButton;
		}

		public void setHiddenDownLoadButton(String hiddenDownLoadButton) {
			this.hiddenDownLoadButton = hiddenDownLoadButton;
		}

		/**
		 * 隐藏下载入口
		 */
		private String hiddenDownLoadButton;

		/**
		 * Plain accessor, null when absent.
		 */
		public String getVerificationShape() {
			return verificationShape;
		}

		public void setVerificationShape(String verificationShape) {
			this.verificationShape = verificationShape;
		}

		/**
		 * 防伪标签形状
		 */
		private String verificationShape;



		/**
		 * ServerPlatformEnterZZJ and ServerPlatformEnter are separate keys; each getter reads only
		 * its own field, and neither checks that the value is one listed in the field comment.
		 */
		public String getServerPlatformEnterZZJ() {
			return ServerPlatformEnterZZJ;
		}

		/**
		 * Lower-case parameter, capitalised field; the bare assignment writes the field.
		 */
		public void setServerPlatformEnterZZJ(String serverPlatformEnterZZJ) {
			ServerPlatformEnterZZJ = serverPlatformEnterZZJ;
		}

		//此接口为获取云服务中企业的准入准营，取值：setdate、substract
		private String ServerPlatformEnterZZJ;

		/**
		 * 合作伙伴时间显示
		 */
		private String hztzsShowGDJLB;

		/**
		 * Plain accessor, null when absent.
		 */
		public String getHztzsShowGDJLB() {
			return hztzsShowGDJLB;
		}

		public void setHztzsShowGDJLB(String hztzsShowGDJLB) {
			this.hztzsShowGDJLB = hztzsShowGDJLB;
		}

		/**
		 * 手机号码换行，值judge
		 * notjudge，则为单行显示
		 */
		private String AduptPhoneSwitch;

		/**
		 * 显示批发的提示语
		 */
		private String zzhmEditSign;

		/**
		 * Plain accessor, null when absent.
		 */
		public String getZzhmEditSign() {
			return zzhmEditSign;
		}

		public void setZzhmEditSign(String zzhmEditSign) {
			this.zzhmEditSign = zzhmEditSign;
		}

		/**
		 * Plain accessor for a capitalised field; an absent key gives null, which is neither of
		 * the two listed values.
		 */
		public String getAduptPhoneSwitch() {
			return AduptPhoneSwitch;
		}

		/**
		 * The lower-case parameter keeps the bare assignment pointed at the field.
		 */
		public void setAduptPhoneSwitch(String aduptPhoneSwitch) {
			AduptPhoneSwitch = aduptPhoneSwitch;
		}

		/**
		 * 服务费接口
		 */
		private String puhuaServices;

		/**
		 * Plain accessor, null when unset.
		 */
		public String getPuhuaServices() {
			return puhuaServices;
		}

		public void setPuhuaServices(String puhuaServices) {
			this.puhuaServices = puhuaServices;
		}

		/**
		 * 股权信息数据展示增加“原认缴出资额,变更比例,变更前比例
		 */
		private String altShowForInv;

		/**
		 * Plain accessor, null when absent.
		 */
		public String getAltShowForInv() {
			return altShowForInv;
		}

		public void setAltShowForInv(String altShowForInv) {
			this.altShowForInv = altShowForInv;
		}

		/**
		 * source_icpsp, source_icfes and source are separate keys; none falls back to another.
		 */
		public String getSource_icpsp() {
			return source_icpsp;
		}

		public void setSource_icpsp(String source_icpsp) {
			this.source_icpsp = source_icpsp;
		}

		private String source_icpsp;

		/**
		 * Accessors precede the field declared below.
		 */
		public String getRuleModelConf() {
			return ruleModelConf;
		}

		public void setRuleModelConf(String ruleModelConf) {
			this.ruleModelConf = ruleModelConf;
		}

		/**
		 * 规则表单选择配置项
		 */
		private String ruleModelConf;

		/**
		 * Accessors precede the field declared just below.
		 */
		public String getIsShowRealNameInSign() {
			return isShowRealNameInSign;
		}

		public void setIsShowRealNameInSign(String isShowRealNameInSign) {
			this.isShowRealNameInSign = isShowRealNameInSign;
		}

		private String isShowRealNameInSign;	//是否登录完成展示实时登录人员姓名


		/**
		 * No default is applied here: with the key absent the getter yields null, so any notjudge
		 * default has to come from the caller or the server.
		 */
		public String getZfbLogin() {
			return zfbLogin;
		}

		public void setZfbLogin(String zfbLogin) {
			this.zfbLogin = zfbLogin;
		}

		/**
		 * 支付宝登录
		 * 取值 judge/notjudge 是否走支付宝登录，默认notjudge
		 */
		private String zfbLogin;

		/**
		 * Key text returned as stored; no decoding happens in this class.
		 */
		public String getBank_api_secret() {
			return bank_api_secret;
		}

		public void setBank_api_secret(String bank_api_secret) {
			this.bank_api_secret = bank_api_secret;
		}

		/**
		 * 银行支付密钥
		 */
		private String bank_api_secret;

		/**
		 * Plain accessor; the _yc suffix is part of the key name.
		 */
		public String getRenmingshu_yc() {
			return renmingshu_yc;
		}

		public void setRenmingshu_yc(String renmingshu_yc) {
			this.renmingshu_yc = renmingshu_yc;
		}

		/**
		 * 人名数提交弹窗
		 */
		private String renmingshu_yc;

		/**
		 * Plain accessor, null when absent.
		 */
		public String getSubCnsTips() {
			return subCnsTips;
		}

		public void setSubCnsTips(String subCnsTips) {
			this.subCnsTips = subCnsTips;
		}

		private String subCnsTips;
		/**
		 * Accessors precede the field declared below with its comment.
		 */
		public String getIsOnlyIdCard() {
			return isOnlyIdCard;
		}

		public void setIsOnlyIdCard(String isOnlyIdCard) {
			this.isOnlyIdCard = isOnlyIdCard;
		}

		/**
		 * 地址是否必须要定位
		 * <p>取值judge/notjudge</p>
		 */
		private String isOnlyIdCard;

		/**
		 * Plain accessor; the underscore is part of the key name.
		 */
		public String getParam_merId() {
			return param_merId;
		}

		public void setParam_merId(String param_merId) {
			this.param_merId = param_merId;
		}

		/**
		 * 银行支付的商户号
		 */
		private String param_merId;

		/**
		 * Plain accessor, null when absent.
		 */
		public String getDownloadSign() {
			return downloadSign;
		}

		public void setDownloadSign(String downloadSign) {
			this.downloadSign = downloadSign;
		}

		/**
		 * 下载申请网址
		 */
		private String downloadSign;

		/**
		 * Plain accessor, null when absent.
		 */
		public String getIsBusiAreaShowIndDisable() {
			return isBusiAreaShowIndDisable;
		}

		public void setIsBusiAreaShowIndDisable(String isBusiAreaShowIndDisable) {
			this.isBusiAreaShowIndDisable = isBusiAreaShowIndDisable;
		}

		/**
		 * 经营范围是否显示从业禁止
		 *
		 */
		private String isBusiAreaShowIndDisable;


		/**
		 * Plain accessor, null when absent.
		 */
		public String getGlywwzxx() {
			return glywwzxx;
		}

		public void setGlywwzxx(String glywwzxx) {
			this.glywwzxx = glywwzxx;
		}

		/**
		 * 关联亿网无证效信息
		 */
		private String glywwzxx;

		/**
		 * Plain accessor; an absent key yields null, not "judge" or "notjudge".
		 */
		public String getIsSendMsgToInv() {
			return isSendMsgToInv;
		}

		public void setIsSendMsgToInv(String isSendMsgToInv) {
			this.isSendMsgToInv = isSendMsgToInv;
		}

		/**
		 * 被投资人提交或撤销是否发短信通知投资人
		 *
		 *  取值judge
		 */
		private String isSendMsgToInv;

		/**
		 * Plain accessor, null when absent.
		 */
		public String getIsOutRegisterAndCancel() {
			return isOutRegisterAndCancel;
		}

		public void setIsOutRegisterAndCancel(String isOutRegisterAndCancel) {
			this.isOutRegisterAndCancel = isOutRegisterAndCancel;
		}

		/**
		 * 出资信息暂存(取值judge)
		 */
		private String isOutRegisterAndCancel;

		/**
		 * Plain accessor for a capitalised field.
		 */
		public String getOnlyStepNameApprove() {
			return OnlyStepNameApprove;
		}

		/**
		 * Lower-case parameter, capitalised field; the bare assignment writes the field.
		 */
		public void setOnlyStepNameApprove(String onlyStepNameApprove) {
			OnlyStepNameApprove = onlyStepNameApprove;
		}

		/**
		 * 初始化成功核名开关，跳到不出数据通知书个性化页面
		 * 取值judge/notjudge
		 */
		private String OnlyStepNameApprove;

		/**
		 * Plain accessor, null when absent.
		 */
		public String getInvCollectUserDetailMsg() {
			return invCollectUserDetailMsg;
		}

		public void setInvCollectUserDetailMsg(String invCollectUserDetailMsg) {
			this.invCollectUserDetailMsg = invCollectUserDetailMsg;
		}

		/**
		 * 明细单提交后短信通知（取值judge、）
		 */
		private String invCollectUserDetailMsg;

		/**
		 * Plain accessor, null when absent.
		 */
		public String getShowInsideAltStaInvFlag() {
			return showInsideAltStaInvFlag;
		}

		public void setShowInsideAltStaInvFlag(String showInsideAltStaInvFlag) {
			this.showInsideAltStaInvFlag = showInsideAltStaInvFlag;
		}

		/**
		 * 登陆成功后展示二维码（放入到配置表可操作配置文件），取值待办，待阅，全部，均显示二维码
		 */
		private String showInsideAltStaInvFlag;

		/**
		 * Accessors for a field declared further down, after isMCShowSLLJ and appIsNew.
		 */
		public String getIsShowAgentModifyMateria() {
			return isShowAgentModifyMateria;
		}

		public void setIsShowAgentModifyMateria(String isShowAgentModifyMateria) {
			this.isShowAgentModifyMateria = isShowAgentModifyMateria;
		}

		/**
		 * Accessors precede the field declared just below.
		 */
		public String getIsPhoneCode() {
			return isPhoneCode;
		}

		public void setIsPhoneCode(String isPhoneCode) {
			this.isPhoneCode = isPhoneCode;
		}

		private String isPhoneCode;	//取值judge

		/**
		 * Accessors precede the field declared below with its comment.
		 */
		public String getIsMCShowSLLJ() {
			return isMCShowSLLJ;
		}

		public void setIsMCShowSLLJ(String isMCShowSLLJ) {
			this.isMCShowSLLJ = isMCShowSLLJ;
		}

		/**
		 * 名称选择页是否显示设立登记页面
		 * 取值judge
		 */
		private String isMCShowSLLJ ;

		/**
		 * true为新版版本，false为老版本
		 */
		private String appIsNew;

		/**
		 * 扫描图标切换展示开关，取值judge，notjudge
		 */
		private String isShowAgentModifyMateria;


		/**
		 * Holds "true" or "false" as text; an absent key yields null, which Boolean.parseBoolean
		 * reads as false.
		 */
		public String getAppIsNew() {
			return appIsNew;
		}

		public void setAppIsNew(String appIsNew) {
			this.appIsNew = appIsNew;
		}

		/**
		 * Accessors precede the field declared below.
		 */
		public String getIndexModel_selfHelp() {
			return indexModel_selfHelp;
		}

		public void setIndexModel_selfHelp(String indexModel_selfHelp) {
			this.indexModel_selfHelp = indexModel_selfHelp;
		}

		/**
		 * 自助面板首页判断
		 */
		private String indexModel_selfHelp;

		/**
		 * Plain accessor, null when absent.
		 */
		public String getZzhmLimit() {
			return zzhmLimit;
		}

		public void setZzhmLimit(String zzhmLimit) {
			this.zzhmLimit = zzhmLimit;
		}

		/**
		 * 针对茶叶进行经营范围面积校验
		 */
		private String zzhmLimit;

		/**
		 * Plain accessor, null when absent.
		 */
		public String getNameAdjustForNW() {
			return nameAdjustForNW;
		}

		public void setNameAdjustForNW(String nameAdjustForNW) {
			this.nameAdjustForNW = nameAdjustForNW;
		}

		/**
		 * 核名专窗，是否往外网跳判断
		 */
		private String nameAdjustForNW;

		/**
		 * See the note on getHubeiSendBusBJResultUrl: each of these endpoint keys is read
		 * independently.
		 */
		public String getHubeiSendBusBJStageUrl() {
			return hubeiSendBusBJStageUrl;
		}

		public void setHubeiSendBusBJStageUrl(String hubeiSendBusBJStageUrl) {
			this.hubeiSendBusBJStageUrl = hubeiSendBusBJStageUrl;
		}

		/**
		 * 备案推送
		 */
		private String hubeiSendBusBJStageUrl;

		/**
		 * Plain accessor for a capitalised field.
		 */
		public String getRegOrgControlFlag() {
			return RegOrgControlFlag;
		}

		/**
		 * Lower-case parameter, capitalised field; the bare assignment writes the field.
		 */
		public void setRegOrgControlFlag(String regOrgControlFlag) {
			RegOrgControlFlag = regOrgControlFlag;
		}

		/**
		 * 登记机关---是否可编辑
		 */
		private String RegOrgControlFlag;


		/**
		 * Plain accessor, null when unset.
		 */
		public String getDzyyzzAppQRDownloadUrl() {
			return dzyyzzAppQRDownloadUrl;
		}

		public void setDzyyzzAppQRDownloadUrl(String dzyyzzAppQRDownloadUrl) {
			this.dzyyzzAppQRDownloadUrl = dzyyzzAppQRDownloadUrl;
		}

		/**
		 * 电子营业执照APP下载二维码
		 */
		private String dzyyzzAppQRDownloadUrl;

		/**
		 * Plain accessor for a capitalised field declared below.
		 */
		public String getElectronicBusinessLicenseServiceUrl() {
			return ElectronicBusinessLicenseServiceUrl;
		}

		/**
		 * The lower-case parameter keeps the bare assignment pointed at the field.
		 */
		public void setElectronicBusinessLicenseServiceUrl(String electronicBusinessLicenseServiceUrl) {
			ElectronicBusinessLicenseServiceUrl = electronicBusinessLicenseServiceUrl;
		}

		private String ElectronicBusinessLicenseServiceUrl;


		/**
		 * Key text returned as stored, null when absent.
		 */
		public String getCert_certKey() {
			return cert_certKey;
		}

		public void setCert_certKey(String cert_certKey) {
			this.cert_certKey = cert_certKey;
		}

		/**
		 * 密钥证书
		 */
		private String cert_certKey;

		/**
		 * Plain accessor, null when absent.
		 */
		public String getIsReapeatShowIndividual() {
			return isReapeatShowIndividual;
		}

		public void setIsReapeatShowIndividual(String isReapeatShowIndividual) {
			this.isReapeatShowIndividual = isReapeatShowIndividual;
		}

		/**
		 * 开办完成是否显示申办个体户的入口
		 * 取值judge
		 */
		private String isReapeatShowIndividual;

		/**
		 * Plain accessor, null when absent.
		 */
		public String getShowInvestDoc() {
			return showInvestDoc;
		}

		public void setShowInvestDoc(String showInvestDoc) {
			this.showInvestDoc = showInvestDoc;
		}

		/**
		 * 股权转让否上传合同类型
		 */
		private String showInvestDoc;

		/**
		 * Plain accessor for a capitalised field.
		 */
		public String getEstateProveMaterialMultiple() {
			return EstateProveMaterialMultiple;
		}

		/**
		 * Lower-case parameter, capitalised field; the bare assignment writes the field.
		 */
		public void setEstateProveMaterialMultiple(String estateProveMaterialMultiple) {
			EstateProveMaterialMultiple = estateProveMaterialMultiple;
		}

		/**
		 * 不动产证明材料否是可以上传多个(judge)
		 */
		private String EstateProveMaterialMultiple;

		/**
		 * Plain accessor, null when absent.
		 */
		public String getIsShowNameHasParentSampleName() {
			return isShowNameHasParentSampleName;
		}

		public void setIsShowNameHasParentSampleName(String isShowNameHasParentSampleName) {
			this.isShowNameHasParentSampleName = isShowNameHasParentSampleName;
		}

		/**
		 * 核名返回是否显示已存在名称;
		 * 取值judge
		 */
		private String isShowNameHasParentSampleName;

		/**
		 * Plain accessor, null when absent.
		 */
		public String getIsZhengWuCheckNameType() {
			return isZhengWuCheckNameType;
		}

		public void setIsZhengWuCheckNameType(String isZhengWuCheckNameType) {
			this.isZhengWuCheckNameType = isZhengWuCheckNameType;
		}

		/**
		 * 政务外网核名查询的企业类型是否必填;
		 * 取值judge/notjudge
		 */
		private String isZhengWuCheckNameType;

		/**
		 * Returns the code as text, such as "1", "2" or "3"; an absent key yields null, which
		 * matches none of them, and nothing here rejects other codes.
		 */
		public String getSetDateType() {
			return setDateType;
		}

		public void setSetDateType(String setDateType) {
			this.setDateType = setDateType;
		}

		private String setDateType;	//打印日期显示样式 1显示 2不显示 3手写
		/**
		 * Plain accessor, null when absent.
		 */
		public String getUserCerEditSign() {
			return userCerEditSign;
		}

		public void setUserCerEditSign(String userCerEditSign) {
			this.userCerEditSign = userCerEditSign;
		}

		/**
		 * 签名是否重置之前的证书
		 * 取值judge/notjudge
		 */
		private String userCerEditSign;

		/**
		 * Holds "true" or "false" as text; Boolean.parseBoolean("TRUE") is true and
		 * parseBoolean(null) is false, so an absent key parses as false.
		 */
		public String getForgetPswOldFlag() {
			return forgetPswOldFlag;
		}

		public void setForgetPswOldFlag(String forgetPswOldFlag) {
			this.forgetPswOldFlag = forgetPswOldFlag;
		}

		/**
		 * 忘记密码是否走旧方式(主要对接法审一体化方式)，
		 * true时跳转旧接口、false时跳转新接口
		 */
		private String forgetPswOldFlag;

		/**
		 * nameCheckRegion and nameCheckRegionForAnHui are separate keys; neither getter falls back
		 * to the other.
		 */
		public String getNameCheckRegion() {
			return nameCheckRegion;
		}

		public void setNameCheckRegion(String nameCheckRegion) {
			this.nameCheckRegion = nameCheckRegion;
		}

		/**
		 * 选择区域
		 */
		private String nameCheckRegion;

		/**
		 * Plain accessor, null when unset.
		 */
		public String getNetUrl() {
			return netUrl;
		}

		public void setNetUrl(String netUrl) {
			this.netUrl = netUrl;
		}

		/**
		 * 外网地址
		 */
		private String netUrl;

		/**
		 * Plain accessor, null when absent.
		 */
		public String getAgentLimitSign() {
			return agentLimitSign;
		}

		public void setAgentLimitSign(String agentLimitSign) {
			this.agentLimitSign = agentLimitSign;
		}

		/**
		 * 是否对代理人进行流程限制
		 */
		private String agentLimitSign;//取值judge和notjudge

		/**
		 * Plain accessor, null when absent.
		 */
		public String getIsFzShowNameArea() {
			return isFzShowNameArea;
		}

		public void setIsFzShowNameArea(String isFzShowNameArea) {
			this.isFzShowNameArea = isFzShowNameArea;
		}

		/**
		 * 非政务核名是否显示名称区
		 */
		private String isFzShowNameArea;//取值judge和notjudge

		/**
		 * Plain accessor, null when absent.
		 */
		public String getIsAutoConstitution() {
			return isAutoConstitution;
		}

		public void setIsAutoConstitution(String isAutoConstitution) {
			this.isAutoConstitution = isAutoConstitution;
		}

		/**
		 * 核名通过是否需要申请
		 */
		private String isAutoConstitution;//取值judge和notjudge

		/**
		 * Plain accessor, null when absent.
		 */
		public String getIsShowLegInfo() {
			return isShowLegInfo;
		}

		public void setIsShowLegInfo(String isShowLegInfo) {
			this.isShowLegInfo = isShowLegInfo;
		}

		/**
		 * 是否显示法定代表人
		 */
		private String isShowLegInfo;//取值judge和notjudge

		/**
		 * zfbLoginCallbackURL and zfbUserLoginURL are separate keys; neither getter consults the
		 * other.
		 */
		public String getZfbLoginCallbackURL() {
			return zfbLoginCallbackURL;
		}

		public void setZfbLoginCallbackURL(String zfbLoginCallbackURL) {
			this.zfbLoginCallbackURL = zfbLoginCallbackURL;
		}

		/**
		 * 支付宝登录地址
		 */
		private String zfbLoginCallbackURL;

		/**
		 * Accessors precede the field declared below with its comment.
		 */
		public String getPhoneLogin() {
			return phoneLogin;
		}

		public void setPhoneLogin(String phoneLogin) {
			this.phoneLogin = phoneLogin;
		}

		/**
		 * Returns the stored text unchanged, null when absent; nothing here applies or reverses
		 * any encoding.
		 */
		public String getPassword() {
			return password;
		}

		public void setPassword(String password) {
			this.password = password;
		}

		//判断手机号登录还是密码登录，值judge、notjudge
		private String phoneLogin;
		//判断密码加密方式
		private String password;

		//自助LC数据推送url，取值：接口路径
		private String hubeiSendBusToLCUrl;

		/**
		 * Plain accessor, null when unset.
		 */
		public String getHubeiSendBusToLCUrl() {
			return hubeiSendBusToLCUrl;
		}

		public void setHubeiSendBusToLCUrl(String hubeiSendBusToLCUrl) {
			this.hubeiSendBusToLCUrl = hubeiSendBusToLCUrl;
		}

		/**
		 * 是否显示经理拟派证控制
		 */
		private String isShowManagerNH;

		/**
		 * Plain accessor, null when absent.
		 */
		public String getIsShowManagerNH() {
			return isShowManagerNH;
		}

		public void setIsShowManagerNH(String isShowManagerNH) {
			this.isShowManagerNH = isShowManagerNH;
		}

		/**
		 * Plain accessor, null when absent.
		 */
		public String getNewPageStyle() {
			return newPageStyle;
		}

		public void setNewPageStyle(String newPageStyle) {
			this.newPageStyle = newPageStyle;
		}

		/**
		 *指定系统是否新界面
		 */
		private String newPageStyle;

		/**
		 * useHandWriteSigntrueForDate and useHandWriteSigntrue are separate keys; each holds
		 * "true" or "false" as text, and null parses as false with Boolean.parseBoolean.
		 */
		public String getUseHandWriteSigntrueForDate() {
			return useHandWriteSigntrueForDate;
		}

		public void setUseHandWriteSigntrueForDate(String useHandWriteSigntrueForDate) {
			this.useHandWriteSigntrueForDate = useHandWriteSigntrueForDate;
		}

		/**
		 *签字采集时间是否采用手写时间
		 * true时，时间由手写代替，该时间不在证照上打印，对应规则中的StampTs。
		 * false时，不用手写时间，该时间会在证照上打印时间，对应规则中的SignID
		 */
		private String useHandWriteSigntrueForDate;

		/**
		 * Plain accessor, null when absent.
		 */
		public String getIfTopStatsCollect() {
			return ifTopStatsCollect;
		}

		public void setIfTopStatsCollect(String ifTopStatsCollect) {
			this.ifTopStatsCollect = ifTopStatsCollect;
		}

		/**
		 * 取值judge, 自助的指尖街区前台办理业务信息统计
		 */
		private String ifTopStatsCollect;


		/**
		 * Plain accessor, null when absent.
		 */
		public String getSelfPrintBusiType() {
			return selfPrintBusiType;
		}

		public void setSelfPrintBusiType(String selfPrintBusiType) {
			this.selfPrintBusiType = selfPrintBusiType;
		}

		/**
		 * 自助专窗营业执照版权等的
		 */
		private String selfPrintBusiType;

		/**
		 * Plain accessor, null when unset.
		 */
		public String getIdCardURL() {
			return idCardURL;
		}

		public void setIdCardURL(String idCardURL) {
			this.idCardURL = idCardURL;
		}

		/**
		 * 自然人地址识别
		 */
		private String idCardURL;

		/**
		 * Prompt text returned as stored.
		 */
		public String getYiChangSingErrorTitle() {
			return yiChangSingErrorTitle;
		}

		public void setYiChangSingErrorTitle(String yiChangSingErrorTitle) {
			this.yiChangSingErrorTitle = yiChangSingErrorTitle;
		}

		/**
		 * 打印法定代表人信息提示文案;
		 */
		private String yiChangSingErrorTitle;

		/**
		 * Plain accessor; the underscores are part of the key name.
		 */
		public String getSelfhelp_machine_type() {
			return selfhelp_machine_type;
		}

		public void setSelfhelp_machine_type(String selfhelp_machine_type) {
			this.selfhelp_machine_type = selfhelp_machine_type;
		}

		private String selfhelp_machine_type;

		/**
		 * Getter only; the setter for xinAnCa sits after the declaration block below.
		 */
		public String getXinAnCa() {
			return xinAnCa;
		}

		/**
		 * CA的默认登录方式
		 */
		private String xinAnCa;
        /**
         * Another declaration block whose accessors follow it; PrivewFlag, GroupCaptialFlag,
         * ParentRegisterCapital, EleGoveOffiIntfac and EstateSign are capitalised and matched by
         * exact spelling.
         */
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

        /**
         * Setter for xinAnCa, placed apart from its getter; the value is stored without checks.
         */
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

        /**
         * Plain accessor, null when absent.
         */
        public String getIsForwardUserCenterForHuBei() {
            return isForwardUserCenterForHuBei;
        }

        public void setIsForwardUserCenterForHuBei(String isForwardUserCenterForHuBei) {
            this.isForwardUserCenterForHuBei = isForwardUserCenterForHuBei;
        }

        /**
         * Plain accessor, null when unset.
         */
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

        /**
         * Count held as text; parse before comparing.
         */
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

        /**
         * serviceIp, serverIP and IFlyUserServiceIp are separate keys; none falls back to another.
         */
        public String getServiceIp() {
            return serviceIp;
        }

        public void setServiceIp(String serviceIp) {
            this.serviceIp = serviceIp;
        }

        /**
         * Plain accessor; the underscore is part of the key name.
         */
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

        /**
         * Capital-I twin of getiFrameId: returns the raw field, so null is possible here but not
         * there.
         */
        public String getIFrameId() {
            return iFrameId;
        }

        /**
         * Stores null unchanged, while setiFrameId would store "".
         */
        public void setIFrameId(String iFrameId) {
            this.iFrameId = iFrameId;
        }

        /**
         * Count held as text; parse before comparing, and handle null for an absent key.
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

        /**
         * loginWay, appLoginWay and authWay are independent keys; only getAppLoginWay supplies a
         * default.
         */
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

        /**
         * Plain accessor for a capitalised field.
         */
        public String getPrivewFlag() {
            return PrivewFlag;
        }

        /**
         * Lower-case parameter, capitalised field; the bare assignment writes the field.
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
         * Size limit as text with no fallback; see the note on getUploadImgSize.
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

        /**
         * See getUseHandWriteSigntrueForDate: this is a separate key read on its own.
         */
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

        /**
         * GroupCaptialFlag and FORGroupCaptialFlag are separate keys; neither getter consults the
         * other.
         */
        public String getGroupCaptialFlag() {
            return GroupCaptialFlag;
        }

        /**
         * Lower-case parameter, capitalised field; the bare assignment writes the field.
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

        /**
         * Ratio held as text; a caller dividing by the parsed value must guard against null and
         * zero.
         */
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

        /**
         * Count held as text; parse before comparing.
         */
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

        /**
         * Key text returned as stored, null when absent.
         */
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
         * Returns "0" when the field is null, the only getter in this part of the class with a
         * fallback; a server-sent "" is not replaced, and Integer.parseInt("") throws.
         */
        public String getValiditeTime() {
            return validiteTime == null ? "0" : validiteTime;
        }

        /**
         * Stores null unchanged, so setting null brings back the "0" fallback on read.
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

        /**
         * Plain accessor for a capitalised field; see the note on FORParentRegisterCapital.
         */
        public String getParentRegisterCapital() {
            return ParentRegisterCapital;
        }

        /**
         * Lower-case parameter, capitalised field; the bare assignment writes the field.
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

        /**
         * appId, appId_BJ and app_id are three separate keys; only getAppId_BJ supplies a
         * fallback.
         */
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

        /**
         * Returned as stored, null when absent; nothing here decodes it.
         */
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

        /**
         * Port held as text; parse before use and handle null for an absent key.
         */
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

        /**
         * Plain accessor for a capitalised field.
         */
        public String getEleGoveOffiIntfac() {
            return EleGoveOffiIntfac;
        }

        /**
         * Lower-case parameter, capitalised field; the bare assignment writes the field.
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

        /**
         * Plain accessor for a capitalised field.
         */
        public String getEstateSign() {
            return EstateSign;
        }

        /**
         * Lower-case parameter, capitalised field; the bare assignment writes the field.
         */
        public void setEstateSign(String estateSign) {
            EstateSign = estateSign;
        }
        /**
         * Last declaration block; the accessors that follow read these fields in a different
         * order. AuthSyscode, CountryNameKey, DownloadFileFlag and the other capitalised names are
         * matched by exact spelling under Gson's default naming.
         */
        private String AuthSyscode;
        private String CountryNameKey; // 区域标识
        private String DownloadFileFlag;
        private String IFlyUserServiceIp;
        private String InComInvSign;
        private String MessageSendTimeRuleGX;
        private String NegetiveControlWay;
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
         * Day count for a period, held as text; parse before arithmetic.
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
        private String jianHang_appId;
        private String jianHang_appKey;
        private String jianHang_tokenUrl;
        private String keepEndDate; // 保留期限截止日期
        private String lctway;
        private String licSeq;
        private String licenseNum;
        private String mailConfig; // 发送邮件信息
        private String mailEnt;
        private String mailsubject;//邮件主题
        private String miyaoOfProvince;//省级密钥
        private String nameAccreditForBranchHasParentForZZHM;
        private String nameCheckRegionForAnHui;
        private String nameReaptErrorDebug;
        private String nameRepeatLimitNum;
        private String nameSelfSimTipCon;
        private String nameSelfSimTipSign;
        private String namehasBeenExamination;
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
         * Plain accessor, null when unset.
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

        /**
         * Plain accessor for a capitalised field.
         */
        public String getAuthSyscode() {
            return AuthSyscode;
        }

        /**
         * Lower-case parameter, capitalised field; the bare assignment writes the field.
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

        public String getBank_app_id() {
            return bank_app_id;
        }

        public void setBank_app_id(String bank_app_id) {
            this.bank_app_id = bank_app_id;
        }

        /**
         * Plain accessor for a capitalised field; see the note on oppenoffice_port.
         */
        public String getOpenOfficePort() {
            return OpenOfficePort;
        }

        /**
         * Lower-case parameter, capitalised field; the bare assignment writes the field.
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

        /**
         * Plain accessor for a capitalised field.
         */
        public String getCountryNameKey() {
            return CountryNameKey;
        }

        /**
         * Lower-case parameter, capitalised field; the bare assignment writes the field.
         */
        public void setCountryNameKey(String countryNameKey) {
            CountryNameKey = countryNameKey;
        }

        /**
         * See getServerPlatformEnterZZJ; the two keys are independent.
         */
        public String getServerPlatformEnter() {
            return ServerPlatformEnter;
        }

        /**
         * Lower-case parameter, capitalised field; the bare assignment writes the field.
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

        /**
         * See getMessageSendTimeRuleGeneral; each rule key is read on its own.
         */
        public String getMessageSendTimeRuleGX() {
            return MessageSendTimeRuleGX;
        }

        /**
         * Lower-case parameter, capitalised field; the bare assignment writes the field.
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

        /**
         * Plain accessor for a capitalised field.
         */
        public String getNegetiveControlWay() {
            return NegetiveControlWay;
        }

        /**
         * Lower-case parameter, capitalised field; the bare assignment writes the field.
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

        /**
         * See getServiceIp; serverIP is a separate key differing in case and spelling.
         */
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

        /**
         * Plain accessor for a capitalised field.
         */
        public String getRegPreAddConstitution() {
            return RegPreAddConstitution;
        }

        /**
         * Lower-case parameter, capitalised field; the bare assignment writes the field.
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

        /**
         * Plain accessor for a capitalised field.
         */
        public String getInComInvSign() {
            return InComInvSign;
        }

        /**
         * Lower-case parameter, capitalised field; the bare assignment writes the field.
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

        /**
         * Plain accessor for a capitalised field.
         */
        public String getDownloadFileFlag() {
            return DownloadFileFlag;
        }

        /**
         * Lower-case parameter, capitalised field; the bare assignment writes the field.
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

        /**
         * Day count for a period as text; see the declaration's inline note.
         */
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

        /**
         * Date held as text; nothing here parses it or checks its format.
         */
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
         * Plain accessor for a capitalised field.
         */
        public String getIFlyUserServiceIp() {
            return IFlyUserServiceIp;
        }

        /**
         * The parameter has the field's exact name, so this. is required.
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

        /**
         * Plain accessor for a capitalised field.
         */
        public String getShareholderMoreApprovalTime() {
            return ShareholderMoreApprovalTime;
        }

        /**
         * Lower-case parameter, capitalised field; the bare assignment writes the field.
         */
        public void setShareholderMoreApprovalTime(String shareholderMoreApprovalTime) {
            ShareholderMoreApprovalTime = shareholderMoreApprovalTime;
        }

        /**
         * Count held as text; parse before comparing.
         */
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

        /**
         * Length held as text; parse before comparing.
         */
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

        /**
         * Plain accessor for a capitalised field, null when absent.
         */
        public String getRegEstateShow() {
            return RegEstateShow;
        }

        /**
         * Lower-case parameter, capitalised field; the bare assignment writes the field, and null
         * is stored unchanged.
         */
        public void setRegEstateShow(String regEstateShow) {
            RegEstateShow = regEstateShow;
        }
    }

}
