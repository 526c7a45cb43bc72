package com.fentador.qcdzhapp.bean;

/**
 * Outer holder that only groups nested configuration beans. It has no state of its own.
 */
public class ConfigBean {

	/**
	 * 系统配置数据
	 */
	public static class SysConstantsBean{

		/**
		 * Field and accessor names share the same spelling. A mapper that binds by field name and
		 * one that binds by getter/setter name therefore both resolve to the key
		 * nameMarkSameForNameCheckForZZHM.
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
		 * The field starts with two capitals, so JavaBeans introspection keeps the name
		 * AHZhengWuFilter as written instead of lowering the first letter. A field-based mapper
		 * sees the same name. Renaming the field or the accessors alone changes the key one of the
		 * two binding styles looks for.
		 */
		public String getAHZhengWuFilter() {
			return AHZhengWuFilter;
		}

		/**
		 * Stores the raw text. Per the field note, "true" filters and "false" restricts the
		 * account, so any other value, including null, is left for the caller to interpret.
		 */
		public void setAHZhengWuFilter(String AHZhengWuFilter) {
			this.AHZhengWuFilter = AHZhengWuFilter;
		}

        private String topStatsRemoteUrl;

		public String getTopStatsRemoteUrl() {
			return topStatsRemoteUrl;
		}

		public void setTopStatsRemoteUrl(String topStatsRemoteUrl) {
			this.topStatsRemoteUrl = topStatsRemoteUrl;
		}

		public String getShowLicensingAuthorities() {
			return showLicensingAuthorities;
		}

		public void setShowLicensingAuthorities(String showLicensingAuthorities) {
			this.showLicensingAuthorities = showLicensingAuthorities;
		}

		private String showLicensingAuthorities;//外资登记登记机关为用户提供选择，企业登记除外

		private String tipsContent;//备案申报提示备案提交成功后，进入指定的页面，该内容的提示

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
		public String getShowCredentialsDueTime() {
			return showCredentialsDueTime;
		}
		public void setShowCredentialsDueTime(String showCredentialsDueTime) {
			this.showCredentialsDueTime = showCredentialsDueTime;
		}

		/**
		 * The getter and setter for applicantSize are split by the engraveOfficialAccount block.
		 * Both still belong to this one field.
		 */
		private String applicantSize;
		public String getApplicantSize() {
			return applicantSize;
		}

		/**
		 *规则下载，是否要加【中国邮政速递】的下载地址，加入后，下载规则时会再加一个下载地址
		 */
		private String engraveOfficialAccount;
		public String getEngraveOfficialAccount() {
			return engraveOfficialAccount;
		}
		public void setEngraveOfficialAccount(String engraveOfficialAccount) {
			this.engraveOfficialAccount = engraveOfficialAccount;
		}

		/**
		 * Setter for applicantSize, kept apart from its getter. Moving or renaming it must keep
		 * the pair matching for bean binding.
		 */
		public void setApplicantSize(String applicantSize) {
			this.applicantSize = applicantSize;
		}

		/**
		 * 是否展示前后置标签
		 */
		private String isShowSignFrame;
		public String getIsShowSignFrame() {
			return isShowSignFrame;
		}

		public void setIsShowSignFrame(String isShowSignFrame) {
			this.isShowSignFrame = isShowSignFrame;
		}

		/**
		 * The misspelled name regCapIndustCheckCalue is the binding key. Correcting the spelling
		 * in only the field or only the accessors breaks the match between them.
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
		 * Size limits are held as text. Any numeric parsing and unit handling happen in the
		 * caller, which must cope with null or non-numeric values.
		 */
		public String getUploadIdcardSize() {
			return uploadIdcardSize;
		}

		public void setUploadIdcardSize(String uploadIdcardSize) {
			this.uploadIdcardSize = uploadIdcardSize;
		}

		public String getNameSelfPassTipCon() {
			return nameSelfPassTipCon;
		}

