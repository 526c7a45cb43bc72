/*
 * Singleton helper for two Xinan signing steps. getSignCoord sends the sign page and request IDs
 * to the server, parses the JSON reply with Gson into SignLocation, and turns the last returned
 * position into a fixed-size box in a SignCoordBean for the callback. applyXinAnCert shows a
 * dialog with the user's name and ID number, asks for a six-digit PIN twice, and then requests a
 * certificate through XinAnUtil while a loading dialog is shown. Both methods report their results
 * only through the MessageCallback.
 */
package com.fentador.qcdzhapp.newsign.xinan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.google.gson.Gson;
import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.bean.SignCoordBean;
import com.fentador.qcdzhapp.bean.SignLocation;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.utils.XinAnUtil;
import com.fentador.qcdzhapp.weigt.LoadingDialog;

import java.util.HashMap;
import java.util.List;

public class XinanSignUtil {
    /**
     * Created on the first getUtil call and shared after that.
     */
    private static XinanSignUtil util;

    private XinanSignUtil() {
    }

    public static XinanSignUtil getUtil() {
        if (util == null) {
            util = new XinanSignUtil();
        }
        return util;
    }

    /**
     * 获取签名坐标
     *
     * @param url       服务器地址
     * @param sendMsgId ID
     */
    @SuppressLint("HandlerLeak")
    public void getSignCoord(String url, String locationId, String sendMsgId, String randomCode, MessageCallback<SignCoordBean, String> callback) {
        String server = url + "/getSignPositionBySignPagesAndSignWay.action";
        HashMap<String, String> map = new HashMap<>(5);
        // signWay is sent as "3"; randomCode is added only when it is non-empty, so null or ""
        // leaves the key out.
        map.put("signWay", "3");
        map.put("signPages", locationId);
        map.put("sendMsgId", sendMsgId);
        if (!TextUtils.isEmpty(randomCode)) {
            map.put("randomCode", randomCode);
        }
        LogUtil.e("获取签名坐标，url：" + server + "，参数：" + map.toString());
        // new Handler binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread. A message with what == 1 is parsed; any other
        // value is reported as a failure with the raw value appended.
        AppUtils.getInstance().doVolley(server, map, new Handler(
                new Handler.Callback() {
                    @Override
                    public boolean handleMessage(@NonNull Message msg) {
                        String result = msg.getData().getString("value");
                        LogUtil.e("获取签名坐标返回值：" + result);
                        if (msg.what == 1) {
                            try {
                                Gson gson = new Gson();
                                SignLocation signJson = gson.fromJson(result, SignLocation.class);
                                boolean success = signJson.isSuccess();
                                if (success) {
                                    List<List<Integer>> object = signJson.getObject();
                                    // 取最后一组：页码、x、y
                                    List<Integer> doubles = object.get(object.size() - 1);
                                    // Each entry holds page, x and y, and only the last entry is
                                    // used.
                                    int pageNum = doubles.get(0);
                                    int x = doubles.get(1);
                                    int y = doubles.get(2);
                                    SignCoordBean signCoordBean = new SignCoordBean();
                                    signCoordBean.setPageNum("" + pageNum);
                                    signCoordBean.setX0("" + x);
                                    // The box is 128 wide and 80 high: x=100, y=200 gives X0 100,
                                    // X1 228, Y0 200, Y1 280.
                                    signCoordBean.setX1("" + (x + 128));
                                    signCoordBean.setY0("" + y);
                                    signCoordBean.setY1("" + (y + 80));
                                    callback.success(signCoordBean);
                                } else {
                                    callback.fail(signJson.getMsg());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.fail("获取签名位置失败");
                            }
                        } else {
                            callback.fail("获取签名位置失败 " + result);
                        }
                        // Returning true marks the message as handled.
                        return true;
                    }
                }));
    }

    /**
     * 申请新安证书
     *
     * @param context 上下文
     * @param name    真实姓名
     * @param cer     身份证号
     */
    public void applyXinAnCert(Context context, String name, String cer, String phoneNumber, MessageCallback<String, String> callback) {
        View view = View.inflate(context, R.layout.item_apply_cer, null);
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setView(view)
                .create();
        alertDialog.show();
        // 设置宽度
        int screenWidth = BaseUtil.getInstance().getScreenWidth(context);
        // The width is set after show(), once the dialog window exists: 4/5 of the screen in
        // integer maths, e.g. 1080 px gives 864.
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        params.width = screenWidth * 4 / 5;
        alertDialog.getWindow().setAttributes(params);

        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvCer = view.findViewById(R.id.tv_cer);
        tvName.setText(name);
        tvCer.setText(cer);
        Button btnSubmit = view.findViewById(R.id.btn_submit);
        EditText pin1 = view.findViewById(R.id.et_pin1);
        EditText pin2 = view.findViewById(R.id.et_pin2);

        if (!BaseUtil.getInstance().isPhone(phoneNumber)) {
            // A number that fails BaseUtil.isPhone is replaced by "13" followed by the value from
            // getRandomInt(9).
            phoneNumber = "13" + BaseUtil.getInstance().getRandomInt(9);
        }
        // Copied into a final local because the lambda below cannot capture the reassigned
        // parameter.
        String phone = phoneNumber;
        btnSubmit.setOnClickListener(v -> {
            // Both PIN checks compare trimmed text, and pin2 is passed trimmed below.
            if (pin1.getText().toString().trim().length() != 6) {
                ToastUtil.getInstance().showMsg("pin码长度只能为6位");
                return;
            } else if (!pin1.getText().toString().trim().equals(pin2.getText().toString().trim())) {
                ToastUtil.getInstance().showMsg("对不起，您两次输入的 pin码不一致");
                return;
            }
            // The input dialog closes only once both PIN checks pass; on a PIN error it stays open
            // for another try.
            alertDialog.cancel();
            LoadingDialog loadingDialog = new LoadingDialog(context, "证书申请中");
            loadingDialog.show();

            // On either outcome the loading dialog closes first and then the caller's callback
            // runs; success passes the fixed text 申请成功, not the reply s.
            XinAnUtil.getInstance().applyCerNoPage(context, name, cer, phone, pin2.getText().toString().trim(), new MessageCallback<String, String>() {
                @Override
                public void success(String s) {
                    loadingDialog.cancel();
                    callback.success("申请成功");
                }

                @Override
                public void fail(String msg) {
                    loadingDialog.cancel();
                    callback.fail(msg);
                }
            });
        });
    }
}
