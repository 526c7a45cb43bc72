// Plain stand-in for the CloudWalk face SDK's cn.cloudwalk.callback.LivessCallBack (not served).
package cn.cloudwalk.callback;

public interface LivessCallBack {
    void detectReady();

    void detectFinished();

    /** code 600..605: the asked action was done */
    void detectLivess(int code, byte[] image);

    void OnActionNotStandard(int code);
}
