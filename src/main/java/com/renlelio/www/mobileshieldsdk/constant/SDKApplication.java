/*
 * Application subclass that, when the process starts, gives the shared OkHttpUtils client
 * 60-second connect and read timeouts. Requests made later through OkHttpUtils use this client. It
 * runs only if it is registered as the application class in the manifest.
 */
package com.renlelio.www.mobileshieldsdk.constant;

import android.app.Application;

import okhttp3.OkHttpClient;
import com.zhy.http.okhttp.OkHttpUtils;

import com.renlelio.www.mobileshieldsdk.util.LogHelper;

import java.util.concurrent.TimeUnit;

public class SDKApplication extends Application{

    @Override
    public void onCreate() {
        super.onCreate();
        LogHelper.e("-----执行application","---");
        //默认初始化
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60000, TimeUnit.MILLISECONDS)
                .readTimeout(60000,TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }



}
