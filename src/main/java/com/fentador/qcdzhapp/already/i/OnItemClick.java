/*
 * Receives a click on a company list entry, with an int type.
 */
package com.fentador.qcdzhapp.already.i;

import com.fentador.qcdzhapp.bean.CompanyList;

public interface OnItemClick {
    //    已办的点击事件
    void click(int type, CompanyList.InfoBaseBean infos);
}
