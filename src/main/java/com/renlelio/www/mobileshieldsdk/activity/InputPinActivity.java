/*
 * Shows a bottom-anchored keypad for entering a six-digit certificate PIN and reports the outcome
 * through a static callback that the caller registers. onCreate reads this user's stored failure
 * count and lock time, asks the security SDK service to unlock once 24 hours have passed since a
 * lock, then builds the whole view tree in code and wires the keys. The digit keys carry a
 * shuffled 0–9 layout, and each press fills one of six masked boxes. The sixth press runs
 * cheakPin, which sends the PIN to the SDK and then updates the persisted failure count and lock
 * time or reports success. Static fields keep the most recently created instance so that
 * closeActivity can remove it from the activity manager.
 */
package com.renlelio.www.mobileshieldsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.www.mobileshieldsdk.activity.service.AlarmService;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.constant.ErrorCodeConstants;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.util.ActivtyManager;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LayoutUtil;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * pin输入界面
 * 
 */
public class InputPinActivity extends Activity {

	private ImageView close;

	/**
	 * Bottom-left key of the keypad. It has no digit and behaves exactly like the close icon.
	 */
	private Button btn_conf;
	private Button btn_dell;
	/**
	 * tv1..tv6 are the six entry boxes in left-to-right order. A filled box shows a bullet and
	 * never the digit itself.
	 */
	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private TextView tv4;
	private TextView tv5;
	private TextView tv6;
	private TextView tvChangePin;
	private TextView tvForgetPin;
	// 按钮―0~9
	private Button btn0;
	/**
	 * generateContextView gives each key a fixed label, but updateKeyBoard then overwrites it.
	 * After that, btnN shows randomKeys[N], not N.
	 */
	private Button btn1;
	private Button btn2;
	private Button btn3;
	private Button btn4;
	private Button btn5;
	private Button btn6;
	private Button btn7;
	private Button btn8;
	private Button btn9;

	private ImageView ivMain;
	private RelativeLayout eye_relative;
	private int eyeFlag = 0;
	/**
	 * Digits in the order they were entered. The list size always equals flag, because input and
	 * the delete key change both together.
	 */
	private List<String> data;
	/**
	 * Count of digits entered so far, from 0 to 6. It is also the index of the next empty box in
	 * listtv.
	 */
	private int flag = 0;
	private String TAG = "InputPinActivity__lag";
	/**
	 * Starts true and is set only by onKeyDown. onPause reads it to decide whether to start the
	 * leave-screen alert service.
	 */
	private Boolean needAlarm = true;

	/**
	 * Static result object shared by every callback path. onCreate creates a fresh one each time
	 * the screen opens.
	 */
	private static InputPinActivityCallBackResultVo viewResult;
	private static ActivtyManager activtyManager;
	/**
	 * Must be registered through setOnClickListenerCallBack before the screen is used. The
	 * success, fail and close paths call it without a null check.
	 */
	private static InputPinActivityInterface inputPinActivityInterface;
	private String activity_Flag;
	/**
	 * Most recently created instance. closeActivity uses it to pop this screen from the activity
	 * manager.
	 */
	private static Activity instance;

	/**
	 * Boxes indexed by entry position, so listtv.get(flag) is the box for the next digit.
	 */
	private List<TextView> listtv;
	/**
	 * Local copy of the persisted failure count, stored under businessUserID + "pin". A value of 5
	 * or more means the PIN is locked.
	 */
	private int errorNum;
	private String businessUserID;
	// 记录sdk端返回的验证结果
	private ResultVo checkresult;
	/**
	 * Time in ms when onCreate ran. It is the start of the elapsed time reported on success.
	 */
	private long oneMinBefore = 0;
	private long oneMinAfter = 0;
	/**
	 * Time in ms when the fifth failure was recorded, stored under businessUserID + "locktime".
	 * onCreate measures the 24-hour unlock window from it.
	 */
	private long lockPinTime = 0;
	// 存放随机键盘数字
	private int randomKeys[];

	// 主线的主布局元素声明
	private RelativeLayout mainRL;
	private RelativeLayout subContentRL;
	private RelativeLayout subContentBtnRL;
	private RelativeLayout changePinRL;
	private RelativeLayout forgetPinRL;
	private LinearLayout contentLL;
	private LinearLayout subContentLL;
	private LinearLayout subKeyboardLL1;
	private LinearLayout subKeyboardLL2;
	private LinearLayout subKeyboardLL3;
	private LinearLayout subKeyboardLL4;
	
	private TextView tvContentTitle;
	
