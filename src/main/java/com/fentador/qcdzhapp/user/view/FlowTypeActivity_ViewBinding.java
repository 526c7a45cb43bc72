/*
 * Connects FlowTypeActivity to its layout. The constructor finds each annotated view by id and
 * assigns it to the activity's fields, then attaches click listeners to the back and submit views
 * that forward to onViewClicked. unbind undoes this exactly once. The two listener views are kept
 * in fields so that unbind can detach them.
 */
package com.fentador.qcdzhapp.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentador.qcdzhapp.R;

public class FlowTypeActivity_ViewBinding implements Unbinder {
  private FlowTypeActivity target;

  private View view2131296536;

  private View view2131296358;

  @UiThread
  public FlowTypeActivity_ViewBinding(FlowTypeActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlowTypeActivity_ViewBinding(final FlowTypeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field if the id is not found under the
    // source view.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rbFull = Utils.findRequiredViewAsType(source, R.id.rb_full, "field 'rbFull'", RadioButton.class);
    target.rbHalf = Utils.findRequiredViewAsType(source, R.id.rb_half, "field 'rbHalf'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296536 = view;
    // The debouncing listener ignores further clicks until it re-enables, so a fast double tap
    // does not call onViewClicked twice.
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
    FlowTypeActivity target = this.target;
    // A second call to unbind throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and listeners drops the references between the activity and its views.
    target.view = null;
    target.tvTitle = null;
    target.rbFull = null;
    target.rbHalf = null;

    view2131296536.setOnClickListener(null);
    view2131296536 = null;
    view2131296358.setOnClickListener(null);
    view2131296358 = null;
  }
}
