/*
 * Binds LawFragment's eight view fields by resource id when constructed, and clears them again in
 * unbind.
 */
package com.fentador.qcdzhapp.law.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentador.qcdzhapp.R;

public class LawFragment_ViewBinding implements Unbinder {
  private LawFragment target;

  @UiThread
  public LawFragment_ViewBinding(LawFragment target, View source) {
    this.target = target;

    // Each lookup is required: Utils throws if the id is absent from source or, for the typed
    // calls, the view is of another class, naming the quoted field in the message.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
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
    // unbind may run only once; a second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These nulls are what showError and showTitles in LawFragment test for before touching views.
    target.view = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.listView = null;
    target.recyclerView = null;
    target.llGroup = null;
    target.tvError = null;
    target.tvNotify = null;
  }
}
