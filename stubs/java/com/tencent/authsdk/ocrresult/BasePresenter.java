// Plain stand-in for the Tencent identity SDK's com.tencent.authsdk.ocrresult.BasePresenter (not
// served): the base of the ID card result screen's presenters, with the members they call. The
// identity service behind verifyIdentity is not served, so no identity is confirmed.
package com.tencent.authsdk.ocrresult;

import android.app.AlertDialog;
import android.os.Bundle;

import com.tencent.authsdk.activity.IdcardOcrResultActivity;
import com.tencent.authsdk.core.AuthSdkManager;
import com.tencent.authsdk.util.ValidateUtil;

public abstract class BasePresenter {
    protected final IdcardOcrResultActivity activity;
    private AlertDialog dialog;

    public BasePresenter(IdcardOcrResultActivity activity) {
        this.activity = activity;
    }

    public abstract void onBackPressed();

    public abstract void onCreate(Bundle savedInstanceState);

    public abstract void onDialogConfirm(boolean cancel);

    public abstract void hideKeyboard();

    /** Asks the user to confirm the edited name and number; confirming calls onDialogConfirm. */
    void showDialog() {
        dialog = new AlertDialog.Builder(activity)
                .setMessage("身份信息已修改，确认提交？")
                .setPositiveButton("确认", (d, which) -> onDialogConfirm(false))
                .setNegativeButton("取消", (d, which) -> dismissDialog())
                .show();
    }

    void dismissDialog() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }

    boolean isValidName(String name) {
        return ValidateUtil.checkName(name);
    }

    boolean isValidIdcard(String idcard) {
        return ValidateUtil.checkIdcard(idcard);
    }

    boolean verifyIdentity(String name, String idcard) {
        return false;
    }

    /** Keeps the values the user changed, for the rest of the running check. */
    void saveModifiedInfo(String name, String idcard) {
        AuthSdkManager.putExtra("name", name);
        AuthSdkManager.putExtra("idcard", idcard);
    }
}
