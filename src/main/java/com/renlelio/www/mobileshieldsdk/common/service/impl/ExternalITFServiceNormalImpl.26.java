package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.util.Base64;
import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.gsonutil.Gson;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject;
import com.renlelio.www.mobileshieldsdk.okutils.okhttp3.Call;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.callback.StringCallback;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SystemInfoUtil;

public class ExternalITFServiceNormalImpl implements ExternalITFService {

    private static NetResultVo result;
    private static SecuritySDKService sdkImpl;
    private static NetResult handlerNetResult;
    private static String soVersion;
    private String AlgPattern;
    private String url;
    private String InParamForRecordLog;
    private String OutParamForRecordLog;
    private String CipherEquipmentID;
    private static SecurePreOperate securePreOperate;
    private static Context context;

    public interface NetResult {
		void getSuccessResult(NetResultVo connectSuccessResult);

		void getFailResult(NetResultVo connectFailResult);
	}

    /**
     * 安全策略信息同步
     *
     * @param cipherEquipmentID : 设备唯一标识
     * @param handlerNetResult : 网络请求回调
     */
    @Override
    public void securityPolicySyn(String cipherEquipmentID, final NetResult handlerNetResult) {
        JsonObject inputJosnob = new JsonObject();
        if (cipherEquipmentID != null && !cipherEquipmentID.equals("")) {
            inputJosnob.addProperty("CipherEquipmentID", cipherEquipmentID);
        }
        String Phonmodels = "";
        String SerialNumber = "";
        String Manufacturers = "";
        String Osversion = "";
        try {
            SystemInfoUtil info = new SystemInfoUtil(context);
            Phonmodels = info.PhonModels();
            Osversion = info.AndroidVersion();
            Manufacturers = info.Manufactures();
            SerialNumber = info.getIMEI();
        } catch (Exception e) {
            LogHelper.e("---信息同步接口--获取系统信息出错-->>", "--" + e.toString());
        }
        inputJosnob.addProperty("SerialNumber", SerialNumber);
        inputJosnob.addProperty("Manufacturers", Manufacturers);
        inputJosnob.addProperty("Phonmodels", Phonmodels);
        inputJosnob.addProperty("Osversion", Osversion);
        inputJosnob.addProperty("BusinessCode", Variables.BusinessCode);
        LogHelper.e("---信息同步接口--入参-->>", "---" + inputJosnob.toString());
        InParamForRecordLog = inputJosnob.toString();
        OkHttpUtils.post().url(ConstantPartOfURL.base_url + "/services/securityPolicySyn.action").addParams("inputJson", new String(Base64.encode(inputJosnob.toString().getBytes(), 2))).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                result.setResultCode("-4");
                result.setResultDesc("系统异常(网络超时)");
                handlerNetResult.getFailResult(result);
                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, "", "系统异常(网络超时)");
            }

            @Override
            public void onResponse(String response, int id) {
                LogHelper.e("--结果-->", response);
                byte[] b = null;
                try {
                    b = Base64.decode(response, 0);
                } catch (Exception e1) {
                    result.setResultCode("-4");
                    result.setResultDesc("系统异常(json异常)");
                    handlerNetResult.getFailResult(result);
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, response, "系统异常(json异常)");
                    return;
                }
                LogHelper.e(
                        "---信息同步回参-->>",
                        new String(b) + "-->");
                OutParamForRecordLog = new String(b);
                result = new Gson().fromJson(new String(b), NetResultVo.class);
                String resultCode = result.getResultCode();
                String resultDesc = result.getResultDesc();
                if ("0000".equals(resultCode)) {
                    result.setResultCode("0");
                    result.setResultDesc(resultDesc);
                    handlerNetResult.getSuccessResult(result);
                } else if ("1001".equals(resultCode)) {
                    result.setResultCode("-3");// 参数异常
                    result.setResultDesc("参数异常");
                    handlerNetResult.getFailResult(result);
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "参数异常");
                    return;
                } else if ("4001".equals(resultCode)) {
                    result.setResultCode("-4");//系统异常
                    result.setResultDesc(resultDesc);
                    handlerNetResult.getFailResult(result);
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "信息同步接口结果描述：" + resultDesc);
                } else if ("4002".equals(resultCode)) {
                    result.setResultCode("2");
                    result.setResultDesc(resultDesc);
                    handlerNetResult.getFailResult(result);
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "信息同步接口结果描述：" + resultDesc);
                } else if ("4003".equals(resultCode)) {
                    result.setResultCode("5");
                    result.setResultDesc(resultDesc);
                    handlerNetResult.getFailResult(result);
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "信息同步接口结果描述：" + resultDesc);
                } else if ("4004".equals(resultCode)) {
                    result.setResultCode("3");
                    result.setResultDesc(resultDesc);
                    handlerNetResult.getFailResult(result);
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "信息同步接口结果描述：" + resultDesc);
                } else if ("4005".equals(resultCode)) {
                    // 清除保存的平台编码
                    securePreOperate.setPlatCode(
                            Variables.businessUserID + "platFormId",
                            "");
                    result.setResultCode("4");
                    result.setResultDesc(resultDesc);
                    handlerNetResult.getFailResult(result);
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "信息同步接口结果描述：" + resultDesc);
                } else if ("4006".equals(resultCode)) {
                    result.setResultCode("5");
                    result.setResultDesc(resultDesc);
                    handlerNetResult.getFailResult(result);
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "信息同步接口结果描述：" + resultDesc);
                } else {
                    result.setResultCode("-4");
                    result.setResultDesc("信息同步接口调用异常(" + resultDesc + ")");
                    handlerNetResult.getFailResult(result);
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "信息同步接口调用异常(" + resultDesc + ")");
                }
            }
        });
    }

    /**
     * 接口名：anaSM1DigEnv 接口功能：将客户端的SM1数字信封进行解析,并返回数据给客户端
     *
     * @param dkey           对称密钥
     * @param alg            算法
     * @param prukey         公钥
     * @param cipherData     密文
     * @param handlerNetResult 网络回调
     */
    @Override
    public void anaSM1DigEnv(String dkey, int alg, String prukey,
                             String cipherData, final NetResult handlerNetResult) {
        JsonObject inputJosnob = new JsonObject();
        inputJosnob.addProperty("SymKey", dkey);

        if (alg == 0) {
            if (AlgPattern != null && !"".equals(AlgPattern)) {
                AlgPattern = AlgPattern.replace("_", "/");
            } else {
                AlgPattern = "ECB/PKCS5Padding";
            }
        } else if (alg == 111) {
            AlgPattern = "ECB/PKCS5Padding";
        } else if (alg == 1110) {
            AlgPattern = "ECB/NOPADDING";
        } else if (alg == 114) {
            AlgPattern = "CBC/PKCS5Padding";
        } else if (alg == 1140) {
            AlgPattern = "CBC/NOPADDING";
        } else if (alg == 112) {
            AlgPattern = "CFB/PKCS5Padding";
        } else if (alg == 1120) {
            AlgPattern = "CFB/NOPADDING";
        } else if (alg == 113) {
            AlgPattern = "OFB/PKCS5Padding";
        } else if (alg == 1130) {
            AlgPattern = "OFB/NOPADDING";
        }
        inputJosnob.addProperty("AlgPattern", AlgPattern);
        inputJosnob.addProperty("PublicKey", prukey);
        inputJosnob.addProperty("Ciphertext", cipherData);
        LogHelper.e("---解析sm1数字信封--入参-->>", dkey + "--" + alg + "--" + prukey + "--"
                + cipherData);
        InParamForRecordLog = inputJosnob.toString();
        OkHttpUtils.post().url(ConstantPartOfURL.base_url + "/services/anaSM1DigEnv.action").addParams("inputJson", new String(Base64.encode(inputJosnob.toString().getBytes(), 2))).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                result.setResultCode("-4");
                result.setResultDesc("系统异常(网络超时)");
                handlerNetResult.getFailResult(result);
                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, "", "系统异常(网络超时)");
            }

            @Override
            public void onResponse(String response, int id) {
                LogHelper.e("--结果-->", response);
                byte[] b = null;
                try {
                    b = Base64.decode(response, 0);
                } catch (Exception e1) {
                    result.setResultCode("-4");
                    result.setResultDesc("系统异常(json异常)");
                    handlerNetResult.getFailResult(result);
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, response, "系统异常(json异常)");
                    return;
                }
                LogHelper.e(
                        "---解析SM1数字信封回参-->>",
                        new String(b) + "-->");
                OutParamForRecordLog = new String(b);
                result = new Gson().fromJson(new String(b), NetResultVo.class);
                String resultCode = result.getResultCode();
                String resultDesc = result.getResultDesc();
                if ("0000".equals(resultCode)) {
                    result.setResultCode("0");
                    result.setResultDesc(resultDesc);
                    result.setCipherText(result.getCipherText());
                    handlerNetResult.getSuccessResult(result);
                } else if ("1001".equals(resultCode)) {
                    result.setResultCode("-3");// 参数异常
                    result.setResultDesc("参数异常");
                    handlerNetResult.getFailResult(result);
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "参数异常");
                } else {
                    result.setResultCode("-4");
                    result.setResultDesc("解析SM1数字信封接口调用异常(" + resultDesc + ")");
                    handlerNetResult.getFailResult(result);
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "解析SM1数字信封接口调用异常(" + resultDesc + ")");
                }
            }
        });
    }

    @Override
    public void eraseResultAsy(String CipherEquipmentID, final NetResult handlerNetResult) {
        JsonObject josnob = new JsonObject();
        josnob.addProperty("CipherEquipmentID", CipherEquipmentID);

        LogHelper.e(
                "--擦除结果同步--CipherEquipmentID",
                CipherEquipmentID);
        InParamForRecordLog=josnob.toString();
        OkHttpUtils.post().url(ConstantPartOfURL.base_url + "/services/eraseResultSyn.action").addParams("inputJson", new String(Base64.encode(josnob.toString().getBytes(), 2))).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogHelper.e(
                        "------擦除结果同步接口调用异常--->>",
                        e.toString());
                result.setResultCode("-4");
                result.setResultDesc("擦除结果同步调用异常");
                handlerNetResult.getFailResult(result);
            }


            @Override
            public void onResponse(String response, int id) {
                LogHelper.e(
                        "------擦除结果同步接口调用结果--->>",
                        response);
                result.setResultCode("0");
                result.setResultDesc("擦除结果同步调用成功" + response);
                handlerNetResult.getSuccessResult(result);
            }
        });
    }

    /**
     * 初始化SDK本地
     */
    @Override
    public void initSDKLocalForDT(final NetResult hd) {
        handlerNetResult = hd;
        sdkImpl = ServiceFactoryImpl.getInstance().getSecuritySDKService(ConstantPartOfURL.sdk_switch);
        if (Variables.CipherEquipmentID != null && !Variables.CipherEquipmentID.equals("") && !"null".equals(Variables.CipherEquipmentID)) {
            result.setResultCode("0");
            result.setResultDesc("初始化成功");
            handlerNetResult.getSuccessResult(result);
        } else {
            ResultVo result1 = sdkImpl.initSDKLocal(Variables.appId,
                        Variables.sim, Variables.serviceUrl + "/scsinc/services/scs.action",
                    6000);
            LogHelper.d(
                        "-----大唐初始化---->>",
                        "----------安全服务初始化结果--------->>"
                                + result1.getResultCode());
            if (result1.getResultCode() == 0) {
                result.setResultCode("0");
                result.setResultDesc("初始化成功");
                soVersion = result1.getSoVersion();

                Variables.CipherEquipmentID = result.getContainerId();
                handlerNetResult.getSuccessResult(result);
            } else if (result1.getResultCode() == -24) {
                result.setResultCode("-4");
                result.setResultDesc("系统初始化异常");
                handlerNetResult.getFailResult(result);
            } else {
                result.setResultCode("-4");
                result.setResultDesc("系统初始化异常");
                handlerNetResult.getFailResult(result);
            }
        }
    }
	}
