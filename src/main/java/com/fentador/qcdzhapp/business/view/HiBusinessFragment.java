/*
 * Shows the available business types in a three-column grid loaded by BusinessPresenter, which
 * reports back through the BaseBus callbacks. initView sets the titles and the status-bar spacer,
 * ties the adapter to a list the fragment owns, shows a loading dialog and starts the request.
 * getBusiSuccess refills that list in place. getBusiFail shows a tappable retry message, and so
 * does cancelling the dialog before any success. Tapping a grid item goes through busiClick, which
 * shows a stored notice the first time that type is opened. It then hands off to handingBusiness,
 * which opens a web page when the stored login flag is set and starts login otherwise.
 */
package com.fentador.qcdzhapp.business.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseFragment;
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.bean.BusiBean;
import com.fentador.qcdzhapp.business.adapter.BusinessAdapter;
import com.fentador.qcdzhapp.business.dao.BusinessPresenter;
import com.fentador.qcdzhapp.config.GsConfig;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.CommonUtil;
import com.fentador.qcdzhapp.utils.ImageUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.web.view.WebViewActivity;
import com.fentador.qcdzhapp.weigt.LoadingDialog;
import com.fentador.qcdzhapp.weigt.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

public class HiBusinessFragment extends BaseFragment implements BaseBus, View.OnClickListener, BusinessAdapter.OnItemClickLister {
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
    @BindView(R.id.view)
    View view;
    /**
     * Retry message view, created by getBusiFail and null until the first failure.
     */
    private TextView tvError;
    private LoadingDialog dialog;
    private BusinessAdapter adapter;
    private BusinessPresenter presenter;
    /**
     * The same list instance the adapter was built with; getBusiSuccess changes it in place so the
     * adapter sees the new items.
     */
    private List<BusiBean> list;
    /**
     * Set true by getBusiSuccess and false by getBusiFail; the loading dialog's cancel listener
     * reads it to decide whether a cancel should show the retry message.
     */
    private boolean contentFlag;
    Unbinder unbinder;
    private static HiBusinessFragment fragment;

    /**
     * Creates the instance lazily and keeps it in a static field, so every call after the first
     * returns that same fragment.
     */
    public static HiBusinessFragment getInstance() {
        if (fragment == null) {
            fragment = new HiBusinessFragment();
        }
        return fragment;
    }

