/*
 * ImageView that first draws its image, then paints a semi-transparent mask around a scan box and
 * short marks at the box's four corners. The box is recomputed from the display size on every
 * draw. It spans 20% to 80% of the width and starts at 15% of the height, and its height follows
 * its width so that the box keeps a 1.945 width-to-height ratio.
 */
package cn.org.bjca.signet.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.ImageView;

@SuppressLint("DrawAllocation")
public final class ScanFrameView extends ImageView {
    //画笔
    private Paint borderPaint, maskPaint;
    //上下文
    private Context context;

    /**
     * borderPaint is an anti-aliased 2-pixel stroke used for the corner marks; maskPaint fills the
     * four areas outside the box.
     */
    public ScanFrameView(Context context, AttributeSet attrs) {
        super(context, null);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(0xFF008CE6);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);

        maskPaint = new Paint();
        maskPaint.setColor(0x66000000);
        // Kept for onDraw, which reads the display size through the window service on each draw.
        this.context = context;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Uses the whole display size rather than the view's size, so the box is placed relative
        // to the screen even if this view is smaller or offset.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();

        double content_ratio = 1.945;//扫描框宽高比
        int left = (int) (0.2 * screenWidth);
        int right = (int) (0.8 * screenWidth);
        int top = (int) (0.15 * screenHeight);
        // For a 1080x1920 display: left 216, right 864, top 288, and bottom = (int)(648 / 1.945) +
        // 288 = 333 + 288 = 621.
        int bottom = (int) (0.6 * screenWidth / content_ratio) + top;//以宽度为基准，计算下方高度
        // After the mask, each corner gets two marks drawn with borderPaint inside the box edges:
        // one 2 by 50 pixels and one 50 by 2 pixels.
        Rect rect = new Rect(left, top, right, bottom);

        //画出半透明遮罩
        canvas.drawRect(0, 0, screenWidth, rect.top, maskPaint);//上区域
        // The mask pieces do not overlap. The top piece is full width, the left and right pieces
        // run from the box top to the screen bottom, and the bottom piece covers only the span
        // between left and right.
        canvas.drawRect(0, rect.top, rect.left, screenHeight, maskPaint);//左边区域
        canvas.drawRect(rect.right, rect.top, screenWidth, screenHeight, maskPaint);//右边区域
        canvas.drawRect(rect.left, rect.bottom, rect.right, screenHeight, maskPaint);//下边区域

        // 左上边垂直
        canvas.drawRect(rect.left, rect.top, rect.left + 2, rect.top + 50, borderPaint);
        // 左上边水平
        canvas.drawRect(rect.left, rect.top, rect.left + 50, rect.top + 2, borderPaint);
        // 右上边垂直
        canvas.drawRect(rect.right - 2, rect.top, rect.right + 0, rect.top + 50, borderPaint);
        // 右上边水平
        canvas.drawRect(rect.right - 50, rect.top, rect.right, rect.top + 2, borderPaint);
        // 左下边垂直
        canvas.drawRect(rect.left, rect.bottom - 50, rect.left + 2, rect.bottom + 0, borderPaint);
        // 左下边水平
        canvas.drawRect(rect.left, rect.bottom - 2, rect.left + 50, rect.bottom + 0, borderPaint);
        // 右下边垂直
        canvas.drawRect(rect.right - 2, rect.bottom - 50, rect.right + 0, rect.bottom + 0, borderPaint);
        // 右下边水平
        canvas.drawRect(rect.right - 50, rect.bottom - 2, rect.right, rect.bottom + 0, borderPaint);
    }
}
