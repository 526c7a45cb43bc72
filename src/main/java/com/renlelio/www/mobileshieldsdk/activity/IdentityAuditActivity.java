/*
 * Shows a screen where the customer confirms their name, document type and document number before
 * applying. onCreate builds the whole view tree in code through generateContextView, reads the
 * three values from SecurePreOperate, and fills the value fields, masking standard-length ID card
 * numbers. The submit button passes the activity to a callback held in a static field, so
 * setOnClickListenerCallBack must be called before the button is tapped. The exit button finishes
 * the activity.
 */
package com.renlelio.www.mobileshieldsdk.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.IdentityAuditActivityResultVo;
import com.renlelio.www.mobileshieldsdk.util.ActivtyManager;
import com.renlelio.www.mobileshieldsdk.util.IDGenerateUtils;
import com.renlelio.www.mobileshieldsdk.util.LayoutUtil;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.ResManager;
import com.renlelio.www.mobileshieldsdk.util.RoundProcessDialog;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

public class IdentityAuditActivity extends Activity {
	
	private LinearLayout commonTitleLL ;
	private ImageButton exitBuuton ;
	private ImageView userImage ;
	private RelativeLayout mainRL ;
	private LinearLayout contentLL ;
	private LinearLayout subContentLL1 ;
	private LinearLayout subContentLL2 ;
	private LinearLayout subContentLL3 ;
	private TextView tvNameTitle ;
	private TextView nameEdit ;
	private TextView tvCardTypeTitle ;
	private TextView certType ;
	private TextView tvCardNoTitle ;
	private TextView certNum ;
	private Button submitBun ;
	private View view1 ;
	private View view2 ;
	
	/**
	 * These three values are read in onCreate from SecurePreOperate. Each is dereferenced without
	 * a null check, so every lookup must return a non-null string.
	 */
	private String name ;
	private String cardtype ;
	private String cardNo ;
	/**
	 * Generated view ids, kept so that later RelativeLayout BELOW rules can point at the title
	 * bar, the avatar and the content card.
	 */
	private int commonTitleID ;
	private int userImageID ;
	private int contentLLID ;
	
	/**
	 * Static, so the last instance created stays reachable after its activity is gone; onCreate
	 * replaces it on each launch.
	 */
	private static SecurePreOperate securePreOperate;
	
	/**
	 * Shared by every instance of this activity and set only through setOnClickListenerCallBack.
	 * It is null until that setter runs.
	 */
	private static IdentityAuditActivityResultVo onClickListener ;
	RoundProcessDialog roundProcessDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Window window = this.getWindow();
		// requestWindowFeature only works before content is set, so it runs here, ahead of
		// generateContextView, which calls setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		super.onCreate(savedInstanceState);
		// FLAG_SECURE stops the window's content from appearing in screenshots or screen
		// recordings, since it shows personal identity data.
		window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		ResManager.getInstance().init(this, "", "");
		// Must run before the lines below, because it creates certType, nameEdit, certNum and both
		// buttons, which are used right after.
		generateContextView() ;
		ActivtyManager instance=ActivtyManager.getInstance();
		// Tracked activities are finished before this one is pushed, so this screen is registered
		// on its own.
		instance.finishAllActivity();
		instance.pushOneActivity(this);
		getIntent();
		
		securePreOperate = new SecurePreOperate(this);
		name = securePreOperate.getInfoOfCustomer("userNameForIntent");
		cardtype = securePreOperate.getInfoOfCustomer("cardTypeForIntent") ;
		cardNo= securePreOperate.getInfoOfCustomer("cardNumForIntent") ;
		// Only whether each value is present is logged, never the value itself.
		LogHelper.e("---1-->>",String.valueOf(name != null));
		LogHelper.e("---2-->>",String.valueOf(cardtype != null));
		LogHelper.e("---3-->>",String.valueOf(cardNo != null));
		
		// Maps the stored document-type code to a Chinese label. A code outside this list sets no
		// text, so the field keeps showing its hint from generateContextView.
		if(cardtype.equals("01")){
			certType.setText("身份证");
		}else if(cardtype.equals("02")){
			certType.setText("军官证");
		}else if(cardtype.equals("03")){
			certType.setText("护照");
		}else if(cardtype.equals("04")){
			certType.setText("士兵证");
		}else if(cardtype.equals("05")){
			certType.setText("外交官证");
		}else if(cardtype.equals("06")){
			certType.setText("武警军官证");
		}else if(cardtype.equals("99")){
			certType.setText("其他");
		}
		
		nameEdit.setText(name);
		
		// ID cards of standard length are shown masked: first three and last three characters only
		if(cardtype.equals("01")){
			// Lengths other than 15 or 18 are shown unmasked. This also keeps substring from
			// failing on numbers shorter than three characters.
			if(cardNo.length()!=15 && cardNo.length()!=18){
				certNum.setText(cardNo);
			}else{
				String maskedCardNo = cardNo.substring(0, 3) + "****" + cardNo.substring(cardNo.length() - 3, cardNo.length());
				certNum.setText(maskedCardNo);
			}
		}else{
			certNum.setText(cardNo);
		}
		
