/*
 * Input holder for the signing call: dataId's prefix decides between the document job and the sign
 * job.
 */
package cn.org.bjca.signet.component.core.callback;

import android.content.Context;

import cn.org.bjca.signet.component.core.bean.results.SignDataResult;

/**
 * Signs a document (id starting with DOCU_) or a sign job for a user; the result comes to
 * onSignDataResult.
 */
public abstract class SignDataCallBack {

    public final Context context;
    /**
     * Sent as mssp_id with both kinds of job.
     */
    public final String msspId;
    /**
     * A null value, or one without the DOCU_ prefix, is taken as a sign job id.
     */
    public final String dataId;

    public SignDataCallBack(Context context, String msspId, String dataId) {
        this.context = context;
        this.msspId = msspId;
        this.dataId = dataId;
    }

    public abstract void onSignDataResult(SignDataResult result);
}
