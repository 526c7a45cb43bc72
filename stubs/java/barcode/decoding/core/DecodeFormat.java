// Replaces barcode.decoding.core.DecodeFormat (a repackaged barcode decoder, not served): the
// barcode formats a scan may decode, each standing for its zxing core format.
package barcode.decoding.core;

import com.google.zxing.BarcodeFormat;

public enum DecodeFormat {
    AZTEC, CODABAR, CODE_39, CODE_93, CODE_128, DATA_MATRIX, EAN_8, EAN_13, ITF, MAXICODE, PDF_417,
    QR_CODE, RSS_14, RSS_EXPANDED, UPC_A, UPC_E, UPC_EAN_EXTENSION;

    public BarcodeFormat toBarcodeFormat() {
        return BarcodeFormat.valueOf(name());
    }
}
