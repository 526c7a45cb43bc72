/*
 * Handles a close tap on LiveActivity: clears a stored no-certificate marker if it is set, then
 * returns result 200006, the cancel code in LiveConstants, and finishes.
 */
package cn.org.bjca.ocr.core;

import android.content.Context;
import android.view.View;

import cn.org.bjca.signet.CertStore;

final class CloseClickListener implements View.OnClickListener
{
    private LiveActivity activity;
    
    CloseClickListener(LiveActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
    	//进来先判断用户是否无证书
        clearNoCertFlag();
        activity.setResult(200006);
        activity.finish();
    }
    
	/**
	 * Only the NO_CERT marker, in any letter case, is reset to an empty string; other stored
	 * values are left as they are.
	 */
	private void clearNoCertFlag() {
    	Context context = activity;
    	String value = CertStore.getPref(context, "KEY_NO_CERT_FLAG");
        if (value.equalsIgnoreCase("NO_CERT")) {
        	CertStore.putPref(context, "KEY_NO_CERT_FLAG", "");//置空
        }
    }
}
