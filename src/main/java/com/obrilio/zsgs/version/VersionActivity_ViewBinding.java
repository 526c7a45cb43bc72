/*
 * Binds VersionActivity's fields and click handlers. The one-argument constructor binds against
 * the window's decor view. The two-argument one assigns six fields and attaches debounced
 * listeners to iv_back and ll_version. Both listeners forward the clicked view to the same
 * onViewClicked(View), which then dispatches on the view's id. The local variable view is reused
 * for each click target and is separate from the activity's field of the same name.
 */
package com.obrilio.zsgs.version;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrilio.zsgs.R;

public class VersionActivity_ViewBinding implements Unbinder {
  private VersionActivity target;

  private View view2131493173;

  private View view2131493246;

  @UiThread
  public VersionActivity_ViewBinding(VersionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VersionActivity_ViewBinding(final VersionActivity target, View source) {
    this.target = target;

    View view;
    // The field is typed View, so the untyped lookup is enough here, while the other fields go
    // through findRequiredViewAsType with their class.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.rbEasy = Utils.findRequiredViewAsType(source, R.id.rb_easy, "field 'rbEasy'", RadioButton.class);
    target.rbMiddle = Utils.findRequiredViewAsType(source, R.id.rb_middle, "field 'rbMiddle'", RadioButton.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'root'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // Each click target is kept in its own field so unbind can detach its listener later.
    view2131493173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_version, "method 'onViewClicked'");
    view2131493246 = view;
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
    VersionActivity target = this.target;
    // Calling unbind a second time throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields keeps it from holding view references after unbinding.
    target.view = null;
    target.tvTitle = null;
    target.tvVersion = null;
    target.rbEasy = null;
    target.rbMiddle = null;
    target.root = null;

    // Listeners are removed before the references are dropped, so later clicks no longer reach the
    // activity.
    view2131493173.setOnClickListener(null);
    view2131493173 = null;
    view2131493246.setOnClickListener(null);
    view2131493246 = null;
  }
}
