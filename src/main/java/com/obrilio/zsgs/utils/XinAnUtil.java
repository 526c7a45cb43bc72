/*
 * Wraps a certificate client SDK to find, apply for and sign with a user's certificate, and
 * reports each outcome through a MessageCallback as success data or a failure text. Each operation
 * builds its own SDK instance and releases it once the SDK answers. When the shared boolean
 * "one_xinAn" is set, the instance is keyed by the device id; otherwise it is keyed by the ID
 * number. A query first asks for the phone-state permission and then looks up the local
 * certificate under a timeout. It checks the certificate's owner against the given name and
 * number, and in one_xinAn mode it either compares the serial with the latest one from the SDK or,
 * if nothing is found, retries keyed by the ID number. The two signing methods show a bottom
 * password popup and sign with an instance the caller supplies.
 */
package com.obrilio.zsgs.utils;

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
import com.obrilio.zsgs.R;
import com.fentador.qcdzhapp.bean.Constant;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.weigt.PassWordInputEdit;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;

/**
 * Keeps no per-call state: every SDK instance, timeout handler and flag lives in locals of the
 * method that made it.
 */
public class XinAnUtil {

    /**
     * Lazily created single instance, handed out by getInstance.
     */
    private static XinAnUtil util;
    private static final String TAG = "XinAnUtil";

    /**
     * Success code checked by the query and signing callbacks; the apply methods compare against
     * the same literal directly.
     */
    private static final String REQUEST_SUCCESS_CODE = "0";
    private static final String FORBID_CODE = "3014";//证书已冻结

    private XinAnUtil() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized XinAnUtil getInstance() {
        if (util == null) {
            util = new XinAnUtil();
        }
        return util;
    }

