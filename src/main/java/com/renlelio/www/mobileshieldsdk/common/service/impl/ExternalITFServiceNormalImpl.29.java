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
 * Builds the request for a PDF signature digest, posts it to the service, and maps the service's
 * result codes onto the SDK's own codes before calling back through NetResult.
 */
public class ExternalITFServiceNormalImpl implements ExternalITFService{

    /**
     * One static result object is shared by every instance and every call, so each callback
     * mutates the same object it hands to NetResult. A listener that keeps it may see later calls
     * overwrite it.
     */
    private static NetResultVo result;
    private String url;
    //记录日志参数
    private String InParamForRecordLog;
    private String OutParamForRecordLog;

    @Override
    public void genElectronicSignDigest(String businessCode, String appId, String keyWord, String position, String keyWordIndex,
                                        byte[] pdfBty, String signAlg, String signCert, int hashAlg, String signImgType,
                                        byte[] signImgBty, Integer moveX, Integer moveY, final NetResult netResult){
        //组装json
        JsonObject sendObj = new JsonObject();
        sendObj.addProperty("businessCode",businessCode);
        sendObj.addProperty("platformId",appId);
        // The keyword is sent only when it is non-empty. It is Base64-encoded from the platform's
        // default charset bytes.
        if (keyWord != null && !("").equals(keyWord)) {
            sendObj.addProperty("keyword", Base64.encodeToString(keyWord.getBytes(), Base64.NO_WRAP));//编码
        }
        sendObj.addProperty("moveType",position);
        sendObj.addProperty("searchOrder",keyWordIndex);
        // The PDF bytes are sent inline as NO_WRAP Base64, which keeps the JSON string free of
        // line breaks.
        sendObj.addProperty("pdfBty", Base64.encodeToString(pdfBty,Base64.NO_WRAP));
        sendObj.addProperty("fileType",signAlg);
        sendObj.addProperty("signCert",signCert);
        // hashAlg is an int, so it goes into the JSON as a number, not a string.
        sendObj.addProperty("digestAlgorithm",hashAlg);
        sendObj.addProperty("sealType",signImgType);
        // The seal image is encoded the same way as the PDF.
        sendObj.addProperty("sealImg",Base64.encodeToString(signImgBty,Base64.NO_WRAP));//编码
        // moveX and moveY are boxed Integers and are written as numeric properties.
        sendObj.addProperty("moveSize",moveX);
        sendObj.addProperty("heightMoveSize",moveY);

        //初始化记录用户操作日志
        InParamForRecordLog = sendObj.toString();
        try {
            LogHelper.e("PDF签名图片base64---->>",Base64.encodeToString(signImgBty, Base64.NO_WRAP));
            LogHelper.e("PDF签章摘要入参---->>","---"+sendObj.toString());
            // The JSON is Base64-encoded again as a whole and sent as the form field inputJson.
            // The response is expected to be Base64 text that decodes to JSON.
            OkHttpUtils.post()
                    .url(ConstantPartOfURL.base_url+"/services/genClientSignDigest.action")
                    .addParams("inputJson",new String(Base64.encode(sendObj.toString().getBytes(),Base64.NO_WRAP)))
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            LogHelper.e("------PDF签章摘要接口调用异常--->>",e.toString());
                            // A network failure is logged with status "1" and empty in and out
                            // parameters.
                            recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1",
                                    "","","","PDF签章摘要接口调用网络请求异常");
                        }

                        @Override
                        public void onResponse(String s, int i) {
                            LogHelper.e("--结果-->",s);
                            byte[] by = null;
                            try {
                                by = Base64.decode(s,Base64.DEFAULT);
                            } catch (Exception e) {
                                result.setResultCode("-4");
                                result.setResultDesc("系统异常（json解析异常）");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1",
                                        "","","","PDF签章摘要接口调用(回参解析异常)");
                            }
                            // The operation is reported as failed when the response could not be
                            // decoded.
                            if(by==null){
                                result.setResultCode("-4");
                                result.setResultDesc("系统异常(回调数据为空)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1",
                                        "","","","PDF签章摘要接口调用(回调数据为空)");
                                return;
                            }
                            // The decoded bytes are read with the platform default charset.
                            String j = new String(by);
                            LogHelper.e("---pdf摘要-->>",j+"-->");
                            Gson gson = new Gson();
                            ElectronicSignResult electronicSignResult = gson.fromJson(j, ElectronicSignResult.class);

                            //记录用户操作日志
                            OutParamForRecordLog = new String(j);

