package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * Certificate import service. Validation and callbacks run through shared static state
 * (securePreOperate, context, pin) and the global Variables holder, so concurrent imports share
 * these values.
 */
public class CertServiceImpl implements CertService {

    private SecuritySDKService securitySDKService;
    private ExternalITFService externalITFService;
    private ViewService viewService;
    public static SecurePreOperate securePreOperate;
    private static Context context;
    private static String pin;
    private NetResultVo netResultVo;
    private String equipmentID,businessUserID;
    private String businessCode;

    private String signatureCert;
    private String encryptCert;
    private String encryptedPrivateKey;
    private int synAlgorithm;
    private String encryptKeyType;
    private String encCertPin;
    private int algorithm;

    /**
     * Imports certificates for a business user in four steps: validate the input, look up the
     * container, run the SDK init and the check, then import with a PIN. Every path ends in
     * exactly one resultInterface.callback call.
     */
    @Override
    public void importCertInfo(String businessCode, String businessUserID, String businessPwd, String signatureCert, String encryptCert, String encryptedPrivateKey, int synAlgorithm, String encryptKeyType, String encCertPin, String certType,
                               String operationMode, String equipmentId, String schemeType, final ResultForShieldInterface resultInterface) {
        // businessUserID must be 1 to 32 characters. A null value throws here instead of producing
        // a "-3" result.
        if (businessUserID.length() > 32 || businessUserID.length() == 0) {
            netResultVo = returnResult("业务用户标识字段不正确", "-3");
            resultInterface.callback(netResultVo);
            return;
        } else if (businessCode.length() > 10 || businessCode.length() == 0) {
            netResultVo = returnResult("业务编号字段不正确", "-3");
            resultInterface.callback(netResultVo);
            return;
        } else if (equipmentId.length() != 32) {
            netResultVo = returnResult("手机盾设备ID字段不正确", "-3");
            resultInterface.callback(netResultVo);
            return;
        } else if (signatureCert == null || signatureCert.equals("")) {
            netResultVo = returnResult("签名证书字段不正确 ", "-3");
            resultInterface.callback(netResultVo);
            return;
        } else if ("1".endsWith(certType) && "2".endsWith(certType)) {
            netResultVo = returnResult("证书类型字段不正确", "-3");
            resultInterface.callback(netResultVo);
            return;
        } else if ("1".endsWith(operationMode) && "2".endsWith(operationMode) && "3".endsWith(operationMode) && "4".endsWith(operationMode) && "5".endsWith(operationMode)
                && "6".endsWith(operationMode) && "7".endsWith(operationMode) && "8".endsWith(operationMode)) {
            netResultVo = returnResult("运算模式字段不正确", "-3");
            resultInterface.callback(netResultVo);
            return;
        } else {
            // Fields are cached so the anonymous callbacks below can read them after this method
            // returns.
            this.businessCode = businessCode;
            this.businessUserID = businessUserID;
            this.signatureCert = signatureCert;
            this.encryptCert = encryptCert;
            this.encryptedPrivateKey = encryptedPrivateKey;
            this.synAlgorithm = synAlgorithm;
            this.encryptKeyType = encryptKeyType;
            this.encCertPin = encCertPin;

            // The user and business code go into globals because recordUserLog calls further down
            // read Variables, not these parameters.
            Variables.businessUserID = businessUserID;
            Variables.BusinessCode = businessCode;
            // 读取该用户保存的算法类型
            Variables.algorithm = securePreOperate.getPlatCode(equipmentID+businessUserID+"CSRalgorithm");
            // The steps are strictly nested: container lookup, then local SDK init, then the
            // "1001" check, then the import. A failure at any level stops the chain there and
            // reports that level's result.
            externalITFService.getContainerIDByEquipmentID(equipmentId, businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                @Override
                public void getSuccessResult(NetResultVo resultVo) {

                    //获取容器ID
                    final String containerID = resultVo.getContainerId();
                    // Runs only after the container ID is known. containerID is final so the
                    // nested callbacks can capture it.
                    externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getSuccessResult(NetResultVo sdkResultVo) {
                            externalITFService.initinalCheck(businessUserID, businessCode, equipmentId, "1001", new ExternalITFServiceNormalImpl.NetResult() {
                                @Override
                                public void getSuccessResult(NetResultVo checkResultVo) {
                                    //如果pin为空或者为null,就弹出pin输入窗口
                                    if ("".equals(pin) || pin == null) {
                                        // Stores the container ID under this key before the PIN
                                        // screen opens, so it is in place when the activity
                                        // starts.
                                        securePreOperate.setInfoOfCustomer("businessUserIDIntent", containerID);
                                        viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                                            @Override
                                            public void callBackSucess(Context context, InputPinActivityCallBackResultVo callBackResultVo) {
                                                // Uses the PIN entered in the dialog, not the static
                                                // pin field. Zero from importCertInfo means success.
                                                // Any other value is reported as "-1", and the raw
                                                // code goes only to the user log.
                                                int x = securitySDKService.importCertInfo(Variables.appId, algorithm, Variables.CipherEquipmentID, containerID, callBackResultVo.getPin(), signatureCert, encryptCert,
                                                        encryptedPrivateKey, synAlgorithm, encryptKeyType, encCertPin);
                                                LogHelper.e("b", x + "");
                                                if (x == 0) {
                                                    netResultVo = returnResult("操作成功", "0");
                                                    resultInterface.callback(netResultVo);
                                                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", signatureCert,
                                                            "0", "导入证书成功");
                                                } else {
                                                    netResultVo = returnResult("失败", "-1");
                                                    resultInterface.callback(netResultVo);
                                                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "signatureCert",
                                                            x + "", "导入证书失败");
                                                }
                                                // Called on both outcomes so the process is closed
                                                // whether the import succeeded or failed.
                                                processFinish(context);

                                            }

                                            // The user cancelled or the PIN entry failed. The
                                            // activity's own result code and description are
                                            // passed to the caller unchanged.
                                            @Override
                                            public void callBackFail(Context context, InputPinActivityCallBackResultVo callBackResultVo) {

                                                NetResultVo netResultVo = new NetResultVo();
                                                netResultVo.setResultCode(callBackResultVo.getResultCode());
                                                netResultVo.setResultDesc(callBackResultVo.getResultDesc());
                                                resultInterface.callback(netResultVo);
                                                processFinish(context);
                                                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "signatureCert",
                                                        netResultVo.getResultCode(), callBackResultVo.getResultDesc());
                                            }
                                        });
                                    } else {
                                        // Same import as in the dialog path, but with the preset
                                        // PIN. Here processFinish runs inside each branch, before
                                        // the log entry.
                                        int x = securitySDKService.importCertInfo(Variables.appId, algorithm, Variables.CipherEquipmentID, containerID, pin, signatureCert, encryptCert,
                                                encryptedPrivateKey, synAlgorithm, encryptKeyType, encCertPin);
                                        LogHelper.e("b", x + "");
                                        if (x == 0) {
                                            netResultVo = returnResult("操作成功", "0");
                                            resultInterface.callback(netResultVo);
                                            processFinish(context);
                                            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", signatureCert,
                                                    "0", "导入证书成功");
                                        } else {
                                            netResultVo = returnResult("失败", "-1");
                                            resultInterface.callback(netResultVo);
                                            processFinish(context);
                                            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "signatureCert",
                                                    x + "", "导入证书失败");
                                        }
                                    }
                                }

