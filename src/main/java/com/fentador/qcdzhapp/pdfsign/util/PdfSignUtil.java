/*
 * Provides one shared helper for the signing flow, which reports results through MessageCallback
 * success and fail calls. hasRegistered either answers at once, when the "signer_must_regist"
 * shared setting is off, or sends the certificate number to the app server and turns the reply
 * into a callback result later. showNotify shows a confirmation dialog and reports which button
 * the user chose.
 */
package com.fentador.qcdzhapp.pdfsign.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.weigt.NotifyDialog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PdfSignUtil {

	private static PdfSignUtil util = null;

	private PdfSignUtil() {
	}

	public static synchronized PdfSignUtil getUtil() {
		if (util == null) {
			util = new PdfSignUtil();
		}
		return util;
	}

	/**
	 * 查询是否需要注册证书
	 */
	public void hasRegistered(String appname, final String cerNo, final MessageCallback<String, String> callback) {
		// 从系统配置项查询是否需要注册
		if (SystemUtil.getSharedBoolean("signer_must_regist", false)) {
			String url = AppUtils.getInstance().getAppserver(appname) + Api.SIGNER_HAS_REGISRER_URL;
			HashMap<String, String> map = new HashMap<>(1);
			map.put("cerNo", cerNo);
			// This Handler is bound to the calling thread's Looper, so the caller needs a thread
			// with a Looper. The callback result arrives on that thread, after this method has
			// returned.
			AppUtils.getInstance().doVolley(url, map, new Handler(new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					String message = msg.getData().getString("value");
					LogUtil.e(String.format("%s获取到的注册信息：%s", cerNo, message));
					// With code 1, the reply is parsed as JSON. With code 2, the reply text goes
					// straight to fail. Any other code gives a generic failure.
					switch (msg.what) {
						case 1:
							try {
								JSONObject object = new JSONObject(message);
								// A missing or non-boolean "success" counts as failure. The
								// server's "msg" is used if present, and the default text
								// otherwise.
								if (object.optBoolean("success", false)) {
									callback.success("用户已注册");
								} else {
									String msgg = object.optString("msg", "获取注册信息失败");
									callback.fail(msgg);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								callback.fail("数据异常，获取注册信息失败");
							}
							break;
						case 2:
							callback.fail(message);
							break;
						default:
							callback.fail("未知异常，获取注册信息失败");
							break;
					}
					// Returning true marks the message as handled.
					return true;
				}
			}));
		} else {
			callback.success("未开启签名注册要求");
		}
	}

	public void showNotify(Context context, String msg, final MessageCallback<String, String> callback) {
		// With a null context, or a null or empty message, no dialog appears and the callback is
		// never called.
		if (context == null || TextUtils.isEmpty(msg)) {
			return;
		}
		NotifyDialog dialog = new NotifyDialog(context, true, msg);
		dialog.show();
		// Without a callback, the dialog's buttons report nothing. A cancel is reported as
		// fail("CANCEL") and a confirm as success("OK").
		if (callback != null) {
			dialog.setLister(new NotifyDialog.onLister() {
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
