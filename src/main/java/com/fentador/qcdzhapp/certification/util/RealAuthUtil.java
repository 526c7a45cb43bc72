/*
 * Builds the launch Intent for the verification screen matching a CertRealType, carrying the
 * user's name, ID number, phone and area code as extras. Callers get the shared instance through
 * getInstance and start the returned Intent themselves; the class keeps no state besides that
 * instance.
 */
package com.fentador.qcdzhapp.certification.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.fentador.qcdzhapp.certification.view.BankCertActivity;
import com.fentador.qcdzhapp.certification.view.NNTencentCertActivity;
import com.fentador.qcdzhapp.certification.view.PoliceCertActivity;
import com.fentador.qcdzhapp.certification.view.TencentCertActivity;
import com.fentador.qcdzhapp.config.Config;
import com.fentador.qcdzhapp.enums.CertRealType;

import org.jetbrains.annotations.NotNull;

public class RealAuthUtil {
    /**
     * Created lazily on the first getInstance call; the method is synchronized so concurrent first
     * calls still create only one instance.
     */
    private static RealAuthUtil util;

    private RealAuthUtil(){}

    public static synchronized RealAuthUtil getInstance() {
        if (util == null) {
            util = new RealAuthUtil();
        }
        return util;
    }

    /**
     * Returns null when realType matches no case, so callers must check before starting it; the
     * extras use the keys "name", "cerNo", "phone" and "areaCode".
     */
    public Intent createIntent(@NotNull Activity context,String name, String idCardNumber, String phone, String areaCode, @NotNull CertRealType realType) {
        // A null or empty areaCode falls back to Config.AREA, so the extra is never empty.
        if (TextUtils.isEmpty(areaCode)){
            areaCode = Config.AREA;
        }
        Intent intent = new Intent();
        intent.putExtra("name",name);
        intent.putExtra("cerNo",idCardNumber);
        intent.putExtra("phone",phone);
        intent.putExtra("areaCode",areaCode);
        // Switching on a null enum throws NullPointerException, which is why realType must not be
        // null.
        switch (realType) {
            case POLICE_CERT:
                intent.setClass(context, PoliceCertActivity.class);
                break;
            case BANK_CERT:
                intent.setClass(context, BankCertActivity.class);
                break;
            case TENCENT_CERT:
                intent.setClass(context,TencentCertActivity.class);
                break;
            case TENCENT_NN_CERT:
                intent.setClass(context,NNTencentCertActivity.class);
                break;
            default:
                // Discards the extras already added, so an unsupported type yields null rather
                // than an Intent with no target class.
                intent = null;
                break;
        }
        return intent;
    }
}
