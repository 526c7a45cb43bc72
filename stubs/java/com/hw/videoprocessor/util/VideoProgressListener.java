// Replaces VideoProcessor's com.hw.videoprocessor.util.VideoProgressListener (library not served).
package com.hw.videoprocessor.util;

public interface VideoProgressListener {
    /** 0..1 */
    void onProgress(float progress);
}
