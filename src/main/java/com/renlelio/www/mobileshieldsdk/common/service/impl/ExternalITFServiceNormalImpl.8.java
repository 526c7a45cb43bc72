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
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.UserConfireResultVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.ResponseSignatureCheck;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SymEncryptandDecrypt;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExternalITFServiceNormalImpl implements ExternalITFService {
    private static SecuritySDKService sdkImpl;
    private static SecurePreOperate securePreOperate;
    private static NetResultVo result;
    private static Context context;
    private String url;

    @Override
    public void verifyUser(final String businessCode, final String businessUserId, final String certificateType, final String certificateNum, final String operateFlag, final NetResult netResult) {
        try {
            String sm4Key = EncryptionUtil.getAutoCreateAESKey();
            StringBuffer sb = new StringBuffer();
            sb.append(businessCode);//业务系统标识
            String needSign = securePreOperate.getPlatCode(businessUserId + "platFormId");
            sb.append(needSign);//业务用户标识
            sb.append(certificateNum);//证件号
            sb.append(ConstantPartOfURL.sysflag_code);
            sb.append(certificateType);//证件类型
            sb.append(sm4Key);//SM4密钥
            String obj = sb.toString();
            String signature = sdkImpl.signatureByDev(obj);
            LogHelper.e("-----签名值----------->>", signature);
            final JsonObject json = new JsonObject();
            json.addProperty("BusinessCode", businessCode);//业务系统标识
            json.addProperty("PlatformId", securePreOperate.getPlatCode(businessUserId + "platFormId"));//用户标识  业务自己定义的标识
            json.addProperty("CertificateNum", certificateNum);//证件号
            json.addProperty("SysFlag", ConstantPartOfURL.sysflag_code);//系统渠道标识
            json.addProperty("CertificateType", certificateType);//证件类型
            json.addProperty("Sm4Key", sm4Key);//接口调用方临时生产的SM4为密钥
            json.addProperty("Signature", signature);// 业务参数签名数据

            String encMsg = sdkImpl.encrypt(json.toString());
            OkHttpUtils.post().url(ConstantPartOfURL.base_url + "/services/userAuthenId.action").addParams("inputJson", encMsg).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogHelper.e("-----用户信息验证接口调用---->>", "系统异常");
                    result.setResultDesc("系统异常（用户信息验证）");
                    result.setResultCode("-4");
                    netResult.getFailResult(result);
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), "", "系统异常(网络超时)");
                }
                @Override
                public void onResponse(String response, int id) {
                    LogHelper.e("response", "" + new String(Base64.decode(response, Base64.NO_WRAP)));
                    byte[] normalDecData = null;
                    try {
                        normalDecData = Base64.decode(response, Base64.DEFAULT);
                        SymResultVo symResultVo = SymEncryptandDecrypt.getIntence(context).decrypt(businessUserId, businessCode, 202, 111, new byte[16], sm4Key.getBytes(), normalDecData);
                        LogHelper.e("-----解密结果-----", "" + symResultVo.getResultCode() + "-----" + symResultVo.getDecData());
                        if ("0".equals(symResultVo.getResultCode()) )
                        {
                            LogHelper.e("--解密原文-->", new String(symResultVo.getDecData()) );
                            UserConfireResultVo userConfireResultVo = new Gson().fromJson(new String(symResultVo.getDecData()), UserConfireResultVo.class);
                            String resultCode = userConfireResultVo.getResultCode();
                            if ("0000".equals(resultCode)) {

                                boolean bool = ResponseSignatureCheck.checkSignature("/services/userAuthenId.action", new String(symResultVo.getDecData()), context);

                                if (bool) {
                                    if ("0".equals(userConfireResultVo.getResult())) {
                                        if("1".equals(operateFlag)) {
                                            LogHelper.e("flag","进去了");
                                            int i = sdkImpl.UnLockPin(businessUserId);
                                            if (i == 0) {
                                                LogHelper.e("-----用户信息验证接口调用---->>", "解锁成功");
                                                result.setResultDesc("解锁成功");
                                                result.setResultCode("0");
                                                netResult.getSuccessResult(result);
                                            }
                                            else
                                            {
                                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", normalDecData.toString(), new String(symResultVo.getDecData()), "解锁失败");
                                                Toast.makeText(context, "解锁失败", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                        else if("2".equals(operateFlag))
                                        {
                                            LogHelper.e("-----用户信息验证接口调用---->>", "信息验证成功");
                                            result.setProvince(userConfireResultVo.getProvince());
                                            result.setCity(userConfireResultVo.getCity());
                                            result.setOrg(userConfireResultVo.getOrg());
                                            result.setUnit(userConfireResultVo.getUnit());
                                            result.setSex(userConfireResultVo.getSex());
                                            result.setZip(userConfireResultVo.getZip());
                                            result.setAdress(userConfireResultVo.getAdress());
                                            result.setCountryName(userConfireResultVo.getCountryName());
                                            result.setResultCode("0");
                                            result.setResultDesc("信息验证成功");
                                            netResult.getSuccessResult(result);
                                        }

                                    } else {
                                        Toast.makeText(context, "验证失败，请填写正确的信息", Toast.LENGTH_LONG).show();
                                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", normalDecData.toString(), new String(symResultVo.getDecData()), "验证失败，请填写正确的信息");
                                    }
                                } else {
                                    Toast.makeText(context, "系统异常请重试", Toast.LENGTH_LONG).show();
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", normalDecData.toString(), new String(symResultVo.getDecData()), "系统异常请重试");
                                }
                            } else if ("1001".equals(resultCode)) {
                                Toast.makeText(context, "系统异常请重试", Toast.LENGTH_LONG).show();
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", normalDecData.toString(), new String(symResultVo.getDecData()), "系统异常请重试");
                            } else if ("2001".equals(resultCode)) {
                                Toast.makeText(context, "系统异常请重试", Toast.LENGTH_LONG).show();
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", normalDecData.toString(), new String(symResultVo.getDecData()), "系统异常请重试");
                            } else {
                                Toast.makeText(context, "系统异常请重试", Toast.LENGTH_LONG).show();
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", normalDecData.toString(), new String(symResultVo.getDecData()), "系统异常请重试");
                            }
                        } else {
                            Toast.makeText(context, "系统异常请重试", Toast.LENGTH_LONG).show();
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", normalDecData.toString(), new String(symResultVo.getDecData()), "系统异常请重试");
                        }

                    } catch (Exception e) {
                        Toast.makeText(context, "系统异常请重试", Toast.LENGTH_LONG).show();
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", normalDecData.toString(), "", "系统异常请重试");
                    }
                }
            });
        } catch (Exception exception) {
            LogHelper.e("----用户信息验证接口调用异常---->>", exception.toString());
            Toast.makeText(context, "系统异常请重试", Toast.LENGTH_LONG).show();
            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "", "","系统异常请重试");
        }
    }

