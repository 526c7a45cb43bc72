/*
 * Holds the outcome of a platform operation as one flat set of values. It inherits the result code
 * and description from ResultVo and adds fields for device, certificate, signing, encryption, user
 * and organisation data. Each getter returns its field directly and each setter overwrites it
 * without any check, so every field reads null until something stores a value, and null can be
 * stored again. Byte array fields are kept by reference. Related values, such as the two kinds of
 * certificate serial number, live in separate fields and are never kept in step with each other.
 */
package com.renlelio.www.mobileshieldsdk.sdkresultvo;

/**
 * 网证通结果Vo对象
 */
public class NetResultVo extends ResultVo {

    /**
     * 容器ID
     */
    private String containerId;

    /**
     * 签发证书机构名
     */
    private String issuer;

    /**
     * 移动盾设备ID
     */
    private String EquipmentID;

    /**
     * PIN码
     */
    private String pin;

    /**
     * 数字信封数据
     */
    private byte[] envelopedData;

    /**
     * 卡号
     */
    private String CardNum;

    /**
     * 卡类型
     */
    private String CardType;

    /**
     * 请求流水号
     */
    private String SerialNumberForRequest;

    /**
     * 签名流水号
     */
    private String SerialNumberForSignature;

    /**
     * 签名数据
     */
    private String signData;

    /**
     * 操作类型标志
     */
    private String operateFlag;

    /**
     * 证书口令
     */
    private String PfxCertPin;

    /**
     * 证书CertID
     */
    private String CertID;

    /**
     * 签名标识码
     */
    private String SignFlagCode;

    /**
     * 平台用户状态
     */
    private String UserStatus;

    /**
     * 平台系统状态
     */
    private String PlatStatus;

    /**
     * 证件号码
     */
    private String CertificateNum;

    /**
     * 证件类型
     */
    private String CertificateType;

    /**
     * 所在城市
     */
    private String City;

    /**
     * 平台编号
     */
    private String PlatFormId;

    /**
     * 省份
     */
    private String Province;

    /**
     * 用户Email
     */
    private String UserEmail;

    /**
     * 用户手机号
     */
    private String UserMobile;

    /**
     * 用户姓名
     */
    private String UserName;

    /**
     * 单位名称
     */
    private String Unit;

    /**
     * 组织名称
     */
    private String Org;

    /**
     * 性别
     */
    private String Sex;

    /**
     * 邮编
     */
    private String Zip;

    /**
     * 地址
     */
    private String Adress;

    /**
     * 国家
     */
    private String CountryName;

    /**
     * 服务器当前时间
     */
    private String SystemTime;

    /**
     * 用户编号
     */
    private String UserCode;

    /**
     * 算法标识
     */
    private String AlgFlag;

    /**
     * CA标识
     */
    private String CAFlag;

    /**
     * 公钥类型
     */
    private String PubKeyType;

    /**
     * 签名证书序列号
     */
    private String SignCertSn;

    /**
     * 加密证书序列号
     */
    private String EncCertSn;

    /**
     * 业务流水编号
     */
    private String BusinessCode;

    /**
     * 扩展字段1
     */
    private String Extend1;

    /**
     * 扩展字段2
     */
    private String Extend2;

    /**
     * 扩展字段3
     */
    private String Extend3;

    /**
     * 扩展字段4
     */
    private String Extend4;

    /**
     * 扩展字段5
     */
    private String Extend5;

    /**
     * 签名证书
     */
    private String SignCert;

    /**
     * 加密证书
     */
    private String EncCert;

    /**
     * 加密后的数据
     */
    public byte[] encData;

    /**
     * 解密后的数据
     */
    public byte[] decData;

    /**
     * 证书序列号（签名证书）
     */
    String  signCertSerial;

    /**
     * 证书序列号（加密证书）
     */
    String encCertSerial;

