/*
 * Builds a change-PIN form in code, with one field for the current PIN and two for the new one,
 * and on confirm calls the security service's modifyPin for the user id passed in the launching
 * intent. The new PIN must match its repeat before any call is made. The equipment id comes from
 * stored preferences, and the callback shows the result text and closes the screen only on result
 * code "0".
 */
package com.renlelio.www.mobileshieldsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.util.LayoutUtil;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * The change-PIN screen opened from the PIN dialog: old PIN, new PIN twice, then the SDK's
 * modifyPin for the business user in the "businessUserID" extra.
 */
public class ChangePassWActivity extends Activity {
    private EditText oldPass;
    private EditText newPass;
    private EditText newPassAgain;

    @Override
    protected void onCreate(Bundle bundle) {
        // requestWindowFeature has to run before setContentView, which comes later in this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        // May be null if the extra is missing; it is passed on without a check.
        final String businessUserID = getIntent().getStringExtra("businessUserID");
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = LayoutUtil.dip2px(this, 20);
        content.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("修改证书密码");
        content.addView(title);
        oldPass = pinField("请输入原证书密码");
        newPass = pinField("请输入新证书密码");
        newPassAgain = pinField("请再次输入新证书密码");
        content.addView(oldPass);
        content.addView(newPass);
        content.addView(newPassAgain);
        Button confirm = new Button(this);
        confirm.setText("确定");
        content.addView(confirm);
        setContentView(content);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newPin = newPass.getText().toString().trim();
                // Both entries are trimmed before they are compared; the old PIN and empty fields
                // are not checked here.
                if (!newPin.equals(newPassAgain.getText().toString().trim())) {
                    Toast.makeText(ChangePassWActivity.this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Read at click time from stored preferences under the CipherEquipmentID key.
                String equipmentId = new SecurePreOperate(ChangePassWActivity.this).getCertFlag("CipherEquipmentID");
                ServiceFactoryImpl.getInstance(ChangePassWActivity.this).getSecurityService().modifyPin(businessUserID,
                        Variables.BusinessCode, equipmentId, oldPass.getText().toString().trim(), newPin, "",
                        new ResultForShieldInterface() {
                            @Override
                            public void callback(NetResultVo netResultVo) {
                                Toast.makeText(ChangePassWActivity.this, netResultVo.getResultDesc(), Toast.LENGTH_SHORT).show();
                                // The result code is compared as text, so only exactly "0" closes
                                // the screen; on failure the form stays open for another try.
                                if ("0".equals(netResultVo.getResultCode())) {
                                    finish();
                                }
                            }
                        });
            }
        });
    }

    private EditText pinField(String hint) {
        EditText et = new EditText(this);
        et.setHint(hint);
        // Numeric keypad with masked digits, and at most 6 characters per field.
        et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        return et;
    }
}
