/*
 * Connects SjMainActivity's three tab buttons to its onViewClicked handler and its rbBusiness
 * field. The constructor looks up each view by id in the source view, which is the window's decor
 * view by default. It fails if a view is missing, and routes every button's clicks through a
 * debouncing listener. unbind reverses this once, clearing the field and listeners, and throws if
 * called again.
 */
package com.obrilio.zsgs.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrilio.zsgs.R;

public class SjMainActivity_ViewBinding implements Unbinder {
  private SjMainActivity target;

  private View rbBusinessView;

  private View rbAlreadyView;

  private View rbLawView;

  @UiThread
  public SjMainActivity_ViewBinding(SjMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SjMainActivity_ViewBinding(final SjMainActivity target, View source) {
    this.target = target;

    View view;
    // The description text is used in the error raised when the view is absent.
    view = Utils.findRequiredView(source, R.id.rb_business, "field 'rbBusiness' and method 'onViewClicked'");
    target.rbBusiness = Utils.castView(view, R.id.rb_business, "field 'rbBusiness'", RadioButton.class);
    rbBusinessView = view;
    // The debouncing wrapper filters rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_already, "method 'onViewClicked'");
    rbAlreadyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_law, "method 'onViewClicked'");
    rbLawView = view;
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
    SjMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a second unbind fails the null check above.
    this.target = null;

    target.rbBusiness = null;

    rbBusinessView.setOnClickListener(null);
    rbBusinessView = null;
    rbAlreadyView.setOnClickListener(null);
    rbAlreadyView = null;
    rbLawView.setOnClickListener(null);
    rbLawView = null;
  }
}
