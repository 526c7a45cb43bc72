/*
 * Carries the inputs of the key-state query. SignetCoreApi reads both fields from a worker thread,
 * and they are final, so they are fixed before that thread starts.
 */
package cn.org.bjca.signet.component.core.callback;

import android.content.Context;

import cn.org.bjca.signet.component.core.bean.results.UserStateResult;

/**
 * Asks for the key state of a user registered on this device; the result comes to
 * onCheckKeyStateResult on the main thread.
 */
public abstract class CheckStateCallBack {

    public final Context context;
    /**
     * Must name a user with local certificates, or the result is E0001.
     */
    public final String msspId;

    public CheckStateCallBack(Context context, String msspId) {
        this.context = context;
        this.msspId = msspId;
    }

    public abstract void onCheckKeyStateResult(UserStateResult result);
}
