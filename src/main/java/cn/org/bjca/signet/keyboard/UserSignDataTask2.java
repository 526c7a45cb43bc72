/*
 * Batch-signs the data items of a sign-init response off the UI thread. onPreExecute shows a
 * progress dialog and doInBackground runs signData. onPostExecute closes the dialog; on success it
 * clears two prefs and then either delivers the signed items through ErrorReporter or shows a
 * toast, and on failure it shows a retry/back popup. UserSignRetryClickListener and
 * UserSignCancelClickListener read the package-visible fields to reopen entry or to report
 * cancellation.
 */
package cn.org.bjca.signet.keyboard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.webkit.WebView;
import android.widget.Toast;

import java.util.List;

import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.SignetException;
import cn.org.bjca.signet.api.SignService;
import cn.org.bjca.signet.helper.bean.SignDataInfos;
import cn.org.bjca.signet.helper.protocol.UserSignInitResponse;
import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.main.ErrorReporter;

public final class UserSignDataTask2 extends AsyncTask
{
	String certificate = null;
	String signDataId ;
	UserSignInitResponse initResponse;
	WebView webView;
	int requestCode;
	String pin;
	Activity activity = null;
	private String password;
	private ProgressDialog progressDialog;
	private String errorMessage;
	/**
	 * Set only by a successful signBatch call, and read when the result is delivered.
	 */
	private List<SignDataInfos> signInfos;

	public UserSignDataTask2()
	{
	}

	/**
	 * Values are stored by parameter position. SignActionRunnable passes its user ID as
	 * signDataId, its sign data ID as certificate and its job ID as pin.
	 */
	public UserSignDataTask2(Activity activity, String password, String signDataId, String certificate, UserSignInitResponse initData,WebView webView,int requestCode,String pin)
	{
		this.certificate = certificate;
		this.initResponse = initData;
		this.activity = activity;
		this.password = password;
		this.signDataId = signDataId;
		this.webView = webView;
		this.requestCode = requestCode;
		this.pin = pin;

	}

	/**
	 * Returns false with errorMessage set when the password is empty or SignService.signBatch
	 * throws a SignetException. Otherwise it keeps the signed items and returns true.
	 */
	private Boolean signData()
	{
		try
		{

			if (StringUtils.isEmpty(this.password))
			{
				this.errorMessage = "请输入6-12位口令";
				return false;
			}

			// The init response supplies the items, data type, algorithm policy and sign type.
			// When the task is built by SignActionRunnable, password holds the keypad entry.
			this.signInfos = SignService.signBatch(this.initResponse.getSignDataInfos(), this.signDataId, this.initResponse.getDataType(), this.initResponse.getAlgoPolicy(), this.initResponse.getSignType(), this.password,  this.pin, this.certificate);

			return true;
		}
		catch (SignetException e)
		{
			this.errorMessage = e.getMessage();
		}
		return false;
	}


	/**
	 * Performs the same result handling as onPostExecute for a given outcome.
	 */
	private void showSignResult(Boolean success)
	{
		super.onPostExecute(success);

		PopupUtils.dismissProgressDialog(this.progressDialog);

		if (success)
		{
			CertStore.putPref(this.activity, "KEY_NO_CERT_FLAG", "");
			CertStore.putPref(this.activity, "KEY_TMP_PIN", "");


			if (!StringUtils.isEmpty(this.pin) && this.requestCode != -1 ) {
				new ErrorReporter(this.activity).deliverSignDatasResult(this.signDataId, this.requestCode, this.initResponse.getAlgoPolicy(),
						this.signInfos, this.initResponse.getSignType(), this.pin);
			} else {
				Toast.makeText(this.activity, "签名成功" , Toast.LENGTH_SHORT).show();
			}



		}
		else
		{
			String message = this.errorMessage;
			UserSignRetryClickListener retryListener = new UserSignRetryClickListener(this);
			UserSignCancelClickListener cancelListener = new UserSignCancelClickListener(this);

			PopupUtils.showLoginWithReturnPopup(this.activity, "提示", message, "重试", retryListener, "返回", cancelListener);
		}
	}

	@Override
	protected final Object doInBackground(Object[] params)
	{

		return this.signData();
	}

	@Override
	protected final void onPostExecute(Object o)
	{
		Boolean success = (Boolean) o;
		super.onPostExecute(success);

		PopupUtils.dismissProgressDialog(this.progressDialog);

		if (success)
		{
			// On success, both prefs are overwritten with an empty string before any result is
			// delivered.
			CertStore.putPref(this.activity, "KEY_NO_CERT_FLAG", "");
			CertStore.putPref(this.activity, "KEY_TMP_PIN", "");


			// Results are sent back only when pin is non-empty and the request code is not -1.
			// Otherwise the user sees only the 签名成功 toast.
			if (!StringUtils.isEmpty(this.pin) && this.requestCode != -1 ) {
				new ErrorReporter(this.activity).deliverSignDatasResult(this.signDataId, this.requestCode, this.initResponse.getAlgoPolicy(),
						this.signInfos, this.initResponse.getSignType(), this.pin);
			} else {
				Toast.makeText(this.activity, "签名成功" , Toast.LENGTH_SHORT).show();
			}



		}
		else
		{
			String message = this.errorMessage;
			UserSignRetryClickListener retryListener = new UserSignRetryClickListener(this);
			UserSignCancelClickListener cancelListener = new UserSignCancelClickListener(this);

			// Failure always offers both 重试 and 返回, whereas PinSignTask leaves out retry for some
			// messages.
			PopupUtils.showLoginWithReturnPopup(this.activity, "提示", message, "重试", retryListener, "返回", cancelListener);
		}
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		this.progressDialog = PopupUtils.showProgressDialog(this.activity, "请稍候...");
	}
}
