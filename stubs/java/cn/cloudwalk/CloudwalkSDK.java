// Plain stand-in for the CloudWalk face SDK's cn.cloudwalk.CloudwalkSDK (liveness engine, not served).
// It keeps the settings and callbacks it is given but detects nothing. The engine's licence can't be
// checked here, so cwInit reports it as not valid (nonzero) for every key, and cwVerifyBestImg
// reports no verified face.
package cn.cloudwalk;

import android.content.Context;

import cn.cloudwalk.callback.FaceInfoCallback;
import cn.cloudwalk.callback.LivessCallBack;

public class CloudwalkSDK {
    public static final int CW_LICENSE_NOT_VERIFIED = 20007;
    public static final int CW_NOT_VERIFIED = -1;
    private static final CloudwalkSDK INSTANCE = new CloudwalkSDK();

    public enum DetectType {
        LIVE_DETECT
    }

    private int operator;
    private int livessLevel;
    private DetectType workType;
    private int stageFlag;
    private boolean detecting;
    private FaceInfoCallback faceInfoCallback;
    private LivessCallBack livessCallBack;

    public static CloudwalkSDK getInstance() {
        return INSTANCE;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }

    public void cwSetLivessLevel(int level) {
        livessLevel = level;
    }

    public int cwInit(Context context, String licenseKey) {
        return CW_LICENSE_NOT_VERIFIED;
    }

    public void cwFaceInfoCallback(FaceInfoCallback callback) {
        faceInfoCallback = callback;
    }

    public void cwLivessInfoCallback(LivessCallBack callback) {
        livessCallBack = callback;
    }

    public void setWorkType(DetectType type) {
        workType = type;
        detecting = true;
    }

    public void setStageflag(int flag) {
        stageFlag = flag;
    }

    public void cwStopLivess() {
        detecting = false;
    }

    public void cwResetLivenessTarget() {
        stageFlag = 0;
    }

    public byte[] cwGetClipedBestFace() {
        return null;
    }

    public byte[] cwGetOriBestFace() {
        return null;
    }

    public byte[] cwGetNextFace() {
        return null;
    }

    public String cwGetBestInfo() {
        return null;
    }

    public String cwGetNextInfo() {
        return null;
    }

    public void cwClearBestFace() {
    }

    public int cwVerifyBestImg() {
        return CW_NOT_VERIFIED;
    }

    public void cwDestory() {
        detecting = false;
        faceInfoCallback = null;
        livessCallBack = null;
    }
}
