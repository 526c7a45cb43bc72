/*
 * Presenter for the search screen that routes two searches to AlreadySearchModel and hands the
 * results to a BaseAlreadyActivity. searchById uses the model's searchByName with
 * CompanyListByName entries. searchByName uses searchByName2 with CompanyList2 entries. Failures
 * from both go to searchByIdFail, and calls made after destroy send no request.
 */
package com.fentador.qcdzhapp.already.dao;

import com.fentador.qcdzhapp.already.view.BaseAlreadyActivity;
import com.fentador.qcdzhapp.base.BasePresent;
import com.fentador.qcdzhapp.bean.CompanyList2;
import com.fentador.qcdzhapp.bean.CompanyListByName;
import com.fentador.qcdzhapp.callback.MessageCallback;

import java.util.List;

public class AlreadySearchPresent implements BasePresent {

    private AlreadySearchModel model;
    private BaseAlreadyActivity view;

    public AlreadySearchPresent(BaseAlreadyActivity view) {
        this.view = view;
        model = new AlreadySearchModel();
    }

    /**
     * A null view means destroy has already run, so no request is sent at all.
     */
    public void searchById(String value) {
        if (view != null) {
            model.searchByName(value, new MessageCallback<List<CompanyListByName.InfoListBean>, String>() {
                @Override
                public void success(List<CompanyListByName.InfoListBean> list) {
                    // The view is checked when the request starts and again when the reply
                    // arrives, since it may have been destroyed in between.
                    if (view != null) {
                        view.searchByIdSuccess(list);
                    }
                }

                @Override
                public void fail(String msg) {
                    if (view != null) {
                        view.searchByIdFail(msg);
                    }
                }
            });

        }
    }

    public void searchByName(String value) {
        if (view != null) {
            model.searchByName2(value, new MessageCallback<List<CompanyList2.InfoListBean>, String>() {
                @Override
                public void success(List<CompanyList2.InfoListBean> list) {
                    if (view != null) {
                        view.searchByNameSuccess(list);
                    }
                }

                @Override
                public void fail(String msg) {
                    if (view != null) {
                        view.searchByIdFail(msg);
                    }
                }
            });

        }
    }

    @Override
    public void destroy() {
        // Only the reference is dropped; requests already sent still complete, and their callbacks
        // find the view null and do nothing.
        if (view != null) {
            view = null;
        }
    }
}
