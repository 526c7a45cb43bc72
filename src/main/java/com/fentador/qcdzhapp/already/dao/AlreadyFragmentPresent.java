/*
 * Presenter that asks AlreadyFragmentModel for the company list and forwards success or failure to
 * the fragment. destroy clears the view, so replies that arrive afterwards are dropped.
 */
package com.fentador.qcdzhapp.already.dao;

import com.fentador.qcdzhapp.already.view.AlreadyFragment;
import com.fentador.qcdzhapp.base.BasePresent;
import com.fentador.qcdzhapp.bean.CompanyList;
import com.fentador.qcdzhapp.callback.MessageCallback;

public class AlreadyFragmentPresent implements BasePresent {

    private AlreadyFragmentModel model;

    private AlreadyFragment view;

    public AlreadyFragmentPresent(AlreadyFragment view) {
        this.view = view;
        model = new AlreadyFragmentModel();
    }

    /**
     * Each call starts a new request, and the view is read when the reply arrives, not when the
     * call is made.
     */
    public void getCompanyList() {
        model.getCompanyList(new MessageCallback<CompanyList, String>() {
            @Override
            public void success(CompanyList companyLists) {
                if (view != null) {
                    view.getListSuccess(companyLists);
                }

            }

            @Override
            public void fail(String msg) {
                if (view != null) {
                    view.getListFail(msg);
                }
            }
        });
    }

    @Override
    public void destroy() {
        view = null;
    }
}
