/*
 * Handles a cancel click from the login popup. It dismisses the popup, clears the stored NO_CERT
 * flag when set, and has the main activity report E0006.
 */
package cn.org.bjca.signet.helper.utils;

import android.app.Activity;
import android.view.View;

import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.main.MSSPMainActivity;

/**
 * Click listener that clears the no-certificate flag and cancels the main activity.
 */
final class ActivityMainClickListener
implements View.OnClickListener {

    private final Activity activity;


 /**
  * The activity must be an MSSPMainActivity, because onClick casts to it without checking.
  */
 ActivityMainClickListener(Activity activity) {
     this.activity = activity;
 }

 @Override
 public final void onClick(View view) {
     PopupUtils.dismissLoginPopup();

     Activity act = activity;
     if (CertStore.getPref(act, "KEY_NO_CERT_FLAG").equalsIgnoreCase("NO_CERT")) {
    	 CertStore.putPref(act, "KEY_NO_CERT_FLAG", "");
	}
     ((MSSPMainActivity)this.activity).reportE0006();
 }
}
