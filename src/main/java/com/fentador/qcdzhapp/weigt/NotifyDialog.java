/*
 * Message dialog with a title, filtered content text, an OK button and a Cancel button that can be
 * hidden. The constructor builds the view at once through init, so setOkText and setCancelText
 * work before the dialog is shown. Either button dismisses the dialog and then tells the onLister,
 * and a cancel by back press also reaches lister.cancel through the cancel listener. ToSBC is a
 * standalone helper that converts ASCII text to full-width characters.
 */
package com.fentador.qcdzhapp.weigt;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentador.qcdzhapp.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通知弹出框
 */
public class NotifyDialog extends Dialog implements View.OnClickListener {


    private String title;
    private String content;
    private boolean hideCancel;
    private Context mContext;
    private Button btnOK, btnCancel;
    /**
     * Optional callback; while it is null, the buttons only close the dialog.
     */
    private onLister lister;

    public interface onLister {
        public abstract void affirm();

        public abstract void cancel();
    }

    public void setLister(onLister lister) {
        this.lister = lister;
    }



    public NotifyDialog(@NonNull Context context, boolean hideCancel
            , String title, String content) {
        super(context);
        mContext = context;
        this.title = title;
        this.content = content;
        this.hideCancel = hideCancel;
        init();
    }

    public NotifyDialog(@NonNull Context context, boolean hideCancel
    , String content) {
        // Uses a fixed default title.
        this(context,hideCancel,"提示",content);
    }

    private void init() {
        View view = View.inflate(mContext, R.layout.dialog_info, null);
        setContentView(view);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        btnOK = (Button) view.findViewById(R.id.btn_ok);
        btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        LinearLayout ll_cancel = (LinearLayout) view.findViewById(R.id.ll_cancel);
        // GONE removes the cancel container from layout entirely, so the OK button does not leave
        // an empty slot beside it.
        if (hideCancel) {
            ll_cancel.setVisibility(View.GONE);
        } else {
            ll_cancel.setVisibility(View.VISIBLE);
        }
        tv_title.setText(title);//设置标题
        tv_content.setText(StringFilter(content));
        // 点击事件
        btnOK.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // 透明背景
        if (getWindow() != null) {
            // A transparent window background means only the layout's own background is visible.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        // Fires on cancel(), for example the back key. dismiss() in onClick does not trigger it,
        // so the Cancel button calls lister.cancel only once.
        this.setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (lister != null) {
                    lister.cancel();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                if (isShowing()) {
                    // The dialog is dismissed before the callback runs, so a callback that opens
                    // another dialog does not stack on top of this one.
                    dismiss();
                }
                if (lister != null) {
                    lister.affirm();
                }
                break;
            case R.id.btn_cancel:
                if (isShowing()) {
                    dismiss();
                }
                if (lister != null) {
                    lister.cancel();
                }
                break;
        }
    }

    public void setOkText(String str) {
        if (btnOK != null) {
            btnOK.setText(str);
        }
    }

    public void setCancelText(String str) {
        if (btnCancel != null) {
            btnCancel.setText(str);
        }
    }
    /**
     * 对特殊字符进行转义
     */
    public String StringFilter(String orgStr) {
        // Turns the full-width 【】！（） into their ASCII equivalents, deletes 『 and 』, and trims the
        // result. For example, "【通知】（测试）" becomes "[通知](测试)".
        String replace = orgStr.replaceAll("【", "[").replaceAll("】", "]")
                .replaceAll("！", "!").replaceAll("（", "(")
                .replaceAll("）", ")");
        // 清除双括号
        String regEx = "[『』]"; // 清除掉特殊字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(replace);
        return m.replaceAll("").trim();
    }
    /**
     * 半角转换为全角
     */
    public static String ToSBC(String input) {
        // 半角转全角：
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The ASCII space (32) maps to the ideographic space 12288 rather than following the
            // offset rule used below.
            if (c[i] == 32) {
                c[i] = (char) 12288;
                continue;
            }
            // Every other character below 127 is moved up by 65248 into the full-width block, so
            // 'A' (65) becomes 65313. Characters from 127 upward are unchanged.
            if (c[i] < 127)
                c[i] = (char) (c[i] + 65248);
        }
        return new String(c);
    }
}
