// Replaces zxing-scanner's com.mylhyl.zxing.scanner.OnScannerCompletionListener (library not served).
package com.mylhyl.zxing.scanner;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

public interface OnScannerCompletionListener {
    /** On the main looper; barcode is the camera frame the code was read from (may be null). */
    void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode);
}
