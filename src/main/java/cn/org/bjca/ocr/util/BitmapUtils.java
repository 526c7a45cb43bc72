/*
 * Decodes image files into bitmaps at a reduced sample size, reads the EXIF rotation, rotates
 * bitmaps and compresses them to bytes. decodeSampledBitmap first reads only the image bounds and
 * passes them to calculateInSampleSize. It then decodes the image for real, and retries once with
 * a larger sample size if memory runs out. The angle that readExifRotation returns is in the form
 * rotateBitmap takes.
 */
package cn.org.bjca.ocr.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class BitmapUtils {

    /**
     * Picks a sample size so the decoded image fits reqWidth by reqHeight. Example: a 4000x3000
     * image with 1600x1600 gives rounded ratios 2 (3000/1600) and 3 (4000/1600), so the max is 3,
     * which is bumped to 4; 4000/4 and 3000/4 both fit, so 4 is returned. An image already within
     * bounds starts at 1 and is bumped to 2.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
            int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        final int height = options.outHeight;
        final int width = options.outWidth;

        if (!(height <= reqHeight && width <= reqWidth))
            inSampleSize = Math.max(Math.round((float) height / (float) reqHeight), Math.round((float) width / (float) reqWidth));
        
        // Odd values are raised by one, so the first guess is even; the loop below may still step
        // to an odd value.
        if (inSampleSize % 2 == 1) 
            inSampleSize += 1;
        
        // Uses integer division and keeps increasing the size until both sides fit.
        while (width / inSampleSize > reqWidth
                || height / inSampleSize > reqHeight) {
            inSampleSize++;
        }
        return inSampleSize;
    }

    /**
     * Maps EXIF orientation 3, 6 and 8 to 180, 90 and 270 degrees; any other value, a missing tag
     * or an unreadable file gives 0.
     */
    public static int readExifRotation(String imagePath) {
        ExifInterface exifInterface;
        int result = 0;
        int orientation = 1;
        try {
            exifInterface = new ExifInterface(imagePath);
            orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            switch (orientation) {
                case 3: 
                    result = 180;
                    break;
                
                case 6: 
                    result = 90;
                    break;
                
                case 8: 
                    result = 270;
                    break;
                
                default:
                    result = 0;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds a filtered, rotated copy; an Error such as OutOfMemoryError is printed and null is
     * returned, so callers must check for null.
     */
    public static Bitmap rotateBitmap(int rotation, Bitmap bitmap) {
        try {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        } catch (Error error) {
            error.printStackTrace();
            return null;
        }
    }

    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight, Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This bounds-only pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inSampleSize = sampleSize;
        
        try {
            options.inJustDecodeBounds = false;
            // A null config falls back to RGB_565, at two bytes per pixel.
            options.inPreferredConfig = config != null ? config : Bitmap.Config.RGB_565;
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            // 内存不足时加大采样率再解码一次
            sampleSize += 2;
            Bitmap result;
            try {
                options.inSampleSize = sampleSize;
                options.inJustDecodeBounds = false;
                options.inPreferredConfig = config != null ? config : Bitmap.Config.RGB_565;
                result = BitmapFactory.decodeFile(path, options);
            } catch (OutOfMemoryError e1) {
                e1.printStackTrace();
                result = null;
            }
            e.printStackTrace();
            return result;
        }
    }

    /**
     * Returns null for a null bitmap; otherwise compresses it in memory with the given format and
     * quality and returns the bytes.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, Bitmap.CompressFormat compressFormat, int quality) {
        if (null == bitmap) {
            return null;
        }
        byte[] bytes;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(compressFormat, quality, byteArrayOutputStream);
        bytes = byteArrayOutputStream.toByteArray();

        try {
            byteArrayOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Delegates with a fixed 1600 by 1600 bound and the given config.
     */
    public static Bitmap decodeBitmap(String filename, int reqWidth, int reqHeight, Bitmap.Config bmpConf) {
        return decodeSampledBitmap(filename, 1600, 1600, bmpConf);
    }
}
