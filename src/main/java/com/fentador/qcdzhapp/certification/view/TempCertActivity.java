/*
 * Builds the launch intent for one of four certification screens, picked by the requested
 * certification type, and shows the shared web layout for itself.
 */
package com.fentador.qcdzhapp.certification.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.config.Config;
import com.fentador.qcdzhapp.enums.CertRealType;

import org.jetbrains.annotations.NotNull;

public class TempCertActivity extends BaseActivity {

    private CertRealType type;
    private String name;
    private String cerNo;
    private String phone;
    private String areaCode;

    /**
     * Puts the user's name, ID number, phone and area into the extras, then aims the intent at the
     * screen matching type. For example, BANK_CERT opens BankCertActivity with those same extras.
     */
    public Intent createIntent(@NotNull Activity activity, String userName, String certId, String phoneNo, String areaCode, @NotNull CertRealType type) {
        // A null or empty area code falls back to the app-wide Config.AREA, so the target screen
        // always receives an area.
        String area = TextUtils.isEmpty(areaCode) ? Config.AREA : areaCode;
        Intent intent = new Intent();
        intent.putExtra("name", userName);
        intent.putExtra("cerNo", certId);
        intent.putExtra("phone", phoneNo);
        intent.putExtra("areaCode", area);
        switch (type) {
            case TENCENT_CERT:
                intent.setClass(activity, TencentCertActivity.class);
                break;
            case TENCENT_NN_CERT:
                intent.setClass(activity, TencentNNActivity.class);
                break;
            case BANK_CERT:
                intent.setClass(activity, BankCertActivity.class);
                break;
            case POLICE_CERT:
                intent.setClass(activity, PoliceCertActivity.class);
                break;
            default:
                // Any type without a case here yields null, so callers must check the result
                // before starting it.
                intent = null;
        }
        return intent;
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_web;
    }
}