		public void setNameSelfPassTipCon(String nameSelfPassTipCon) {
			this.nameSelfPassTipCon = nameSelfPassTipCon;
		}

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
		 * The count is kept as a String, so a caller doing arithmetic must parse it and handle
		 * null or blank.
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

		public String getSignOnlyAgentToWZ() {
			return signOnlyAgentToWZ;
		}

		public void setSignOnlyAgentToWZ(String signOnlyAgentToWZ) {
			this.signOnlyAgentToWZ = signOnlyAgentToWZ;
		}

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

		public String getShiminEjiaServiceIp() {
			return shiminEjiaServiceIp;
		}

		public void setShiminEjiaServiceIp(String shiminEjiaServiceIp) {
			this.shiminEjiaServiceIp = shiminEjiaServiceIp;
		}

		public String getRuleBaseUrl() {
			return ruleBaseUrl;
		}

		public void setRuleBaseUrl(String ruleBaseUrl) {
			this.ruleBaseUrl = ruleBaseUrl;
		}

		private String  ruleBaseUrl;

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
		 * The getter and setter expose the property serverPlatformEnterZZJ (lower-case s), while
		 * the field is ServerPlatformEnterZZJ (upper-case S). Field-based and property-based
		 * mappers therefore look for different keys, and the input key must match the style in
		 * use.
		 */
		public String getServerPlatformEnterZZJ() {
			return ServerPlatformEnterZZJ;
		}

		/**
		 * Assigns without "this." because the parameter's lower-case name does not shadow the
		 * capitalised field.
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

		public String getZzhmEditSign() {
			return zzhmEditSign;
		}

		public void setZzhmEditSign(String zzhmEditSign) {
			this.zzhmEditSign = zzhmEditSign;
		}

		/**
		 * The field is AduptPhoneSwitch, but the accessors form the property aduptPhoneSwitch. A
		 * field-based mapper and a property-based mapper expect different key capitalisation.
		 */
		public String getAduptPhoneSwitch() {
			return AduptPhoneSwitch;
		}

		/**
		 * Assigns without "this." because the lower-case parameter does not shadow the capitalised
		 * field.
		 */
		public void setAduptPhoneSwitch(String aduptPhoneSwitch) {
			AduptPhoneSwitch = aduptPhoneSwitch;
		}

		/**
		 * 服务费接口
		 */
		private String puhuaServices;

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

		public String getAltShowForInv() {
			return altShowForInv;
		}

		public void setAltShowForInv(String altShowForInv) {
			this.altShowForInv = altShowForInv;
		}

		/**
		 * The underscore is part of the property name source_icpsp, so the configuration key must
		 * carry it too.
		 */
		public String getSource_icpsp() {
			return source_icpsp;
		}

		public void setSource_icpsp(String source_icpsp) {
			this.source_icpsp = source_icpsp;
		}

		private String source_icpsp;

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

		public String getIsShowRealNameInSign() {
			return isShowRealNameInSign;
		}

		public void setIsShowRealNameInSign(String isShowRealNameInSign) {
			this.isShowRealNameInSign = isShowRealNameInSign;
		}

		private String isShowRealNameInSign;	//是否登录完成展示实时登录人员姓名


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
		 * Holds the value exactly as set. Nothing here encodes or masks it.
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

		public String getSubCnsTips() {
			return subCnsTips;
		}

		public void setSubCnsTips(String subCnsTips) {
			this.subCnsTips = subCnsTips;
		}

		private String subCnsTips;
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
		 * The field is OnlyStepNameApprove, while the accessors give the property
		 * onlyStepNameApprove. The key case depends on whether binding goes by field or by
		 * property.
		 */
		public String getOnlyStepNameApprove() {
			return OnlyStepNameApprove;
		}

		public void setOnlyStepNameApprove(String onlyStepNameApprove) {
			OnlyStepNameApprove = onlyStepNameApprove;
		}

		/**
		 * 初始化成功核名开关，跳到不出数据通知书个性化页面
		 * 取值judge/notjudge
		 */
		private String OnlyStepNameApprove;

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

		public String getIsShowAgentModifyMateria() {
			return isShowAgentModifyMateria;
		}

