/*
 * Checks with the server whether a signing certificate is registered, and shows a confirm dialog
 * whose buttons are reported through a callback. Both methods report only through MessageCallback,
 * not return values. A shared preference flag decides whether the registration check makes a
 * request at all, and the single instance holds no state.
 */
package com.fentador.qcdzhapp.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.weigt.NotifyDialog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PdfSignUtil {

    private static PdfSignUtil util;
    private static final String SUCCESS_STR = "success";

    private PdfSignUtil() {
    }

    /**
     * Lazily creates the single instance; synchronized so two threads calling first at the same
     * moment cannot both construct it.
     */
    public static synchronized PdfSignUtil getUtil() {
        if (util == null) {
            util = new PdfSignUtil();
        }
        return util;
    }

    /**
     * 描述：是否签名注册
     *
     * @param cerNo 当前使用电子签名，这里传签名使用的电子证书cn
     * @param callback 返回回调用是否已注册
     */
    public void hasRegistered(String area, final String cerNo, final MessageCallback<String, String> callback) {
        // When the flag is absent or false, the check succeeds at once and no request is made.
        if (SystemUtil.getSharedBoolean("signer_must_regist", false)) {
            // area only chooses the server base address, to which the registration path is
            // appended.
            String url = AppUtils.getInstance().getAppserver(area) + Api.SIGNER_HAS_REGISRER_URL;
            HashMap<String, String> map = new HashMap<>(1);
            map.put("cerNo", cerNo);
            // The Handler binds to the calling thread's Looper, so this must be called from a
            // thread that has one, and the callback runs on that thread.
            AppUtils.getInstance().doVolley(url, map, new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    Bundle data = msg.getData();
                    String value = data.getString("value");
                    LogUtil.e(String.format("%s获取到的注册信息：%s", cerNo, value));
                    switch (msg.what) {
                        case 1:
                            try {
                                JSONObject object = new JSONObject(value);
                                // A missing or non-boolean success field counts as not registered,
                                // so fail receives the server's msg or the default text.
                                if (object.optBoolean("success",false)) {
                                    callback.success("用户已注册");
                                } else {
                                    String msg1 = object.optString("msg", "获取注册信息失败");
                                    callback.fail(msg1);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.fail("数据异常，获取注册信息失败");
                            }
                            break;
                        // what 2 passes the received text through unchanged as the failure
                        // message.
                        case 2:
                            callback.fail(value);
                            break;
                        default:
                            callback.fail("未知异常，获取注册信息失败");
                            break;
                    }
                    return true;
                }
            }));
        } else {
            callback.success("未开启签名注册要求");
        }
    }

    public void showNotify(Context context, String strings, final MessageCallback<String, String> callback){
        // With no context or empty text nothing is shown and the callback is never invoked.
        if (context != null && !TextUtils.isEmpty(strings)){
            NotifyDialog notifyDialog = new NotifyDialog(context, true, strings);
            notifyDialog.show();
            if (callback != null){
                // Cancel maps to fail("CANCEL") and confirm to success("OK"); with a null callback
                // the dialog still shows, but its buttons report nothing here.
                notifyDialog.setLister(new NotifyDialog.onLister() {
                    @Override
                    public void cancel() {
                        callback.fail("CANCEL");
                    }

                    @Override
                    public void affirm() {
                        callback.success("OK");
                    }
                });
            }
        }
    }
}
