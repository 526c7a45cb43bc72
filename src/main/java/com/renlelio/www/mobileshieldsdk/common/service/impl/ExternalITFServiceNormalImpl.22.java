package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.util.Base64;

import com.renlelio.SecureCredential.base.AgentSettingsUtil;
import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject;
import com.renlelio.www.mobileshieldsdk.okutils.okhttp3.Call;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.callback.StringCallback;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * Uploads user operation logs. All state is static, and nothing shown here assigns context or
 * securePreOperate, so both must be set before recordUserLog runs.
 */
public class ExternalITFServiceNormalImpl implements ExternalITFService {

    private static Context context;
    private static SecuritySDKService sdkImpl;
    private static SecurePreOperate securePreOperate;


    /**
     * 上传用户操作日志：组装日志参数、签名并加密后提交到服务器。
     */
    public static void recordUserLog(String reserved, String UserID, String userOperation, String OperationResult, String Remark, String InParamter, String OutParamter, String FailReason) {

        try {
            String platformID="";


            //判断算法模式是否为空
            LogHelper.e("====0===>>","上传日志算法"+Variables.algorithm);
            // With an algorithm set, the platform id is fetched in two lookups: the first result
            // becomes part of the key for the second. Without one, a single lookup keyed on UserID
            // plus "platFormId" is used.
            if(!"".equals(Variables.algorithm)) {
                //取出并组合(二次加密)
                // EquipmentId AES+ algorithm
                LogHelper.e("====1===>>","上传日志算法"+UserID+Variables.algorithm+"EquipmentID");
                String platformId1 = securePreOperate.getPlatCode(UserID + Variables.algorithm+"EquipmentID");

                LogHelper.e("====2===>>","上传日志算法"+platformId1);
                // AlgorithmId+ equipmentId aes+PlatformId
                platformID =securePreOperate.getPlatCode(platformId1+UserID+"PlatformId");
                LogHelper.e("====3===>>","上传日志算法"+platformID);

            }else {
                //取出并组合
                platformID = securePreOperate.getPlatCode(UserID + "platFormId");

            }


            // A fresh AES key is made and stored on every call, before signing and encryption.
            String autoAesKey = EncryptionUtil.getAutoCreateAESKey();
            AgentSettingsUtil.setSigSM4(context, autoAesKey);
            //要传的参数 Base64编码
            JsonObject RecordInfo = new JsonObject();
            String signSource="";
            // The signed string must concatenate fields in the same order the server rebuilds
            // them: FailReason, InParamter, OperationResult, OutParamter, PlatformId, Remark,
            // UserOperation. Optional fields are left out of both the signature and the JSON when
            // they are empty.
            if(!FailReason.isEmpty()) {
                signSource=signSource + Base64.encodeToString(FailReason.getBytes(),Base64.NO_WRAP);
                RecordInfo.addProperty("FailReason",Base64.encodeToString(FailReason.getBytes(),Base64.NO_WRAP));

            }
            signSource=signSource+Base64.encodeToString(InParamter.getBytes(),Base64.NO_WRAP)+OperationResult+Base64.encodeToString(OutParamter.getBytes(),Base64.NO_WRAP);
            RecordInfo.addProperty("InParamter",Base64.encodeToString(InParamter.getBytes(),Base64.NO_WRAP));
            RecordInfo.addProperty("OperationResult",OperationResult);
            RecordInfo.addProperty("OutParamter",Base64.encodeToString(OutParamter.getBytes(),Base64.NO_WRAP));


            if(!platformID.isEmpty()) {
                signSource=signSource+ platformID;
                RecordInfo.addProperty("PlatformId", platformID);
            }
            if(!Remark.isEmpty()) {
                signSource=signSource+ Base64.encodeToString(Remark.getBytes(),Base64.NO_WRAP);
                RecordInfo.addProperty("Remark", Base64.encodeToString(Remark.getBytes(),Base64.NO_WRAP));
            }

            signSource=signSource+userOperation;
            RecordInfo.addProperty("UserOperation", userOperation);


            // 判断类型
            sdkImpl = ServiceFactoryImpl.getInstance(context).getSecuritySDKService(ConstantPartOfURL.sdk_switch);
  LogHelper.e("-----同步日志对象----------->>", "---" + sdkImpl);
  LogHelper.e("-----同步日志原文----------->>", signSource);

            String Signature = sdkImpl.signatureByDev(signSource);
            LogHelper.e("-----同步日志签名值----------->>", Signature);
            RecordInfo.addProperty("Signature", Signature);//签名值
            //将应用日志上传服务器
            LogHelper.e("-----json-->>", ""+RecordInfo);


            // Only the encrypted JSON is sent, as the inputJson form parameter.
            String RecordInfo_encode = sdkImpl.encrypt(RecordInfo.toString());//加密

            // The upload is asynchronous, so this method returns before the server answers.
            // Failures are only logged and never reach the caller.
            OkHttpUtils
                    .post()
                    .url(ConstantPartOfURL.base_url + "/services/recordUserLog.action")
                    .addParams("inputJson", RecordInfo_encode)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            LogHelper.e("------用户日志记录接口调用异常--->>", e.toString());
                        }

                        @Override
                        public void onResponse(String s, int i) {
                            LogHelper.e("------用户日志记录接口调用结果--->>", s);
                        }
                    });
        } catch (Exception e) {
            LogHelper.e("---用户日志记录接口调用异常--->>", e.toString());
        }
    }
}
