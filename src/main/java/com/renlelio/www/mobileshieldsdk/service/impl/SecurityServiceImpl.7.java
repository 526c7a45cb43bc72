package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.util.Base64;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.EntVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.UserVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * 与安全模块相关的服务实现
 */

public class SecurityServiceImpl implements SecurityService {
    private String TAG = "SecurityServiceImpl";
    /**
     * Set from the business query result in ParseP7EnvelopedData before asypart runs. They are
     * static, so one call's values are seen by every instance until the next query overwrites
     * them.
     */
    public static  String CAFlag="";
    public static String AlgFlag="";
    public static String PubKeyType="";

    /**
     * Holds the Base64-decoded envelope from the latest ParseP7EnvelopedData call.
     */
    private byte[] pkcs7Envelope;
    private byte[] signContentByte;
    private String businessUserID;
    private String businessCode;
    private String businessNo;
    private String EquipmentID;
    private String envelopedData;

    private static Context context;
    private ExternalITFService externalITFService;
    private NetResultVo netResult;
    private UserVo userVo;

    private EntVo entVo;
    private String operateFlag;
    private String mServiceTime;
    private String userCode;
    private String userName;
    private String signCertDownload="";
    /**
     * Static and shared by all instances; the signing flows write the container ID into it under
     * the key "businessUserIDIntent".
     */
    private static SecurePreOperate securePreOperate;


    private String signStructType="";


    /**
     * Decrypts a PKCS#7 enveloped data string. It checks the arguments, then runs this chain of
     * calls in order: SDK version check, SDK init check, platform account check, user login,
     * business query. Each step starts only from the previous step's success callback. Any failure
     * reports that step's result through rInterface, closes the progress dialog and stops the
     * chain. If every step succeeds, the work passes to asypart with mode 4.
     */
    @Override
    public  void ParseP7EnvelopedData(String businessUserID,final String businessCode, String envelopedData, final String pin, final ResultForShieldInterface rInterface){

        // The fields are assigned before the checks, so a call that fails validation still
        // replaces the stored values.
        this.businessUserID=businessUserID;
        this.businessCode=businessCode;
        this.envelopedData=envelopedData;
        LogHelper.e("logs","进入拆解数字证书流程>>");
        // Only the first failing check is reported. Each one returns result code "-3" through
        // rInterface, and no network call is made.
        if(businessUserID==null||businessUserID.equals("")){
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：业务用户标识字段不正确");
            rInterface.callback(netResult);
        }else{
            if(businessCode==null||businessCode.equals("")){
                netResult.setResultCode("-3");
                netResult.setResultDesc("参数错误：业务编号字段不正确");
                rInterface.callback(netResult);
            }else{
                if(envelopedData==null||"".equals(envelopedData)){
                    netResult.setResultCode("-3");
                    netResult.setResultDesc("参数错误：加密内容");
                    rInterface.callback(netResult);
                }else{
                    this.businessUserID=businessUserID;
                    this.businessCode=businessCode;
                    // The decode runs before the dialog is shown. Android's Base64.decode throws
                    // IllegalArgumentException on malformed input, so that exception would come
                    // out of this method rather than through the callback.
                    pkcs7Envelope = Base64.decode(envelopedData, Base64.NO_WRAP);
                    LogHelper.e(TAG, "参数检验通过，开始初始化>>");
                    // From here on, every failure callback calls processFinish so the dialog
                    // opened here is closed.
                    showNonTextRoundProcessDialog(context);
                    externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getFailResult(NetResultVo netResult) {
                            rInterface.callback(netResult);
                            SecurityServiceImpl.this.processFinish(context);
                        }

                        @Override
                        public void getSuccessResult(NetResultVo netResult) {
                            LogHelper.e("-----检测sdk版本号---->>","成功");
                            externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                                @Override
                                public void getFailResult(NetResultVo netResult) {
                                    rInterface.callback(netResult);
                                    SecurityServiceImpl.this.processFinish(context);
                                }
                                @Override
                                public void getSuccessResult(NetResultVo netResult) {
                                    LogHelper.e("-----sdk初始化---->>","成功");
                                    externalITFService.checkPlatCode(businessUserID,new ExternalITFServiceNormalImpl.NetResult() {
                                        @Override
                                        public void getFailResult(NetResultVo netResult) {
                                            rInterface.callback(netResult);
                                            SecurityServiceImpl.this.processFinish(context);
                                        }
                                        @Override
                                        public void getSuccessResult(NetResultVo netResult) {
                                            LogHelper.e("-----检测平台账号---->>","成功");
                                            externalITFService.userLoginForSignature(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                                @Override
                                                public void getFailResult(NetResultVo netResult) {
                                                    rInterface.callback(netResult);
                                                    SecurityServiceImpl.this.processFinish(context);
                                                }

                                                @Override
                                                public void getSuccessResult(NetResultVo netResult) {
                                                    // User code, user name and server time from the
                                                    // login are kept on the instance for later steps of
                                                    // this flow.
                                                    userCode = netResult.getUserCode();
                                                    userName = netResult.getUserName();
                                                    mServiceTime = netResult.getSystemTime();
                                                    externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                                        @Override
                                                        public void getFailResult(NetResultVo netResult) {
                                                            rInterface.callback(netResult);
                                                            SecurityServiceImpl.this.processFinish(context);
                                                        }

                                                        @Override
                                                        public void getSuccessResult(NetResultVo netResult) {
                                                            LogHelper.e("----业务资料查询接口---->>","成功");
                                                            // These three flags must be stored before asypart is
                                                            // called, because they are not passed to it as
                                                            // arguments.
                                                            AlgFlag=netResult.getAlgFlag();
                                                            CAFlag=netResult.getCAFlag();
                                                            PubKeyType=netResult.getPubKeyType();
                                                            asypart(4, rInterface,pin);
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    });
                                }
                            });
                        }
                    });



                }
            }
        }
    }


