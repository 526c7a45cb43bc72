/*
 * Checks whether a person's real-name certificate record is still fresh, and drives digital
 * certificate application. realUseful asks CommonUtil for the last check time and phone, compares
 * the elapsed time with a minutes setting from shared preferences, and answers with a CertResult.
 * apply picks a provider by CertType. On the XINAN path a dialog collects a six-digit PIN twice,
 * XinAnUtil performs the application, and applyCACallback then reports it to the area's app server
 * before the caller hears success.
 */
package com.fentador.qcdzhapp.sign.util;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.callback.CheckRealCallBack;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.config.Config;
import com.fentador.qcdzhapp.enums.CertResult;
import com.fentador.qcdzhapp.enums.CertType;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.CommonUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.utils.XinAnUtil;
import com.fentador.qcdzhapp.weigt.LoadingDialog;

import java.util.HashMap;

/**
 * 证书申请工具类
 */

public class ApplyCertUtil {

    /**
     * Lazily created single instance; getInstance is synchronized so concurrent first calls build
     * only one.
     */
    private static ApplyCertUtil util;

    /**
     * Loading dialog of the latest XinAn submit, shared by every use of the singleton and replaced
     * on each click.
     */
    private LoadingDialog dialog;

    private ApplyCertUtil() {
    }

    public static synchronized ApplyCertUtil getInstance() {
        if (util == null) {
            util = new ApplyCertUtil();
        }
        return util;
    }

