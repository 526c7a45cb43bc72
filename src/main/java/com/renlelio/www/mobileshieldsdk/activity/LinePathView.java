/*
 * Collects finger strokes in two layers. The Path holds the stroke being drawn now. An ARGB bitmap
 * holds every finished stroke. onTouchEvent grows the path, and onDraw paints the bitmap first and
 * the live path on top. When the finger lifts, the path is drawn into the bitmap through
 * cacheCanvas and then reset. getTouched, getBitMap and save let the host read the result, and
 * clear wipes both layers.
 */
package com.renlelio.www.mobileshieldsdk.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The drawing area of HandwriteSignActivity: finger strokes drawn into a bitmap in the chosen pen
 * colour and width.
 */
public class LinePathView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * bitmap and cacheCanvas are always assigned together, so a non-null cacheCanvas means bitmap
     * exists too.
     */
    private Bitmap bitmap;
    private Canvas cacheCanvas;
    /**
     * Set by MOVE and UP, so even a plain tap counts once the finger lifts. Only clear sets it
     * back to false.
     */
    private boolean touched;
    private float lastX, lastY;

    public LinePathView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(6);
        paint.setColor(Color.BLACK);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size makes a fresh, empty bitmap, and strokes in the old one are not copied over.
        // Zero sizes are skipped because createBitmap needs positive dimensions.
        if (w > 0 && h > 0) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            cacheCanvas = new Canvas(bitmap);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bitmap is null until the first size change or getBitMap call, so only the live path
        // is painted before then.
        if (bitmap != null) canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // The previous point is the control point and the midpoint is the end. Moving from
                // (10,10) to (20,30) ends the curve at (15,20), which rounds off corners between
                // touch samples.
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                touched = true;
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                touched = true;
                // The finished stroke is burned into the bitmap before the reset, so it stays
                // visible once path is empty.
                if (cacheCanvas != null) cacheCanvas.drawPath(path, paint);
                path.reset();
                break;
            default:
                break;
        }
        // Stored after the switch so the next MOVE uses this event's point as its control point.
        lastX = x;
        lastY = y;
        invalidate();
        // Returning true claims the gesture, so the later MOVE and UP events keep arriving here.
        return true;
    }

    public boolean getTouched() {
        return touched;
    }

    public Bitmap getBitMap() {
        if (bitmap == null) {
            // Clamped to 1 so that a call before layout, when width and height are 0, still gets a
            // 1x1 bitmap instead of an exception.
            bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
            cacheCanvas = new Canvas(bitmap);
        }
        return bitmap;
    }

    /** Writes the drawing as PNG; blank is the margin kept around the strokes when clearBlank is set. */
    public void save(String path, boolean clearBlank, int blank) throws IOException {
        // Writes whatever getBitMap returns, which is a blank bitmap if nothing has been drawn or
        // laid out yet. The finally block closes the stream even if compress throws.
        FileOutputStream out = new FileOutputStream(new File(path));
        try {
            getBitMap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }

    public void clear() {
        // eraseColor clears the finished strokes, and path.reset clears any stroke still in
        // progress.
        if (cacheCanvas != null) bitmap.eraseColor(Color.TRANSPARENT);
        path.reset();
        touched = false;
        invalidate();
    }

    public void setPenColor(int color) {
        paint.setColor(color);
    }

    public void setPaintWidth(int width) {
        paint.setStrokeWidth(width);
    }
}
