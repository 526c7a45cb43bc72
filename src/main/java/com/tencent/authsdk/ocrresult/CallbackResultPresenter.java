/*
 * Ends the ID card result screen by returning the result to the host app instead of moving on to
 * face detection. When the Next flow reaches proceedToDetect, an optional identity check can close
 * the screen. Otherwise the registered IdentityCallback receives an Intent with the token, a
 * success flag and the card details, and the activity completes.
 */
package com.tencent.authsdk.ocrresult;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.authsdk.IDCardInfo;
import com.tencent.authsdk.activity.IdcardOcrResultActivity;
import com.tencent.authsdk.callback.IdentityCallback;
import com.tencent.authsdk.core.AuthSdkManager;

/**
 * SDK 回调 逻辑处理子类
 */
public class CallbackResultPresenter extends IdcardResultPresenter {
    public CallbackResultPresenter(IdcardOcrResultActivity activity) {
        super(activity);
    }

    /**
     * 将人脸核身结果回传给业务方
     *
     */
    private void sendResultCallback(boolean isSuccess) {
        // With no callback registered, nothing is sent, but proceedToDetect still completes the
        // activity.
        IdentityCallback identityCallback = AuthSdkManager.getIdentityCallback();
        if (identityCallback != null) {
            Intent result = new Intent();
            result.putExtra("extra_token", AuthSdkManager.getToken());
            result.putExtra("extra_identity_status", isSuccess);
            Bundle extras = activity.getIntent().getExtras();
            if (extras != null) {
                IDCardInfo originResult = extras.getParcelable("idcard_info");
                // Authority, address and validity come from the OCR result, while name and ID
                // number are taken from the inputs so that edits are included.
                IDCardInfo updatedResult = new IDCardInfo.Builder()           //当有更改时候 填入最新的身份证信息
                        .authority(originResult.getAuthority())
                        .IDcard(idcardInput.getText().toString())
                        .IDcard_address(originResult.getIDcard_address())
                        .name(nameInput.getText().toString())
                        .valid_date(originResult.getValid_date()).build();
                result.putExtra("extra_idcard_info", updatedResult);
            }
            identityCallback.onIdentityResult(result);
        }
    }
    @Override
    protected void proceedToDetect() {
        // On a failed check the screen closes after the toast, and no result callback is sent from
        // here.
        if (AuthSdkManager.getConfig().verifyEnabled && !verifyIdentity(nameInput.getText().toString(), idcardInput.getText().toString())){
            Toast.makeText(activity, AuthSdkManager.getConfig().verifyFailTip, Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }
        sendResultCallback(true);
        activity.complete();
    }
}
