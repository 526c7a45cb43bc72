/*
 * Overlay view that recomputes a card-shaped frame whenever its size changes, then draws a dark
 * mask around it, a white border and a tip above it. The frame edges are kept in fields and
 * exposed by getters, so they only hold meaningful values after the first layout pass.
 */
package com.fentador.qcdzhapp.idcardcertify.cammera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 相机预览上的取景框：身份证横放拍摄，框为竖向（宽:高 = 54:85.6），框外半透明遮罩，框内为拍摄区域。
 * type 0 人像面，1 国徽面，2 手持证件（提示不同）。TakeIDCameraActivity 按 getRect* 裁剪照片。
 */
public class CameraTopRectView extends View {

    /**
     * Height over width of an upright card: 85.6 / 54 is about 1.585.
     */
    private static final float CARD_RATIO = 85.6f / 54f;
    private static final String[] TIPS = {"请将身份证人像面放入框内", "请将身份证国徽面放入框内", "请手持身份证拍摄"};

    private final Paint maskPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int type;
    private int rectLeft, rectTop, rectRight, rectBottom;

    public CameraTopRectView(Context context) {
        this(context, null);
    }

    public CameraTopRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 0x99 alpha makes the mask about 60% opaque black, so the preview still shows through
        // outside the frame.
        maskPaint.setColor(0x99000000);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(40);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCammerTopType(int type) {
        this.type = type;
        // invalidate makes the next onDraw show the tip for the new type.
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int rectWidth = (int) (w * 0.7f);
        // Example: a 1080x1920 view gives width 756 and height 756 * 1.585 = 1198, under the cap
        // of 1536, so the frame is 756x1198 at left 162, top 361. On a short view the cap shrinks
        // only the height, and the card ratio is no longer kept.
        int rectHeight = Math.min((int) (rectWidth * CARD_RATIO), (int) (h * 0.8f));
        rectLeft = (w - rectWidth) / 2;
        rectRight = rectLeft + rectWidth;
        rectTop = (h - rectHeight) / 2;
        rectBottom = rectTop + rectHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path mask = new Path();
        // With EVEN_ODD the inner rectangle becomes a hole, so only the area outside the frame is
        // darkened.
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.addRect(rectLeft, rectTop, rectRight, rectBottom, Path.Direction.CW);
        canvas.drawPath(mask, maskPaint);
        canvas.drawRect(rectLeft, rectTop, rectRight, rectBottom, linePaint);
        // An out-of-range type falls back to the first tip; the text is centred horizontally, with
        // its baseline halfway down the space above the frame.
        canvas.drawText(TIPS[type >= 0 && type < TIPS.length ? type : 0], getWidth() / 2f, rectTop / 2f, textPaint);
    }

    public int getRectLeft() {
        return rectLeft;
    }

    public int getRectTop() {
        return rectTop;
    }

    public int getRectRight() {
        return rectRight;
    }

    public int getRectBottom() {
        return rectBottom;
    }
}
