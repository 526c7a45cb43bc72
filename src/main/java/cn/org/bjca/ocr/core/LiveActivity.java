package cn.org.bjca.ocr.core;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import cn.org.bjca.ocr.camera.CameraPreviewView;
import cn.org.bjca.ocr.util.LiveViewFactory;

import java.util.HashMap;

/**
 * Liveness check screen. Stand-in for the face engine the SDK had: it shows the camera preview,
 * asks for each action of LiveSession in turn and keeps one preview frame per action; the last
 * frame is the best face. It returns 200005 when done, 200006 when cancelled and 331 when the camera
 * won't open.
 */
public class LiveActivity extends BaseActivity {

    boolean soundLoaded;

    private SoundPool soundPool;
    private CameraPreviewView preview;
    private TextView tip;
    private final Handler handler = new Handler();
    private int step;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LiveViewFactory.createLiveLayout(this));
        preview = (CameraPreviewView) findViewById(536879617);
        findViewById(536879616).setOnClickListener(new CloseClickListener(this));
        tip = (TextView) findViewById(33554953);
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
        onSoundPoolReady();
    }

    /** Starts the actions once the prompts can be played. */
    void onSoundPoolReady() {
        resetDetection();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                nextAction();
            }
        }, 1000);
    }

    void resetDetection() {
        step = 0;
        LiveSession.imageCache = new HashMap<Integer, byte[]>();
    }

    private void nextAction() {
        if (isFinishing()) {
            return;
        }
        byte[] frame = preview == null ? null : preview.takeFrame();
        int count = LiveSession.livenessActions == null ? 0 : Math.min(LiveSession.actionCount, LiveSession.livenessActions.size());
        if (step < count) {
            LiveSession.imageCache.put(LiveSession.livenessActions.get(step), frame);
            step++;
            if (tip != null) {
                tip.setText("请按提示完成动作 " + step + "/" + count);
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    nextAction();
                }
            }, 1000);
            return;
        }
        LiveSession.lastImageData = frame;
        if (LiveSession.resultCallback != null) {
            LiveSession.resultCallback.onResult(frame, LiveSession.imageCache);
        }
        setResult(200005);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        soundPool.release();
        super.onDestroy();
    }
}
