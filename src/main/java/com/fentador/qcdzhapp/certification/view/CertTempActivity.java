/*
 * BaseActivity subclass whose setViewId returns 0 as its layout id.
 */
package com.fentador.qcdzhapp.certification.view;

import com.fentador.qcdzhapp.base.BaseActivity;

public class CertTempActivity extends BaseActivity {
    @Override
    protected int setViewId() {
        return 0;
    }
}
