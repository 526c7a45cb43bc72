/*
 * Keeps one shared instance of this helper, and on the first call to getUtil it also obtains the
 * signing SDK instance for the configured app id.
 */
package com.fentador.qcdzhapp.pdfsign.util;

import android.content.Context;

import cn.org.bjca.signet.sdk.SignetSDKInstance;

import com.fentador.qcdzhapp.bean.Constant;

public class BjcaUtil {


	private static BjcaUtil util = null;

	private static SignetSDKInstance sdkInstance;

	private BjcaUtil() {
	}

	public static synchronized BjcaUtil getUtil() {
		// The SDK instance is obtained only on this first call, and only while the class lock is
		// held, so it is set once getUtil has returned.
		if (util == null) {
			util = new BjcaUtil();
			// SDK初始化
			sdkInstance = SignetSDKInstance.getInstance(Constant.BJCA_APPID);
		}
		return util;
	}

	public void checkBjcaCertUseful(Context context, final String cerNO) {
	}
}
