/*
 * Uploads a locally saved crash log to the server and then notifies a Callback2. uploadCrashLog
 * returns true at once for request code 1051. Otherwise it returns false only when the
 * connectivity probe fails. After that it reads at most 16 KB of msspcrash.log from the app's
 * files directory and posts it to "m/reportbug". It deletes the file only when errCode is "0".
 * onPostExecute calls callback.onResult on true, or shows a popup whose button is a
 * CrashRetryListener.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View.OnClickListener;

import cn.org.bjca.signet.Callback2;
import cn.org.bjca.signet.SignetConfig;
import cn.org.bjca.signet.helper.protocol.ReportBugResponse;
import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.helper.utils.SignetHttpClient;

import java.io.File;
import java.io.FileInputStream;

/**
 * Task for uploading crash log
 * 
 */
public final class CrashLogUploadTask extends AsyncTask {
	/**
	 * Package-private so CrashRetryListener can hand it to ErrorReporter.
	 */
	Activity activity;

	int requestCode;

	private Callback2 callback;

	public CrashLogUploadTask(Activity activity, Callback2 callback,
			int requestCode) {
		this.activity = activity;
		this.callback = callback;
		this.requestCode = requestCode;
	}

	private Boolean uploadCrashLog() {
		if (requestCode == 1051)
			return true;
		if (!SignetHttpClient.testConnect(SignetConfig.getSignetConfigInfo("SERVICE_URL").replace("/MSSPServer/", ""))) {
			return false;
		}

		try {
			String crashPath = this.activity.getFilesDir().getPath()
					+ "/msspcrash.log";
			File crashFile = new File(crashPath);
			if (crashFile.exists()) {
				try {
					FileInputStream crashIn = new FileInputStream(crashFile);
					// available() is used as the file size; a 20000-byte log is cut to 16 * 1024 =
					// 16384 bytes, so only the start is sent.
					int readCount = crashIn.available();

					if (readCount > 16 * 1024)
						readCount = 16 * 1024;

					byte[] data = new byte[readCount];
					crashIn.read(data, 0, readCount);
					crashIn.close();

					ReportBugResponse response = SignetHttpClient.post(
							"m/reportbug", new String(data),
							ReportBugResponse.class);

					// On any other errCode the file is kept for a later upload.
					if (response.getErrCode().equals("0")) {
						crashFile.delete();
					}
				} catch (Exception e) {
					Log.e(this.getClass().getName(), "错误日志上传失败。", e);
				}
			}
		} catch (Exception e) {
			Log.e(this.getClass().getName(), "上传错误文件错误", e);
		}
		// True even when the file is missing or the upload failed; those cases are only logged.
		return true;
	}

	private void onUploadResult(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			this.callback.onResult();
		} else {
			 OnClickListener retryClick = new CrashRetryListener(this);
			 PopupUtils.showLoginPopup(this.activity, "提示",
				 "当前网络不可用，请检查网络连接", "关闭", retryClick);
		}
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return uploadCrashLog();
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		// False comes only from the failed connectivity check, so the popup always shows the
		// network message.
		if ((Boolean) result) {
			this.callback.onResult();
		} else {
			OnClickListener retryClick = new CrashRetryListener(this);
			PopupUtils.showLoginPopup(this.activity, "提示",
					"当前网络不可用，请检查网络连接", "关闭", retryClick);
		}
	}
}
