/*
 * Sends a WeChat request to open a mini program page for business-licence signing, putting the
 * caller's parameter in the page path and choosing the program type by area; when the opening
 * isEmpty check holds, it shows a toast that the feature is not enabled and sends nothing.
 */
package com.fentador.qcdzhapp.utils;

import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.fentador.qcdzhapp.base.QcdzhApplication;
import com.fentador.qcdzhapp.config.Config;

/**
 * @title: 微信签名
 */
public class WeiXinSignUtil {
    public static void licSign(String parm) {
        if (TextUtils.isEmpty("")) {
            ToastUtil.getInstance().showMsg("电子营业执照签名当前地区未启用");
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(QcdzhApplication.getInstance(), "");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "MINI_PROGRAM_USER_NAME"; // 填小程序原始id
        // parm is appended to the query string exactly as passed, without URL encoding.
        req.path = "pages/main-company/company/company?parm=" + parm;
        if (TextUtils.equals("001", Config.AREA) || TextUtils.equals("002", Config.AREA)) {
            req.miniprogramType = 2; // 注意，正式版是0，测试 版是1，开发版是2
        } else {
            req.miniprogramType = 0; // 注意，正式版是0，测试 版是1，开发版是2
        }
        LogUtil.e("跳转小程序和路径：" + req.path);
        api.sendReq(req);
    }
}
