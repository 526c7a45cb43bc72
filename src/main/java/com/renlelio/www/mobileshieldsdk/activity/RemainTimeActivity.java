/*
 * Shows a dialog-styled screen telling the user how many days remain before their certificate
 * expires, and offers to update it now or later. onCreate reads the "remainTime" and
 * "businessUserID" extras and builds the whole view tree in code through generateContextView. It
 * then replaces the placeholder texts with the real day count. The close icon and "稍后更新" both just
 * finish the activity. "更新证书" starts InputPinActivity with flag "3" and the same businessUserID,
 * then finishes this screen.
 */
package com.renlelio.www.mobileshieldsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.util.LayoutUtil;

public class RemainTimeActivity extends Activity{
	
	private RelativeLayout mainRL;
	private RelativeLayout subContentRL;
	private LinearLayout contentLL;
	private TextView tvSubContent;
	private TextView tipText1;
	private TextView tipText2;
	private ImageView imageView;
	private LinearLayout subBtnLL;
	private Button button_later;
	private Button button_update;
	private String businessUserID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Window window=getWindow();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Clears FLAG_NOT_FOCUSABLE so the window can take focus and input.
		window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		super.onCreate(savedInstanceState);
		
		Intent intent=getIntent();
		String remainTime = intent.getStringExtra("remainTime");
		businessUserID = intent.getStringExtra("businessUserID");
		// Creates every view field used below, so it must run before any of the setText or
		// setOnClickListener calls, or they would throw NullPointerException.
		generateContextView();
		mainRL.setBackgroundColor(LayoutUtil.transparentColor);
		tvSubContent.setText(remainTime);
		// For example, remainTime "5" produces "您的证书还有5天到期". The value is inserted as given and is
		// never parsed as a number.
		String remainTitle = "您的证书还有"+remainTime+"天到期";
		tipText1.setText(remainTitle);
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		button_later.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		button_update.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Forwards the businessUserID received by this screen, so InputPinActivity acts
				// for the same user. The flag value "3" is passed through unchanged.
				Intent intent = new Intent(RemainTimeActivity.this,InputPinActivity.class);
				intent.putExtra("flag", "3");
				intent.putExtra("businessUserID", businessUserID);
				startActivity(intent);
				// Finishing after startActivity removes this screen from the back stack, so
				// pressing Back in the PIN screen does not bring the reminder back.
				finish();
			}
		});
	}

	/**
	 * Tree: mainRL holds contentLL, a vertical card. The card holds subContentRL, with the close
	 * icon at the right and the day badge centred, then tipText1, tipText2, and subBtnLL with two
	 * buttons side by side. The method ends with setContentView, so it must be called exactly
	 * once, after the window features are requested.
	 */
	private void generateContextView(){
		mainRL = new RelativeLayout(this);
        LayoutParams mRLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mRLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mainRL.setLayoutParams(mRLayoutParams);
        
        contentLL = new LinearLayout(this);
        LayoutParams cLLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The 30dp side margins inset the card from the screen edges. The card background comes
		// from LayoutUtil.getDialogShape, using the shared Variables.toneVal.
		cLLayoutParams.setMargins(LayoutUtil.dip2px(this, 30), 0, LayoutUtil.dip2px(this, 30), 0);
        contentLL.setLayoutParams(cLLayoutParams);
        contentLL.setBackgroundDrawable(LayoutUtil.getDialogShape(this,Variables.toneVal));
        contentLL.setOrientation(LinearLayout.VERTICAL);
        
        subContentRL = new RelativeLayout(this);
        LinearLayout.LayoutParams sCRLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sCRLayoutParams.setMargins(LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 10), 
        		LayoutUtil.dip2px(this, 20), 0);
		subContentRL.setLayoutParams(sCRLayoutParams);
		subContentRL.setGravity(Gravity.CENTER_HORIZONTAL);
        
		imageView = new ImageView(this);
		LayoutParams imagLayoutParams = new LayoutParams(LayoutUtil.dip2px(this,15),LayoutUtil.dip2px(this,15));
		imagLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		imageView.setLayoutParams(imagLayoutParams);
		BitmapDrawable bitMapDrawable = LayoutUtil.getBitMapDrawable(this,"ico_guanbi");
		imageView.setBackgroundDrawable(bitMapDrawable);

		subContentRL.addView(imageView);
		
        tvSubContent = new TextView(this);
        // A fixed 44dp square with centred text, so the day count sits inside the badge drawable.
        // Longer values may not fit at 20sp.
        LayoutParams stLayoutParams = new LayoutParams((int)(LayoutUtil.dip2px(this, 44)), (int)(LayoutUtil.dip2px(this, 44)));
        stLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        stLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvSubContent.setLayoutParams(stLayoutParams);
        // Placeholder only; onCreate overwrites it with the remainTime extra.
        tvSubContent.setText("16");
        tvSubContent.setGravity(Gravity.CENTER);
        tvSubContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tvSubContent.setTextColor(Color.parseColor("#ffffff"));
		tvSubContent.setBackgroundDrawable(LayoutUtil.getBackgroundTextview(this, Variables.toneVal));
        subContentRL.addView(tvSubContent);
        contentLL.addView(subContentRL);

        tipText1 = new TextView(this);
        LinearLayout.LayoutParams tipLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtil.dip2px(this, 50));
        tipLayoutParams.setMargins(LayoutUtil.dip2px(this, 20), 0, LayoutUtil.dip2px(this,20), 0);
        tipText1.setLayoutParams(tipLayoutParams);
        tipText1.setFocusable(true);
        tipText1.setBackgroundDrawable(null);
        tipText1.setGravity(Gravity.CENTER);
        tipText1.setPadding(LayoutUtil.dip2px(this,10), 0, 0, 0);
        // Placeholder only; onCreate replaces it with remainTitle.
        tipText1.setText("您的证书还有6天到期");
        tipText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tipText1.setTextColor(Color.parseColor("#eb4e38"));
        tipText1.setHintTextColor(Color.parseColor("#959BB4"));
        
        contentLL.addView(tipText1);
        

        tipText2 = new TextView(this);
        LinearLayout.LayoutParams tLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtil.dip2px(this, 50));
        tLayoutParams.setMargins(LayoutUtil.dip2px(this, 20), 0, LayoutUtil.dip2px(this,20), 0);
        tipText2.setLayoutParams(tLayoutParams);
        tipText2.setFocusable(true);
        tipText2.setBackgroundDrawable(null);
        tipText2.setGravity(Gravity.CENTER);
        tipText2.setPadding(LayoutUtil.dip2px(this,10), 0, 0, 0);
        tipText2.setText("证书到期将不可用，请点击“更新证书”更新！");
        tipText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // The text colour string comes from LayoutUtil.colorselect_n and goes through
        // Color.parseColor, which throws IllegalArgumentException if the string is not a valid
        // colour.
        tipText2.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        tipText2.setHintTextColor(Color.parseColor("#959BB4"));
        
        contentLL.addView(tipText2);
        
        subBtnLL = new LinearLayout(this);
        LinearLayout.LayoutParams sBLLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sBLLayoutParams.setMargins(LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 10), 
        		LayoutUtil.dip2px(this, 20), 0);
		subBtnLL.setLayoutParams(sBLLayoutParams);
		subBtnLL.setOrientation(LinearLayout.HORIZONTAL);
		
		button_later = new Button(this);
		// Width 0 with weight 1 on both buttons splits the row equally. The horizontal margins
		// mirror each other (20/10 here, 10/20 on the right button), so the outer edges are 20dp
		// and the gap between the buttons is 20dp.
		LinearLayout.LayoutParams bL_LayoutParams = new LinearLayout.LayoutParams(0, LayoutUtil.dip2px(this, 50));
		bL_LayoutParams.weight = 1;
		bL_LayoutParams.setMargins(LayoutUtil.dip2px(this, 20), 
	        		LayoutUtil.dip2px(this, 10), LayoutUtil.dip2px(this, 10), LayoutUtil.dip2px(this, 10));
		button_later.setLayoutParams(bL_LayoutParams);
		button_later.setBackgroundDrawable(LayoutUtil.getButtonSelectorShape(this,Variables.toneVal));
		button_later.setText("稍后更新");
		button_later.setTextColor(Color.parseColor("#ffffff"));
		button_later.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		
		subBtnLL.addView(button_later);
		
		button_update = new Button(this);
		LinearLayout.LayoutParams bR_LayoutParams = new LinearLayout.LayoutParams(0, LayoutUtil.dip2px(this, 50));
		bR_LayoutParams.weight = 1;
		bR_LayoutParams.setMargins(LayoutUtil.dip2px(this, 10), 
	        		LayoutUtil.dip2px(this, 10), LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 10));
		button_update.setLayoutParams(bR_LayoutParams);
		button_update.setBackgroundDrawable(LayoutUtil.getButtonSelectorShape(this,Variables.toneVal));
		button_update.setText("更新证书");
		button_update.setTextColor(Color.parseColor("#ffffff"));
		button_update.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		subBtnLL.addView(button_update);
		
		contentLL.addView(subBtnLL);
		
        mainRL.addView(contentLL);
        
        // Installs the tree as the activity's content; the transparent background is applied to
        // mainRL afterwards, in onCreate.
        setContentView(mainRL);
	}
}
