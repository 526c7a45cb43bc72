/*
 * Keeps one face image and its face rectangle in static fields so that separate screens can share
 * them. setImageData stores a copy of the bytes together with the rectangle. getFace decodes those
 * bytes on each call and crops the rectangle after clamping it to the image.
 */
package com.obrilio.common_silent.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.util.Arrays;

/**
 * 该类用于共享人脸识别比对的图片。
 */
public final class SilentLivenessImageHolder {

    private static byte[] mImageData;
    private static Rect mFaceRect;

    public static byte[] getImageData() {
        return mImageData;
    }

    public static Rect getFaceRect() {
        return mFaceRect;
    }

    public static Bitmap getFace() {
        if (mImageData == null || mFaceRect == null) {
            return null;
        }

        Bitmap bitmap = BitmapFactory.decodeByteArray(mImageData, 0, mImageData.length);

        // 将人脸区域限制在图片范围内
        int newX = mFaceRect.left < 0 ? 0 : mFaceRect.left;
        int newY = mFaceRect.top < 0 ? 0 : mFaceRect.top;

        int newRight;
        if (mFaceRect.right > bitmap.getWidth()) {
            newRight = bitmap.getWidth();
        } else {
            newRight = mFaceRect.right;
        }
        int newWidth = newRight - newX;

        int newBottom;
        if (mFaceRect.bottom > bitmap.getHeight()) {
            newBottom = bitmap.getHeight();
        } else {
            newBottom = mFaceRect.bottom;
        }
        int newHeight = newBottom - newY;

        bitmap = Bitmap.createBitmap(bitmap,
                newX, newY,
                newWidth, newHeight);

        return bitmap;
    }

    public static void setImageData(byte[] imageData, Rect faceRect) {
        // imageData must be non-null; the bytes are copied, but the rectangle is kept by
        // reference.
        mImageData = Arrays.copyOf(imageData, imageData.length);
        mFaceRect = faceRect;
    }

    private SilentLivenessImageHolder() {
    }
}