    /**
     * 数字证书签名服务接口
     * @param signContent      待签名的内容
     * @param businessUserID   业务用户标识
     * @param businessType     业务类型
     * @param businessNo       业务流水号
     * @param pin              保护口令
     * @param equipmentId      手机盾设备ID
     * @param signStructType   签名值结构类型
     * @param businessCode     业务编号
     * @param resultForShield  结果返回接口
     */

    @Override
    public void signature(byte[] signContent, final String businessUserID, final String businessCode, String businessType, String businessNo, String pin, final String equipmentId, final String signStructType, String extraParam, final ResultForShieldInterface resultForShield) {
        // "-3" is set once up front and shared by every validation failure below. Each branch only
        // sets its own description.
        netResult.setResultCode("-3");
        // Length limits enforced: businessUserID 1–32, businessCode 1–10, businessType 1–2,
        // businessNo 1–32, equipmentId 1–32 characters. signStructType must be non-empty. Only the
        // first failing check is reported.
        if(signContent.length==0){
                        netResult.setResultDesc("签名内容字段不正确");
                        resultForShield.callback(netResult);
        }else{
            if(businessUserID.length()>32||businessUserID.length()==0){
                netResult.setResultDesc("业务用户标识字段不正确");
                    resultForShield.callback(netResult);
            }else{
                if(businessCode.length()>10||businessCode.length()==0){
                    netResult.setResultDesc("业务编号字段不正确");
                    resultForShield.callback(netResult);
                }else{
                    if(businessType.length()>2||businessType.isEmpty()){
                        netResult.setResultDesc("业务类型字段不正确");
                        resultForShield.callback(netResult);
                    }else{
                        if(businessNo.length()>32||businessNo.length()==0){
                            netResult.setResultDesc("业务流水号字段不正确");
                            resultForShield.callback(netResult);
                        }else{
                            if(equipmentId.length()>32||equipmentId.length()==0){
                                netResult.setResultDesc("手机盾设备ID字段不正确");
                                resultForShield.callback(netResult);
                            }else{
                                if(signStructType==null||signStructType.length()==0){
                                    netResult.setResultDesc("签名值结构类型字段不正确");
                                    resultForShield.callback(netResult);
                                }else{
                                    // The dialog is shown only after all checks pass. Each failure
                                    // callback below calls processFinish to close it.
                                    showNonTextRoundProcessDialog(context);
                                    //初始化中间变量
                                    this.businessCode=businessCode;
                                    this.businessUserID=businessUserID;
                                    // Cleared on every signing call so a value left from an
                                    // earlier call is not reused.
                                    signCertDownload="";
                                    this.businessNo=businessNo;
                                    this.EquipmentID=equipmentId;
                                    this.signStructType=signStructType;
                                    // Also copied into the global Variables so code outside this
                                    // class sees the current business code and user.
                                    Variables.BusinessCode=businessCode;
                                    Variables.businessUserID=businessUserID;
                                    LogHelper.e("--------->>","流程提示1");
                                    // The order is fixed: local SDK init, container lookup by
                                    // equipment ID, then the initial check. Each step starts only
                                    // from the previous step's success callback.
                                    externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
                                        @Override
                                        public void getFailResult(NetResultVo netResult) {
                                            resultForShield.callback(netResult);
                                            SecurityServiceImpl.this.processFinish(context);
                                        }

                                        @Override
                                        public void getSuccessResult(NetResultVo netResult) {
                                            externalITFService.getContainerIDByEquipmentID(equipmentId,businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                @Override
                                                public void getFailResult(NetResultVo netResult) {
                                                    resultForShield.callback(netResult);
                                                    SecurityServiceImpl.this.processFinish(context);

                                                }

                                                @Override
                                                public void getSuccessResult(NetResultVo netResult) {
                                                    // The container ID is stored before initinalCheck
                                                    // runs, so it is already in place when that call and
                                                    // the later signing step run.
                                                    securePreOperate.setInfoOfCustomer("businessUserIDIntent",netResult.getContainerId());
                                                    // The operation code "1001" is passed here.
                                                    // signatureByHash passes the same value.
                                                    externalITFService.initinalCheck(businessUserID, businessCode, equipmentId, "1001", new ExternalITFServiceNormalImpl.NetResult() {
                                                        @Override
                                                        public void getFailResult(NetResultVo netResult) {

                                                            resultForShield.callback(netResult);
                                                            SecurityServiceImpl.this.processFinish(context);
                                                        }

                                                        @Override
                                                        public void getSuccessResult(NetResultVo netResult) {
                                                            // Operate flag, user info and enterprise info are
                                                            // kept on the instance for signaturepart.
                                                            operateFlag=netResult.getOperateFlag();
                                                            userVo=netResult.getUserInfoVo();
                                                            entVo=netResult.getEntInfoVo();
                                                            // "1" tells signaturepart that the input is the raw
                                                            // content to sign. signatureByHash passes "2" for a
                                                            // precomputed digest.
                                                            signaturepart(signContent, "1", pin, netResult,resultForShield);
                                                        }
                                                    });

                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            }
        }


    }
    /**
     * 数字证书签名服务接口
     * @param signContentHash  待签名的数据摘要
     * @param hashAlg          杂凑算法
     * @param businessUserID   业务用户标识
     * @param businessType     业务类型
     * @param businessNo       业务流水号
     * @param pin              保护口令
     * @param equipmentId      手机设备ID
     * @param signStructType   签名值结构类型
     * @param businessCode     业务编号
     * @param resultForShield  结果返回接口
     */

    @Override
    public void signatureByHash(byte[] signContentHash, int hashAlg , final String businessUserID, final String businessCode, String businessType, String businessNo, String pin, final String equipmentId, final String signStructType, String extraParam, final ResultForShieldInterface   resultForShield) {
        netResult.setResultCode("-3");
            // Unlike signature(), this checks the content for null, and also equipmentId and
            // signStructType.
            if(signContentHash==null||signContentHash.length==0){
                netResult.setResultDesc("签名内容字段不正确");
                resultForShield.callback(netResult);

            }else{
                // Only 0 is rejected; any other int passes through to the signing step as it is.
                if(hashAlg==0){
                    netResult.setResultDesc("杂凑算法字段不正确");
                    resultForShield.callback(netResult);
                }else{
                    if(businessUserID.length()>32||businessUserID.length()==0){
                        netResult.setResultDesc("业务用户标识字段不正确");
                        resultForShield.callback(netResult);
                    }else{
                        if(businessCode.length()>10||businessCode.length()==0){
                            netResult.setResultDesc("业务编号字段不正确");
                            resultForShield.callback(netResult);
                        }else{
                            if(businessType.length()>2||businessType.isEmpty()){
                                netResult.setResultDesc("业务类型字段不正确");
                                resultForShield.callback(netResult);
                            }else{
                                if(businessNo.length()>32||businessNo.length()==0){
                                    netResult.setResultDesc("业务流水号字段不正确");
                                    resultForShield.callback(netResult);
                                }else{
                                    if(equipmentId==null||equipmentId.length()>32||equipmentId.equals("")){
                                        netResult.setResultDesc("手机盾设备ID字段不正确");
                                        resultForShield.callback(netResult);
                                    }else{
                                        if(signStructType==null||signStructType.equals("")){
                                            netResult.setResultDesc("签名值结构字段不正确");
                                            resultForShield.callback(netResult);
                                        }else{
                                            showNonTextRoundProcessDialog(context);
                                            //初始化中间变量
                                            this.businessCode=businessCode;
                                            this.businessUserID=businessUserID;
                                            signCertDownload="";
                                            // Only the hash flow stores its input on the instance;
                                            // signature() passes signContent directly to
                                            // signaturepart.
                                            this.signContentByte=signContentHash;
                                            this.signStructType=signStructType;
                                            this.businessNo=businessNo;
                                            this.EquipmentID=equipmentId;
                                            Variables.BusinessCode=businessCode;
                                            Variables.businessUserID=businessUserID;
                                            externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
                                                @Override
                                                public void getFailResult(NetResultVo netResult) {
                                                    resultForShield.callback(netResult);
                                                    SecurityServiceImpl.this.processFinish(context);
                                                }

                                                @Override
                                                public void getSuccessResult(NetResultVo netResult) {
                                                    externalITFService.getContainerIDByEquipmentID(equipmentId,businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                        @Override
                                                        public void getFailResult(NetResultVo netResult) {
                                                            resultForShield.callback(netResult);
                                                            SecurityServiceImpl.this.processFinish(context);
                                                        }

                                                        @Override
                                                        public void getSuccessResult(NetResultVo netResult) {
                                                            securePreOperate.setInfoOfCustomer("businessUserIDIntent",netResult.getContainerId());
                                                            externalITFService.initinalCheck(businessUserID, businessCode, equipmentId, "1001", new ExternalITFServiceNormalImpl.NetResult() {
                                                                @Override
                                                                public void getFailResult(NetResultVo netResult) {

                                                                    resultForShield.callback(netResult);
                                                                    SecurityServiceImpl.this.processFinish(context);
                                                                }

                                                                @Override
                                                                public void getSuccessResult(NetResultVo netResult) {
                                                                    operateFlag=netResult.getOperateFlag();
                                                                    userVo=netResult.getUserInfoVo();
                                                                    entVo=netResult.getEntInfoVo();
                                                                    // "2" marks signContentHash as a digest already made
                                                                    // with hashAlg, not raw content.
                                                                    signaturepart(signContentHash, "2", pin, netResult,resultForShield);

                                                                }
                                                            });
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
    }

}
