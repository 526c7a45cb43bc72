/*
 * Checks HandWriteActivity's save path. With no strokes, the save button leaves the screen open.
 * After a down, move and up touch sequence, it writes an image under external storage's zsgs
 * folder, finishes with RESULT_OK and returns the file name as picName.
 */
package com.fentador.qcdzhapp.pdfsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.pdfsign.view.HandWriteActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A hand-written signature is drawn, saved as an image and its name handed back. */
@RunWith(RobolectricTestRunner.class)
public class HandWriteTest {

    @Test
    public void drawnSignatureIsSavedAsImage() {
        // The zsgs folder is created up front, so the test does not depend on the activity
        // creating it.
        new File(Environment.getExternalStorageDirectory(), "zsgs").mkdirs();
        HandWriteActivity activity = Robolectric.buildActivity(HandWriteActivity.class).setup().get();
        View hand = activity.findViewById(R.id.hand_view);
        // Robolectric does no real layout, so the pad is given a 600 by 300 size by hand to have
        // an area to draw in.
        hand.layout(0, 0, 600, 300);
        ShadowLooper.idleMainLooper();

        // empty pad: nothing saved, the screen stays
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals(false, activity.isFinishing());

        long t = SystemClock.uptimeMillis();
        // All three events share the down time t, with event times stepping by 10 ms, so they form
        // one stroke from (50,50) through (200,120) to (400,200).
        hand.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        hand.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 120, 0));
        hand.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 400, 200, 0));
        activity.findViewById(R.id.btn_save).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String name = shadowOf(activity).getResultIntent().getStringExtra("picName");
        File png = new File(Environment.getExternalStorageDirectory(), "zsgs/" + name);
        // The file must be non-empty and decode as a bitmap of non-zero width, so a zero-byte or
        // corrupt write fails.
        assertTrue(png.length() > 0);
        assertTrue(BitmapFactory.decodeFile(png.getPath()).getWidth() > 0);
    }
}