		public void setIsShowAgentModifyMateria(String isShowAgentModifyMateria) {
			this.isShowAgentModifyMateria = isShowAgentModifyMateria;
		}

		public String getIsPhoneCode() {
			return isPhoneCode;
		}

		public void setIsPhoneCode(String isPhoneCode) {
			this.isPhoneCode = isPhoneCode;
		}

		/**
		 * Only judge is documented. Any other text, including null, is left to the caller.
		 */
		private String isPhoneCode;	//取值judge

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


		public String getAppIsNew() {
			return appIsNew;
		}

		public void setAppIsNew(String appIsNew) {
			this.appIsNew = appIsNew;
		}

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
		 * The field RegOrgControlFlag has a capital R, while its accessors yield the property
		 * regOrgControlFlag. Keep this in mind when matching configuration keys.
		 */
		public String getRegOrgControlFlag() {
			return RegOrgControlFlag;
		}

		public void setRegOrgControlFlag(String regOrgControlFlag) {
			RegOrgControlFlag = regOrgControlFlag;
		}

		/**
		 * 登记机关---是否可编辑
		 */
		private String RegOrgControlFlag;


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
		 * The field ElectronicBusinessLicenseServiceUrl is capitalised, while the accessor
		 * property is electronicBusinessLicenseServiceUrl. The two binding styles expect different
		 * first-letter case.
		 */
		public String getElectronicBusinessLicenseServiceUrl() {
			return ElectronicBusinessLicenseServiceUrl;
		}

		public void setElectronicBusinessLicenseServiceUrl(String electronicBusinessLicenseServiceUrl) {
			ElectronicBusinessLicenseServiceUrl = electronicBusinessLicenseServiceUrl;
		}

		private String ElectronicBusinessLicenseServiceUrl;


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
		 * The field EstateProveMaterialMultiple is capitalised, while the accessor property is
		 * estateProveMaterialMultiple.
		 */
		public String getEstateProveMaterialMultiple() {
			return EstateProveMaterialMultiple;
		}

		public void setEstateProveMaterialMultiple(String estateProveMaterialMultiple) {
			EstateProveMaterialMultiple = estateProveMaterialMultiple;
		}

		/**
		 * 不动产证明材料否是可以上传多个(judge)
		 */
		private String EstateProveMaterialMultiple;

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

		public String getSetDateType() {
			return setDateType;
		}

		public void setSetDateType(String setDateType) {
			this.setDateType = setDateType;
		}

		/**
		 * Per the note, 1 shows the print date, 2 hides it and 3 uses handwriting. The value is
		 * text, so "1" must be compared as a string, not parsed to an int.
		 */
		private String setDateType;	//打印日期显示样式 1显示 2不显示 3手写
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

		public String getPhoneLogin() {
			return phoneLogin;
		}

		public void setPhoneLogin(String phoneLogin) {
			this.phoneLogin = phoneLogin;
		}

		/**
		 * Per the field note, this value selects the password encryption method. It is stored as
		 * given.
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

		public String getIsShowManagerNH() {
			return isShowManagerNH;
		}

		public void setIsShowManagerNH(String isShowManagerNH) {
			this.isShowManagerNH = isShowManagerNH;
		}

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
		 * The misspelling Signtrue is part of the property name and must match the configuration
		 * key as written.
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
		 * Underscores in selfhelp_machine_type form part of the binding key.
		 */
		public String getSelfhelp_machine_type() {
			return selfhelp_machine_type;
		}

		public void setSelfhelp_machine_type(String selfhelp_machine_type) {
			this.selfhelp_machine_type = selfhelp_machine_type;
		}

		private String selfhelp_machine_type;

		/**
		 * Read-only here. No setter is declared, so a setter-based mapper cannot fill xinAnCa, and
		 * it stays null unless it is assigned by field or inside this class.
		 */
		public String getXinAnCa() {
			return xinAnCa;
		}

		/**
		 * CA的默认登录方式
		 */
		private String xinAnCa;

	}

}
