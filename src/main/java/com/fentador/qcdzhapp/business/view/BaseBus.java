/*
 * Callbacks through which a business-list request reports its list or failure message.
 */
package com.fentador.qcdzhapp.business.view;

import com.fentador.qcdzhapp.bean.BusiBean;

import java.util.List;

public interface BaseBus {
    void getBusiSuccess(List<BusiBean> fragmentList);

    void getBusiFail(String msg);
}
