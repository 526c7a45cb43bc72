/*
 * Launches the app's launcher activity under Robolectric, prints the visible text on its screen
 * and saves a screenshot as a PNG. The servers are started first, so the settings they write are
 * already in place when the activity reads them. The launcher class is found by querying the
 * package manager with a MAIN/LAUNCHER intent limited to the app's own package, then loaded by
 * name and driven through its lifecycle. printTexts walks the view tree from the content view
 * before the tree is given a fixed size and drawn to a bitmap.
 */
package com.fentador.qcdzhapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.List;

/**
 * The start command (README): starts the stand-in servers, finds the launcher activity through the manifest,
 * starts it under Robolectric, prints the text on its screen and saves a screenshot to target/screen.png.
 * Not a test: surefire runs *Test classes only; run it with JUnitCore (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServers.startAll(RuntimeEnvironment.getApplication());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The query only sees activities that the merged manifest declares with this intent
        // filter.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // The first match is taken; if nothing matches, get(0) throws and nothing is printed or
        // saved.
        String name = found.get(0).activityInfo.name;
        System.out.println("launcher: " + name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        // setup() runs the activity through create, start, resume and visible, so its views exist
        // before they are read.
        Activity activity = Robolectric.buildActivity(cls, main).setup().get();
        // Runs work that the activity posted to the main looper while it started, so that text set
        // by that work shows up.
        ShadowLooper.idleMainLooper();
        View content = activity.findViewById(android.R.id.content);
        System.out.println("screen of " + activity.getClass().getSimpleName() + ":");
        printTexts(content);
        // The view is measured and laid out at a fixed 1080x1920 with EXACTLY, so the drawing size
        // does not depend on the emulated display.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(bitmap));
        // The relative path is resolved against the working directory, and the target folder must
        // already exist or the stream fails to open.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }

    /**
     * Prints texts in depth-first pre-order. A view that is not VISIBLE is skipped together with
     * all its children, and empty texts are left out. Buttons and edit fields extend TextView, so
     * their texts print too.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
