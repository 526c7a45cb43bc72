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
import com.renlelio.www.mobileshieldsdk.sdkresultvo.DownLoadResult;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.ResponseSignatureCheck;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SymEncryptandDecrypt;

public class ExternalITFServiceNormalImpl implements ExternalITFService {

    private static Context context;

    private static NetResultVo result ;

    private String url;

    private static SecuritySDKService sdkImpl;

    private static SecurePreOperate securePreOperate;

    private String InParamForRecordLog,OutParamForRecordLog;

    private String CipherEquipmentID, signCert;

    private int alg = 0;

    public interface NetResult {
        void getFailResult(NetResultVo resultVo);

        void getSuccessResult(NetResultVo resultVo);
    }

    /*
    * 下载证书接口(代码详解请见方法具体实现)
    * */
    @Override
    public void downLoadCert(final String businessCode, final String businessUserId, final String applyNum, final String AlgFlag, final String caFlag, String extraParam, String pin, final NetResult netResult) {
        try {
            LogHelper.e("-----进入异步调用下载证书接口---->>", "OK");
            //获取临时密钥
            final String sig = EncryptionUtil.getAutoCreateAESKey();
            //获取平台号
            String platFormId = securePreOperate.getPlatCode(businessUserId + "platFormId");
            //获取数字签名原文
            String sourceText = applyNum + platFormId + caFlag + sig;
            String signatureVal = sdkImpl.signatureByDev(sourceText);
            LogHelper.e("-----签名值----------->>", signatureVal);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("ApplyNum", applyNum);
            jsonObject.addProperty("PlatformId", platFormId);
            jsonObject.addProperty("CAFlag", caFlag);
            jsonObject.addProperty("Sm4Key", sig);
            jsonObject.addProperty("Signature", signatureVal);
            InParamForRecordLog = jsonObject.toString();
            String encData = sdkImpl.encrypt(jsonObject.toString());
            OkHttpUtils.post().url(ConstantPartOfURL.base_url + "/services/loadCert.action").addParams("inputJson", encData).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogHelper.e("-----异步调用证书下载接口---->>", "系统异常(下载证书请求失败)");
                    result.setResultCode("-4");
                    result.setResultDesc("系统异常(下载证书请求失败)");
                    netResult.getFailResult(result);
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, e + "", "证书下载--请求超时");

                }

                @Override
                public void onResponse(String response, int id) {
                    byte[] hashDataBytes;
                    LogHelper.e("---证书下载返回值-->>", response);
                    try {
                        hashDataBytes = Base64.decode(response, Base64.DEFAULT);

                    } catch (Exception e) {
                        LogHelper.e("-----异步调用证书下载接口---->>", "Base64解码出错");
                        result.setResultCode("-4");
                        result.setResultDesc("系统异常(Base64解码出错)");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, e + "", "证书下载--回参Base64解码出错");
                        return;
                    }