	/**
	 * Holds the per-user state. Every key it reads or writes is built as businessUserID plus a
	 * suffix, so each user keeps a separate count and lock time.
	 */
	private SecurePreOperate securePreOperate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The title feature is requested here because Android allows a window feature only before
		// setContentView, which generateContextView calls later.
		Window mywindow = this.getWindow();
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mywindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		super.onCreate(savedInstanceState);
		// Start of the elapsed-time measurement. onCreate also uses it as "now" in the 24-hour
		// unlock check below.
		oneMinBefore = System.currentTimeMillis();
		// 防截屏
		mywindow.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		// 创建JAVABEAN对象
		viewResult = new InputPinActivityCallBackResultVo();
		// Registering this instance with the manager and in the static field is what lets
		// closeActivity find it later.
		activtyManager = ActivtyManager.getInstance();
		activtyManager.pushOneActivity(this);
		instance = this;

		securePreOperate = new SecurePreOperate(this);
		// Every count and lock-time key below is derived from this ID.
		businessUserID = securePreOperate.getInfoOfCustomer("businessUserIDIntent");
		LogHelper.e("----容器id--->>", "--" + businessUserID);

		// 验证错误次数对一天以后的锁定时间进行自动解锁
		errorNum = securePreOperate.getInputPinNum(businessUserID + "pin");
		LogHelper.e("-----开始次数-1--->>", errorNum + "...");
		// 为开始登陆界面的解锁准备得到锁定的时间而准备的
		lockPinTime = securePreOperate.getLockTime(businessUserID + "locktime");
		LogHelper.e("-----开始次数-0--->>", lockPinTime + "...");

