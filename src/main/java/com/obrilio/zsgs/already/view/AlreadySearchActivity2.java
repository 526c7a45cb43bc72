/*
 * Lets the user search records by name. initView builds the loading dialog, the presenter and an
 * empty list adapter. The search button sends the trimmed input to the presenter, and the callback
 * methods close the dialog and show the results or a message.
 */
package com.obrilio.zsgs.already.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrilio.zsgs.R;
import com.fentador.qcdzhapp.already.adapter.AlreadySearchAdapter;
import com.fentador.qcdzhapp.already.dao.AlreadySearchPresent;
import com.fentador.qcdzhapp.bean.CompanyList2;
import com.fentador.qcdzhapp.bean.CompanyListByName;
import com.fentador.qcdzhapp.utils.ThreadPoolUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.weigt.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import com.fentador.qcdzhapp.already.view.BaseAlreadyActivity;

/**
 * 已登记查询-按名称搜索页面
 */
public class AlreadySearchActivity2 extends BaseAlreadyActivity {
    @BindView(R.id.view)
    View view;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.list_view)
    ListView listView;

    private LoadingDialog dialog;

    private AlreadySearchPresent present;
    private AlreadySearchAdapter searchAdapter;

    @Override
    protected int setViewId() {
        return R.layout.activity_already_search;
    }

    @Override
    protected void initView() {
        tvTitle.setText("搜索");

        // openKeyboard waits 300 ms on a scheduled pool thread before asking for the soft keyboard
        // on etInput; if no input method service comes back, nothing happens.
        openKeyboard();
        dialog = new LoadingDialog(this, "查询中...");
        present = new AlreadySearchPresent(this);
        // The adapter starts with an empty list, so the list shows nothing until
        // searchByNameSuccess passes results to refresh.
        List<CompanyList2.InfoListBean> beanList = new ArrayList<>();
        searchAdapter = new AlreadySearchAdapter(this, beanList, R.layout.item_child);
        listView.setAdapter(searchAdapter);
    }

    private void openKeyboard() {
        ThreadPoolUtil.newScheduledThreadPool().schedule(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) etInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(etInput,0);
                }
            }
        }, 300, TimeUnit.MILLISECONDS);

    }

    /**
     * Both the back button and the search button arrive here through the view binding, and the
     * switch tells them apart by id.
     */
    @OnClick({R.id.btn_search, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.btn_search:
                // The empty check uses the untrimmed text, while the presenter gets the trimmed
                // text. The dialog is shown before the call so that the callbacks below can
                // dismiss it.
                if (!TextUtils.isEmpty(etInput.getText().toString())) {
                    dialog.show();
                    present.searchByName(etInput.getText().toString().trim());
                } else {
                    ToastUtil.getInstance().showMsg("请先输入搜索内容");
                }
                break;
        }
    }

    @Override
    public void searchByNameSuccess(List<CompanyList2.InfoListBean> infoList) {
        closeDialog();
        // An empty result still goes to refresh after the toast, so the earlier results are
        // replaced by an empty list.
        if (infoList.size() == 0) {
            ToastUtil.getInstance().showMsg("暂无相关数据");
        }
        searchAdapter.refresh(infoList);
    }
    /**
     * Only closes the dialog and reports an empty list; the received items are not passed to the
     * adapter, so the list keeps its current contents.
     */
    @Override
    public void searchByIdSuccess(List<CompanyListByName.InfoListBean> list) {
        closeDialog();
        if (list.size() == 0) {
            ToastUtil.getInstance().showMsg("暂无相关数据");
        }

    }

    @Override
    public void searchByIdFail(String errorMsg) {
        closeDialog();
        ToastUtil.getInstance().showMsg(errorMsg);
    }

    /**
     * Guarded so that a callback arriving when the dialog is already gone, or before initView
     * created it, does nothing.
     */
    private void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
