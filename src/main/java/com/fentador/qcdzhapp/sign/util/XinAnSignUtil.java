/*
 * Lazily creates one shared instance through a synchronized getInstance and exposes a sign method
 * that takes a context, business, signing info and certificate.
 */
package com.fentador.qcdzhapp.sign.util;

import android.content.Context;

public class XinAnSignUtil {
    private static XinAnSignUtil util;

    private XinAnSignUtil() {
    }

    public static synchronized XinAnSignUtil getInstance() {
        if (util == null) {
            util = new XinAnSignUtil();
        }
        return util;
    }

    public void sign(Context context, String business, String signInfo, String certificate) {
    }
}
