/*
 * Sizes an ImageView to a given width, with the height that keeps the image's aspect ratio, and
 * then shows the image from either a drawable resource or a file path. Both methods first decode
 * only the bounds, which reads the size without loading pixels.
 */
package com.fentador.qcdzhapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ImageUtil {

    public static void showImage(Context mContext, int width, ImageView img_code, int imgId) {
        BitmapFactory.Options opts2 = new BitmapFactory.Options();
        opts2.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(mContext.getResources(), imgId, opts2);
        // A 400×300 image shown at width 800 gives scale 0.75 and height 600; the cast drops any
        // fraction.
        float scale = opts2.outHeight / (opts2.outWidth * 1.0f);
        int newHeight = (int) (width * scale);

        // New LayoutParams replace the old ones, so margins and weights are lost. Parents of any
        // other type keep their existing params, and only the image is set.
        if (img_code.getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, newHeight);
            img_code.setLayoutParams(lp);
        } else if (img_code.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, newHeight);
            img_code.setLayoutParams(lp);
        }
        img_code.setImageResource(imgId);
    }

    public static void showImage(int width, ImageView img_code, String path) {
        BitmapFactory.Options opts2 = new BitmapFactory.Options();
        opts2.inJustDecodeBounds = true;
        // 只读取图片尺寸
        BitmapFactory.decodeFile(path, opts2);
        float scale = opts2.outHeight / (opts2.outWidth * 1.0f);
        int newHeight = (int) (width * scale);

        if (img_code.getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, newHeight);
            img_code.setLayoutParams(lp);
        } else if (img_code.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, newHeight);
            img_code.setLayoutParams(lp);
        }
        // This second decode loads the bitmap at full size; only the view's layout is scaled, not
        // the bitmap.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        img_code.setImageBitmap(bitmap);
    }
}
