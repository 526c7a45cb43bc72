/*
 * Presents the available business types in a three-column grid loaded by BusinessPresenter, which
 * reports back through the BaseBus callbacks. initView fills the titles, binds the adapter to a
 * list the fragment owns, shows a loading dialog and starts the request. A result refills the list
 * in place. A failure, or cancelling the dialog before a result, shows an underlined retry
 * message. Selecting a type shows its stored notice on first use and then continues to
 * handingBusiness, which opens the web flow for a logged-in user or starts login otherwise.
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

public class SjBusinessFragment extends BaseFragment implements BaseBus, View.OnClickListener, BusinessAdapter.OnItemClickLister {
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
    /**
     * The retry message is built on the first failure and dropped in onDestroyView, so the next
     * view builds a fresh one in its own parent layout.
     */
    private TextView tvError;
    private LoadingDialog dialog;
    private BusinessAdapter adapter;
    private BusinessPresenter presenter;
    /**
     * Shared with the adapter and filled in place by getBusiSuccess.
     */
    private List<BusiBean> list;
    /**
     * True once a success callback has arrived; the loading dialog's cancel listener reads it.
     */
    private boolean contentFlag;
    Unbinder unbinder;
    private static SjBusinessFragment fragment;

    /**
     * Returns one lazily created instance held in a static field; later calls reuse it.
     */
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
        // The title text depends on a case-insensitive match of GsConfig.AREA with "420000".
        if ("420000".equalsIgnoreCase(GsConfig.AREA)) {
            tvTitle1.setText("业务状态查看");
        } else {
            tvTitle1.setText("业务办理");
        }
        tvTitle.setText("在办业务");
        list = new ArrayList<>();
        adapter = new BusinessAdapter(getContext(), list);
        adapter.setOnItemLister(this);
        // When no activity is attached, it stops after creating the adapter: the grid gets no
        // adapter, no presenter is created, and no request or dialog starts.
        if (getActivity() == null) return;
        recyclerView.setAdapter(adapter);
        // Three-column vertical grid; items fill rows of three.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerViewDivider.Builder(getActivity()).mode(2).color("#DDDDDD").thickness(1).create());
        presenter = new BusinessPresenter(this);
        dialog = new LoadingDialog(getContext(), "可办业务获取中");
        dialog.show();
        // Cancelling the loading dialog before any success counts as a failure, so the retry text
        // appears.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (!contentFlag) {
                    getBusiFail("获取基本数据失败");
                }
            }
        });
        // Starts last, once the adapter, dialog and presenter that the callbacks use are in place.
        presenter.getBusiList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before initView, which reads the bound fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
        unbinder.unbind();
        // Clearing the retry view ties it to this view's lifetime; getBusiFail then adds a new one
        // to the next parent layout.
        tvError = null;
    }

    @Override
    public void getBusiSuccess(List<BusiBean> busiList) {
        // Marks content as received even for a null or empty result; that case returns early and
        // leaves the grid and any retry message unchanged.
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
        // Refills the adapter's own list object, then redraws every item.
        list.clear();
        list.addAll(busiList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getBusiFail(String msg) {
        closeDialog();
        // Resetting contentFlag makes a later cancel of the loading dialog report failure too.
        contentFlag = false;
        // Created once per view; later failures only show it again, keeping the original message text.
        if (tvError == null) {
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
            // Taps on the message go to onClick, which retries.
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
        // A per-type preference flag records that the notice was offered. It is written before the
        // notice appears, so later taps on that type go straight to handingBusiness even if the
        // notice was dismissed.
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
        View parent;

        String content;
        // Only the listed type codes have a stored notice key; any other code, or empty stored
        // text, skips the dialog.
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
            // The stored text holds literal backslash-n sequences, which are turned into line
            // breaks here.
            String str = content.replace("\\n", "\n");
            int screenWidth = BaseUtil.getInstance().getScreenWidth(getActivity());
            parent = View.inflate(getActivity(), R.layout.item_dialog, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setView(parent);
            // A local AlertDialog, separate from the loading-dialog field of the same name.
            final AlertDialog dialog = builder.create();
            dialog.show();
            if (dialog.getWindow() != null) {
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                // Sized from the screen width with integer math: three quarters wide and as tall
                // as the screen is wide, e.g. 720 px gives 540 by 720.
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
                // OK closes the notice, then continues into the business flow.
                btn_ok.setOnClickListener(v -> {
                    dialog.cancel();
                    handingBusiness(busiType);
                });
            }
        }
    }

    public void handingBusiness(String busiType) {
        // The stored login flag decides the path. A logged-in user gets WebViewActivity at
        // serverUrl plus the project path with the business type, and the tag extra only for
        // "sphy". Otherwise the method shows a prompt and starts login, carrying the business
        // type.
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

    private void closeDialog() {
        // Dismisses the loading dialog only if it exists and is showing; otherwise it does
        // nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
