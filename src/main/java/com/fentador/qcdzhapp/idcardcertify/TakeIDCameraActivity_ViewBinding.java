/*
 * Ties TakeIDCameraActivity's fields and click handler to its layout with Butter Knife. The
 * constructor looks up the camera view and the overlay and sends taps on the back icon and capture
 * button to onViewClicked through debouncing listeners. unbind reverses this once.
 */
package com.fentador.qcdzhapp.idcardcertify;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.idcardcertify.cammera.CameraTopRectView;
import com.fentador.qcdzhapp.weigt.Camera1View;

public class TakeIDCameraActivity_ViewBinding implements Unbinder {
  private TakeIDCameraActivity target;

  /**
   * Clicked views are kept so unbind can detach their listeners.
   */
  private View view7f0a00f4;

  private View view7f0a00dd;

  @UiThread
  public TakeIDCameraActivity_ViewBinding(TakeIDCameraActivity target) {
    // Without an explicit root, views are searched in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeIDCameraActivity_ViewBinding(final TakeIDCameraActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws with this field description if the view is missing or of another type.
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", Camera1View.class);
    target.rectView = Utils.findRequiredViewAsType(source, R.id.rectOnCamera, "field 'rectView'", CameraTopRectView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0a00f4 = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_photo, "method 'onViewClicked'");
    view7f0a00dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeIDCameraActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraView = null;
    target.rectView = null;

    // Removing the listeners stops the views from holding the activity.
    view7f0a00f4.setOnClickListener(null);
    view7f0a00f4 = null;
    view7f0a00dd.setOnClickListener(null);
    view7f0a00dd = null;
  }
}