    @Override
    protected int setViewId() {
        return R.layout.fragment_business_hi;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The first title depends on GsConfig.AREA; only a case-insensitive match with "420000"
        // gets the status-view wording.
        if ("420000".equalsIgnoreCase(GsConfig.AREA)) {
            tvTitle1.setText("业务状态查看");
        } else {
            tvTitle1.setText("业务办理");
        }
        tvTitle.setText("在办业务");
        // Sizes the bound spacer view to the status-bar height across the full width, e.g. a 72 px
        // status bar gives a full-width strip 72 px tall.
        if (view != null) {
            int statusHeight = BaseUtil.getInstance().getStatusBarHeight(getContext());
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = statusHeight;
            view.setLayoutParams(layoutParams);
        }
        list = new ArrayList<>();
        adapter = new BusinessAdapter(getContext(), list);
        adapter.setOnItemLister(this);
        recyclerView.setAdapter(adapter);
        // Three columns laid out vertically, so items fill rows of three from the top down.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerViewDivider.Builder(getActivity()).mode(2).color("#DDDDDD").thickness(1).create());
        presenter = new BusinessPresenter(this);
        dialog = new LoadingDialog(getContext(), "可办业务获取中");
        dialog.show();
        // If the user cancels the loading dialog before any success has arrived, this is treated
        // as a failure, so the retry text appears instead of an empty grid.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (!contentFlag) {
                    getBusiFail("获取基本数据失败");
                }
            }
        });
        // The request starts last, after the adapter, presenter and dialog exist, because the
        // result callbacks use all three.
        presenter.getBusiList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initView reads the bound view fields, so those fields can be used only after this bind
        // has run.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Releases the presenter created in initView and clears the ButterKnife bindings made in
        // onCreateView.
        super.onDestroyView();
        presenter.destroy();
        unbinder.unbind();
    }

    @Override
    public void getBusiSuccess(List<BusiBean> busiList) {
        closeDialog();
        contentFlag = true;
        if (busiList == null || busiList.size() <= 0) return;
        if (tvError != null) {
            tvError.setVisibility(View.GONE);
        }
        StringBuilder first = new StringBuilder();
        for (int i = 0; i < busiList.size(); i++) {
            String s = busiList.get(i).getBusiType();
            first.append(s).append(",");
        }
        // Replaces the contents rather than the list object, then tells the adapter to redraw all
        // items.
        list.clear();
        list.addAll(busiList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getBusiFail(String msg) {
        // Clearing contentFlag means a later cancel of the loading dialog also reports failure.
        closeDialog();
        contentFlag = false;
        // The error view is built once per layout and added to the parent; later failures only
        // show it again, so its text keeps the first message.
        if (tvError == null || tvError.getParent() != rlParent) {
            tvError = new TextView(getContext());
            int height = BaseUtil.getInstance().dip2px(150, getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            tvError.setLayoutParams(params);
            tvError.setGravity(Gravity.CENTER);
            tvError.setText(msg + "，点击重试");
            tvError.setTextSize(18);
            tvError.setTextColor(getResources().getColor(R.color.btn_blue_bg));
            tvError.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            rlParent.addView(tvError);
            // Taps on the message go to this fragment's onClick, which retries the request.
            tvError.setOnClickListener(this);
        } else {
            tvError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (dialog == null) {
            dialog = new LoadingDialog(getContext(), "可办业务获取中");
        }
        dialog.show();
        presenter.getBusiList();
    }

    @Override
    public void busiClick(String busiType) {
        boolean notifyFlag = SystemUtil.getSharedBoolean(busiType, false);
        if (!notifyFlag) {
            SystemUtil.setSharedBoolean(busiType, true);
            showNotify(busiType);
        } else {
            handingBusiness(busiType);
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (getActivity() == null) return;
                getActivity().finish();
                break;
        }
    }

    private void showNotify(final String busiType) {
        // Looks up the stored notice text for the listed type codes. An unknown code, or a known
        // code with empty stored text, goes straight to handingBusiness with no dialog.
        View parent;

        String content;
        switch (busiType) {
            case "01":
                content = SystemUtil.getSharedString("notifyMc");
                break;
            case "02":
                content = SystemUtil.getSharedString("notifySl");
                break;
            case "03":
                content = SystemUtil.getSharedString("notifyBg");
                break;
            case "04":
                content = SystemUtil.getSharedString("notifyZx");
                break;
            case "08":
                content = SystemUtil.getSharedString("notifyBm");
                break;
            case "11":
                content = SystemUtil.getSharedString("notifyQsz");
                break;
            case "23":
                content = SystemUtil.getSharedString("notifyGtksky");
                break;
            default:
                content = "";
                break;
        }
        if (TextUtils.isEmpty(content)) {
            handingBusiness(busiType);
        } else {
            // The stored text holds literal backslash-n pairs; they become real line breaks for
            // display.
            String str = content.replace("\\n", "\n");
            int screenWidth = BaseUtil.getInstance().getScreenWidth(getActivity());
            parent = View.inflate(getActivity(), R.layout.item_dialog, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setView(parent);
            // This local AlertDialog shadows the loading-dialog field, so cancelling it here does
            // not touch the loading dialog.
            final AlertDialog dialog = builder.create();
            dialog.show();
            if (dialog.getWindow() != null) {
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                // The width is three quarters of the screen width and the height equals the screen
                // width, using integer math: a 1080 px screen gives 810 by 1080.
                params.width = screenWidth * 3 / 4;
                params.height = screenWidth;
                dialog.getWindow().setAttributes(params);
                ImageView iv_top = parent.findViewById(R.id.iv_top);
                ImageUtil.showImage(getActivity(), params.width, iv_top, R.drawable.dialog_top);
                iv_top.setScaleType(ImageView.ScaleType.FIT_START);
                TextView tv_show = parent.findViewById(R.id.tv_show);
                tv_show.setText(str);
                tv_show.setMovementMethod(ScrollingMovementMethod.getInstance());
                Button btn_ok = parent.findViewById(R.id.btn_ok);
                // Confirming closes the notice and then continues into the business flow.
                btn_ok.setOnClickListener(v -> {
                    dialog.cancel();
                    handingBusiness(busiType);
                });
            }
        }
    }

    public void handingBusiness(String busiType) {
        // When the stored login flag is set, opens WebViewActivity at the stored server URL plus
        // the project path, passing the business type, and adds the tag extra only for "sphy".
        // Otherwise it shows a login prompt and starts login with the same business type.
        boolean isLogin = SystemUtil.getSharedBoolean("isLogin", false);
        if (isLogin) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            if (TextUtils.equals("sphy", busiType)) {
                intent.putExtra("tag", "verificationMaterialsCont");
            }
            intent.putExtra("url", SystemUtil.getSharedString("serverUrl") + Api.PROJECT_NAME + "/wechatApp/tohtml.action");
            intent.putExtra("busiType", busiType);
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_LONG).show();
            CommonUtil.getInstance().login(getActivity(), busiType);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Dismisses the loading dialog only if it exists and is showing; otherwise it does nothing, so
     * repeated calls have no effect.
     */
    private void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