		submitBun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hands this activity to the registered callback, which decides what happens next,
				// such as finishing the screen.
				onClickListener.indentutyAuditActivityCallBack(IdentityAuditActivity.this);
			}
		});
		
		exitBuuton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	
	
	/**
	 * Static setter for the shared callback. Call it before launching the activity, because the
	 * submit handler reads the field without checking it.
	 */
	public static void setOnClickListenerCallBack(IdentityAuditActivityResultVo onClickListener2) {
		onClickListener = onClickListener2;
		
	}

	/**
	 * Builds the screen top to bottom inside one RelativeLayout: title bar, avatar below it, a
	 * card with three label/value rows divided by thin lines, and the submit button below the
	 * card. The order matters, because each BELOW rule needs the id of a view created earlier.
	 */
	private void generateContextView() {
		mainRL = new RelativeLayout(this) ;
		RelativeLayout.LayoutParams mainRlParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT) ;
		mainRL.setLayoutParams(mainRlParam);
		mainRL.setBackgroundColor(Color.parseColor("#f9f9f9"));
		commonTitleLL = LayoutUtil.getCommonTitleLayout(this, "身份审核",Variables.toneVal) ;
		exitBuuton = LayoutUtil.getCommonButtonFinish(this, "身份审核",Variables.toneVal) ;
		// setId runs before the id is used in a BELOW rule; without a matching id the rule would
		// not position the view.
		commonTitleID = IDGenerateUtils.generateViewId() ;
		commonTitleLL.setId(commonTitleID);
		mainRL.addView(commonTitleLL);
		
		userImage = new ImageView(this) ;
		RelativeLayout.LayoutParams userImageParam = new RelativeLayout.LayoutParams(LayoutUtil.dip2px(this, 85.0f),LayoutUtil.dip2px(this, 85.0f)) ;
		userImageParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		userImageParam.addRule(RelativeLayout.BELOW,commonTitleID);
		userImageParam.setMargins(0, LayoutUtil.dip2px(this, 50.0f), 0, 0);
		userImage.setLayoutParams(userImageParam);
		userImageID = IDGenerateUtils.generateViewId() ;
		userImage.setId(userImageID);
		BitmapDrawable userImageDrawable = LayoutUtil.getBitMapDrawable(this, "pic_user") ;
		userImage.setImageDrawable(userImageDrawable);
		mainRL.addView(userImage);
		
		contentLL = new LinearLayout(this) ;
		RelativeLayout.LayoutParams contentLLParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT) ;
		
		contentLLParam.setMargins(LayoutUtil.dip2px(this, 20.0f), LayoutUtil.dip2px(this, 30.0f), LayoutUtil.dip2px(this, 20.0f), 0);
		contentLLParam.addRule(RelativeLayout.BELOW,userImageID);
		// Used together with BELOW, so the card stays under the avatar.
		contentLLParam.addRule(RelativeLayout.CENTER_VERTICAL);
		contentLLID = IDGenerateUtils.generateViewId() ;
		contentLL.setId(contentLLID);
		contentLL.setLayoutParams(contentLLParam);
		contentLL.setOrientation(LinearLayout.VERTICAL);
		contentLL.setGravity(Gravity.CENTER_VERTICAL);
		contentLL.setBackgroundDrawable(LayoutUtil.getLayoutShape(this));
		
		subContentLL1 = new LinearLayout(this) ;
		LinearLayout.LayoutParams subLL1Param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) ;
		subLL1Param.setMargins(0, LayoutUtil.dip2px(this, 10.0f), 0, 0);
		subContentLL1.setLayoutParams(subLL1Param);
		subContentLL1.setOrientation(LinearLayout.HORIZONTAL);
		// Each row splits its width 1:3 between the label (weight 1) and the value (weight 3).
		// With weightSum 4, these take a quarter and three quarters of the row.
		subContentLL1.setWeightSum(4.0f);
		
		tvNameTitle = new TextView(this) ;
		// Width 0 lets the weight alone decide how wide the label is.
		LinearLayout.LayoutParams tvNameTitleParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT) ;
		tvNameTitleParam.weight = 1.0f ;
		tvNameTitleParam.setMargins(LayoutUtil.dip2px(this, 20.0f), LayoutUtil.dip2px(this, 15.0f), 0, LayoutUtil.dip2px(this, 15.0f));
		tvNameTitle.setLayoutParams(tvNameTitleParam);
		tvNameTitle.setText("姓名");
		tvNameTitle.setTextColor(Color.parseColor("#33475F"));
		tvNameTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
		subContentLL1.addView(tvNameTitle);
		
		nameEdit = new TextView(this) ;
		LinearLayout.LayoutParams nameEditParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT) ;
		nameEditParam.weight = 3.0f ;
		nameEditParam.setMargins(0, LayoutUtil.dip2px(this, 15.0f), LayoutUtil.dip2px(this, 10.0f), LayoutUtil.dip2px(this, 15.0f));
		nameEdit.setLayoutParams(nameEditParam);
		nameEdit.setHint("xxx");
		nameEdit.setTextColor(Color.parseColor("#959bb4"));
		nameEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
		subContentLL1.addView(nameEdit);
		
		contentLL.addView(subContentLL1);
		
		view1 = new View(this) ;
		LinearLayout.LayoutParams view1Param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LayoutUtil.dip2px(this, 1.0f)) ;
		view1Param.setMargins(LayoutUtil.dip2px(this, 20.0f), 0, LayoutUtil.dip2px(this, 20.0f), 0);
		view1.setLayoutParams(view1Param);
		view1.setBackgroundColor(Color.parseColor("#EEEEF1"));
		contentLL.addView(view1);
		
		subContentLL2 = new LinearLayout(this) ;
		LinearLayout.LayoutParams subLL2Param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) ;
		subLL2Param.setMargins(0, LayoutUtil.dip2px(this, 10.0f), 0, 0);
		subContentLL2.setLayoutParams(subLL2Param);
		subContentLL2.setOrientation(LinearLayout.HORIZONTAL);
		subContentLL2.setWeightSum(4.0f);
		
		tvCardTypeTitle = new TextView(this) ;
		// This reuses the same LayoutParams object as the name label. A change to tvNameTitleParam
		// therefore affects the labels of all three rows.
		tvCardTypeTitle.setLayoutParams(tvNameTitleParam);
		tvCardTypeTitle.setText("证件类型");
		tvCardTypeTitle.setTextColor(Color.parseColor("#33475F"));
		tvCardTypeTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
		subContentLL2.addView(tvCardTypeTitle);
		
		certType = new TextView(this) ;
		// Shares nameEditParam with nameEdit and certNum, so margins or weight changed there apply
		// to all three value fields.
		certType.setLayoutParams(nameEditParam);
		certType.setHint("身份证");
		certType.setTextColor(Color.parseColor("#959bb4"));
		certType.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
		subContentLL2.addView(certType);
		
		contentLL.addView(subContentLL2);
		
		
		view2 = new View(this) ;
		LinearLayout.LayoutParams view2Param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LayoutUtil.dip2px(this, 1.0f)) ;
		view2Param.setMargins(LayoutUtil.dip2px(this, 20.0f), 0, LayoutUtil.dip2px(this, 20.0f), 0);
		view2.setLayoutParams(view2Param);
		view2.setBackgroundColor(Color.parseColor("#EEEEF1"));
		contentLL.addView(view2);
		
		subContentLL3 = new LinearLayout(this) ;
		LinearLayout.LayoutParams subLL3Param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) ;
		subLL3Param.setMargins(0, LayoutUtil.dip2px(this, 10.0f), 0, 0);
		subContentLL3.setLayoutParams(subLL3Param);
		subContentLL3.setOrientation(LinearLayout.HORIZONTAL);
		subContentLL3.setWeightSum(4.0f);
		
		tvCardNoTitle = new TextView(this) ;
		tvCardNoTitle.setLayoutParams(tvNameTitleParam);
		tvCardNoTitle.setText("证件号码");
		tvCardNoTitle.setTextColor(Color.parseColor("#33475F"));
		tvCardNoTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
		subContentLL3.addView(tvCardNoTitle);
		
		certNum = new TextView(this) ;
		certNum.setLayoutParams(nameEditParam);
		// Placeholder only; onCreate always sets real text, masked or in full depending on the
		// type and length.
		certNum.setHint("130*************0923");
		certNum.setTextColor(Color.parseColor("#959bb4"));
		certNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
		subContentLL3.addView(certNum);
		
		contentLL.addView(subContentLL3);
		
		mainRL.addView(contentLL);
		
		submitBun = new Button(this) ;
		RelativeLayout.LayoutParams submitBtnParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT) ;
		submitBtnParam.setMargins(LayoutUtil.dip2px(this, 20.0f), LayoutUtil.dip2px(this, 20.0f), LayoutUtil.dip2px(this, 20.0f), 0);
		// Positioned by contentLLID, so the button follows the card's height however tall the rows
		// become.
		submitBtnParam.addRule(RelativeLayout.BELOW,contentLLID);
		submitBun.setLayoutParams(submitBtnParam);
		submitBun.setBackgroundDrawable(LayoutUtil.getButtonSelectorShape(this, Variables.toneVal));
		submitBun.setText("确认并申请");
		submitBun.setTextColor(Color.parseColor("#ffffff"));
		submitBun.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
		mainRL.addView(submitBun);
		
		// Set as the content only after every child is added, so the full tree is attached in one
		// step.
		setContentView(mainRL);
		
	}
	

}
