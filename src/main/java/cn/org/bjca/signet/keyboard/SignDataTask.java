/*
 * Runs a batch signing job off the main thread and routes its outcome. onPreExecute shows a
 * progress dialog, doInBackground signs the job response's entries with the user's PIN through
 * SignService.signBatch, and onPostExecute closes the dialog and chooses where the result goes
 * based on scene and extraInfo. On failure it shows a popup whose Retry and Back handlers both
 * receive this task and read its package-private fields to reopen input or report the error.
 */
package cn.org.bjca.signet.keyboard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.webkit.WebView;
import android.widget.Toast;

import cn.org.bjca.signet.SignetException;
import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.api.SignService;
import cn.org.bjca.signet.helper.bean.SignDataInfos;
import cn.org.bjca.signet.helper.protocol.AddSignDataJobResponse;
import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.main.ErrorReporter;
import cn.org.bjca.signet.task.OfflineCertTask;

import java.util.List;

public final class SignDataTask extends AsyncTask
{
	private ProgressDialog progressDialog;

	WebView webView;
	Activity activity = null;
	String userId;
	AddSignDataJobResponse response;
	/**
	 * pin is the PIN the user entered; pinCode is a separate value, passed as the last argument to
	 * signBatch and handed back to the keyboard on retry.
	 */
	String pinCode = null;
	int scene;
	String operation;
	String extraInfo;
	private String errorMessage;
	private List<SignDataInfos> signDataInfos;
	private String pin;

	public SignDataTask()
	{
	}

	public SignDataTask(Activity activity, String pin,
			String userId, String pinCode,
			AddSignDataJobResponse response,
			WebView webView, int scene, String extraInfo)
	{
		this.pinCode = pinCode;
		this.response = response;
		this.activity = activity;
		this.pin = pin;
		this.userId = userId;
		this.webView = webView;
		this.scene = scene;
		this.extraInfo = extraInfo;
	}

	/**
	 * Returns false and sets errorMessage ("please enter a 6-12 digit PIN") when the PIN is empty,
	 * or returns false with the exception text when a SignetException is thrown. Any other
	 * exception is not caught here. For scene 1050, operation is set to SIGN before signing.
	 */
	private Boolean runSign()
	{
		try
		{
			if (StringUtils.isEmpty(pin))
			{
				errorMessage = "请输入6-12位口令";
				return false;
			}
  
			if (scene == 1050)
			{
				operation = "SIGN";
			}
			signDataInfos = SignService.signBatch(
					response.getSignDataInfos(), userId,
					response.getDataType(), response.getAlgoPolicy(),
					response.getSignType(), pin, extraInfo,pinCode);

		}
		catch (SignetException e)
		{
			errorMessage = e.getMessage();
			return false;
		}
		
		return true;
	}

	/**
	 * Handles a result with the same branching as onPostExecute, ending each path with an explicit
	 * return.
	 */
	@SuppressWarnings("deprecation")
	private void showResult(Boolean flag)
	{
		super.onPostExecute(flag);
		PopupUtils.dismissProgressDialog(progressDialog);
		if (flag)
		{
			CertStore.putPref(activity, "KEY_NO_CERT_FLAG", "");
			CertStore.putPref(activity, "KEY_TMP_PIN", "");
			if (!StringUtils.isEmpty(extraInfo) && scene != -1
					&& scene != 1050)
			{
				new ErrorReporter(activity).deliverSignDatasResult(
						userId,
						scene,
						response.getAlgoPolicy(),
						signDataInfos,
						response.getSignType(),extraInfo);
			}
			else if (scene == 1050)
			{
				new OfflineCertTask(activity, pin, userId, extraInfo, scene)
						.execute(new Void[]{null});
			}
			else
			{
				Toast.makeText(activity, "签名成功", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		else
		{
			PopupUtils.showLoginWithReturnPopup(activity, "提示",
					errorMessage,"重试",new SignRetryListener(SignDataTask.this),
					"返回",new SignBackListener(SignDataTask.this));
			return;
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	protected final void onPreExecute()
	{
		super.onPreExecute();
		progressDialog = PopupUtils.showProgressDialog(activity, "请稍候...");
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		
		return runSign();
	}

	@Override
	@SuppressWarnings("deprecation")
	protected final void onPostExecute(Object result) {
		super.onPostExecute((Boolean) result);
		PopupUtils.dismissProgressDialog(progressDialog);
		// On success both stored preferences are first set to empty. Then a non-empty extraInfo
		// with a scene other than -1 and 1050 sends the signed list through ErrorReporter; scene
		// 1050 starts an OfflineCertTask whatever extraInfo is; anything else, for example scene
		// -1, shows a "signing succeeded" toast.
		if ((Boolean) result) {
			CertStore.putPref(activity, "KEY_NO_CERT_FLAG", "");
			CertStore.putPref(activity, "KEY_TMP_PIN", "");
			if (!StringUtils.isEmpty(extraInfo) && scene != -1
					&& scene != 1050) {
				new ErrorReporter(activity).deliverSignDatasResult(userId, scene,
						response.getAlgoPolicy(), signDataInfos,
						response.getSignType(), extraInfo);
			} else if (scene == 1050) {
				new OfflineCertTask(activity, pin, userId, extraInfo, scene)
						.execute(new Void[]{null});
			} else {
				Toast.makeText(activity, "签名成功", Toast.LENGTH_SHORT).show();
			}
		}else {
			// On failure errorMessage is shown in a popup with Retry and Back buttons, and both
			// handlers get this task.
			PopupUtils.showLoginWithReturnPopup(activity, "提示",
					errorMessage,"重试",new SignRetryListener(SignDataTask.this),
					"返回",new SignBackListener(SignDataTask.this));			
		}
	}

}
