/*
 * Builds a small PIN form in code with two masked fields, a confirm button and a cancel button.
 * Confirm checks that both entries have six characters and are equal, then stores the PIN and
 * hands it to a static callback. The callback and the PIN are static, so they are shared by all
 * instances and outlive any one of them. setOnClickListenerCallBack must therefore be called
 * before confirm is pressed. Cancel only finishes the activity; a successful confirm leaves it
 * open.
 */
package com.renlelio.www.mobileshieldsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinDialogActivityResultVo;
import com.renlelio.www.mobileshieldsdk.util.ActivtyManager;
import com.renlelio.www.mobileshieldsdk.util.LayoutUtil;

/**
 * Dialog that sets a new six-digit certificate PIN: the PIN is typed twice and handed to the
 * callback set through setOnClickListenerCallBack.
 */
public class SetPinDialogActivity extends Activity {
    /**
     * Holds one callback for the whole process; the last one registered wins.
     */
    private static SetPinDialogActivityResultVo callBack;
    /**
     * Written only on a successful confirm and never cleared here.
     */
    private static String pin;
    private EditText firstPass;
    private EditText secondPass;

    public static void setOnClickListenerCallBack(SetPinDialogActivityResultVo resultVo) {
        callBack = resultVo;
    }

    /** The PIN last confirmed in this dialog. */
    public String getPin() {
        // Reads the static field, so any instance returns the last PIN confirmed, or null if none
        // has been.
        return pin;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Window features have to be requested before content is added, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        ActivtyManager.getInstance().pushOneActivity(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = LayoutUtil.dip2px(this, 20);
        content.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("设置证书密码");
        title.setTextSize(18);
        content.addView(title);
        firstPass = pinField("请输入6位证书密码");
        secondPass = pinField("请再次输入证书密码");
        content.addView(firstPass);
        content.addView(secondPass);
        Button confirme = new Button(this);
        confirme.setText("确定");
        // Only the confirm button gets the tinted selector background; cancel keeps the default
        // look.
        confirme.setBackgroundDrawable(LayoutUtil.getButtonSelectorShape(this, Variables.toneVal));
        content.addView(confirme);
        Button close = new Button(this);
        close.setText("取消");
        content.addView(close);
        setContentView(content);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both entries are trimmed before checking, so surrounding spaces neither count
                // toward the length nor break the equality test.
                String firstPin = firstPass.getText().toString().trim();
                String secondPin = secondPass.getText().toString().trim();
                // The length test runs before the match test, so "12345" and "12345" shows the
                // six-digit message, not the mismatch message.
                if (firstPin.length() < 6 || secondPin.length() < 6) {
                    Toast.makeText(SetPinDialogActivity.this, "请输入6位证书密码", Toast.LENGTH_SHORT).show();
                } else if (!firstPin.equals(secondPin)) {
                    Toast.makeText(SetPinDialogActivity.this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
                } else {
                    // Stored before the callback runs, so getPin already returns the new value
                    // inside the callback.
                    pin = firstPin;
                    // The activity passes itself as the Context and does not finish, so closing it
                    // is left to the callback.
                    callBack.SetPinDialogActivityCallBack(SetPinDialogActivity.this, firstPin);
                }
            }
        });
    }

    private EditText pinField(String hint) {
        EditText et = new EditText(this);
        et.setHint(hint);
        et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Caps entry at six characters, which turns the "< 6" test in confirm into an exact-length
        // check: "123456" passes and a seventh digit cannot be typed.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        return et;
    }
}
