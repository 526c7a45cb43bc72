/*
 * Binds LawListActivity's three view fields and routes iv_back clicks to onViewClicked through a
 * DebouncingOnClickListener, which drops clicks that follow one another too quickly. unbind clears
 * the fields, detaches the listener and may run only once.
 */
package com.fentador.qcdzhapp.law.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentador.qcdzhapp.R;

public class LawListActivity_ViewBinding implements Unbinder {
  private LawListActivity target;

  private View view2131296586;

  @UiThread
  public LawListActivity_ViewBinding(LawListActivity target) {
    // With no explicit source, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LawListActivity_ViewBinding(final LawListActivity target, View source) {
    this.target = target;

    View view;
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // Kept so unbind can detach the listener from this same view.
    view2131296586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LawListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.tvTitle = null;
    target.listView = null;

    // Detaching stops clicks from reaching the activity after unbind.
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
  }
}
