// Replaces zxing-scanner's com.mylhyl.zxing.scanner.ScannerOptions (library not served): the sound
// played when a code is read.
package com.mylhyl.zxing.scanner;

public class ScannerOptions {
    private final int mediaResId;

    private ScannerOptions(Builder builder) {
        mediaResId = builder.mediaResId;
    }

    public int getMediaResId() {
        return mediaResId;
    }

    public static class Builder {
        private int mediaResId;

        public Builder setMediaResId(int mediaResId) {
            this.mediaResId = mediaResId;
            return this;
        }

        public ScannerOptions build() {
            return new ScannerOptions(this);
        }
    }
}
