/*
 * Shows a dialog, built entirely in code, telling the user that their certificate has expired. The
 * close icon finishes every activity tracked by ActivtyManager. The confirm button deletes the
 * user's certificate on a background thread and clears the stored apply count. It then either
 * closes all tracked activities or shows an error toast, posting back to the UI thread for both.
 * Window flags are set around super.onCreate, and generateContextView must run before any view
 * field is used.
 */
package com.renlelio.www.mobileshieldsdk.activity;

import android.app.Activity;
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
import android.widget.Toast;

import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.util.ActivtyManager;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LayoutUtil;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * 证书过期界面
 */
public class CertOutTimeActivity extends Activity {

	/**
	 * Root of the view tree; it stays null until generateContextView runs.
	 */
	private RelativeLayout mainRL;
	private LinearLayout contentLL;

	private RelativeLayout subContentRL;
	private Button button_timeout;
	private TextView tipText1;
	private TextView tipText2;

	private ImageView imageView;
	private ImageView tipImageView;
	private TextView tvSubContent;

	/**
	 * Shared activity stack; registering here lets finishAllActivity close this dialog together
	 * with the screens that opened it.
	 */
	private ActivtyManager activtyManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		Window window = getWindow();
		// Must come before setContentView, which generateContextView calls; Android rejects
		// feature requests after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Clearing FLAG_NOT_FOCUSABLE lets the window take focus and key input.
		window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

		super.onCreate(savedInstanceState);
		activtyManager = ActivtyManager.getInstance();
		activtyManager.pushOneActivity(this);

