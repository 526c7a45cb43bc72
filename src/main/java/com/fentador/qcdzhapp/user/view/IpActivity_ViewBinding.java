/*
 * Wires IpActivity to its layout. The constructor looks up the placeholder, close icon, title and
 * input field by id and stores them in the activity. It then routes clicks on the back and submit
 * views to onViewClicked through debouncing listeners. unbind clears all of this once and throws
 * on any later call.
 */
package com.fentador.qcdzhapp.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentador.qcdzhapp.R;

public class IpActivity_ViewBinding implements Unbinder {
  private IpActivity target;

  private View view2131296536;

  private View view2131296358;

  @UiThread
  public IpActivity_ViewBinding(IpActivity target) {
    // Searches from the window's decor view, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IpActivity_ViewBinding(final IpActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup throw, naming the field that could not be bound.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etChange = Utils.findRequiredViewAsType(source, R.id.et_change, "field 'etChange'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296536 = view;
    // Repeated taps arriving before the listener re-enables are ignored, so one tap saves and
    // finishes only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    view2131296358 = view;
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
    IpActivity target = this.target;
    // The target is cleared first, so a repeated unbind fails right away.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.ivClose = null;
    target.tvTitle = null;
    target.etChange = null;

    // Detaching the listeners removes their references back to the activity.
    view2131296536.setOnClickListener(null);
    view2131296536 = null;
    view2131296358.setOnClickListener(null);
    view2131296358 = null;
  }
}
