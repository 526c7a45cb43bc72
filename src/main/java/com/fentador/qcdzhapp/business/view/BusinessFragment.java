/*
 * Shows the enabled business types as a three-column grid, with a loading dialog while they are
 * requested and a tappable error line when the request fails. initView builds the empty list and
 * adapter and asks the presenter for the data; the result comes back through getBusiSuccess or
 * getBusiFail, and both close the dialog. The shared list is refilled in place so the adapter sees
 * the change. contentFlag records whether data has arrived, so cancelling the dialog reports a
 * failure only before that point, and tapping the error line runs onClick, which repeats the
 * request.
 */
package com.fentador.qcdzhapp.business.view;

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
import butterknife.Unbinder;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseFragment;
import com.fentador.qcdzhapp.bean.BusiBean;
import com.fentador.qcdzhapp.business.adapter.BusinessAdapter;
import com.fentador.qcdzhapp.business.dao.BusinessPresenter;
import com.fentador.qcdzhapp.config.GsConfig;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.ImageUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.weigt.LoadingDialog;
import com.fentador.qcdzhapp.weigt.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

public class BusinessFragment extends BaseFragment implements BaseBus, View.OnClickListener {
    /**
     * Holds the single instance handed out by getInstance; it is created on the first call and
     * reused after that, including across re-creations of its view.
     */
    private static BusinessFragment fragment;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.parent)
    RelativeLayout rlParent;

    private TextView tvError;
    @BindView(R.id.tv_area)
    TextView tvArea;

    private BusinessAdapter adapter;
    private LoadingDialog dialog;
    private List<BusiBean> list;
    private BusinessPresenter presenter;
    /**
     * Set true by getBusiSuccess and false by getBusiFail; read only by the dialog's cancel
     * listener.
     */
    private boolean contentFlag;

    public static BusinessFragment getInstance() {
        if (fragment == null) {
            fragment = new BusinessFragment();
        }
        return fragment;
    }

    @Override
    protected int setViewId() {
        return R.layout.fragment_business2;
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
        // The adapter is given this list object itself, so later updates must clear and refill it
        // rather than replace it, then notify the adapter.
        list = new ArrayList<>();
        adapter = new BusinessAdapter(getContext(), list);
        int width = BaseUtil.getInstance().getScreenWidth(getActivity());
        // Without a host activity, setup stops here, before the grid is configured or any request
        // is sent.
        if (getActivity() == null)
            return;
        ImageUtil.showImage(getActivity(), width, ivBg, R.drawable.business_title3);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerViewDivider.Builder(getActivity())
                .mode(2).color("#DDDDDD").thickness(1).create());
        presenter = new BusinessPresenter(this);
        dialog = new LoadingDialog(getContext(), "可办业务获取中");
        // The dialog is shown before the request so progress is visible; closeDialog hides it when
        // either callback runs.
        dialog.show();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling after data has arrived does nothing; before that, it shows the error
                // line as if the request had failed.
                if (!contentFlag)
                    getBusiFail("获取基本数据失败");
            }
        });
        presenter.getBusiList();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again and the stored login flag is set, the count is
        // refreshed; with no stored flag it counts as logged out.
        if (!hidden && SystemUtil.getSharedBoolean("isLogin", false)) {
            presenter.getBusiCount();
        }
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields from the inflated view; the binder is kept so onDestroyView
        // can clear them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter before the bound views are cleared.
        presenter.destroy();
        unbinder.unbind();
    }

    @Override
    public void getBusiSuccess(List<BusiBean> datas) {
        closeDialog();
        contentFlag = true;
        // A null or empty result closes the dialog but leaves the grid and any error line as they
        // were.
        if (datas != null && datas.size() > 0) {
            if (tvError != null)
                tvError.setVisibility(View.GONE);
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < datas.size(); i++) {
                result.append(datas.get(i).getBusiType());
                result.append(",");
            }
            // Stores the types joined by commas with the trailing comma removed, e.g. types 01 and
            // 02 build "01,02," and store "01,02"; the list is non-empty here, so there is always
            // a comma to remove.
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
        // The error text view is added to the current parent only once and reused; its message is set only
        // at creation, so later failures keep the first text.
        if (tvError == null || tvError.getParent() != rlParent) {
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
            // This fragment is the listener, so a tap on the error line runs onClick and retries.
            tvError.setOnClickListener(this);
        } else {
            tvError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog is normally created in initView; this covers the case where it is missing.
        if (dialog == null)
            dialog = new LoadingDialog(getContext(), "可办业务获取中");
        dialog.show();
        // The error line stays visible during the retry and is hidden only when a non-empty result
        // arrives.
        presenter.getBusiList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void closeDialog() {
        // Does nothing when no dialog exists or it is already hidden, so both callbacks can call
        // it without checking.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
