/*
 * Binds the views of an AlreadyFragment layout into the fragment's fields and sends clicks on the
 * login button and on tv_find to its onViewClicked method. The constructor keeps those two
 * clickable views so unbind can detach their listeners after nulling the fragment's fields. Like
 * any Unbinder here, it may be unbound once only.
 */
package com.fentador.qcdzhapp.already.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentador.qcdzhapp.R;

public class AlreadyFragment_ViewBinding implements Unbinder {
  private AlreadyFragment target;

  private View btnLoginView;

  private View tvFindView;

  @UiThread
  public AlreadyFragment_ViewBinding(final AlreadyFragment target, View source) {
    this.target = target;

    // This lookup returns an untyped View, so the fragment field only needs to be a View.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.expandListView = Utils.findRequiredViewAsType(source, R.id.expand_listView, "field 'expandListView'", ExpandableListView.class);
    View view;
    // btn_login is both a fragment field and a click source, so the plain View is kept in
    // btnLoginView for unbind.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llUnLogin = Utils.findRequiredViewAsType(source, R.id.ll_unLogin, "field 'llUnLogin'", LinearLayout.class);
    target.tvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'tvNotify'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    // tv_find sets no fragment field; tvFindView is the only handle unbind can use to remove this
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_find, "method 'onViewClicked'");
    tvFindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Throws if called twice. Listeners are detached after the fields are nulled, because only this
   * class still holds those two views.
   */
  @Override
  @CallSuper
  public void unbind() {
    AlreadyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.expandListView = null;
    target.btnLogin = null;
    target.llUnLogin = null;
    target.tvNotify = null;
    target.refresh = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvFindView.setOnClickListener(null);
    tvFindView = null;
  }
}
