/*
 * Presenter that forwards LawView requests to LawModel with fixed api keys, receives the model's
 * callbacks itself and passes the results back to the view. Every callback is dropped once destroy
 * has cleared view, so replies arriving after the screen goes away do nothing.
 */
package com.fentador.qcdzhapp.law.dao;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.fentador.qcdzhapp.bean.LawData;
import com.fentador.qcdzhapp.bean.LawTitles;
import com.fentador.qcdzhapp.law.callback.LawCallBack;
import com.fentador.qcdzhapp.law.view.LawListActivity;
import com.fentador.qcdzhapp.law.view.LawView;
import com.fentador.qcdzhapp.utils.SystemUtil;

import java.io.Serializable;
import java.util.List;

public class LawPresent implements LawCallBack {
    private LawView view;

    private LawModel model;

    public LawPresent(LawView view) {
        this.view = view;
        model = new LawModel();
    }

    public void getTitles() {
        if (view != null) {
            // Titles and child lists are only requested when a "serverUrl" value is stored.
            if (SystemUtil.getSharedString("serverUrl") != null) {
                model.getTitles("flfgqy", this);
            }
        }
    }

    public void getChildList(String entTypeCode) {
        if (view != null) {
            if (SystemUtil.getSharedString("serverUrl") != null) {
                model.getChildList("flfgtb", entTypeCode, this);
            }
        }
    }

    public void getDataList(String entTypeCode, String name, String busiType) {
        if (view != null) {
            model.getDataList("flfgcl", entTypeCode, name, busiType, this);
        }
    }

    public void destroy() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void getTitleSuccess(LawTitles bean) {
        if (view != null) {
            view.showTitles(bean);
        }
    }

    @Override
    public void getTitleFail(String msg) {
        if (view != null) {
            // The failure message is not shown; the view only gets showError.
            view.showError();
        }
    }

    @Override
    public void getChildSuccedd(String beans) {
        if (view != null) {
            view.showChildList(beans);
        }
    }

    @Override
    public void getChildFail(String msg) {
    }

    @Override
    public void getDataListSuccess(String name, List<LawData.ListBean> list) {
        if (view != null) {
            // Casts view to Fragment to get its Context, so this path requires the LawView to be a
            // Fragment; the list goes to LawListActivity as a Serializable extra, together with
            // name.
            Intent intent = new Intent(((Fragment) view).getContext(), LawListActivity.class);
            intent.putExtra("list", (Serializable) list);
            intent.putExtra("name", name);
            ((Fragment) view).getContext().startActivity(intent);
        }
    }

    @Override
    public void getDataListFail(String msg) {
        if (view != null) {
            // Shows a fixed text and ignores msg.
            view.showToast("获取材料信息失败");
        }
    }
}
