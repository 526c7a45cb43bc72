/*
 * Modal loading indicator. The constructor only stores the message text, and onCreate inflates the
 * layout, shows the message, starts the frame animation and makes the container background partly
 * transparent.
 */
package com.fentador.qcdzhapp.weigt;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentador.qcdzhapp.R;

/**
 * 自定义dialog
 */
public class LoadingDialog extends Dialog {

    private TextView tv;
    private String message;

    public LoadingDialog(Context context, String message) {
        super(context, R.style.loadingDialogStyle);
        this.message =message;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        tv = (TextView) findViewById(R.id.tv);
        // tv is assigned only here, so setMessage works only after the dialog has been created,
        // for example after show().
        tv.setText(message);
        ImageView iv = (ImageView) findViewById(R.id.iv);
        iv.setImageResource(R.drawable.loading_animation);
        AnimationDrawable animationDrawable = (AnimationDrawable) iv.getDrawable();
        animationDrawable.start();
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.LinearLayout);
        // An alpha of 200 out of 255 leaves the background slightly see-through.
        linearLayout.getBackground().setAlpha(200);
    }

    public void setMessage(String s) {
        tv.setText(s);
    }

}
