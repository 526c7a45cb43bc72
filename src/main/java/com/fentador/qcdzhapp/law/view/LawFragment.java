/*
 * Shows a two-pane browser of categories and their keys. The left list holds categories fetched
 * through LawPresent, and the right two-column grid holds the keys of the selected category.
 * Acting as the LawView, the fragment asks the presenter for data, and the presenter answers
 * through showTitles, showChildList, showError or showToast. After titles load, the first category
 * is selected automatically. The field code holds the selected category and links the three parts:
 * list highlighting, child-list requests and grid-tap requests.
 */
package com.fentador.qcdzhapp.law.view;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import butterknife.Unbinder;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseFragment;
import com.fentador.qcdzhapp.bean.Constant;
import com.fentador.qcdzhapp.bean.LawTitles;
import com.fentador.qcdzhapp.commonAdapter.BaseCommonAdapter;
import com.fentador.qcdzhapp.commonAdapter.ViewHolder;
import com.fentador.qcdzhapp.law.adapter.LawItemAdapter;
import com.fentador.qcdzhapp.law.callback.OnItemClickListener;
import com.fentador.qcdzhapp.law.dao.LawPresent;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LawFragment extends BaseFragment implements LawView, OnItemClickListener {

    private static String TAG = "LawFragment";
    @BindView(R.id.view)
    View view;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.ll_group)
    LinearLayout llGroup;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.tv_notify)
    TextView tvNotify;

    /**
     * Single shared instance returned by getInstance, created on the first call and reused
     * afterwards.
     */
    private static LawFragment fragment;

    private LawPresent present;

    /**
     * Keys shown in the grid after sorting; onItemClick indexes it by the tapped position, so it
     * is refilled in place and the adapter is notified after each change.
     */
    private List<String> list_key;
    private LawItemAdapter itemAdapter;

    /**
     * Categories shown in the left list; both the row click listener and the default selection
     * index into it by position.
     */
    private List<LawTitles.EntlistBean> list_title;
    private BaseCommonAdapter adapter;
    /**
     * Entity type code of the selected category; convert paints the matching row white and others
     * grey, and onItemClick sends it with every grid request.
     */
    private String code;
    Unbinder unbinder;

    public static LawFragment getInstance() {
        if (fragment == null) {
            fragment = new LawFragment();
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release the views; the presenter receives this
        // fragment as its LawView.
        unbinder = ButterKnife.bind(this, view);
        present = new LawPresent(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int setViewId() {
        return R.layout.fragment_law;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initStatusBar();
        // INVISIBLE rather than GONE keeps the arrow's space, so the title stays in place.
        ivBack.setVisibility(View.INVISIBLE);
        tvTitle.setText("材料规范");
        // Both panes stay hidden until showTitles has data.
        llGroup.setVisibility(View.GONE);
        tvError.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线

        list_title = new ArrayList<>();
        adapter = new BaseCommonAdapter<LawTitles.EntlistBean>(getActivity(), list_title,
                R.layout.item_law_title) {

            @Override
            public void convert(ViewHolder holder, int position, LawTitles.EntlistBean item) {
                TextView tvCode = holder.getConvertView().findViewById(R.id.tv_title_name);
                tvCode.setText(item.getEntTypeName());
                if (code.equals(item.getEntTypeCode())) {
                    tvCode.setBackgroundColor(Color.WHITE);
                } else {
                    tvCode.setBackgroundColor(Color.parseColor("#f3f3f3"));
                }
            }
        };
        listView.setAdapter(adapter);

        list_key = new ArrayList<>();
        itemAdapter = new LawItemAdapter(getActivity(), list_key);
        recyclerView.setAdapter(itemAdapter);
        // Two columns, scrolling vertically, not reversed.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2, GridLayoutManager
                .VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        itemAdapter.setListener(this);

    }

    @Override
    protected void initData() {
        // The loading notice stays up until showTitles or showError hides it.
        tvNotify.setVisibility(View.VISIBLE);
        getTitles();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets every bound view to null; presenter callbacks arriving later see null and
        // return early.
        unbinder.unbind();
    }

    @Override
    public void getTitles() {
        present.getTitles();
    }

    @Override
    public void showError() {
        // Returns when the views were already unbound after onDestroyView.
        if (tvError == null) {
            return;
        }
        tvError.setVisibility(View.VISIBLE);
        tvNotify.setVisibility(View.GONE);
        // Tapping the error text brings the notice back and repeats the whole titles request.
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
    public void getChildList(String code) {
        present.getChildList(code);
    }

    @Override
    public void showTitles(LawTitles lawTitles) {
        if (tvNotify == null) {
            return;
        }
        tvNotify.setVisibility(View.GONE);
        list_title.clear();
        // An empty entlist loads no first category below.
        list_title.addAll(lawTitles.getEntlist());
        adapter.refresh(list_title);
        llGroup.setVisibility(View.VISIBLE);

        // A tap fetches that category's keys, records its code and redraws the list so the white
        // highlight moves; each load sets this listener again, replacing the previous one.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LawTitles.EntlistBean titlesBean = list_title.get(position);
                getChildList(titlesBean.getEntTypeCode());
                code = titlesBean.getEntTypeCode();
                adapter.notifyDataSetChanged();
            }
        });
        if (list_title.isEmpty()) {
            return;
        }
        // Default selection of row 0, with the same three steps as a tap.
        getChildList(list_title.get(0).getEntTypeCode());
        code = list_title.get(0).getEntTypeCode();
        adapter.notifyDataSetChanged();

    }

    @Override
    public void showChildList(String str) {
        // Turns a comma-separated string into a sorted key list, e.g. "b,a,c" gives a, b, c; an
        // empty string still yields one empty key, since split returns the whole string when there
        // is no comma.
        String[] params = str.split(",");
        List<String> childList = Arrays.asList(params);
        Collections.sort(childList);
        list_key.clear();
        list_key.addAll(childList);
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String msg) {
        // A message containing "分类" (category) also empties the grid, so keys of an earlier
        // category are not left on screen; every message is toasted.
        if (msg.contains("分类")) {
            list_key.clear();
            itemAdapter.notifyDataSetChanged();
        }
        ToastUtil.getInstance().showMsg(msg);
    }

    private void initStatusBar() {
        int statusBarHeight = BaseUtil.getInstance().getStatusBarHeight(getActivity());
        // Sizes the placeholder view to the status bar height across the full width.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = statusBarHeight;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Resolves the tapped key through Constant.LAW_ITEM and requests data for the selected
        // category code, passing both the value and the key.
        String key = list_key.get(position);
        String value = Constant.LAW_ITEM.get(key);
        present.getDataList(code, value, key);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // present is only created in onCreateView, so it can be null here.
        if (present != null) {
            present.destroy();
        }
    }
}
