/*
 * Static helpers that turn streams, byte arrays and Bitmaps into one another and write byte arrays
 * to files on disk. Each method works on its own and shares no state. Failures while writing files
 * are printed and swallowed rather than thrown.
 */
package com.renlelio.www.mobileshieldsdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class ImageDispose {
    /**
     * Copies the stream in 1024-byte chunks until read returns -1. It then closes the input
     * stream, so the caller must not read from it again.
     */
    public static byte[] readStream(InputStream inputStream) throws Exception {
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        byte[] data = bos.toByteArray();
        bos.close();
        inputStream.close();

        return data;
    }


    /**
     * Returns null when bytes is null. A null opts falls back to the decode overload without
     * options.
     */
    public static Bitmap getPicFromBytes(byte[] bytes,
                                         BitmapFactory.Options opts) {
        if (bytes != null)
            if (opts != null) {
                return BitmapFactory
                        .decodeByteArray(bytes, 0, bytes.length, opts);
            } else {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        return null;
    }

    public static Bitmap zoomBitmap(Bitmap bm, int newWidth) {
        // Scale uniformly so that the resulting width equals newWidth
        int width = bm.getWidth();
        int height = bm.getHeight();
        // The same factor is used for both axes to keep the aspect ratio. For example, a 200x300
        // bitmap with newWidth 100 gives a factor of 0.5 and a 100x150 result.
        float scaleWidth = ((float) newWidth) / width;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleWidth);
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
                true);
    }

    /**
     * Gives the raw pixel bytes in the bitmap's own pixel format, not an encoded image file. The
     * array length equals getByteCount.
     */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteBuffer buffer = ByteBuffer.allocate(bm.getByteCount());
        bm.copyPixelsToBuffer(buffer);
        return buffer.array();
    }

    /**
     * Returns the File object even when the write failed, because exceptions are only printed. The
     * caller has to check the file itself.
     */
    public static File getFileFromBytes(byte[] b, String outputFile) {
        BufferedOutputStream stream = null;
        File file = null;
        try {
            file = new File(outputFile);
            FileOutputStream fstream = new FileOutputStream(file);
            stream = new BufferedOutputStream(fstream);
            stream.write(b);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return file;
    }

    public static void createFileWithByte(byte[] bytes, String filePath) {
        FileOutputStream fileOuputStream = null;
        BufferedOutputStream out = null;
        File file = null;
        try {
            // Any existing file at this path is deleted and recreated, so old content is replaced
            // rather than appended to.
            file = new File(filePath);

            if (file.exists()) {
                file.delete();
            }

            file.createNewFile();

            fileOuputStream = new FileOutputStream(file);

            out = new BufferedOutputStream(fileOuputStream);

            out.write(bytes);

            // Flushing here pushes the buffered bytes into the file before the finally block
            // closes the underlying stream ahead of the buffered one.
            out.flush();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != fileOuputStream) {
                try {
                    fileOuputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != out) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
