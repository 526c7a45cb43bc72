/*
 * Plays prompt sounds through one shared instance. playPrompt maps an id to a raw resource, and
 * startPlayback replaces any current MediaPlayer, requests music-stream audio focus and starts
 * looping playback. The single mediaPlayer field is the only state; since sounds loop, release
 * must be called to stop them.
 */
package com.seldebex.ocr_liveness_module.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.seldebex.hnxacasdk.R;

/**
 * 播放提示音。
 */
public final class PromptPlayer {
    private MediaPlayer mediaPlayer = null;

    /**
     * 单次初始化的实例。
     */
    private static final class Holder {
        /**
         * Built the first time getInstance loads Holder, and only once per class loader.
         */
        private static final PromptPlayer instance = new PromptPlayer();
    }

    private PromptPlayer()
    {

    }

    /**
     * 获得提示音播放器实例。
     */
    public static PromptPlayer getInstance()
    {
        return Holder.instance;
    }

    /**
     * 释放提示音播放器所占资源。
     */
    public void release()
    {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setOnPreparedListener(null);
        mediaPlayer.stop();
        mediaPlayer.reset();
        mediaPlayer.release();
        // Nulling lets release run again harmlessly and lets startPlayback skip cleanup.
        mediaPlayer = null;
    }

    /**
     * 播放提示音。
     */
    public void playPrompt(final Context context, int promptId)
    {
        switch (promptId) {
            case 0:
                startPlayback(context, R.raw.common_notice_blink);
                break;
            case 1:
                startPlayback(context, R.raw.common_notice_mouth);
                break;
            case 2:
                startPlayback(context, R.raw.common_notice_yaw);
                break;
            case 3:
                startPlayback(context, R.raw.common_notice_nod);
                break;
            // Ids outside 0–3 leave any current prompt playing.
            default:
                return;
        }
    }

    private void startPlayback(final Context context, int resId)
    {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        AudioManager audioManager
                = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // The listener ignores focus changes, so losing focus never pauses the prompt.
        audioManager.requestAudioFocus(new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange)
            {
            }
        }, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        mediaPlayer = MediaPlayer.create(context, resId);
        // Loops until release or the next prompt replaces this player.
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }
}
