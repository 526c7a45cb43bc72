/*
 * Seals a small PDF with a drawn signature and checks that the seal verifies, then that changing
 * one byte makes verification fail. Host receives every seal and verify result through its
 * callback, in call order. Index 0 is the seal, 1 the check of the unchanged seal, and 2 the check
 * of the altered one. The handwriting screen and the PIN pad must be driven in that order before
 * the seal result arrives.
 */
package com.renlelio.www.mobileshieldsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;

import com.renlelio.www.mobileshieldsdk.interfaces.ElectronicSignResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ElectronicSignResult;
import com.renlelio.www.mobileshieldsdk.test.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static com.renlelio.www.mobileshieldsdk.ShieldTestSupport.*;

@RunWith(RobolectricTestRunner.class)
public class ShieldElectronicSignTest {
    /** A host screen taking the SDK's electronic-seal results. */
    public static class Host extends MainActivity implements ElectronicSignResultVo {
        /**
         * Only the callback appends here. The test reads the size to know when each new result has
         * arrived.
         */
        final ArrayList<ElectronicSignResult> results = new ArrayList<>();

        @Override
        public void electronicSignCallback(ElectronicSignResult result) {
            results.add(result);
        }
    }

    @Before
    public void setUp() throws Exception {
        setUpDevice();
    }

    @Test
    public void sealPdfWithHandwritingThenVerify() throws Exception {
        // The host must be Host, not MainActivity, because results are collected only through its
        // callback.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        applyFor(host, "seal-user");
        // A minimal PDF-like text that contains the keyword Party A, which the seal call is given
        // to search for.
        byte[] pdf = "%PDF-1.4\n(contract) Tj (Party A) Tj\n%%EOF\n".getBytes();
        // The service takes (keyword, move type, search order, document, file type, digest alg, sign alg, seal type, x, y) in these places.
        ShieldSDK.getInstance(host).generateElectronicSign("seal-user", MainActivity.businessCode, "Party A", 0, 0, "1", "1",
                "01", pdf, "pdf", 3, 2);
        // The seal call first opens a handwriting screen. Its drawing view is private, so it is
        // read by reflection.
        Activity hand = nextScreen();
        Object pathView = field(hand, "pathView");
        long t = SystemClock.uptimeMillis();
        // Down, move and up events at (10,10), (60,60) and (90,90), all with the same timestamp,
        // draw one short stroke so there is something to save.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_UP, 90}})
            ((android.view.View) pathView).dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], e[1], e[1], 0));
        click(hand, "ib_save");
        // Saving the handwriting opens a PIN pad.
        Activity pin = nextScreen();
        // Six taps on the key labelled 1 enter 111111. findViewsWithText matches text loosely, so
        // the loop clicks only the first Button whose text is exactly 1.
        for (int i = 0; i < 6; i++) {
            ArrayList<android.view.View> keys = new ArrayList<>();
            pin.findViewById(android.R.id.content).findViewsWithText(keys, "1", android.view.View.FIND_VIEWS_WITH_TEXT);
            for (android.view.View k : keys) if (k instanceof Button && "1".equals(((Button) k).getText().toString())) { k.performClick(); break; }
        }
        waitFor(() -> !host.results.isEmpty());
        assertEquals("0", host.results.get(0).getResultCode());
        byte[] sealed = host.results.get(0).getElecSign();
        ShieldSDK.getInstance(host).verifyElectronicSign("seal-user", MainActivity.businessCode, sealed, 3, 2);
        waitFor(() -> host.results.size() > 1);
        assertEquals("0", host.results.get(1).getResultCode());
        // Flips the lowest bit of byte 12 of the sealed output. Verifying those altered bytes must
        // give a code other than 0.
        sealed[12] ^= 1;
        ShieldSDK.getInstance(host).verifyElectronicSign("seal-user", MainActivity.businessCode, sealed, 3, 2);
        waitFor(() -> host.results.size() > 2);
        assertNotEquals("0", host.results.get(2).getResultCode());
    }
}
