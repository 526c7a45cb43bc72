/*
 * Binds GetIDCardActivity's views. The one-argument constructor binds against the window's decor
 * view, and the other sets cameraView and routes debounced photo_view clicks to onViewClicked.
 */
package com.obrilio.zsgs.utils.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrilio.zsgs.R;
import com.fentador.qcdzhapp.weigt.CameraView;

public class GetIDCardActivity_ViewBinding implements Unbinder {
  private GetIDCardActivity target;

  private View view2131493400;

  @UiThread
  public GetIDCardActivity_ViewBinding(GetIDCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetIDCardActivity_ViewBinding(final GetIDCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType fail when the id is missing or of another type,
    // naming the field or method in the message.
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", CameraView.class);
    view = Utils.findRequiredView(source, R.id.photo_view, "method 'onViewClicked'");
    view2131493400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GetIDCardActivity target = this.target;
    // Unbinding works once, and a second call throws. Clearing target first makes that guard hold.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraView = null;

    view2131493400.setOnClickListener(null);
    view2131493400 = null;
  }
}
