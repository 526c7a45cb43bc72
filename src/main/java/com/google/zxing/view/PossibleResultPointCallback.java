/*
 * Forwards each candidate point reported through the decoder's ResultPointCallback straight to a
 * ViewfinderView, which collects it for its next redraw.
 */
package com.google.zxing.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class PossibleResultPointCallback
  implements ResultPointCallback
{
  private final ViewfinderView view;
  
  public PossibleResultPointCallback(ViewfinderView viewfinderView)
  {
    view = viewfinderView;
  }
  
  @Override
  public final void foundPossibleResultPoint(ResultPoint point)
  {
    view.addPossibleResultPoint(point);
  }
}
