/*
 * Connects the camera activity's annotated fields and click handler to views in its layout. The
 * constructor looks up the preview and overlay views and sets debounced click listeners on the
 * back and shutter views, routing both to onViewClicked. unbind undoes this so the activity's
 * views and listeners can be released. Each binding may be unbound only once.
 */
package com.obrilio.zsgs.idcardcertify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrilio.zsgs.R;
import com.fentador.qcdzhapp.idcardcertify.cammera.CameraTopRectView;
import com.fentador.qcdzhapp.weigt.Camera1View;

public class TakeIDCameraActivity_ViewBinding implements Unbinder {
  private TakeIDCameraActivity target;

  /**
   * Kept only so unbind can detach the listeners.
   */
  private View ivBackView;
  private View btnPhotoView;

  @UiThread
  public TakeIDCameraActivity_ViewBinding(TakeIDCameraActivity target) {
    // Binds against the window's decor view, so the activity's content must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeIDCameraActivity_ViewBinding(final TakeIDCameraActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field when the layout lacks the id or
    // the view has the wrong type.
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", Camera1View.class);
    target.rectView = Utils.findRequiredViewAsType(source, R.id.rectOnCamera, "field 'rectView'", CameraTopRectView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // The debouncing listener drops clicks that arrive in quick succession, which keeps a double
    // tap from firing the shutter twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_photo, "method 'onViewClicked'");
    btnPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    TakeIDCameraActivity target = this.target;
    // Calling unbind a second time throws, because the target was already cleared by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraView = null;
    target.rectView = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnPhotoView.setOnClickListener(null);
    btnPhotoView = null;
  }
}
