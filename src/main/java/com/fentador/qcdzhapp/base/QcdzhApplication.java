/*
 * Application subclass that stores itself in a static field in onCreate and hands the context to
 * SystemUtil, so getInstance returns null before onCreate has run. getRequestQueue builds one
 * Volley queue lazily, and synchronized keeps concurrent first calls from creating two.
 */
package com.fentador.qcdzhapp.base;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.fentador.qcdzhapp.utils.SystemUtil;

/**
 * 应用：保存实例，初始化共享参数与网络请求
 */
public class QcdzhApplication extends Application {

    private static QcdzhApplication instance;

    private RequestQueue requestQueue;

    public static QcdzhApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SystemUtil.setContext(this);
    }

    /** Volley 请求队列，首次使用时创建 */
    public synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }
}
