/*
 * A round record button whose state changes with each click, and which draws that state itself.
 * Starting saves the uptime clock and calls Listener.start. It also starts a tick loop that
 * redraws every 100 ms. Either the loop or a second click calls finish. finish stops the loop and
 * reports the whole seconds elapsed to Listener.over. onDraw reads the same start time, so the
 * green arc grows with elapsed time and spans a full circle at duration seconds.
 */
package com.fentador.qcdzhapp.weigt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 录制按钮：点击开始（start），再次点击或到达时长时结束（over，传入已录秒数）；录制中外圈画进度
 */
public class CircleButton extends View {

    public interface Listener {
        void start();

        void over(int use);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private Listener listener;
    private int duration = 10;
    private boolean recording;
    private long startTime;

    /**
     * Runs on the UI thread through post. The recording check makes a tick that is still queued
     * after finish do nothing.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            // Example: duration 10 gives a 10000 ms limit, so the first tick at or past 10000 ms
            // elapsed ends the recording.
            if (elapsedMillis() >= duration * 1000L) {
                finish();
            } else {
                invalidate();
                postDelayed(this, 100);
            }
        }
    };

    public CircleButton(Context context) {
        this(context, null);
    }

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (recording) {
                finish();
            } else {
                recording = true;
                // uptimeMillis is not affected by wall-clock changes, so setting the time does not
                // distort the elapsed count.
                startTime = SystemClock.uptimeMillis();
                if (listener != null) {
                    listener.start();
                }
                post(tick);
            }
        });
    }

    private long elapsedMillis() {
        return SystemClock.uptimeMillis() - startTime;
    }

    private void finish() {
        recording = false;
        // Removing the pending tick ends the loop. invalidate then redraws the white idle circle
        // without the progress arc.
        removeCallbacks(tick);
        invalidate();
        if (listener != null) {
            // Integer division truncates: 9.9 s elapsed reports 9, and a click within the first
            // second reports 0.
            listener.over((int) (elapsedMillis() / 1000));
        }
    }

    /** 最长录制秒数 */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // Example: a 120 by 80 view gives size 80 and stroke about 6.7. The fill radius is 40 -
        // 13.3 = 26.7, and the ring rectangle is inset by one stroke so the line stays inside the
        // view.
        float stroke = size / 12;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(recording ? Color.RED : Color.WHITE);
        canvas.drawCircle(cx, cy, size / 2 - stroke * 2, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        arc.set(cx - size / 2 + stroke, cy - size / 2 + stroke, cx + size / 2 - stroke, cy + size / 2 - stroke);
        canvas.drawArc(arc, 0, 360, false, paint);
        if (recording) {
            paint.setColor(Color.GREEN);
            // The sweep starts at the top (-90 degrees) and runs clockwise. At 5000 ms of a 10 s
            // duration it is 180 degrees.
            canvas.drawArc(arc, -90, 360f * elapsedMillis() / (duration * 1000f), false, paint);
        }
    }
}