                            String resultCode = electronicSignResult.getResultCode();
                            String resultDesc = electronicSignResult.getResultDesc();
                            LogHelper.e("-----Flag-->>",resultCode);
                            LogHelper.e("-----Flag-->>",resultDesc);
                            // Service codes map to SDK codes as follows. "0000" becomes "0" and is
                            // the only path that calls getSuccessResult. "1001" and "8000" to
                            // "8004" become "-3" (parameter errors). Every other code becomes
                            // "-4".
                            if ("0000".equals(resultCode)) {
                                // Only on success are the digest and the two unique ids copied
                                // into the result for the caller.
                                result.setResultCode("0");
                                result.setResultDesc("pdf签名摘要成功");
                                result.setSignDigestData(electronicSignResult.getSignDigestData());
                                result.setSignUniqueId(electronicSignResult.getSignUniqueId());
                                result.setFileUniqueId(electronicSignResult.getFileUniqueId());
                                netResult.getSuccessResult(result);
                            } else if ("1001".equals(resultCode)) {
                                result.setResultCode("-3");
                                result.setResultDesc("参数错误");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1",
                                        "",InParamForRecordLog,OutParamForRecordLog,"参数错误"+resultCode);
                            } else if ("2001".equals(resultCode)) {
                                result.setResultCode("-4");
                                result.setResultDesc("用户不存在");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1",
                                        "",InParamForRecordLog,OutParamForRecordLog,"用户不存在"+resultCode);
                            } else if ("2003".equals(resultCode)) {
                                result.setResultCode("-4");
                                result.setResultDesc("平台账号不存在");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1",
                                        "",InParamForRecordLog,OutParamForRecordLog,"平台账号不存在"+resultCode);
                            } else if ("2004".equals(resultCode)) {
                                result.setResultCode("-4");
                                result.setResultDesc("用户状态异常");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1",
                                        "",InParamForRecordLog,OutParamForRecordLog,"用户状态异常"+resultCode);
                            } else if ("8000".equals(resultCode)) {
                                result.setResultCode("-3");
                                result.setResultDesc("参数错误(PDF文档错误)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1",
                                        "",InParamForRecordLog,OutParamForRecordLog,"参数错误(PDF文档错误)"+resultCode);
                            } else if ("8001".equals(resultCode)) {
                                result.setResultCode("-3");
                                result.setResultDesc("参数错误(关键字不存在)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1",
                                        "",InParamForRecordLog,OutParamForRecordLog,"参数错误(关键字不存在)"+resultCode);
                            } else if ("8002".equals(resultCode)) {
                                result.setResultCode("-3");
                                result.setResultDesc("参数错误(签章证书有效期错误)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1",
                                        "",InParamForRecordLog,OutParamForRecordLog,"参数错误(签章证书有效期错误)"+resultCode);
                            } else if ("8003".equals(resultCode)) {
                                result.setResultCode("-3");
                                result.setResultDesc("参数错误(验证签名错误)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1",
                                        "",InParamForRecordLog,OutParamForRecordLog,"参数错误(验证签名错误)"+resultCode);
                            } else if ("8004".equals(resultCode)) {
                                result.setResultCode("-3");
                                result.setResultDesc("参数错误(PDF文档已篡改)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1",
                                        "",InParamForRecordLog,OutParamForRecordLog,"参数错误(PDF文档已篡改)"+resultCode);
                            } else if ("8005".equals(resultCode)) {
                                result.setResultCode("-4");
                                result.setResultDesc("证书链验证失败");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1",
                                        "",InParamForRecordLog,OutParamForRecordLog,"证书链验证失败"+resultCode);
                            } else if ("8006".equals(resultCode)) {
                                result.setResultCode("-4");
                                result.setResultDesc("产生客户端签章摘要失败");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1",
                                        "",InParamForRecordLog,OutParamForRecordLog,"产生客户端签章摘要失败"+resultCode);
                            } else {
                                result.setResultCode("-4");
                                result.setResultDesc("产生客户端签章摘要失败");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1",
                                        "",InParamForRecordLog,OutParamForRecordLog,"产生客户端签章摘要失败-服务端返回结果码"+resultCode);
                            }
                        }
                    });
        } catch (Exception e) {
            LogHelper.e("PDF签章摘要入参---->>",e.toString());
            result.setResultDesc("系统异常");
            result.setResultCode("-4");
            netResult.getFailResult(result);
            recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1",
                    "",InParamForRecordLog,"","PDF签章摘要接口调用(catch异常)");
        }
    }

    /**
     * @ 功能描述 : 接口回调
     */
    public  interface NetResult{

        /*
         * @ 详细描述 : 功能:接口返回成功 :
         * @ 参数 :
         * 				(1)netResultVo 返回的结果类，里面封装了结果码和结果描述等
         */
        void getSuccessResult(NetResultVo netResultVo);

        /*
         * @ 详细描述 : 功能:接口返回失败 :
         * @ 参数 :
         * 				(1)netResultVo 返回的结果类，里面封装了结果码和结果描述等
         */
        void getFailResult(NetResultVo netResultVo);
    }
}
