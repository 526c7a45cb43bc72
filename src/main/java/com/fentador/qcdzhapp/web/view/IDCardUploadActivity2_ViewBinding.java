/*
 * Connects an IDCardUploadActivity2 to its layout. The constructor looks up the views under a root
 * view, stores the typed ones in the activity's fields, and sends clicks on iv1, iv2, btn_submit
 * and iv_back to the activity's single onViewClicked handler through debouncing listeners. It
 * keeps its own references to the four clickable views so that unbind can detach their listeners
 * later. unbind may run only once; afterwards the activity's view fields are null.
 */
package com.fentador.qcdzhapp.web.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentador.qcdzhapp.R;

public class IDCardUploadActivity2_ViewBinding implements Unbinder {
  private IDCardUploadActivity2 target;

  private View view_btn_submit;

  private View view_iv1;

  private View view_iv2;

  private View view_iv_back;

  @UiThread
  public IDCardUploadActivity2_ViewBinding(IDCardUploadActivity2 target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IDCardUploadActivity2_ViewBinding(final IDCardUploadActivity2 target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", View.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // The description text appears only in the exception thrown when a required view is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.iv1, "field 'iv1' and method 'onViewClicked'");
    target.iv1 = Utils.castView(view, R.id.iv1, "field 'iv1'", ImageView.class);
    view_iv1 = view;
    // The debouncing listener ignores repeat clicks until the main thread has run once more, so a
    // fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv2, "field 'iv2' and method 'onViewClicked'");
    target.iv2 = Utils.castView(view, R.id.iv2, "field 'iv2'", ImageView.class);
    view_iv2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    view_btn_submit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view_iv_back = view;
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
    IDCardUploadActivity2 target = this.target;
    // Clearing target before the fields are nulled makes a second unbind fail here instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.view = null;
    target.tvTip = null;
    target.iv1 = null;
    target.iv2 = null;

    // Listeners are removed through the stored views because the activity has no fields for
    // btn_submit and iv_back.
    view_btn_submit.setOnClickListener(null);
    view_btn_submit = null;
    view_iv1.setOnClickListener(null);
    view_iv1 = null;
    view_iv2.setOnClickListener(null);
    view_iv2 = null;
    view_iv_back.setOnClickListener(null);
    view_iv_back = null;
  }
}
