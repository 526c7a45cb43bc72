/*
 * Runs a two-pane law-material screen: a list of entity-type titles on one side and a two-column
 * grid of keys for the selected title on the other. initData shows a loading notice and asks the
 * LawPresent presenter for titles. The presenter answers through showTitles, showChildList,
 * showToast or showError. Selecting a title (the first one automatically) stores its code and
 * requests its child keys. Tapping a key sends that code, the key and its mapped name back to the
 * presenter. The presenter lives from onCreateView to onDestroyView, and the fields code,
 * listTitle and listKey carry the selection state between callbacks.
 */
package com.obrilio.zsgs.law.view;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obrilio.zsgs.R;
import com.fentador.qcdzhapp.base.BaseFragment;
import com.fentador.qcdzhapp.bean.Constant;
import com.fentador.qcdzhapp.bean.LawTitles;
import com.fentador.qcdzhapp.commonAdapter.BaseCommonAdapter;
import com.fentador.qcdzhapp.commonAdapter.ViewHolder;
import com.obrilio.zsgs.config.GsConfig;
import com.fentador.qcdzhapp.law.adapter.LawItemAdapter;
import com.fentador.qcdzhapp.law.callback.OnItemClickListener;
import com.fentador.qcdzhapp.law.dao.LawPresent;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import com.fentador.qcdzhapp.law.view.LawView;

public class LawFragment extends BaseFragment implements LawView, OnItemClickListener {

    /**
     * Held statically, so getInstance returns the same fragment object on every call after the
     * first.
     */
    private static LawFragment fragment;
    private static String TAG = LawFragment.class.getSimpleName();
    Unbinder unbinder;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_group)
    LinearLayout llGroup;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.tv_notify)
    TextView tvNotify;
    private List<LawTitles.EntlistBean> listTitle;
    private BaseCommonAdapter adapter;
    private LawItemAdapter itemAdapter;
    /**
     * The entTypeCode of the selected title; it is null until showTitles or a title click sets it,
     * and both the title highlight and grid clicks read it.
     */
    private String code;
    private LawPresent present;
    /**
     * Keys shown in the grid; it is cleared and refilled in place, never reassigned, and each
     * change is followed by notifyDataSetChanged on itemAdapter.
     */
    private List<String> listKey;
    /**
     * A presenter message containing this text also empties the grid in showToast.
     */
    private static final String KEY = "分类";

    /**
     * Created lazily on the first call.
     */
    public static LawFragment getInstance() {
        if (fragment == null)
            fragment = new LawFragment();
        return fragment;
    }

    @Override
    protected int setViewId() {
        return R.layout.fragment_law;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        // The presenter is handed this fragment as its LawView and reports results through the
        // show* callbacks.
        present = new LawPresent(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // INVISIBLE rather than GONE hides the back button but keeps its space, so the title does
        // not shift.
        if(GsConfig.isApp){
            ivBack.setVisibility(View.INVISIBLE);
        }else{
            ivBack.setVisibility(View.VISIBLE);
        }
        tvTitle.setText("材料规范");
        // The two panes stay hidden until showTitles delivers titles.
        llGroup.setVisibility(View.GONE);
        // The error text is underlined because showError makes it a tap-to-retry link.
        tvError.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        listTitle = new ArrayList<>();
        adapter = new BaseCommonAdapter<LawTitles.EntlistBean>(getActivity(), listTitle, R.layout.item_law_title) {
            @Override
            public void convert(ViewHolder holder, int position, LawTitles.EntlistBean data) {
                TextView textView = (TextView) holder.getConvertView().findViewById(R.id.tv_title_name);
                textView.setText(data.getEntTypeName());
                // The selected title is drawn white and the others grey; this redraws whenever
                // code changes and the adapter is notified.
                if (code.equals(data.getEntTypeCode())) {
                    textView.setBackgroundColor(Color.WHITE);
                } else {
                    textView.setBackgroundColor(Color.parseColor("#f3f3f3"));
                }
            }
        };
        listView.setAdapter(adapter);
        listKey = new ArrayList<>();
        itemAdapter = new LawItemAdapter(getActivity(), listKey);
        recyclerView.setAdapter(itemAdapter);
        // Two columns, scrolling vertically.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false));
        itemAdapter.setListener(this);
    }

    @Override
    protected void initData() {
        // The notice stays visible until showTitles or showError hides it.
        tvNotify.setVisibility(View.VISIBLE);
        getTitles();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are released when the view is destroyed, so the presenter built with them is
        // released here too; the next onCreateView builds a new one.
        if (present != null) {
            present.destroy();
            present = null;
        }
        // Clears the bound view fields; the binding throws if unbind is called a second time.
        unbinder.unbind();
    }

    @Override
    public void getTitles() {
        present.getTitles();
    }

    @Override
    public void showError() {
        // Swaps the loading notice for the error link; a tap reverses the swap and requests the
        // titles again.
        tvError.setVisibility(View.VISIBLE);
        tvNotify.setVisibility(View.GONE);
        tvError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvError.setVisibility(View.GONE);
                tvNotify.setVisibility(View.VISIBLE);
                getTitles();
            }
        });
    }

    @Override
    public void getChildList(String termTypeCode) {
        present.getChildList(termTypeCode);
    }

    @Override
    public void showTitles(LawTitles titles) {
        // An empty entlist leaves nothing selected and the grid unfilled.
        tvNotify.setVisibility(View.GONE);
        // Cleared and refilled in place so the click listener below and the adapter keep reading
        // the same list.
        listTitle.clear();
        listTitle.addAll(titles.getEntlist());
        adapter.refresh(listTitle);
        llGroup.setVisibility(View.VISIBLE);
        // Re-registered on every showTitles call, replacing the previous listener.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Requests the tapped title's keys, records it as selected and redraws the list so
                // the highlight moves.
                LawTitles.EntlistBean bean = listTitle.get(position);
                getChildList(bean.getEntTypeCode());
                code = bean.getEntTypeCode();
                adapter.notifyDataSetChanged();
            }
        });
        if (listTitle.isEmpty()) {
            return;
        }
        // Auto-selects the first title so the grid is filled without a tap.
        getChildList(listTitle.get(0).getEntTypeCode());
        code = listTitle.get(0).getEntTypeCode();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showChildList(String TermTypeCode) {
        // Splits the comma list and sorts it, e.g. "c,a,b" becomes a, b, c; trailing empty pieces
        // are dropped ("a,b," gives a, b), but an empty string yields one empty key.
        List<String> list = Arrays.asList(TermTypeCode.split(","));
        Collections.sort(list);
        listKey.clear();
        listKey.addAll(list);
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String msg) {
        // Category-related messages mean the grid no longer matches the selection, so it is
        // emptied before the toast.
        if (msg.contains(KEY)) {
            listKey.clear();
            itemAdapter.notifyDataSetChanged();
        }
        ToastUtil.getInstance().showMsg(msg);

    }

    /**
     * Sizes the placeholder view to the full width and the status-bar height.
     */
    private void initStatusBar() {
        int height = BaseUtil.getInstance().getStatusBarHeight(getActivity());
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The key is mapped through Constant.LAW_ITEM to a term name, and the presenter receives
        // the selected title code, that name and the raw key.
        String  tempKey = listKey.get(position);
        String termName = Constant.LAW_ITEM.get(tempKey);
        present.getDataList(code, termName,tempKey);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // getActivity is null once the fragment is detached, so the finish call is
                // guarded.
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // present is null if no view is alive: onDestroyView released it, or onCreateView never ran.
        if(present !=null){
            present.destroy();
        }
    }
}