//签名记录同步
    @Override
    public void signatureDataSyn(final String businessCode, String businessDataNo, String originalText, final String businessUserId, String scheme, String signatureValue) {
        try {
            JsonObject json = new JsonObject();
            json.addProperty("BusinessCode", businessCode);//业务系统标识
            json.addProperty("BusiSerialNo", businessDataNo);//业务流水号
            json.addProperty("SignText", originalText);//签名原文
            json.addProperty("PlatformId", securePreOperate.getPlatCode(businessUserId + "platFormId"));//平台id
            if ("".equals(signatureValue)) {
                json.addProperty("SignValue", "");//签名结果值
            } else {
                json.addProperty("SignValue", signatureValue);//签名结果值
            }
            json.addProperty("BusiUserCode", businessUserId);//业务用户标识，登录用户名
            json.addProperty("OperCode", "1001");//操作员帐号
            if ("".equals(scheme)) {
                json.addProperty("SignStatus", "0");//签名状态
            } else {
                json.addProperty("SignStatus", "1");//签名状态
            }
            json.addProperty("Reason", scheme);
            String userName = securePreOperate.getUSERNAME(businessUserId + "UserName");
            json.addProperty("UserName", URLEncoder.encode(userName));


            LogHelper.e("签名同步入参json", json.toString());
            OkHttpUtils.post().url(ConstantPartOfURL.base_url + "/services/synchroSignRecord.action").addParams("inputJson", new String(Base64.encode(json.toString().getBytes(), Base64.NO_WRAP))).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), "", "签名同步系统异常");
                    LogHelper.e("------签名记录同步接口调用异常--->>", e.toString());
                }

                @Override
                public void onResponse(String response, int id) {
                    byte[] decode = Base64.decode(response, Base64.DEFAULT);
                    LogHelper.e("------签名记录同步接口调用结果--->>", response);
                    LogHelper.e("------签名记录同步接口调用base64结果--->>", new String(decode));
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", json.toString(), new String(decode), "签名同步系统成功");
                }
            });
        } catch (Exception e) {
            LogHelper.e("---签名记录同步接口调用异常--->>", e.toString());
        }
    }

 //非对称加解密记录同步

    @Override
    public void asyEncAndDecDataSyn(String businessCode, String businessUserId, String signatureValue, String userName, String encORdec, byte[] originalText, String schemeCode, String schemeMessage, String algFlag, String scheme, String status) {
        try {
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmssSSS");
            String format = sdf.format(date);
            JsonObject json = new JsonObject();
            json.addProperty("BusinessCode", businessCode);//业务系统标识
            json.addProperty("BusiSerialNo", format);//业务流水号
            json.addProperty("PlatformId", securePreOperate.getPlatCode(businessUserId + "platFormId"));//平台id
            json.addProperty("BusiUserCode", businessUserId);//业务用户标识，登录用户名
            json.addProperty("OperCode", "1001");//操作员帐号
            json.addProperty("UserName", userName);//操作员姓名
            json.addProperty("OperType", encORdec);//操作类型
            json.addProperty("AlgFlag", algFlag);//算法标识
            json.addProperty("OperResult", status);//操作结果
            json.addProperty("Reason", scheme);//原因
            if ("1".equals(encORdec)) {
                json.addProperty("SignText", new String(originalText));//签名原文
                json.addProperty("EncFlag", schemeCode + "");//加密方式
                json.addProperty("Key", new String(schemeMessage));//密钥
            } else {
                json.addProperty("SignText", Base64.encodeToString(originalText, Base64.NO_PADDING | Base64.NO_WRAP));//签名原文
            }

            LogHelper.e("非对称加解密同步----》》", json.toString());
            OkHttpUtils.post().url(ConstantPartOfURL.base_url + "/services/encAndDecRecord.action").addParams("inputJson", new String(Base64.encode(json.toString().getBytes(), Base64.NO_WRAP))).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogHelper.e("------非对称加解密记录同步接口调用异常--->>", e.toString());
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), "", "签名同步系统异常");
                }

                @Override
                public void onResponse(String response, int id) {
                    byte[] decode = Base64.decode(response, Base64.DEFAULT);
                    LogHelper.e("------非对称加解密记录同步接口调用结果--->>", response);
                    LogHelper.e("------非对称加解密记录同步接口调用base64结果--->>", new String(decode));
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", json.toString(), new String(decode), "签名同步系统成功");
                }
            });
        } catch (Exception e) {
            LogHelper.e("------非对称加解密记录同步接口调用异常--->>", e.toString());
        }
    }

    public interface NetResult {
        void getSuccessResult(NetResultVo netResultVo);

        void getFailResult(NetResultVo netResultVo);
    }
}
