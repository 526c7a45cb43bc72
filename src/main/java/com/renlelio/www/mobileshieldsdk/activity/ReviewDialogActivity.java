/*
 * Shows a modal "certificate under review" dialog that only the host's callback can dismiss.
 * onCreate registers the activity with the ActivtyManager singleton and sets FLAG_SECURE. It then
 * builds the views in code. Both the confirm button and the close icon call the static
 * ReviewActivityInterface supplied through setCallBack. Nothing here ever calls finish, and Back
 * is swallowed, so setCallBack must be called before the user can tap. Otherwise onClickInterface
 * is null when a tap arrives.
 */
package com.renlelio.www.mobileshieldsdk.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.renlelio.www.mobileshieldsdk.interfaces.ReviewActivityInterface;
import com.renlelio.www.mobileshieldsdk.util.ActivtyManager;
import com.renlelio.www.mobileshieldsdk.util.LayoutUtil;

public class ReviewDialogActivity extends Activity {

	private TextView tvContent;
	private TextView tvContentTip;
	private RelativeLayout mainRL;
	private RelativeLayout subContentRL;
	private LinearLayout contentLL;
	private ImageView ivUnderReview;
	private ImageView close;
	private Button confirmBun;
	private ActivtyManager activityManager;
	/**
	 * Static, so one listener is shared by every instance; each setCallBack call replaces the
	 * previous one.
	 */
	private static ReviewActivityInterface onClickInterface;
	private String fromFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Window window = getWindow();
		// Must come before generateContextView calls setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		super.onCreate(savedInstanceState);
		activityManager = ActivtyManager.getInstance();
		// Adds this activity to the ActivtyManager instance, so other code can reach it through
		// that manager.
		activityManager.pushOneActivity(this);
		// FLAG_SECURE keeps the window contents out of screenshots and off non-secure displays.
		window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		
		generateContextView();
		mainRL.setBackgroundColor(LayoutUtil.transparentColor);
		
		fromFlag = getIntent().getStringExtra("fromFlag");

		confirmBun.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only notifies the callback; whether the dialog closes depends on what the
				// callback does.
				onClickInterface.reviewActivityCallBack();
			}
		});
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The close icon behaves exactly like the confirm button.
				onClickInterface.reviewActivityCallBack();
			}
		});
	}

	public static void setCallBack(ReviewActivityInterface onClickListener) {
		ReviewDialogActivity.onClickInterface = onClickListener;
	}

	private void generateContextView() {
		mainRL = new RelativeLayout(this);
		LayoutParams mRLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mainRL.setLayoutParams(mRLayoutParams);
		// Gravity on mainRL centres its child vertically. Because mainRL's own height is
		// WRAP_CONTENT, the visible effect depends on the space the window gives it.
		mainRL.setGravity(Gravity.CENTER_VERTICAL);

		contentLL = new LinearLayout(this);
		RelativeLayout.LayoutParams cLLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		cLLayoutParams.setMargins(LayoutUtil.dip2px(this, 30), 0,
				LayoutUtil.dip2px(this, 30), 0);
		contentLL.setLayoutParams(cLLayoutParams);
		contentLL.setBackgroundDrawable(LayoutUtil.getDialogShape(this,Variables.toneVal));
		contentLL.setOrientation(LinearLayout.VERTICAL);

		subContentRL = new RelativeLayout(this);
		LinearLayout.LayoutParams subRCLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		subRCLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		subContentRL.setLayoutParams(subRCLayoutParams);
		
		ivUnderReview = new ImageView(this);
		RelativeLayout.LayoutParams ivLayoutParams = new RelativeLayout.LayoutParams(
				LayoutUtil.dip2px(this, 70), LayoutUtil.dip2px(this, 70));
		// The 70dp review image is centred horizontally. The close icon below is pinned to the
		// right with 10dp top and 20dp right margins, and both overlap inside the same
		// RelativeLayout.
		ivLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		ivUnderReview.setLayoutParams(ivLayoutParams);
		
		BitmapDrawable bitMapDrawable = LayoutUtil.getBitMapDrawable(this,
				"shenhezhong"); 
		ivUnderReview.setBackgroundDrawable(bitMapDrawable);
		
		subContentRL.addView(ivUnderReview);
		
		close = new ImageView(this);
		RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(
				LayoutUtil.dip2px(this, 15), LayoutUtil.dip2px(this, 15));
		closeLayoutParams.setMargins(0, LayoutUtil.dip2px(this, 10), LayoutUtil.dip2px(this, 20), 0);
		closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		close.setLayoutParams(closeLayoutParams);

		BitmapDrawable closeDrawable = LayoutUtil.getBitMapDrawable(this,
				"ico_guanbi");
		close.setBackgroundDrawable(closeDrawable);
		subContentRL.addView(close);

		contentLL.addView(subContentRL);

		tvContent = new TextView(this);
		LinearLayout.LayoutParams tipLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tipLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		tipLayoutParams.setMargins(0, LayoutUtil.dip2px(this, 10), 0, 0);
		tvContent.setLayoutParams(tipLayoutParams);
		tvContent.setText("证书正在审核中");
		tvContent.setTextColor(Color.parseColor("#50ccff"));
		// Text size is in DIP, not SP as in the button, so these labels do not follow the user's
		// font scale setting.
		tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

		contentLL.addView(tvContent);
		
		tvContentTip = new TextView(this);
		// Reuses the same LayoutParams object as tvContent, so both labels share the 10dp top
		// margin and centring. Changing one of them later changes both.
		tvContentTip.setLayoutParams(tipLayoutParams);
		tvContentTip.setText("请点击“证书审核进度查询”查看进度");
		tvContentTip.setTextColor(Color.parseColor("#50ccff"));
		tvContentTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

		contentLL.addView(tvContentTip);

		confirmBun = new Button(this);
		LinearLayout.LayoutParams bLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bLayoutParams.setMargins(LayoutUtil.dip2px(this, 20),
				LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 20),
				LayoutUtil.dip2px(this, 10));
		confirmBun.setLayoutParams(bLayoutParams);
		confirmBun.setBackgroundDrawable(LayoutUtil.getButtonSelectorShape(this,Variables.toneVal));
		confirmBun.setText("确认");
		confirmBun.setTextColor(Color.parseColor("#ffffff"));
		confirmBun.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		contentLL.addView(confirmBun);

		mainRL.addView(contentLL);
		setContentView(mainRL);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes Back, so the dialog cannot be dismissed that way; every other
		// key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
