/*
 * Connects the photo-step activity's annotated fields and its single click handler to views in its
 * layout. The constructor resolves the text views, the image view and the two buttons. It gives
 * the photograph, confirm and back views debounced listeners that all call onViewClicked, which
 * tells them apart by id. unbind clears the fields and listeners and may run only once.
 */
package com.obrilio.zsgs.idcardcertify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrilio.zsgs.R;

public class TakeIDPhotoActivity_ViewBinding implements Unbinder {
  private TakeIDPhotoActivity target;

  /**
   * These references exist only so unbind can remove the listeners it set.
   */
  private View btnPhotographView;
  private View btnOkView;
  private View ivBackView;

  @UiThread
  public TakeIDPhotoActivity_ViewBinding(TakeIDPhotoActivity target) {
    // Uses the decor view as the search root, so the layout must already be inflated into the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeIDPhotoActivity_ViewBinding(final TakeIDPhotoActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvExample = Utils.findRequiredViewAsType(source, R.id.tv_example, "field 'tvExample'", TextView.class);
    target.ivExample = Utils.findRequiredViewAsType(source, R.id.iv_example, "field 'ivExample'", ImageView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    // The photograph button is used both as a field and as a click source, so one lookup serves
    // both. castView then checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.btn_photograph, "field 'btnPhotograph' and method 'onViewClicked'");
    target.btnPhotograph = Utils.castView(view, R.id.btn_photograph, "field 'btnPhotograph'", Button.class);
    btnPhotographView = view;
    // Repeated quick taps are debounced, so a double tap cannot start the camera activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view is not stored on the activity. It is only wired to the click handler.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    TakeIDPhotoActivity target = this.target;
    // A second unbind throws because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvExample = null;
    target.ivExample = null;
    target.tvMsg = null;
    target.btnPhotograph = null;
    target.btnOk = null;

    // Detaching the listeners breaks the link from the views back to the activity through the
    // anonymous classes that captured target.
    btnPhotographView.setOnClickListener(null);
    btnPhotographView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