		// FLAG_SECURE keeps the dialog out of screenshots and non-secure displays.
		window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);

		this.generateContextView();

		// Must follow generateContextView because mainRL is null until that method builds it.
		this.mainRL.setBackgroundColor(LayoutUtil.transparentColor);
		final String fromFlag = getIntent().getStringExtra("fromFlag");
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Dismisses every tracked activity without deleting the certificate.
				activtyManager.finishAllActivity();
				if ("UpdateCertStatusMethod".equals(fromFlag)) {
				} else if ("VerifyCert".equals(fromFlag)) {
				} else if ("AsyEncAndDecMethod".equals(fromFlag)) {
				}
			}
		});

		button_timeout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The delete runs off the main thread; views are touched only through
				// button_timeout.post, which queues work onto the UI thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Only a returned code of 0 counts as success below.
						int delResultCode = ServiceFactoryImpl.getInstance().getSecuritySDKService(ConstantPartOfURL.sdk_switch).delCertByCId(Variables.appId,Variables.businessUserID);
						//重置申请状态
						SecurePreOperate securePreOperate = new SecurePreOperate(CertOutTimeActivity.this);
						// The key is the user ID plus "ApplyNum", for example "u1" gives
						// "u1ApplyNum", and it is cleared whether or not the delete succeeded.
						securePreOperate.setApplyNum(Variables.businessUserID+"ApplyNum", "");
						LogHelper.e("c",delResultCode+"");
						if(delResultCode==0){
							button_timeout.post(new Runnable() {
								@Override
								public void run() {
									activtyManager.finishAllActivity();
								}
							});
						}else{
							// On failure the dialog stays open, so the user can press confirm
							// again.
							button_timeout.post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(CertOutTimeActivity.this, "删除证书异常", Toast.LENGTH_LONG).show();
								}
							});
						}
						button_timeout.post(new Runnable() {
							@Override
							public void run() {
								if ("UpdateCertStatusMethod".equals(fromFlag)) {
								} else if ("VerifyCert".equals(fromFlag)) {
								} else if ("AsyEncAndDecMethod".equals(fromFlag)) {
								}
							}
						});
					}
				}).start();

			}
		});

	}

	/**
	 * Builds the tree mainRL, then contentLL holding subContentRL (close icon, tip circle, "!"
	 * text), two text lines and the confirm button, and finishes by installing it as the content
	 * view.
	 */
	private void generateContextView() {
		// 生成主界面的相对布局控件
		mainRL = new RelativeLayout(CertOutTimeActivity.this);
		LayoutParams contentParams = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);

		// Full width and centred vertically in the window; the transparent root lets the card look
		// like a floating dialog.
		contentParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mainRL.setLayoutParams(contentParams);
		// 生成显示内容的布局控件
		contentLL = new LinearLayout(CertOutTimeActivity.this);
		LayoutParams contentLLParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// 30dp side margins inset the card; dip2px turns dp into pixels for the screen density, so
		// 30dp is 60px at density 2.0.
		contentLLParams.setMargins(LayoutUtil.dip2px(CertOutTimeActivity.this, 30), 0, LayoutUtil.dip2px(CertOutTimeActivity.this, 30), 0);
		contentLL.setLayoutParams(contentLLParams);
		// The card's shape is tinted from Variables.toneVal, the same tone used for the tip circle
		// and the button.
		contentLL.setBackgroundDrawable(LayoutUtil.getDialogShape(CertOutTimeActivity.this, Variables.toneVal));
		contentLL.setOrientation(LinearLayout.VERTICAL);

		subContentRL = new RelativeLayout(CertOutTimeActivity.this);
		LinearLayout.LayoutParams viewRLParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		viewRLParams.setMargins(LayoutUtil.dip2px(CertOutTimeActivity.this, 20),
				LayoutUtil.dip2px(CertOutTimeActivity.this, 10),
				LayoutUtil.dip2px(CertOutTimeActivity.this, 20), 0);
		subContentRL.setLayoutParams(viewRLParams);
		subContentRL.setGravity(Gravity.CENTER_HORIZONTAL);

		imageView = new ImageView(CertOutTimeActivity.this);
		LayoutParams imageViewParam = new LayoutParams(
				LayoutUtil.dip2px(CertOutTimeActivity.this, 15),
				LayoutUtil.dip2px(CertOutTimeActivity.this, 15));
		// A 15dp square pinned to the right edge of the header row.
		imageViewParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		imageView.setLayoutParams(imageViewParam);
		BitmapDrawable bd = LayoutUtil.getBitMapDrawable(CertOutTimeActivity.this, "ico_guanbi");
		imageView.setBackgroundDrawable(bd);
		subContentRL.addView(imageView); 
		
		tipImageView = new ImageView(CertOutTimeActivity.this);
		LayoutParams returnIVParams = new RelativeLayout.LayoutParams(LayoutUtil.dip2px(CertOutTimeActivity.this, 44),
				LayoutUtil.dip2px(CertOutTimeActivity.this, 44));
		returnIVParams.setMargins(LayoutUtil.dip2px(CertOutTimeActivity.this, 6), 0, 0, 0);
		returnIVParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		returnIVParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		returnIVParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tipImageView.setLayoutParams(returnIVParams);
		tipImageView.setBackgroundDrawable(LayoutUtil.getBackgroundTextview(CertOutTimeActivity.this, Variables.toneVal));
		subContentRL.addView(tipImageView);
		
		
		tvSubContent = new TextView(CertOutTimeActivity.this);
		// Reuses returnIVParams, so the text takes the same 44dp box as tipImageView; because it
		// is added later, it draws on top, putting "!" over the circle.
		tvSubContent .setLayoutParams(returnIVParams);
		tvSubContent.setText("!");
		tvSubContent.setGravity(Gravity.CENTER);
		tvSubContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
		tvSubContent.setTextColor(Color.parseColor("#ffffff"));
		subContentRL.addView(tvSubContent);

		contentLL.addView(subContentRL);

	

		tipText1 = new TextView(CertOutTimeActivity.this);
		LinearLayout.LayoutParams titleTVParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutUtil.dip2px(CertOutTimeActivity.this, 50));
		titleTVParams.setMargins(LayoutUtil.dip2px(CertOutTimeActivity.this, 20), 0,
				LayoutUtil.dip2px(CertOutTimeActivity.this, 20), 0);
		tipText1.setLayoutParams(titleTVParams);
		tipText1.setFocusable(true);
		tipText1.setBackgroundDrawable(null);
		tipText1.setGravity(Gravity.CENTER);
		tipText1.setPadding(LayoutUtil.dip2px(CertOutTimeActivity.this, 10), 0, 0, 0);
		tipText1.setText("您的证书已到期");
		tipText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		// Red at 20sp marks the headline; the hint colour has no effect because no hint is set.
		tipText1.setTextColor(Color.parseColor("#ff0000"));
		tipText1.setHintTextColor(Color.parseColor("#959BB4"));
		contentLL.addView(tipText1);
		
		tipText2 = new TextView(CertOutTimeActivity.this);
		LinearLayout.LayoutParams name1TVParams = new LinearLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, LayoutUtil.dip2px(CertOutTimeActivity.this, 50));
		name1TVParams.setMargins(LayoutUtil.dip2px(CertOutTimeActivity.this, 20), 0, LayoutUtil.dip2px(CertOutTimeActivity.this, 20), 0);
		tipText2.setLayoutParams(name1TVParams);
		tipText2.setFocusable(true);
		tipText2.setBackgroundDrawable(null);
		tipText2.setGravity(Gravity.CENTER);
		tipText2.setPadding(LayoutUtil.dip2px(CertOutTimeActivity.this, 10), 0, 0, 0);
		tipText2.setText("请重新申请证书！");
		tipText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tipText2.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		tipText2.setHintTextColor(Color.parseColor("#959BB4"));
		contentLL.addView(tipText2);
		
		button_timeout = new Button(CertOutTimeActivity.this);
		button_timeout.setText("确认");
		button_timeout.setTextColor(Color.parseColor("#ffffff"));
		button_timeout.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
		button_timeout.setBackgroundDrawable(LayoutUtil.getButtonSelectorShape(CertOutTimeActivity.this, Variables.toneVal));
		// 50dp high with 10dp on every side, matching the 20dp side margins of the text lines
		// above.
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtil.dip2px(CertOutTimeActivity.this, 50));
		buttonParams.setMargins(LayoutUtil.dip2px(CertOutTimeActivity.this, 20), LayoutUtil.dip2px(CertOutTimeActivity.this, 10), LayoutUtil.dip2px(CertOutTimeActivity.this, 20), LayoutUtil.dip2px(CertOutTimeActivity.this , 10));
		button_timeout.setLayoutParams(buttonParams);
		contentLL.addView(button_timeout);

		mainRL.addView(contentLL);

		// Installs the tree; the feature request in onCreate must already have run when this is
		// called.
		this.setContentView(mainRL);
	}
}
