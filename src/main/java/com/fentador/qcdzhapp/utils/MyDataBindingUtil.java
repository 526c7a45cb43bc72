/*
 * Binding adapter that turns a business-type code, bound through the "type" attribute, into a
 * labelled text on a TextView, falling back to an unknown-type label.
 */
package com.fentador.qcdzhapp.utils;

import android.databinding.BindingAdapter;
import android.widget.TextView;

public class MyDataBindingUtil {
    @BindingAdapter(value = {"type"})
    public void setbusiType(TextView mTextView, String busiType) {
        // A null code and any code not listed below both show the same unknown-type label, so the
        // view never stays blank.
        if (busiType == null)
            mTextView.setText("业务类型：未知业务类型");
        else {
            // Codes are compared as exact strings, so "1" or " 01" fall to default rather than
            // matching "01".
            switch (busiType) {
                case "11":
                    mTextView.setText("业务类型：清算组备案");
                    break;
                case "01":
                    mTextView.setText("业务类型：名称登记");
                    break;
                case "02":
                    mTextView.setText("业务类型：设立登记");
                    break;
                case "23":
                    mTextView.setText("业务类型：个体户简易登记");
                    break;
                case "03":
                    mTextView.setText("业务类型：变更登记");
                    break;
                case "08":
                    mTextView.setText("业务类型：变名登记");
                    break;
                case "04":
                    mTextView.setText("业务类型：注销登记");
                    break;
                default:
                    mTextView.setText("业务类型：未知业务类型");
                    break;
            }
        }
    }
}
