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
  private Collection<ResultPoint> possibleResultPoints;
  private Collection<ResultPoint> lastPossibleResultPoints;
  private final Paint paint;
  private Rect laserSrcRect;
  private Rect scanLineRect;
  private int scanLineY;
  private boolean scanInitialized;
  private int lastHeight;
  
  private static Bitmap createBitmapFromDrawable(Drawable paramDrawable)
  {
    Bitmap localBitmap;
    if ((paramDrawable instanceof BitmapDrawable))
    {
      localBitmap = ((BitmapDrawable)paramDrawable).getBitmap();
    }
    else
    {
      if ((paramDrawable instanceof NinePatchDrawable))
      {
        localBitmap = Bitmap.createBitmap(paramDrawable.getIntrinsicWidth(), paramDrawable.getIntrinsicHeight(), paramDrawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        
        Canvas localCanvas = new Canvas(localBitmap);
        paramDrawable.setBounds(0, 0, paramDrawable.getIntrinsicWidth(), paramDrawable.getIntrinsicHeight());
        
        paramDrawable.draw(localCanvas);
        return localBitmap;
      }
      return null;
    }
    return localBitmap;
  }
  
  public ViewfinderView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, null);
    
    paint = new Paint();
    getResources();
    
    AssetManager localAssetManager = paramContext.getAssets();
    InputStream localInputStream = null;
    try
    {
      localInputStream = localAssetManager.open("qrcode_scan_line.png");
    }
    catch (IOException localIOException) {}
    Drawable localDrawable = Drawable.createFromStream(localInputStream, null);
    Bitmap localBitmap = createBitmapFromDrawable(localDrawable);
    
    laserBitmap = localBitmap;
    laserWidth = laserBitmap.getWidth();
    laserHeight = laserBitmap.getHeight();
    laserSrcRect = new Rect(0, 0, laserWidth, laserHeight);
    
    maskColor = 1610612736;
    resultMaskColor = -1342177280;
    pointColor = -1056964864;
    
    possibleResultPoints = new HashSet(5);
  }
  
  private void setResultBitmap(Bitmap paramBitmap)
  {
    resultBitmap = paramBitmap;
    invalidate();
  }
  
  public final void clearResultBitmap()
  {
    resultBitmap = null;
    invalidate();
  }
  
  public final void addPossibleResultPoint(ResultPoint paramResultPoint)
  {
    possibleResultPoints.add(paramResultPoint);
  }
  
  @Override
  @SuppressLint({"DrawAllocation"})
  public final void onDraw(Canvas paramCanvas)
  {
    Rect localRect = null;
    try
    {
      localRect = CameraManager.get().getFramingRect();
    }
    catch (Exception localException) {}
    if (localRect == null) {
      return;
    }
    if (!scanInitialized)
    {
      scanInitialized = true;
      scanLineY = localRect.top;
    }
    int i = paramCanvas.getWidth();
    int j = paramCanvas.getHeight();
    
    // darken everything outside the framing rect
    paint.setColor(resultBitmap != null ? resultMaskColor : maskColor);
    paramCanvas.drawRect(0.0F, 0.0F, i, localRect.top, paint);
    paramCanvas.drawRect(0.0F, localRect.top, localRect.left, localRect.bottom + 1, paint);
    paramCanvas.drawRect(localRect.right + 1, localRect.top, i, localRect.bottom + 1, paint);
    paramCanvas.drawRect(0.0F, localRect.bottom + 1, i, j, paint);
    if (resultBitmap != null)
    {
      paint.setAlpha(255);
      paramCanvas.drawBitmap(resultBitmap, localRect.left, localRect.top, paint);
    }
    else
    {
      // move the scan line down, wrapping back to the top
      scanLineY += 10;
      if (scanLineY >= localRect.bottom) {
        scanLineY = localRect.top;
      }
      scanLineRect = new Rect(localRect.left, scanLineY, localRect.right, scanLineY + laserHeight);
      paramCanvas.drawBitmap(laserBitmap, laserSrcRect, scanLineRect, null);
      
      // corner marks of the frame
      paint.setColor(-16747573);
      paramCanvas.drawRect(localRect.left, localRect.top, localRect.left + 5, localRect.top + 40, paint);
      paramCanvas.drawRect(localRect.left, localRect.top, localRect.left + 40, localRect.top + 5, paint);
      paramCanvas.drawRect(localRect.right - 5, localRect.top, localRect.right + 1, localRect.top + 40, paint);
      paramCanvas.drawRect(localRect.right - 40, localRect.top, localRect.right, localRect.top + 5, paint);
      paramCanvas.drawRect(localRect.left, localRect.bottom - 39, localRect.left + 5, localRect.bottom + 1, paint);
      paramCanvas.drawRect(localRect.left, localRect.bottom - 5, localRect.left + 40, localRect.bottom + 1, paint);
      paramCanvas.drawRect(localRect.right - 5, localRect.bottom - 39, localRect.right + 1, localRect.bottom + 1, paint);
      paramCanvas.drawRect(localRect.right - 40, localRect.bottom - 5, localRect.right, localRect.bottom + 1, paint);
      
      Collection<ResultPoint> localCollection1 = possibleResultPoints;
      Collection<ResultPoint> localCollection2 = lastPossibleResultPoints;
      if (!localCollection1.isEmpty())
      {
        possibleResultPoints = new HashSet(5);
        lastPossibleResultPoints = localCollection1;
        paint.setAlpha(255);
        paint.setColor(pointColor);
        for (ResultPoint localResultPoint : localCollection1)
        {
          paramCanvas.drawCircle(localRect.left + localResultPoint.getX(), localRect.top + localResultPoint.getY(), 6.0F, paint);
        }
      }
      else
      {
        lastPossibleResultPoints = null;
      }
      if (localCollection2 != null)
      {
        paint.setAlpha(127);
        paint.setColor(pointColor);
        for (ResultPoint localResultPoint1 : localCollection2)
        {
          paramCanvas.drawCircle(localRect.left + localResultPoint1.getX(), localRect.top + localResultPoint1.getY(), 3.0F, paint);
        }
      }
      postInvalidateDelayed(100L, localRect.left, localRect.top, localRect.right, localRect.bottom);
    }
  }
}
