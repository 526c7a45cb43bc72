/*
 * Confirms a signer's phone by SMS before letting the caller continue. sendMsg asks the server to
 * send a captcha and, on a success reply, opens an input dialog; the entered code is then posted
 * for verification, and only a verified code reaches sendMsgCallBack. Each network step shows a
 * loading dialog that both the error and response handlers close. The context is held statically
 * and replaced on every getInstance call, so dialogs and toasts use the latest caller's context.
 */
package com.fentador.qcdzhapp.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fentador.qcdzhapp.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

public class SendMsgUtil {
    /**
     * Created lazily on the first getInstance call, without locking.
     */
    private static SendMsgUtil sendMsgUtil;
    /**
     * Overwritten on every getInstance call; it must be an Activity, because openSendMsgDialg
     * casts it to inflate the dialog layout.
     */
    private static Context mContext;

    /**
     * 单例模式
     */
    public static SendMsgUtil getInstance(Context context) {
        if (sendMsgUtil == null) {
            sendMsgUtil = new SendMsgUtil();
        }
        mContext = context;
        return sendMsgUtil;
    }

    private SendMsgUtil() {
    }

    /**
     * 发送短信
     *
     * @param appServer    地址
     * @param signPhone    签名人员手机号
     * @param sendMsgBack  回调函数
     */
    public void sendMsg(final String appServer, final String signPhone, final SendMsgCallBack sendMsgBack) {
        // A null phone skips the network and reports failure at once; an empty phone still goes to
        // the server.
        if (signPhone != null) {
            final Dialog dialog = LoadingUtils.createLoadingDialog(mContext, "正在给签名人员发短信确认...");
            OkHttpUtils.post()
                    .url(appServer + "/getCaptcha")
                    .addParams("phone", signPhone)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            // Network errors only close the loading dialog; neither callback
                            // method is called on this path.
                            LoadingUtils.closeDialog(dialog);
                        }

                        @Override
                        public void onResponse(String response) {
                            LoadingUtils.closeDialog(dialog);
                            try {
                                JSONObject res = new JSONObject(response);
                                // getBoolean throws when success is absent or not a boolean, and
                                // the catch below only logs it, so no dialog or callback follows.
                                boolean success = res.getBoolean("success");
                                if (success) {
                                    openSendMsgDialg(appServer, signPhone, sendMsgBack);
                                } else {
                                    Toast.makeText(mContext, "给签名人员发送短信未成功,请联系经办人确认签名人员手机号是否填写规范,能否正常接收短信)", Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            sendMsgBack.sendMsgFailCallBack();
        }
    }


    /**
     * 打开验证码输入弹窗
     *
     * @param signPhone 签名人员手机号码
     */
    private void openSendMsgDialg(final String appServer, final String signPhone, final SendMsgCallBack sendMsgBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final View view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.send_msg_layout, null);
        TextView sendMsgDialogText = (TextView) view.findViewById(R.id.sendMsgDialogText);
        // Masks the middle digits: for 12345678901, substring(0, 3) gives 123 and substring(7)
        // gives 8901, shown as 123*8901. The phone must have at least 7 characters or substring
        // throws.
        sendMsgDialogText.setText("验证码已经发送到您" + signPhone.substring(0, 3) + "*" + signPhone.substring(7) + "的手机上");
        builder.setTitle("短信验证").setIcon(android.R.drawable.ic_dialog_info).setView(view)
                .setPositiveButton("确定", null).setNegativeButton("取消", null);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // getButton returns the button only once the dialog is shown, so this must follow show();
        // the custom listener keeps the dialog open on empty input instead of auto-dismissing.
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String captchaCode = ((EditText) view.findViewById(R.id.sendMsgDialogCaptchaCode)).getEditableText().toString();
                // Whitespace-only input counts as entered and is sent as is.
                if (captchaCode != null && !"".equals(captchaCode)) {
                    // The input dialog closes before verification; a rejected code only shows a
                    // toast, and this dialog is not reopened.
                    dialog.dismiss();
                    verifyCaptchaCode(appServer, captchaCode, signPhone, sendMsgBack);
                } else {
                    Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 校验验证码
     */
    private void verifyCaptchaCode(final String appServer, String captchaCode, final String signPhone, final SendMsgCallBack sendMsgBack) {
        final Dialog dialog = LoadingUtils.createLoadingDialog(mContext, "正在确认验证码请稍后...");
        OkHttpUtils.post()
                .url(appServer + "/verifyCaptcha")
                .addParams("phone", signPhone)
                .addParams("captchaCode", captchaCode)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        LoadingUtils.closeDialog(dialog);
                    }

                    @Override
                    public void onResponse(String response) {
                        LoadingUtils.closeDialog(dialog);
                        try {
                            JSONObject res = new JSONObject(response);
                            boolean success = res.getBoolean("success");
                            if (success) {
                                // Only a reply whose success is true reaches the caller's
                                // continuation.
                                sendMsgBack.sendMsgCallBack();
                            } else {
                                Toast.makeText(mContext, "验证码校验未成功,请稍后重试!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * In this class sendMsgFailCallBack fires only for a null phone; server-side rejections are
     * shown as toasts instead.
     */
    public interface SendMsgCallBack {
        void sendMsgCallBack();

        void sendMsgFailCallBack();
    }

}
