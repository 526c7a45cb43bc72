/*
 * Splash screen: shows the home logo scaled to fit on a white full-screen layout. After two
 * seconds it opens the file browser and finishes itself, so Back does not return to the logo.
 */
package com.sydanor.pdf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

public class ShowLogoActivity extends Activity {
	private static final long DELAY_MILLIS = 2 * 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LinearLayout layout = new LinearLayout(this);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		layout.setBackgroundColor(Color.WHITE);
		
		ImageView logoView = new ImageView(this);
		logoView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		logoView.setScaleType(ScaleType.FIT_CENTER);
		logoView.setImageResource(R.drawable.home_logo);
		
		layout.addView(logoView);
		
		setContentView(layout);
		
		// The Handler is bound to the main thread's looper, so goMainActivity runs on the UI
		// thread after DELAY_MILLIS.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				goMainActivity();
			}
		}, DELAY_MILLIS);
	}

	private void goMainActivity() {
		startActivity(new Intent(ShowLogoActivity.this, SPBaseFileBrowserActivity.class));
		finish();
	}
}
