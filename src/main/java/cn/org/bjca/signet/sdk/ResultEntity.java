/*
 * Common result carrier for SDK jobs. ResultParser fills status, msg, msspID, requestCode, cert,
 * signData, signId and signDatas from the result intent. UserEntity, DocuInfoResult and
 * OCRInfoBean extend it with job-specific fields, and requestCode tells a receiver which job
 * produced the result.
 */
package cn.org.bjca.signet.sdk;

import cn.org.bjca.signet.helper.bean.EnterpriseResultInfo;
import cn.org.bjca.signet.helper.bean.EnterpriseSeal;
import cn.org.bjca.signet.helper.bean.SignDataInfos;
import java.util.List;

/**
 * Result of an SDK job handed to SignetCallBack: status "0000" on success, message, user id and the job's output.
 */
public class ResultEntity {
    /**
     * ResultParser copies the intent's resultCode extra here; it stays null when that extra is
     * absent.
     */
    private String status;
    /**
     * ResultParser fills this with errMsg when that extra is present, and otherwise with
     * resultMsg.
     */
    private String msg;
    private String msspID;
    /**
     * This is a primitive int, so an unset value reads as 0. That matches the 0 default
     * ResultParser uses when the intent has no requestCode.
     */
    private int requestCode;
    private String cert;
    private String signData;
    private String signId;
    /**
     * Filled from a serializable intent extra through an unchecked cast, so the element types are
     * not checked when the list is set.
     */
    private List<SignDataInfos> signDatas;
    /**
     * ResultParser never sets the enterprise fields below, so entities it builds carry null here.
     */
    private List<EnterpriseSeal> enterpriseSeal;
    private String enterpriseName;
    private String enterpriseImage;
    private EnterpriseResultInfo enterPriseResultInfo;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsspID() {
        return msspID;
    }

    public void setMsspID(String msspID) {
        this.msspID = msspID;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public String getSignData() {
        return signData;
    }

    public void setSignData(String signData) {
        this.signData = signData;
    }

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public List<SignDataInfos> getSignDatas() {
        return signDatas;
    }

    public void setSignDatas(List<SignDataInfos> signDatas) {
        this.signDatas = signDatas;
    }

    public List<EnterpriseSeal> getEnterpriseSeal() {
        return enterpriseSeal;
    }

    public void setEnterpriseSeal(List<EnterpriseSeal> enterpriseSeal) {
        this.enterpriseSeal = enterpriseSeal;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getEnterpriseImage() {
        return enterpriseImage;
    }

    public void setEnterpriseImage(String enterpriseImage) {
        this.enterpriseImage = enterpriseImage;
    }

    public EnterpriseResultInfo getEnterPriseResultInfo() {
        return enterPriseResultInfo;
    }

    public void setEnterPriseResultInfo(EnterpriseResultInfo enterPriseResultInfo) {
        this.enterPriseResultInfo = enterPriseResultInfo;
    }
}
