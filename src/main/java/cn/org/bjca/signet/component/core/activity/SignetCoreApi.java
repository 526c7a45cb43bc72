package cn.org.bjca.signet.component.core.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.SignetConfig;
import cn.org.bjca.signet.api.SignService;
import cn.org.bjca.signet.component.core.bean.results.SignDataResult;
import cn.org.bjca.signet.component.core.bean.results.SignetCommonResult;
import cn.org.bjca.signet.component.core.bean.results.UserStateResult;
import cn.org.bjca.signet.component.core.callback.CheckStateCallBack;
import cn.org.bjca.signet.component.core.callback.SignDataCallBack;
import cn.org.bjca.signet.component.core.callback.SignetBaseCallBack;
import cn.org.bjca.signet.component.core.enums.RegisterType;
import cn.org.bjca.signet.helper.protocol.GetKeyStateResponse;
import cn.org.bjca.signet.helper.protocol.UserAutoLoginRequest;
import cn.org.bjca.signet.helper.protocol.UserAutoLoginResponse;
import cn.org.bjca.signet.helper.utils.AndroidUtils;
import cn.org.bjca.signet.helper.utils.SignetHttpClient;
import cn.org.bjca.signet.main.MSSPMainActivity;

/**
 * Callback form of the SDK's jobs: each call runs the same job of MSSPMainActivity (through
 * CoreBridgeActivity, which receives its result) and hands the result to the callback.
 */
public final class SignetCoreApi {

    private SignetCoreApi() {
    }

    private static Intent job(Context context, int requestCode) {
        Intent intent = new Intent(context, MSSPMainActivity.class);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("APP_ID", CertStore.getSecurePref(context, "KEY_APP_ID"));
        return intent;
    }

    /** Registers with an activation code (COORDINATE, 1005) or finds back a user (GETNUM, 1007). */
    public static void useCoreFunc(final SignetBaseCallBack callBack) {
        Intent intent;
        if (callBack.registerType == RegisterType.COORDINATE) {
            intent = job(callBack.context, 1005);
            intent.putExtra("ACTIVE_CODE", callBack.id);
        } else {
            intent = job(callBack.context, 1007);
            intent.putExtra("USER_NAME", callBack.id);
            intent.putExtra("ID_CARD_NUMBER", callBack.cardNumber);
            intent.putExtra("ID_CARD_TYPE", callBack.cardType == null ? "SF" : callBack.cardType.name());
        }
        CoreBridgeActivity.start(callBack.context, intent, new CoreBridgeActivity.ResultSink() {
            @Override
            public void onResult(Intent data) {
                SignetCommonResult result = new SignetCommonResult();
                result.setErrCode(data.getStringExtra("resultCode"));
                result.setErrMsg(message(data));
                result.setMsspID(data.getStringExtra("msspID"));
                result.setSuccData(data.getStringExtra("msspID"));
                callBack.onBJCommonResult(result);
            }
        });
    }

    /** Signs a document (DOCU_ id, 1009) or a sign job (1001) of the user. */
    public static void useCoreFunc(final SignDataCallBack callBack) {
        Intent intent;
        if (callBack.dataId != null && callBack.dataId.startsWith("DOCU_")) {
            intent = job(callBack.context, 1009);
            intent.putExtra("DOCU_ID", callBack.dataId);
            intent.putExtra("DOCU_IMAGE", "");
        } else {
            intent = job(callBack.context, 1001);
            intent.putExtra("SIGN_JOB_ID", callBack.dataId);
        }
        intent.putExtra("mssp_id", callBack.msspId);
        CoreBridgeActivity.start(callBack.context, intent, new CoreBridgeActivity.ResultSink() {
            @Override
            public void onResult(Intent data) {
                SignDataResult result = new SignDataResult();
                result.setErrCode(data.getStringExtra("resultCode"));
                result.setErrMsg(message(data));
                result.setCert(data.getStringExtra("cert"));
                result.setSignId(data.getStringExtra("signId"));
                callBack.onSignDataResult(result);
            }
        });
    }

    /** Logs the user in and reads the key state from the service, off the main thread. */
    public static void useCoreFunc(final CheckStateCallBack callBack) {
        final Context context = callBack.context;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final UserStateResult result = new UserStateResult();
                try {
                    SignetConfig.init(context);
                    SignService.initProvider(context);
                    if (!CertStore.checkCerts(callBack.msspId, context)) {
                        throw new IllegalStateException("本地无证书,请先激活设备");
                    }
                    UserAutoLoginRequest login = new UserAutoLoginRequest();
                    login.setAppId(CertStore.getSecurePref(context, "KEY_APP_ID"));
                    login.setMsspID(callBack.msspId);
                    login.setDeviceInfo(AndroidUtils.getDeviceInfo(context));
                    UserAutoLoginResponse response = SignetHttpClient.post("m2/userlogin", login, UserAutoLoginResponse.class);
                    if (!"0".equals(response.getErrCode())) {
                        throw new IllegalStateException(response.getErrMsg());
                    }
                    GetKeyStateResponse state = SignService.getKeyState(response.getAccessToken());
                    result.setErrCode("0000");
                    result.setUserStateCode(state.getState());
                } catch (Exception e) {
                    result.setErrCode("E0001");
                    result.setErrMsg(e.getMessage());
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onCheckKeyStateResult(result);
                    }
                });
            }
        }).start();
    }

    static String message(Intent data) {
        String msg = data.getStringExtra("errMsg");
        return msg != null ? msg : data.getStringExtra("resultMsg");
    }
}
