/*
 * Connects TakeIDPhotoActivity to its layout with Butter Knife. The constructor fills the title,
 * tip, example label and image fields, and gives the photograph, confirm and back views debouncing
 * listeners that call onViewClicked. The two buttons are stored in fields as well as listened to,
 * while the back icon is only listened to. unbind clears the fields, removes the listeners and
 * refuses a second call.
 */
package com.fentador.qcdzhapp.idcardcertify;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentador.qcdzhapp.R;

public class TakeIDPhotoActivity_ViewBinding implements Unbinder {
  private TakeIDPhotoActivity target;

  /**
   * One field per clicked view, so unbind can remove each listener.
   */
  private View view7f0a00dc;

  private View view7f0a00de;

  private View view7f0a00f4;

  @UiThread
  public TakeIDPhotoActivity_ViewBinding(TakeIDPhotoActivity target) {
    // The search root defaults to the window's decor view.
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
    // The button is found once and then cast, so the same view serves both the field and the
    // listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.btn_photograph, "field 'btnPhotograph' and method 'onViewClicked'");
    target.btnPhotograph = Utils.castView(view, R.id.btn_photograph, "field 'btnPhotograph'", Button.class);
    view7f0a00dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    // castView checks that the found view is a Button before storing it.
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    view7f0a00de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back icon has no field on the activity and is bound for clicks only.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0a00f4 = view;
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
    TakeIDPhotoActivity target = this.target;
    // target is nulled on the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no views after unbind.
    target.tvTitle = null;
    target.tvExample = null;
    target.ivExample = null;
    target.tvMsg = null;
    target.btnPhotograph = null;
    target.btnOk = null;

    // Each listener is removed, then its stored view is released.
    view7f0a00dc.setOnClickListener(null);
    view7f0a00dc = null;
    view7f0a00de.setOnClickListener(null);
    view7f0a00de = null;
    view7f0a00f4.setOnClickListener(null);
    view7f0a00f4 = null;
  }
}
