/*
 * Reacts when a SoundPool sample finishes loading; only sample ID 1 sets the activity's loaded
 * flag, and the flag is set before onSoundPoolReady runs.
 */
package cn.org.bjca.ocr.core;

import android.media.SoundPool;

final class SoundLoadListener implements SoundPool.OnLoadCompleteListener 
{
    private LiveActivity activity;
    
    SoundLoadListener(LiveActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onLoadComplete(SoundPool pool, int id, int status) {
        if (1 == id) {
            activity.soundLoaded = true;
            activity.onSoundPoolReady();
        }
    }
}
