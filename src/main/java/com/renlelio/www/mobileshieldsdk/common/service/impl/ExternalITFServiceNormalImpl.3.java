package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.widget.Toast;
import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.activity.TipActivity;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.gsonutil.Gson;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject;
import com.renlelio.www.mobileshieldsdk.okutils.okhttp3.Call;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.callback.StringCallback;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.LoginResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.service.impl.CertServiceImpl;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.ResponseSignatureCheck;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SymEncryptandDecrypt;

public class ExternalITFServiceNormalImpl implements ExternalITFService {
    private static Context context;
    private static NetResultVo result;
    private static SecuritySDKService sdkImpl;
    private String url;

    public interface NetResult {
        public void getSuccessResult(NetResultVo data);

        public void getFailResult(NetResultVo data);
    }

    private static SecurePreOperate securePreOperate;
    @Override
    public void userLogin(String businessUserID, final String BusiCode, final NetResult netResult) {
        //获取用户标识
        String userID = securePreOperate.getUserId(businessUserID + "UserId");
        //获取平台标识
        String platFormId = securePreOperate.getPlatCode(businessUserID + "platFormId");
        LogHelper.e("------UserId--->>-", userID);
        final byte[] inputdata = new byte[16];
        final String sig = EncryptionUtil.getAutoCreateAESKey();
        //签名原文拼接 注意顺序  用户标识+平台标识+项目标识+业务标识+smk
        String original = userID + platFormId + ConstantPartOfURL.sysflag_code + BusiCode + sig;
        final String th = sdkImpl.signatureByDev(original);
        LogHelper.e("-----非对称加解密 签名值----------->>",th);
        final JsonObject json = new JsonObject();
        json.addProperty("UserCode", userID);
        json.addProperty("PlatformId", platFormId);
        json.addProperty("SysFlag", ConstantPartOfURL.sysflag_code);
        json.addProperty("BusiCode", BusiCode);
        json.addProperty("Sm4Key", sig);
        json.addProperty("Signature",th);
        String input = sdkImpl.encrypt(json.toString());
        OkHttpUtils.post().url(ConstantPartOfURL.base_url + "/services/userAuthen.action").
                addParams("inputJson", input)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                result.setResultCode("-4");
                result.setResultDesc("系统异常(鉴权接口请求失败)");
                netResult.getFailResult(result);
                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), e + "", "鉴权发送请求失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogHelper.e("response", response + "");
                byte[] responseByte = null;
                SymResultVo resultVo = null;
                try {
                    responseByte = Base64.decode(response, Base64.DEFAULT);
                    resultVo = SymEncryptandDecrypt.getIntence(context).decrypt(businessUserID, BusiCode, 0xCA, 111, inputdata, sig.getBytes(), responseByte);
                    LogHelper.e("-----用户鉴权---解密结果-----", resultVo.getResultCode() + "-----" + resultVo.getDecData());

                    if ("0".equals(resultVo.getResultCode())) {
                        LoginResultVo vo = new Gson().fromJson(new String(resultVo.getDecData()), LoginResultVo.class);
                        String code = vo.getResultCode();
                        LogHelper.e("-----resultCode-----",code);
                        LogHelper.e("-----解密原文111-----",new String(resultVo.getDecData()));
                        if ("0000".equals(code)) {
                            if (ResponseSignatureCheck.checkSignature("/services/userAuthen.action", new String(resultVo.getDecData()), context)) {
                                // 用户状态
                                String userStatus = vo.getUserStatus();
                                // 平台状态
                                String platStatus = vo.getPlatStatus();
                                LogHelper.e("-----userStatus-----",userStatus);
                                LogHelper.e("-----platStatus-----",platStatus);
                                if ("0".equals(userStatus) && "0".equals(platStatus)) {
                                    result.setProvince(vo.getProvince());
                                    result.setCity(vo.getCity());
                                    result.setOrg(vo.getOrg());
                                    result.setUnit(vo.getUnit());
                                    result.setSex(vo.getSex());
                                    result.setZip(vo.getZip());
                                    result.setAdress(vo.getAdress());
                                    result.setCountryName(vo.getCountryName());
                                    result.setUserName(vo.getUserName());
                                    result.setSystemTime(vo.getSystemTime());
                                    result.setResultCode("0");
                                    result.setUserCode(vo.getUserCode());
                                    result.setResultDesc("根据用户标识获取证书getCertByID()");
                                    netResult.getSuccessResult(result);
                                } else if ("0".equals(userStatus) && "1".equals(platStatus)) {
                                    //平台状态为1 已停用 不能再使用
                                    CertServiceImpl.dismissRoundProcessDialog(context);
                                    result.setResultDesc("系统异常（用户已停用）");
                                    result.setResultCode("-4");
                                    netResult.getFailResult(result);
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", responseByte.toString(), new String(resultVo.getDecData()), "用户已停用");
                                } else if ("0".equals(userStatus) && "2".equals(platStatus)) {
                                    //注销
                                    CertServiceImpl.dismissRoundProcessDialog(context);
                                    result.setResultDesc("系统异常（用户已注销）");
                                    result.setResultCode("-4");
                                    netResult.getFailResult(result);
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", responseByte.toString(), new String(resultVo.getDecData()), "用户已注销");

                                } else if ("0".equals(userStatus) && "-1".equals(platStatus)) {
                                    //平台下不存在 需调用注册接口
                                    result.setResultCode("1");
                                    result.setResultDesc("调用注册接口");
                                    netResult.getSuccessResult(result);
                                } else if ("1".equals(userStatus)) {
                                    result.setResultDesc("系统异常（用户已停用）");
                                    result.setResultCode("-4");
                                    netResult.getFailResult(result);
                                    //用户状态为1 已停用 不能再使用

                                    CertServiceImpl.dismissRoundProcessDialog(context);
                                    recordUserLog(Variables.BusinessCode
                                            , Variables.businessUserID, Variables.processName, "1", "", responseByte.toString(), new String(resultVo.getDecData()), "用户已停用");
                                } else if ("2".equals(userStatus)) {
                                    CertServiceImpl.dismissRoundProcessDialog(context);
                                    result.setResultDesc("系统异常（用户已注销）");
                                    result.setResultCode("-4");
                                    netResult.getFailResult(result);
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", responseByte.toString(), new String(resultVo.getDecData()), "用户已注销");
                                } else if ("-1".equals(userStatus) && "1".equals(platStatus)) {
                                    // 用户状态为-1 但平台状态为1 已停用
                                    CertServiceImpl.dismissRoundProcessDialog(context);
                                    result.setResultDesc("系统异常（用户已停用）");
                                    result.setResultCode("-4");
                                    netResult.getFailResult(result);
                                    recordUserLog(Variables.BusinessCode
                                            , Variables.businessUserID, Variables.processName, "1", "", responseByte.toString(), new String(resultVo.getDecData()), "用户已停用");
                                } else if ("-1".equals(userStatus) && "0".equals(platStatus)) {
                                    result.setProvince(vo.getProvince());
                                    result.setCity(vo.getCity());
                                    result.setOrg(vo.getOrg());
                                    result.setUnit(vo.getUnit());
                                    result.setSex(vo.getSex());
                                    result.setZip(vo.getZip());
                                    result.setAdress(vo.getAdress());
                                    result.setCountryName(vo.getCountryName());
                                    result.setResultCode("0");
                                    result.setResultDesc("根据用户标识获取证书getCertByID()");
                                    netResult.getSuccessResult(result);
                                } else if ("-1".equals(userStatus) && "2".equals(platStatus)) {
                                    // 平台状态为2 已注销 提示用户
                                    Intent i = new Intent(context, TipActivity.class);
                                    i.putExtra("tip", "用户已注销");
                                    i.putExtra("code", "2");
                                    CertServiceImpl.dismissRoundProcessDialog(context);
                                    context.startActivity(i);
                                    result.setResultDesc("系统异常（用户已注销）");
                                    result.setResultCode("-4");
                                    netResult.getFailResult(result);
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", responseByte.toString(), new String(resultVo.getDecData()), "用户已注销");
                                } else if ("-1".equals(userStatus) && "-1".equals(platStatus)) {
                                    result.setResultCode("1");
                                    result.setResultDesc("调用注册接口");
                                    netResult.getSuccessResult(result);
                                } else {
                                    result.setResultDesc("系统异常（鉴权）userStatus：" + userStatus + "platStatus:" + platStatus);
                                    result.setResultCode("-4");
                                    netResult.getFailResult(result);
                                    // 用户标识/平台标识状态异常
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", responseByte.toString(), new String(resultVo.getDecData()), "鉴权系统异常");
                                }
                            } else {
                                result.setResultDesc("系统异常（鉴权*）");
                                result.setResultCode("-4");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", responseByte.toString(), new String(resultVo.getDecData()), "鉴权系统异常");
                            }
                        } else {
                            if ("1001".equals(code)) {
                                //请求参数异常
                                result.setResultDesc("请求参数异常");
                                result.setResultCode("-3");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode
                                        , Variables.businessUserID, Variables.processName, "1", "", responseByte.toString(), new String(resultVo.getDecData()), "鉴权请求参数异常");
                            } else if ("2001".equals(code)) {
                                //用户状态异常
                                result.setResultDesc("系统异常(用户状态异常)");
                                result.setResultCode("-4");
                                netResult.getFailResult(result);
                                Toast.makeText(context, "用户状态异常！", Toast.LENGTH_SHORT).show();
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", responseByte.toString(), new String(resultVo.getDecData()), "鉴权系统异常（用户状态异常）");
                            } else if ("1015".equals(code)) {
                                result.setResultDesc("系统异常(安全服务不可用)");
                                result.setResultCode("-4");
                                netResult.getFailResult(result);
                                //安全服务不可用
                                Toast.makeText(context, "安全服务不可用！", Toast.LENGTH_SHORT).show();
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", responseByte.toString(), new String(resultVo.getDecData()), "系统异常(安全服务不可用)");
                            } else if ("2008".equals(code)) {
                                //用户在黑名单中
                                result.setResultDesc("系统异常(用户在黑名单中)");
                                result.setResultCode("-4");
                                netResult.getFailResult(result);
                                Toast.makeText(context, "用户在黑名单中！", Toast.LENGTH_SHORT).show();
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", responseByte.toString(), new String(resultVo.getDecData()), "系统异常(用户在黑名单中)");
                            } else {
                                result.setResultDesc("系统异常（鉴权.）");
                                result.setResultCode("-4");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", responseByte.toString(), new String(resultVo.getDecData()), "系统异常（鉴权.）");
                            }
                        }
                    } else {
                        result.setResultDesc("系统异常（解密失败）");
                        result.setResultCode("-4");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", responseByte.toString(), new String(resultVo.getDecData()), "系统异常（解密失败）");
                    }
                } catch (Exception e) {
                    result.setResultDesc("系统异常（鉴权catch）");
                    result.setResultCode("-4");
                    netResult.getFailResult(result);
                    // responseByte is still null when the response could not be decoded
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", String.valueOf(responseByte), "", "鉴权系统异常（鉴权catch）");
                }
            }
        });
    }
}