                                // The initial check failed. Its result is passed through
                                // unchanged, and the process is finished.
                                @Override
                                public void getFailResult(NetResultVo netResultVo) {
                                    resultInterface.callback(netResultVo);
                                    processFinish(context);
                                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "signatureCert",
                                            netResultVo.getResultCode(), "手机盾SDK初始化失败");
                                }
                            });
                        }

                        // Local SDK init failed. Its result is passed through unchanged, and the
                        // process is finished.
                        @Override
                        public void getFailResult(NetResultVo netResultVo) {
                            resultInterface.callback(netResultVo);
                            processFinish(context);
                            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "signatureCert",
                                    netResultVo.getResultCode(), "手机盾SO初始化失败");

                        }
                    });
                }

                // Any lookup failure is reported as "-25" to the caller. The service's own result
                // code appears only in the user log.
                @Override
                public void getFailResult(NetResultVo resultVo) {
                    netResultVo = returnResult("手机盾设备ID不存在", "-25");
                    resultInterface.callback(netResultVo);
                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "signatureCert",
                            resultVo.getResultCode(), "手机盾设备ID不存在");

                }
            });
        }
    }

    /**
     * No-op in this implementation.
     */
    @Override
    public void SOF_Finalize() {

    }

    /**
     * Always returns 0 without using its arguments.
     */
    @Override
    public int SOF_Initialize(String appId, String CipherEquipmentID, User user, String os, String businessUserID) throws Exception {
        return 0;
    }

    /**
     * Always returns null.
     */
    @Override
    public String SOF_GetCertBase64(String certId) throws Exception {
        return null;
    }

    /**
     * Always returns null.
     */
    @Override
    public String SOF_GetCertSerialNo(int type) throws Exception {
        return null;
    }

    /**
     * Always returns 0.
     */
    @Override
    public int SOF_DestoryData() throws Exception {
        return 0;
    }
}
