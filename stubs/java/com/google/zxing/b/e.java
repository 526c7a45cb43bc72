// Replacement for the zxing Android capture layer the signet SDK was built with (camera manager
// com.google.zxing.a, decoding com.google.zxing.b, viewfinder com.google.zxing.c under their
// shortened names), which no registry serves; written from its caller cn.org.bjca.signet.main.QRScanActivity.
package com.google.zxing.b;

import android.os.Handler;

import com.google.zxing.Result;

/** The scanning screen as the decoder sees it: its handler and the decoded result. */
public interface e {

    Handler a();

    void a(Result result);
}
