/*
 * Runs the certificate application flow. apply picks a provider by CertType. The XinAn path
 * collects a six-digit PIN in a dialog and asks XinAnUtil to issue the certificate. It then
 * reports the result to the app server through applyCaCallback before the caller's callback fires.
 * realUseful separately checks whether a real-name record is still within a validity window read
 * from shared preferences. One instance is shared through getInstance, and its loading-dialog
 * field is replaced on each submit.
 */
package com.fentador.qcdzhapp.utils;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v7.app.AlertDialog;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.callback.CheckRealCallBack;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.config.GsConfig;
import com.fentador.qcdzhapp.enums.CertResult;
import com.fentador.qcdzhapp.enums.CertType;
import com.fentador.qcdzhapp.weigt.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 证书申请
 */
public class ApplyCertUtil {
    /**
     * Created on the first getInstance call; the synchronized getter keeps two threads from
     * creating separate instances.
     */
    private static ApplyCertUtil util;
    /**
     * Holds the loading spinner of the latest submit so the issuance callbacks can close it; a
     * second submit replaces the reference.
     */
    private LoadingDialog dialog;

    private ApplyCertUtil() { }

    public static synchronized ApplyCertUtil getInstance(){
        if (util == null){
            util = new ApplyCertUtil();
        }
        return util;
    }

    /**
     * @Description: 验证有没有实名认证，并且检测是否过期
     */
    public void realUseful(String server, String cardName, String cardNo, final MessageCallback<CertResult, CertResult> callback){
        LogUtil.i("验证认证有效期");
        // Stays 0 when the preference is not a number, and then only a realTime later than the
        // device clock can pass the check below.
        long validate = 0;
        try {
            String validate_time = SystemUtil.getSharedString("validate_time","0");
            long validateTime = Long.parseLong(validate_time);
            // The preference is in minutes: "30" becomes 30 * 60 * 1000 = 1,800,000 ms.
            validate = validateTime * 60 * 1000;
        }catch (Exception e){
            e.printStackTrace();
        }
        final long validate_time = validate;
        CommonUtil.getInstance().isCheckReal(server, cardName, cardNo, new CheckRealCallBack() {
            @Override
            public void success(String phone, long realTime) {
                // Age of the real-name record, measured against the device clock; a record 10
                // minutes old gives 600,000, which passes a 30-minute window of 1,800,000.
                long injectTime = System.currentTimeMillis() - realTime;
                if (validate_time > injectTime) {
                    //实名认证有效
                    CertResult useful = CertResult.CERT_USEFUL;
                    useful.setTime(realTime);
                    useful.setPhone(phone);
                    callback.success(useful);
                } else {
                    CertResult unuseful = CertResult.CERT_UNUSEFUL;
                    unuseful.setPhone(phone);
                    callback.fail(unuseful);
                }

            }

            @Override
            public void fail(String error) {
                // Any failure of the lookup, network errors included, is reported as CERT_NULL and
                // the error text is dropped.
                callback.fail(CertResult.CERT_NULL);
            }
        });
    }

    public void apply(Activity activity, String area, String cardName, String cardNo, String phone, CertType type, MessageCallback<String, String> callback) {
        // An empty or null area falls back to the configured default before either provider runs.
        if (TextUtils.isEmpty(area)) {
            area = GsConfig.AREA;
        }
        switch (type) {
            case BJCA_CERT:
                applyBjca(activity, area, cardName, cardNo, phone, callback);
                break;
            case XINAN_CERT:
                applyXinAnCert(activity, area, cardName, cardNo, phone, callback);
                break;
            // Only the two listed CertType values lead to an application; anything else fails at
            // once with a message.
            default:
                callback.fail("未知证书类型");
                break;
        }
    }

