/*
 * Save button on the signature screen: encodes the shown signature as PNG, stores it as a Base64
 * data URI in secure preferences under a key ending in signId, and finishes with 312.
 */
package cn.org.bjca.signet.main;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.helper.utils.StringUtils;

import java.io.ByteArrayOutputStream;

final class SignSaveClickListener implements View.OnClickListener {
    private CaptureSignActivity activity;

    SignSaveClickListener(CaptureSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Expects the image view to hold a BitmapDrawable; any other drawable type throws
        // ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) activity.signImageView.getDrawable()).getBitmap();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();//新建一个字节流
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        String signecodeBase64 = StringUtils.base64Encode(bytes);
        CertStore.putSecurePref(activity, "KEY_SIGN_IMAGE" + activity.signId, "data:image/png;base64," + signecodeBase64);

        activity.setResult(312);
        activity.finish();
    }

}
