/*
 * Signs one piece of data with a chosen certificate in the background and reports the signature.
 * The lifecycle matches the batch task: a progress dialog first, SignService.signData in
 * doInBackground, then onPostExecute clears two preferences and either passes the signature and
 * job ID to ErrorReporter or shows a toast. On failure a popup offers Retry, which
 * UserSignRetryListener handles using this task's fields, and Back.
 */
package cn.org.bjca.signet.keyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.webkit.WebView;
import android.widget.Toast;

import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.SignetException;
import cn.org.bjca.signet.api.SignService;
import cn.org.bjca.signet.helper.protocol.UserGetSignDataResponse;
import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.main.ErrorReporter;

public final class UserSignDataTask extends AsyncTask
{

    WebView webView;
    Activity activity;

    String userId = "";
    String certId;
    UserGetSignDataResponse response;
    int scene;
    /**
     * Copied from the response inside runSign just before signing, so it stays null if the PIN
     * check fails first. The retry handler then finds it not equal to AUTH and opens the keyboard.
     */
    String signType;
    /**
     * 签名操作显示进度提示窗口
     */
    private ProgressDialog progressDialog;
    private String errorMessage;
    private String signResult;
    private String pin;

    @Override
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    protected final void onPreExecute()
    {
        super.onPreExecute();
        progressDialog = PopupUtils.showProgressDialog(activity, "请稍候...");
    }

	@Override
	@SuppressWarnings("deprecation")
	protected final void onPostExecute(Object result) {
		super.onPostExecute((Boolean) result);
		PopupUtils.dismissProgressDialog(progressDialog);
		// The signature goes to ErrorReporter only when the response has a non-empty job ID and
		// scene is not -1. Scene -1 with any job ID, or an empty job ID with any scene, ends with
		// the toast.
		if ((Boolean) result) {
			CertStore.putPref(activity, "KEY_NO_CERT_FLAG", "");
			CertStore.putPref(activity, "KEY_TMP_PIN", "");
			// 发送签名结果
			if (!StringUtils.isEmpty(response.getSignDataJobID())
					&& scene != -1) {
				new ErrorReporter(activity).deliverCertResult(userId, scene,
						response.getAlgoPolicy(), signResult,
						response.getSignType(), response.getSignDataJobID());
			} else {
				Toast.makeText(activity, "签名成功", Toast.LENGTH_SHORT).show();
			}
		} else {
			PopupUtils.showLoginWithReturnPopup(activity, "提示",
					errorMessage,"重试",new UserSignRetryListener(UserSignDataTask.this),
					"返回",new JobErrorClickListener(UserSignDataTask.this));
		}
	}

    public UserSignDataTask()
    {
    }

    public UserSignDataTask(String userId, WebView webView, Activity activity, UserGetSignDataResponse response, String certId, int scene, String pin)
    {
        this.userId = userId;
        this.response = response;
        this.webView = webView;
        this.certId = certId;
        this.pin=pin;
        this.scene = scene;
        this.activity = activity;
    }
    
    /**
     * Returns false with errorMessage set for an empty PIN or a SignetException. signResult is
     * kept in a field because onPostExecute reads it on the main thread after this method returns.
     */
    private Boolean runSign()
    {
        try
        {

            if (StringUtils.isEmpty(pin))
            {
                errorMessage = "请输入6-12位口令";
                return Boolean.valueOf(false);
            }
           

            signType = response.getSignType();
            signResult = SignService.signData(userId, certId, response.getAlgoPolicy(), response.getSignDataJobID(), response.getData(), pin, response.getDataType(), response.getSignType());
        } catch (SignetException e)
        {
            errorMessage = e.getMessage();
            return Boolean.valueOf(false);
        }


        return Boolean.valueOf(true);
    }

    /**
     * Handles a result the same way as onPostExecute, using the same two handlers on failure.
     */
    @SuppressWarnings("deprecation")
	private void showResult(Boolean flag)
    {
        super.onPostExecute(flag);
        PopupUtils.dismissProgressDialog(progressDialog);
        if (flag.booleanValue())
        {
            CertStore.putPref(activity, "KEY_NO_CERT_FLAG", "");
            CertStore.putPref(activity, "KEY_TMP_PIN", "");
     
            if (!StringUtils.isEmpty(response.getSignDataJobID()) && scene != -1)
            {
                new ErrorReporter(activity).deliverCertResult(userId, scene, response.getAlgoPolicy(), signResult, response.getSignType(), response.getSignDataJobID());
            } else
            {
                Toast.makeText(activity, "签名成功", Toast.LENGTH_SHORT).show();
            }
        } else
        {
            PopupUtils.showLoginWithReturnPopup(activity, "提示",
					errorMessage,"重试",new UserSignRetryListener(UserSignDataTask.this),
					"返回",new JobErrorClickListener(UserSignDataTask.this));
        }
    }

    @Override
    protected final Object doInBackground(Object... params) {
		return runSign();
	}
}
