/*
 * Holds a business-platform query result: result code and text plus single-character flag codes
 * for signing, status, algorithm, certificate issuing and public key type. The flags are Strings,
 * so they are compared as text, for example "1".equals(getAlgFlag()).
 */
package com.renlelio.www.mobileshieldsdk.sdkresultvo;

public class BusQueryResultVo
{
    /**
     * 提示信息
     */
    private String ResultDesc;
    /**
     * 状态码
     * 注意:为00才是成功，其他状态码请参考SDK的错误码。
     */
    private String ResultCode;
    /**
     * 业务平台编码
     */
    private String platFormId;
    /**
     * 是否计算签名属性
     * 值：0:不计算 1:计算
     */
    private String  SignFlagCode;
    /**
     * 业务状态
     * 状态：0:停用 1:启用 2ca停用 3删除
     */
    private String BusStatus;
    /**
     * 算法
     * 值：1:RSA 2:SM2
     */
    private String AlgFlag;
    /**
     * 是否签发证书
     * 值：0:是 1:否
     */
    private String CAFlag;
    /**
     * 公钥类型
     * 值：1:RSA 2:SM2
     */
    private String PubKeyType;

    public String getPlatFormId() {
        return platFormId;
    }

    /**
     * The parameter has exactly the field's name, so this. is required; without it the parameter
     * would be assigned to itself and the field would stay null.
     */
    public void setPlatFormId(String platFormId) {
        this.platFormId = platFormId;
    }

    public String getSignFlagCode() {
        return SignFlagCode;
    }

    public void setSignFlagCode(String signFlagCode) {
        SignFlagCode = signFlagCode;
    }

    public String getBusStatus() {
        return BusStatus;
    }

    public void setBusStatus(String busStatus) {
        BusStatus = busStatus;
    }

    public String getAlgFlag() {
        return AlgFlag;
    }

    public void setAlgFlag(String algFlag) {
        AlgFlag = algFlag;
    }

    /**
     * CAFlag has the opposite polarity to SignFlagCode: here "0" means yes, while for SignFlagCode
     * "1" means compute.
     */
    public String getCAFlag() {
        return CAFlag;
    }

    public void setCAFlag(String CAFlag) {
        this.CAFlag = CAFlag;
    }

    public String getPubKeyType() {
        return PubKeyType;
    }

    public void setPubKeyType(String pubKeyType) {
        PubKeyType = pubKeyType;
    }

    public String getResultDesc() {
        return ResultDesc;
    }

    public void setResultDesc(String resultDesc) {
        ResultDesc = resultDesc;
    }

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String resultCode) {
        ResultCode = resultCode;
    }

}
