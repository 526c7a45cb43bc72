/*
 * Signing activity built on the base activity; its view-id hook supplies zero.
 */
package com.fentador.qcdzhapp.sign.view;

import com.fentador.qcdzhapp.base.BaseActivity;

/*
 * 描述:新安志签名
 */
public class XinAnSignActivity extends BaseActivity {


    @Override
    protected int setViewId() {
        return 0;
    }

}
