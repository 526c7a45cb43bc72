/*
 * Captures a finger-drawn signature. Touch events extend one Path, and onDraw paints that path
 * onto an offscreen bitmap before copying the bitmap to the screen; the bitmap is created in
 * onSizeChanged. hasWrite becomes true only once a stroke ends more than BASE_LENGTH pixels from
 * where it began, so a tap or a tiny mark does not count. saveBitmap stacks the drawing above a
 * strip showing today's date from getDataBitmap, scales the result down toward finalWidth and
 * writes it as a PNG. clearBitmap resets the path and the flag and swaps in a blank bitmap of the
 * last measured size.
 */
package com.fentador.qcdzhapp.weigt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fentador.qcdzhapp.utils.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HandWriteView extends View {

    /**
     * Target width of the saved image in pixels; saveBitmap derives its sample size from this
     * value.
     */
    private int finalWidth=600;
    private Path mPath;
    private Paint mPaint;
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private int width, height;
    /**
     * Distance in pixels, on either axis, that a stroke's end point must exceed from its start
     * point before hasWrite is set.
     */
    private static final int BASE_LENGTH = 50;//允许开始时偏差
    private boolean hasWrite;//是否签字

    public HandWriteView(Context context) {
        this(context, null);
    }

    public HandWriteView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HandWriteView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.BLACK);
        mPaint.setStrokeWidth(13);
        mPaint.setStyle(Paint.Style.STROKE);
        mPath = new Path();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The old canvas and bitmap are released and a new bitmap is made at the new size, so
        // earlier pixels are lost; mPath is kept, so its strokes are painted again at the next
        // onDraw.
        if (mCanvas != null) {
            mCanvas = null;
        }
        if (mBitmap != null) {
            Bitmap b = mBitmap;
            mBitmap = null;
            b.recycle();
        }
        width = w;
        height = h;
        LogUtil.e("手写界面宽：" + width + "，高： " + height);
        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
        mCanvas = new Canvas(mBitmap);
        mCanvas.drawColor(Color.TRANSPARENT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // mCanvas stays null until the first onSizeChanged, so nothing is drawn before layout.
        if (mCanvas != null) {
            // The whole accumulated path is painted onto the bitmap on every frame, and it keeps
            // growing until clearBitmap resets it.
            mCanvas.drawPath(mPath, mPaint);
            canvas.drawBitmap(mBitmap, 0, 0, mPaint);
        }
    }

    public boolean hasWrite() {
        return hasWrite;
    }

    public boolean saveBitmap(String savePath, String fileName) {
        Bitmap dateBitmap = getDataBitmap();
        // Returns false without writing a file when the date strip, the drawing or either path
        // argument is null.
        if (dateBitmap == null || mBitmap == null || savePath == null || fileName == null) return false;
        // The combined image is as wide as the drawing and as tall as the drawing plus the date
        // strip, which is placed directly below it.
        Bitmap bitmap = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight() + dateBitmap.getHeight(),
                mBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(mBitmap, new Matrix(), null);
        canvas.drawBitmap(dateBitmap, 0, mBitmap.getHeight(), null);
        File file = new File(savePath + "/" + fileName);
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            // The image is encoded to PNG in memory so that BitmapFactory can decode it again with
            // a sample size, which is what shrinks it.
            ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
            // The sample size is the width divided by finalWidth, rounded up. A width of 1080
            // gives 1 + 1 = 2, a width of 600 gives exactly 1, and any width below 600 gives 0 + 1
            // = 1.
            int ratio = bitmap.getWidth() / finalWidth +(bitmap.getWidth()% finalWidth > 0 ? 1:0);//计算压缩倍数
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = ratio;
            bitmap = BitmapFactory.decodeStream(isBm, null, options);
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void clearBitmap() {
        mPath.reset();
        hasWrite = false;
        if (mCanvas != null) {
            mCanvas = null;
        }
        if (mBitmap != null) {
            Bitmap b = mBitmap;
            mBitmap = null;
            b.recycle();
        }
        // The width and height come from the last onSizeChanged, so this must run after the view
        // has been laid out.
        mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        mCanvas = new Canvas(mBitmap);
        mCanvas.drawColor(Color.TRANSPARENT);
        invalidate();
    }

    public Bitmap getDataBitmap() {
        // The strip is half the view height and the text is three quarters of the strip, shifted
        // down by an eighth of it. With a height of 400 the strip is 200 px tall, the text is 150
        // px and the offset is 25 px.
        int fontSize = height / 2;
        Date currentTime = new Date();//当前时间
        String dateString = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(currentTime);
        Bitmap bitmap = Bitmap.createBitmap(width, fontSize, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawBitmap(bitmap, 0, 0, null);
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(fontSize * 3 / 4);
        textPaint.setColor(Color.rgb(0, 0, 0));
        // The layout spans the full strip width with centre alignment, so the date is centred
        // horizontally.
        StaticLayout layout = new StaticLayout(dateString, textPaint, bitmap.getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
        canvas.translate(0, fontSize / 8);
        layout.draw(canvas);
        return bitmap;
    }

    /**
     * Start point of the current stroke, set on ACTION_DOWN and compared against on ACTION_UP.
     */
    float startX = 0, startY = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean is = false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPath.moveTo(x, y);
                startX = x;
                startY = y;
                is = true;
                break;
            case MotionEvent.ACTION_MOVE:
                mPath.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                if (!hasWrite) {
                    // For example, a stroke from (100,100) to (120,170) moves 70 px on the y axis,
                    // which is more than 50, so hasWrite is set.
                    if (Math.abs(x - startX) > BASE_LENGTH || Math.abs(y - startY) > BASE_LENGTH)
                        hasWrite = true;
                }
                break;
            default:
                break;
        }
        invalidate();
        return is;
    }
}