    /**
     * 判断是否有证书 以及证书是否可以使用
     *
     * @param areaCode
     */
    public void realUseful(String areaCode, String name, String cerNo, MessageCallback<CertResult, CertResult> callback) {
        // Stays 0 if the setting is not a number, which makes the freshness test below fail for
        // any check time not in the future.
        long validateTime = 0L;
        try {
            // The setting is in minutes; for example "30" gives 30 * 60 * 1000 = 1,800,000 ms.
            validateTime = Long.parseLong(SystemUtil.getSharedString("validate_time", "0")) * 60 * 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Copied into an effectively final local so the anonymous callback can read it.
        final long validateTime1 = validateTime;
        CommonUtil.getInstance().isCheckReal(areaCode, name, cerNo, new CheckRealCallBack() {
            @Override
            public void success(String message, long time) {
                // Fresh when the time since the last check is shorter than the window: with a
                // 1,800,000 ms window, a check 600,000 ms ago is usable and one 2,000,000 ms ago
                // is not.
                if (validateTime1 > System.currentTimeMillis() - time) {//有效证书
                    CertResult useful = CertResult.CERT_USEFUL;
                    // Enum constants are single shared instances, so these setters change what
                    // every holder of CERT_USEFUL sees until the next call overwrites it.
                    useful.setTime(time);
                    useful.setPhone(message);
                    callback.success(useful);
                } else {
                    CertResult unuseful = CertResult.CERT_UNUSEFUL;
                    unuseful.setPhone(message);
                    callback.fail(unuseful);
                }
            }

            @Override
            public void fail(String message) {
                // Any failure from the check maps to CERT_NULL and the message is dropped.
                callback.fail(CertResult.CERT_NULL);
            }
        });
    }

    /**
     * 申请数字证书
     *
     * @param activity
     * @param areaCode
     * @param apyName
     * @param apyCode
     * @param callBack
     */
    public void apply(Activity activity, String areaCode, String apyName, String apyCode, String phone,
                      CertType type, MessageCallback<String, String> callBack) {

        // A null or empty area code falls back to Config.AREA, and that value is also the one
        // later used to find the server for the callback report.
        areaCode = TextUtils.isEmpty(areaCode) ? Config.AREA : areaCode;
        switch (type) {
            case XINAN_CERT:
                applyXinAnCert(activity, areaCode, apyName, apyCode, phone, callBack);
                break;
            case BJCA_CERT:
                applyBjca(activity, areaCode, apyName, apyCode, phone, callBack);
                break;
            default:
                // Any other CertType value ends here with an error text instead of an exception.
                callBack.fail("未知证书类型");
                break;
        }
    }

    private void applyXinAnCert(Activity context, String areaCode, String name, String cerNo, String phone,
                                MessageCallback<String, String> callBack) {
        View view = View.inflate(context, R.layout.item_apply_cer, null);

        AlertDialog alertDialog = new AlertDialog.Builder(context).setView(view).create();
        alertDialog.show();
        int width = BaseUtil.getInstance().getScreenWidth(context);
        //控制dialog的大小
        WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();
        // Width becomes 80% of the screen, e.g. 1080 px gives 864 px; multiplying before dividing
        // keeps integer truncation to the last step.
        attributes.width = width * 4 / 5;
        alertDialog.getWindow().setAttributes(attributes);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvCer = (TextView) view.findViewById(R.id.tv_cer);
        tvName.setText(name);
        tvCer.setText(cerNo);

        Button btn = (Button) view.findViewById(R.id.btn_submit);
        EditText pin1 = (EditText) view.findViewById(R.id.et_pin1);
        EditText pin2 = (EditText) view.findViewById(R.id.et_pin2);

        // A phone that fails isPhone is replaced by "13" followed by the output of
        // getRandomInt(9), so XinAnUtil receives either the given valid phone or this generated
        // one.
        if (!BaseUtil.getInstance().isPhone(phone)){
            phone = "13" + BaseUtil.getInstance().getRandomInt(9);
        }
        // Copied to a final local because phone is reassigned above and lambdas need effectively
        // final captures.
        String finalPhone = phone;
        btn.setOnClickListener(v -> {
            // Only one field needs six characters here, but the equality test next means a submit
            // goes ahead only when both trimmed PINs match and are six long; e.g. "123456" and
            // "12345" pass this test, then get the mismatch toast.
            if (pin1.getText().toString().trim().length() == 6 || pin2.getText().toString().trim().length() == 6) {
                if (pin1.getText().toString().trim().equals(pin2.getText().toString().trim())) {
                    dialog = new LoadingDialog(context, "证书申请中");
                    dialog.show();
                    // pin2 is the PIN passed on; at this point it equals pin1.
                    XinAnUtil.getInstance().applyCerNoPage(context, name, cerNo,
                            finalPhone, pin2.getText().toString().trim(), new MessageCallback<String, String>() {
                                @Override
                                public void success(String data) {
                                    // The entry dialog is closed on both outcomes; on success the
                                    // server is told with applyType "1".
                                    alertDialog.cancel();
                                    applyCACallback(areaCode, cerNo, "1", callBack);
                                }

                                @Override
                                public void fail(String message) {
                                    alertDialog.cancel();
                                    callBack.fail(message);
                                }
                            });
                } else {
                    ToastUtil.getInstance().showMsg("对不起，您两次输入的密码不一致");
                }
            } else {
                ToastUtil.getInstance().showMsg("密码长度只能为6位");
            }
        });
    }

    /**
     * Reports a completed application to the app server of areaCode; applySign is always "1" and
     * applyType carries state.
     */
    private void applyCACallback(String areaCode, String paperNumber, String state,
                                 MessageCallback<String, String> callback) {
        String appserver = AppUtils.getInstance().getAppserver(areaCode);
        String url = appserver + Api.APPLY_CER_CALLBACK;
        HashMap<String, String> params = new HashMap<>();
        params.put("paperNumber", paperNumber);
        params.put("applySign", "1");
        params.put("applyType", state);
        // Returning true marks the message handled; the handler reports success for any delivered
        // message, and the response value is only logged.
        AppUtils.getInstance().doVolley(url, params, new Handler(msg -> {
            String value = msg.getData().getString("value");
            LogUtil.e("申请证书成功后的回调：" + value);
            callback.success("证书申请成功");
            return true;
        }));
    }

    /**
     * 北京CA 数字证书申请
     *
     * @param activity
     * @param areaCode
     * @param apyName
     * @param apyCode
     * @param callBack
     */
    private void applyBjca(Activity activity, String areaCode, String apyName, String apyCode, String phone,
                           MessageCallback<String, String> callBack) {

    }
}