    /**
     * 查询信安证书
     *
     * @param context
     * @param cerNo    证件号
     * @param callback
     */
    public void queryXinAnCer(Context context, String name, String cerNo, MessageCallback<String, String> callback) {
        // The query runs only after READ_PHONE_STATE is granted; on denial the user sees a toast
        // and callback is never invoked.
        Acp.getInstance(context).request(new AcpOptions.Builder()
                        .setPermissions("android.permission.READ_PHONE_STATE")
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        ClientSDKBase clientSDKBase = null;
                        // When one_xinAn is true the instance is keyed by the device id rather
                        // than cerNo. The apply methods choose the key the same way, so a
                        // certificate is looked up under the key it was applied with.
                        boolean isOne = SystemUtil.getSharedBoolean("one_xinAn", false);
                        if (isOne) {//单向认证，使用设备唯一标识码代替证件编号
                            String uuid = BaseUtil.getInstance().getDeviceId();
                            LogUtil.e("申请证书的uuid：" + uuid + "，appid：com.obrilio.zsgs");
                            clientSDKBase = ClientSDKFactory.INSTANCE.createClientSDKInstance(context, Constant.XINAN_APPKEY, uuid, SoftKeySuppliers.ZY);
                        } else {
                            clientSDKBase = ClientSDKFactory.INSTANCE.createClientSDKInstance(context, Constant.XINAN_APPKEY, cerNo, SoftKeySuppliers.ZY);
                        }
                        clientSDKBase.isShowLoadingPage(false);
                        final ClientSDKBase finalClientSDKBase = clientSDKBase;
                        // new Handler() binds to the current thread's Looper, so the timeout runs
                        // on the thread that received onGranted.
                        Handler handler = new Handler();
                        // finished is shared by the timeout and the SDK answer: whichever flips it
                        // from false to true reports, and the other one does nothing.
                        final AtomicBoolean finished = new AtomicBoolean(false);
                        // After 10 seconds without an SDK answer the query fails with a timeout
                        // text. The instance is released by the late answer, as queryLocal does
                        // when it finds finished already set.
                        handler.postDelayed(() -> {
                            if (finished.compareAndSet(false, true)) {
                                callback.fail("证书查询超时");
                            }
                        }, 10 * 1000l);
                        queryLocal(isOne, finalClientSDKBase, handler, finished, cerNo, name, callback, context);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtil.getInstance().showMsg("必要权限被拒绝，请允许再重试");
                    }
                });
    }

    /**
     * 1.查询本地证书，未查到并且是单向认证，则根据证件号重新查询
     * 2.如果查到本地证书并且是单向认证，则校验证书是否有效
     *
     * @param isOne
     * @param finalClientSDKBase
     * @param handler
     * @param finished
     * @param cerNo
     * @param callback
     * @param context
     */
    private void queryLocal(boolean isOne, ClientSDKBase finalClientSDKBase, Handler handler, AtomicBoolean finished, String cerNo, String name,
                            MessageCallback<String, String> callback, Context context) {
        // The request id is the current time in milliseconds as text.
        finalClientSDKBase.getCertNoPage(System.currentTimeMillis() + "", 2, (flag, businessNo, resultCode, resultDesc, result) -> {
            // Cancels the pending timeout; this handler is new for this call, so nothing else is
            // removed.
            handler.removeCallbacksAndMessages(null);
            // If the timeout has already reported, this late answer only releases the instance and
            // is dropped.
            if (!finished.compareAndSet(false, true)) {
                finalClientSDKBase.release();
                return;
            }
            if (REQUEST_SUCCESS_CODE.equals(resultCode)) {
                // The numeric arguments select fields of the certificate in result: 17 is the ID
                // number, 2 is the serial number and 15 is the owner, as the trailing notes say.
                String cerNo1 = ReadCert.getCertInfo(result, 17);//身份证号
                String outCerNo1 = ReadCert.getCertInfo(result, 2);//证书序列号
                String userName = ReadCert.getCertInfo(result, 15);//证书所有者
                LogUtil.e("本地证书所有者：" + userName + "，证件号：" + cerNo1);
                // Both the ID number and the owner must match. Spaces are removed from name first,
                // so a name given as "A B" matches an owner read as "AB".
                if (TextUtils.equals(cerNo, cerNo1) && TextUtils.equals(name.replace(" ", ""), userName)) {
                    UserCertInfo userCertInfo = new UserCertInfo();
                    userCertInfo.setCardNum(cerNo);
                    userCertInfo.setUserName(name);
                    // In one_xinAn mode a matching local certificate must still be confirmed by
                    // asking the SDK for the latest serial for this user. The instance is released
                    // only inside that answer, and this second request has no timeout.
                    if (SystemUtil.getSharedBoolean("one_xinAn", false)) {//单向认证
                        ClientCertOperateCallback callback1 = new ClientCertOperateCallback() {
                            @Override
                            public void resultCallback(String id, String time, String code, String info, String data) {
                                finalClientSDKBase.release();
                                LogUtil.e("获取最新证书信息：" + id + "，" + time + "，" + code + "，" + info + "，" + data);
                                if ("0".equalsIgnoreCase(code)) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(data);
                                        String certSn = jsonObject.optString("sign_sn", "");//信安返回的证书序列号
                                        LogUtil.e("本地证书编号：" + outCerNo1 + "，云端编号：" + certSn);
                                        // The local serial and the SDK's sign_sn are compared
                                        // ignoring case; a mismatch means the local certificate is
                                        // not the latest one, and the query fails.
                                        if (outCerNo1.equalsIgnoreCase(certSn)) {
                                            callback.success(result);
                                        } else {
                                            callback.fail("证书已失效");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        callback.fail("数据异常，请稍后再试");
                                    }
                                } else {
                                    // Passes on the SDK's own message.
                                    callback.fail(info);
                                }
                            }
                        };
                        finalClientSDKBase.getLastCertSN(System.currentTimeMillis() + "", userCertInfo, callback1);
                    } else {
                        finalClientSDKBase.release();
                        callback.success(result);
                    }
                } else {
                    finalClientSDKBase.release();
                    callback.fail("未查询到证书");
                }
            } else if (isOne) {
                finalClientSDKBase.release();
                queryByCerNo(context, name, cerNo, callback);
            } else {
                finalClientSDKBase.release();
                callback.fail("未查询到证书");
            }
        });
    }


    /**
     * 本地证书未查到时，根据证件号重新查询一次
     *
     * @param context
     * @param cerNo
     * @param callback
     */
    private void queryByCerNo(Context context, String name, String cerNo, MessageCallback<String, String> callback) {
        // Keyed by cerNo whatever the flag says, which is what makes this a different attempt from
        // queryLocal's device-keyed one.
        ClientSDKBase clientSDKBase = ClientSDKFactory.INSTANCE.createClientSDKInstance(context, Constant.XINAN_APPKEY, cerNo, SoftKeySuppliers.ZY);
        clientSDKBase.isShowLoadingPage(false);
        final ClientSDKBase finalClientSDKBase = clientSDKBase;
        Handler handler = new Handler();
        final AtomicBoolean finished = new AtomicBoolean(false);
        // Waits 30 seconds here, against 10 in the first lookup, with its own handler and flag.
        handler.postDelayed(() -> {
            if (finished.compareAndSet(false, true)) {
                callback.fail("证书查询超时");
            }
        }, 30 * 1000l);
        clientSDKBase.getCertNoPage(System.currentTimeMillis() + "", 2, (flag, businessNo, resultCode, resultDesc, result) -> {
            handler.removeCallbacksAndMessages(null);
            // Unlike queryLocal, the instance is released before the finished check, so an answer
            // that arrives after the timeout also frees it.
            finalClientSDKBase.release();
            if (!finished.compareAndSet(false, true)) {
                return;
            }
            // No owner or number check here: any successful answer is passed on as the result.
            if (REQUEST_SUCCESS_CODE.equals(resultCode)) {
                //在核验到用户信息后存储
                SystemUtil.setSharedString("xinAn_yet", cerNo);
                callback.success(result);
            } else {
                callback.fail("未查询到证书");
            }
        });
    }


    /**
     * 申请证书（带设置PIN码页面）
     *
     * @param context
     * @param callback
     */
    public void applyCerWithPinPage(Context context, String name, String cerNo, String mobile, MessageCallback<String, String> callback) {
        // Chooses the instance key the same way as queryXinAnCer, so a later query under the same
        // flag finds what is applied for here.
        ClientSDKBase clientSDKBase = null;
        if (SystemUtil.getSharedBoolean("one_xinAn", false)) {
            String uuid = BaseUtil.getInstance().getDeviceId();
            clientSDKBase = ClientSDKFactory.INSTANCE.createClientSDKInstance(context, Constant.XINAN_APPKEY, uuid, SoftKeySuppliers.ZY);
        } else {
            clientSDKBase = ClientSDKFactory.INSTANCE.createClientSDKInstance(context, Constant.XINAN_APPKEY, cerNo, SoftKeySuppliers.ZY);
        }
        clientSDKBase.isShowLoadingPage(false);
        UserCertInfo userCertInfo = new UserCertInfo();
        // Spaces are stripped from the name, matching how queryLocal compares it with the
        // certificate owner.
        userCertInfo.setUserName(name.replace(" ", ""));
        userCertInfo.setCardNum(cerNo);
        userCertInfo.setMobilePhone(mobile);
        final ClientSDKBase finalClientSDKBase = clientSDKBase;
        // The SDK shows its own PIN page. Its result is reduced to fixed success or failure text,
        // and resultInfo is dropped.
        clientSDKBase.applyCertWithSetPinPage(userCertInfo, (requestId, resultCode, resultInfo, result) -> {
            finalClientSDKBase.release();
            LogUtil.e("申请证书的返回值：" + requestId + "--" + resultCode + "--" + resultInfo + "--" + result);
            if ("0".equals(resultCode)) {
                callback.success("申请成功");
            } else {
                callback.fail("申请失败");
            }
        });
    }


    /**
     * 申请证书（无页面），单向认证时先冻结已有证书再申请
     *
     * @param context
     * @param pinCode  证书口令
     * @param callback
     */
    public void applyCerNoPage(Context context, String name, String cerNo, String mobile, String pinCode, MessageCallback<String, String> callback) {
        // Key choice and user fields are the same as in applyCerWithPinPage, but here the PIN
        // comes from the caller and no SDK page is shown.
        ClientSDKBase clientSDKBase = null;
        if (SystemUtil.getSharedBoolean("one_xinAn", false)) {
            String uuid = BaseUtil.getInstance().getDeviceId();
            clientSDKBase = ClientSDKFactory.INSTANCE.createClientSDKInstance(context, Constant.XINAN_APPKEY, uuid, SoftKeySuppliers.ZY);
            LogUtil.e("申请证书的uuid：" + uuid + "，包名：" + context.getPackageName());
        } else {
            clientSDKBase = ClientSDKFactory.INSTANCE.createClientSDKInstance(context, Constant.XINAN_APPKEY, cerNo, SoftKeySuppliers.ZY);
            LogUtil.e("申请证书的cerNo：" + cerNo + "，包名：" + context.getPackageName());
        }
        clientSDKBase.isShowLoadingPage(false);
        UserCertInfo userCertInfo = new UserCertInfo();
        userCertInfo.setUserName(name.replace(" ", ""));
        userCertInfo.setCardNum(cerNo);
        userCertInfo.setMobilePhone(mobile);
        final ClientSDKBase finalClientSDKBase = clientSDKBase;
        if (SystemUtil.getSharedBoolean("one_xinAn", false)) {
            // In one_xinAn mode every certificate key for this user is frozen first. The freeze
            // result is only logged, and the application starts in its callback whatever that
            // result was.
            clientSDKBase.frozenInAllCertKey(System.currentTimeMillis() + "", userCertInfo, new ClientCertOperateCallback() {
                @Override
                public void resultCallback(String s, String s1, String s2, String s3, String s4) {
                    LogUtil.e("冻结证书的返回值：s:" + s + "，s1:" + s1 + "，s2:" + s2 + "，s3:" + s3 + "，s4:" + s4);
                    // pinCode becomes the certificate password. The instance is released once the
                    // application answers, and a failure passes on the SDK's resultInfo.
                    finalClientSDKBase.applyCertNoPage(pinCode, userCertInfo, (requestId, resultCode, resultInfo, result) -> {
                        finalClientSDKBase.release();
                        LogUtil.e("申请证书的返回值：s:" + requestId + "，s1:" + resultCode + "，s2:" + resultInfo + "，s3:" + result);
                        if ("0".equals(resultCode)) {
                            callback.success("申请成功");
                        } else {
                            callback.fail(resultInfo);
                        }
                    });
                }
            });
        } else {
            // Without one_xinAn the application starts directly, and nothing is frozen.
            clientSDKBase.applyCertNoPage(pinCode, userCertInfo, (requestId, resultCode, resultInfo, result) -> {
                finalClientSDKBase.release();
                LogUtil.e("申请证书的返回值：s:" + requestId + "，s1:" + resultCode + "，s2:" + resultInfo + "，s3:" + result);
                if ("0".equals(resultCode)) {
                    callback.success("申请成功");
                } else {
                    callback.fail(resultInfo);
                }
            });
        }
    }


    /**
     * 证书解锁、重置PIN码（预留接口）
     */
    public void modifyPassword() {
    }

    /**
     * 本地签名
     *
     * @param activity
     */
    public void signWithLocalPage(Activity activity, ClientSDKBase sdkInstance, String signData, MessageCallback<String, String> callback) {
        // Inflates the password popup. sdkInstance is supplied by the caller and is never released
        // here.
        View view = View.inflate(activity, R.layout.pop_password, null);
        PopupWindow pop = new PopupWindow(activity);
        pop.setContentView(view);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Transparent background; outside touches are not set to dismiss it, so the listener below
        // is what closes the popup.
        pop.setBackgroundDrawable(new ColorDrawable(0));
        pop.setOutsideTouchable(false);
        PassWordInputEdit passWordInput = view.findViewById(R.id.password_edit);
        passWordInput.setListener(new PassWordInputEdit.InputListener() {
            @Override
            public void msgClick() {
                // The popup's message link deletes every certificate in sdkInstance, then closes
                // the popup and fails with a request to apply again. The delete result is not
                // checked.
                sdkInstance.deleteAllCert(new ClientCertOperateCallback() {
                    @Override
                    public void resultCallback(String s, String s1, String s2, String s3, String s4) {
                        pop.dismiss();
                        callback.fail("证书删除成功，请重新申请证书");
                    }
                });
            }

            @Override
            public void cancel() {
                // Cancelling fails with a fixed text, so callers can tell it apart from signing
                // errors.
                pop.dismiss();
                callback.fail("取消");
            }

            @Override
            public void inputOver(String password) {
                // The popup closes before signing, so a failed signature needs a new call to
                // retry.
                pop.dismiss();
                Date date = new Date();
                // signTime is a 14-digit local timestamp from year to second; it is sent with the
                // data and expected back unchanged.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                String signTime = dateFormat.format(date);
                sdkInstance.isShowLoadingPage(false);
                // Inside the callback the parameter signData shadows the outer one, so success
                // passes on the SDK's signature, not the input data.
                sdkInstance.signDataNoPage(password, signTime, signData, new ClientCertSignCallback() {
                    @Override
                    public void resultCallback(String requestId, String responseTime, String resultCode, String resultInfo, String signType, String signData, String entSealBase64) {
                        if (REQUEST_SUCCESS_CODE.equals(resultCode)) {
                            // Even with a success code, a responseTime that differs from the sent
                            // signTime string makes the signature fail.
                            if (responseTime.equals(signTime)) {//验证发送时间与响应时间一致
                                callback.success(signData);
                            } else {
                                callback.fail("签名失败：签名时间异常");
                            }
                        } else {
                            callback.fail("签名失败：" + resultInfo);
                        }
                    }
                });
            }
        });

        //显示窗口
        pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0); //设置layout在PopupWindow中显示的位置

    }

    /**
     * 本地签名--byte[]参数
     *
     * @param activity
     * @param sdkInstance
     */
    public void signBytesWithLocalPage(Activity activity, ClientSDKBase sdkInstance, String binaryMsg, byte[] binaryMsgDigest, MessageCallback<String, String> callback) {
        // Same popup and listener as signWithLocalPage, but it signs a message and its digest as
        // passed in, with no sign time and no time check.
        View view = View.inflate(activity, R.layout.pop_password, null);
        PopupWindow pop = new PopupWindow(activity);
        pop.setContentView(view);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setBackgroundDrawable(new ColorDrawable(0));
        pop.setOutsideTouchable(false);
        PassWordInputEdit passWordInput = view.findViewById(R.id.password_edit);
        passWordInput.setListener(new PassWordInputEdit.InputListener() {
            @Override
            public void msgClick() {
                sdkInstance.deleteAllCert(new ClientCertOperateCallback() {
                    @Override
                    public void resultCallback(String s, String s1, String s2, String s3, String s4) {
                        pop.dismiss();
                        callback.fail("证书删除成功，请重新申请证书");
                    }
                });
            }

            @Override
            public void cancel() {
                pop.dismiss();
                callback.fail("取消");
            }

            @Override
            public void inputOver(String password) {
                pop.dismiss();
                sdkInstance.isShowLoadingPage(false);
                //用户输入用户口令完成，调用签名接口
                sdkInstance.signDataNoPageByte(password, binaryMsg, binaryMsgDigest, new ClientCertSignCallback() {
                    @Override
                    public void resultCallback(String requestId, String signTime, String resultCode, String resultInfo, String signType, String signData, String entSealBase64) {
                        // The success code is compared ignoring case; signData here is the SDK's
                        // result parameter.
                        if (REQUEST_SUCCESS_CODE.equalsIgnoreCase(resultCode)) {
                            callback.success(signData);
                        } else {
                            // On the frozen-certificate code all certificates are deleted, but the
                            // failure is reported at once without waiting for the deletion.
                            if (FORBID_CODE.equalsIgnoreCase(resultCode)) {
                                //证书已冻结，证书删除
                                sdkInstance.deleteAllCert(new ClientCertOperateCallback() {
                                    @Override
                                    public void resultCallback(String s, String s1, String s2, String s3, String s4) {

                                    }
                                });
                            }
                            // Every non-success code, frozen or not, fails with the SDK's
                            // resultInfo.
                            callback.fail(resultInfo);
                        }
                    }
                });
            }
        });
        //显示窗口
        pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0); //设置layout在PopupWindow中显示的位置
    }
}
