/*
 * Binds LawFragment's views: the constructor finds each required view under source, casts it and
 * stores it in the fragment's fields, and routes back-button clicks to onViewClicked. unbind
 * undoes this by nulling those fields and removing the click listener. Each lookup fails with an
 * exception when the layout lacks the id. A binding supports one unbind; a second throws.
 */
package com.obrilio.zsgs.law.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrilio.zsgs.R;

public class LawFragment_ViewBinding implements Unbinder {
  private LawFragment target;

  /**
   * Kept so unbind can detach the click listener from the back button.
   */
  private View view7f0c0135;

  @UiThread
  public LawFragment_ViewBinding(final LawFragment target, View source) {
    this.target = target;

    View view;
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0c0135 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llGroup = Utils.findRequiredViewAsType(source, R.id.ll_group, "field 'llGroup'", LinearLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.tvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'tvNotify'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LawFragment target = this.target;
    // target is cleared first, so it doubles as the already-unbound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.listView = null;
    target.recyclerView = null;
    target.llGroup = null;
    target.tvError = null;
    target.tvNotify = null;

    // Removing the listener drops the button's reference to the fragment.
    view7f0c0135.setOnClickListener(null);
    view7f0c0135 = null;
  }
}
