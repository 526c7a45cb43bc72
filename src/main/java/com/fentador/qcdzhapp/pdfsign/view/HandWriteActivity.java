/*
 * Collects a handwritten signature on a drawing view and returns it to the calling activity as a
 * PNG file. Save writes the drawing into the zsgs folder on external storage and returns the file
 * name in the "picName" extra. Reset clears the drawing, and Cancel ends with RESULT_CANCELED.
 */
package com.fentador.qcdzhapp.pdfsign.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.weigt.HandWriteView;

public class HandWriteActivity extends AppCompatActivity {

	/**
	 * This value is 1, the same as RESULT_FIRST_USER, so the caller can tell it apart from
	 * RESULT_OK and RESULT_CANCELED.
	 */
	private static final int SAVE_FAILED = 1;
	private String path = Environment.getExternalStorageDirectory().getPath() + "/zsgs";
	/**
	 * The name is the time in milliseconds when the activity was created, followed by ".png".
	 */
	private String name = System.currentTimeMillis() + ".png";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hand);
		HandWriteView handView = (HandWriteView) findViewById(R.id.hand_view);
		Button btnSave = (Button) findViewById(R.id.btn_save);
		Button btnReset = (Button) findViewById(R.id.btn_reset);
		Button btnCancel = (Button) findViewById(R.id.btn_cancel);

		btnSave.setOnClickListener(v -> {
			//判断是否有效提交
			if (handView.hasWrite()) {
				boolean saveCode = handView.saveBitmap(path, name);
				if (saveCode) {
					Intent intent = new Intent();
					// Only the file name is returned. The caller must rebuild the folder path to
					// find the file.
					intent.putExtra("picName", name);
					setResult(RESULT_OK, intent);
				} else {
					setResult(SAVE_FAILED);
				}
				finish();
			} else {
				ToastUtil.getInstance().showMsg("无有效提交内容");
			}
		});

		btnReset.setOnClickListener(v -> handView.clearBitmap());
		btnCancel.setOnClickListener(v -> {
			setResult(RESULT_CANCELED);
			finish();
		});
	}
}
