package com.fentador.qcdzhapp.web.mode;

import android.content.Context;

import com.fentador.qcdzhapp.web.callback.WebViewCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Data access for the web page: local database lookups, file picking and uploads.
 */
public interface WebModel {
    /**
     * 查询数据库
     *
     * @param parMap 数据参数
     */
    String queryDataBase(HashMap<String, String> parMap);

    /**
     * 文件选择
     */
    List<String> fileSelect();

    /**
     * 文件上传
     *
     * @param context 上下文
     * @param files   文件列表
     * @param data    其他数据
     * @param cb      回调
     */
    void fileUpLoad(Context context, ArrayList<String> files, HashMap<String, String> data, WebViewCallback cb);
}
