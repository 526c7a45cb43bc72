/*
 * Shows a dialog-style screen where the user types a six-digit certificate PIN twice on an in-app
 * keypad whose digits are shuffled on each launch, and hands the PIN to a statically registered
 * callback once both entries match. onCreate builds every view in code, stops the system soft
 * keyboard from opening for both fields, and wires each keypad button to input or to the delete
 * handler. Digits are kept in one list per field, and each key press rebuilds that field's text
 * from its list. flag tracks the length of the active list and inputFlag selects which field the
 * keypad writes to. setCallBack must be called before the confirm button is pressed.
 */
package com.renlelio.www.mobileshieldsdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinByAuthVo;
import com.renlelio.www.mobileshieldsdk.util.ActivtyManager;
import com.renlelio.www.mobileshieldsdk.util.LayoutUtil;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * @远程认证设置证书密码弹框
 */
public class SetPinDialogByAuthActivity extends Activity{
	
	/**
	 * mainRL fills the window and holds the centred card (contentLL) and, above it, the keypad
	 * overlay (keyboardRL), which starts hidden.
	 */
	private RelativeLayout mainRL,subContentRL,keyboardRL;
	private LinearLayout contentLL,subKeyboardLL1,subKeyboardLL2,subKeyboardLL3,subKeyboardLL4,keyboardLL;
	private TextView tvSetPinTitle, tvKeyboard;
	private ImageView closeImg;
	private EditText firstPass, secondPass;
	private Button confirme,btn0,btn1,btn2,btn3,btn4,btn5,
	btn6,btn7,btn8,btn9,btn10,btn_dell,btn_conf;
	private String applyflag,cardNo,name,cardtype;
	private Boolean needAlarm = true;
	/**
	 * Digits entered into firstPass and secondPass, one string per key press; each field's text is
	 * rebuilt from its list, never edited in place.
	 */
	private List<String> data,dataTwo;
	/**
	 * Length of the list the keypad currently writes to: resynced from that list's size when a
	 * field is touched, raised by input, lowered by delete; input ignores keys once it reaches 6.
	 */
	private int flag=0; 
	/**
	 * Target field for the keypad: 1 means firstPass, any other value means secondPass.
	 */
	private int inputFlag=1;
	private int[] randomKeys; //0-9十个键盘对应的随机数字
	private static SecurePreOperate securePreOperate;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle bundle) {
		// requestWindowFeature has to run before content is set, so it comes ahead of
		// generateContextView, which ends with setContentView.
		Window window = getWindow();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		super.onCreate(bundle);
		ActivtyManager.getInstance().pushOneActivity(this);
		// FLAG_SECURE keeps the window contents out of screenshots and non-secure displays while
		// the PIN is on screen.
		window.addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
		// applyflag comes from the launching intent and is used in this class only in log output.
		applyflag = getIntent().getStringExtra("applyflag");
		LogHelper.e("---applyflag--->>", applyflag);
		generateContextView();
		mainRL.setBackgroundColor(LayoutUtil.transparentColor);
		firstPass.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On touch-down the keypad is pointed at firstPass and flag is resynced to its
				// digit count, so the six-digit cap and deletion act on data. Returning false lets
				// the EditText still handle the touch itself.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					LogHelper.e("------->>","00");
					inputFlag =1;
					flag=data.size();
					keyboardRL.setVisibility(View.VISIBLE);
				}
				return false;
			}
		});
		
		secondPass.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Same as for firstPass, but points the keypad at secondPass and dataTwo;
				// switching fields keeps each list's digits.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					LogHelper.e("------->>","11");
					inputFlag =2;
					flag=dataTwo.size();
					keyboardRL.setVisibility(View.VISIBLE);
				}
				return false;
			}
		});
		
		closeImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closing finishes the activity without calling the callback.
				finish();
			}
		});
		
		confirme.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both texts are trimmed, then must each hold at least six characters and be
				// equal. With 123456 and 123465 the length check passes and the mismatch toast is
				// shown. The activity is not finished here.
				String firstPin = firstPass.getText().toString().trim();
				String secondPin = secondPass.getText().toString().trim();
				if(firstPin.length()<6||secondPin.length()<6){
					Toast.makeText(SetPinDialogByAuthActivity.this, "请输入6位证书密码", Toast.LENGTH_SHORT).show();
				}else if(!firstPin.equals(secondPin)){
					Toast.makeText(SetPinDialogByAuthActivity.this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
				}else{
					LogHelper.e("----->>", "setpingdialog---"+applyflag);
					// The callback field is static and set only by setCallBack, so that call must
					// come before this point; the callback receives this activity and the PIN.
					setPinByAuthVo.setPinByAuthCallBack(SetPinDialogByAuthActivity.this,firstPin);
				}
			}
		});
		
		// The lists are created after the listeners are registered, but touches and clicks are
		// only delivered on the main thread after onCreate returns, so no handler sees them null.
		data=new ArrayList<String>();
		dataTwo=new ArrayList<String>();
		
		// Must follow generateContextView, which creates the buttons whose labels are overwritten
		// here.
		updateKeyBoard();
		
		btn0.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each digit button enters randomKeys at its own index, which is the same value
				// updateKeyBoard put on its label, not the text given at construction.
				String key=randomKeys[0]+"";
				input(key);
			}
		});
		
		
		btn1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String key=randomKeys[1]+"";
				input(key);
			}
		});
		
		btn2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String key=randomKeys[2]+"";
				input(key);
			}
		});
		btn3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String key=randomKeys[3]+"";
				input(key);
			}
		});
		btn4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String key=randomKeys[4]+"";
				input(key);
			}
		});
		btn5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String key=randomKeys[5]+"";
				input(key);
			}
		});
		btn6.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String key=randomKeys[6]+"";
				input(key);
			}
		});
		btn7.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String key=randomKeys[7]+"";
				input(key);
			}
		});
		btn8.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String key=randomKeys[8]+"";
				input(key);
			}
		});
		btn9.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String key=randomKeys[9]+"";
				input(key);
			}
		});
		btn_dell.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// flag is stepped back first so it indexes the last digit: with three digits, flag
				// goes from 3 to 2 and remove(2) drops the third. On an empty field flag stays 0,
				// remove(0) throws IndexOutOfBoundsException and the catch leaves the field
				// unchanged.
				try {
					if (flag>0) {
						flag=flag-1;
					}
					if (inputFlag == 1) {
						data.remove(flag);
						String password="";
						for (int i = 0; i < data.size(); i++) {
							password+=data.get(i);
						}
						firstPass.setText(password);
						// setIndex places the cursor after the last digit of the rebuilt text.
						setIndex(firstPass);
					}else {
						dataTwo.remove(flag);
						String password="";
						for (int i = 0; i < dataTwo.size(); i++) {
							password+=dataTwo.get(i);
						}
						secondPass.setText(password);
						setIndex(secondPass);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		btn_conf.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hides the keypad without touching either list; touching a field shows it again.
				keyboardRL.setVisibility(View.GONE);
			}
		});
		
	}
	
	/**
	 * Receives the confirmed PIN; being static, it is shared by every instance and can be
	 * registered before the activity starts.
	 */
	private static SetPinByAuthVo setPinByAuthVo;
	public static void setCallBack(SetPinByAuthVo mySetCallBack) {
		SetPinDialogByAuthActivity.setPinByAuthVo = mySetCallBack;
	}
	
	/**
	 * Builds the whole view tree and ends with setContentView. The card is centred in mainRL with
	 * 30dp side margins and stacks the title row, the two PIN fields and the confirm button.
	 * keyboardRL, added after the card, draws above it and starts GONE. Its keypad is a label plus
	 * four rows of three equally weighted keys: 1-3, 4-6, 7-9, then hide, 0, delete.
	 */
	private void generateContextView() {
		// 最外部的relativelayout
		mainRL = new RelativeLayout(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mainRL.setLayoutParams(params);
		
		// 存放内容
		contentLL = new LinearLayout(this);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params1.setMargins(LayoutUtil.dip2px(this, 30), 0,
				LayoutUtil.dip2px(this, 30), 0);
		params1.addRule(RelativeLayout.CENTER_IN_PARENT);
		contentLL.setLayoutParams(params1);
		contentLL.setBackgroundDrawable(LayoutUtil.getDialogShape(this,Variables.toneVal));
		contentLL.setOrientation(LinearLayout.VERTICAL);

		// 放关闭图片和密码摆设语言
		subContentRL = new RelativeLayout(this);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params2.setMargins(LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 10), LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 10));
		subContentRL.setLayoutParams(params2);
		subContentRL.setGravity(Gravity.CENTER_HORIZONTAL);

		
		// 设置证书密码标题
		tvSetPinTitle = new TextView(this);
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		tvSetPinTitle.setLayoutParams(params3);
		tvSetPinTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		tvSetPinTitle.setText("设置证书密码");
		tvSetPinTitle.setTextColor(Color.parseColor("#000000"));
		tvSetPinTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		subContentRL.addView(tvSetPinTitle);

		
		// 右上角关闭图片
		closeImg = new ImageView(this);
		// 15dp square close icon pinned to the right end of the title row; the title spans the
		// full width with centred text, so the two overlap at the right.
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
				LayoutUtil.dip2px(this, 15), LayoutUtil.dip2px(this, 15));
		params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeImg.setLayoutParams(params4);
		BitmapDrawable bitMapDrawable = LayoutUtil.getBitMapDrawable(this,
				"ico_guanbi");
		closeImg.setBackgroundDrawable(bitMapDrawable);
		subContentRL.addView(closeImg);
		contentLL.addView(subContentRL);
		
		// 第一次输入密码框
		firstPass = new EditText(SetPinDialogByAuthActivity.this);
		firstPass.setHint("请输入6位数字");
		firstPass.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		firstPass.setHintTextColor(Color.parseColor("#959BB4"));
		firstPass.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		// Number-password input masks the digits, and the LengthFilter caps the text at six
		// characters, the same cap input applies through flag.
		firstPass.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		firstPass.setPadding(10, 0, 0, 0);
		firstPass.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		GradientDrawable editShape = LayoutUtil.getEditShape(this);
		firstPass.setBackgroundDrawable(editShape);
		// params5 is reused for secondPass, so both fields share the 50dp height and these
		// margins.
		LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutUtil.dip2px(this, 50));
		params5.setMargins(LayoutUtil.dip2px(this, 20) ,LayoutUtil.dip2px(this, 16) ,LayoutUtil.dip2px(this, 20) , LayoutUtil.dip2px(this, 6) );
		firstPass.setLayoutParams(params5);
		firstPass.setFocusable(true);
		contentLL.addView(firstPass);
		// Keeps the system keyboard from opening over the custom keypad when this field gets
		// focus.
		cancelKeyBord(firstPass);

		
		// 第二次输入密码
		secondPass = new EditText(SetPinDialogByAuthActivity.this);
		secondPass.setHint("请输入6位数字");
		secondPass.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		secondPass.setHintTextColor(Color.parseColor("#959BB4"));
		secondPass.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		secondPass.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		secondPass.setPadding(10, 0, 0, 0);
		secondPass.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		// The same GradientDrawable instance from getEditShape backs both fields.
		secondPass.setBackgroundDrawable(editShape);
		secondPass.setLayoutParams(params5);
		secondPass.setFocusable(true);
		contentLL.addView(secondPass);
		cancelKeyBord(secondPass);

		
		// 下方的确认 按钮
		confirme = new Button(this);
		confirme.setText("确认");
		confirme.setTextColor(Color.parseColor("#ffffff"));
		confirme.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		confirme.setBackgroundDrawable(LayoutUtil.getButtonSelectorShape(this, Variables.toneVal));
		LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutUtil.dip2px(this, 50));
		params6.setMargins(LayoutUtil.dip2px(this, 20) ,LayoutUtil.dip2px(this, 20) ,LayoutUtil.dip2px(this, 20) , LayoutUtil.dip2px(this, 10) );
		confirme.setLayoutParams(params6);
		contentLL.addView(confirme);

		
		mainRL.addView(contentLL);
		
		keyboardRL = new RelativeLayout(SetPinDialogByAuthActivity.this);
		LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		keyboardRL.setLayoutParams(params7);
		keyboardRL.setVisibility(View.GONE);
		keyboardLL = new LinearLayout(SetPinDialogByAuthActivity.this);
		RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Pins the key rows to the bottom of keyboardRL.
		params8.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		keyboardLL.setLayoutParams(params8);
	    keyboardLL.setOrientation(LinearLayout.VERTICAL);
	    tvKeyboard = new TextView(SetPinDialogByAuthActivity.this);
	    tvKeyboard.setText("安全键盘");
	    tvKeyboard.setBackgroundColor(Color.parseColor("#ffffff"));
	    LinearLayout.LayoutParams params9 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
	    params9.setMargins(LayoutUtil.dip2px(this, 3), 0, LayoutUtil.dip2px(this, 3), 0);
	    tvKeyboard.setLayoutParams(params9);
	    tvKeyboard.setGravity(Gravity.CENTER);
	    tvKeyboard.setPadding(0, LayoutUtil.dip2px(this, 4), 0, LayoutUtil.dip2px(this, 4));
	    keyboardLL.addView(tvKeyboard);
	    subKeyboardLL1 = new LinearLayout(SetPinDialogByAuthActivity.this);
	    LinearLayout.LayoutParams params10 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
	    params10.setMargins(LayoutUtil.dip2px(this, 3), 0, LayoutUtil.dip2px(this, 3), 0);
	    subKeyboardLL1.setLayoutParams(params10);
	    subKeyboardLL1.setOrientation(LinearLayout.HORIZONTAL);
	    btn1=new Button(SetPinDialogByAuthActivity.this);
	    // Every key in a row shares params11 with weight 1, so each row splits into three equal
	    // widths, each 50dp high.
	    LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutUtil.dip2px(this, 50));
	    params11.weight=1;
	    btn1.setLayoutParams(params11);
        btn1.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
	    // updateKeyBoard later overwrites this label with randomKeys[1].
	    btn1.setText("1");
	    btn1.setGravity(Gravity.CENTER);
	    btn1.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
	    btn1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
	    subKeyboardLL1.addView(btn1);
	    btn2=new Button(SetPinDialogByAuthActivity.this);
	    btn2.setLayoutParams(params11);
        btn2.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
	    btn2.setText("2");
	    btn2.setGravity(Gravity.CENTER);
	    btn2.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
	    btn2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
	    subKeyboardLL1.addView(btn2);
	    btn3=new Button(SetPinDialogByAuthActivity.this);
	    btn3.setLayoutParams(params11);
        btn3.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
	    btn3.setText("3");
	    btn3.setGravity(Gravity.CENTER);
	    btn3.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
	    btn3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
	    subKeyboardLL1.addView(btn3);
	    keyboardLL.addView(subKeyboardLL1);
	    subKeyboardLL2 = new LinearLayout(SetPinDialogByAuthActivity.this);
	    subKeyboardLL2.setLayoutParams(params10);
	    subKeyboardLL2.setOrientation(LinearLayout.HORIZONTAL);
	    btn4=new Button(SetPinDialogByAuthActivity.this);
	    btn4.setLayoutParams(params11);
        btn4.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
	    btn4.setText("4");
	    btn4.setGravity(Gravity.CENTER);
	    btn4.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
	    btn4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
	    subKeyboardLL2.addView(btn4);
	    btn5=new Button(SetPinDialogByAuthActivity.this);
	    btn5.setLayoutParams(params11);
        btn5.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
	    btn5.setText("5");
	    btn5.setGravity(Gravity.CENTER);
	    btn5.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
	    btn5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
	    subKeyboardLL2.addView(btn5);
	    btn6=new Button(SetPinDialogByAuthActivity.this);
	    btn6.setLayoutParams(params11);
        btn6.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
	    btn6.setText("6");
	    btn6.setGravity(Gravity.CENTER);
	    btn6.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
	    btn6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
	    subKeyboardLL2.addView(btn6);
	    keyboardLL.addView(subKeyboardLL2);
	    subKeyboardLL3 = new LinearLayout(SetPinDialogByAuthActivity.this);
	    subKeyboardLL3.setLayoutParams(params10);
	    subKeyboardLL3.setOrientation(LinearLayout.HORIZONTAL);
	    btn7=new Button(SetPinDialogByAuthActivity.this);
	    btn7.setLayoutParams(params11);
        btn7.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
	    btn7.setText("7");
	    btn7.setGravity(Gravity.CENTER);
	    btn7.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
	    btn7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
	    subKeyboardLL3.addView(btn7);
	    btn8=new Button(SetPinDialogByAuthActivity.this);
	    btn8.setLayoutParams(params11);
        btn8.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
	    btn8.setText("8");
	    btn8.setGravity(Gravity.CENTER);
	    btn8.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
	    btn8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
	    subKeyboardLL3.addView(btn8);
	    btn9=new Button(SetPinDialogByAuthActivity.this);
	    btn9.setLayoutParams(params11);
        btn9.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
	    btn9.setText("9");
	    btn9.setGravity(Gravity.CENTER);
	    btn9.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
	    btn9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
	    subKeyboardLL3.addView(btn9);
	    keyboardLL.addView(subKeyboardLL3);
	    subKeyboardLL4 = new LinearLayout(SetPinDialogByAuthActivity.this);
	    LinearLayout.LayoutParams params12 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
	    params12.setMargins(LayoutUtil.dip2px(this, 3), 0, LayoutUtil.dip2px(this, 3), LayoutUtil.dip2px(this, 3));
	    subKeyboardLL4.setLayoutParams(params12);
	    subKeyboardLL4.setOrientation(LinearLayout.HORIZONTAL);
	    // The hide key shows only an image and no text; its click handler sets keyboardRL to GONE.
	    btn_conf=new Button(SetPinDialogByAuthActivity.this);
	    btn_conf.setLayoutParams(params11);
        BitmapDrawable bitMapDrawable1 = LayoutUtil.getBitMapDrawable(this, "close_kong");
        btn_conf.setBackgroundDrawable(bitMapDrawable1);
	    btn_conf.setGravity(Gravity.CENTER);
	    btn_conf.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
	    subKeyboardLL4.addView(btn_conf);
	    btn0=new Button(SetPinDialogByAuthActivity.this);
	    btn0.setLayoutParams(params11);
        btn0.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
	    btn0.setText("0");
	    btn0.setGravity(Gravity.CENTER);
	    btn0.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
	    btn0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
	    subKeyboardLL4.addView(btn0);
	    // Delete key; its handler removes the last digit of the active field.
	    btn_dell=new Button(SetPinDialogByAuthActivity.this);
	    btn_dell.setLayoutParams(params11);
        BitmapDrawable bitMapDrawable2 = LayoutUtil.getBitMapDrawable(this, "close_pay");
        btn_dell.setBackgroundDrawable(bitMapDrawable2);
	    btn_dell.setGravity(Gravity.CENTER);
	    btn_dell.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
	    btn_dell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
	    subKeyboardLL4.addView(btn_dell);
	    keyboardLL.addView(subKeyboardLL4);
	    keyboardRL.addView(keyboardLL);
	    mainRL.addView(keyboardRL);
	    
		// Runs last, once the whole tree is assembled, and after requestWindowFeature in onCreate.
		setContentView(mainRL);
	}
	
	/**
	 * Stops the system soft keyboard from showing for et. Up to API 10 it sets TYPE_NULL, which
	 * replaces the number-password input type set earlier. From API 11 it hides soft input for the
	 * whole window and invokes setShowSoftInputOnFocus(false) through reflection. If the lookup or
	 * call throws, the exception is printed and only the window-level hiding applies.
	 */
	@SuppressLint("NewApi")
	public void cancelKeyBord(EditText et) {
		if (Build.VERSION.SDK_INT <= 10) {
			et.setInputType(InputType.TYPE_NULL);
		} else {
			this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			try {
				Class<EditText> cls = EditText.class;
				Method setSoftInputShownOnFocus;
				setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
				setSoftInputShownOnFocus.setAccessible(false);
				setSoftInputShownOnFocus.invoke(et, false);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Draws a fresh permutation and labels btnN with randomKeys[N], so each label matches the
	 * digit its click handler enters; it runs once per onCreate, so the layout changes on each
	 * launch.
	 */
	private void updateKeyBoard() {
		randomKeys=getRandomNum();
		btn0.setText(randomKeys[0]+"");
		btn1.setText(randomKeys[1]+"");
		btn2.setText(randomKeys[2]+"");
		btn3.setText(randomKeys[3]+"");
		btn4.setText(randomKeys[4]+"");
		btn5.setText(randomKeys[5]+"");
		btn6.setText(randomKeys[6]+"");
		btn7.setText(randomKeys[7]+"");
		btn8.setText(randomKeys[8]+"");
		btn9.setText(randomKeys[9]+"");
	}
	
	/**
	 * Appends key to the list chosen by inputFlag, rewrites that whole field from the list, then
	 * counts it in flag. With five digits entered, a sixth is accepted and flag becomes 6; a
	 * seventh press does nothing.
	 */
	public void input(String key) {
		if (flag < 6) {
			if (inputFlag == 1) {
				LogHelper.e("----inputFlag-->", inputFlag+"");
				data.add(key);
				String password="";
				for (int i = 0; i < data.size(); i++) {
					password+=data.get(i);
				}
				firstPass.setText(password);
				setIndex(firstPass);
			}else{
				LogHelper.e("----inputFlag-->", inputFlag+"");
				dataTwo.add(key);
				String password="";
				for (int i = 0; i < dataTwo.size(); i++) {
					password+=dataTwo.get(i);
				}
				secondPass.setText(password);
				setIndex(secondPass);
			}
			flag++;
		}
	}
	
	public void setIndex(EditText edittext) {
		// The cursor is moved to the end after each rebuild of the text.
		Editable etext = edittext.getText();
		Selection.setSelection(etext, etext.length());
	}
	
	/**
	 * Returns the digits 0 to 9 in a random order drawn with SecureRandom. Slots start at 0, so a
	 * digit is accepted only if no slot already holds it. 0 therefore always counts as taken and
	 * is placed by the isnot branch instead: the first 0 drawn leaves the current slot at its
	 * default 0 and ends that slot's search, and every later 0 is redrawn.
	 */
	private int[] getRandomNum() {
		Random rand = new SecureRandom();
		int [] randNum = new int[10];
		boolean contin = true;
		boolean isnot = true;
		boolean unique = false;
		for (int i = 0; i < 10; i++) {
			contin = true;
			while (contin) {
				int rdn = rand.nextInt(10);
				// the first 0 drawn ends the search and keeps the slot's default value 0
				if (rdn == 0 && isnot) {
					isnot = false;
					contin = false;
				}
				// Scans all ten slots, including unfilled ones still at 0, so a nonzero digit
				// clashes only with an earlier slot. Trace: slot 0 draws 4 and takes it. Slot 1
				// draws 4, clashes, then draws 0, which keeps it at 0. Slot 2 draws 0 again, which
				// now clashes, and redraws until neither 0 nor 4 comes up.
				for (int j = 0; j < randNum.length; j++) {
					if (rdn == randNum[j]) {
						unique = false;
						break;
					} else {
						unique = true;
					}
				}
				// If nine nonzero digits fill slots 0 to 8 before any 0 is drawn, slot 9 rejects
				// every nonzero draw and loops until it draws 0, which the isnot branch keeps.
				if (unique) {
					randNum[i] = rdn;
					break;
				}
			}
		}
		// Each slot ends with either a distinct nonzero digit or the single 0 kept by the isnot
		// branch, so the result holds 0 to 9 exactly once each.
		return randNum;
	}
}
