/*
 * Handles a cancel click from the return popup. It dismisses that popup and clears the stored
 * no-certificate flag if it is set. It then lets the hosting activity end the flow, with a
 * different action for an MSSPMainActivity and for a LiveActivity.
 */
package cn.org.bjca.signet.helper.utils;

import android.app.Activity;
import android.view.View;

import cn.org.bjca.ocr.core.LiveActivity;
import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.main.MSSPMainActivity;

/**
 * Click listener that clears the no-certificate flag and cancels the current activity.
 */
final class ActivityClickListener
implements View.OnClickListener {

    private final Activity activity;


 ActivityClickListener(Activity activity) {
     this.activity = activity;
 }

@Override
 public final void onClick(View view) {
     PopupUtils.dismissReturnPopup();

     Activity act = activity;
     // The flag is cleared only when it holds NO_CERT, compared ignoring case, so any other stored
     // value is left unchanged.
     if (CertStore.getPref(act, "KEY_NO_CERT_FLAG").equalsIgnoreCase("NO_CERT")) {
    	 CertStore.putPref(act, "KEY_NO_CERT_FLAG", "");
     }	 
     if(this.activity instanceof MSSPMainActivity){
    	 
    	 ((MSSPMainActivity) this.activity).reportE0006();
     }
     if (this.activity instanceof LiveActivity) {
    	 
    	 final LiveActivity liveActivity = ((LiveActivity) this.activity);
    	 if (CertStore.getPref(liveActivity, "KEY_NO_CERT_FLAG").equalsIgnoreCase("NO_CERT")) {
        	 CertStore.putPref(liveActivity, "KEY_NO_CERT_FLAG", "");
         }	 
    	 // Result code 200006 goes to whoever started the LiveActivity, just before it closes.
    	 liveActivity.setResult(200006);
    	 liveActivity.finish();
     }
 }
}
