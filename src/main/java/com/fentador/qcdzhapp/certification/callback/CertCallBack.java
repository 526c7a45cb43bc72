/*
 * Callback reporting a real-name certification result bean or failure message.
 */
package com.fentador.qcdzhapp.certification.callback;

import com.fentador.qcdzhapp.bean.CertResultBean;

public interface CertCallBack {
    void success(CertResultBean bean);
    void fail(String msg);
}
