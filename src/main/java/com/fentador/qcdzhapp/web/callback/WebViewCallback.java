package com.fentador.qcdzhapp.web.callback;

/**
 * 文件上传以后的方法
 */

public interface WebViewCallback {
    /**
     * 上传成功
     *
     * @param message 回调信息
     */
    void upLoadSuccess(String message);

    /**
     * 上传失败
     *
     * @param message 回调信息
     */
    void upLoadFail(String message);
}
