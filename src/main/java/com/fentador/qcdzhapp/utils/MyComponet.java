/*
 * Gives the data binding layer one lazily created MyDataBindingUtil per component instance.
 */
package com.fentador.qcdzhapp.utils;

import android.databinding.DataBindingComponent;

/**
 * DataBing自定义组件
 */
public class MyComponet implements DataBindingComponent {
    private MyDataBindingUtil util;

    @Override
    public synchronized MyDataBindingUtil getMyDataBindingUtil() {
        if (util == null) {
            util = new MyDataBindingUtil();
        }
        return util;
    }
}
