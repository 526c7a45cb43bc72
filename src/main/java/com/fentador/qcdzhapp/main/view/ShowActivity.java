/*
 * Activity based on BaseActivity whose setViewId returns 0 as its layout id.
 */
package com.fentador.qcdzhapp.main.view;

import com.fentador.qcdzhapp.base.BaseActivity;

public class ShowActivity extends BaseActivity{
    @Override
    protected int setViewId() {
        return 0;
    }
}
