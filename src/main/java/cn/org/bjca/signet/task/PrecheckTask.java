/*
 * Sends a pre-registration check for a user and, depending on the server's answer, starts the next
 * step of the activation flow. onPreExecute must create the request before the background precheck
 * step fills it, so the task works only when run through execute. The request carries the user
 * type, user info, app id, device info and an auth code built from the activation-code bean when
 * one is given. The server's result then selects auth-code registration, the phone-input page in
 * the WebView, or device activation, while failures show a popup handled by ErrorDialogListener.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;

import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.helper.bean.ActiveCodeBean;
import cn.org.bjca.signet.helper.bean.UserInfo;
import cn.org.bjca.signet.helper.bean.UserInfoBean;
import cn.org.bjca.signet.helper.protocol.PrecheckRequest;
import cn.org.bjca.signet.helper.protocol.PrecheckResponse;
import cn.org.bjca.signet.helper.protocol.RegwithAuthCodeRequest;
import cn.org.bjca.signet.helper.utils.AndroidUtils;
import cn.org.bjca.signet.helper.utils.JsonUtils;
import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.helper.utils.SignetHttpClient;
import cn.org.bjca.signet.helper.utils.StringUtils;

import java.util.HashSet;
import java.util.Set;

public final class PrecheckTask extends AsyncTask {

    Context context;
    private ProgressDialog progressDialog;
    private PrecheckRequest preRequest ;
    private ActiveCodeBean activeCodeBean;
    private PrecheckResponse preResponse;
    private UserInfoBean userInfoBean = null;
    private String errorMsg;
    private Set<String> userTypeSet;
    /**
     * webView and flowType are package-private so that LoadPhonePageRunnable can reach the
     * WebView; both are handed on to the follow-up tasks.
     */
    WebView webView;
    int flowType;


	private PrecheckTask() {
	}


	/**
	 * Constructor for the activation-code path; userInfoBean stays null, so the request carries no
	 * user info.
	 */
	public PrecheckTask(Context context, final ActiveCodeBean activeCodeBean, int flowType, WebView webView) {
		this.context = context;
		this.flowType = flowType;
        this.activeCodeBean = activeCodeBean;
        this.webView = webView;
	}
	
	/**
	 * Constructor for the user-info path; with no activeCodeBean the user type is PERSONAL and the
	 * auth code is empty.
	 */
	public PrecheckTask(Context context, final UserInfoBean userInfoBeean, int flowType, WebView webView) {
		this.context = context;
		this.flowType = flowType;
        this.webView = webView;
        userInfoBean = userInfoBeean;
	}


	private Boolean precheck()  {
	    // ENTERPRISE is chosen only for operType ActiveEnterpriseOperator (any case); everything
	    // else, including the case with no bean, is PERSONAL.
	    if (activeCodeBean!=null && activeCodeBean.getOperType().equalsIgnoreCase("ActiveEnterpriseOperator")) {
            preRequest.setUserType("ENTERPRISE");
        } else {
            preRequest.setUserType("PERSONAL");
        }
        preRequest.setUserInfo(userInfoBean);
        String appId = CertStore.getSecurePref(context, "KEY_APP_ID");
        preRequest.setAppId(appId);

        try {
        	if (activeCodeBean!=null){
        		 // The auth code is the bean serialized to JSON, encoded as UTF-8 bytes and then
        		 // Base64; the same string is reused by the registration request after success.
        		 preRequest.setAuthCode(StringUtils.base64Encode(JsonUtils.toJson(activeCodeBean).getBytes("utf-8")));
        	}
            else{
            	preRequest.setAuthCode("");
            }

            preRequest.setDeviceInfo(AndroidUtils.getDeviceInfo(context));

            preResponse = SignetHttpClient.post("m2/precheck", JsonUtils.toJson(preRequest), PrecheckResponse.class);

            // errCode 0 means the call succeeded; the result field is read only later, in
            // onPostExecute.
            if (!preResponse.getErrCode().equalsIgnoreCase("0")) {

                errorMsg = preResponse.getErrMsg();
                return false;
            }
            
        } catch (Exception e) {
            errorMsg = e.getMessage();
            return false;
        }
		return true;
	}


	@Override
	protected final Object doInBackground(Object... params){

	    return precheck();
	}


    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        progressDialog = PopupUtils.showProgressDialog(context, "身份信息校验中,请稍候...");
        // The request is created on the UI thread before doInBackground runs; precheck relies on
        // it being non-null.
        preRequest = new PrecheckRequest();
        preRequest.setVersion("2.0");

        userTypeSet = new HashSet<String>();
        userTypeSet.add("MOBILE_CHANGED");
        userTypeSet.add("NEW_USER");
        userTypeSet.add("USER_GEN_KEY");
        userTypeSet.add("OLD_DEVICE");
        userTypeSet.add("ADD_DEVICE");
        userTypeSet.add("REPLACE_DEVICE");
    }


    @Override
    protected final void onPostExecute(Object result) {

        Boolean verifyResult = (Boolean) result;
        PopupUtils.dismissProgressDialog(progressDialog);

        if (verifyResult) {

            // AUTHCODE_RIGHT starts auth-code registration with the same app id, auth code and
            // user type that were sent here, plus freshly read device info.
            if (preResponse.getResult().equalsIgnoreCase("AUTHCODE_RIGHT")) {

                RegwithAuthCodeRequest regwithAuthCodeRequest = new RegwithAuthCodeRequest();
                regwithAuthCodeRequest.setAppId(CertStore.getSecurePref(context, "KEY_APP_ID"));
                regwithAuthCodeRequest.setAuthCode(preRequest.getAuthCode());
                regwithAuthCodeRequest.setDeviceInfo(AndroidUtils.getDeviceInfo(context));
                regwithAuthCodeRequest.setUserType(preRequest.getUserType());

                new RegisterAuthCodeTask(context, regwithAuthCodeRequest, webView, flowType).execute((String) null);

            } else if (preResponse.getResult().equalsIgnoreCase("NO_USER")) {

            	
                // NO_USER queues the phone-input page load on the WebView's message queue through
                // LoadPhonePageRunnable.
                webView.post(new LoadPhonePageRunnable(this));
            } else {

                // Any other result activates the device, using the name and ID card details copied
                // from userInfoBean.
                UserInfo userInfo = new UserInfo();
                userInfo.setName(userInfoBean.getName());
                userInfo.setIdCard(userInfoBean.getIdCard());
                userInfo.setIdCardType(userInfoBean.getIdCardType());
                new ActiveDeviceTask(context, webView, userInfo, flowType).execute(new Void[]{null});
            }

        } else {

            // On failure the server or exception message is shown, and ErrorDialogListener
            // receives this task to act when the popup is closed.
            View.OnClickListener leftListener = new ErrorDialogListener(this);
            PopupUtils.showLoginPopup((Activity) context, "提示", errorMsg, "关闭", leftListener);
        }

        super.onPostExecute(result);
    }
}
