/*
 * Sends the front and back image references of an ID card to the app server's recognition endpoint
 * and reports the parsed outcome through a MessageCallback. The server address comes from AppUtils
 * for the given context string, and the request goes out through AppUtils.doVolley. The reply
 * arrives in a Handler whose message carries the body under "value", and every branch ends in a
 * success or fail call.
 */
package com.fentador.qcdzhapp.utils;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.bean.DiscernResultBean;
import com.fentador.qcdzhapp.callback.MessageCallback;

import java.util.HashMap;

public class OcrUtil {
    /**
     * 用来识别身份证的方法
     *
     * @param fileFront    正面
     * @param fileOpposite 反面
     */
    public static void discernIDCard(String mContext, String fileFront, String fileOpposite, final MessageCallback<DiscernResultBean.ObjBean, String> callback) {
        String url = AppUtils.getInstance().getAppserver(mContext);
        String requestUrl = url + Api.OCR_ACTION;
        HashMap<String, String> param = new HashMap<>(2);
        param.put("fileFront", fileFront);
        param.put("fileOpposite", fileOpposite);
        AppUtils.getInstance().doVolley(requestUrl, param, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                String result = message.getData().getString("value");
                LogUtil.e("识别结果：" + result);
                // Any what other than 1 is treated as a transport failure; the body, if present,
                // becomes the failure text.
                if (message.what != 1) {
                    if (result == null) {
                        result = "识别失败";
                    }
                    callback.fail(result);
                } else {
                    try {
                        Gson gson = new Gson();
                        DiscernResultBean bean = gson.fromJson(result, DiscernResultBean.class);
                        // parseBoolean yields true only for the text "true" in any letter case, so
                        // a missing or differently spelled success field counts as failure.
                        boolean success = Boolean.parseBoolean(bean.getSuccess());
                        if (success) {
                            DiscernResultBean.ObjBean obj = bean.getObj();
                            if (obj != null) {
                                callback.success(obj);
                            } else {
                                callback.fail(" 识别失败，结果为空");
                            }
                        } else {
                            // msg is read as Object and cast to String below; a non-string value
                            // makes the cast throw, which the catch handles.
                            Object msg = bean.getMsg();
                            if (msg == null) {
                                msg = "识别失败";
                            }
                            callback.fail((String) msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.fail("识别失败，" + result);
                    }

                }
                return true;
            }
        }));
    }

}
