package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.util.Base64;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.gsonutil.Gson;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonSyntaxException;
import com.renlelio.www.mobileshieldsdk.okutils.okhttp3.Call;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.callback.StringCallback;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.BusQueryResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

public class ExternalITFServiceNormalImpl implements ExternalITFService {
    private String                  url;

    private BusQueryResultVo        busQueryResultVo;
    private static NetResultVo      result;
    private static SecuritySDKService sdkImpl;
    private static SecurePreOperate securePreOperate;

    /**
     * 结果回调接口
     */
    public interface NetResult {
        /**
         * 成功的回调
         *
         * @param resultVo
         *            成功的返回结果
         */
        public void getSuccessResult(NetResultVo resultVo);

        /**
         * 失败的回调
         *
         * @param resultVo
         *            失败返回的结果
         */
        public void getFailResult(NetResultVo resultVo);
    }

    /**
     * 证书状态变更接口
     *
     * @param businessCode
     *            业务编码
     * @param busiUserCode
     *            业务用户号
     * @param reserved
     *            未使用
     * @param certType
     *            10 吊销，20 冻结，30 解冻
     * @param remark
     *            未使用
     * @param netResult
     *            结果回调
     */
    @Override
    public void updateCertStatus(String businessCode, String busiUserCode, int reserved, int certType, String remark,
                                 final NetResult netResult) {

        try {
            String cert = sdkImpl.getCert(Variables.appId, 0, busiUserCode);
            String signatureCert = sdkImpl.analysisCert(cert.getBytes()).getCertSN();
            String cert1 = sdkImpl.getCert(Variables.appId, 1, busiUserCode);
            String encryptCert = sdkImpl.analysisCert(cert1.getBytes()).getCertSN();
            LogHelper.e("------证书状态变更接口调用 签名证书序列号---->>", signatureCert);
            LogHelper.e("------证书状态变更接口调用 加密证书序列号---->>", encryptCert);
            String platCode = securePreOperate.getPlatCode(busiUserCode + "platFormId");
            LogHelper.e("----证书状态变更接口调用 序列号原文-->>", signatureCert + encryptCert + businessCode
                    + platCode + busiUserCode);
            // 序列号签名值使用固定字节
            byte signature[] = "signature".getBytes();
            LogHelper.e("----证书状态变更接口调用 序列号签名值---->>", new String(Base64.encode(signature, Base64.DEFAULT)));
            if (signature == null) {
                LogHelper.e("---证书状态变更接口调用 异常-->>", "证书序列号签名失败");
                result.setResultDesc("系统异常（证书状态变更）");
                result.setResultCode("-4");
                netResult.getFailResult(result);
            } else {
                LogHelper.e("---证书状态变更接口调用-->>", "开始调用证书状态更新接口>>");
                JsonObject json = new JsonObject();
                json.addProperty("SignCertSn", signatureCert);
                json.addProperty("EncCertSn", encryptCert);
                json.addProperty("BusinessCode", businessCode);
                json.addProperty("BusiUserCode", busiUserCode);
                json.addProperty("PlatformId",
                        securePreOperate.getPlatCode(busiUserCode + "platFormId"));
                json.addProperty("CertType", certType + "");
                json.addProperty("Signature", new String(Base64.encode(signature, Base64.DEFAULT)));
                OkHttpUtils.post().url(ConstantPartOfURL.base_url + "/services/changeStatus.action")
                        .addParams("inputJson", new String(Base64.encode(json.toString().getBytes(), Base64.NO_WRAP)))
                        .build().connTimeOut(60000).readTimeOut(60000).writeTimeOut(60000)
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogHelper.e("---证书状态变更接口调用 异常-->>", e.toString());
                                result.setResultDesc("系统异常（证书状态更新网络异常）");
                                result.setResultCode("-4");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                        "", json.toString(), "", "系统异常（证书状态更新网络异常）");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogHelper.e("---证书状态变更接口调用-->>", "进入了");
                                byte[] ress = Base64.decode(response, Base64.DEFAULT);
                                LogHelper.e("---证书状态变更接口调用 结果-->>", new String(ress) + "-->");
                                try {
                                    Gson gson = new Gson();
                                    busQueryResultVo = gson.fromJson(new String(ress), BusQueryResultVo.class);
                                } catch (JsonSyntaxException e) {
                                    result.setResultDesc("系统异常(json解析异常)");
                                    result.setResultCode("-4");
                                    netResult.getFailResult(result);
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                            "", json.toString(), new String(ress), "系统异常(json解析异常)");
                                    return;
                                }

                                if ("0000".equals(busQueryResultVo.getResultCode())) {
                                    if (certType == 10) {
                                        result.setResultDesc("证书吊销成功");
                                    } else if (certType == 20) {
                                        result.setResultDesc("证书冻结成功");
                                    } else if (certType == 30) {
                                        result.setResultDesc("证书解冻成功");
                                    }
                                    result.setResultCode("0");
                                    netResult.getSuccessResult(result);
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0",
                                            "", json.toString(), new String(ress), "证书状态变更成功");
                                } else {
                                    if ("2026".equals(busQueryResultVo.getResultCode())) {
                                        result.setResultDesc("证书已作废");
                                        result.setResultCode("-11");
                                        netResult.getFailResult(result);
                                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                                "", json.toString(), new String(ress), "证书状态变更失败（证书已做废）");
                                    } else if ("7777".equals(busQueryResultVo.getResultCode())) {
                                        result.setResultCode("-24");
                                        result.setResultDesc("系统内部网络异常");
                                        netResult.getFailResult(result);
                                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                                "", json.toString(), response, "系统内部网络异常");
                                    } else {
                                        if (certType == 10) {
                                            result.setResultDesc("证书吊销失败");
                                        } else if (certType == 20) {
                                            result.setResultDesc("证书冻结失败");
                                        } else if (certType == 30) {
                                            result.setResultDesc("证书解冻失败");
                                        }
                                        result.setResultCode("-8");
                                        netResult.getFailResult(result);
                                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                                "", json.toString(), new String(ress), "证书状态变更失败");
                                    }
                                }
                            }
                        });
            }

        } catch (Exception e) {
            LogHelper.e("----证书状态变更接口调用 异常-->>", e.toString());
            result.setResultDesc("证书状态变更异常");
            result.setResultCode("-4");
            netResult.getFailResult(result);
            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "catch异常", "",
                    "" + e, "证书状态变更失败(catch异常)");
        }

    }

}
