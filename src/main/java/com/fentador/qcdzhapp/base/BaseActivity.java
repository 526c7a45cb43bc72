/*
 * Base activity whose onCreate fixes the setup order: layout from setViewId, then ButterKnife
 * binding, then initView(Bundle), initView() and initData, so every hook can already use bound
 * views.
 */
package com.fentador.qcdzhapp.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 页面基类：设置布局、绑定控件，再依次调用 initView(Bundle)、initView()、initData()
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setViewId());
        unbinder = ButterKnife.bind(this);
        initView(savedInstanceState);
        initView();
        initData();
    }

    /** 布局 id */
    protected abstract int setViewId();

    protected void initView() {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        // The null check and reset let onDestroy unbind at most once, since a binding's unbind
        // throws when already cleared.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
