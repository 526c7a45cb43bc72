/*
 * Handwritten-signature activity whose view-id hook hands the base class zero.
 */
package com.fentador.qcdzhapp.sign.view;

import com.fentador.qcdzhapp.base.BaseActivity;

/*
 * 描述:自定义手写签名
 */

public class HandSignActivity extends BaseActivity {

    @Override
    protected int setViewId() {
        return 0;
    }
}
