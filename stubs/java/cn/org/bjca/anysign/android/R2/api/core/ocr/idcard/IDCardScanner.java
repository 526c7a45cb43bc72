// Stand-in for the native ID card OCR engine of the anysign SDK (not served by any registry), written
// from its caller cn.org.bjca.signet.main.IdCardCaptureHandler. It reads no printed text: it reads the
// card's fields from a QR code in the photo (JSON keyed by field number, e.g. {"1":"张三","6":"1101..."}),
// so the capture flow runs with test images; the head image is the photo's upper right quarter.
package cn.org.bjca.anysign.android.R2.api.core.ocr.idcard;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

public class IDCardScanner {

    private static JSONObject fields;
    private static byte[] head;

    /** 1 when the photo held card fields, 0 otherwise. */
    public int RunOCR(Bitmap photo) {
        try {
            int w = photo.getWidth();
            int h = photo.getHeight();
            int[] pixels = new int[w * h];
            photo.getPixels(pixels, 0, w, 0, 0, w, h);
            String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
            fields = new JSONObject(text);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Bitmap.createBitmap(photo, w / 2, 0, w / 2, h / 2).compress(Bitmap.CompressFormat.JPEG, 80, out);
            head = out.toByteArray();
            return 1;
        } catch (Exception e) {
            fields = null;
            return 0;
        }
    }

    public String GetFieldString(int field) {
        return fields == null ? null : fields.optString(String.valueOf(field), null);
    }

    public static byte[] GetHeadImgBuf() {
        return head;
    }

    public static void FreeImage() {
        fields = null;
        head = null;
    }
}