                    SymResultVo dencodeXml = SymEncryptandDecrypt.getIntence(context).decrypt(businessUserId, businessCode, 202, 111, (new byte[16]), sig.getBytes(), hashDataBytes);
                    OutParamForRecordLog = new String(dencodeXml.getDecData());
                    LogHelper.e("-----解密结果-----", dencodeXml.getResultCode() + "-----" + dencodeXml.getDecData());
                    if ("0".equals(dencodeXml.getResultCode())) {
                        DownLoadResult downLoadResult = new Gson().fromJson(new String(dencodeXml.getDecData()), DownLoadResult.class);
                        String resultCode = downLoadResult.getResultCode();
                        String descripute = downLoadResult.getResultDesc();
                        LogHelper.e("---证书下载成功结果码--->>", resultCode);
                        LogHelper.e("---证书下载成功结果描述--->>", descripute);
                        LogHelper.e("---证书下载成功签名证书--->>", downLoadResult.getSignCert());
                        LogHelper.e("---证书下载成功加密证书--->>", downLoadResult.getEncrptCert());
                        LogHelper.e("---证书下载成功加密密要--->>", "///" + (downLoadResult.getEncrptKey() == null ? null : "***"));

                        if ("0000".equals(resultCode)) {

                            boolean reVal = ResponseSignatureCheck.checkSignature("/services/loadCert.action", new String(dencodeXml.getDecData()), context);
                            if (reVal) {
                                String signCert = downLoadResult.getSignCert();
                                String encrptCert = downLoadResult.getEncrptCert();
                                String encrptkey = downLoadResult.getEncrptKey();
                                String alg = downLoadResult.getAlg();
                                String certId = downLoadResult.getCertId();
                                String pfxCertPin = downLoadResult.getPfxCertPin();
                                LogHelper.e("---PfxCertPin--->>", "///" + (pfxCertPin == null ? null : "***"));
                                String encKeyType = downLoadResult.getEncKeyType();
                                //返回输出参数
                                result.setCertID(certId);
                                result.setPfxCertPin(pfxCertPin);
                                result.setAlgFlag(alg);
                                if (signCert.isEmpty()) {
                                    //如果返回的签名证书为空，则是审核状态
                                    LogHelper.e("-----异步调用证书下载接口---->>", "证书审核中");
                                    result.setResultCode("1");
                                    result.setResultDesc("证书审核中");
                                    netResult.getFailResult(result);
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书下载--证书审核中");

                                } else {
                                    //证书类型转化成数字表示
                                    int cttype = 0;
                                    if ("01".equals(AlgFlag)) {
                                        cttype = 101;
                                    } else if ("02".equals(AlgFlag)) {
                                        cttype = 103;
                                    }

                                    //对称算法标识转化成数字表示
                                    int algtpe = 0;

                                    if ("alg_des".equals(alg)) {
                                        algtpe = 203;
                                    } else if ("alg_3des".equals(alg)) {
                                        algtpe = 204;
                                    } else if ("alg_aes".equals(alg)) {
                                        algtpe = 201;
                                    } else if ("alg_sm1".equals(alg)) {
                                        algtpe = 206;
                                    } else if ("alg_sm4".equals(alg)) {
                                        algtpe = 202;
                                    }


                                    //不区分证书类型，都调用SO importCertInfo方法把三个证书保存
                                    LogHelper.e("---alg--->>", "///" + algtpe);
                                    LogHelper.e("---EncKeyType--->>", "///" + encKeyType);

                                    int reSlutN = sdkImpl.importCertInfo(Variables.appId, cttype, Variables.CipherEquipmentID, businessUserId, pin, signCert, encrptCert, encrptkey, algtpe, encKeyType, pfxCertPin);
                                    String singcert = sdkImpl.getCert(Variables.appId, 0, businessUserId);
                                    String encCert = sdkImpl.getCert(Variables.appId, 1, businessUserId);
                                    result.setSignCert(singcert);
                                    result.setEncCert(encCert);
                                    LogHelper.e("---取出的证书--->>", "///" + singcert);
                                    if (reSlutN == 0) {
                                        try {
                                            LogHelper.e("-------pfx12-save入参1-->>", businessCode);
                                            LogHelper.e("-------pfx12-save入参2-->>", platFormId);
                                            LogHelper.e("-------pfx12-save入参3-->>", singcert);
                                            LogHelper.e("-------pfx12-save入参4-->>", encCert);
                                            LogHelper.e("-------pfx12-save入参5-->>", pfxCertPin == null ? null : "***");
                                            LogHelper.e("-------pfx12-save入参6-->>", businessUserId);
                                            LogHelper.e("-------pfx12-save入参7-->>", applyNum);
                                            securePreOperate.setApplyNum(businessUserId + "ApplyNum", "");
                                            securePreOperate.setApplyNum(businessUserId + "ApplyNumUpdate", "");
                                            result.setResultCode("0");
                                            result.setResultDesc("证书下载成功");
                                            netResult.getSuccessResult(result);
                                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", InParamForRecordLog, OutParamForRecordLog, "");

                                        } catch (Exception e) {
                                            LogHelper.e("-------pfx12-save-->>", "保存p12失败");
                                            result.setResultCode("-4");
                                            result.setResultDesc("系统异常（证书类型保存失败）");
                                            netResult.getFailResult(result);
                                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书下载--系统异常（证书类型保存失败）");

                                        }

                                    } else {
                                        LogHelper.e("-----异步调用证书下载接口---->>", "证书下载失败");
                                        result.setResultCode("-4");
                                        result.setResultDesc("系统异常");
                                        netResult.getFailResult(result);
                                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书下载--系统异常（so保存证书出错，结果码：" + reSlutN + "）");

                                    }

                                }
                            } else {
                                LogHelper.e("-----异步调用证书下载接口---->>", "系统异常");
                                result.setResultCode("-4");
                                result.setResultDesc("系统异常");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书下载--回参验签出错");

                            }
                        } else if ("1001".equals(resultCode)) {
                            result.setResultCode("-3");
                            result.setResultDesc("参数异常");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书下载--参数异常");

                        } else if ("3003".equals(resultCode)) {
                            //证书正在审核中
                            LogHelper.e("-----异步调用证书下载接口---->>", "证书正在审核中，结果码"+"3003");
                            result.setResultCode("1");
                            result.setResultDesc("证书审核中");
                            netResult.getSuccessResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书下载--证书审核中");

                        } else {
                            LogHelper.e("-----异步调用证书下载接口---->>", "系统异常");
                            result.setResultCode("-4");
                            result.setResultDesc("系统异常");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书下载--系统异常");

                        }

                    } else {
                        LogHelper.e("-----异步调用证书下载接口---->>", "系统异常");
                        result.setResultCode("-1");
                        result.setResultDesc("系统异常");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书下载--回参解密失败");

                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
