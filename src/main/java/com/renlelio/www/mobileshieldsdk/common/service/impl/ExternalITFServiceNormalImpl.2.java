package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.gsonutil.Gson;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject;
import com.renlelio.www.mobileshieldsdk.okutils.okhttp3.Call;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.callback.StringCallback;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CheckVersionResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.RegisterResultVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.InitSdk;
import com.renlelio.www.mobileshieldsdk.util.InitSdkLocal;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

public class ExternalITFServiceNormalImpl implements ExternalITFService {

    public interface NetResult {
        void getSuccessResult(NetResultVo netResultVo);

        void getFailResult(NetResultVo netResultVo);
    }

    private static SecuritySDKService sdkImpl;

    private static Context context;
    private static ExternalITFServiceNormalImpl externalITFServiceNormalImpl = null;
    private static SecurePreOperate securePreOperate;

    private static String soVersion;
    private static NetResultVo result;
    private static NetResult handlerNetResult;

    private String CipherEquipmentID;
    private String url;

    /**
     * 处理申请证书的结果
     */
    private Handler applyCerthandlerByAuth = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            Bundle bundle = msg.getData();
            String inParamter = bundle.getString("InParamter");
            String outParamter = bundle.getString("OutParamter");
            // A message with what equal to 0 marks a certificate that was issued. Any other value
            // takes the branch that sets code -4. Both branches read InParamter and OutParamter
            // from the bundle for the user log.
            if (what == 0) {
                result.setResultCode("0");
                result.setResultDesc("申请证书成功");
                handlerNetResult.getSuccessResult(result);
                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", inParamter, outParamter, "");
            } else {
                result.setResultDesc("系统异常(申请证书失败)");
                result.setResultCode("-4");
                handlerNetResult.getSuccessResult(result);
                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", inParamter, outParamter, "申请证书失败");
            }
        }
    };

    /**
     * This is a lazy singleton with no locking. The instance is built on the first call and reused
     * after that, while the result object is rebuilt on every call.
     */
    public static ExternalITFServiceNormalImpl getInstance() {
        if (externalITFServiceNormalImpl == null) {
            externalITFServiceNormalImpl = new ExternalITFServiceNormalImpl();
        }
        // The result object is static and shared by every method and callback, so each getInstance
        // call replaces it with an empty one. Fields set by one call, such as a platform id,
        // container id or equipment id, stay on it until the next getInstance. Callers that keep
        // the object passed to a callback should not expect it to stay unchanged.
        result = new NetResultVo();
        return externalITFServiceNormalImpl;
    }

    @Override
    public ExternalITFServiceNormalImpl SetContext(Context context) {
        // The context is stored in a static field, so the most recent call wins for every holder
        // of the singleton.
        this.context = context;
        // SecurePreOperate is created only once, with the first context given. Later SetContext
        // calls do not rebuild it. This must run before any method that reads or writes the secure
        // store, or those methods have no store to use.
        if (securePreOperate == null) {
            securePreOperate = new SecurePreOperate(context);
        }
        return this;
    }

    public SecuritySDKService getSDKImpl() {
        return sdkImpl;
    }

    @Override
    public void checkSdkVersion(final NetResult handlerNetResult) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("SdkCode", ConstantPartOfURL.sdk_code);
        jsonObject.addProperty("SdkVersion", ConstantPartOfURL.sdk_version);
        LogHelper.e("检测sdk版本号SdkCode", ConstantPartOfURL.sdk_code);
        LogHelper.e("检测sdk版本号失败SdkVersion", ConstantPartOfURL.sdk_version);
        // The request body is the JSON text, Base64-encoded with NO_WRAP and sent as the form
        // field inputJson. The server's reply is decoded the same way before it is parsed.
        OkHttpUtils.post()
                .url(ConstantPartOfURL.base_url + "/services/checkVersion.action")
                .addParams("inputJson", new String(android.util.Base64.encode(jsonObject.toString().getBytes(),android.util.Base64.NO_WRAP)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        result.setResultCode("-4");
                        result.setResultDesc("系统异常(验证版本发送请求失败)");
                        handlerNetResult.getFailResult(result);
                        LogHelper.e("检测sdk版本号失败", e+"");
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // The response must be Base64 that parses into a CheckVersionResultVo.
                        // Nothing here catches a decode or parse failure.
                        byte[] de = android.util.Base64.decode(response, android.util.Base64.NO_WRAP);
                        String res = new String(de);
                        Gson gson = new Gson();
                        LogHelper.e("response", res);
                        CheckVersionResultVo checkVersionResultVo = gson.fromJson(res, CheckVersionResultVo.class);
                        LogHelper.e("检测sdk版本号成功", checkVersionResultVo.toString());
                        // Two levels must both pass. resultCode "0000" means the request was
                        // handled, and status "0" means this SDK version is still active. Any
                        // other status is reported as deregistered.
                        if ("0000".equals(checkVersionResultVo.getResultCode())){
                            if ("0".equals(checkVersionResultVo.getStatus())){
                                result.setResultCode("0");
                                result.setResultDesc("成功");
                                handlerNetResult.getSuccessResult(result);
                            } else {
                                result.setResultCode("-4");
                                result.setResultDesc("系统异常(状态注销)");
                                handlerNetResult.getFailResult(result);
                            }
                        } else {
                            result.setResultCode("-4");
                            result.setResultDesc("系统异常(版本异常)");
                            handlerNetResult.getFailResult(result);
                        }
                    }
                });
    }

    /**
     * 检测是否初始化SDK库
     *
     * @param handlerNetResult
     */
    @Override
    public void checkInitSDK(NetResult handlerNetResult) {
        // The callback is kept in a static field so the certificate handler, which has no
        // parameter for it, can report to the last caller.
        this.handlerNetResult = handlerNetResult;
        // The SDK service is fetched before the initialized check, so getSDKImpl returns a value
        // on both paths.
        sdkImpl = ServiceFactoryImpl.getInstance().getSecuritySDKService(ConstantPartOfURL.sdk_switch);
        // A non-empty Variables.CipherEquipmentID counts as proof of initialization, and success
        // is reported at once without starting InitSdk.
        if ((null != Variables.CipherEquipmentID) && (!Variables.CipherEquipmentID.equals(""))) {
            //已初始化，直接返回成功
            result.setResultCode("0");
            result.setResultDesc("初始化成功");
            handlerNetResult.getSuccessResult(result);
        } else {
            //初始化未成功~这里需要执行
            LogHelper.e("初始化", "进入初始化");
            InitSdk InitSdk = new InitSdk(mHandler, sdkImpl);
            InitSdk.start();
        }
    }

    /**
     * 本地初始化SDK库，确定so版本号
     *
     * @param handlerNetResult
     */
    @Override
    public void initSDKLocal(NetResult handlerNetResult) {
        this.handlerNetResult = handlerNetResult;
        sdkImpl = ServiceFactoryImpl.getInstance().getSecuritySDKService(ConstantPartOfURL.sdk_switch);
        if ((null != Variables.CipherEquipmentID) && (!Variables.CipherEquipmentID.equals(""))) {
            //已初始化，直接返回成功
            soVersion = "125648";
            result.setResultCode("0");
            result.setResultDesc("初始化成功");
            handlerNetResult.getSuccessResult(result);
        } else {
            //初始化未成功~这里需要执行
            InitSdkLocal initSdkLocal = new InitSdkLocal(nHandler);
            initSdkLocal.start();
        }
    }

    /**
     * 判断本地是否存在平台账号
     *
     * @param businessUserID 业务用户标识
     * @param result         得到的结果集
     */
    @Override
    public void checkPlatCodeForApplyCert(String businessUserID, ExternalITFServiceNormalImpl.NetResult result) {
        // Platform ids are stored under the business user id with "platFormId" appended. For
        // example, user "u1" uses the key "u1platFormId". register writes this same key, so the
        // two must stay in step.
        String platCode = securePreOperate.getPlatCode(businessUserID+"platFormId");
        LogHelper.e("----判断本地是否存在平台账号----->>", "--"+platCode);
        // The codes here are the reverse of the other checks. "1" means an account exists and the
        // login flow follows, through the success callback. "0" means no account, so the
        // registration flow follows, through the failure callback.
        if (null != platCode && !"".equals(platCode)){
            this.result.setResultDesc("平台账号检测成功（登录流程）");
            this.result.setResultCode("1");
            result.getSuccessResult(this.result);
        } else {
            this.result.setResultDesc("没有平台账号（注册流程）");
            this.result.setResultCode("0");
            result.getFailResult(this.result);
        }
    }

    /**
     * 判断本地是否存在平台账号
     * @param businessUserID 业务用户标识
     * @param netResult      得到的结果集
     */
    @Override
    public void checkPlatCode(String businessUserID, ExternalITFServiceNormalImpl.NetResult netResult) {
        LogHelper.e("----checkPlatCode-1--->>", "开始检测平台账号---->>"+securePreOperate);
        LogHelper.e("----checkPlatCode-2--->>", "开始检测平台账号---->>"+businessUserID);
        String platCode = securePreOperate.getPlatCode(businessUserID+"platFormId");
        LogHelper.e("----checkPlatCode---->>", "平台账号--->>"+platCode);
        LogHelper.e("platCode", platCode);
        // On success, the platform id is copied onto the shared result so the caller can read it
        // from the success callback.
        if (null != platCode && !"".equals(platCode)) {
            result.setResultDesc("平台账号检测成功");
            result.setResultCode("0");
            result.setPlatFormId(platCode);
            netResult.getSuccessResult(result);
        } else {
            result.setResultDesc("证书不存在");
            result.setResultCode("-6");
            netResult.getFailResult(result);
            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", businessUserID, "平台账号为空", "证书不存在");
        }
    }

    /**
     * 判断手机盾设备id是否已存在
     *
     * @param businessUserID
     * @param algorithm
     * @param result
     */
    @Override
    public void checkEquipmentID(String businessUserID, int algorithm, ExternalITFServiceNormalImpl.NetResult result) {
        // Equipment ids use the key user id, then the algorithm number, then "EquipmentID". For
        // example, "u1" with algorithm 2 gives "u12EquipmentID". getEquipmentID builds the same
        // key.
        String equipmentID = securePreOperate.getPlatCode(businessUserID + algorithm + "EquipmentID");
        LogHelper.e("equipmentID", equipmentID + "11");
        // Here an existing id is the failure case (-6), because a new device must not replace one
        // that is already stored. getEquipmentID treats the same lookup the other way around.
        if (null != equipmentID && !"".equals(equipmentID)) {
            this.result.setResultDesc("手机盾设备已存在");
            this.result.setResultCode("-6");
            result.getFailResult(this.result);
            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", businessUserID, "手机盾设备ID已存在", "手机盾设备已存在");
        } else {
            this.result.setResultDesc("检测手机盾设备id成功");
            this.result.setResultCode("0");
            result.getSuccessResult(this.result);
        }
    }

    @Override
    public void getContainerIDByEquipmentID(String equipmentID, String businessUserID, NetResult result) {

        LogHelper.e("------->>保存容器ID-key", "------>>"+equipmentID+businessUserID+"ContainerId");
        // The container key puts the equipment id before the user id, then adds "ContainerId". For
        // example, device "d9" and user "u1" give "d9u1ContainerId".
        String containerId = securePreOperate.getPlatCode(equipmentID+businessUserID+"ContainerId");
        LogHelper.e("------->>保存容器ID-containerId", "------>>"+containerId);
        // A null or empty value counts as missing in every lookup below. The order of the two
        // checks does not matter, because "".equals(null) returns false.
        if (!"".equals(containerId) && null != containerId) {
            this.result.setResultDesc("成功");
            this.result.setResultCode("0");
            this.result.setContainerId(containerId);
            result.getSuccessResult(this.result);
        } else {
            this.result.setResultDesc("手机盾设备不存在");
            this.result.setResultCode("-6");
            result.getFailResult(this.result);
            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "设备id:"+equipmentID+",业务用户标识："+businessUserID, "容器id不存在", "容器id不存在");
        }
    }

    @Override
    public void getEquipmentID(String businessUserID, int algorithm, NetResult result) {
        LogHelper.e("---businessUserID-->>", businessUserID);
        LogHelper.e("---algorithm-->>", algorithm+"");
        String equipmentID = securePreOperate.getPlatCode(businessUserID + algorithm + "EquipmentID");
        LogHelper.e("------->>获取设备ID-equipmentID", "------>>"+equipmentID);
        if (!"".equals(equipmentID) && null != equipmentID) {
            this.result.setResultDesc("成功");
            this.result.setResultCode("0");
            this.result.setEquipmentID(equipmentID);
            result.getSuccessResult(this.result);
        } else {
            this.result.setResultDesc("证书不存在");
            this.result.setResultCode("-6");
            result.getFailResult(this.result);
        }
    }

    /**
     * 注册
     *
     * @param businessUserID    业务用户标识
     * @param Imei
     * @param CipherEquipmentId 密文设备id
     * @param SysFlag
     * @param netResult         返回结果
     */
    @Override
    public void register(final String businessUserID, String Imei, String CipherEquipmentId, String SysFlag, final ExternalITFServiceNormalImpl.NetResult netResult) {
        // The JsonObject is final so the callbacks can put the exact request text into the user
        // log on failure.
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Imei", Imei);
        jsonObject.addProperty("CipherequipmentId", CipherEquipmentId);
        jsonObject.addProperty("SysFlag", SysFlag);
        LogHelper.e("json", jsonObject + "");
        OkHttpUtils.post()
                .url(ConstantPartOfURL.base_url + "/services/register.action")
                .addParams("inputJson", new String(android.util.Base64.encode(jsonObject.toString().getBytes(),android.util.Base64.NO_WRAP)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //注册失败,产生系统异常
                        result.setResultCode("-4");
                        result.setResultDesc("系统异常(用户注册请求失败)");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", jsonObject.toString(), e+"", "注册发送请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogHelper.e("response1", response);
                        byte[] de = android.util.Base64.decode(response, android.util.Base64.NO_WRAP);
                        String res = new String(de);
                        LogHelper.e("response2", res);
                        //接收服务端返回的信息
                        Gson gson = new Gson();
                        RegisterResultVo registerResultVo = gson.fromJson(res, RegisterResultVo.class);
                        String resultCode = registerResultVo.getResultCode();
                        registerResultVo.getResultDesc();
                        // Server codes map to SDK codes as follows: "0000" to 0, "1001" to -3,
                        // "7777" to -24, and "2001", "1015" and any other code to -4.
                        if ("0000".equals(resultCode)) {
                            //注册成功
                            String platFormId = registerResultVo.getPlatFormId();
                            // The new platform id is saved both in memory and in the secure store
                            // before success is reported. This lets checkPlatCode find it in later
                            // sessions.
                            Variables.platFormId = platFormId;
                            LogHelper.e("---注册的平台账号-->>", platFormId);
                            LogHelper.e("---保存平台账号key-->>", businessUserID);
                            securePreOperate.setPlatCode(businessUserID+"platFormId", platFormId);
                            // This reads the id back from the store so the log shows what was
                            // actually saved.
                            LogHelper.e("---取出的平台账号-->>", securePreOperate.getPlatCode(businessUserID+"platFormId"));
                            result.setResultCode("0");
                            result.setResultDesc("成功");
                            netResult.getSuccessResult(result);
                        } else if ("1001".equals(resultCode)) {
                            //注册请求参数异常
                            result.setResultCode("-3");
                            result.setResultDesc("请求参数异常");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", jsonObject.toString(), res, "注册（请求参数异常）");

                        } else if ("2001".equals(resultCode)) {
                            //注册用户状态异常
                            result.setResultCode("-4");
                            result.setResultDesc("用户状态异常");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", jsonObject.toString(), res, "注册（用户状态异常）");

                        } else if ("1015".equals(resultCode)) {
                            //注册系统异常（安全服务不可用）
                            result.setResultCode("-4");
                            result.setResultDesc("系统异常（安全服务不可用）");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", jsonObject.toString(), res, "注册系统异常（安全服务不可用）");

                        } else if ("7777".equals(resultCode)) {
                            //系统内部网络异常
                            result.setResultCode("-24");
                            result.setResultDesc("系统内部网络异常");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", jsonObject.toString(), res, "系统内部网络异常");

                        } else {
                            //注册系统异常
                            result.setResultCode("-4");
                            result.setResultDesc("注册系统异常");
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", jsonObject.toString(), res, "注册系统异常");
                            netResult.getFailResult(result);
                        }
                    }
                });
    }

}
