/*
 * Disables the button and shows the remaining seconds for one minute, then restores the text it
 * had when started and enables it again.
 */
package com.renlelio.www.mobileshieldsdk.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * A button that, once started, stays disabled and counts down the seconds before a new code may
 * be asked for.
 */
public class CountDownButton extends Button {
    private static final long TOTAL = 60000;
    private CharSequence label;
    private CountDownTimer timer;

    public CountDownButton(Context context) {
        super(context);
    }

    public void start() {
        label = getText();
        setEnabled(false);
        timer = new CountDownTimer(TOTAL, 1000) {
            @Override
            public void onTick(long left) {
                // left is in milliseconds and integer division truncates, so 45300 shows "45s".
                setText(left / 1000 + "s");
            }

            @Override
            public void onFinish() {
                setText(label);
                setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops further ticks and onFinish once the view leaves the window.
        if (timer != null) timer.cancel();
        super.onDetachedFromWindow();
    }
}
