/*
 * Shows the items awaiting the user's signature and reloads them from the server both on start and
 * on each pull-to-refresh. initView binds the existing layout and hooks up the refresh control.
 * loadList asks UserInfo for the items and puts either a new adapter or an error label into the
 * binding.
 */
package com.fentador.qcdzhapp.user.view;

import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.fentador.qcdzhapp.BR;
import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.bean.PdfListBean;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.databinding.ActivityPdfListBinding;
import com.fentador.qcdzhapp.user.adapter.MyDataBindingAdapter;
import com.fentador.qcdzhapp.user.dao.UserInfo;
import com.fentador.qcdzhapp.utils.MyComponet;
import com.fentador.qcdzhapp.utils.SystemUtil;

import java.util.List;

/**
 * 待签名业务列表：按登录用户的证件号从服务器取（UserInfo.getPdfList），下拉刷新。
 */
public class SignPdfListActivity extends BaseActivity {

    private ActivityPdfListBinding binding;

    @Override
    protected int setViewId() {
        return R.layout.activity_pdf_list;
    }

    @Override
    protected void initView() {
        setTitle("待签名业务");
        MyComponet component = new MyComponet();
        // Must run before any item layout is bound, since those item bindings pick up the default
        // component rather than the one passed to bind below.
        DataBindingUtil.setDefaultComponent(component); // 列表项的绑定用它设置业务类型
        View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        // Binding the already-inflated root avoids inflating a second copy of the layout.
        binding = ActivityPdfListBinding.bind(root, component);
        binding.refresh.setOnRefreshListener(this::loadList);
        loadList();
    }

    private void loadList() {
        // Set here as well as by the swipe, so the first load also shows the spinner; both
        // callbacks clear it.
        binding.refresh.setRefreshing(true);
        UserInfo.getInstance().getPdfList(SystemUtil.getSharedString("userNumber"), new MessageCallback<List<PdfListBean.DatasBean>, String>() {
            @Override
            public void success(List<PdfListBean.DatasBean> list) {
                binding.refresh.setRefreshing(false);
                binding.tvError.setVisibility(View.GONE);
                binding.setAdapter(new MyDataBindingAdapter<>(SignPdfListActivity.this, list, R.layout.item_pdf_layout, BR.pdfBean, null));
            }

            @Override
            public void fail(String msg) {
                binding.refresh.setRefreshing(false);
                binding.tvError.setText(msg);
                binding.tvError.setVisibility(View.VISIBLE);
                // Clearing the adapter removes any list left from an earlier successful load, so
                // only the error shows.
                binding.setAdapter(null);
            }
        });
    }
}
