package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.util.Base64;
import android.widget.Toast;
import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.gsonutil.Gson;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject;
import com.renlelio.www.mobileshieldsdk.okutils.okhttp3.Call;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.callback.StringCallback;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ApplyCertByPhoneVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.ResponseSignatureCheck;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SymEncryptandDecrypt;

public class ExternalITFServiceNormalImpl implements ExternalITFService {

    private static NetResultVo result;
    private String url;
    private static SecuritySDKService sdkImpl;
    private static SecurePreOperate securePreOperate;
    private String OutParamForRecordLog,InParamForRecordLog;

    @Override
    public void accessAuth(final String BusiUserCode, String Phone, String BusinessCode, final Context context, final NetResult netResult) {
        String Sm4Key= EncryptionUtil.getAutoCreateAESKey();
        String PlatformId = securePreOperate.getPlatCode(BusiUserCode+"platFormId");
        Variables.platFormId = PlatformId;
        LogHelper.e("--入参PlatformId->>", PlatformId);
        LogHelper.e("--入参BusiUserCode->>", BusiUserCode);
        String preimage=PlatformId+BusiUserCode+Phone+BusinessCode+Sm4Key;
        // the session key is part of the signed text and is kept out of the log
        LogHelper.e("-----原文----------->>", PlatformId+BusiUserCode+Phone+BusinessCode);
        String Signature = sdkImpl.signatureByDev(preimage);
        LogHelper.e("-----签名值----------->>", Signature);
        JsonObject inputJson = new JsonObject();
        LogHelper.e("--获取手机授权码入参PlatformId->>", PlatformId);
        LogHelper.e("--获取手机授权码入参BusiUserCode->>", BusiUserCode);
        inputJson.addProperty("PlatformId", PlatformId);
        inputJson.addProperty("BusiUserCode", BusiUserCode);
        inputJson.addProperty("Phone", Phone);
        inputJson.addProperty("BusinessCode", BusinessCode);
        inputJson.addProperty("Sm4Key", Sm4Key);
        inputJson.addProperty("Signature", Signature);
          InParamForRecordLog =inputJson.toString();
        String inputJsonStr=sdkImpl.encrypt(inputJson.toString());

        OkHttpUtils
                .post()
                .url(ConstantPartOfURL.base_url + "/services/checkPhone.action")
                .addParams("inputJson", inputJsonStr)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogHelper.e("-----异步调用获取手机授权码接口---->>", "系统异常(获取手机授权码失败)");
                        result.setResultCode("-4");
                        result.setResultDesc("系统异常(手机授权码送请求失败)");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, e + "", "获取手机授权码--系统异常(手机授权码送请求失败)");
                    }
                    @Override
                    public void onResponse(String originResponse, int id) {
                        LogHelper.e("---获取手机授权码接口返回值-->>", originResponse);

                        byte[] originResponseByte = null;
                        try {
                            originResponseByte = Base64.decode(originResponse,Base64.DEFAULT);
                        } catch (Exception e) {
                            LogHelper.e("-----异步调用获取手机授权码接口---->>", "Base64解码出错");
                            result.setResultCode("-4");
                            result.setResultDesc("系统异常(Base64解码失败)");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, e + "", "获取手机授权码--系统异常(Base64解码失败)");
                            return;
                        }
                        LogHelper.e("---获取手机授权码接口成功--->>",new String(originResponseByte));
                        SymResultVo symResult = SymEncryptandDecrypt.getIntence(context).decrypt(BusiUserCode,BusinessCode,202,111,new byte[16],Sm4Key.getBytes(),originResponseByte);
                        OutParamForRecordLog=new String(symResult.getDecData());
                        LogHelper.e("-----解密结果-----", symResult.getResultCode()+"-----"+symResult.getDecData());
                        if ("0".equals(symResult.getResultCode())) {
                            LogHelper.e("--解密原文-->", new String(symResult.getDecData()));
                            ApplyCertByPhoneVo applyCertByPhoneVo = new Gson().fromJson(new String(symResult.getDecData()), ApplyCertByPhoneVo.class);
                            String ResultCode = applyCertByPhoneVo.getResultCode();
                            String ResultDesc = applyCertByPhoneVo.getResultDesc();
                            LogHelper.e("---获取手机授权码接口成功结果码--->>", ResultCode);
                            LogHelper.e("---获取手机授权码接口结果描述--->>", ResultDesc);
                            if ("1".equals(applyCertByPhoneVo.getStatus())) {
                                if ("6001".equals(ResultCode)) {

                                    Toast.makeText(context, ResultDesc, Toast.LENGTH_SHORT).show();
                                } else if ("6002".equals(ResultCode)) {
                                    result.setResultCode("-4");
                                    result.setResultDesc("系统异常");
                                    netResult.getFailResult(result);
                                } else if ("6003".equals(ResultCode)) {
                                    Toast.makeText(context, "您的手机号已被使用过,请更换其他手机号码申请证书", Toast.LENGTH_SHORT).show();
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "获取手机授权码--系统异常（ 手机号已被使用过）");
                                } else {
                                    Toast.makeText(context, "手机号不在白名单", Toast.LENGTH_SHORT).show();
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "获取手机授权码--手机号不在白名单");
                                }
                            } else if ("0000".equals(ResultCode)) {
                                if (ResponseSignatureCheck.checkSignature("/services/checkPhone.action", new String(symResult.getDecData()),context)){
                                    Toast.makeText(context, "授权码发送成功", Toast.LENGTH_SHORT).show();
                                    securePreOperate.setUSERNAME(BusiUserCode+"UserName", applyCertByPhoneVo.getUserName());
                                    securePreOperate.setInfoOfCustomer("JX","JX");
                                    result.setResultCode("0");
                                    result.setResultDesc("成功");
                                    netResult.getSuccessResult(result);
                                    LogHelper.e("---保存平台账号key--->>", BusiUserCode);
                                    LogHelper.e("--保存平台账号platFormId->>", Variables.platFormId);
                                    securePreOperate.setPlatCode(BusiUserCode + "platFormId", Variables.platFormId);
                                }else {
                                    result.setResultCode("-4");
                                    result.setResultDesc("系统异常(验签失败)");
                                    netResult.getFailResult(result);
                                    Toast.makeText(context, "授权码发送失败", Toast.LENGTH_SHORT).show();
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "获取手机授权码--系统异常(验签失败)");
                                }
                            } else if ("1001".equals(ResultCode)) {
                                result.setResultCode("-3");
                                result.setResultDesc("请求参数异常");
                                netResult.getFailResult(result);
                                Toast.makeText(context, "授权码发送失败", Toast.LENGTH_SHORT).show();
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "获取手机授权码--请求参数异常");
                            } else if ("2001".equals(ResultCode)) {
                                result.setResultCode("-4");
                                result.setResultDesc("用户状态异常");
                                netResult.getFailResult(result);
                                Toast.makeText(context, "授权码发送失败", Toast.LENGTH_SHORT).show();
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "获取手机授权码--用户状态异常");
                            }else if ("1015".equals(ResultCode)){
                                result.setResultCode("-4");
                                result.setResultDesc("系统异常（安全服务不可用）");
                                netResult.getFailResult(result);
                                Toast.makeText(context, "授权码发送失败", Toast.LENGTH_SHORT).show();
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "获取手机授权码--系统异常（安全服务不可用）");
                            }else if ("2019".equals(ResultCode)) {
                                result.setResultCode("-8");
                                result.setResultDesc("激活码错误");
                                netResult.getFailResult(result);
                                Toast.makeText(context, "授权码发送失败", Toast.LENGTH_SHORT).show();
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "获取手机授权码--激活码错误");
                            } else if ("3001".equals(ResultCode)) {
                                result.setResultCode("-4");
                                result.setResultDesc("系统异常（ 调用用户中心失败）");
                                netResult.getFailResult(result);
                                Toast.makeText(context, "授权码发送失败", Toast.LENGTH_SHORT).show();
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "获取手机授权码--系统异常（ 调用用户中心失败）");
                            } else {
                                result.setResultCode("-4");
                                result.setResultDesc("系统异常");
                                netResult.getFailResult(result);
                                Toast.makeText(context, "授权码发送失败", Toast.LENGTH_SHORT).show();
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "获取手机授权码--系统异常");

                            }
                        }else {//回参解密结果码处理
                            LogHelper.e("-----异步调用获取手机授权码接口---->>", "系统异常");
                            result.setResultCode("-4");
                            result.setResultDesc("系统异常");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog,OutParamForRecordLog, "获取手机授权码--系统异常--回参解密出错");
                        }
                    }

                });
    }

    public interface NetResult {
        void getSuccessResult(NetResultVo result);
        void getFailResult(NetResultVo result);
    }

}