    /**
     * 有效起始日期
     */
    String startDate;
    /**
     * 有效结束日期
     */
    String endDate;
    /**
     * 证书状态
     */
    String certStatus;
    /**
     * 签名算法
     */
    String algorithm;
    /**
     * 证书拥有者
     */
    String subjectDN;
    /**
     * 扩展信息集合
     */
    String extensions;
    /**
     * 证书签发者
     */
    String issuerDN;
    /**
     * 版本号
     */
    String version;
    /**
     * 用户手机号
     */
    String phone;
    /**
     * 中文名
     */
    String usercn;
    /**
     * 证书签名算法
     */
    String sign_alg;
    /**
     * 签发证书者 单位
     */
    String issuerou;
    /**
     * 签发证书者 组织
     */
    String issuero;
    /**
     * 签发证书者 地址
     */
    String issuerl;
    /**
     * 签发证书者 省份
     */
    String issuers;
    /**
     * 签发证书者 国家
     */
    String issuerc;
    /**
     * 证书拥有者 单位
     */
    String userou;
    /**
     * 证书拥有者 组织
     */
    String usero;
    /**
     * 证书拥有者 位置
     */
    String userl;
    /**
     * 证书拥有者 省份
     */
    String users;
    /**
     * 证书拥有者 国家
     */
    String userc;
    /**
     * 证书拥有者 唯一标识号
     */
    String user;
    /**
     * 公钥
     */
    String pubkey;
    /**
     * 用户业务唯一标识
     */
    private String businessUserID;


    /**
     * Returns whatever setContainerId last stored, or null on a new object; the value is never
     * derived from CertID or any other field.
     */
    public String getContainerId() {
        return containerId;
    }

    /**
     * The this qualifier is needed because the parameter has the same name as the field; without
     * it the parameter would be assigned to itself and the field would stay null.
     */
    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    /**
     * The issuer field is separate from issuerDN and from the issuero, issuerou, issuerl, issuers
     * and issuerc parts, so setting one of them leaves the others unchanged.
     */
    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    /**
     * EquipmentID and CipherEquipmentID are two independent fields, and neither accessor pair
     * reads the other's value.
     */
    public String getEquipmentID() {
        return EquipmentID;
    }

    /**
     * The parameter differs from the field only in the case of its first letter. Java names are
     * case sensitive, so the bare name on the left is the field and no this qualifier is needed;
     * the other capitalised fields use the same pattern.
     */
    public void setEquipmentID(String equipmentID) {
        EquipmentID = equipmentID;
    }

    /**
     * The pin and PfxCertPin values are stored in separate fields, and a value set through one
     * pair is not visible through the other.
     */
    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into the returned array changes what
     * every later call sees.
     */
    public byte[] getEnvelopedData() {
        return envelopedData;
    }

    /**
     * Keeps the caller's array reference, so later changes the caller makes to that array show
     * through this object; null is stored as given.
     */
    public void setEnvelopedData(byte[] envelopedData) {
        this.envelopedData = envelopedData;
    }

    public String getCardNum() {
        return CardNum;
    }

