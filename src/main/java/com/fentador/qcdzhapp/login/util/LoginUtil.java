/*
 * Shows a dialog listing the given user names as single-line radio buttons separated by thin
 * divider lines, and on submit hands the checked name to the callback and closes the dialog. The
 * shared field number holds the index of the checked entry; each button's listener writes it, the
 * submit handler reads it, and it is reset to 0 both before building and after submitting.
 */
package com.fentador.qcdzhapp.login.util;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.LogUtil;

import java.util.List;

public class LoginUtil {

    private static LoginUtil util;
    /**
     * Index into names of the checked entry, shared by the listeners of the most recently built
     * dialog.
     */
    private int number = 0;

    private LoginUtil() {

    }

    public static LoginUtil getInstance() {
        if (null == util) util = new LoginUtil();
        return util;
    }


    /**
     * names must be non-empty: submit reads names.get(number) with number at least 0, so an empty
     * list throws there.
     */
    public void selectUser(Context context, List<String> names, MessageCallback<String, String> callback) {
        // the first entry is pre-checked, so the selection starts there
        number = 0;
        View view = View.inflate(context, R.layout.item_select_user, null);
        AlertDialog alertDialog = new AlertDialog.Builder(context).setView(view).create();
        alertDialog.show();
        RadioGroup group = view.findViewById(R.id.radio_group);
        Button button = view.findViewById(R.id.btn_submit);
        for (int i = 0; i < names.size(); i++) {
            String s = names.get(i);
            RadioButton radioButton = new RadioButton(context);
            radioButton.setText(s);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    BaseUtil.getInstance().dip2px(40, context));
            radioButton.setMaxLines(1);
            radioButton.setEllipsize(TextUtils.TruncateAt.END);
            radioButton.setPadding(40, 0, 0, 0);
            // Buttons and dividers interleave, so button i is child i*2; with three names the
            // children are button, divider, button, divider, button, the last at index 4.
            group.addView(radioButton, i * 2, params);

            // divider line between entries
            if (i != names.size() - 1) {
                View view1 = new View(context);
                RadioGroup.LayoutParams layoutParams1 = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        1);
                view1.setLayoutParams(layoutParams1);
                view1.setBackgroundColor(Color.parseColor("#444444"));
                group.addView(view1);
            }

            if(i==0){
                // This is set before the listener exists, so no callback fires; number is already
                // 0 from the reset above.
                radioButton.setChecked(true);
            }
            final int j = i;
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The button being unchecked reports false and is ignored, so number only
                    // follows the newly checked entry.
                    if (isChecked) {
                        number = j;
                    }
                }
            });

        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = names.get(number);
                LogUtil.e("你选择的是第:" + number + "个，用户名是：" + name);
                callback.success(name);
                // Reset so a later call starts at the first entry again.
                number = 0;
                alertDialog.cancel();
            }
        });
    }


}
