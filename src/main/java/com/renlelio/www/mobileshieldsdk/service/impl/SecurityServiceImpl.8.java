package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * SDK接口实现类
 *
 */
public class SecurityServiceImpl implements SecurityService {
    /**
     * Static, so every instance shares it; the UI-facing paths here hand this to the dialog and
     * input-PIN helpers, so it must be set before any of them run.
     */
    private static Context context;

    /* 证书申请标识 */
    public static String CAFlag = "";
    /* 公私钥类型 */
    public static String PubKeyType = "";
    /* 算法标识 */
    public static String AlgFlag = "";
    private long oneMinBefore = 0, lockPinTime = 0;
    private int errorNum;
    private Context resetPinContext;
    private String oldPin;
    private String newPin;
    private String containerId;
    private String operateFlag;
    private String businessUserID;
    private String businessCode;
    private String applyNum;

    private ExternalITFService externalITFService;
    private ViewService viewService;
    private static SecurePreOperate securePreOperate;
    private NetResultVo netResult;



    @Override
    public void modifyPin(final String businessUserID, final String businessCode, final String equipmentId, final String oldPin, final String newPin,
                          final String certPin, final ResultForShieldInterface rInterface) {
        // The result code is preset to "-3" before validation so each early rejection below
        // reports it; only the description varies.
        netResult.setResultCode("-3");
        // The equipment ID must be 1 to 32 characters. Both PINs must be exactly 6 characters; the
        // length-zero checks are covered by the length-6 check.
        if (equipmentId == null || equipmentId.length() == 0 || equipmentId.length() > 32) {
            netResult.setResultDesc("手机盾设备ID字段不正确");
            rInterface.callback(netResult);
        } else if (oldPin == null || oldPin.length() == 0 || oldPin.length() != 6) {
            netResult.setResultDesc("旧证书密码字段不正确");
            rInterface.callback(netResult);
        } else if (newPin == null || newPin.length() == 0 || newPin.length() != 6) {
            netResult.setResultDesc("新证书密码字段不正确 ");
            rInterface.callback(netResult);
        } else {
            showNonTextRoundProcessDialog(context);
            this.businessCode = businessCode;
            this.businessUserID = businessUserID;
            this.oldPin = oldPin;
            this.newPin = newPin;
            // Copied into Variables because the recordUserLog calls further down read BusinessCode
            // and businessUserID from there rather than from this instance.
            Variables.BusinessCode = businessCode;
            Variables.businessUserID = businessUserID;
            //初始化SDK
            externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {

                @Override
                public void getSuccessResult(NetResultVo resultVo) {
                    // 根据手机盾id获取容器id
                    externalITFService.getContainerIDByEquipmentID(equipmentId, businessUserID, new ExternalITFServiceNormalImpl.NetResult() {

                        @Override
                        public void getSuccessResult(NetResultVo resultVo1) {
                            containerId = resultVo1.getContainerId();
                            LogHelper.e("----最新取出的容器ID--->>", businessUserID);
                            //初始化校验
                            externalITFService.initinalCheck(businessUserID, businessCode, equipmentId, "1001", new ExternalITFServiceNormalImpl.NetResult() {

                                @Override
                                public void getSuccessResult(NetResultVo resultVo2) {
                                    LogHelper.e("initinalCheck", "成功");
                                    operateFlag = resultVo2.getOperateFlag();
                                    oneMinBefore = System.currentTimeMillis();
                                    LogHelper.e("----容器id--->>", "--" + containerId);
                                    // The error count and lock time are stored per container,
                                    // under the container ID plus "pin" and plus "locktime". This
                                    // only works once containerId has been set by the lookup
                                    // above.
                                    errorNum = securePreOperate.getInputPinNum(containerId + "pin");
                                    LogHelper.e("-----开始次数-1--->>", errorNum + "...");
                                    lockPinTime = securePreOperate.getLockTime(containerId + "locktime");
                                    LogHelper.e("-----开始次数-0--->>", lockPinTime + "...");
                                    //pin码错误次数达到5次时判断锁定时长
                                    if (errorNum >= 5) {
                                        LogHelper.e("-----开始次数--2-->>", errorNum + "");
                                        LogHelper.e("-----时间差值--2-->>", (oneMinBefore - lockPinTime) + "....");
                                        if (oneMinBefore - lockPinTime >= 86400000L) {
                                            //锁定超过一天则解锁
                                            LogHelper.e("-----开始时间---->>", (oneMinBefore - lockPinTime >= 86400000L) + "");
                                            int pinCount = ServiceFactoryImpl.getInstance().getSecuritySDKService(ConstantPartOfURL.sdk_switch).UnLockPin(containerId);
                                            // The stored error count is cleared only when
                                            // UnLockPin returns 0. On any other value the count
                                            // stays at 5 or more and checkPin below decides the
                                            // outcome.
                                            if (pinCount == 0) {
                                                LogHelper.e("-----解锁成功--2-->>", pinCount + "....");
                                                securePreOperate.setInputPinNum(containerId + "pin", 0);
                                            }
                                            LogHelper.e("-----解锁成功--3-->>", pinCount + "....");
                                        }
                                    }
                                    // The old PIN is verified against the container before modPin
                                    // is tried, so a wrong or locked PIN is reported as -20 or -23
                                    // and modPin is never reached.
                                    final String result = checkPin(oldPin, containerId);
                                    if ("0".equals(result)) {
                                        //修改pin码
                                        if (ServiceFactoryImpl.getInstance().getSecuritySDKService(ConstantPartOfURL.sdk_switch).modPin(oldPin, newPin, containerId, 3333).getResultCode() == 0) {
                                            //输入密码次数重置为0
                                            LogHelper.e("resultVo.getResultCode()---->>", "成功");
                                            // After a successful change, the cached password for
                                            // this container is blanked and the error counter
                                            // reset, so later checks start from the new PIN with
                                            // zero failures.
                                            securePreOperate.setCache(containerId + "password", "");
                                            securePreOperate.setInputPinNum(containerId + "pin", 0);
                                            netResult.setResultCode("0");
                                            netResult.setResultDesc("pin码修改成功");
                                            rInterface.callback(netResult);
                                            processFinish(context);
                                            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", containerId + "3333", "", "修改pin成功");
                                        }
                                    } else if ("pin已锁".equals(result)) {
                                        netResult.setResultCode("-23");
                                        netResult.setResultDesc("证书密码已锁");
                                        rInterface.callback(netResult);
                                        processFinish(context);
                                        ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "", result, "证书密码锁定");
                                    } else {
                                        //pin码错误
                                        netResult.setResultCode("-20");
                                        netResult.setResultDesc("证书密码错误");
                                        rInterface.callback(netResult);
                                        processFinish(context);
                                        ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "", result, "证书密码错误");
                                    }
                                }

                                @Override
                                public void getFailResult(NetResultVo resultVo) {
                                    // Each asynchronous step forwards its own failure result to
                                    // the caller unchanged and closes the progress dialog. The
                                    // "-3" preset is not used on these paths.
                                    rInterface.callback(resultVo);
                                    processFinish(context);
                                }
                            });
                        }

                        @Override
                        public void getFailResult(NetResultVo resultVo1) {
                            rInterface.callback(resultVo1);
                            processFinish(context);
                        }
                    });
                }

                @Override
                public void getFailResult(NetResultVo resultVo) {
                    rInterface.callback(resultVo);
                    processFinish(context);
                }
            });

        }
    }



    /**
     * Builds the certificate and signing step after a business data query. operateFlag "apply" or
     * "update" means the certificate is downloaded with the PIN before signing. Any other value
     * only verifies the PIN and signs. An empty pin means the input-PIN screen is shown; otherwise
     * pin is treated as encrypted and decrypted locally.
     */
    private void signaturepart(final byte[] oldSource, final String signALG, final String pin, NetResultVo resultVo, final ResultForShieldInterface resultForShield) {
        LogHelper.e("----业务资料查询接口---->>", "成功");
        // CAFlag and PubKeyType are static and are also mirrored into Variables, so they are
        // shared by every instance and read by the downLoadCert calls below. AlgFlag is not set
        // here; its current static value is copied.
        CAFlag = resultVo.getCAFlag();
        PubKeyType = resultVo.getPubKeyType();
        Variables.AlgFlag = AlgFlag;
        Variables.CAFlag = CAFlag;
        Variables.PubKeyType = PubKeyType;
        // The return value is not used.
        securePreOperate.getCertFlag(businessUserID + "CertFlag");
        if ("apply".equals(operateFlag) || "update".equals(operateFlag)) {
            // 申请或更新
            if ("".equals(pin)) {
                // Stores the user ID under a fixed key so the input-PIN screen can read which user
                // it is serving.
                securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
                // The progress dialog is hidden while the PIN screen is up, and shown again before
                // signing starts.
                dismissRoundProcessDialog(context);
                viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                    @Override
                    public void callBackSucess(Context context, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                        if (("-4").equals(inputPinActivityCallBackResultVo.getResultCode())) {
                            netResult.setResultCode("-4");
                            netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
                            resultForShield.callback(netResult);
                            processFinish(context);
                        } else if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                            // The authorization number is read from "ApplyNum" first. The
                            // "ApplyNumUpdate" entry is used only when the first one is empty. If
                            // both are empty, no download happens and signing goes ahead directly.
                            applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
                            String applyNumUpdate = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");
                            if (applyNum.isEmpty() && !applyNumUpdate.isEmpty()) {
                                applyNum = applyNumUpdate;
                            }
                            //如果授权码不为空，就重新下载证书
                            if (!applyNum.isEmpty()) {
                                // The download and the saving of the PFX certificate are
                                // asynchronous, and their results are only logged. signatureData
                                // below is called without waiting for them.
                                externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, CAFlag, PubKeyType, inputPinActivityCallBackResultVo.getPin(), new ExternalITFServiceNormalImpl.NetResult() {

                                    @Override
                                    public void getSuccessResult(NetResultVo resultVo) {
                                        LogHelper.e("-------签名---异步下载证书结果码-->>", resultVo.getResultCode());
                                        LogHelper.e("-------签名---异步下载证书结果描述-->>", resultVo.getResultDesc());
                                        if ("0".equals(resultVo.getResultCode())) {
                                            externalITFService.savePfxCert(resultVo.getCertID(), resultVo.getSignCert(), resultVo.getEncCert(), resultVo.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                @Override
                                                public void getSuccessResult(NetResultVo resultVo) {

                                                }

                                                @Override
                                                public void getFailResult(NetResultVo resultVo) {
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void getFailResult(NetResultVo resultVo) {
                                        LogHelper.e("-------签名---异步下载证书结果码-->>", resultVo.getResultCode());
                                        LogHelper.e("-------签名---异步下载证书结果描述-->>", resultVo.getResultDesc());
                                    }
                                });
                            }
                            showNonTextRoundProcessDialog(context);
                            signatureData(inputPinActivityCallBackResultVo.getPin(), oldSource, signALG, resultForShield, context);
                        }
                    }

                    @Override
                    public void callBackFail(Context context, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                        // The context from the failure callback is kept in resetPinContext. Only
                        // result code "9999" is passed on to the caller; other failures produce no
                        // callback.
                        resetPinContext = context;
                        if ("9999".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                            netResult.setResultCode(inputPinActivityCallBackResultVo.getResultCode());
                            netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
                            resultForShield.callback(netResult);
                        }
                    }
                });
            } else {
                String urlPin = securePreOperate.decrypt(pin);
                String result = checkPin(urlPin);
                if ("0".equals(result)) {
                    // This uses the applyNum field as last set by an earlier input-PIN callback,
                    // not a fresh read from storage as the screen path does.
                    externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, CAFlag, PubKeyType, urlPin, new ExternalITFServiceNormalImpl.NetResult() {

                        @Override
                        public void getSuccessResult(NetResultVo resultVo) {
                            LogHelper.e("-------签名---异步下载证书结果码-->>", resultVo.getResultCode());
                            LogHelper.e("-------签名---异步下载证书结果描述-->>", resultVo.getResultDesc());
                        }

                        @Override
                        public void getFailResult(NetResultVo resultVo) {
                            LogHelper.e("-------签名---异步下载证书结果码-->>", resultVo.getResultCode());
                            LogHelper.e("-------签名---异步下载证书结果描述-->>", resultVo.getResultDesc());
                        }
                    });
                    signatureData(urlPin, oldSource, signALG, resultForShield, context);
                } else if ("pin已锁".equals(result)) {
                    netResult.setResultCode("-23");
                    netResult.setResultDesc("证书密码已锁");
                    resultForShield.callback(netResult);
                    processFinish(context);
                } else {
                    netResult.setResultCode("-20");
                    netResult.setResultDesc("证书密码错误");
                    resultForShield.callback(netResult);
                    processFinish(context);
                }
            }
        } else {
            // 验证pin码
            if ("".equals(pin)) {
                dismissRoundProcessDialog(context);
                viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                    @Override
                    public void callBackSucess(Context context, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                        if (("-4").equals(inputPinActivityCallBackResultVo.getResultCode())) {
                            netResult.setResultCode("-4");
                            netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
                            resultForShield.callback(netResult);
                            processFinish(context);
                            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "businessUserIDIntent" + businessUserID, "", "签名失败");
                        } else if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                            // If the PIN screen took 60000 ms (one minute) or longer, it is
                            // reported as a -22 signature timeout, even though the PIN was
                            // entered.
                            if (inputPinActivityCallBackResultVo.getTime() >= 60000) {
                                netResult.setResultCode("-22");
                                netResult.setResultDesc("签名超时");
                                resultForShield.callback(netResult);
                                processFinish(context);
                                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "businessUserIDIntent" + businessUserID, "", "签名超时");
                            } else {
                                LogHelper.e("---签名方法------->>", "走签名流程");
                                showNonTextRoundProcessDialog(context);
                                signatureDatas(inputPinActivityCallBackResultVo.getPin(), oldSource, signALG, resultForShield, context);
                            }
                        }
                    }

                    @Override
                    public void callBackFail(Context context, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                        LogHelper.e("----------inputPinActivityCallBackResultVo.getResultCode()------------", inputPinActivityCallBackResultVo.getResultCode());
                        if ("9999".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                            resetPinContext = context;
                            netResult.setResultCode("9999");
                            netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
                            resultForShield.callback(netResult);
                        }
                    }
                });
            } else {
                // The dialog is closed before the PIN check here, so every outcome below,
                // including the signing path, starts with it already finished.
                processFinish(context);
                String urlPin = securePreOperate.decrypt(pin);
                String result = checkPin(urlPin);
                if ("0".equals(result)) {
                    signatureDatas(urlPin, oldSource, signALG, resultForShield, context);
                } else if ("pin已锁".equals(result)) {
                    netResult.setResultCode("-23");
                    netResult.setResultDesc("pin码已锁");
                    resultForShield.callback(netResult);
                    processFinish(context);
                } else {
                    netResult.setResultCode("-20");
                    netResult.setResultDesc("pin码错误");
                    resultForShield.callback(netResult);
                    processFinish(context);
                }
            }
        }
    }



}
