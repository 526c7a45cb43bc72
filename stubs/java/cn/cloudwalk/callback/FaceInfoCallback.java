// Plain stand-in for the CloudWalk face SDK's cn.cloudwalk.callback.FaceInfoCallback (not served).
package cn.cloudwalk.callback;

import cn.cloudwalk.jni.FaceInfo;

public interface FaceInfoCallback {
    void detectFaceInfo(FaceInfo[] faceInfos, int faceNum);

    void detectInfo(int info);
}
