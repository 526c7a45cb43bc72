/*
 * Shows a search screen that sends the typed text to AlreadySearchPresent.searchByName and shows
 * the CompanyList2 results through AlreadySearchAdapter. Results come back through
 * searchByNameSuccess; both result callbacks and the failure callback close the loading dialog
 * through closeDialog.
 */
package com.fentador.qcdzhapp.already.view;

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

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.already.adapter.AlreadySearchAdapter;
import com.fentador.qcdzhapp.already.dao.AlreadySearchPresent;
import com.fentador.qcdzhapp.bean.CompanyList2;
import com.fentador.qcdzhapp.bean.CompanyListByName;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.weigt.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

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

    /**
     * Row layout and button logic live in AlreadySearchAdapter; this class only feeds it lists.
     */
    private AlreadySearchAdapter searchAdapter;
    @Override
    protected int setViewId() {
        return R.layout.activity_already_search;
    }

    @Override
    protected void initView() {
        tvTitle.setText("搜索");
        openKeyboard();
        dialog = new LoadingDialog(this, "查询中...");

        present = new AlreadySearchPresent(this);

        // Starts empty, so nothing is listed until the first name search returns.
        ArrayList<CompanyList2.InfoListBean> list = new ArrayList<>();
        searchAdapter = new AlreadySearchAdapter(AlreadySearchActivity2.this, list, R.layout.item_child);
        listView.setAdapter(searchAdapter);
    }

    /**
     * 打开键盘
     */
    private void openKeyboard(){
        int interval = 300;
        ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) etInput.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null)
                    inputManager.showSoftInput(etInput, 0);
            }
        }, interval, TimeUnit.MILLISECONDS);
        executor.shutdown();
    }

    /**
     * Still refreshes on an empty result, so a search with no hits clears the previous rows.
     */
    @Override
    public void searchByNameSuccess(List<CompanyList2.InfoListBean> beanList) {
        closeDialog();
        if (beanList.size() == 0) {
            ToastUtil.getInstance().showMsg("暂无相关数据");
        }
        searchAdapter.refresh(beanList);
    }

    /**
     * Closes the dialog and may toast, but leaves the list unchanged.
     */
    @Override
    public void searchByIdSuccess(List<CompanyListByName.InfoListBean> beanList) {
        closeDialog();
        if (beanList.size() == 0) {
            ToastUtil.getInstance().showMsg("暂无相关数据");
        }
    }

    @Override
    public void searchByIdFail(String msg) {
        closeDialog();
        ToastUtil.getInstance().showMsg(msg);
    }

    @OnClick({R.id.iv_back, R.id.btn_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_search:
                // Spaces-only input passes this untrimmed check and is sent as an empty string.
                if (TextUtils.isEmpty(etInput.getText().toString())) {
                    ToastUtil.getInstance().showMsg("请先输入搜索内容");
                } else {
                    dialog.show();
                    present.searchByName(etInput.getText().toString().trim());
                }
                break;
        }
    }

    /**
     * Guards against a missing or already hidden dialog, so the callbacks can call it in any
     * order.
     */
    private void closeDialog(){
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

}
