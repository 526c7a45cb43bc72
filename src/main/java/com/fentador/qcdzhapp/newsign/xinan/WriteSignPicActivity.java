/*
 * Lets the user draw a signature on a HandWriteView and returns it as a PNG in the zsgs subfolder
 * of the cache directory. Save writes the bitmap and returns RESULT_OK with the full file path
 * under "picPath", or result code 1 if writing fails. Reset clears the drawing, and cancel returns
 * RESULT_CANCELED.
 */
package com.fentador.qcdzhapp.newsign.xinan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import android.support.v7.app.AppCompatActivity;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.weigt.HandWriteView;

import java.io.File;

public class WriteSignPicActivity extends AppCompatActivity {
    private static final int SAVE_FAILED = 1;

    /**
     * The name is fixed from the clock when the activity is created, so repeated saves in one
     * instance use the same file name.
     */
    private String name = System.currentTimeMillis() + ".png";
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hand);
        // The folder is created up front so that saveBitmap can write into it.
        path = getCacheDir().getPath() + "/zsgs";

        HandWriteView handWriteView = findViewById(R.id.hand_view);
        Button btnSave = findViewById(R.id.btn_save);
        Button btnReset = findViewById(R.id.btn_reset);
        Button btnCancel = findViewById(R.id.btn_cancel);

        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        btnSave.setOnClickListener(v -> {
            // With nothing drawn, save only shows a toast and the screen stays open.
            if (handWriteView.hasWrite()) {
                if (handWriteView.saveBitmap(path, name)) {
                    Intent intent = new Intent();
                    intent.putExtra("picPath", path + File.separator + name);
                    setResult(Activity.RESULT_OK, intent);
                } else {
                    setResult(SAVE_FAILED);
                }
                finish();
            } else {
                ToastUtil.getInstance().showMsg("无有效提交内容");
            }
        });
        btnReset.setOnClickListener(v -> handWriteView.clearBitmap());
        btnCancel.setOnClickListener(v -> {
            setResult(Activity.RESULT_CANCELED);
            finish();
        });
    }

}
