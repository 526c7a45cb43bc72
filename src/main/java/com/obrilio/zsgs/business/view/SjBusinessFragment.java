/*
 * Shows the enabled business types in a three-column grid under an in-progress title, with a back
 * button that closes the host activity. initView sets up the list, adapter and loading dialog and
 * asks the presenter for the data. getBusiSuccess refills the shared list, and getBusiFail adds or
 * shows a tappable error line whose tap runs onClick to retry. contentFlag tracks whether data has
 * arrived, so cancelling the dialog reports a failure only before then. onDestroyView releases the
 * presenter, clears the bindings and drops the error line so that the next view builds its own.
 */
package com.obrilio.zsgs.business.view;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obrilio.zsgs.R;
import com.fentador.qcdzhapp.base.BaseFragment;
import com.fentador.qcdzhapp.bean.BusiBean;
import com.fentador.qcdzhapp.business.adapter.BusinessAdapter;
import com.fentador.qcdzhapp.business.dao.BusinessPresenter;
import com.obrilio.zsgs.config.GsConfig;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.weigt.LoadingDialog;
import com.fentador.qcdzhapp.weigt.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;
import com.fentador.qcdzhapp.business.view.BaseBus;

public class SjBusinessFragment extends BaseFragment implements BaseBus, View.OnClickListener {
    /**
     * The single instance from getInstance, created on the first call and reused afterwards,
     * across view re-creations too.
     */
    private static SjBusinessFragment fragment;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.parent)
    RelativeLayout rlParent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private TextView tvError;

    private BusinessAdapter adapter;
    private LoadingDialog dialog;
    private List<BusiBean> list;
    private BusinessPresenter presenter;
    /**
     * True once a success has been received, false after a failure; only the cancel listener reads
     * it.
     */
    private boolean contentFlag;

    public static SjBusinessFragment getInstance() {
        if (fragment == null) {
            fragment = new SjBusinessFragment();
        }
        return fragment;
    }

    @Override
    protected int setViewId() {
        return R.layout.fragment_business_sj;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The title wording depends on the configured area code; only this exact code gets the
        // first wording.
        if ("420000".equalsIgnoreCase(GsConfig.AREA)) {
            tvTitle1.setText("业务状态查看");
        } else {
            tvTitle1.setText("业务办理");
        }
        tvTitle.setText("在办业务");
        list = new ArrayList<>();
        // The adapter holds this same list object, so updates clear and refill it in place and
        // then notify the adapter.
        adapter = new BusinessAdapter(getContext(), list);
        BaseUtil.getInstance().getScreenWidth(getActivity());
        // With no host activity, setup stops before the grid is configured and before any request
        // is sent.
        if (getActivity() == null)
            return;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerViewDivider.Builder(getActivity())
                .mode(2).color("#DDDDDD").thickness(1).create());
        presenter = new BusinessPresenter(this);
        dialog = new LoadingDialog(getContext(), "可办业务获取中");
        // Shown before the request; either callback hides it through closeDialog.
        dialog.show();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling after data has arrived does nothing; before that, it shows the error
                // line as a failure would.
                if (!contentFlag)
                    getBusiFail("获取基本数据失败");
            }
        });
        presenter.getBusiList();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes the count each time the fragment becomes visible while the stored login flag
        // is set; a missing flag counts as logged out.
        if (!hidden && SystemUtil.getSharedBoolean("isLogin", false)) {
            presenter.getBusiCount();
        }
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields and the back-button click; the binder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
        unbinder.unbind();
        // Dropping the error line makes the next getBusiFail build and attach a new one to the new
        // layout, instead of showing a line that belongs to the discarded view.
        tvError = null;
    }

    @Override
    public void getBusiSuccess(List<BusiBean> datas) {
        closeDialog();
        contentFlag = true;
        // A null or empty result only closes the dialog and marks content as received, leaving the
        // grid unchanged.
        if (datas != null && datas.size() > 0) {
            if (tvError != null)
                tvError.setVisibility(View.GONE);
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < datas.size(); i++) {
                result.append(datas.get(i).getBusiType());
                result.append(",");
            }
            // Joins the types with commas and removes the last one, e.g. 01 and 02 give "01,02,",
            // which is stored as "01,02"; the list is non-empty, so a trailing comma always
            // exists.
            SystemUtil.setSharedString("open_busiType", result.deleteCharAt(result.length() - 1).toString());
            list.clear();
            list.addAll(datas);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getBusiFail(String msg) {
        closeDialog();
        contentFlag = false;
        // The error view is created and attached once per view; later failures only show it again
        // with its first message.
        if (tvError == null) {
            tvError = new TextView(getContext());
            // 150 dp converted to pixels for the current screen density.
            int height = BaseUtil.getInstance().dip2px(150, getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            tvError.setLayoutParams(params);
            tvError.setGravity(Gravity.CENTER);
            tvError.setText(msg + "，点击重试");
            tvError.setTextSize(18);
            tvError.setTextColor(getResources().getColor(R.color.btn_blue_bg));
            tvError.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            rlParent.addView(tvError);
            // A tap on the error line goes to onClick, which retries the request.
            tvError.setOnClickListener(this);
        } else {
            tvError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Recreates the dialog only if it is missing; this new dialog has no cancel listener.
        if (dialog == null)
            dialog = new LoadingDialog(getContext(), "可办业务获取中");
        dialog.show();
        // The error line stays visible during the retry until a non-empty result hides it.
        presenter.getBusiList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void closeDialog() {
        // Does nothing when there is no dialog or it is already hidden, so both callbacks may call
        // it freely.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Bound to the back image through the view binding; it finishes the host activity, and does
     * nothing if the fragment is no longer attached.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
        }
    }
}