    public void setCardNum(String cardNum) {
        CardNum = cardNum;
    }

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String cardType) {
        CardType = cardType;
    }

    /**
     * SignResultVo has fields with the same request and signature serial number names, but nothing
     * in this class copies values between the two types.
     */
    public String getSerialNumberForRequest() {
        return SerialNumberForRequest;
    }

    public void setSerialNumberForRequest(String serialNumberForRequest) {
        SerialNumberForRequest = serialNumberForRequest;
    }

    /**
     * The signature serial number is independent of SerialNumberForRequest and of both certificate
     * serial fields; each keeps only what its own setter stored.
     */
    public String getSerialNumberForSignature() {
        return SerialNumberForSignature;
    }

    public void setSerialNumberForSignature(String serialNumberForSignature) {
        SerialNumberForSignature = serialNumberForSignature;
    }

    public String getSignData() {
        return signData;
    }

    public void setSignData(String signData) {
        this.signData = signData;
    }

    public String getOperateFlag() {
        return operateFlag;
    }

    public void setOperateFlag(String operateFlag) {
        this.operateFlag = operateFlag;
    }

    /**
     * Returns the stored string exactly as set, with no trimming or checks on length or empty
     * values.
     */
    public String getPfxCertPin() {
        return PfxCertPin;
    }

    public void setPfxCertPin(String pfxCertPin) {
        PfxCertPin = pfxCertPin;
    }

    /**
     * CertID and containerId are separate fields, and neither is filled from the other here.
     */
    public String getCertID() {
        return CertID;
    }

    public void setCertID(String certID) {
        CertID = certID;
    }

    public String getSignFlagCode() {
        return SignFlagCode;
    }

    public void setSignFlagCode(String signFlagCode) {
        SignFlagCode = signFlagCode;
    }

    /**
     * UserStatus and PlatStatus are held as raw strings; this class neither parses them nor checks
     * them against any set of allowed values.
     */
    public String getUserStatus() {
        return UserStatus;
    }

    public void setUserStatus(String userStatus) {
        UserStatus = userStatus;
    }

    public String getPlatStatus() {
        return PlatStatus;
    }

    public void setPlatStatus(String platStatus) {
        PlatStatus = platStatus;
    }

    /**
     * UserVo also has a CertificateNum field, reachable through userInfoVo. The two copies are
     * stored separately, so setting one does not update the other.
     */
    public String getCertificateNum() {
        return CertificateNum;
    }

    public void setCertificateNum(String certificateNum) {
        CertificateNum = certificateNum;
    }

    public String getCertificateType() {
        return CertificateType;
    }

    public void setCertificateType(String certificateType) {
        CertificateType = certificateType;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getPlatFormId() {
        return PlatFormId;
    }

    public void setPlatFormId(String platFormId) {
        PlatFormId = platFormId;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getUserEmail() {
        return UserEmail;
    }

    public void setUserEmail(String userEmail) {
        UserEmail = userEmail;
    }

    /**
     * UserMobile and phone are two separate fields, and UserVo holds another copy of UserMobile,
     * so callers must read whichever one the producer filled.
     */
    public String getUserMobile() {
        return UserMobile;
    }

    public void setUserMobile(String userMobile) {
        UserMobile = userMobile;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getOrg() {
        return Org;
    }

    public void setOrg(String org) {
        Org = org;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getZip() {
        return Zip;
    }

    public void setZip(String zip) {
        Zip = zip;
    }

    /**
     * Under JavaBeans naming, the property this pair exposes is adress, spelled as it stands, and
     * bean-based mappers will look for that name.
     */
    public String getAdress() {
        return Adress;
    }

    public void setAdress(String adress) {
        Adress = adress;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }

    /**
     * SystemTime is kept as text and never parsed, so its format is whatever the value that was
     * set already has.
     */
    public String getSystemTime() {
        return SystemTime;
    }

    public void setSystemTime(String systemTime) {
        SystemTime = systemTime;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public String getAlgFlag() {
        return AlgFlag;
    }

    public void setAlgFlag(String algFlag) {
        AlgFlag = algFlag;
    }

    public String getCAFlag() {
        return CAFlag;
    }

    public void setCAFlag(String caFlag) {
        CAFlag = caFlag;
    }

    public String getPubKeyType() {
        return PubKeyType;
    }

    public void setPubKeyType(String pubKeyType) {
        PubKeyType = pubKeyType;
    }

    /**
     * SignCertSn and signCertSerial are distinct fields, as are EncCertSn and encCertSerial, so a
     * serial number stored under one name is not returned by the other pair.
     */
    public String getSignCertSn() {
        return SignCertSn;
    }

    public void setSignCertSn(String signCertSn) {
        SignCertSn = signCertSn;
    }

    public String getEncCertSn() {
        return EncCertSn;
    }

    public void setEncCertSn(String encCertSn) {
        EncCertSn = encCertSn;
    }

    /**
     * BusinessCode, UserCode and businessUserID are three separate strings with no link between
     * them in this class.
     */
    public String getBusinessCode() {
        return BusinessCode;
    }

    public void setBusinessCode(String businessCode) {
        BusinessCode = businessCode;
    }

    /**
     * Extend1 to Extend5 are five independent free strings. This class gives none of them a fixed
     * meaning.
     */
    public String getExtend1() {
        return Extend1;
    }

    public void setExtend1(String extend1) {
        Extend1 = extend1;
    }

    public String getExtend2() {
        return Extend2;
    }

    public void setExtend2(String extend2) {
        Extend2 = extend2;
    }

    public String getExtend3() {
        return Extend3;
    }

    public void setExtend3(String extend3) {
        Extend3 = extend3;
    }

    public String getExtend4() {
        return Extend4;
    }

    public void setExtend4(String extend4) {
        Extend4 = extend4;
    }

    public String getExtend5() {
        return Extend5;
    }

    public void setExtend5(String extend5) {
        Extend5 = extend5;
    }

    /**
     * SignCert and EncCert hold certificate content as strings, kept apart from the serial number
     * and DN fields, which are never extracted from them here.
     */
    public String getSignCert() {
        return SignCert;
    }

    public void setSignCert(String signCert) {
        SignCert = signCert;
    }

    public String getEncCert() {
        return EncCert;
    }

    public void setEncCert(String encCert) {
        EncCert = encCert;
    }

    /**
     * The encData field is public, so code can also read or write it directly; this getter and
     * direct access use the same storage, and the array is returned without copying.
     */
    public byte[] getEncData() {
        return encData;
    }

    /**
     * Stores the given array reference as it is, so the caller and this object share one array
     * afterwards.
     */
    public void setEncData(byte[] encData) {
        this.encData = encData;
    }

    /**
     * The decData field is also public and shared by reference, the same way as encData.
     */
    public byte[] getDecData() {
        return decData;
    }

    public void setDecData(byte[] decData) {
        this.decData = decData;
    }

    /**
     * The signCertSerial field has package access, so other classes in this package can assign it
     * directly without this setter; both paths write the same field.
     */
    public String getSignCertSerial() {
        return signCertSerial;
    }

    public void setSignCertSerial(String signCertSerial) {
        this.signCertSerial = signCertSerial;
    }

    public String getEncCertSerial() {
        return encCertSerial;
    }

    public void setEncCertSerial(String encCertSerial) {
        this.encCertSerial = encCertSerial;
    }

    /**
     * The start and end dates are plain strings, and this class never compares them or checks that
     * the end comes after the start.
     */
    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * The certificate status is stored as given; no value is checked or mapped.
     */
    public String getCertStatus() {
        return certStatus;
    }

    public void setCertStatus(String certStatus) {
        this.certStatus = certStatus;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    /**
     * The whole subjectDN string is kept apart from the user, usero, userou, userl, users and
     * userc parts, and the parts are never split out of it here.
     */
    public String getSubjectDN() {
        return subjectDN;
    }

    public void setSubjectDN(String subjectDN) {
        this.subjectDN = subjectDN;
    }

    /**
     * All extension data sits in this single string; the class does not split it into separate
     * entries.
     */
    public String getExtensions() {
        return extensions;
    }

    public void setExtensions(String extensions) {
        this.extensions = extensions;
    }

    public String getIssuerDN() {
        return issuerDN;
    }

    public void setIssuerDN(String issuerDN) {
        this.issuerDN = issuerDN;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * phone and UserMobile are separate fields, so a value set through setPhone is not returned by
     * getUserMobile.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUsercn() {
        return usercn;
    }

    public void setUsercn(String usercn) {
        this.usercn = usercn;
    }

    /**
     * The field and accessor names keep the underscore, so the JavaBeans property is sign_alg. It
     * is independent of the algorithm and AlgFlag fields.
     */
    public String getSign_alg() {
        return sign_alg;
    }

    public void setSign_alg(String sign_alg) {
        this.sign_alg = sign_alg;
    }

    /**
     * Each issuer part, ou, o, l, s and c, is a separate field with its own accessor pair, and
     * none is built from issuerDN.
     */
    public String getIssuerou() {
        return issuerou;
    }

    public void setIssuerou(String issuerou) {
        this.issuerou = issuerou;
    }

    public String getIssuero() {
        return issuero;
    }

    public void setIssuero(String issuero) {
        this.issuero = issuero;
    }

    public String getIssuerl() {
        return issuerl;
    }

    public void setIssuerl(String issuerl) {
        this.issuerl = issuerl;
    }

    public String getIssuers() {
        return issuers;
    }

    public void setIssuers(String issuers) {
        this.issuers = issuers;
    }

    public String getIssuerc() {
        return issuerc;
    }

    public void setIssuerc(String issuerc) {
        this.issuerc = issuerc;
    }

    /**
     * The owner parts, ou, o, l, s and c, follow the same layout as the issuer parts, each in its
     * own field.
     */
    public String getUserou() {
        return userou;
    }

    public void setUserou(String userou) {
        this.userou = userou;
    }

    public String getUsero() {
        return usero;
    }

    public void setUsero(String usero) {
        this.usero = usero;
    }

    public String getUserl() {
        return userl;
    }

    public void setUserl(String userl) {
        this.userl = userl;
    }

    public String getUsers() {
        return users;
    }

    public void setUsers(String users) {
        this.users = users;
    }

    public String getUserc() {
        return userc;
    }

    public void setUserc(String userc) {
        this.userc = userc;
    }

    /**
     * The user field is separate from UserName and usercn, and none of the three is filled from
     * another.
     */
    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    /**
     * pubkey and PubKeyType are stored independently, so nothing here checks that the two agree.
     */
    public String getPubkey() {
        return pubkey;
    }

    public void setPubkey(String pubkey) {
        this.pubkey = pubkey;
    }

    public String getBusinessUserID() {
        return businessUserID;
    }

    public void setBusinessUserID(String businessUserID) {
        this.businessUserID = businessUserID;
    }

    /**
     * UserAudit is declared further down in the class. Java resolves fields anywhere in the class
     * body, so the order of declarations does not matter to these accessors.
     */
    public String getUserAudit() {
        return UserAudit;
    }

    public void setUserAudit(String userAudit) {
        UserAudit = userAudit;
    }

    public String getCipherEquipmentID() {
        return CipherEquipmentID;
    }

    public void setCipherEquipmentID(String cipherEquipmentID) {
        CipherEquipmentID = cipherEquipmentID;
    }

    public String getUserTag() {
        return UserTag;
    }

    public void setUserTag(String userTag) {
        UserTag = userTag;
    }

    public String getEntTag() {
        return EntTag;
    }

    public void setEntTag(String entTag) {
        EntTag = entTag;
    }

    public String getIdentityCode() {
        return IdentityCode;
    }

    public void setIdentityCode(String identityCode) {
        IdentityCode = identityCode;
    }

    /**
     * Returns the held UserVo object itself, so changes made through it change this result. Its
     * fields are not filled from the flat user fields of this class.
     */
    public UserVo getUserInfoVo() {
        return userInfoVo;
    }

    public void setUserInfoVo(UserVo userInfoVo) {
        this.userInfoVo = userInfoVo;
    }

    /**
     * Returns the stored reference as it is; it stays null until setEntInfoVo is called.
     */
    public EntVo getEntInfoVo() {
        return entInfoVo;
    }

    public void setEntInfoVo(EntVo entInfoVo) {
        this.entInfoVo = entInfoVo;
    }

    /**
     * signDigestData is kept apart from signData, and each accessor pair reads only its own field.
     */
    public String getSignDigestData() {
        return signDigestData;
    }

    public void setSignDigestData(String signDigestData) {
        this.signDigestData = signDigestData;
    }

    public String getSignUniqueId() {
        return signUniqueId;
    }

    public void setSignUniqueId(String signUniqueId) {
        this.signUniqueId = signUniqueId;
    }

    public String getFileUniqueId() {
        return fileUniqueId;
    }

    public void setFileUniqueId(String fileUniqueId) {
        this.fileUniqueId = fileUniqueId;
    }

    /**
     * Returns the pdfBty string as stored, with no processing.
     */
    public String getPdfBty() {
        return pdfBty;
    }

    public void setPdfBty(String pdfBty) {
        this.pdfBty = pdfBty;
    }

    /**
     * Returns the stored image byte array directly, without copying, and shares it in the same way
     * as the other array fields.
     */
    public byte[] getElecSign() {
        return elecSign;
    }

    public void setElecSign(byte[] elecSign) {
        this.elecSign = elecSign;
    }

    /**
     * This accessor pair is named CipherText while the field is Ciphertext, so the JavaBeans
     * property name is cipherText and differs in case from the field.
     */
    public String getCipherText() {
        return Ciphertext;
    }

    public void setCipherText(String cipherText) {
        Ciphertext = cipherText;
    }

    /**
     * 审核标记
     */
    private String UserAudit;

    /**
     * 密码设备ID
     */
    private String CipherEquipmentID;

    /**
     *用户类型
     */
    private String UserTag;

    /**
     * 机构类型
     */
    private String EntTag;

    /**
     * 身份证号码
     */
    private String IdentityCode;

    /**
     * 用户信息对象
     */
    private UserVo userInfoVo;

    /**
     * 机构信息对象
     */
    private EntVo entInfoVo;

    /**
     * 摘要数据的签名值
     */
    private String signDigestData;

    /**
     * 签名唯一标识
     */
    private String signUniqueId;

    /**
     * 文件唯一标识
     */
    private String fileUniqueId;

    /**
     * 签章名称
     */
    private String pdfBty;

    /**
     * 印章图片的内容
     */
    private byte[] elecSign;

    /**
     * 密文数据
     */
    private String Ciphertext;

}
