/*
 * Signs a batch of data on a worker thread with the user's password, taking the data list and
 * algorithm settings from an AddSignDataJobResponse. On success it clears two stored preferences
 * and either delivers the signatures to the caller or shows a toast. On failure it shows a popup
 * whose retry and return buttons go to SignRetryListener and SignBackListener, which read this
 * task's package-private fields.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.webkit.WebView;
import android.widget.Toast;

import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.SignetException;
import cn.org.bjca.signet.helper.bean.SignDataInfos;
import cn.org.bjca.signet.helper.protocol.AddSignDataJobResponse;
import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.main.ErrorReporter;
import cn.org.bjca.signet.api.SignService;

import java.util.List;

public final class SignTask extends AsyncTask<Object, Object, Object> {
	private ProgressDialog progressDialog;
	String signDataInfos;
	private String errorMessage, password;
	private List<SignDataInfos> signDataInfoList;

	String dataId;
	String signType;
	String extra = null;
	WebView webView;
	int requestCode;
	Activity activity = null;
	AddSignDataJobResponse initResponse;

	public SignTask() {

	}

	public SignTask(Activity activity, String password, String dataId,
			String extra, AddSignDataJobResponse initResponse, WebView webView,
			int requestCode, String signType) {
		this.extra = extra;
		this.initResponse = initResponse;
		this.activity = activity;
		this.password = password;
		this.dataId = dataId;
		this.webView = webView;
		this.requestCode = requestCode;
		this.signType = signType;
	}

	/**
	 * An empty password fails at once with a prompt for a 6 to 12 character password. Only
	 * SignetException is caught, so any other exception leaves doInBackground.
	 */
	private Boolean signData() {
		try {
			if (StringUtils.isEmpty(password)) {
				errorMessage = "请输入6-12位口令";
				return false;
			}
			signDataInfoList = SignService.signBatch(initResponse.getSignDataInfos(), dataId,
					initResponse.getDataType(), initResponse.getAlgoPolicy(), initResponse
							.getSignType(), password, signType, extra);
			return true;
		} catch (SignetException e) {
			errorMessage = e.getMessage();
			return false;
		}
	}

    @Override
    protected final void onPostExecute(Object result) {
        Boolean succeed = (Boolean) result;
        
        super.onPostExecute(succeed);
        PopupUtils.dismissProgressDialog(progressDialog);
        if (succeed) {
            // Both preferences are reset to empty strings so the temporary PIN does not outlive a
            // successful signing.
            CertStore.putPref(activity,
                    "KEY_NO_CERT_FLAG", "");
            CertStore.putPref(activity,
                    "KEY_TMP_PIN", "");// 清空密码
            // Results go back through ErrorReporter only when a sign type is set and requestCode
            // is not -1; otherwise the user sees only a toast.
            if (!StringUtils.isEmpty(signType) && requestCode != -1) {
                new ErrorReporter(activity).deliverSignDatasResult(dataId,
                        requestCode,
                        initResponse.getAlgoPolicy(),
                        signDataInfoList,
                        initResponse.getSignType(), signType);
            } else {
                Toast.makeText(activity, "签名成功", Toast.LENGTH_SHORT).show();
            }
        } else {
            PopupUtils.showLoginWithReturnPopup(activity, "提示", errorMessage,
                    "重试", new SignRetryListener(
                            SignTask.this), "返回", new SignBackListener(
                            SignTask.this));
        }
    }

	@Override
	protected final Object doInBackground(Object... params) {
		return signData();
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		progressDialog = PopupUtils.showProgressDialog(activity, "请稍候...");
	}

}
