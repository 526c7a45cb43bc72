/*
 * Shows a screen, built entirely in code, where the user types a six-digit numeric activation code
 * and submits it to a statically registered callback. onCreate prepares the window, clears the
 * activities tracked by ActivtyManager, reads two intent extras, builds the view tree and then
 * wires the listeners. A transparent EditText lies over a row of six TextViews. Each edit copies
 * the EditText's text into key, and setKey spreads its characters across the boxes. The confirm
 * button hands key to the callback only once it holds six characters, so setCallBack must have
 * been called before the user confirms.
 */
package com.renlelio.www.mobileshieldsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.InputActivationCodeVo;
import com.renlelio.www.mobileshieldsdk.util.ActivtyManager;
import com.renlelio.www.mobileshieldsdk.util.IDGenerateUtils;
import com.renlelio.www.mobileshieldsdk.util.LayoutUtil;

public class InputActivationCodeActivity extends Activity {
	
	private LinearLayout mainLL;
	private LinearLayout commonLL;
	private ImageButton exitButton;
	
	private String businessCode;
	private String ActiveCode;
	
	private TextView tvTitle;	//输入激活码的标题
	private RelativeLayout contentRL;	//输入激活码部分
	private LinearLayout subContentLL;
	/**
	 * One box per digit position, left to right; setKey writes character i of key into box i+1.
	 */
	private TextView t1, t2, t3, t4, t5, t6;
	/**
	 * Receives the real keyboard input; it is invisible and sized to cover the six boxes exactly.
	 */
	private EditText ed;
	private Button confirmBun;
	private TextView tvTip, tvTipTitle, tvTipContent1, tvTipContent2;
	private LinearLayout tipTitleLL;
	private ImageView ivTipTitle;
	
	/**
	 * Generated id for the digit row, needed because the RelativeLayout rules that place ed refer
	 * to views by id.
	 */
	private int subContentLLID;
	
	/**
	 * Static, so one callback is shared by every instance; it is read directly in the confirm
	 * handler and must be set through setCallBack first.
	 */
	private static InputActivationCodeVo inputActivationCodeVo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Window window = getWindow();	// 隐藏标题栏
		// requestWindowFeature has to run before any content view is set, which happens later in
		// generateContextView, so this order must be kept.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		super.onCreate(savedInstanceState);
		
		ActivtyManager activtyManager = ActivtyManager.getInstance();
		// The activity is pushed only after finishAllActivity runs, so that call cannot finish
		// this screen, and this activity is then registered with the manager.
		activtyManager.finishAllActivity();
		activtyManager.pushOneActivity(this);
		
		// 防止截屏
		window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		
		Intent intent = getIntent();
		businessCode = intent.getStringExtra("businessCode");
		ActiveCode = intent.getStringExtra("ActiveCode");
		
		// Must run before the listeners below are attached, because it creates ed, exitButton and
		// confirmBun; attaching them earlier would dereference null fields.
		generateContextView();
		// Replaces whatever background mainLL had with LayoutUtil's transparent colour once the
		// tree is built.
		mainLL.setBackgroundColor(LayoutUtil.transparentColor);
		
		// Keeps key and the six boxes in step with every edit of the hidden field.
		ed.addTextChangedListener(tw);
		
		exitButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		confirmBun.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ed accepts only digits and at most six of them, so a short entry is the only
				// case rejected here; for example "1234" shows the toast and nothing is sent.
				if(key.length() < 6) {
					Toast.makeText(InputActivationCodeActivity.this, "请输入正确的6位激活码", Toast.LENGTH_SHORT).show();
				} else {
					// key holds exactly six digits at this point; the callback decides what to do
					// with the code.
					inputActivationCodeVo.inputActivationCodeCallBack(key);
				}
				
			}
		});
		
	}
	
	/**
	 * Stores the receiver for the confirmed code; it must be called before the confirm button is
	 * pressed.
	 */
	public static void setCallBack(InputActivationCodeVo inputActivationCodeVo) {
		InputActivationCodeActivity.inputActivationCodeVo = inputActivationCodeVo;
	}
	
	// 界面
	private void generateContextView() {
		// Root vertical layout, filled top to bottom with the title bar, heading, digit row with
		// its hidden input, hint, confirm button and tip section, then set as the content view at
		// the end.
		mainLL = new LinearLayout(this);
		mainLL.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mainLL.setOrientation(LinearLayout.VERTICAL);
		
		commonLL = LayoutUtil.getCommonTitleLayout(this, "申请证书", Variables.toneVal);
		exitButton = LayoutUtil.getCommonButtonFinish(this, "申请证书", Variables.toneVal);
		mainLL.addView(commonLL);
		
		tvTitle = new TextView(this);
		LinearLayout.LayoutParams inputActivationCodeParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		inputActivationCodeParams.setMargins(0, LayoutUtil.dip2px(this, 40), 0, 0);
		tvTitle.setLayoutParams(inputActivationCodeParams);
		tvTitle.setText("请输入申请证书的激活码");
		tvTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		mainLL.addView(tvTitle);
		
		contentRL = new RelativeLayout(this);
		LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rlParams.setMargins(0, LayoutUtil.dip2px(this, 20), 0, 0);
		contentRL.setLayoutParams(rlParams);
		
		subContentLL = new LinearLayout(this);
		RelativeLayout.LayoutParams llParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llParams.setMargins(LayoutUtil.dip2px(this, 15), 0, LayoutUtil.dip2px(this, 15), 0);
		subContentLL.setLayoutParams(llParams);
		subContentLL.setOrientation(LinearLayout.HORIZONTAL);
		// A weight sum of 6 with each box given weight 1 and width 0 gives each box one sixth of
		// the row's width.
		subContentLL.setWeightSum(6);
		
		subContentLLID = IDGenerateUtils.generateViewId();
		subContentLL.setId(subContentLLID);
		
		t1 = new TextView(this);
		// One LayoutParams object is shared by all six boxes, so changing it changes every box.
		LinearLayout.LayoutParams tm = new LinearLayout.LayoutParams(
				0,
				LayoutUtil.dip2px(this, 50));
		tm.weight = 1;
		t1.setLayoutParams(tm);
		t1.setTextColor(Color.parseColor("#000000"));
		t1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		// t1 uses a left-end background, t2 to t5 share the centre drawable and t6 uses a
		// right-end one, so the row reads as one segmented field.
		Drawable drawable = LayoutUtil. getBitMapDrawable(this,
				"pswd_bg_l");
		t1.setBackgroundDrawable(drawable);
		t1.setSingleLine();
		t1.setGravity(Gravity.CENTER);
		subContentLL.addView(t1);

		t2 = new TextView(this);
		t2.setLayoutParams(tm);
		t2.setTextColor(Color.parseColor("#000000"));
		t2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		drawable = LayoutUtil. getBitMapDrawable(this,
				"pswd_bg_c");
		t2.setBackgroundDrawable(drawable);
		t2.setSingleLine();
		t2.setGravity(Gravity.CENTER);
		subContentLL.addView(t2);

		t3 = new TextView(this);
		t3.setLayoutParams(tm);
		t3.setTextColor(Color.parseColor("#000000"));
		t3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		t3.setBackgroundDrawable(drawable);
		t3.setSingleLine();
		t3.setGravity(Gravity.CENTER);
		subContentLL.addView(t3);

		t4 = new TextView(this);
		t4.setLayoutParams(tm);
		t4.setTextColor(Color.parseColor("#000000"));
		t4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		t4.setBackgroundDrawable(drawable);
		t4.setSingleLine();
		t4.setGravity(Gravity.CENTER);
		subContentLL.addView(t4);

		t5 = new TextView(this);
		t5.setLayoutParams(tm);
		t5.setTextColor(Color.parseColor("#000000"));
		t5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		t5.setBackgroundDrawable(drawable);
		t5.setSingleLine();
		t5.setGravity(Gravity.CENTER);
		subContentLL.addView(t5);

		t6 = new TextView(this);
		t6.setLayoutParams(tm);
		t6.setTextColor(Color.parseColor("#000000"));
		t6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		drawable = LayoutUtil. getBitMapDrawable(this,
				"pswd_bg_r");
		t6.setBackgroundDrawable(drawable);
		t6.setSingleLine();
		t6.setGravity(Gravity.CENTER);
		subContentLL.addView(t6);
		
		contentRL.addView(subContentLL);
		
		ed = new EditText(this);
		RelativeLayout.LayoutParams rl1 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Aligning all four edges to the digit row makes ed cover exactly the boxes, so a tap on
		// any box focuses the hidden input.
		rl1.addRule(RelativeLayout.ALIGN_RIGHT, subContentLLID);
		rl1.addRule(RelativeLayout.ALIGN_LEFT, subContentLLID);
		rl1.addRule(RelativeLayout.ALIGN_TOP, subContentLLID);
		rl1.addRule(RelativeLayout.ALIGN_BOTTOM, subContentLLID);
		ed.setLayoutParams(rl1);
		// With a transparent background here and a transparent text colour below, the typed digits
		// appear only through the boxes.
		ed.setBackgroundColor(Color.parseColor("#00000000"));
		ed.setCursorVisible(false);
		ed.setEms(10);
		// Brings up the numeric keyboard, which keeps the input to digits and matches the
		// six-digit rule in the hint.
		ed.setInputType(InputType.TYPE_CLASS_NUMBER);
		InputFilter[] iFilters = new InputFilter[1];
		// Caps the text at six characters, so setKey never receives more than six and the length
		// check only has to catch short entries.
		iFilters[0] = new InputFilter.LengthFilter(6);
		ed.setFilters(iFilters);
		ed.setTextColor(Color.parseColor("#00000000"));
		contentRL.addView(ed);
		
		mainLL.addView(contentRL);
		
		tvTip = new TextView(this);
		LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tipParams.gravity = Gravity.LEFT;
		tipParams.setMargins(LayoutUtil.dip2px(this, 16), LayoutUtil.dip2px(this, 6), 0, 0);
		tvTip.setLayoutParams(tipParams);
		tvTip.setText("激活码为6位数字组合");
		tvTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		mainLL.addView(tvTip);
		
		confirmBun = new Button(this);
		LinearLayout.LayoutParams btParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		btParams.setMargins(LayoutUtil.dip2px(this, 16), LayoutUtil.dip2px(this, 40), LayoutUtil.dip2px(this, 16), 0);
		confirmBun.setLayoutParams(btParams);
		confirmBun.setBackgroundDrawable(LayoutUtil.getButtonSelectorShape(this, Variables.toneVal));
		confirmBun.setText("确认申请证书");
		confirmBun.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		confirmBun.setTextColor(Color.parseColor("#ffffff"));
		mainLL.addView(confirmBun);
		
		tipTitleLL = new LinearLayout(this);
		LinearLayout.LayoutParams tipTitleLLParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tipTitleLLParam.setMargins(LayoutUtil.dip2px(this, 16), LayoutUtil.dip2px(this, 40), 0, 0);
		tipTitleLL.setLayoutParams(tipTitleLLParam);
		
		ivTipTitle = new ImageView(this);
		LinearLayout.LayoutParams ivTipTitleParams = new LinearLayout.LayoutParams(LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 20));
		ivTipTitle.setLayoutParams(ivTipTitleParams);
		Drawable dr = LayoutUtil.getBitMapDrawable(this, "ico_tips");
		ivTipTitle.setBackgroundDrawable(dr);
		tipTitleLL.addView(ivTipTitle);
		tvTipTitle = new TextView(this);
		LinearLayout.LayoutParams tvTipTitleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvTipTitle.setLayoutParams(tvTipTitleParams);
		tvTipTitle.setText("温馨提示：");
		tipTitleLL.addView(tvTipTitle);
		
		mainLL.addView(tipTitleLL);
		
		tvTipContent1 = new TextView(this);
		LinearLayout.LayoutParams cont1Params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		cont1Params.setMargins(LayoutUtil.dip2px(this, 16), 0, LayoutUtil.dip2px(this, 16), 0);
		tvTipContent1.setLayoutParams(cont1Params);
		tvTipContent1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		tvTipContent1.setText("1.请携带您的有效证件到受理窗口进行面签并获取有效激活码；");
		mainLL.addView(tvTipContent1);
		
		tvTipContent2 = new TextView(this);
		LinearLayout.LayoutParams cont2Params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		cont2Params.setMargins(LayoutUtil.dip2px(this, 16), LayoutUtil.dip2px(this, 1), LayoutUtil.dip2px(this, 16), 0);
		tvTipContent2.setLayoutParams(cont2Params);
		tvTipContent2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		tvTipContent2.setText("2.请妥善保管您的激活码，请勿泄露，激活码一旦被使用将立即失效；");
		mainLL.addView(tvTipContent2);
			
		// Installed once the whole tree is built; onCreate then attaches the listeners.
		setContentView(mainLL);
	}
	
	// 数据
	private String key = "";
	
	/**
	 * Clears all six boxes first so digits that were deleted disappear, then copies each character
	 * into its box; for example "123" shows 1, 2 and 3 in t1 to t3 and leaves t4 to t6 empty.
	 * Characters past the sixth would be ignored.
	 */
	private void setKey() {
		char[] key_array;
		key_array = key.toCharArray();

		t1.setText("");
		t2.setText("");
		t3.setText("");
		t4.setText("");
		t5.setText("");
		t6.setText("");
		for (int i = 0; i < key_array.length; i++) {
			if (i == 0) {
				t1.setText(String.valueOf(key_array[0]));
			} else if (i == 1) {
				t2.setText(String.valueOf(key_array[1]));
			} else if (i == 2) {
				t3.setText(String.valueOf(key_array[2]));
			} else if (i == 3) {
				t4.setText(String.valueOf(key_array[3]));
			} else if (i == 4) {
				t5.setText(String.valueOf(key_array[4]));
			} else if (i == 5) {
				t6.setText(String.valueOf(key_array[5]));
			}
		}
	}
	
	/**
	 * Only afterTextChanged does any work; the other two callbacks are empty.
	 */
	TextWatcher tw = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Replaces key with the field's whole current text instead of applying the change, so
			// inserts, deletions and pastes are all handled the same way.
			key = s.toString();
			setKey();
		}
	};
}
