package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.util.Base64;
import com.renlelio.SecureCredential.util.EncryptionUtil;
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
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.ResponseSignatureCheck;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SymEncryptandDecrypt;

    public class ExternalITFServiceNormalImpl implements ExternalITFService {

        private static NetResultVo result;
        private static Context context;
        private String url;
        private static SecurePreOperate securePreOperate;
        private static SecuritySDKService sdkImpl;

        @Override
        public void userLoginForSignature(final String businessUserID,
                                          final String BusiCode, final NetResult netResult) {
            String UserId = securePreOperate.getUserId(businessUserID
                    + "UserId");
            final String PlatformId = securePreOperate.getPlatCode(businessUserID
                    + "platFormId");

            LogHelper.e("------UserId--->>-", UserId);
            final String SysFlag = ConstantPartOfURL.sysflag_code;
            final String Sm4Key = EncryptionUtil.getAutoCreateAESKey();

            String encryptStr = UserId + PlatformId + SysFlag + BusiCode
                    + Sm4Key;
            String Signature = sdkImpl.signatureByDev(encryptStr);
            LogHelper.e("-----非对称加解密 签名值----------->>", Signature);

            final JsonObject json = new JsonObject();
            json.addProperty("UserCode", UserId);
            json.addProperty("PlatformId", PlatformId);
            json.addProperty("SysFlag", SysFlag);
            json.addProperty("BusiCode", BusiCode);
            json.addProperty("Sm4Key", Sm4Key);
            json.addProperty("Signature", Signature);

            String jsonEncry = sdkImpl.encrypt(json.toString());

            OkHttpUtils
                    .post()
                    .url(ConstantPartOfURL.base_url
                            + "/services/userAuthen.action")
                    .addParams("inputJson", jsonEncry).build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                            result.setResultCode("-4");
                            result.setResultDesc("系统异常(鉴权接口请求失败)");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode,
                                    Variables.businessUserID,
                                    Variables.processName, "1", "",
                                    json.toString(), "", "系统异常(鉴权接口请求失败)");

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogHelper.e("response", response + "");
                            LoginResultVo loginResultVo = null;
                            byte[] resultJsonData = null;
                            try {
                                resultJsonData = Base64.decode(response,
                                        Base64.DEFAULT);
                                SymResultVo symResultVo = SymEncryptandDecrypt.getIntence(
                                        context).decrypt(
                                        businessUserID,
                                        BusiCode,
                                        202,
                                        111, new byte[16],
                                        Sm4Key.getBytes(), resultJsonData);
                                LogHelper.e("-----解密结果-----",
                                        symResultVo.getResultCode() + "-----"
                                                + symResultVo.getDecData());
                                if ("0".equals(symResultVo.getResultCode())) {

                                    loginResultVo = new com.renlelio.www.mobileshieldsdk.gsonutil.Gson()
                                            .fromJson(
                                                    new String(symResultVo
                                                            .getDecData()),
                                                    LoginResultVo.class);
                                    String resultCode = loginResultVo.getResultCode();
                                    if ("0000".equals(resultCode)) {

                                        boolean flag = ResponseSignatureCheck
                                                .checkSignature(
                                                        "/services/userAuthen.action",
                                                        new String(symResultVo
                                                                .getDecData()),
                                                        context);

                                        if (flag) {

                                            String userStatus = loginResultVo
                                                    .getUserStatus();
                                            String platStatus = loginResultVo
                                                    .getPlatStatus();
                                            if ("0".equals(userStatus) && "0".equals(platStatus)) {// 正常
                                                result.setProvince(loginResultVo
                                                        .getProvince());
                                                result.setCity(loginResultVo
                                                        .getCity());
                                                result.setOrg(loginResultVo
                                                        .getOrg());
                                                result.setUnit(loginResultVo
                                                        .getUnit());
                                                result.setSex(loginResultVo
                                                        .getSex());
                                                result.setZip(loginResultVo
                                                        .getZip());
                                                result.setAdress(loginResultVo
                                                        .getAdress());
                                                result.setCountryName(loginResultVo
                                                        .getCountryName());
                                                result.setSystemTime(loginResultVo
                                                        .getSystemTime());
                                                result.setUserName(loginResultVo
                                                        .getUserName());
                                                result.setResultCode("0");
                                                result.setResultDesc("根据用户标识获取证书getCertByID()");
                                                netResult.getSuccessResult(result);
                                            } else if ("0".equals(userStatus) && "1".equals(platStatus)) {// 平台停用状态
                                                result.setResultDesc("系统异常（用户已停用）");
                                                result.setResultCode("-4");
                                                netResult.getFailResult(result);
                                                recordUserLog(
                                                        Variables.BusinessCode,
                                                        Variables.businessUserID,
                                                        Variables.processName,
                                                        "1", "",
                                                        resultJsonData.toString(),
                                                        new String(symResultVo
                                                                .getDecData()),
                                                        "用户已停用");
                                            } else if ("0".equals(userStatus) && "2".equals(platStatus)) {// 平台注销

                                                result.setResultDesc("系统异常（用户已注销）");
                                                result.setResultCode("-4");
                                                netResult.getFailResult(result);
                                                recordUserLog(
                                                        Variables.BusinessCode,
                                                        Variables.businessUserID,
                                                        Variables.processName,
                                                        "1", "",
                                                        resultJsonData.toString(),
                                                        new String(symResultVo
                                                                .getDecData()),
                                                        "用户已注销");
                                            } else if ("0".equals(userStatus) && "-1".equals(platStatus)) {// 平台未注册
                                                result.setResultDesc("系统异常（未注册）");
                                                result.setResultCode("-4");
                                                netResult.getFailResult(result);
                                                recordUserLog(
                                                        Variables.BusinessCode,
                                                        Variables.businessUserID,
                                                        Variables.processName,
                                                        "1", "",
                                                        resultJsonData.toString(),
                                                        new String(symResultVo
                                                                .getDecData()),
                                                        "用户未注册");
                                            } else if ("1".equals(userStatus)) {// 用户停用状态

                                                result.setResultDesc("系统异常（用户已停用）");
                                                result.setResultCode("-4");
                                                netResult.getFailResult(result);
                                                recordUserLog(
                                                        Variables.BusinessCode,
                                                        Variables.businessUserID,
                                                        Variables.processName,
                                                        "1", "",
                                                        resultJsonData.toString(),
                                                        new String(symResultVo
                                                                .getDecData()),
                                                        "用户已停用");
                                            } else if ("2".equals(userStatus)) {// 用户注销状态
                                                result.setResultDesc("系统异常（用户已注销）");
                                                result.setResultCode("-4");
                                                netResult.getFailResult(result);
                                                recordUserLog(
                                                        Variables.BusinessCode,
                                                        Variables.businessUserID,
                                                        Variables.processName,
                                                        "1", "",
                                                        resultJsonData.toString(),
                                                        new String(symResultVo
                                                                .getDecData()),
                                                        "用户已注销");
                                            } else if ("-1".equals(userStatus) && "1".equals(platStatus)) {// 用户未注册或未激活。平台停用状态
                                                result.setResultDesc("系统异常（用户已停用）");
                                                result.setResultCode("-4");
                                                netResult.getFailResult(result);
                                                recordUserLog(
                                                        Variables.BusinessCode,
                                                        Variables.businessUserID,
                                                        Variables.processName,
                                                        "1", "",
                                                        resultJsonData.toString(),
                                                        new String(symResultVo
                                                                .getDecData()),
                                                        "用户已停用");
                                            } else if ("-1".equals(userStatus) && "0".equals(platStatus)) {// 用户未激活
                                                // 请激活用户

                                                result.setProvince(loginResultVo
                                                        .getProvince());
                                                result.setCity(loginResultVo
                                                        .getCity());
                                                result.setOrg(loginResultVo
                                                        .getOrg());
                                                result.setUnit(loginResultVo
                                                        .getUnit());
                                                result.setSex(loginResultVo
                                                        .getSex());
                                                result.setZip(loginResultVo
                                                        .getZip());
                                                result.setAdress(loginResultVo
                                                        .getAdress());
                                                result.setCountryName(loginResultVo
                                                        .getCountryName());
                                                result.setResultCode("0");
                                                result.setResultDesc("根据用户标识获取证书getCertByID()");
                                                netResult.getSuccessResult(result);

                                            } else if ("-1".equals(userStatus) && "2".equals(platStatus)) {// 用户未注册或未激活。平台注销状态

                                                result.setResultDesc("系统异常（用户已注销）");
                                                result.setResultCode("-4");
                                                netResult.getFailResult(result);
                                                recordUserLog(
                                                        Variables.BusinessCode,
                                                        Variables.businessUserID,
                                                        Variables.processName,
                                                        "1", "",
                                                        resultJsonData.toString(),
                                                        new String(symResultVo
                                                                .getDecData()),
                                                        "用户已注销");
                                            } else if ("-1".equals(userStatus) && "-1".equals(platStatus)) {// 用户和平台未注册或未激活
                                                result.setResultDesc("系统异常（未注册）");
                                                result.setResultCode("-4");
                                                netResult.getFailResult(result);
                                                recordUserLog(
                                                        Variables.BusinessCode,
                                                        Variables.businessUserID,
                                                        Variables.processName,
                                                        "1", "",
                                                        resultJsonData.toString(),
                                                        new String(symResultVo
                                                                .getDecData()),
                                                        "用户未注册");
                                            } else {
                                                result.setResultDesc("系统异常）");
                                                result.setResultCode("-4");
                                                netResult.getFailResult(result);
                                                recordUserLog(
                                                        Variables.BusinessCode,
                                                        Variables.businessUserID,
                                                        Variables.processName,
                                                        "1", "",
                                                        resultJsonData.toString(),
                                                        new String(symResultVo
                                                                .getDecData()),
                                                        "系统异常");
                                            }
                                        } else {
                                            result.setResultDesc("系统异常）");
                                            result.setResultCode("-4");
                                            netResult.getFailResult(result);
                                            recordUserLog(
                                                    Variables.BusinessCode,
                                                    Variables.businessUserID,
                                                    Variables.processName, "1",
                                                    "", resultJsonData.toString(),
                                                    new String(symResultVo
                                                            .getDecData()),
                                                    "鉴权系统异常");
                                        }
                                    } else if ("1001".equals(resultCode)) {
                                        result.setResultDesc("请求参数异常）");
                                        result.setResultCode("-3");
                                        netResult.getFailResult(result);
                                        recordUserLog(
                                                Variables.BusinessCode,
                                                Variables.businessUserID,
                                                Variables.processName, "1", "",
                                                resultJsonData.toString(),
                                                new String(symResultVo
                                                        .getDecData()), "请求参数异常");
                                    } else if ("2001".equals(resultCode)) {
                                        result.setResultDesc("用户状态异常");
                                        result.setResultCode("-4");
                                        netResult.getFailResult(result);
                                        recordUserLog(
                                                Variables.BusinessCode,
                                                Variables.businessUserID,
                                                Variables.processName, "1", "",
                                                resultJsonData.toString(),
                                                new String(symResultVo
                                                        .getDecData()), "用户状态异常");
                                    } else if ("1015".equals(resultCode)) {
                                        result.setResultDesc("系统异常（安全服务不可用）");
                                        result.setResultCode("-4");
                                        netResult.getFailResult(result);
                                        recordUserLog(
                                                Variables.BusinessCode,
                                                Variables.businessUserID,
                                                Variables.processName, "1", "",
                                                resultJsonData.toString(),
                                                new String(symResultVo
                                                        .getDecData()), "系统异常（安全服务不可用）");
                                    } else if ("2008".equals(resultCode)) {
                                        result.setResultDesc("系统异常(用户在黑名单中)");
                                        result.setResultCode("-4");
                                        netResult.getFailResult(result);
                                        recordUserLog(
                                                Variables.BusinessCode,
                                                Variables.businessUserID,
                                                Variables.processName, "1", "",
                                                resultJsonData.toString(),
                                                new String(symResultVo
                                                        .getDecData()),
                                                "系统异常(用户在黑名单中)");
                                    } else {
                                        result.setResultDesc("系统异常）");
                                        result.setResultCode("-4");
                                        netResult.getFailResult(result);
                                        recordUserLog(
                                                Variables.BusinessCode,
                                                Variables.businessUserID,
                                                Variables.processName, "1", "",
                                                resultJsonData.toString(),
                                                new String(symResultVo
                                                        .getDecData()), "系统异常");
                                    }
                                } else {

                                    result.setResultDesc("系统异常（解密失败））");
                                    result.setResultCode("-4");
                                    netResult.getFailResult(result);
                                    recordUserLog(
                                            Variables.BusinessCode,
                                            Variables.businessUserID,
                                            Variables.processName,
                                            "1",
                                            "",
                                            resultJsonData.toString(),
                                            new String(symResultVo.getDecData()),
                                            "系统异常（解密失败））");

                                }
                            } catch (Exception e) {
                                result.setResultDesc("系统异常）");
                                result.setResultCode("-4");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,
                                        Variables.businessUserID,
                                        Variables.processName, "1", "",
                                        resultJsonData == null ? "" : resultJsonData.toString(),
                                        "", "鉴权系统异常");
                            }

                        }
                    });

        }

        public static interface NetResult {

            public void getSuccessResult(NetResultVo result);

            public void getFailResult(NetResultVo result);
        }
}
