/*
 * Gives subclasses a progress dialog, built in onCreate with a face-comparison message, and
 * dismisses it in onDestroy if it is still showing.
 */
package cn.org.bjca.ocr.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * @Description 带人脸比对提示框的基础Activity
 */
public class BaseActivity extends Activity {

	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("人脸比对中….");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 关闭的时候判断dialog是否存在，存在就消失            
		if ((progressDialog != null) && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
