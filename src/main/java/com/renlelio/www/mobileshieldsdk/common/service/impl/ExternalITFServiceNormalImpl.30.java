package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.util.Base64;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.gsonutil.Gson;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject;
import com.renlelio.www.mobileshieldsdk.okutils.okhttp3.Call;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.callback.StringCallback;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ElectronicSignResult;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;

/**
 * Calls the PDF signing service over HTTP and turns its result codes into NetResultVo values for
 * the caller. All outcomes are delivered through the shared static result object, so one call's
 * values can be overwritten by another.
 */
public class ExternalITFServiceNormalImpl implements ExternalITFService {
    /**接口返回结果*/
    private static NetResultVo result;
    /** 请求url*/
    private String url;
    /**日志入参*/
    private String InParamForRecordLog;
    /**日志出参*/
    private String OutParamForRecordLog;

    /** 网络请求结果回调*/
    public interface NetResult {
        /**
         * Called with result set to "-3" or "-4" and a description of the failure.
         */
        void getFailResult(NetResultVo resultVo);

        /**
         * Called with result code "0". ElecSign holds the signed PDF only when the server returned
         * one.
         */
        void getSuccessResult(NetResultVo resultVo);
    }

    /** 对PDF签名*/
    @Override
    public void genElectronicSign(String BusinessCode, String businessUserID, String SignUniqueID, String FileUniqueID, int DigestAlgorithm, int SignatureAlgorithm, byte[] ClientSignData, final NetResult callback) {
        // 请求json串
        JsonObject requestJasonBody = new JsonObject();
        requestJasonBody.addProperty("businessCode", BusinessCode);
        requestJasonBody.addProperty("platformId", businessUserID);
        requestJasonBody.addProperty("signUniqueId", SignUniqueID);
        requestJasonBody.addProperty("fileUniqueId", FileUniqueID);
        requestJasonBody.addProperty("digestAlgorithm", DigestAlgorithm);
        requestJasonBody.addProperty("signatureAlgorithm", SignatureAlgorithm);
        // The signature bytes are Base64-encoded without line breaks so the value stays a single
        // JSON string.
        requestJasonBody.addProperty("clientSignData", Base64.encodeToString(ClientSignData, Base64.NO_WRAP));
        // The request JSON is stored before sending because the asynchronous callbacks log it on
        // every failure path.
        InParamForRecordLog = requestJasonBody.toString();
        try {
            LogHelper.e("合并PDF签名入参---->>", requestJasonBody.toString());
            // The request body travels as Base64 of the JSON text, sent in the form field
            // "inputJson", so the server sees JSON only after decoding that field. The same JSON
            // was already kept in InParamForRecordLog for the failure logs.
            OkHttpUtils.post()
                    .url(ConstantPartOfURL.base_url + "/services/genClientSign.action")
                    .addParams("inputJson", new String(Base64.encode(requestJasonBody.toString().getBytes(), Base64.NO_WRAP)))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Only a log record is written for network errors here, and no
                            // NetResult method is called on this path.
                            LogHelper.e("------合并PDF签名接口调用异常--->>", e.toString());
                            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, "", "PDF签章摘要接口调用网络请求异常");
                        }

