// Replaces barcode.decoding.core.Result (a repackaged barcode decoder, not served): a decoded
// barcode, made from zxing core's Result.
package barcode.decoding.core;

import com.google.zxing.ResultPoint;

public final class Result {
    private final String text;
    private final byte[] rawBytes;
    private final ResultPoint[] resultPoints;
    private final DecodeFormat format;

    public Result(com.google.zxing.Result r) {
        text = r.getText();
        rawBytes = r.getRawBytes();
        resultPoints = r.getResultPoints();
        format = DecodeFormat.valueOf(r.getBarcodeFormat().name());
    }

    public String getText() {
        return text;
    }

    public byte[] getRawBytes() {
        return rawBytes;
    }

    public ResultPoint[] getResultPoints() {
        return resultPoints;
    }

    public DecodeFormat getDecodeFormat() {
        return format;
    }

    @Override
    public String toString() {
        return text;
    }
}
