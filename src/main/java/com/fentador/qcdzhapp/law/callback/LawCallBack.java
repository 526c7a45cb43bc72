/*
 * Result callbacks for the three law requests, one success and one failure method each, carrying
 * parsed data or a message.
 */
package com.fentador.qcdzhapp.law.callback;

import com.fentador.qcdzhapp.bean.LawData;
import com.fentador.qcdzhapp.bean.LawTitles;

import java.util.List;

public interface LawCallBack {

    void getTitleSuccess(LawTitles bean);

    void getTitleFail(String msg);

    void getChildSuccedd(String beans);

    void getChildFail(String msg);

    void getDataListSuccess(String name, List<LawData.ListBean> list);

    void getDataListFail(String msg);
}
