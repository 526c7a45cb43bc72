/*
 * Sends form-encoded POST requests through one shared Volley queue and reports each outcome to an
 * Android Handler. getInstance hands out the single NetWork, and doVolley gets the queue through
 * getRequestQueue before adding the request. Every call to getRequestQueue also queues a clearing
 * of the "volley" disk cache. Success arrives as message what=1 with the body under "value", and
 * failure as what=2 with a readable text under the same key.
 */
package com.obrilio.common_silent.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ClearCacheRequest;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络访问类
 */
public class NetWork {

	private static NetWork netWork;
	private RequestQueue mRequestQueue;

	private NetWork() {
	}

	/**
	 * 获取单例
	 */
	public static NetWork getInstance() {
		if (netWork == null) {
			synchronized (NetWork.class) {
				if (netWork == null) {
					netWork = new NetWork();
				}
			}
		}
		return netWork;
	}

	/**
	 * 获取唯一的请求队列
	 */
	public RequestQueue getRequestQueue(Context context) {
		// The queue is built once, from the first context passed in; later contexts are used only
		// to locate the cache directory.
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(context);
		}
		File sdCache = new File(context.getCacheDir(), "volley");
		DiskBasedCache dibCache = new DiskBasedCache(sdCache);
		// This is queued before the caller's request, so cached responses in that directory are
		// dropped ahead of it.
		mRequestQueue.add(new ClearCacheRequest(dibCache, null));
		return mRequestQueue;
	}

	/**
	 * 执行网络请求
	 *
	 * @param url     请求地址
	 * @param data    请求参数(map形式)
	 * @param handler 通信类
	 */
	public void doVolley(Context context, String url, final HashMap<String, String> data, final Handler handler) {
		RequestQueue queue = getRequestQueue(context);
		StringRequest strRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				// Without a handler the response is dropped silently.
				if (handler == null)
					return;
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("value", response);
				msg.setData(bundle);
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
                if (handler == null)
                    return;
                String msgStr = "";
                if (error instanceof TimeoutError) {
                    msgStr = "访问超时";
                } else if (error instanceof NoConnectionError) {
                    msgStr = "无网络连接，请检查网络连接";
                } else if (error instanceof ServerError) {
                    // networkResponse can be null; the catch then leaves code at 0, which selects
                    // the message without a status, while a status such as 500 gives "服务器异常：500".
                    int code = 0;
                    try {
                        code = error.networkResponse.statusCode;
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    if (code == 0) {
                        msgStr = "服务器异常";
                    } else {
                        msgStr = "服务器异常：" + code;
                    }
                } else if (error instanceof ParseError) {
                    msgStr = "数据格式异常";
                } else {
                    msgStr = "未知异常，网络错误";
                }
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("value", msgStr);
                msg.setData(bundle);
                msg.what = 2;
                handler.sendMessage(msg);
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley sends these pairs as the POST body and reads data when the request is
				// sent, not when doVolley runs.
				return data;
			}
		};
		// The first timeout is 200000 ms, with one retry and a multiplier of 1.0, so the retry
		// waits 200000 + 200000 × 1.0 = 400000 ms.
		strRequest.setRetryPolicy(new DefaultRetryPolicy(
				200000,
				1,
				1.0f));
		queue.add(strRequest);
	}
}
