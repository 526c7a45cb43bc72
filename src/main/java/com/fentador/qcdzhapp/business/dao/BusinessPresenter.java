/*
 * Connects the business view to BusinessModel: getBusiList forwards the filtered list to the view
 * or replaces any failure text with one fixed message, and destroy drops the view so that replies
 * arriving later are ignored by the null checks.
 */
package com.fentador.qcdzhapp.business.dao;

import com.fentador.qcdzhapp.base.BasePresent;
import com.fentador.qcdzhapp.bean.BusiBean;
import com.fentador.qcdzhapp.business.view.BaseBus;
import com.fentador.qcdzhapp.callback.MessageCallback;

import java.util.List;

public class BusinessPresenter implements BasePresent {

    private BaseBus view;
    private BusinessModel model;

    public BusinessPresenter(BaseBus v) {
        view = v;
        model = new BusinessModel();
    }

    public void getBusiList() {
        model.getBusiLIst(new MessageCallback<List<BusiBean>, String>() {
            @Override
            public void success(List<BusiBean> data) {
                if (view != null) {
                    view.getBusiSuccess(data);
                }
            }

            @Override
            public void fail(String code) {

                if (view != null) {
                    view.getBusiFail("获取基本数据失败");
                }
            }
        });
    }

    /**
     * Sends the request only while a view is attached.
     */
    public void getBusiCount() {

        if (view != null) {
            model.getBusiCount(new MessageCallback<BusiCountBean, String>() {
                @Override
                public void success(BusiCountBean data) {

                }

                @Override
                public void fail(String code) {

                }
            });
        }

    }

    @Override
    public void destroy() {
        if (view != null) {
            // Call this from the view's teardown; nothing here cancels pending requests, but their
            // callbacks then find view null.
            view = null;
        }
    }
}
