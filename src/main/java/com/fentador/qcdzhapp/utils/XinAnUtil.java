/*
 * Wraps the certificate SDK from ClientSDKFactory to find, issue and sign with a certificate
 * installed on the device, reporting results through MessageCallback. The public query and issue
 * methods each create their own SDK instance, keyed by the device ID when the shared flag
 * one_xinAn is true and by the certificate number otherwise. They hide the SDK loading page and
 * release the instance once their final SDK callback arrives. Lookup checks the installed
 * certificate's holder and number and, in one_xinAn mode, the cloud's latest serial. The two
 * signing methods collect a PIN in a bottom popup and sign with an SDK instance the caller
 * supplies and still owns.
 */
package com.fentador.qcdzhapp.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.briralia.cert.util.ReadCert;
import com.seldebex.hnxacasdk.ClientSDKBase;
import com.seldebex.hnxacasdk.ClientSDKFactory;
import com.seldebex.hnxacasdk.bean.UserCertInfo;
import com.seldebex.hnxacasdk.enums.SoftKeySuppliers;
import com.seldebex.hnxacasdk.interfaces.ClientCertOperateCallback;
import com.seldebex.hnxacasdk.interfaces.ClientCertSignCallback;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.bean.Constant;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.weigt.PassWordInputEdit;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class XinAnUtil {

    private static final String TAG = "XinAnUtil";
    /**
     * Lazily created by getInstance; the class keeps no other state, so calls share nothing
     * through this object.
     */
    private static XinAnUtil util;

    private XinAnUtil() {

    }

    /**
     * Synchronized on the class, so concurrent first calls still create a single instance.
     */
    public synchronized static XinAnUtil getInstance() {
        if (util == null) {
            util = new XinAnUtil();
        }
        return util;
    }

    /**
     * 查询证书信息
     */
    public void queryXinAnCer(final Context context, final String name,
                              final String cerNo,
                              final MessageCallback<String, String> callback) {
        // The SDK work below runs only after READ_PHONE_STATE is granted; on denial a toast is
        // shown and callback is never called.
        Acp.getInstance(context).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.READ_PHONE_STATE).build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        // Read once here and used both to pick the SDK key and, after a failed
                        // lookup, to decide whether to retry by certificate number.
                        boolean one_xinAn = SystemUtil.getSharedBoolean("one_xinAn", false);
                        final ClientSDKBase sdkInstance;
                        if (one_xinAn) {
                            String deviceId = BaseUtil.getInstance().getDeviceId();
                            LogUtil.e("查询的uuid：" + deviceId);
                            sdkInstance = ClientSDKFactory.INSTANCE.createClientSDKInstance(context, Constant.AX_APPKEY, deviceId, SoftKeySuppliers.ZY);
                        } else {
                            sdkInstance = ClientSDKFactory.INSTANCE.createClientSDKInstance(context, Constant.AX_APPKEY, cerNo, SoftKeySuppliers.ZY);
                        }
                        //界面不处理
                        sdkInstance.isShowLoadingPage(false);
                        // Bound to the looper of the thread running onGranted; it carries only the
                        // timeout below.
                        Handler mHandler = new Handler();
                        // Whichever of the timeout and the SDK result flips this first gets to
                        // report; the other is dropped, so callback sees only one of those two
                        // outcomes.
                        final AtomicBoolean finished = new AtomicBoolean(false);
                        // After 5 seconds without an SDK result the caller gets a timeout failure;
                        // the instance is left for the late result handler to release.
                        mHandler.postDelayed(() -> {
                            if (finished.compareAndSet(false, true)) {
                                callback.fail("证书查询超时");
                            }
                        }, 5000);
                        // The request ID is the current time in milliseconds as a string.
                        sdkInstance.getCertNoPage(System.currentTimeMillis() + "",
                                2, (requestId, timestamp, resultCode, resultMsg, certData) -> {
                                    // Cancels the pending timeout; the handler is local, so
                                    // clearing all of its messages touches nothing else.
                                    mHandler.removeCallbacksAndMessages(null);
                                    // The timeout has already reported, so this late result is
                                    // used only to release the instance.
                                    if (!finished.compareAndSet(false, true)) {
                                        sdkInstance.release();
                                        return;
                                    }
                                    // Result code "0" means the SDK returned installed certificate
                                    // data in certData; any other code goes to the else branch at
                                    // the end.
                                    if ("0".equals(resultCode)) {
                                        //用新安证书解析工具，获取到本地安装的证书信息并比对
                                        String certSN = ReadCert.getCertInfo(certData, 17);
                                        // certSN and certName must equal cerNo and name for the
                                        // certificate to count as found, while signSN is kept for
                                        // the cloud comparison below.
                                        String signSN = ReadCert.getCertInfo(certData, 2);
                                        String certName = ReadCert.getCertInfo(certData, 15);
                                        LogUtil.e("本地证书所有者：" + certName + "，证书号：" + certSN);

                                        //如果比对通过回调证书信息
                                        if (TextUtils.equals(cerNo, certSN) && TextUtils.equals(name, certName)) {
                                            //如果是一人一码则比对云端最新的证书编号,不是则直接使用安装的数据
                                            if (SystemUtil.getSharedBoolean("one_xinAn", false)) {
                                                // Cloud check: the latest serial for this card
                                                // number and user name is fetched, and the instance
                                                // is released only inside that callback. The timeout
                                                // is already cancelled here, so this call has no
                                                // time limit.
                                                UserCertInfo userCertInfo = new UserCertInfo();
                                                userCertInfo.setCardNum(cerNo);
                                                userCertInfo.setUserName(name);
                                                sdkInstance.getLastCertSN(System.currentTimeMillis() + "",
                                                        userCertInfo, new ClientCertOperateCallback() {
                                                            @Override
                                                            public void resultCallback(String cloudFlag, String cloudBusinessNo, String cloudCode, String cloudDesc, String cloudResult) {
                                                                sdkInstance.release();
                                                                LogUtil.e("获取最新证书信息：" + cloudFlag + "，" + cloudBusinessNo + "，" + cloudCode + "，" + cloudDesc + "，" + cloudResult);
                                                                // Cloud result code "0" means success. On any other
                                                                // code, the SDK's own message cloudDesc is passed to the
                                                                // caller.
                                                                if ("0".equalsIgnoreCase(cloudCode)) {
                                                                    try {
                                                                        // cloudResult must be a JSON object; anything else
                                                                        // lands in the JSONException branch and reports a
                                                                        // generic data error.
                                                                        JSONObject jsonObject = new JSONObject(cloudResult);
                                                                        String sign_sn = jsonObject.optString("sign_sn", "");
                                                                        LogUtil.e("本地证书编号：" + signSN + "，云端编号：" + sign_sn);
                                                                        // Only a match with the cloud's sign_sn, ignoring
                                                                        // case, passes the raw certData on; a mismatch
                                                                        // reports the installed certificate as no longer
                                                                        // valid.
                                                                        if (signSN.equalsIgnoreCase(sign_sn)) {
                                                                            callback.success(certData);
                                                                        } else {
                                                                            callback.fail("证书已失效");
                                                                        }
                                                                    } catch (JSONException e) {
                                                                        e.printStackTrace();
                                                                        callback.fail("数据异常，请稍后再试");
                                                                    }
                                                                } else {
                                                                    callback.fail(cloudDesc);
                                                                }
                                                            }
                                                        });
                                            } else {
                                                // Without one_xinAn, matching name and number alone
                                                // is enough to return certData.
                                                sdkInstance.release();
                                                callback.success(certData);
                                            }
                                        } else {
                                            // Reached when either the certificate number or the
                                            // holder name differs.
                                            sdkInstance.release();
                                            callback.fail("未查询到证书");
                                        }
                                    } else {
                                        sdkInstance.release();
                                        // In one_xinAn mode a failed device-keyed lookup is
                                        // retried with an instance keyed by cerNo, which reports
                                        // to the same callback.
                                        if (one_xinAn) {
                                            queryByCerNo(context, name, cerNo, callback);
                                        } else {
                                            callback.fail("未查询到证书");
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtil.getInstance().showMsg("必要权限被拒绝，请允许再重试");
                    }
                });
    }

    /**
     * Fallback lookup keyed only by cerNo, with a 30-second timeout. Unlike queryXinAnCer it
     * compares neither name nor number: any "0" result succeeds and records cerNo under the shared
     * key xinAn_yet.
     */
    private void queryByCerNo(Context context, String name, String cerNo, MessageCallback<String, String> callback) {
        final ClientSDKBase sdkInstance = ClientSDKFactory.INSTANCE.createClientSDKInstance(context, Constant.AX_APPKEY, cerNo, SoftKeySuppliers.ZY);
        //界面不处理
        sdkInstance.isShowLoadingPage(false);
        Handler mHandler = new Handler();
        final AtomicBoolean finished = new AtomicBoolean(false);
        mHandler.postDelayed(() -> {
            if (finished.compareAndSet(false, true)) {
                callback.fail("证书查询超时");
            }
        }, 30000);
        sdkInstance.getCertNoPage(System.currentTimeMillis() + "",
                2, (requestId, timestamp, resultCode, resultMsg, certData) -> {
                    mHandler.removeCallbacksAndMessages(null);
                    // Released before the finished check, so a result arriving after the timeout
                    // still frees the instance.
                    sdkInstance.release();
                    if (!finished.compareAndSet(false, true)) {
                        return;
                    }
                    if ("0".equals(resultCode)) {
                        SystemUtil.setSharedString("xinAn_yet", cerNo);
                        callback.success(certData);
                    } else {
                        callback.fail("未查询到证书");
                    }
                });
    }

    /**
     * 带页面签发证书,主要目的就是为了设定PIN码
     */
    public void applyCerWithPinPage(Context context, String name, String cerNo,
                                    String phone, final MessageCallback<String, String> callback) {
        // Keyed the same way as in queryXinAnCer, so with one_xinAn set the certificate is issued
        // under the device ID.
        final ClientSDKBase sdkInstance;
        if (SystemUtil.getSharedBoolean("one_xinAn", false)) {
            String deviceId = BaseUtil.getInstance().getDeviceId();
            sdkInstance = ClientSDKFactory.INSTANCE.createClientSDKInstance(context, Constant.AX_APPKEY, deviceId, SoftKeySuppliers.ZY);
        } else {
            sdkInstance = ClientSDKFactory.INSTANCE.createClientSDKInstance(context, Constant.AX_APPKEY, cerNo, SoftKeySuppliers.ZY);
        }
        //界面不处理
        sdkInstance.isShowLoadingPage(false);
        UserCertInfo userCertInfo = new UserCertInfo();
        userCertInfo.setUserName(name);
        userCertInfo.setCardNum(cerNo);
        userCertInfo.setMobilePhone(phone);
        // The SDK shows its own page for setting the PIN; the result callback releases the
        // instance.
        sdkInstance.applyCertWithSetPinPage(userCertInfo, (result_id, is_suc, result, ext) -> {
            sdkInstance.release();
            LogUtil.e("申请证书的返回值：" + result_id + "--" + is_suc + "--" + result + "--" + ext);
            // Success is judged from is_suc alone; the caller gets fixed messages, and result and
            // ext reach only the log.
            if ("0".equals(is_suc)) {
                callback.success("申请成功");
            } else {
                callback.fail("申请失败");
            }
        });
    }

    /**
     * 签发证书(不带页面)
     */
    public void applyCerNoPage(Context context, String name, String cerNo,
                               String phone, String pin, final MessageCallback<String, String> callback) {

        // Same keying as applyCerWithPinPage, but the PIN comes from the caller and the SDK shows
        // no page; the chosen key is logged.
        final ClientSDKBase sdkInstance;
        if (SystemUtil.getSharedBoolean("one_xinAn", false)) {
            String deviceId = BaseUtil.getInstance().getDeviceId();
            sdkInstance = ClientSDKFactory.INSTANCE.createClientSDKInstance(context, Constant.AX_APPKEY, deviceId, SoftKeySuppliers.ZY);
            LogUtil.e("申请证书的uuid：" + deviceId);
        } else {
            sdkInstance = ClientSDKFactory.INSTANCE.createClientSDKInstance(context, Constant.AX_APPKEY, cerNo, SoftKeySuppliers.ZY);
            LogUtil.e("申请证书的cerNo：" + cerNo);
        }
        //界面不处理
        sdkInstance.isShowLoadingPage(false);
        final UserCertInfo userCertInfo = new UserCertInfo();
        userCertInfo.setUserName(name);
        userCertInfo.setCardNum(cerNo);
        userCertInfo.setMobilePhone(phone);
        //检测一人一码情况并进行冻结换发
        if (SystemUtil.getSharedBoolean("one_xinAn", false)) {
            // With one_xinAn set, the user's certificate keys are frozen first and the new
            // certificate is applied for only from the freeze callback, so the two SDK calls never
            // overlap; the instance stays alive until the apply callback releases it.
            sdkInstance.frozenInAllCertKey(System.currentTimeMillis() + "", userCertInfo,
                    new ClientCertOperateCallback() {
                        @Override
                        public void resultCallback(String freezeFlag, String freezeBusinessNo, String freezeCode, String freezeDesc, String freezeResult) {
                            LogUtil.e("冻结证书的返回值：" + "s:" + freezeFlag + "，s1:" + freezeBusinessNo + "，s2:" + freezeCode + "，s3:" + freezeDesc + "，s4:" + freezeResult);
                            // The apply call runs whatever the freeze outcome; freezeCode is only
                            // logged.
                            sdkInstance.applyCertNoPage(pin, userCertInfo,
                                    (applyFlag, applyCode, applyDesc, applyResult) -> {
                                        sdkInstance.release();
                                        LogUtil.e("申请证书的返回值：" + "s:" + applyFlag + "，s1:" + applyCode + "，s2:" + applyDesc + "，s3:" + applyResult);
                                        // applyCode "0" means success; otherwise the SDK's
                                        // applyDesc is passed to the caller as the failure
                                        // message.
                                        if ("0".equals(applyCode)) {
                                            callback.success("申请成功");
                                        } else {
                                            callback.fail(applyDesc);
                                        }
                                    });
                        }
                    });
        } else {
            // Without one_xinAn no freeze step is made; the result handling matches the branch
            // above.
            sdkInstance.applyCertNoPage(pin, userCertInfo,
                    (applyFlag, applyCode, applyDesc, applyResult) -> {
                        sdkInstance.release();
                        LogUtil.e("申请证书的返回值：" + "s:" + applyFlag + "，s1:" + applyCode + "，s2:" + applyDesc + "，s3:" + applyResult);
                        if ("0".equals(applyCode)) {
                            callback.success("申请成功");
                        } else {
                            callback.fail(applyDesc);
                        }
                    });
        }
    }

    /**
     * 弹出密码输入框，输入完成后对数据签名
     */
    public void signWithLocalPage(Activity activity, ClientSDKBase sdkInstance,
                                  String data, MessageCallback<String, String> callback) {
        // The popup uses the pop_password layout, whose PassWordInputEdit reports the finished PIN
        // or a cancel to the listener below.
        View passwordView = View.inflate(activity, R.layout.pop_password, null);
        PopupWindow window = new PopupWindow(activity);
        window.setContentView(passwordView);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Within this code the window is dismissed only from inputOver and cancel.
        window.setOutsideTouchable(false);
        PassWordInputEdit inputEdit = passwordView.findViewById(R.id.password_edit);
        inputEdit.setListener(new PassWordInputEdit.InputListener() {
            @Override
            public void inputOver(String password) {
                window.dismiss();
                // The signing time is a 14-digit local time string, year through seconds, made
                // fresh for each PIN entry.
                Date signTimeDate = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                String signTime = sdf.format(signTimeDate);
                //界面不处理
                sdkInstance.isShowLoadingPage(false);
                // Signs without an SDK page using the entered PIN; signTime is sent along so the
                // returned timestamp can be checked below. The caller-supplied instance is not
                // released here.
                sdkInstance.signDataNoPage(password, signTime, data,
                        new ClientCertSignCallback() {
                            @Override
                            public void resultCallback(String resultId, String timeStamp, String errorCode, String msg, String tip, String bytesData, String fingerprint) {
                                if ("0".equals(errorCode)) {
                                    // The signature counts only if the timestamp the SDK returns
                                    // equals the signTime sent; otherwise the caller gets a
                                    // signing-time error even though errorCode was "0".
                                    if (timeStamp.equals(signTime)) {
                                        callback.success(bytesData);
                                    } else {
                                        callback.fail("签名失败：签名时间异常");
                                    }
                                } else {
                                    callback.fail("签名失败：" + msg);
                                }
                            }
                        });
            }

            @Override
            public void msgClick() {

            }

            @Override
            public void cancel() {
                window.dismiss();
                // Cancelling closes the popup and reports the fixed failure message "取消".
                callback.fail("取消");
            }
        });
        // Anchored at the bottom of the activity's decor view, so the activity must still have a
        // window when this is called.
        window.showAtLocation(activity.getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
    }

    /**
     * Same PIN popup as signWithLocalPage, but signs a raw byte array tagged with sign_data_id and
     * makes no timestamp check.
     */
    public void signBytesWithLocalPage(Activity activity, ClientSDKBase sdkInstance,
                                       String sign_data_id, byte[] sign_data,
                                       MessageCallback<String, String> callback) {
        View passwordView = View.inflate(activity, R.layout.pop_password, null);
        PopupWindow window = new PopupWindow(activity);
        window.setContentView(passwordView);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setOutsideTouchable(false);
        PassWordInputEdit inputEdit = passwordView.findViewById(R.id.password_edit);
        inputEdit.setListener(new PassWordInputEdit.InputListener() {
            @Override
            public void inputOver(String password) {
                window.dismiss();

                sdkInstance.isShowLoadingPage(false);

                // The entered PIN signs sign_data directly; no signing time is generated here.
                sdkInstance.signDataNoPageByte(password, sign_data_id, sign_data,
                        new ClientCertSignCallback() {

                            @Override
                            public void resultCallback(String sign_id, String sign_sn, String result_code,
                                                       String result_remark, String reserve_data, String signedData,
                                                       String ext) {

                                // A result code of "0", ignoring case, returns signedData; every
                                // other code fails with the SDK's result_remark.
                                if ("0".equalsIgnoreCase(result_code)) {
                                    callback.success(signedData);
                                } else if ("3014 ".equalsIgnoreCase(result_code)) {
                                    callback.fail(result_remark);
                                } else {
                                    callback.fail(result_remark);
                                }
                            }
                        });

            }

            @Override
            public void msgClick() {

            }

            @Override
            public void cancel() {
                window.dismiss();
                callback.fail("取消");
            }
        });
        window.showAtLocation(activity.getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
    }

    public void modifyPassword() {

    }

}
