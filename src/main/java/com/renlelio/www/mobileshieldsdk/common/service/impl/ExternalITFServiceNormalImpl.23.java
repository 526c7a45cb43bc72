package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.util.Base64;

import com.renlelio.SecureCredential.base.AgentSettingsUtil;
import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.gsonutil.Gson;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonSyntaxException;
import com.renlelio.www.mobileshieldsdk.okutils.okhttp3.Call;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.callback.StringCallback;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.EntVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.UserVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.ResponseSignatureCheck;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SymEncryptandDecrypt;
import com.renlelio.www.mobileshieldsdk.util.SystemInfoUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ExternalITFServiceNormalImpl implements ExternalITFService {

    private String CipherEquipmentID;
    private static Context context;
    private static SecuritySDKService sdkImpl;
    private static NetResultVo result;
    private static SecurePreOperate securePreOperate;
    private int Base64Type = Base64.NO_WRAP;
    private String url;
    private String InParamForRecordLog;//日志模块需要的入参
    private  String OutParamForRecordLog;// 日志模块需要的回参

    public interface NetResult {
        void getSuccessResult(NetResultVo result);

        void getFailResult(NetResultVo result);
    }
    @Override
    public void initinalCheck(final String businessUserID, final String businessCode, String originalPlatformID, String appId, final NetResult netResult) {
        final JsonObject jsonIn = new JsonObject();
        String imei = "";
        final String SM4Key = EncryptionUtil.getAutoCreateAESKey();
        final String CipherEquipmentID = securePreOperate.getCertFlag("CipherEquipmentID");
        jsonIn.addProperty("SdkCode", ConstantPartOfURL.sdk_code);
        jsonIn.addProperty("SdkVersion",ConstantPartOfURL.sdk_version);
        if (originalPlatformID != null && !"".equals(originalPlatformID)) {
            jsonIn.addProperty("PlatformId", securePreOperate.getPlatCode(originalPlatformID + businessUserID + "PlatformId"));
            String userid = securePreOperate.getPlatCode(originalPlatformID + businessUserID + "UserID");
            if (userid != null && !"".equals(userid)) {
                jsonIn.addProperty("IdentityCode", userid);
            }
        }
        if (CipherEquipmentID!=null && !"".equals(CipherEquipmentID)){
            jsonIn.addProperty("CipherEquipmentID", CipherEquipmentID);
        }

        String Manu="";
        String Phon="";
        String AndroidVersion="";

        try {
            SystemInfoUtil si = new SystemInfoUtil(context);
             Phon = si.PhonModels();
             AndroidVersion = si.AndroidVersion();
             Manu = si.Manufactures();
            imei = si.getIMEI();
        }catch (Exception e){
            LogHelper.e("---信息同步接口--获取系统信息出错-->>","--"+e.toString());
        }


        jsonIn.addProperty("SerialNumber", imei);
        jsonIn.addProperty("Manufacturers",Manu);
        jsonIn.addProperty("Phonmodels",Phon);
        jsonIn.addProperty("Osversion",AndroidVersion);
        jsonIn.addProperty("BusinessCode",businessCode);

        jsonIn.addProperty("SysFlag",ConstantPartOfURL.sysflag_code);
        jsonIn.addProperty("Sm4Key",SM4Key);

        InParamForRecordLog= jsonIn.toString();
        LogHelper.e("---sdk初始化接口入参-->>","--"+InParamForRecordLog);
        final String finalImei = imei;
        OkHttpUtils.post().url(ConstantPartOfURL.base_url + "/services/initialCheck.action").addParams("inputJson", new String(Base64.encode(jsonIn.toString().getBytes(), Base64.NO_WRAP)))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                result.setResultCode("-4");
                result.setResultDesc("系统异常(超时)");
                netResult.getFailResult(result);
                LogHelper.e("--异常-->", "" + e);
                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                        "", jsonIn.toString(), "", "系统异常(超时)");
            }

            @Override
            public void onResponse(String response, int id) {
                byte[] decodedBytes = null;
                LogHelper.e("", "进入了");
                try{
                    decodedBytes = Base64.decode(response, Base64.DEFAULT);
                }catch (Exception e){
                    ExternalITFServiceNormalImpl.result.setResultCode("-4");
                    ExternalITFServiceNormalImpl.result.setResultDesc("系统异常(json异常)");
                    netResult.getFailResult(ExternalITFServiceNormalImpl.result);
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                            "", InParamForRecordLog, response, "系统异常(json异常)");
                    return;
                }

                LogHelper.e("---初始化接口回参--->>", new String(decodedBytes) + "-->");
                SymEncryptandDecrypt symEncryptandDecrypt = SymEncryptandDecrypt.getIntence(context);
                SymResultVo symResultVo=null;
                byte[] iv = new byte[16];
                symResultVo = symEncryptandDecrypt.decrypt(businessUserID, businessCode, 202,
                        111, iv, SM4Key.getBytes(), decodedBytes);
                LogHelper.e("-----解密结果-----", symResultVo.getResultCode() + "-----" + symResultVo.getDecData());
                if ("0".equals(symResultVo.getResultCode())) {
                    LogHelper.e("--解密后的原文-->", new String(symResultVo.getDecData()));
                    Gson gson  = new Gson();
                    ExternalITFServiceNormalImpl.result = gson.fromJson(new String(symResultVo.getDecData()), NetResultVo.class);

                    try {
                        JSONObject jsonObject = new JSONObject(new String(symResultVo.getDecData()));
                        if (jsonObject.has("EntVo")&&jsonObject.get("EntVo")!=null&&!"{}".equals(jsonObject.get("EntVo"))) {
                            JSONObject entJsonObject = (JSONObject) jsonObject.get("EntVo");
                            try {
                                EntVo entVo = gson.fromJson(URLDecoder.decode(entJsonObject.toString(), "UTF-8"), EntVo.class);
                                ExternalITFServiceNormalImpl.result.setEntInfoVo(entVo);
                                LogHelper.e("----entvo------>>",entVo.toString());
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                        }
                        if (jsonObject.has("UserVo")&&jsonObject.get("UserVo")!=null&&!"{}".equals(jsonObject.get("UserVo"))) {
                            JSONObject userjsonObject = (JSONObject) jsonObject.get("UserVo");
                            UserVo userVo = gson.fromJson(URLDecoder.decode(userjsonObject.toString()), UserVo.class);
                            ExternalITFServiceNormalImpl.result.setUserInfoVo(userVo);
                            LogHelper.e("----userVo------>>",userVo.toString());

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    OutParamForRecordLog=new String(symResultVo.getDecData());
                    String resultcode = ExternalITFServiceNormalImpl.result.getResultCode();
                    String dec = ExternalITFServiceNormalImpl.result.getResultDesc();

                    if ("0000".equals(resultcode)) {
                        // 验签
                        boolean flag = ResponseSignatureCheck.checkSignatureForInitCheck("/services/initialCheck.action",
                                new String(symResultVo.getDecData()), context);
                        if (flag) {
                            netResult.getSuccessResult(ExternalITFServiceNormalImpl.result);
                            Variables.CipherEquipmentID = ExternalITFServiceNormalImpl.result.getCipherEquipmentID();
                            securePreOperate.setCertFlag("CipherEquipmentID", ExternalITFServiceNormalImpl.result.getCipherEquipmentID());

                            ExternalITFServiceNormalImpl.this.CipherEquipmentID = ExternalITFServiceNormalImpl.result.getCipherEquipmentID();
                            Variables.UserAudit = ExternalITFServiceNormalImpl.result.getUserAudit();
                            securePreOperate.setCertFlag(Variables.businessUserID + "LocalAlgFlag", ExternalITFServiceNormalImpl.result.getAlgFlag());
                            securePreOperate.setCertFlag(Variables.businessUserID + "LocalCAFlag", ExternalITFServiceNormalImpl.result.getCAFlag());

                            // 加密密码设备ID
                            byte[] cipherEquipmentIdByte = ExternalITFServiceNormalImpl.this.CipherEquipmentID.getBytes();
                            LogHelper.e("cipherEquipmentIdByte", cipherEquipmentIdByte + "");
                            String key = getSysmKey(finalImei);
                            SymResultVo symResultForED = symEncryptandDecrypt.encrypt(businessUserID, businessCode, 201, 111, new byte[16], key.getBytes(), cipherEquipmentIdByte);
                            String resultcodeSM4 = symResultForED.getResultCode();
                            LogHelper.e("----加密软密码设备ID--->>resultcode", resultcodeSM4 + "1111");
                            byte[] cipherEquipmentIdSM4 = symResultForED.getEncData();
                            LogHelper.e("----加密软密码设备ID--->>cipherEquipmentIdSM4", cipherEquipmentIdSM4 + "1111");
                            LogHelper.e("cipherEquipmentIdSM4", (new String(cipherEquipmentIdSM4) + "1111"));
                            String ciperId = Base64.encodeToString(cipherEquipmentIdSM4, Base64Type);
                            LogHelper.e("----加密软密码设备ID--->>ciperId", ciperId + "1111");
                            AgentSettingsUtil.setCiperDeviceIdSM4(context, ciperId);
                            String CiperIDSM4 = AgentSettingsUtil.getCiperDeviceIdSM4(context);
                            LogHelper.e("----取出软密码涉笔ID一--->>", CiperIDSM4 + "---取出的结果--");


                        } else {
                            ExternalITFServiceNormalImpl.result.setResultCode("-4");
                            ExternalITFServiceNormalImpl.result.setResultDesc("系统异常");
                            netResult.getFailResult(ExternalITFServiceNormalImpl.result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                    "", InParamForRecordLog, OutParamForRecordLog, "回参验签失败");

                        }

                    } else if ("1001".equals(resultcode)) {//请求参数异常
                        ExternalITFServiceNormalImpl.result.setResultCode("-3");
                        ExternalITFServiceNormalImpl.result.setResultDesc("请求参数异常");
                        netResult.getFailResult(ExternalITFServiceNormalImpl.result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", jsonIn.toString(), response, "注册（请求参数异常）");
                    } else if ("1015".equals(resultcode)) {//安全服务不可用
                        ExternalITFServiceNormalImpl.result.setResultDesc("系统异常(安全服务不可用)");
                        ExternalITFServiceNormalImpl.result.setResultCode("-4");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", jsonIn.toString(), new String(symResultVo.getDecData()), "系统异常(安全服务不可用)");
                    } else if ("2001".equals(resultcode)) {//用户不存在
                        ExternalITFServiceNormalImpl.result.setResultCode("-4");
                        ExternalITFServiceNormalImpl.result.setResultDesc("系统异常(用户不存在)");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", jsonIn.toString(), response, "初始化（用户不存在）");
                    } else if ("2003".equals(resultcode)) {//平台账号不存在
                        ExternalITFServiceNormalImpl.result.setResultCode("-4");
                        ExternalITFServiceNormalImpl.result.setResultDesc("系统异常(平台账号不存在)");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", jsonIn.toString(), response, "初始化（平台账号不存在）");
                    } else if ("2004".equals(resultcode)) {//用户状态异常
                        ExternalITFServiceNormalImpl.result.setResultCode("-4");
                        ExternalITFServiceNormalImpl.result.setResultDesc("系统异常(用户状态异常)");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", jsonIn.toString(), response, "初始化（用户状态异常）");
                    } else if ("2005".equals(resultcode)) {//平台账号状态异常
                        ExternalITFServiceNormalImpl.result.setResultCode("-4");
                        ExternalITFServiceNormalImpl.result.setResultDesc("系统异常(平台账号状态异常)");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", jsonIn.toString(), response, "初始化（平台账号状态异常）");
                    } else if ("2006".equals(resultcode)) {//业务不存在
                        ExternalITFServiceNormalImpl.result.setResultDesc("系统异常(业务不存在)");
                        ExternalITFServiceNormalImpl.result.setResultCode("-4");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", jsonIn.toString(), new String(symResultVo.getDecData()), "初始化(业务不存在)");
                    } else if ("2007".equals(resultcode)) {//业务状态异常
                        ExternalITFServiceNormalImpl.result.setResultDesc("系统异常(业务状态异常)");
                        ExternalITFServiceNormalImpl.result.setResultCode("-4");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", jsonIn.toString(), new String(symResultVo.getDecData()), "初始化(业务状态异常)");
                    } else if ("2008".equals(resultcode)) {//用户在黑名单中
                        ExternalITFServiceNormalImpl.result.setResultDesc("系统异常(用户在黑名单中)");
                        ExternalITFServiceNormalImpl.result.setResultCode("-4");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", jsonIn.toString(), new String(symResultVo.getDecData()), "初始化(用户在黑名单中)");
                    } else if ("2009".equals(resultcode)) {//业务客户端不存在
                        ExternalITFServiceNormalImpl.result.setResultDesc("系统异常(业务客户端不存在)");
                        ExternalITFServiceNormalImpl.result.setResultCode("-4");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", jsonIn.toString(), new String(symResultVo.getDecData()), "初始化(业务客户端不存在)");
                    } else if ("2010".equals(resultcode)) {//业务客户端状态异常
                        ExternalITFServiceNormalImpl.result.setResultDesc("系统异常(业务客户端状态异常)");
                        ExternalITFServiceNormalImpl.result.setResultCode("-4");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", jsonIn.toString(), new String(symResultVo.getDecData()), "初始化(业务客户端状态异常)");
                    } else if ("2014".equals(resultcode)) {//客户端版本信息不存在
                        ExternalITFServiceNormalImpl.result.setResultDesc("系统异常(客户端版本信息不存在)");
                        ExternalITFServiceNormalImpl.result.setResultCode("-4");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", jsonIn.toString(), new String(symResultVo.getDecData()), "初始化(客户端版本信息不存在)");
                    } else if ("2015".equals(resultcode)) {//客户端状态异常
                        ExternalITFServiceNormalImpl.result.setResultDesc("系统异常(客户端状态异常)");
                        ExternalITFServiceNormalImpl.result.setResultCode("-4");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", jsonIn.toString(), new String(symResultVo.getDecData()), "初始化(客户端状态异常)");
                    } else if ("2027".equals(resultcode)) {//用户已停用
                        ExternalITFServiceNormalImpl.result.setResultDesc("用户状态异常(用户已停用)");
                        ExternalITFServiceNormalImpl.result.setResultCode("-4");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", jsonIn.toString(), new String(symResultVo.getDecData()), "初始化(用户已停用)");
                    } else if ("2028".equals(resultcode)) {//用户已注销
                        ExternalITFServiceNormalImpl.result.setResultDesc("用户状态异常(用户已注销)");
                        ExternalITFServiceNormalImpl.result.setResultCode("-4");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", jsonIn.toString(), new String(symResultVo.getDecData()), "初始化(用户已注销)");
                    } else if ("4001".equals(resultcode)) {
                        ExternalITFServiceNormalImpl.result.setResultCode("-4");
                        ExternalITFServiceNormalImpl.result.setResultDesc(dec);
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", InParamForRecordLog, OutParamForRecordLog, "初始化(" + dec + ")");
                    } else if ("4002".equals(resultcode)) {
                        ExternalITFServiceNormalImpl.result.setResultCode("-4");
                        ExternalITFServiceNormalImpl.result.setResultDesc(dec);
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", InParamForRecordLog, OutParamForRecordLog, "初始化(：" + dec + ")");
                    } else if ("4003".equals(resultcode)) {
                        ExternalITFServiceNormalImpl.result.setResultCode("-4");
                        ExternalITFServiceNormalImpl.result.setResultDesc(dec);
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", InParamForRecordLog, OutParamForRecordLog, "初始化(" + dec + ")");
                    } else if ("4004".equals(resultcode)) {
                        ExternalITFServiceNormalImpl.result.setResultCode("-4");
                        ExternalITFServiceNormalImpl.result.setResultDesc(dec);
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", InParamForRecordLog, OutParamForRecordLog, "初始化(" + dec + ")");
                    } else if ("4005".equals(resultcode)) {//密码设备已擦除
                        ExternalITFServiceNormalImpl.result.setResultCode("-4");
                        ExternalITFServiceNormalImpl.result.setResultDesc("密码设备已擦除");
                        netResult.getFailResult(result);
                        clearPlatformInfo(businessUserID,originalPlatformID);
                        sdkImpl.clearDevice(Variables.appId, CipherEquipmentID);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", InParamForRecordLog, OutParamForRecordLog, "初始化(" + dec + ")");

                    } else if ("4006".equals(resultcode)) {
                        ExternalITFServiceNormalImpl.result.setResultCode("-4");
                        ExternalITFServiceNormalImpl.result.setResultDesc(dec);
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", InParamForRecordLog, OutParamForRecordLog, "初始化(" + dec + ")");
                    } else if ("7777".equals(resultcode)) {
                        ExternalITFServiceNormalImpl.result.setResultCode("-24");
                        ExternalITFServiceNormalImpl.result.setResultDesc("系统内部网络异常");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", jsonIn.toString(), response, "系统内部网络异常");
                    }  else {
                        ExternalITFServiceNormalImpl.result.setResultCode("-4");
                        ExternalITFServiceNormalImpl.result.setResultDesc("系统异常(初始化)");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", jsonIn.toString(), response, "系统异常(初始化-"+dec+")");

                    }

                } else {
                    LogHelper.e("------返回结果解密出错-----", -4 + "");
                    ExternalITFServiceNormalImpl.result = new NetResultVo();
                    ExternalITFServiceNormalImpl.result.setResultDesc("系统异常(初始化)");
                    ExternalITFServiceNormalImpl.result.setResultCode("-4");
                    netResult.getFailResult(result);
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                            "", InParamForRecordLog,new String(symResultVo.getDecData()), "系统异常（初始化）");
                }
            }
        });

    }

}
