/*
 * Holds the state of one liveness run in static fields, so any class can read it without holding
 * an instance. Callers chain the instance setters, which all write those static fields, then
 * launch the activity with startForResult. configure is the only method here that creates
 * imageCache, sets ready and sets stage to 2.
 */
package cn.org.bjca.ocr.core;

import android.app.Activity;
import android.content.Intent;

import cn.org.bjca.ocr.model.DetectConfig;
import cn.org.bjca.ocr.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

public final class LiveSession {

	/**
	 * 当前活体检测阶段
	 */
	public static int stage;

	/** 活体动作序列 */
	public static ArrayList<Integer> livenessActions;

	/** 最大进度 */
	public static int maxProgress = 0x00000008;

	/** 活体动作序列的数量 */
	public static int actionCount;

	/** 是否启用活体动作序列 */
	public static boolean actionsEnabled;

	/** 会话令牌 */
	public static String sessionToken = "";

	/** 是否自动捕获模式 */
	public static boolean autoCapture;

	/** 是否置位 */
	public static boolean ready;

	/** 最近一次的字节数据 */
	public static byte[] lastImageData;

	/** 图片动作序列缓存，动作+图像二进制 */
	public static HashMap<Integer, byte[]> imageCache;

	/** 调用方结果回调 */
	public static ResultCallback resultCallback;

	/** 活体检测配置 */
	public static DetectConfig detectConfig;

	/** 活体检测状态常量 */
	private static int stateStart = 0x00000005;

	private static int stateCapture = 0x00000006;

	private static int stateVerify = 0x00000007;

	private static int stateDone = 0x00000008;

    
    private static Class pendingActivity;

    
    private static long startTime;

    
    /**
     * Launches the given activity class with an explicit intent; the calling activity later gets
     * requestCode back in onActivityResult.
     */
    public static void startForResult(Activity activity,Class pendingActivity, int requestCode) {
        Intent intent = new Intent(activity, pendingActivity);
        activity.startActivityForResult(intent,requestCode);
    }


    
    /**
     * Assigns through this, but the field is static, so one callback is shared by every
     * LiveSession instance.
     */
    public final LiveSession setResultCallback(ResultCallback resultCallback) {
    	this.resultCallback = resultCallback;
    	return this;
    }

    
    public final LiveSession setToken(String token) {
    	LiveSession.sessionToken = token;
    	return this;
    }

    
   /**
    * Stores the action list, its count and the enable flag, replaces imageCache with an empty map,
    * marks the session ready and sets stage to 2. The list is kept by reference.
    */
   public final LiveSession configure( ArrayList<Integer> actions, int count, boolean enableActions, boolean enableRetry, int maxRetryCount) {
        livenessActions = actions;
        actionCount = count;
        actionsEnabled = enableActions;
        ready = true;
        imageCache = new HashMap<Integer, byte[]>();
        stage = 2;
        return this;
    }


    
    public final LiveSession setAutoCapture(boolean autoCaptured) {
    	autoCapture = autoCaptured;
    	return this;
    }

}
