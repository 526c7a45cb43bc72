/*
 * Builds and runs a certificate-application screen, entirely in code, on which the user enters a
 * phone number, asks for an authorization code by SMS and then enters that six-digit code. The
 * phone field's watcher switches between two look-alike request buttons: one only shows a toast,
 * and the other calls the external interface service's accessAuth and starts its countdown on
 * success. Once the code field holds six characters it is sent to verifyActionCodeByPhone. The
 * static success and wrong methods then set the check mark and enable or disable the confirm
 * button. Confirm validates both fields, writes the phone to Variables and hands control to the
 * callback registered through setCallBack, so that callback must be set before confirm is tapped.
 */
package com.renlelio.www.mobileshieldsdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.IdentityAuditActivityResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.util.ActivtyManager;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.CountDownButton;
import com.renlelio.www.mobileshieldsdk.util.LayoutUtil;
import com.renlelio.www.mobileshieldsdk.util.Util;

/**
 * Views are created and wired in onCreate; the request and confirm buttons, the check indicator
 * and the callback are static so that the static success, wrong and setCallBack methods can reach
 * them without an instance.
 */
public class PhoneInputActivationCodeActivity extends Activity {

    private LinearLayout mainLL, contentLL, contentLL1, subContentLL1, commonLL, tipTitleLL;
    private ImageButton exitButton;
    private EditText phone_tx;
    private String phone;
    /**
     * Static, so each new instance overwrites them in generateContextView, and success and wrong
     * always act on the most recently built screen.
     */
    private static Button auth_bun, auth_bun1, confirmBun;
    private static TextView iv_dc;
    private EditText edit_auth;
    private String auth;
    private ImageView ivTipTitle;
    private TextView tvTipTitle, tvTipContent1, tvTipContent2, tvTipContent3;
    /**
     * Source for setKey; it starts empty and nothing shown here assigns it again.
     */
    private String key = "";
    private TextView t1, t2, t3, t4, t5, t6;
    private String businessCode;
    /**
     * Taken from the launching Intent together with businessCode, and both are sent along with the
     * phone in the accessAuth request.
     */
    private String ActiveCode;
    /**
     * Shared by every instance; it stays null until setCallBack is called, and the confirm handler
     * dereferences it without a check.
     */
    private static IdentityAuditActivityResultVo inputActivationCodeVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The title feature must be requested before any content is set, so it comes ahead of
        // super.onCreate and generateContextView.
        Window window = this.getWindow();
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int flag = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        window.clearFlags(flag);
        super.onCreate(savedInstanceState);
        // This instance is pushed onto ActivtyManager only after finishAllActivity has been
        // called, so it is not part of the set that call is given.
        ActivtyManager.getInstance().finishAllActivity();
        ActivtyManager.getInstance().pushOneActivity(this);
        // FLAG_SECURE: block screenshots of this screen
        window.addFlags(8192);
        Intent intent = this.getIntent();
        businessCode = intent.getStringExtra("businessCode");
        ActiveCode = intent.getStringExtra("ActiveCode");
        // Must run before the listeners below are attached, because it is what creates phone_tx,
        // edit_auth and the buttons they reference.
        generateContextView();
        phone_tx.addTextChangedListener(tw);
        edit_auth.addTextChangedListener(tw_auth);


        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneInputActivationCodeActivity.this.finish();
            }
        });

        // The confirm button starts out disabled and is only enabled by success, so in normal flow
        // this runs after a verification has reported success.
        confirmBun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phone_tx.getEditableText().toString();
                String code = edit_auth.getEditableText().toString();
                // Phone is checked first, so a bad phone and a short code give only the phone
                // toast.
                if (!Util.isMobileNO(phone)) {
                    Toast.makeText(PhoneInputActivationCodeActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                } else if (code.length() < 6) {
                    Toast.makeText(PhoneInputActivationCodeActivity.this, "授权码验证失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The phone is published before the callback runs, while the code is stored only
                // after the callback returns.
                Variables.Phone = phone;
                inputActivationCodeVo.indentutyAuditActivityCallBack(PhoneInputActivationCodeActivity.this);
                Variables.activationCode = code;
            }
        });

        // Shown only while the phone field is non-empty; it validates the number and then requests
        // a code for ActiveCode, phone and businessCode.
        auth_bun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phone_tx.getEditableText().toString();

                if (!Util.isMobileNO(phone)) {
                    Toast.makeText(PhoneInputActivationCodeActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                } else {

                    Variables.Phone = phone;

                    // The service implementation is picked by ConstantPartOfURL.net_switch at the
                    // moment of the click, not cached.
                    String net_switch = ConstantPartOfURL.net_switch;
                    ServiceFactoryImpl.getInstance().getExternalITFService(net_switch)
                            .accessAuth(ActiveCode,phone,businessCode, PhoneInputActivationCodeActivity.this, new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getSuccessResult(NetResultVo netResultVo) {
                            ((CountDownButton) auth_bun).start();
                        }

                        @Override
                        public void getFailResult(NetResultVo netResultVo) {
                        }
                    });
                }
            }
        });
        // Stands in for auth_bun while the phone field is empty and only asks the user to enter a
        // phone number, so no request is ever made from it.
        auth_bun1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(PhoneInputActivationCodeActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
            }
        });

    }

    public static void setCallBack(IdentityAuditActivityResultVo callBack) {
        inputActivationCodeVo = callBack;
    }

    /**
     * Any non-empty phone text shows the real request button, and clearing the field brings the
     * placeholder back; the number itself is validated only on click.
     */
    TextWatcher tw = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!s.toString().isEmpty()) {
                auth_bun1.setVisibility(View.GONE);
                auth_bun.setVisibility(View.VISIBLE);
            } else {
                auth_bun.setVisibility(View.GONE);
                auth_bun1.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Drives the code check from the code field's length: 0 or 1 to 5 characters reset the
     * indicator and disable confirm, and exactly 6 triggers a verification request.
     */
    TextWatcher tw_auth = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty field: the indicator gets the hint1 image but is hidden, and confirm gets the
            // disabled style.
            if (s.toString().length() == 0) {
                BitmapDrawable bg = LayoutUtil.getBitMapDrawable(PhoneInputActivationCodeActivity.this, "hint1");
                iv_dc.setBackgroundDrawable(bg);
                iv_dc.setVisibility(View.GONE);
                confirmBun.setEnabled(false);
                confirmBun.setBackgroundDrawable(LayoutUtil
                        .getButtonSelector2Shape(PhoneInputActivationCodeActivity.this));
            } else {
                // With the 6-character filter, this is reached each time the field becomes full,
                // for example when "12345" turns into "123456"; typing "12345" again after
                // deleting a digit runs the else branch instead.
                if (s.toString().length() == 6) {
                    // Both values are copied into the phone and auth fields here and passed to the
                    // service; this branch leaves the confirm button and indicator unchanged.
                    phone = phone_tx.getEditableText().toString();
                    auth = edit_auth.getEditableText().toString();
                    String net_switch = ConstantPartOfURL.net_switch;
                    ServiceFactoryImpl.getInstance().getExternalITFService(net_switch)
                            .verifyActionCodeByPhone(auth, phone);
                } else {

                    // A partial code hides the indicator and disables confirm again, so a code
                    // already confirmed by success is invalidated as soon as one digit is deleted.
                    BitmapDrawable bg = LayoutUtil.getBitMapDrawable(PhoneInputActivationCodeActivity.this, "hint2");
                    iv_dc.setBackgroundDrawable(bg);
                    iv_dc.setVisibility(View.GONE);
                    confirmBun.setEnabled(false);
                    confirmBun.setBackgroundDrawable(LayoutUtil
                            .getButtonSelector2Shape(PhoneInputActivationCodeActivity.this));
                }
            }


        }
    };

    /**
     * Builds the whole view tree in code: the title bar, the phone row, the code row with its
     * indicator, the confirm button and three tip lines, then installs it with setContentView.
     */
    private void generateContextView() {
        mainLL = new LinearLayout(this);
        LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        mainLL.setLayoutParams(mainParams);
        mainLL.setOrientation(LinearLayout.VERTICAL);

        commonLL = LayoutUtil.getCommonTitleLayout(PhoneInputActivationCodeActivity.this, "申请证书", Variables.toneVal);
        // The finish button is produced by its own call and is not added to mainLL here; onCreate
        // attaches the finish handler to it.
        exitButton = LayoutUtil.getCommonButtonFinish(PhoneInputActivationCodeActivity.this, "申请证书", Variables.toneVal);
        mainLL.addView(commonLL);

        // 第一行
        contentLL = new LinearLayout(this);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        contentParams.setMargins(LayoutUtil.dip2px(PhoneInputActivationCodeActivity.this, 20), LayoutUtil.dip2px(PhoneInputActivationCodeActivity.this, 30),
                LayoutUtil.dip2px(PhoneInputActivationCodeActivity.this, 20), 0);
        contentLL.setLayoutParams(contentParams);
        contentLL.setOrientation(LinearLayout.HORIZONTAL);
        phone_tx = new EditText(PhoneInputActivationCodeActivity.this);
        // Width 0 with weights 5 and 2 splits the row, so the phone field gets five sevenths of
        // the width left after the row margins and the button's own margins.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                LayoutUtil.dip2px(PhoneInputActivationCodeActivity.this, 50));
        params.weight = 5;
        phone_tx.setLayoutParams(params);
        phone_tx.setTextColor(Color.parseColor("#000000"));
        phone_tx.setHintTextColor(Color.parseColor("#959BB4"));
        phone_tx.setPadding(LayoutUtil.dip2px(PhoneInputActivationCodeActivity.this, 20), 0, 0, 0);
        phone_tx.setHint("请输入手机号");
        phone_tx.setBackgroundDrawable(LayoutUtil
                .getEditShape(PhoneInputActivationCodeActivity.this));
        contentLL.addView(phone_tx);

        // Only the countdown button ever sends a request, so this one needs no countdown
        // behaviour.
        auth_bun1 = new Button(PhoneInputActivationCodeActivity.this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                0, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 2;
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams
                .setMargins(LayoutUtil.dip2px(PhoneInputActivationCodeActivity.this, 16), 0,
                        LayoutUtil.dip2px(PhoneInputActivationCodeActivity.this, 5), 0);
        auth_bun1.setLayoutParams(layoutParams);
        auth_bun1.setTextColor(Color.parseColor("#ffffff"));
        auth_bun1.setText("获取授权码");
        auth_bun1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        auth_bun1.setBackgroundDrawable(LayoutUtil
                .getButtonSelectorShape(PhoneInputActivationCodeActivity.this, Variables.toneVal));
        contentLL.addView(auth_bun1);
        // Uses the same layoutParams as auth_bun1, so the two occupy the same slot, and with one
        // of them always GONE the row looks like a single button.
        auth_bun = new CountDownButton(PhoneInputActivationCodeActivity.this);
        auth_bun.setLayoutParams(layoutParams);
        auth_bun.setTextColor(Color.parseColor("#ffffff"));
        auth_bun.setText("获取授权码");
        auth_bun.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        auth_bun.setVisibility(View.GONE);
        auth_bun.setBackgroundDrawable(LayoutUtil
                .getButtonSelectorShape(PhoneInputActivationCodeActivity.this, Variables.toneVal));
        contentLL.addView(auth_bun);
        mainLL.addView(contentLL);

        // 第二行
        contentLL1 = new LinearLayout(this);
        LinearLayout.LayoutParams contentParams1 = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        contentParams1.setMargins(LayoutUtil.dip2px(PhoneInputActivationCodeActivity.this, 20), LayoutUtil.dip2px(PhoneInputActivationCodeActivity.this, 20),
                LayoutUtil.dip2px(PhoneInputActivationCodeActivity.this, 20), 0);
        contentLL1.setLayoutParams(contentParams1);
        contentLL1.setBackgroundDrawable(LayoutUtil
                .getEditShape(PhoneInputActivationCodeActivity.this));
        contentLL1.setOrientation(LinearLayout.HORIZONTAL);
        edit_auth = new EditText(PhoneInputActivationCodeActivity.this);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0,
                LayoutUtil.dip2px(PhoneInputActivationCodeActivity.this, 50));
        params1.setMargins(LayoutUtil.dip2px(PhoneInputActivationCodeActivity.this, 1), LayoutUtil.dip2px(PhoneInputActivationCodeActivity.this, 10),
                0, LayoutUtil.dip2px(PhoneInputActivationCodeActivity.this, 10));
        params1.weight = 8;
        edit_auth.setLayoutParams(params1);
        // Capping the input at six characters is what lets the watcher treat length 6 as a
        // complete code.
        edit_auth.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                6)});
        edit_auth.setTextColor(Color.parseColor("#000000"));
        edit_auth.setHintTextColor(Color.parseColor("#959BB4"));
        edit_auth.setBackgroundDrawable(LayoutUtil
                .getEditShape1(PhoneInputActivationCodeActivity.this));
        edit_auth.setHint("请输入授权码");
        edit_auth.setPadding(LayoutUtil.dip2px(PhoneInputActivationCodeActivity.this, 19), 0, 0, 0);
        contentLL1.addView(edit_auth);
        // Weights 8 and 1 give the indicator cell one ninth of the code row; the row's own edit
        // background makes the field and the indicator look like a single box.
        subContentLL1 = new LinearLayout(this);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0,
                LayoutUtil.dip2px(PhoneInputActivationCodeActivity.this, 50));
        params2.weight = 1;
        subContentLL1.setLayoutParams(params2);
        subContentLL1.setBackgroundColor(Color.parseColor(LayoutUtil.white));

        iv_dc = new TextView(PhoneInputActivationCodeActivity.this);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                LayoutUtil.dip2px(PhoneInputActivationCodeActivity.this, 24),
                LayoutUtil.dip2px(PhoneInputActivationCodeActivity.this, 24));
        params3.gravity = Gravity.CENTER;
        iv_dc.setLayoutParams(params3);
        BitmapDrawable bg = LayoutUtil.getBitMapDrawable(PhoneInputActivationCodeActivity.this, "hint1");
        iv_dc.setBackgroundDrawable(bg);
        // Starts hidden; it only becomes visible through success or wrong.
        iv_dc.setVisibility(View.GONE);
        subContentLL1.addView(iv_dc);
        contentLL1.addView(subContentLL1);
        mainLL.addView(contentLL1);

        confirmBun = new Button(PhoneInputActivationCodeActivity.this);
        LinearLayout.LayoutParams confirmBunParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        confirmBunParams.setMargins(
                LayoutUtil.dip2px(PhoneInputActivationCodeActivity.this, 16), LayoutUtil.dip2px(PhoneInputActivationCodeActivity.this, 40), LayoutUtil.dip2px(PhoneInputActivationCodeActivity.this, 16),
                0);
        confirmBun.setLayoutParams(confirmBunParams);
        // Confirm starts with the disabled-looking selector2 shape, which tw_auth and wrong also
        // apply, and only success swaps in the tone-colored selector.
        confirmBun.setBackgroundDrawable(LayoutUtil
                .getButtonSelector2Shape(PhoneInputActivationCodeActivity.this));
        confirmBun.setText("确认申请证书");
        confirmBun.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        confirmBun.setTextColor(Color.parseColor("#ffffff"));
        mainLL.addView(confirmBun);

        tipTitleLL = new LinearLayout(this);
        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        params5.setMargins(LayoutUtil.dip2px(PhoneInputActivationCodeActivity.this, 16), LayoutUtil.dip2px(PhoneInputActivationCodeActivity.this, 40), 0, 0);
        tipTitleLL.setLayoutParams(params5);
        ivTipTitle = new ImageView(this);
        LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(LayoutUtil
                .dip2px(PhoneInputActivationCodeActivity.this, 20), LayoutUtil
                .dip2px(PhoneInputActivationCodeActivity.this, 20));
        ivTipTitle.setLayoutParams(params6);
        BitmapDrawable bg1 = LayoutUtil.getBitMapDrawable(PhoneInputActivationCodeActivity.this, "ico_tips");
        ivTipTitle.setBackgroundDrawable(bg1);
        tipTitleLL.addView(ivTipTitle);
        tvTipTitle = new TextView(this);
        LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvTipTitle.setLayoutParams(params7);
        tvTipTitle.setText("温馨提示：");
        tipTitleLL.addView(tvTipTitle);
        mainLL.addView(tipTitleLL);
        tvTipContent1 = new TextView(this);
        LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        params8.setMargins(LayoutUtil.dip2px(PhoneInputActivationCodeActivity.this, 16), 0,
                LayoutUtil.dip2px(PhoneInputActivationCodeActivity.this, 16), 0);
        tvTipContent1.setLayoutParams(params8);
        tvTipContent1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvTipContent1.setText("1.授权码是您申请证书的唯一凭证，请妥善保管。");
        mainLL.addView(tvTipContent1);
        tvTipContent2 = new TextView(this);
        LinearLayout.LayoutParams params9 = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        params9.setMargins(LayoutUtil.dip2px(PhoneInputActivationCodeActivity.this, 16),
                LayoutUtil.dip2px(PhoneInputActivationCodeActivity.this, 1), LayoutUtil.dip2px(PhoneInputActivationCodeActivity.this, 16), 0);
        tvTipContent2.setLayoutParams(params9);
        tvTipContent2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvTipContent2.setText("2.授权码有效期10分钟，可重复获取授权码。");
        mainLL.addView(tvTipContent2);
        tvTipContent3 = new TextView(this);
        // Reuses params9 from the second tip, so tips two and three share the same margins.
        tvTipContent3.setLayoutParams(params9);
        tvTipContent3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvTipContent3.setText("3.授权码将以短信的形式发送，请输入正确的手机号码，以保证及时送达。");
        mainLL.addView(tvTipContent3);
        setContentView(mainLL);
    }

    /**
     * Clears the six cells and then writes the character at index i of key into cell i+1;
     * characters past the sixth are ignored, and an empty key leaves every cell blank.
     */
    private void setKey() {

        char[] chars = key.toCharArray();
        t1.setText("");
        t2.setText("");
        t3.setText("");
        t4.setText("");
        t5.setText("");
        t6.setText("");
        for (int i = 0; i < chars.length; i++) {

            if (i == 0) {
                t1.setText(String.valueOf(chars[0]));
            } else if (i == 1) {
                t2.setText(String.valueOf(chars[1]));
            } else if (i == 2) {
                t3.setText(String.valueOf(chars[2]));
            } else if (i == 3) {
                t4.setText(String.valueOf(chars[3]));
            } else if (i == 4) {
                t5.setText(String.valueOf(chars[4]));
            } else if (i == 5) {
                t6.setText(String.valueOf(chars[5]));
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        onDetachedFromWindow();
    }

    /**
     * Static so it can be called without an instance; it shows the indicator with hint1 and
     * switches confirm to the enabled, tone-colored style.
     */
    public static void success(Context con) {
        BitmapDrawable bg = LayoutUtil.getBitMapDrawable(con, "hint1");
        iv_dc.setBackgroundDrawable(bg);
        iv_dc.setVisibility(View.VISIBLE);
        confirmBun.setBackgroundDrawable(LayoutUtil
                .getButtonSelectorShape(con, Variables.toneVal));
        confirmBun.setEnabled(true);

    }

    /**
     * The negative counterpart of success: it shows the indicator with hint2 and disables confirm
     * with the grey selector2 shape.
     */
    public static void wrong(Context con) {
        BitmapDrawable bg = LayoutUtil.getBitMapDrawable(con, "hint2");
        iv_dc.setBackgroundDrawable(bg);
        iv_dc.setVisibility(View.VISIBLE);
        confirmBun.setEnabled(false);
        confirmBun.setBackgroundDrawable(LayoutUtil
                .getButtonSelector2Shape(con));

    }


}
