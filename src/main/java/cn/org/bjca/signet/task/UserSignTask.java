/*
 * Signs a batch of data on a worker thread with the user's password, taking the data list, data
 * type, algorithm and sign type from a UserSignInitResponse. onPostExecute dismisses the progress
 * dialog. On success it clears the no-cert flag and temporary PIN preferences, then either
 * delivers the signatures through ErrorReporter or shows a toast. On failure it shows a popup
 * whose retry and return buttons go to SignButtonListener and ErrorReportListener, both built with
 * this task.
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
import cn.org.bjca.signet.helper.protocol.UserSignInitResponse;
import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.main.ErrorReporter;
import cn.org.bjca.signet.api.SignService;

import java.util.List;

public final class UserSignTask extends AsyncTask<Object, Object, Object> {
	private ProgressDialog progressDialog;
	private String errorMessage, password;
	private List<SignDataInfos> signDataInfos;

	String dataId;
	String signType;
	String extra = null;
	WebView webView;
	int requestCode;
	Activity activity = null;
	UserSignInitResponse initResponse;

	public UserSignTask() {

	}

	public UserSignTask(Activity activity, String password, String dataId,
			String extra, UserSignInitResponse initResponse, WebView webView,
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
	 * Returns false with a prompt for a 6 to 12 character password when none is given. A
	 * SignetException from signBatch sets errorMessage from its message; other exceptions are not
	 * caught here.
	 */
	private Boolean signData() {
		try {
			if (StringUtils.isEmpty(password)) {
				errorMessage = "请输入6-12位口令";
				return false;
			}
			signDataInfos = SignService.signBatch(initResponse.getSignDataInfos(), dataId,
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
            CertStore.putPref(activity,
                    "KEY_NO_CERT_FLAG", "");
            CertStore.putPref(activity,
                    "KEY_TMP_PIN", "");// 清空密码
            // A requestCode of -1 or an empty signType skips delivery to the caller and leaves
            // only the success toast.
            if (!StringUtils.isEmpty(signType) && requestCode != -1) {
                new ErrorReporter(activity).deliverSignDatasResult(dataId,
                        requestCode,
                        initResponse.getAlgoPolicy(),
                        signDataInfos,
                        initResponse.getSignType(), signType);
            } else {
                Toast.makeText(activity, "签名成功", Toast.LENGTH_SHORT).show();
            }
        } else {
            PopupUtils.showLoginWithReturnPopup(activity, "提示", errorMessage,
                    "重试", new SignButtonListener(
                            UserSignTask.this), "返回", new ErrorReportListener(
                            UserSignTask.this));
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
