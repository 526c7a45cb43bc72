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

public class SecurityServiceImplLocal implements SecurityService {

    public static String AlgFlag = "";
    public static String CAFlag = "";
    public static String PubKeyType = "";
    private static SecurePreOperate securePreOperate;
    private NetResultVo netResult;// 网络接口返回值
    private static Context context;

    private ExternalITFService externalITFService;
    private String applyNum;
    private ViewService viewService;
    private Context resetPinContext;
    private String businessCode;
    private String businessUserID;
    private String operateFlag; //业务资料操作标记 apply申请，update更新
    private String containerId;
    private String oldPin;
    private String newPin;

    private long oneMinBefore = 0;//记录每次操作锁定pin的当前时间
    private long lockPinTime = 0;//记录任意应用锁定pin的时间
    private int errorNum;

    @Override
    public void modifyPin(final String businessUserID, final String businessCode, final String equipmentId, final String oldPin, final String newPin, String userTitle, final ResultForShieldInterface rInterface) {
        // netResult is a single shared instance that is reused for every response from this
        // object. Callers that keep a reference to it will see its fields overwritten by the next
        // call.
        netResult.setResultCode("-3"); //  其他
        // The device ID must be exactly 32 characters, which makes the length-zero test redundant.
        // Each failed check reports result code "-3" with its own description, without touching
        // the network.
        if (equipmentId == null || equipmentId.length() != 32 || equipmentId.length() == 0) {
            netResult.setResultDesc("手机盾设备ID字段不正确");
            rInterface.callback(netResult);
        } else if (oldPin == null || oldPin.length() == 0) {
            netResult.setResultDesc("请输入旧证书密码");
            rInterface.callback(netResult);
        } else if (oldPin == null || oldPin.length() != 6) {
            netResult.setResultDesc("请输入6位字符旧密码");
            rInterface.callback(netResult);
        } else if (newPin == null || newPin.length() == 0) {
            netResult.setResultDesc("请输入新证书密码");
            rInterface.callback(netResult);
        } else if (newPin == null || newPin.length() != 6) {
            netResult.setResultDesc("请输入6位字符新密码");
            rInterface.callback(netResult);
        } else {
            showNonTextRoundProcessDialog(context);
            this.businessCode = businessCode;
            this.businessUserID = businessUserID;
            this.oldPin = oldPin;
            this.newPin = newPin;

            // The business code and user ID are also copied into global static fields, so other
            // components read whichever call set them last.
            Variables.BusinessCode = businessCode;
            Variables.businessUserID = businessUserID;

            // The steps run in a fixed order. The local SDK is initialised first, then the
            // container is looked up by equipment ID, and only then is the PIN verified and
            // changed. A failure at either asynchronous step is passed to the caller unchanged,
            // and the flow ends there.
            externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
                @Override
                public void getSuccessResult(NetResultVo resultVo) {
                    externalITFService.getContainerIDByEquipmentID(equipmentId, businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getSuccessResult(NetResultVo resultVo) {
                            containerId = resultVo.getContainerId();
                            LogHelper.e("----最新取出的容器ID--->>", businessUserID);
                            LogHelper.e("initinalCheck", "成功");
                            operateFlag = resultVo.getOperateFlag();
                            oneMinBefore = System.currentTimeMillis();
                            LogHelper.e("----容器id--->>", "--" + containerId);

                            // The error counter and lock time are kept per container, under the
                            // container ID plus the suffixes "pin" and "locktime". Code that reads
                            // or resets them elsewhere must use the same keys.
                            errorNum = securePreOperate.getInputPinNum(containerId + "pin");
                            LogHelper.e("-----开始次数-1--->>", errorNum + "...");

                            lockPinTime = securePreOperate.getLockTime(containerId + "locktime");
                            LogHelper.e("-----开始次数-0--->>", lockPinTime + "...");

                            if (errorNum >= 5) {
                                LogHelper.e("-----开始次数--2-->>", "" + errorNum);
                                LogHelper.e("-----时间差值--2-->>", (oneMinBefore - lockPinTime) + "....");

                                // Unlock is attempted only when at least 5 errors are recorded and
                                // 86400000 ms (24 hours) have passed since the stored lock time.
                                // For example, a lock stored 90000000 ms before oneMinBefore
                                // passes, but one stored 3600000 ms before does not, so the PIN
                                // stays locked and checkPin below will report it.
                                if (oneMinBefore - lockPinTime >= 86400000) {
                                    LogHelper.e("-----开始时间---->>", (oneMinBefore - lockPinTime >= 86400000) + "");
                                    int resultCode = ServiceFactoryImpl.getInstance()
                                            .getSecuritySDKService(ConstantPartOfURL.sdk_switch)
                                            .UnLockPin(containerId);
                                    // The stored error count is reset only when UnLockPin returns
                                    // 0. If the unlock fails, the count stays at 5 or more and the
                                    // flow still goes on to check the old PIN.
                                    if (resultCode == 0) {
                                        LogHelper.e("-----解锁成功--2-->>", resultCode + "....");
                                        securePreOperate.setInputPinNum(containerId + "pin", 0);
                                    }
                                    LogHelper.e("-----解锁成功--3-->>", resultCode + "....");
                                }
                            }
                            //校验旧密码
                            String result = checkPin(oldPin, containerId);
                            if ("0".equals(result)) {

                                NetResultVo resultVo2 = ServiceFactoryImpl.getInstance().
                                        getSecuritySDKService(ConstantPartOfURL.sdk_switch).modPin(oldPin, newPin, containerId, 3333);
                                // Only a result code of 0 from modPin produces a callback. Any
                                // other code leaves rInterface without a reply and the progress
                                // dialog still showing.
                                if (resultVo2.getResultCode() == 0) {// 修改PIN密码成功
                                    LogHelper.e("resultVo.getResultCode()---->>", "成功");
                                    //清空缓存中的密码
                                    securePreOperate.setCache(containerId + "password", "");
                                    securePreOperate.setInputPinNum(containerId + "pin", 0);

                                    netResult.setResultCode("0");
                                    netResult.setResultDesc("pin码修改成功");
                                    rInterface.callback(netResult);
                                    processFinish(context);
                                }
                            } else if ("pin已锁".equals(result)) {
                                netResult.setResultCode("-23"); // pin已锁
                                netResult.setResultDesc("证书密码已锁");
                                rInterface.callback(netResult);
                                processFinish(context);
                            } else {
                                netResult.setResultCode("-20"); // pin错误
                                netResult.setResultDesc("证书密码错误");
                                rInterface.callback(netResult);
                                processFinish(context);
                            }

                        }

                        @Override
                        public void getFailResult(NetResultVo resultVo) {
                            rInterface.callback(resultVo);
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
     * This method routes a signing request according to operateFlag. For "apply" and "update" it
     * may also download the certificate; any other value goes straight to signing. An empty
     * encryptedPin means the PIN has to be typed by the user. Otherwise the stored PIN is
     * decrypted and checked without showing any input screen.
     */
    private void signaturepart(final byte[] signContent, final String flag, final String encryptedPin, NetResultVo resultVo, final ResultForShieldInterface resultForShield) {
        LogHelper.e("----业务资料查询接口---->>", "成功");
        CAFlag = resultVo.getCAFlag();
        PubKeyType = resultVo.getPubKeyType();

        // AlgFlag is never assigned in this method, so Variables.AlgFlag receives whatever the
        // static field currently holds.
        Variables.AlgFlag = AlgFlag;
        Variables.CAFlag = CAFlag;
        Variables.PubKeyType = PubKeyType;

        // The value returned from the certificate-flag lookup is discarded.
        securePreOperate.getCertFlag(this.businessUserID + "CertFlag");

        if ("apply".equals(operateFlag) || "update".equals(operateFlag)) {
            if ("".equals(encryptedPin)) {
                securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
                dismissRoundProcessDialog(context);
                viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                    @Override
                    public void callBackSucess(Context context, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

                        // Code "-4" means the user cancelled PIN entry. It is passed through as
                        // "-4" with the description from the input screen.
                        if ("-4".equals(inputPinActivityCallBackResultVo.getResultCode())) {//取消
                            netResult.setResultCode("-4");//  用户取消录入
                            netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
                            resultForShield.callback(netResult);
                            processFinish(context);

                        } else if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {

                            applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum"); //申请证书生成订单号
                            String applyNumUpdate = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");//更新证书生成订单号

                            // The apply order number takes priority. The update order number is
                            // used only when no apply number is stored. When both are empty, no
                            // download takes place and signing goes ahead on its own.
                            if (applyNum.isEmpty() && !applyNumUpdate.isEmpty()) {
                                applyNum = applyNumUpdate;
                            }

                            if (!applyNum.isEmpty()) {
                                //当前操作是申请证书流程或者更新证书流程才去调用下载证书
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
                            signatureData(inputPinActivityCallBackResultVo.getPin(), signContent, flag, resultForShield, context);
                        }
                    }

                    @Override
                    public void callBackFail(Context context, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                        // The context of the PIN screen is kept so that a later PIN reset can use
                        // it. Only code "9999" is passed back to the caller; any other failure
                        // code gives no callback.
                        resetPinContext = context;
                        if ("9999".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                            netResult.setResultCode(inputPinActivityCallBackResultVo.getResultCode());
                            netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
                            resultForShield.callback(netResult);
                        }
                    }
                });
            } else {
                String pin = securePreOperate.decrypt(encryptedPin);
                String result = checkPin(pin);
                if ("0".equals(result)) {
                    // On this path applyNum holds whatever value an earlier flow left in the
                    // field, because it is not read from storage here. The download is started
                    // before signing and is not awaited.
                    externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, CAFlag, PubKeyType, pin, new ExternalITFServiceNormalImpl.NetResult() {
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
                    signatureData(pin, signContent, flag, resultForShield, context);
                } else if ("pin已锁".equals(result)) {
                    netResult.setResultCode("-23"); // pin已锁
                    netResult.setResultDesc("证书密码已锁");
                    resultForShield.callback(netResult);
                    processFinish(context);
                } else {
                    netResult.setResultCode("-20"); // pin错误
                    netResult.setResultDesc("证书密码错误");
                    resultForShield.callback(netResult);
                    processFinish(context);
                }
            }

        } else {
            if ("".equals(encryptedPin)) {
                dismissRoundProcessDialog(context);
                viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                    @Override
                    public void callBackSucess(Context context, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

                        if ("-4".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                            netResult.setResultCode("-4");
                            netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
                            resultForShield.callback(netResult);
                            processFinish(context);

                        } else if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                            // A PIN entry that took 60000 ms or more is rejected as a signing
                            // timeout with code "-22" instead of being used to sign.
                            if (inputPinActivityCallBackResultVo.getTime() >= 60000) {
                                netResult.setResultCode("-22"); // 签名超时
                                netResult.setResultDesc("签名超时");
                                resultForShield.callback(netResult);
                                processFinish(context);
                            } else {
                                LogHelper.e("---签名方法------->>", "走签名流程");
                                showNonTextRoundProcessDialog(context);
                                signatureDatas(inputPinActivityCallBackResultVo.getPin(), signContent, flag, resultForShield, context);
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
                // Here the dialog is finished before the stored PIN is checked, so the error
                // branches below call processFinish a second time.
                processFinish(context);
                String pin = securePreOperate.decrypt(encryptedPin);
                String result = checkPin(pin);
                if ("0".equals(result)) {
                    signatureDatas(pin, signContent, flag, resultForShield, context);
                } else if ("pin已锁".equals(result)) {
                    netResult.setResultCode("-23"); // pin已锁
                    netResult.setResultDesc("pin码已锁");
                    resultForShield.callback(netResult);
                    processFinish(context);
                } else {
                    netResult.setResultCode("-20"); // pin错误
                    netResult.setResultDesc("pin码错误");
                    resultForShield.callback(netResult);
                    processFinish(context);
                }
            }
        }
    }

}
