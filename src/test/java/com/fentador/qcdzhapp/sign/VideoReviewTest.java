package com.fentador.qcdzhapp.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.sign.view.VideoActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 6: the recorded signing video is reviewed; "use" hands its path back (31), "retake" deletes it (32). */
@RunWith(RobolectricTestRunner.class)
public class VideoReviewTest {

    private VideoActivity review(File video) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("path", video.getPath());
        return Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
    }

    @Test
    public void useKeepsVideoRetakeDeletesIt() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sign.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        VideoActivity use = review(video);
        use.findViewById(R.id.btn_ok).performClick();
        assertEquals(31, shadowOf(use).getResultCode());
        assertEquals(video.getPath(), shadowOf(use).getResultIntent().getStringExtra("path"));
        assertTrue(video.exists());

        VideoActivity retake = review(video);
        retake.findViewById(R.id.btn_reset).performClick();
        assertEquals(32, shadowOf(retake).getResultCode());
        assertFalse(video.exists());
    }
}