    /**
     * @Description: 申请证书回调
     */
    final void applyCaCallback(String area, final String cardNo, String cert_status, final MessageCallback<String, String> callback) {
        // The app server is chosen per area, so the report goes to the same server that belongs to
        // the area the user applied under.
        String domain = AppUtils.getInstance().getAppserver(area);
        String url = domain + Api.APPLY_CER_CALLBACK;
        Map<String, String> params = new HashMap<>(3);
        params.put("paperNumber", cardNo);
        // applySign is always "1"; cert_status becomes applyType, and the XinAn path passes "1".
        params.put("applySign", "1");
        params.put("applyType", cert_status);
        // Every message reaching this handler ends in callback.success; the response body is only
        // logged and msg.what is not read.
        Handler handler = new Handler(msg -> {
            String value = msg.getData().getString("value");
            LogUtil.e("申请证书成功后的回调：" + value);
            callback.success("证书申请成功");
            return true;
        });
        AppUtils.getInstance().doVolley(url, params, handler);
    }

    /**
     * @Description: 信安申请
     */
    private void applyXinAnCert(Activity activity, String area, String cardName, String cardNo, String phone, final MessageCallback<String, String> callback) {
        View view = View.inflate(activity, R.layout.item_apply_cer, null);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        dialog.show();
        //动态设置Dialog宽度
        int widths = BaseUtil.getInstance().getScreenWidth(activity);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog is sized to four fifths of the screen width, e.g. 1080 px gives 864 px.
        params.width = widths * 4 / 5;
        dialog.getWindow().setAttributes(params);

        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_cer = (TextView) view.findViewById(R.id.tv_cer);
        tv_name.setText(cardName);
        tv_cer.setText(cardNo);
        Button btn_submit = (Button) view.findViewById(R.id.btn_submit);
        EditText et_pin1 = (EditText) view.findViewById(R.id.et_pin1);
        EditText et_pin2 = (EditText) view.findViewById(R.id.et_pin2);
        // A phone that fails isPhone is replaced by "13" followed by getRandomInt(9), so XinAnUtil
        // always receives some phone value.
        if (!BaseUtil.getInstance().isPhone(phone)) {
            phone = "13" + BaseUtil.getInstance().getRandomInt(9);
        }
        final String finalPhone = phone;
        final String finalArea = area;
        btn_submit.setOnClickListener(view1 -> {
            // Both PIN fields must be exactly six characters after trimming; length is checked
            // before equality, so the length message is shown first.
            boolean flag = et_pin1.getText().toString().trim().length() != 6 ||
                    et_pin2.getText().toString().trim().length() != 6;
            if (flag) {
                ToastUtil.getInstance().showMsg("密码长度只能为6位");
             return;
            }
            flag = !et_pin1.getText().toString().trim().equals(et_pin2.getText().toString().trim());
            if (flag) {
                ToastUtil.getInstance().showMsg("对不起，您两次输入的密码不一致");
                return;
            }
            this.dialog = new LoadingDialog(activity, "证书申请中");
            this.dialog.show();
            // The PIN from the second field is sent; by this point both fields hold the same six
            // characters.
            XinAnUtil.getInstance().applyCerNoPage(activity, cardName, cardNo, finalPhone,
                et_pin2.getText().toString().trim(), new MessageCallback<String, String>() {
            @Override
            public void success(String message) {
                // Here dialog is the local PIN AlertDialog, which shadows the field, while
                // ApplyCertUtil.this.dialog is the loading spinner; both are closed before
                // anything is reported.
                dialog.cancel();
                ApplyCertUtil.this.dialog.cancel();
                // The caller's success fires only after applyCaCallback has reported to the app
                // server with status "1".
                applyCaCallback(finalArea, cardNo, "1", callback);
            }

            @Override
            public void fail(String error) {
                dialog.cancel();
                ApplyCertUtil.this.dialog.cancel();
                // On failure the app server is not notified and the XinAn error text goes straight
                // to the caller.
                callback.fail(error);
            }
        });
        });
    }

    /**
     * @Description: 北京CA申请
     */
    private void applyBjca(Activity activity, String area, String cardName, String cardNo, String phone, MessageCallback<String, String> callback) {

    }
}
