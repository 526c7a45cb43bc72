/*
 * initView resolves each value, preferring intent extras over shared preferences, and onClick
 * dispatches the back, date and submit taps. send() posts the form and handles the reply through a
 * Handler on the calling thread. endDate is the one value the user can change: it starts null
 * unless a positive timestamp was passed, and submission is refused until it holds text.
 */
package com.fentador.qcdzhapp.user.view;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.config.Config;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.CommonUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.weigt.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 离线证书申请：提交姓名、证件号和证件有效期止（extras userName、cerNo、certEndDate，
 * 没有时取登录用户的信息并选择日期），成功后以 RESULT_OK 返回。
 */
public class SendCertOffLineActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvEndDate;
    private String userName, cerNo, endDate;
    /**
     * Kept so the response handler can dismiss the same dialog that send() opened.
     */
    private LoadingDialog dialog;

    @Override
    protected int setViewId() {
        return R.layout.activity_send_cert_offline;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("离线证书申请");
        userName = getIntent().getStringExtra("userName");
        cerNo = getIntent().getStringExtra("cerNo");
        // A missing extra falls back to the stored login values; an extra that is present but
        // empty is kept as it is.
        if (userName == null) userName = SystemUtil.getSharedString("userName");
        if (cerNo == null) cerNo = SystemUtil.getSharedString("userNumber");
        long certEndDate = getIntent().getLongExtra("certEndDate", 0);
        // The default 0 means no date was passed, leaving endDate null so the label asks for a
        // choice; a positive millisecond value is formatted in the device's time zone.
        if (certEndDate > 0) {
            endDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(certEndDate));
        }
        ((TextView) findViewById(R.id.tv_name)).setText("姓名：" + userName);
        ((TextView) findViewById(R.id.tv_cerNo)).setText("证件号码：" + cerNo);
        tvEndDate = findViewById(R.id.tv_end_date);
        tvEndDate.setText("证件有效期止：" + (endDate == null ? "请选择" : endDate));
        tvEndDate.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            // Tells the caller that nothing was submitted.
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else if (id == R.id.tv_end_date) {
            CommonUtil.getInstance().timeChoose(this, true, time -> {
                // The picker's text uses dots as separators; turning them into dashes gives the
                // same yyyy-MM-dd form that initView produces.
                endDate = time.replace('.', '-');
                tvEndDate.setText("证件有效期止：" + endDate);
            });
        } else if (id == R.id.btn_submit) {
            if (TextUtils.isEmpty(endDate)) {
                ToastUtil.getInstance().showMsg("请选择证件有效期止");
                return;
            }
            send();
        }
    }

    private void send() {
        dialog = new LoadingDialog(this, "提交中...");
        dialog.show();
        HashMap<String, String> map = new HashMap<>(4);
        map.put("name", userName);
        map.put("cerNo", cerNo);
        map.put("certEndDate", endDate);
        // The token is read at send time, so the currently stored login is used; a missing key
        // sends null.
        map.put("token", SystemUtil.getSharedString("token"));
        String url = AppUtils.getInstance().getAppserver(Config.AREA) + Api.SEND_OFFLINE;
        // The Handler is built on the thread that runs onClick, so the callback can touch views
        // and the dialog directly.
        AppUtils.getInstance().doVolley(url, map, new Handler(msg -> {
            if (dialog.isShowing()) dialog.cancel();
            String value = msg.getData().getString("value");
            // Any what other than 1 is treated as a request failure, and value is shown as the
            // error text.
            if (msg.what != 1) {
                ToastUtil.getInstance().showMsg(value);
                return true;
            }
            try {
                JSONObject json = new JSONObject(value);
                // A reply without success counts as a failure, and the server's msg takes
                // precedence over the default wording. Only success closes the screen with
                // RESULT_OK; a failed submit leaves the form open for another try.
                boolean success = json.optBoolean("success", false);
                ToastUtil.getInstance().showMsg(json.optString("msg", success ? "提交成功" : "提交失败"));
                if (success) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            } catch (JSONException e) {
                // Reply text that is not valid JSON ends up here, and the screen stays open.
                ToastUtil.getInstance().showMsg("数据异常，请稍后再试");
            }
            // Returning true marks the message as handled.
            return true;
        }));
    }
}