		// Unlocking is attempted only when the stored count shows a lock (5 or more) and at least
		// a day has passed since lockPinTime.
		if (errorNum >= 5) {
			LogHelper.e("-----开始次数--2-->>", errorNum + "");
			LogHelper.e("-----时间差值--2-->>", oneMinBefore - lockPinTime
					+ "....");
			// 1000*60*60*24 is 86,400,000 ms, which fits in an int. For example, with a lock at
			// time T and the screen opened at T+90,000,000, the difference is at least 86,400,000,
			// so the unlock runs.
			if (oneMinBefore - lockPinTime >= 1000 * 60 * 60 * 24) {
				
				LogHelper.e("-----开始时间---->>", ((oneMinBefore - lockPinTime) >= 1000 * 60 * 60 * 24) + "");
				LogHelper.e("-----解锁使用的--businessUserID-->>", businessUserID + "....");
				// The local count is reset only when the SDK returns 0. Any other result leaves
				// the stored count at 5 or more, so the lock stays. The lock time is not cleared
				// in either case.
				int unLockPin = ServiceFactoryImpl
						.getInstance()
						.getSecuritySDKService(ConstantPartOfURL.sdk_switch)
						.UnLockPin(businessUserID);
				// 解锁成功把状态设置为0；
				if (unLockPin == 0) {
					LogHelper.e("-----解锁成功--2-->>", unLockPin + "....");
					securePreOperate
							.setInputPinNum(businessUserID + "pin", 0);
				}
				LogHelper.e("-----解锁成功--3-->>", unLockPin + "....");
			}
		}
		// This order is required. initview puts tv1..tv6 into listtv and attaches listeners to the
		// buttons, all of which generateContextView creates. Reversing the two calls would fail on
		// null views.
		generateContextView();
		initview();
	}

	// 回调设置函数
	public static void setOnClickListenerCallBack(InputPinActivityInterface inputPinActivityInterface) {
		// Stored in a static field, so one callback serves every instance of this screen until it
		// is replaced.
		InputPinActivity.inputPinActivityInterface = inputPinActivityInterface; 
	}

	/**
	 * Resets the entry state, shuffles the keypad and attaches every click handler. It expects
	 * generateContextView to have run first.
	 */
	public void initview() {
		data = new ArrayList<String>();
		listtv = new ArrayList<TextView>();
		listtv.add(tv1);
		listtv.add(tv2);
		listtv.add(tv3);
		listtv.add(tv4);
		listtv.add(tv5);
		listtv.add(tv6);

		// Must run before any digit handler fires, since those handlers index randomKeys.
		updateKeyBoard();

		// Opens the forgot-password screen only when the business audit flag is neither "01" nor
		// "1". When CertFlag is "1002", both stored apply numbers must also be empty.
		tvForgetPin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//1.业务方审核标识为1或01时无法进行证书申请操作
				if(!"01".equals(Variables.UserAudit) && !"1".equals(Variables.UserAudit)){
					//2.手机中CertFlag的值为“1002”时需先检查本地申请记录
					if("1002".equals(securePreOperate.getCertFlag(Variables.businessUserID+"CertFlag"))){
						//本地存储的ApplyNum或ApplyNumUpdate任一存在时不允许进行证书申请操作
						String applyNum = securePreOperate.getApplyNum(Variables.businessUserID+"ApplyNum");
						// This key is built from the instance field businessUserID, while the two
						// keys above use Variables.businessUserID.
						String applyNumUpdate = securePreOperate.getApplyNum(businessUserID+"ApplyNumUpdate");
						LogHelper.e("applyNum+applyNumUpdate", applyNum+applyNumUpdate+".....");
						// If either apply number has a value, the user gets a toast and stays on
						// this screen.
						if("".equals(applyNum) && "".equals(applyNumUpdate)){
							Intent intent = new Intent(InputPinActivity.this,ForgetPassWActivity.class);
							intent.putExtra("flag", "2");
							startActivity(intent);
						}else{
							Toast.makeText(InputPinActivity.this, "您的证书正在审核中，请稍后重试", Toast.LENGTH_SHORT).show();
						}
					}else{
						Intent intent = new Intent(InputPinActivity.this,ForgetPassWActivity.class);
						intent.putExtra("flag", "2");
						startActivity(intent);
					}
				}else{
					// When the audit flag is "01" or "1", the caller receives result code "9999"
					// through callBackFail. This screen is not finished here.
					viewResult.setResultCode("9999");
					viewResult.setResultDesc("需要业务方审核用户信息");
					inputPinActivityInterface.callBackFail(InputPinActivity.this, viewResult);
					
				}
			}
		});

		// Each key sends the digit currently shown on it. For example, if the shuffle put 7 at
		// index 0, pressing btn0 sends "7".
		btn0.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String num = randomKeys[0] + "";
				input(num);
			}
		});

		btn1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String num = randomKeys[1] + "";
				input(num);
			}
		});

		btn2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String num = randomKeys[2] + "";
				input(num);
			}
		});

		btn3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String num = randomKeys[3] + "";
				input(num);
			}
		});

		btn4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String num = randomKeys[4] + "";
				input(num);
			}
		});

		btn5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String num = randomKeys[5] + "";
				input(num);
			}
		});
		btn6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String num = randomKeys[6] + "";
				input(num);
			}
		});
		btn7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String num = randomKeys[7] + "";
				input(num);
			}
		});
		btn8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				String num = randomKeys[8] + "";
				input(num);

			}
		});
		btn9.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				String num = randomKeys[9] + "";
				input(num);

			}
		});
		btn_dell.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The step back happens before the removal, so the last digit entered is the one
				// removed. For example, with flag at 3, flag becomes 2, data.remove(2) runs and
				// tv3 is cleared.
				try {
					if (flag > 0) {
						flag--;
					}
					// When nothing has been entered, flag stays 0 and removing from the empty list
					// throws. The catch below absorbs that, so the key does nothing.
					data.remove(flag);
					listtv.get(flag).setText("");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});

		// Treats this key as a user cancel. The caller gets SYSTEM_EXCEPTION, then the screen
		// finishes.
		btn_conf.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewResult.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
				viewResult.setResultDesc("系统异常（用户点击关闭）");
				inputPinActivityInterface.callBackFail(InputPinActivity.this, viewResult);
				finish();
			}
		});

		// 监听关闭事件
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same cancel report as btn_conf. Because finish() pauses the activity and
				// needAlarm is still true unless a back key was just pressed, onPause will also
				// start the alert service.
				viewResult.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
				viewResult.setResultDesc("系统异常（用户点击关闭）");
				inputPinActivityInterface.callBackFail(InputPinActivity.this, viewResult);
				finish();

			}
		});
		
		tvChangePin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LogHelper.e("------->>", "监听啊。。。");
				
				// Rereads the persisted count rather than the field, so failures recorded earlier
				// in this session are counted. At 5 or more, the change-password screen is
				// refused.
				int inputPinNum = securePreOperate.getInputPinNum(businessUserID+"pin");
				if(inputPinNum >= 5){
					Toast.makeText(InputPinActivity.this, "密码已锁定，请解锁后在进行修改！", Toast.LENGTH_SHORT).show();
				}else{
					Intent intent = new Intent(InputPinActivity.this, ChangePassWActivity.class);
					intent.putExtra("businessUserID",businessUserID);
					startActivity(intent);
				}
				
			}
		});

	}

	/**
	 * Builds the full layout in code. Inside a transparent full-screen RelativeLayout sits a white
	 * vertical panel anchored to the bottom, holding the title row, a divider, six PIN boxes, the
	 * change and forget links, and a 4x3 keypad.
	 */
	private void generateContextView() {
		mainRL = new RelativeLayout(this);
		LayoutParams rlParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mainRL.setLayoutParams(rlParams);
		// The transparent root lets the screen underneath show above the panel.
		mainRL.setBackgroundColor(LayoutUtil.transparentColor);
		
		contentLL = new LinearLayout(this);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Anchoring to the parent bottom makes the panel sit at the screen bottom with its height
		// set by its content.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		contentLL.setLayoutParams(layoutParams);
		contentLL.setBackgroundColor(Color.parseColor("#FFFFFF"));
		contentLL.setOrientation(LinearLayout.VERTICAL);
		
		subContentRL = new RelativeLayout(this);
		LinearLayout.LayoutParams subContentRLParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		subContentRL.setLayoutParams(subContentRLParams);
		
		close = new ImageView(this);
		// Close icon of 15dp x 15dp, inset 10dp from the left and vertically centred in the title
		// row.
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(LayoutUtil.dip2px(this,15),LayoutUtil.dip2px(this, 15));
		closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		closeParams.setMargins(LayoutUtil.dip2px(this, 10), 0, 0, 0);
		close.setLayoutParams(closeParams);
		BitmapDrawable msgXQBG = LayoutUtil.getBitMapDrawable(this, "ico_guanbi");
		close.setBackgroundDrawable(msgXQBG);
		subContentRL.addView(close);
		
		tvContentTitle = new TextView(this);
		RelativeLayout.LayoutParams tvTitleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		tvTitleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tvTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		tvTitleParams.setMargins(0, LayoutUtil.dip2px(this, 12), 0, LayoutUtil.dip2px(this, 12));
		tvContentTitle.setLayoutParams(tvTitleParams);
		tvContentTitle.setText("请输入证书密码");
		tvContentTitle.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		tvContentTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		subContentRL.addView(tvContentTitle);
		
		contentLL.addView(subContentRL);
		
		ivMain = new ImageView(this);
		// A divider 1dp high between the title row and the PIN boxes.
		LinearLayout.LayoutParams ivMainParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtil.dip2px(this, 1));
		ivMainParams.setMargins(LayoutUtil.dip2px(this, 5), 0, LayoutUtil.dip2px(this, 5), LayoutUtil.dip2px(this, 15));
		ivMain.setLayoutParams(ivMainParams);
		ivMain.setBackgroundColor(Color.parseColor("#dddddd"));
		contentLL.addView(ivMain);
		
		
		subContentLL = new LinearLayout(this);
		LinearLayout.LayoutParams subContentLLParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		subContentLLParams.setMargins(LayoutUtil.dip2px(this, 15), 0, LayoutUtil.dip2px(this, 15), 0);
		subContentLL.setLayoutParams(subContentLLParams);
		subContentLL.setOrientation(LinearLayout.HORIZONTAL);
		// The weight sum of 6, combined with width 0 and weight 1 on each box, splits the row into
		// six equal boxes.
		subContentLL.setWeightSum(6f);
		
		tv1 = new TextView(this);
		// This one params object is shared by all six boxes, so changing it resizes every box.
		LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(0,LayoutUtil.dip2px(this, 50),1f);
		tv1.setLayoutParams(tvParams);
		tv1.setTextColor(Color.parseColor("#000000"));
		tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		// The end boxes tv1 and tv6 use their own left and right backgrounds, while tv2..tv5 share
		// the middle one.
		BitmapDrawable ico_r1 = LayoutUtil.getBitMapDrawable(this, "pswd_bg_l");
		tv1.setBackgroundDrawable(ico_r1);
		tv1.setSingleLine();
		tv1.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		subContentLL.addView(tv1);
		
		tv2 = new TextView(this);
		tv2.setLayoutParams(tvParams);
		tv2.setTextColor(Color.parseColor("#000000"));
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		BitmapDrawable ico_c1 = LayoutUtil.getBitMapDrawable(this, "pswd_bg_c");
		tv2.setBackgroundDrawable(ico_c1);
		tv2.setSingleLine();
		tv2.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		subContentLL.addView(tv2);
		
		tv3 = new TextView(this);
		tv3.setLayoutParams(tvParams);
		tv3.setTextColor(Color.parseColor("#000000"));
		tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		tv3.setBackgroundDrawable(ico_c1);
		tv3.setSingleLine();
		tv3.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		subContentLL.addView(tv3);
		
		tv4 = new TextView(this);
		tv4.setLayoutParams(tvParams);
		tv4.setTextColor(Color.parseColor("#000000"));
		tv4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		tv4.setBackgroundDrawable(ico_c1);
		tv4.setSingleLine();
		tv4.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		subContentLL.addView(tv4);
		
		tv5 = new TextView(this);
		tv5.setLayoutParams(tvParams);
		tv5.setTextColor(Color.parseColor("#000000"));
		tv5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		tv5.setBackgroundDrawable(ico_c1);
		tv5.setSingleLine();
		tv5.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		subContentLL.addView(tv5);
		
		tv6 = new TextView(this);
		tv6.setLayoutParams(tvParams);
		tv6.setTextColor(Color.parseColor("#000000"));
		tv6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		BitmapDrawable ico_r2 = LayoutUtil.getBitMapDrawable(this, "pswd_bg_r");
		tv6.setBackgroundDrawable(ico_r2);
		tv6.setSingleLine();
		tv6.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		subContentLL.addView(tv6);
		
		contentLL.addView(subContentLL);
		
		subContentBtnRL = new RelativeLayout(this);
		LinearLayout.LayoutParams subContentBtnRLParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// 15dp margin on all sides around the row that holds the change and forget links.
		subContentBtnRLParams.setMargins(LayoutUtil.dip2px(this, 15), LayoutUtil.dip2px(this, 15), LayoutUtil.dip2px(this, 15), LayoutUtil.dip2px(this, 15));
		subContentBtnRL.setLayoutParams(subContentBtnRLParams);
		
		changePinRL = new RelativeLayout(this);
		RelativeLayout.LayoutParams cpRLParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		cpRLParams.addRule(RelativeLayout.CENTER_VERTICAL);
		cpRLParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		changePinRL.setLayoutParams(cpRLParams);
		tvChangePin = new TextView(this);
		RelativeLayout.LayoutParams tvCpParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		tvCpParams.addRule(RelativeLayout.CENTER_VERTICAL);
		tvChangePin.setLayoutParams(tvCpParams);
		tvChangePin.setText("修改密码");
		tvChangePin.setTextColor(Color.parseColor(LayoutUtil.colorselect));
		tvChangePin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		tvChangePin.setVisibility(View.VISIBLE);
		changePinRL.addView(tvChangePin);
		subContentBtnRL.addView(changePinRL);
		
		forgetPinRL = new RelativeLayout(this);
		RelativeLayout.LayoutParams forgetPinParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		forgetPinParams.addRule(RelativeLayout.CENTER_VERTICAL);
		forgetPinParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		forgetPinRL.setLayoutParams(forgetPinParams);
		tvForgetPin = new TextView(this);
		RelativeLayout.LayoutParams tvForgetParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		tvForgetParams.addRule(RelativeLayout.CENTER_VERTICAL);
		tvForgetParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		tvForgetPin.setLayoutParams(tvForgetParams);
		tvForgetPin.setText("忘记密码");
		tvForgetPin.setTextColor(Color.parseColor(LayoutUtil.colorselect));
		tvForgetPin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		// The forget link is shown unless processName is "06" or netWorking equals "1". When
		// hidden, netWorking is cleared so the flag does not carry over to the next screen built
		// this way.
		if (Variables.processName != "06" && !Variables.netWorking.equals("1")) {
			
			tvForgetPin.setVisibility(View.VISIBLE);
		}else {
			
			tvForgetPin.setVisibility(View.GONE);
			Variables.netWorking = "";
			
		}
		forgetPinRL.addView(tvForgetPin);
		subContentBtnRL.addView(forgetPinRL);
		
		contentLL.addView(subContentBtnRL);
		
		subKeyboardLL1 = new LinearLayout(this);
		LinearLayout.LayoutParams subKeyboardLL1Params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		subKeyboardLL1Params.setMargins(LayoutUtil.dip2px(this, 3), LayoutUtil.dip2px(this, 10), LayoutUtil.dip2px(this, 3), 0);
		subKeyboardLL1.setLayoutParams(subKeyboardLL1Params);
		subKeyboardLL1.setOrientation(LinearLayout.HORIZONTAL);
		
		btn1 = new Button(this);
		// Shared by all twelve keys. MATCH_PARENT with weight 1 gives each of the three keys in a
		// row an equal share of the width.
		LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtil.dip2px(this,52), 1f);
		btn1.setLayoutParams(btnParams);
		// Each key gets its own selector, because a drawable holds a single pressed state and
		// would change together with any key sharing it.
		Drawable downBtn = LayoutUtil.getKeyboardSelector(this);
		btn1.setBackgroundDrawable(downBtn);
		btn1.setText("1");
		btn1.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		btn1.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL1.addView(btn1);
		
		btn2 = new Button(this);
		btn2.setLayoutParams(btnParams);
		Drawable downBtn2 = LayoutUtil.getKeyboardSelector(this);
		btn2.setBackgroundDrawable(downBtn2);
		btn2.setText("2");
		btn2.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		btn2.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL1.addView(btn2);
		
		btn3 = new Button(this);
		btn3.setLayoutParams(btnParams);
		Drawable downBtn3 = LayoutUtil.getKeyboardSelector(this);
		btn3.setBackgroundDrawable(downBtn3);
		btn3.setText("3");
		btn3.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		btn3.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL1.addView(btn3);
		
		contentLL.addView(subKeyboardLL1);
		
		subKeyboardLL2 = new LinearLayout(this);
		LinearLayout.LayoutParams subKeyboardLL2Params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		subKeyboardLL2Params.setMargins(LayoutUtil.dip2px(this, 3), 0, LayoutUtil.dip2px(this, 3), 0);
		subKeyboardLL2.setLayoutParams(subKeyboardLL2Params);
		subKeyboardLL2.setOrientation(LinearLayout.HORIZONTAL);
		
		btn4 = new Button(this);
		btn4.setLayoutParams(btnParams);
		Drawable downBtn4 = LayoutUtil.getKeyboardSelector(this);
		btn4.setBackgroundDrawable(downBtn4);
		btn4.setText("4");
		btn4.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		btn4.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL2.addView(btn4);
		
		btn5 = new Button(this);
		btn5.setLayoutParams(btnParams);
		Drawable downBtn5 = LayoutUtil.getKeyboardSelector(this);
		btn5.setBackgroundDrawable(downBtn5);
		btn5.setText("5");
		btn5.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		btn5.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL2.addView(btn5);
		
		btn6 = new Button(this);
		btn6.setLayoutParams(btnParams);
		Drawable downBtn6 = LayoutUtil.getKeyboardSelector(this);
		btn6.setBackgroundDrawable(downBtn6);
		btn6.setText("6");
		btn6.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		btn6.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL2.addView(btn6);
		
		contentLL.addView(subKeyboardLL2);
		
		subKeyboardLL3 = new LinearLayout(this);
		// Row three reuses row two's params, so both rows get the same 3dp side margins.
		subKeyboardLL3.setLayoutParams(subKeyboardLL2Params);
		subKeyboardLL3.setOrientation(LinearLayout.HORIZONTAL);
		
		btn7 = new Button(this);
		btn7.setLayoutParams(btnParams);
		Drawable downBtn7 = LayoutUtil.getKeyboardSelector(this);
		btn7.setBackgroundDrawable(downBtn7);
		btn7.setText("7");
		btn7.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		btn7.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL3.addView(btn7);
		
		btn8 = new Button(this);
		btn8.setLayoutParams(btnParams);
		Drawable downBtn8 = LayoutUtil.getKeyboardSelector(this);
		btn8.setBackgroundDrawable(downBtn8);
		btn8.setText("8");
		btn8.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		btn8.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL3.addView(btn8);
		
		btn9 = new Button(this);
		btn9.setLayoutParams(btnParams);
		Drawable downBtn9 = LayoutUtil.getKeyboardSelector(this);
		btn9.setBackgroundDrawable(downBtn9);
		btn9.setText("9");
		btn9.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		btn9.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL3.addView(btn9);
		
		contentLL.addView(subKeyboardLL3);
		
		subKeyboardLL4 = new LinearLayout(this);
		LinearLayout.LayoutParams subKeyboardLL4Params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		subKeyboardLL4Params.setMargins(LayoutUtil.dip2px(this, 3), 0, LayoutUtil.dip2px(this, 3), LayoutUtil.dip2px(this, 3));
		subKeyboardLL4.setLayoutParams(subKeyboardLL4Params);
		subKeyboardLL4.setOrientation(LinearLayout.HORIZONTAL);
		
		// The key is given a background image and no text, so it shows no digit.
		btn_conf = new Button(this);
		btn_conf.setLayoutParams(btnParams);
		BitmapDrawable bfbg = LayoutUtil.getBitMapDrawable(this, "close_kong");
		btn_conf.setBackgroundDrawable(bfbg); // btn背景图片
		btn_conf.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		btn_conf.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL4.addView(btn_conf);
		
		btn0 = new Button(this);
		btn0.setLayoutParams(btnParams);
		Drawable downBtnend = LayoutUtil.getKeyboardSelector(this);
		btn0.setBackgroundDrawable(downBtnend);
		btn0.setText("0");
		btn0.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		btn0.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL4.addView(btn0);
		
		// Delete key at the bottom right, also shown only as an image.
		btn_dell = new Button(this);
		btn_dell.setLayoutParams(btnParams);
		BitmapDrawable bfbgend = LayoutUtil.getBitMapDrawable(this, "close_pay");
		btn_dell.setBackgroundDrawable(bfbgend); // btn背景图片
		btn_dell.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		btn_dell.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn_dell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL4.addView(btn_dell);
		

		contentLL.addView(subKeyboardLL4);
		
		mainRL.addView(contentLL);
		
		// Set last, once the whole tree is assembled.
		setContentView(mainRL);
	}

	/**
	 * Appends one digit and masks its box. The sixth digit triggers verification immediately, with
	 * no confirm key.
	 */
	public void input(String str) {
		// Once six digits are held, further presses are ignored until a digit is deleted or a
		// wrong-PIN result clears the entry.
		if (flag < 6) {
			data.add(str);
			listtv.get(flag).setText("●");
			flag++;

			// The count is reread from storage just before checking, so cheakPin starts from the
			// persisted value.
			if (6 == flag) {
				errorNum = securePreOperate.getInputPinNum(businessUserID+"pin");
				LogHelper.e("----输入的错pin次数->", errorNum + "...");
				cheakPin(errorNum);
			}
		}

	}

	// 更新键盘
	private void updateKeyBoard() {
		// The shuffled digits are kept in randomKeys so the click handlers send exactly what each
		// key shows.
		randomKeys = getRandomNum();
		btn0.setText(randomKeys[0] + "");
		btn1.setText(randomKeys[1] + "");
		btn2.setText(randomKeys[2] + "");
		btn3.setText(randomKeys[3] + "");
		btn4.setText(randomKeys[4] + "");
		btn5.setText(randomKeys[5] + "");
		btn6.setText(randomKeys[6] + "");
		btn7.setText(randomKeys[7] + "");
		btn8.setText(randomKeys[8] + "");
		btn9.setText(randomKeys[9] + "");

	}

	// 非重复随机数组（首次抽到0时该位保留数组默认值0）
	private int[] getRandomNum() {
		// Returns a random permutation of 0–9 by rejection sampling. Each slot draws until it gets
		// a digit not already in the array. The local flag shadows the field of the same name and
		// is unrelated to it.
		Random ne = new SecureRandom();// 实例化一个random的对象ne
		int i, b = 0;
		boolean flag = true, tog = true, loop;
		int[] result = new int[10];

		for (int j = 0; j < result.length; j++) {
			loop = true;
			while (loop) {
				b = ne.nextInt(10);

				// The duplicate scan also covers unfilled slots, which still hold 0, so a drawn 0
				// can never pass it. This branch instead ends the draw loop for the first 0,
				// leaving the slot at 0. Later 0s are rejected as duplicates.
				if (b == 0&&tog) {
					tog = false;
					loop = false;
				}
				// Scans all ten slots. For example, with result at [3,7,0,...] and slot 2 being
				// filled, drawing 7 finds a match and is rejected.
				for (i = 0; i < result.length; i++) {
					if (b == result[i]) {
						flag = true;
						break;
					} else {
						flag = false;
					}
				}

				// A non-duplicate non-zero digit is written and the draw loop ends through break.
				if (!flag) {
					result[j] = b;
					break;
				}
			}
		}
		// Every slot gets a distinct value. If 0 has not appeared by the last slot, all nine
		// non-zero digits are already used, so only a drawn 0 can end that draw, and it leaves the
		// slot at 0.
		return result;
	}

	@Override
	protected void onRestart() {
		// Only calls the superclass, so the keypad is not reshuffled when the screen comes back.
		super.onRestart();
	}

	// 验证输入的PIN码是否正确
	private void cheakPin(int errorNum) {
		// Joins the digits in entry order and sends them to the SDK. It then acts on the result
		// code. On -50 and -13 it updates the persisted count and lock time. On 0 it reports
		// success. On -51 it reports failure to the caller. Any other code only shows a toast.
		if (data.size() >= 6) {
			StringBuilder mbuilder = new StringBuilder();
			// For example, presses of 4, 0 and 9 followed by three more give the string "409...",
			// in the order entered, regardless of which buttons showed those digits.
			for (int i = 0; i < data.size(); i++) {
				mbuilder.append(data.get(i));
			}
			LogHelper.e(TAG, "------- 验证输入PIN--businessUserID---->>>" + businessUserID);
			try {
				// If this call throws, a system error is shown and the check stops here.
				checkresult = ServiceFactoryImpl.getInstance().getSecuritySDKService(ConstantPartOfURL.sdk_switch).checkPin(mbuilder.toString().trim(), businessUserID);
				LogHelper.e("checkresult",checkresult+"he");
			} catch (Exception e) {
				e.printStackTrace();
				LogHelper.e("-----sdk验pin结果---->","inputpinActivity验pin已经出错了");
				Toast.makeText(InputPinActivity.this,
						"抱歉！系统异常",Toast.LENGTH_SHORT).show();
				return;
			}
			LogHelper.e(TAG, "------- 验PIN结果------"
					+ checkresult.getResultCode());
			// On -50 the parameter count is incremented and stored, and the lock time is recorded
			// only when it reaches exactly 5. The locked toast is shown on every -50 result.
			if (checkresult
					.getResultCode() == -50) {
				errorNum += 1;
				LogHelper.e("------pinerror次数--0000----->>", "..." + errorNum);
				// A count going from 4 to 5 stamps the lock time, which starts the 24-hour window
				// that onCreate checks.
				if (errorNum == 5) {
					lockPinTime = System.currentTimeMillis();
					LogHelper.e("------时间-1------->>", "..." + lockPinTime);
					LogHelper.e("------时间-flag------->>", "..." + businessUserID
							+ "locktime");
					securePreOperate.setLockTime( businessUserID
							+ "locktime", lockPinTime);
					LogHelper.e("-----锁定时间-1-->>", "=====>>"
							+ securePreOperate.getLockTime(
									businessUserID + "locktime"));
				}
				securePreOperate.setInputPinNum( businessUserID
						+ "pin", errorNum);
				// The boxes are left filled and flag stays at 6, so new digit presses are ignored
				// until the user deletes some.
				Toast.makeText(InputPinActivity.this,
						"手机盾密码已锁定，请24小时后再试！",
						Toast.LENGTH_SHORT).show();
				return;

			} else if (checkresult.getResultCode() == 0) {
				// Success resets the persisted count to 0 and sends the PIN and elapsed time to
				// the caller. This screen is not finished here.
				oneMinAfter = System.currentTimeMillis();
				securePreOperate.setInputPinNum( businessUserID
						+ "pin", 0);
				viewResult.setResultCode(ErrorCodeConstants.SUCCESS);
				viewResult.setResultDesc("获取pin码成功");
				viewResult.setPin(mbuilder.toString());
				// Milliseconds from onCreate to success. For example, opening at 1,000 and
				// succeeding at 8,500 reports 7,500.
				viewResult.setTime(oneMinAfter - oneMinBefore);
				inputPinActivityInterface.callBackSucess(InputPinActivity.this, viewResult);
				return;
			} else if (checkresult
					.getResultCode() == -13) {
				// Rereads the stored count instead of using the parameter, adds 1 and saves it
				// before deciding.
				errorNum = securePreOperate.getInputPinNum(
						businessUserID + "pin") + 1;
				securePreOperate.setInputPinNum(businessUserID + "pin",
						errorNum);
				LogHelper.e("------pinerror次数------->>", "..." + errorNum);
				// From 5 failures onward the lock time is refreshed on each further failure, and
				// the entry is not cleared.
				if (errorNum >= 5) {
					lockPinTime = System.currentTimeMillis();
					LogHelper.e("------时间-1------->>", "..." + lockPinTime);
					LogHelper.e("------时间-flag------->>", "..." + businessUserID
							+ "locktime");
					securePreOperate.setLockTime(businessUserID
							+ "locktime", lockPinTime);
					LogHelper.e("-----锁定时间-1-->>", "=====>>"
							+ securePreOperate.getLockTime(businessUserID + "locktime"));

					Toast.makeText(InputPinActivity.this,
							"手机盾密码已锁定，请24小时后再试！",
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					// Clears the entry so the user can type again. For example, with a stored
					// count of 2 the new count is 3, and the toast reports 5 - 3 = 2 attempts
					// left.
					data.clear();
					for (TextView tv : listtv) {
						tv.setText("");
					}
					flag = 0;
					LogHelper.e(TAG, "--------输错PIN码后--------" + errorNum);
					Toast.makeText(
							InputPinActivity.this,
							"抱歉！证书密码有误，请重新输入！您还有"
									+ (5 - errorNum) + "次认证机会",
							Toast.LENGTH_SHORT).show();
					return;
				}

			}  else if (checkresult
						.getResultCode() == -51) {
				// -51 is reported to the caller as a failure with SYSTEM_EXCEPTION. The entered
				// digits stay in place.
				viewResult.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
				viewResult.setResultDesc("系统异常（pin码未设置）");
				inputPinActivityInterface.callBackFail(InputPinActivity.this, viewResult);
				LogHelper.e(TAG, "验PIN的结果:参数错误"
						+ checkresult);
				return;
			}else if (3 == checkresult
					.getResultCode()) {
				// Code 3 only shows a toast. Nothing is reported to the caller and the count is
				// unchanged.
				Toast.makeText(InputPinActivity.this,
						"抱歉！系统异常",Toast.LENGTH_SHORT).show();
				LogHelper.e(TAG, "验PIN的结果:参数错误"
						+ checkresult);
				return;
			} else {
				// Any other code is handled like code 3, with a toast only.
				Toast.makeText(InputPinActivity.this,
						"抱歉！系统异常",Toast.LENGTH_SHORT).show();
				LogHelper.e(TAG, "验PIN的结果:else系统异常");
				return;
			}
		} else {
			// Reached only if data holds fewer than six digits. input calls this method only at
			// six, so this branch does not run from there.
			Toast.makeText(InputPinActivity.this,
					"请填写6位手机盾密码", Toast.LENGTH_SHORT).show();
			return;
		}

	}
	
	//按下返回键或Home键时不触发离开提醒
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first press of back or home turns off the leave alert, and any other key turns it
		// back on. The key is still passed to the superclass, so back keeps its default behaviour.
		if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)
				&& event.getRepeatCount() == 0) {
			needAlarm = false;
		} else {
			needAlarm = true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// The alert service receives this package name and a tip text. Leaving by the on-screen
		// close key or by opening the change or forget screens does not pass through onKeyDown, so
		// the alert also fires in those cases.
		if(needAlarm){
			Intent intent = new Intent(this, AlarmService.class);
			intent.putExtra("packageName", this.getPackageName());
			intent.putExtra("tip", "您离开了输入密码界面");
			startService(intent);
		}
		
		super.onPause();
	}

	//关闭InputPinActivity
	public static void closeActivity(){
		// Static, so other code can close the screen without holding a reference to it. It does
		// nothing until onCreate has set both static fields.
		if (activtyManager != null && instance != null) {
			activtyManager.popOneActivity(instance);
		}
		
	}
	
	
}
