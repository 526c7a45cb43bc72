/*
 * Rewinds the beep MediaPlayer to the start whenever it finishes, so the next successful scan
 * plays the whole sound again.
 */
package cn.org.bjca.signet.main;

import android.media.MediaPlayer;

final class ScanSoundCompletionListener implements MediaPlayer.OnCompletionListener {
	@SuppressWarnings("unused")
	private QRScanActivity activity;
	ScanSoundCompletionListener(QRScanActivity activity){}
	@Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }

};
