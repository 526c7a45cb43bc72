// Replacement for the zxing Android capture layer the signet SDK was built with (camera manager
// com.google.zxing.a, decoding com.google.zxing.b, viewfinder com.google.zxing.c under their
// shortened names), which no registry serves; written from its caller cn.org.bjca.signet.main.QRScanActivity.
package com.google.zxing.c;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The viewfinder over the preview: a dimmed screen with a clear square frame in the middle. */
public final class b extends View {

    private final Paint paint = new Paint();

    public b(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Redraws the viewfinder. */
    public void a() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int side = Math.min(width, height) * 2 / 3;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, top + side, width, height, paint);
        canvas.drawRect(0, top, left, top + side, paint);
        canvas.drawRect(left + side, top, width, top + side, paint);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        canvas.drawRect(left, top, left + side, top + side, paint);
        paint.setStyle(Paint.Style.FILL);
    }
}
