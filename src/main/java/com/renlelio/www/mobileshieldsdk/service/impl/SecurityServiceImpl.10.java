package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.util.Base64;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.HandwriteSignActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ElectronicSignResult;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

import java.util.Arrays;

/**
 * 服务实现类
 */
public class SecurityServiceImpl implements SecurityService {

    private ExternalITFService externalITFService;
    private SecuritySDKService securitySDKService;
    private ViewService viewService;

    private String TAG = "SecurityServiceImpl";
    private static Context context;
    private static ServiceFactory serviceFactory;
    private static SecurePreOperate securePreOperate;

    public static String AlgFlag = "";
    public static String CAFlag = "";
    public static String PubKeyType = "";
    public static String appId = "";

    private String businessUserID;
    private String businessCode;
    /**
     *
     * @param businessUserID 业务用户标识
     * @param businessCode 业务编号
     * @param keyword 关键字
     * @param moveType 移动类型
     * @param searchOrder 查找顺序
     * @param pdfBty pdf文件，byte数组形式
     * @param fileType 文件类型
     * @param digestAlgorithm 摘要算法
     * @param signatureAlgorithm 签名算法
     * @param sealType 签章类型
     * @param moveSize 左右偏移
     * @param heightMoveSize 上下偏移
     * @param resultForShield 回调
     */
    @Override
    public void generateElectronicSign(final String businessUserID, final String businessCode, final String keyword, final String moveType, final String searchOrder,
                                       final byte[] pdfBty, final String fileType,int digestAlgorithm, final int signatureAlgorithm,final String sealType,Integer moveSize,Integer heightMoveSize,
                                       final ResultForShieldInterface resultForShield) {
        // A single result object is shared by all parameter checks and by the cancel and PIN-error
        // paths. It starts at "-3", the parameter-error code. Those later paths overwrite the code
        // with "-4" before reporting.
        final NetResultVo netResultVo = new NetResultVo();
        netResultVo.setResultCode("-3");
        // Each check reports its own message through the callback and returns before any dialog is
        // shown or any network call is made. The caller therefore gets exactly one callback for
        // bad input, and nothing is left to dismiss.
        if(businessUserID==null||businessUserID.equals("")){
            netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        if(businessCode==null||businessCode.equals("")){
            netResultVo.setResultDesc("参数错误：业务编号字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        if(keyword==null||keyword.equals("")){
            netResultVo.setResultDesc("参数错误：关键字字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        if(moveType==null||moveType.equals("")){
            netResultVo.setResultDesc("参数错误：移动类型字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        if(searchOrder==null||searchOrder.equals("")){
            netResultVo.setResultDesc("参数错误：关键字查找顺序字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        if(pdfBty==null||pdfBty.length<=0){
            netResultVo.setResultDesc("参数错误：签章文件字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        if(fileType==null||fileType.equals("")){
            netResultVo.setResultDesc("参数错误：文件类型字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        // Zero passes this check, so only negative algorithm values are rejected. Unlike the other
        // numeric fields, these two are primitives and cannot be null.
        if(digestAlgorithm<0){
            netResultVo.setResultDesc("参数错误：摘要算法字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        if(signatureAlgorithm<0){
            netResultVo.setResultDesc("参数错误：摘要算法字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        if(sealType==null||sealType.equals("")){
            netResultVo.setResultDesc("参数错误：签章类型字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        // The offsets are boxed Integers, so null is the only rejected value. Zero and negative
        // offsets are passed through as given.
        if (moveSize == null){
            netResultVo.setResultDesc("参数错误：左右偏移字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        if (heightMoveSize == null){
            netResultVo.setResultDesc("参数错误：上下偏移字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        // The progress dialog uses the static context of this class, not one passed into this
        // method. The context must therefore be set before this is called.
        showNonTextRoundProcessDialog(context);
        // These fields are assigned only after every check has passed. A rejected call leaves the
        // values from the previous call in place.
        this.businessCode = businessCode;
        this.businessUserID = businessUserID;
        LogHelper.e("开始检测版本","--->>");
        // The steps run strictly in order, each started only from the success callback of the one
        // before: version check, SDK init, platform code, login, certificate, business query,
        // handwriting, PIN, digest and signature. Any failure hands that step's result to the
        // caller and ends the flow.
        externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getFailResult(NetResultVo versionResult) {
                resultForShield.callback(versionResult);
                processFinish(context);
            }

            @Override
            public void getSuccessResult(NetResultVo versionResult) {
                externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getSuccessResult(NetResultVo initResult) {
                        externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getSuccessResult(NetResultVo platResult) {
                                // The platform ID is kept from this step because both the digest
                                // request and the final sign request need it.
                                final String platFormID = platResult.getPlatFormId();
                                externalITFService.userLogin(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                    @Override
                                    public void getSuccessResult(NetResultVo loginRes) {
                                        // The certificate is read locally after login. Only a
                                        // non-empty result continues to the business query; null
                                        // or "" ends the flow with code "-6".
                                        final String signCert = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getCert(Variables.appId, 0,businessUserID);
                                        if(signCert!=null&&!"".equals(signCert)){
                                            externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                                @Override
                                                public void getSuccessResult(NetResultVo busResult) {
                                                    // These flags are stored in public static fields
                                                    // rather than passed along. Any code that reads them
                                                    // sees the values from the most recent business
                                                    // query, including one from a later call.
                                                    AlgFlag = busResult.getAlgFlag();
                                                    CAFlag = busResult.getCAFlag();
                                                    PubKeyType = busResult.getPubKeyType();
                                                    LogHelper.e(TAG,"pdf签章，跳转输Pin页面>>");
                                                    // The business user ID is saved in secure
                                                    // preferences just before the handwriting screen
                                                    // opens. This makes it available to the screens that
                                                    // follow.
                                                    securePreOperate.setInfoOfCustomer("businessUserIDIntent",businessUserID);
                                                    // The progress dialog is closed before the
                                                    // handwriting screen opens. It is shown again after
                                                    // a valid PIN is entered, while the network steps
                                                    // run.
                                                    dismissRoundProcessDialog(context);
                                                    viewService.showHandwriteSignActivity(context, new HandwriteSignActivityInterface() {
                                                        @Override
                                                        public void callBackFail(Context context, ElectronicSignResult result) {
                                                            // Cancelling the handwriting step reports "-4", the
                                                            // same code used for a cancelled PIN and for a PIN
                                                            // error. The description text is the only thing that
                                                            // tells these cases apart.
                                                            netResultVo.setResultDesc("用户取消签名");
                                                            netResultVo.setResultCode("-4");
                                                            resultForShield.callback(netResultVo);
                                                            processFinish(SecurityServiceImpl.context);
                                                            // Log records use the values in Variables, not the
                                                            // parameters of this method. The status "1" is used
                                                            // for the failure entries here, and "0" for the
                                                            // success entry.
                                                            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "","pdf签章失败（用户取消手写签名）","pdf签章失败（用户取消手写签名）","pdf签章失败（用户取消手写签名）");
                                                        }

                                                        @Override
                                                        public void callBackSucess(Context context, ElectronicSignResult result) {
                                                            final byte[]  sealImgByte = result.getSealImg();
                                                            LogHelper.e("----签名图片--->>","----"+ Arrays.toString(sealImgByte));
                                                            // The PIN screen is opened with the static context.
                                                            // The context passed to the handwriting callback is
                                                            // not used for this.
                                                            viewService.showInputPinActivity(SecurityServiceImpl.context, new InputPinActivityInterface() {
                                                                @Override
                                                                public void callBackSucess(final Context context, final InputPinActivityCallBackResultVo resultInputPin) {
                                                                    final String pinInput = resultInputPin.getPin();
                                                                    // A success callback from the PIN screen can still
                                                                    // carry a non-zero result code. That case is
                                                                    // reported as a PIN error rather than a cancel.
                                                                    if("0".equals(resultInputPin.getResultCode())){
                                                                        showNonTextRoundProcessDialog(context);
                                                                        // Only a result code of "0" from the PIN screen
                                                                        // reaches this call. It sends the document, the seal
                                                                        // image from the handwriting screen, the certificate
                                                                        // and the platform ID from earlier steps, so the
                                                                        // server can place the seal and return the digest to
                                                                        // be signed.
                                                                        externalITFService.genElectronicSignDigest(businessCode, platFormID, keyword, moveType, searchOrder, pdfBty, fileType, signCert, digestAlgorithm, sealType,sealImgByte,moveSize,heightMoveSize, new ExternalITFServiceNormalImpl.NetResult() {
                                                                            @Override
                                                                            public void getSuccessResult(NetResultVo digestResult) {
                                                                                String signUniqueId = digestResult.getSignUniqueId();
                                                                                String fileUniqueId = digestResult.getFileUniqueId();
                                                                                String signDigestData = digestResult.getSignDigestData();
                                                                                if (signDigestData != null && !signDigestData.equals("")) {
                                                                                    // The digest comes back from the server as Base64
                                                                                    // text without line breaks, so it is decoded with
                                                                                    // NO_WRAP before being signed locally. The PIN
                                                                                    // captured on the PIN screen and the business user
                                                                                    // ID select the key that signs it.
                                                                                    byte[] signatureValue = securitySDKService.signature(101, 2, Base64.decode(signDigestData, Base64.NO_WRAP), pinInput,businessUserID, "bare_signbare_sign", "");
                                                                                    // The signature value produced locally is sent back
                                                                                    // with the sign and file IDs from the digest step.
                                                                                    // The server uses them to finish the signed PDF, and
                                                                                    // its result is passed to the caller unchanged.
                                                                                    externalITFService.genElectronicSign(businessCode, platFormID, signUniqueId, fileUniqueId, digestAlgorithm, signatureAlgorithm, signatureValue, new ExternalITFServiceNormalImpl.NetResult() {
                                                                                        @Override
                                                                                        public void getSuccessResult(NetResultVo signResult) {
                                                                                            // The success log entry is written before the caller
                                                                                            // is notified and before processFinish runs.
                                                                                            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "0", "","pdf签名成功","pdf签名成功","pdf签名成功");
                                                                                            resultForShield.callback(signResult);
                                                                                            processFinish(context);
                                                                                        }

                                                                                        @Override
                                                                                        public void getFailResult(NetResultVo signResult) {
                                                                                            resultForShield.callback(signResult);
                                                                                            processFinish(context);
                                                                                        }
                                                                                    });
                                                                                }
                                                                            }

                                                                            @Override
                                                                            public void getFailResult(NetResultVo digestResult) {
                                                                                resultForShield.callback(digestResult);
                                                                                processFinish(context);
                                                                            }
                                                                        });
                                                                    }else {
                                                                        netResultVo.setResultDesc("pin输入出错");
                                                                        netResultVo.setResultCode("-4");
                                                                        resultForShield.callback(netResultVo);
                                                                        processFinish(SecurityServiceImpl.context);
                                                                        ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "","pin输入出错","pin输入出错","pin输入出错");
                                                                    }
                                                                }

                                                                @Override
                                                                public void callBackFail(Context context,InputPinActivityCallBackResultVo resultInputPin) {
                                                                    netResultVo.setResultDesc("用户取消输入pin");
                                                                    netResultVo.setResultCode("-4");
                                                                    resultForShield.callback(netResultVo);
                                                                    processFinish(SecurityServiceImpl.context);
                                                                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "","pdf签章失败（用户取消输入pin）","pdf签章失败（用户取消输入pin）","pdf签章失败（用户取消输入pin）");
                                                                }
                                                            });
                                                        }
                                                    });

                                                }
                                                @Override
                                                public void getFailResult(NetResultVo busResult) {
                                                    resultForShield.callback(busResult);
                                                    processFinish(context);
                                                }
                                            });
                                        }else{
                                            // Code "-6" is used only for a missing certificate.
                                            // All other failures after the parameter checks pass
                                            // on the server's own result.
                                            netResultVo.setResultDesc("证书不存在");
                                            netResultVo.setResultCode("-6");
                                            resultForShield.callback(netResultVo);
                                            processFinish(context);
                                        }
                                    }
                                    @Override
                                    public void getFailResult(NetResultVo loginRes) {
                                        resultForShield.callback(loginRes);
                                        processFinish(context);
                                    }
                                });
                            }
                            @Override
                            public void getFailResult(NetResultVo platResult) {
                                resultForShield.callback(platResult);
                                processFinish(context);
                            }
                        });
                    }
                    @Override
                    public void getFailResult(NetResultVo initResult) {
                        resultForShield.callback(initResult);
                        processFinish(context);
                    }
                });
            }
        });
    }


}
