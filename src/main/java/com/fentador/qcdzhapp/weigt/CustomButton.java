/*
 * A button that counts down once per second after startCountDown. A Timer thread decrements
 * mMaxnum and posts messages to a Handler on the thread that built the view. That Handler shows
 * the remaining seconds with the disabled background, then restores the label, the enabled state
 * and the enabled background after the count reaches zero. The starting count, the label and both
 * backgrounds come from the CustomButton styleable attributes.
 */
package com.fentador.qcdzhapp.weigt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.fentador.qcdzhapp.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时按钮
 */
public class CustomButton extends AppCompatButton {

    /**
     * Remaining seconds: the timer thread decrements it and the handler reads and resets it.
     * mInitNum holds the value it resets to.
     */
    private int mMaxnum;
    private int mInitNum = 60;
    private Timer timer;
    private String message;
    private Drawable enable;
    private Drawable disEnable;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            if (what == 0) {
                // The label shows the count after the decrement, so a count of 60 first shows 59.
                setText(mMaxnum + "秒");
                setEnabled(false);
                if (disEnable != null)
                    setBackground(disEnable);
            }
            if (what == 1) {
                // This resets to the configured or attribute value.
                mMaxnum = mInitNum;
                setEnabled(true);
                setText(message == null ? "发送" : message);
               if (enable != null)
                    setBackground(enable);
            }
        }
    };

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomButton);

        // styleable indices of the CustomButton attributes
        mMaxnum = array.getInteger(2, 60);
        message = array.getString(3);
        enable = array.getDrawable(1);
        disEnable = array.getDrawable(0);

        setSend(message);
        // setMaxNum sets both the running count and the reset value.
        setMaxNum(mMaxnum);
        if (enable != null)
            setBackground(enable);
    }

    public CustomButton(Context context) {
        // With null attrs, every attribute falls back to its default: a count of 60, no label and
        // no backgrounds.
        this(context, null);
    }

    public void setSend(String message) {
        this.message = message;
        setText(this.message);
    }

    public void setMaxNum(int maxNum) {
        this.mMaxnum = maxNum;
        this.mInitNum = maxNum;
    }

    /**
     * 开始倒计时
     */
    public void startCountDown() {
        setEnabled(false);
        timer = new Timer();
        // The first run is at 0 ms, then once every 1000 ms. From 60, the labels 59 through 0
        // appear over the first 59 seconds; at 60 seconds the run sees 0, cancels the timer and
        // sends message 1.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (mMaxnum <= 0) {
                    timer.cancel();
                    mHandler.sendEmptyMessage(1);
                    return;
                } else {
                    mMaxnum--;
                    mHandler.sendEmptyMessage(0);
                }
            }
        }, 0, 1000);
    }
}
