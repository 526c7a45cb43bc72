/*
 * Screen that loads the current retention dates for one name record and submits a request to
 * extend them. initView reads busiId and nameId from the launching intent, then initData calls
 * getDelayInfo, which posts them with the saved token and fills the read-only number and date
 * fields from the reply. That reply also sets oldDate, newDate and qxspFlag, and submit later
 * sends newDate and qxspFlag with the typed reason and remark. The submit button is enabled only
 * when the load returned a serial number and both dates. Both requests and the back and destroy
 * paths share one dialog field.
 */
package com.fentador.qcdzhapp.already.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.bean.NameDelay;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.weigt.LoadingDialog;
import com.fentador.qcdzhapp.weigt.NotifyDialog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名称延期页面
 */
public class NameDelayActivity extends BaseActivity {
	
	
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.et_number)
	EditText etNumber;
	@BindView(R.id.et_old_date)
	EditText etOldDate;
	@BindView(R.id.et_new_date)
	EditText etNewDate;
	@BindView(R.id.et_reason)
	EditText etReason;
	@BindView(R.id.et_remark)
	EditText etRemark;
	@BindView(R.id.btn_submit)
	Button btnSubmit;
	/**
	 * 业务id
	 */
	private String busiId;
	/**
	 * 名称id
	 */
	private String nameId;
	/**
	 * 旧日期
	 */
	private String oldDate;
	/**
	 * 新日期
	 */
	private String newDate;
	
	private LoadingDialog dialog;
	
	/**
	 * Taken from the load reply and sent back unchanged in submit as the text "true" or "false".
	 */
	private boolean qxspFlag;
	
	@Override
	protected int setViewId() {
		return R.layout.activity_name_delay;
	}
	
	@Override
	protected void initView() {
		Intent intent = getIntent();
		busiId = intent.getStringExtra("busiId");
		nameId = intent.getStringExtra("nameId");
		tvTitle.setText("名称延期");
	}
	
	@Override
	protected void initData() {
		getDelayInfo();
	}
	
	/**
	 * 获取延期信息
	 */
	private void getDelayInfo() {
		// Each request replaces the dialog field, so closeDialog only ever dismisses the most
		// recent dialog.
		dialog = new LoadingDialog(this, "处理中");
		dialog.show();
		
		String url = AppUtils.getInstance().getUrl("dealWithZzhmForNameDelay");
		HashMap<String, String> map = new HashMap<String, String>(3);
		map.put("busiId", busiId);
		map.put("nameId", nameId);
		map.put("token", SystemUtil.getSharedString("token"));
		
		// The Handler uses the calling thread's looper, so the reply is handled on that thread;
		// what 1 carries data to parse and what 2 carries a message shown as is.
		AppUtils.getInstance().doVolley(url, map, new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				closeDialog();
				
				String value = msg.getData().getString("value");
				LogUtil.e("延期信息：" + value);
				switch (msg.what) {
					case 1:
						
						try {
							Gson gson = new Gson();
							// A parse error or a missing prepareApp or nameDelay object throws
							// here and is caught below, which disables submit.
							NameDelay nameDelay = gson.fromJson(value, NameDelay.class);
							
							NameDelay.PrepareAppBean prepareApp = nameDelay.getPrepareApp();
							NameDelay.NameDelayBean delay = nameDelay.getNameDelay();
							nameDelay.getNameStore();
							
							qxspFlag = nameDelay.isQxspFlag();
							
							//受理号
							String busiId = prepareApp.getSerialNum();
							//原期
							oldDate = delay.getKeepEndDateOld();
							//新期
							newDate = delay.getKeepEndDateNew();
							LogUtil.e(String.format("旧日期：%s，新日期：%s", oldDate, newDate));
							
							// The local busiId shadows the field, so only the text box shows the
							// serial number and the field keeps the intent value.
							etNumber.setText(busiId);
							// Only the displayed text is reformatted to yyyy年MM月dd日; oldDate and
							// newDate keep the yyyy-MM-dd form that submit sends.
							etOldDate.setText(AppUtils.getInstance().getNewStyleDate(oldDate, "yyyy-MM-dd", "yyyy年MM月dd日"));
							etNewDate.setText(AppUtils.getInstance().getNewStyleDate(newDate, "yyyy-MM-dd", "yyyy年MM月dd日"));
							
							etNumber.setEnabled(false);
							etOldDate.setEnabled(false);
							etNewDate.setEnabled(false);
							
							// The check runs after the fields are filled, so partial data is still
							// shown but cannot be submitted.
							if (TextUtils.isEmpty(busiId) || TextUtils.isEmpty(oldDate) || TextUtils.isEmpty(newDate)) {
								ToastUtil.getInstance().showMsg("数据丢失，获取延期失败");
								btnSubmit.setEnabled(false);
							} else {
								btnSubmit.setEnabled(true);
							}
							
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.getInstance().showMsg("数据异常，获取延期失败");
							btnSubmit.setEnabled(false);
						}
						
						break;
					case 2:
						ToastUtil.getInstance().showMsg(value);
						btnSubmit.setEnabled(false);
						break;
					default:
						ToastUtil.getInstance().showMsg("未知异常，获取延期失败");
						btnSubmit.setEnabled(false);
						break;
				}
				return true;
			}
		}));
		
	}
	
	@OnClick({R.id.iv_back, R.id.btn_submit})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				closeDialog();
				finish();
				break;
			case R.id.btn_submit:
				submit();
				break;
			default:
				break;
		}
	}
	
	/**
	 * 提交
	 */
	private void submit() {
		// No field is checked here; submitting relies on btnSubmit having been disabled when the
		// load failed.
		dialog = new LoadingDialog(this, "提交中");
		dialog.show();
		
		String url = AppUtils.getInstance().getUrl("applyNameDelaySave");
		HashMap<String, String> map = new HashMap<String, String>(7);
		
		map.put("token", SystemUtil.getSharedString("token"));
		map.put("reason", "" + etReason.getText().toString());
		map.put("remark", "" + etRemark.getText().toString());
		map.put("nameId", nameId);
		map.put("keepEndDateNew", newDate);
		map.put("userId", SystemUtil.getSharedString("userId"));
		// String.valueOf turns the flag into "true" or "false".
		map.put("qxspFlag", String.valueOf(qxspFlag));
		
		// 日志中不输出token
		HashMap<String, String> logMap = new HashMap<String, String>(map);
		// The copy lets the token be dropped from the log line without removing it from the
		// request.
		logMap.remove("token");
		LogUtil.e("延期url：" + url + "，延期参数：" + logMap.toString());
		AppUtils.getInstance().doVolley(url, map, new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				closeDialog();
				
				String value = msg.getData().getString("value");
				
				LogUtil.e("名称延期提交返回值：" + value);
				
				switch (msg.what) {
					case 1:
						try {
							JSONObject json = new JSONObject(value);
							boolean success = json.optBoolean("success", false);
							// Success is accepted either as a JSON boolean or as the string
							// "true"; anything else, including a missing key, shows the server's
							// msg or the default text.
							if (success || TextUtils.equals("true", json.optString("success", "false"))) {
								NotifyDialog dialog = new NotifyDialog(NameDelayActivity.this, true, "名称延期成功");
								dialog.show();
								// Either button on the success dialog closes the screen.
								dialog.setLister(new NotifyDialog.onLister() {
									@Override
									public void cancel() {
										//关闭页面
										finish();
									}
									
									@Override
									public void affirm() {
										//关闭页面
										finish();
									}
								});
							} else {
								String errorMsg = json.optString("msg", "名称延期失败，请稍后再试");
								ToastUtil.getInstance().showMsg(errorMsg);
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtil.getInstance().showMsg("数据异常，名称延期数据提交失败");
						}
						break;
					case 2:
						ToastUtil.getInstance().showMsg(value);
						break;
					default:
						ToastUtil.getInstance().showMsg("未知异常，名称延期数据提交失败");
						break;
				}
				return true;
			}
		}));
		
		
	}
	
	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the activity is torn down so its window is not left
		// attached to a destroyed activity.
		closeDialog();
		super.onDestroy();
	}
	
	private void closeDialog() {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}
	
	/**
	 * 日期格式转换
	 *
	 * @param date yyyy-MM-dd
	 * @return yyyy年MM月dd日
	 */
	private String getNewStyleDate(String date) {
		// If parsing or formatting throws, the input string is returned unchanged.
		try {
			long time = BaseUtil.getInstance().getTime(date, "yyyy-MM-dd");
			date = BaseUtil.getInstance().getDate(time, "yyyy年MM月dd日");
			
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e("名称延期，日期格式转换失败");
		}
		return date;
	}
	
}
