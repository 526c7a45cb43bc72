/*
 * Draws the scanning overlay on top of the camera preview: a dark mask outside the CameraManager
 * framing rect, and inside it either a frozen result bitmap or an animated laser line with corner
 * marks and candidate points. Points are pushed in through addPossibleResultPoint. Each onDraw
 * takes that batch and draws it large, keeps it as the faded previous batch for one more frame,
 * then drops it. While no result bitmap is set, every onDraw schedules another redraw of the frame
 * region after ANIMATION_DELAY, so the animation keeps itself running. Setting or clearing the
 * result bitmap switches between the static and animated modes.
 */
package com.google.zxing.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.google.zxing.camera.CameraManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashSet;

@SuppressLint("DrawAllocation")
public final class ViewfinderView
  extends View
{
  private static final long ANIMATION_DELAY = 100L;
  private static final int OPAQUE_ALPHA = 255;
  private static final int SCANNER_SPEED = 10;
  private Bitmap laserBitmap;
  private int laserWidth;
  private int laserHeight;
  private final int maskColor;
  private final int pointColor;
  private final int resultMaskColor;
  private Bitmap resultBitmap;
  /**
   * Points gathered since the last onDraw; replaced with a new empty set each time a non-empty
   * batch is drawn.
   */
  private Collection<ResultPoint> possibleResultPoints;
  /**
   * Batch drawn on the previous frame, redrawn small and half-transparent; null when that frame
   * had no new points.
   */
  private Collection<ResultPoint> lastPossibleResultPoints;
  private final Paint paint;
  private Rect laserSrcRect;
  private Rect scanLineRect;
  /**
   * Top edge of the laser line in canvas pixels, kept between frames and reset to frame.top when
   * it reaches frame.bottom.
   */
  private int scanLineY;
  private boolean scanInitialized;
  private int lastHeight;
  
  /**
   * Returns a BitmapDrawable's own bitmap, renders a NinePatchDrawable into a new bitmap at its
   * intrinsic size, and returns null for any other drawable type.
   */
  private static Bitmap createBitmapFromDrawable(Drawable drawable)
  {
    Bitmap bitmap;
    if ((drawable instanceof BitmapDrawable))
    {
      bitmap = ((BitmapDrawable)drawable).getBitmap();
    }
    else
    {
      if ((drawable instanceof NinePatchDrawable))
      {
        // Opacity -1 is PixelFormat.OPAQUE, so only fully opaque patches get the alpha-less
        // RGB_565 config; anything with transparency keeps ARGB_8888.
        bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, otherwise the drawable renders into its default empty
        // rect.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        
        drawable.draw(canvas);
        return bitmap;
      }
      return null;
    }
    return bitmap;
  }
  
  public ViewfinderView(Context context, AttributeSet attrs)
  {
    super(context, null);
    
    paint = new Paint();
    getResources();
    
    AssetManager assets = context.getAssets();
    InputStream stream = null;
    try
    {
      // If the asset cannot be opened, the IOException is swallowed and stream stays null; the
      // laser bitmap is dereferenced just below, so this asset must decode to a bitmap or
      // nine-patch.
      stream = assets.open("qrcode_scan_line.png");
    }
    catch (IOException ignored) {}
    Drawable drawable = Drawable.createFromStream(stream, null);
    Bitmap bitmap = createBitmapFromDrawable(drawable);
    
    laserBitmap = bitmap;
    laserWidth = laserBitmap.getWidth();
    laserHeight = laserBitmap.getHeight();
    // The source rect covers the whole laser image, so drawBitmap scales all of it into
    // scanLineRect.
    laserSrcRect = new Rect(0, 0, laserWidth, laserHeight);
    
    maskColor = 1610612736;
    resultMaskColor = -1342177280;
    pointColor = -1056964864;
    
    possibleResultPoints = new HashSet(5);
  }
  
  private void setResultBitmap(Bitmap bitmap)
  {
    resultBitmap = bitmap;
    invalidate();
  }
  
  /**
   * Clearing the result makes the next onDraw take the animated branch, which restarts the redraw
   * loop that stops while a result is shown.
   */
  public final void clearResultBitmap()
  {
    resultBitmap = null;
    invalidate();
  }
  
  /**
   * Only queues the point; it appears on the next onDraw, which the animation loop triggers within
   * about ANIMATION_DELAY.
   */
  public final void addPossibleResultPoint(ResultPoint point)
  {
    possibleResultPoints.add(point);
  }
  
  @Override
  @SuppressLint({"DrawAllocation"})
  public final void onDraw(Canvas canvas)
  {
    Rect frame = null;
    try
    {
      // Any failure fetching the framing rect, or a null rect, ends the draw before anything is
      // painted and before the next redraw is posted.
      frame = CameraManager.get().getFramingRect();
    }
    catch (Exception ignored) {}
    if (frame == null) {
      return;
    }
    // On the first frame the line starts at frame.top; because of the increment below, it is first
    // drawn SCANNER_SPEED pixels lower.
    if (!scanInitialized)
    {
      scanInitialized = true;
      scanLineY = frame.top;
    }
    int width = canvas.getWidth();
    int height = canvas.getHeight();
    
    // darken everything outside the framing rect
    paint.setColor(resultBitmap != null ? resultMaskColor : maskColor);
    // Right and bottom edges are padded by one so that frame.right and frame.bottom count as
    // inside the frame. For frame (100,200,400,500) the bands are y<200, x<100, x>=401 and y>=501,
    // leaving a 301 by 301 clear window.
    canvas.drawRect(0.0F, 0.0F, width, frame.top, paint);
    canvas.drawRect(0.0F, frame.top, frame.left, frame.bottom + 1, paint);
    canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
    canvas.drawRect(0.0F, frame.bottom + 1, width, height, paint);
    if (resultBitmap != null)
    {
      paint.setAlpha(OPAQUE_ALPHA);
      // No redraw is posted in this branch, so the result stays static until the view is
      // invalidated again.
      canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
    }
    else
    {
      // move the scan line down, wrapping back to the top
      scanLineY += SCANNER_SPEED;
      // With frame top 200 and bottom 500, the line is drawn at 210, 220 and so on up to 490; the
      // next step reaches 500 and snaps back to 200. With the 100 ms delay this is roughly 100
      // pixels per second.
      if (scanLineY >= frame.bottom) {
        scanLineY = frame.top;
      }
      // The laser image is stretched to the frame width but keeps its own height, so near the
      // bottom it can extend up to laserHeight below the frame.
      scanLineRect = new Rect(frame.left, scanLineY, frame.right, scanLineY + laserHeight);
      canvas.drawBitmap(laserBitmap, laserSrcRect, scanLineRect, null);
      
      // corner marks of the frame
      paint.setColor(-16747573);
      // Each corner is an L made of two bars, 5 pixels thick and 40 long, drawn along the inside
      // of the frame edges.
      canvas.drawRect(frame.left, frame.top, frame.left + 5, frame.top + 40, paint);
      canvas.drawRect(frame.left, frame.top, frame.left + 40, frame.top + 5, paint);
      canvas.drawRect(frame.right - 5, frame.top, frame.right + 1, frame.top + 40, paint);
      canvas.drawRect(frame.right - 40, frame.top, frame.right, frame.top + 5, paint);
      canvas.drawRect(frame.left, frame.bottom - 39, frame.left + 5, frame.bottom + 1, paint);
      canvas.drawRect(frame.left, frame.bottom - 5, frame.left + 40, frame.bottom + 1, paint);
      canvas.drawRect(frame.right - 5, frame.bottom - 39, frame.right + 1, frame.bottom + 1, paint);
      canvas.drawRect(frame.right - 40, frame.bottom - 5, frame.right, frame.bottom + 1, paint);
      
      // Both references are captured before the swap, so this frame can draw the new batch large
      // and the previous batch faded.
      Collection<ResultPoint> currentPoints = possibleResultPoints;
      Collection<ResultPoint> lastPoints = lastPossibleResultPoints;
      if (!currentPoints.isEmpty())
      {
        // Replacing the set instead of clearing it keeps currentPoints intact as the next frame's
        // faded batch.
        possibleResultPoints = new HashSet(5);
        lastPossibleResultPoints = currentPoints;
        paint.setAlpha(OPAQUE_ALPHA);
        paint.setColor(pointColor);
        for (ResultPoint point : currentPoints)
        {
          canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0F, paint);
        }
      }
      else
      {
        // With no new points, the faded batch drawn below is the last appearance of the previous
        // points.
        lastPossibleResultPoints = null;
      }
      if (lastPoints != null)
      {
        paint.setAlpha(127);
        paint.setColor(pointColor);
        for (ResultPoint point : lastPoints)
        {
          canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0F, paint);
        }
      }
      // Only the frame region is invalidated, since the mask outside it does not change between
      // animation frames.
      postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
  }
}
