/*
 * Declares the operations a web view's presenter offers: database lookups, pickers for districts,
 * countries and addresses, file uploading, and destory to release the view when it is torn down.
 */
package com.fentador.qcdzhapp.web.present;

import com.fentador.qcdzhapp.pdfsign.callback.MessageCallback;

import java.util.ArrayList;
import java.util.HashMap;

public interface WebPresent {
    /**
     * 查询数据库
     * table:表名
     * itemName:返回值字段
     * controllerName:使用id查询
     */
    String queryDatabase(HashMap<String, String> parMap);

    /**
     * 选择城区
     */
    String chooseOther(String msg);

    /**
     * 选择国家
     */
    void chooseCountry(MessageCallback callback);

    /**
     * 上传文件
     */
    void upLoadFile(HashMap<String, String> data, ArrayList<String> files);

    /**
     * 摧毁View
     */
    void destory();

    /**
     * 选择地址
     */
    String chooseAddress();
}
