/*
 * Base fragment that only inflates the setViewId layout in onCreateView and runs initView then
 * initData from onViewCreated, once the view exists; unlike BaseActivity it binds nothing itself
 * and has no no-argument initView.
 */
package com.fentador.qcdzhapp.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 碎片基类：onCreateView 只加载布局（子类随后绑定控件），onViewCreated 再调用 initView、initData
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(setViewId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
        initData();
    }

    /** 布局 id */
    protected abstract int setViewId();

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initData() {
    }
}
