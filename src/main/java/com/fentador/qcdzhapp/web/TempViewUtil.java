package com.fentador.qcdzhapp.web;

import android.content.Context;
import android.content.Intent;

import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.web.view.IDCardUploadActivity2;

import java.util.HashMap;

public class TempViewUtil {
    private static TempViewUtil util;

    private TempViewUtil() {
    }

    /**
     * Lazily created singleton; synchronized so two threads cannot each create an instance.
     */
    public static synchronized TempViewUtil getUtil() {
        if (util == null) {
            util = new TempViewUtil();
        }
        return util;
    }

    /**
     * 跳转至身份证上传
     *
     * @param context 上下文
     * @param data    传递数据areaCode-zzlx证照类型(mustEmptyData)-certReal上传时采用的策略-applyCert申领证照时采用的策略-(uuid)-(busiId)
     */
    public void upLoadIDCard(Context context, String data, MessageCallback<String, String> callback) {
        // Keys absent from data come back null and are passed on as null extras.
        HashMap<String, String> dataMap = AppUtils.getInstance().contentToMap(data);
        String areaCode = dataMap.get("areaCode");
        String zzlx = dataMap.get("zzlx");
        // certReal, applyCert and the callback are read or accepted but not passed to
        // IDCardUploadActivity2; only zzlx, areaCode, busiId and uuid travel in the intent.
        String certReal = dataMap.get("certReal");
        String applyCert = dataMap.get("applyCert");
        String uuid = dataMap.get("uuid");
        String busiId = dataMap.get("busiId");
        Intent intent = new Intent(context, IDCardUploadActivity2.class);
        intent.putExtra("zzlx", zzlx);//证照类型
        intent.putExtra("areaCode", areaCode);//地区码
        intent.putExtra("busiId", busiId);
        intent.putExtra("uuid", uuid);
        context.startActivity(intent);
    }


}
