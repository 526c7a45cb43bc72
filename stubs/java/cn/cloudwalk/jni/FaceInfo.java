// Plain stand-in for the CloudWalk face SDK's cn.cloudwalk.jni.FaceInfo (not served): one detected face.
package cn.cloudwalk.jni;

public class FaceInfo {
    public int x;
    public int y;
    public int width;
    public int height;
}
