/*
 * View that dims everything outside a scan window and marks the window's corners. The window spans
 * 10% to 90% of the display width and 25% to 55% of the display height, using sizes read once in
 * the constructor. The mask uses the canvas size, so it reaches the edges of the whole view. The
 * corner marks are 40 pixels long and about 5 pixels thick, drawn inside the window.
 */
package cn.org.bjca.signet.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import java.util.HashSet;

@SuppressLint("DrawAllocation")
public final class ScanOverlayView extends View {
    private static final int ALPHA_OPAQUE = 0xFF;

    private int screenHeight;
    private int screenWidth;


    private Bitmap bitmap;
    private final int maskColor;
    private final int shadeColor;

    private final Paint paint = new Paint();

    /**
     * The display size is read only here, so the window's position follows the screen size at
     * construction and not later changes.
     */
    public ScanOverlayView(Context context, AttributeSet attrs) {
        super(context, null);

        getResources();
        //遮罩颜色  半透明黑
        maskColor = 0x66000000;
        shadeColor = 0xB0 << 24;

        new HashSet<>(5);
        //屏幕尺寸  数据计算使用
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
    }

    @Override
    @SuppressLint({"DrawAllocation", "NewApi"})
    public final void onDraw(Canvas canvas) {

        // For a 1080x1920 display: topHeight 480, bottomHeight 1056, left 108, right 972.
        int topHeight = (int) (screenHeight * 0.25);
        int bottomHeight = (int) (screenHeight * 0.55);

        int left = (int) (screenWidth * 0.1);
        int right = (int) (screenWidth * 0.9);

        // The mask extents come from the canvas while the window comes from the display, so the
        // outer strips always reach the canvas edges.
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        //绘制截屏的背景颜色
        paint.setColor(maskColor);
        canvas.drawRect(0, 0, width, topHeight, paint); //上
        // The +1 offsets make the window include the pixels at right and bottomHeight; the right
        // and bottom strips start one pixel past them so they do not cover that edge.
        canvas.drawRect(0, topHeight, left, bottomHeight + 1, paint);   //左
        canvas.drawRect(right + 1, topHeight, width, bottomHeight + 1, paint); //右
        canvas.drawRect(0, bottomHeight + 1, width, height, paint); //下

        // The one Paint is reused. onDraw sets maskColor again at the start of each draw, so the
        // mask must be drawn before this color change.
        paint.setColor(0xFF0073C8);

        //左上角
        canvas.drawRect(left, topHeight, left + 5, topHeight + 40, paint); //竖
        canvas.drawRect(left, topHeight, left + 40, topHeight + 5, paint); //横
        //右上角
        canvas.drawRect(right - 5, topHeight, right + 1, topHeight + 40, paint); //竖
        canvas.drawRect(right - 40, topHeight, right, topHeight + 5, paint); //横
        //左下角
        canvas.drawRect(left, bottomHeight - 39, left + 5, bottomHeight + 1, paint); //竖
        canvas.drawRect(left, bottomHeight - 5, left + 40, bottomHeight + 1, paint); //横
        //右下角
        canvas.drawRect(right - 5, bottomHeight - 39, right + 1, bottomHeight + 1, paint); //竖
        canvas.drawRect(right - 40, bottomHeight - 5, right, bottomHeight + 1, paint); //横

    }

}
