/*
 * Brightness slider for the signature photo. Only releasing the thumb has an effect: it sets the
 * activity's brightness and starts a new AdjustImageTask.
 */
package cn.org.bjca.signet.main;

import android.widget.SeekBar;

final class SignBrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private CaptureSignActivity activity;

    SignBrightnessSeekBarListener(CaptureSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int progress,
                                        boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Progress is taken as 0-100 and mapped to 0-255; for example, 50 gives (int)(0.5*255)=127
        // and 100 gives 255.
        activity.brightness = (int) (seekBar.getProgress() / 100.0F * 255.0F);
        activity.new AdjustImageTask().execute(new Void[]{null});
    }

}