                        @Override
                        public void onResponse(String json, int id) {
                            LogHelper.e("--结果-->", json);
                            byte[] jsonBytes = null;
                            try {
                                // The response body is expected to be Base64 text that decodes to
                                // JSON. It is decoded with DEFAULT flags, so line breaks in the
                                // encoded text are accepted.
                                jsonBytes = Base64.decode(json, Base64.DEFAULT);
                            } catch (Exception e) {
                                // Reached when the response body is not valid Base64.
                                result.setResultCode("-4");
                                result.setResultDesc("系统异常（json解析异常）");
                                callback.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, "", "PDF签章摘要接口调用(回参解析异常)");
                            }
                            // jsonBytes stays null whenever decoding throws, so this check also
                            // runs after the catch above has reported its failure.
                            if (jsonBytes == null) {
                                result.setResultCode("-4");
                                result.setResultDesc("系统异常(回调数据为空)");
                                callback.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, "", "PDF签章摘要接口调用(回调数据为空)");
                                return;
                            }

                            LogHelper.e("---合并pdf签名-->>", new String(jsonBytes) + "-->");
                            // A new Gson instance is created for each response. If the JSON has no
                            // resultCode, Flag is null and no listed code matches it.
                            Gson gson = new Gson();
                            ElectronicSignResult jsonResult = gson.fromJson(new String(jsonBytes), ElectronicSignResult.class);

                            // The decoded response is kept as text so every non-success branch
                            // below can log exactly what the server returned.
                            OutParamForRecordLog = new String(jsonBytes);
                            String Flag = jsonResult.getResultCode();
                            String ErrDesc = jsonResult.getResultDesc();

                            LogHelper.e("-----Flag-->>", Flag);
                            LogHelper.e("-----Flag-->>", ErrDesc);
                            // Server codes are mapped to SDK codes. "0000" becomes "0" for
                            // success, parameter and PDF-content errors ("1001", "8000" to "8004")
                            // become "-3", and every other failure becomes "-4".
                            if ("0000".equals(Flag)) {//成功
                                result.setResultCode("0");
                                result.setResultDesc("pdf签名成功");
                                // The signed PDF is optional in a success reply. When it is null
                                // or empty, a success is still reported but PdfBty and ElecSign
                                // keep whatever values result already held.
                                if (jsonResult.getPdfBty() != null && !"".equals(jsonResult.getPdfBty())) {
                                    result.setPdfBty(jsonResult.getPdfBty());
                                    // PdfBty keeps the Base64 text, while ElecSign gets the
                                    // decoded bytes, so callers can choose either form.
                                    byte[] elecSign = Base64.decode(jsonResult.getPdfBty(), Base64.NO_WRAP);
                                    result.setElecSign(elecSign);
                                }
                                callback.getSuccessResult(result);
                            } else if ("1001".equals(Flag)) {//参数错误
                                result.setResultCode("-3");
                                result.setResultDesc("参数错误");
                                callback.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "参数错误" + Flag);
                            } else if ("2001".equals(Flag)) {//用户不存在
                                result.setResultCode("-4");
                                result.setResultDesc("用户不存在");
                                callback.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "用户不存在" + Flag);
                            } else if ("2003".equals(Flag)) {//平台账号不存在
                                result.setResultCode("-4");
                                result.setResultDesc("平台账号不存在");
                                callback.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "平台账号不存在" + Flag);
                            } else if ("2004".equals(Flag)) {//用户状态异常
                                result.setResultCode("-4");
                                result.setResultDesc("用户状态异常");
                                callback.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "用户状态异常" + Flag);
                            } else if ("8000".equals(Flag)) {//参数错误(PDF文档错误)
                                result.setResultCode("-3");
                                result.setResultDesc("参数错误(PDF文档错误)");
                                callback.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "参数错误(PDF文档错误)" + Flag);
                            } else if ("8001".equals(Flag)) {//参数错误(关键字不存在)
                                result.setResultCode("-3");
                                result.setResultDesc("参数错误(关键字不存在)");
                                callback.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "参数错误(关键字不存在)" + Flag);
                            } else if ("8002".equals(Flag)) {//参数错误(签章证书有效期错误)
                                result.setResultCode("-3");
                                result.setResultDesc("参数错误(签章证书有效期错误)");
                                callback.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "参数错误(签章证书有效期错误)" + Flag);
                            } else if ("8003".equals(Flag)) {//参数错误(验证签名错误)
                                result.setResultCode("-3");
                                result.setResultDesc("参数错误(验证签名错误)");
                                callback.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "参数错误(验证签名错误)" + Flag);
                            } else if ("8004".equals(Flag)) {//参数错误(PDF文档已篡改)
                                result.setResultCode("-3");
                                result.setResultDesc("参数错误(PDF文档已篡改)");
                                callback.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "参数错误(PDF文档已篡改)" + Flag);
                            } else if ("8005".equals(Flag)) {//证书链验证失败
                                result.setResultCode("-4");
                                result.setResultDesc("证书链验证失败");
                                callback.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书链验证失败" + Flag);
                            } else if ("8007".equals(Flag)) {//合并PDF签章文件失败
                                result.setResultCode("-4");
                                result.setResultDesc("合并PDF签章文件失败");
                                callback.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "合并PDF签章文件失败" + Flag);
                            } else {
                                result.setResultCode("-4");
                                result.setResultDesc("产生客户端签章摘要失败");
                                callback.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "产生客户端签章摘要失败" + "-服务端返回结果码" + Flag);
                            }
                        }
                    });
        } catch (Exception e) {
            // This catch only covers exceptions thrown while building or dispatching the request
            // on this thread. Failures inside the asynchronous callbacks never reach it.
            LogHelper.e("pdf签名---->>", e.toString());
            result.setResultDesc("系统异常");
            result.setResultCode("-4");
            callback.getFailResult(result);
            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, "", "PDF签章摘要接口调用(catch异常)");
        }
    }
}
