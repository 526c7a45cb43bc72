/*
 * Binds HiBusinessFragment's view fields by id from the inflated layout and routes clicks on the
 * back image to onViewClicked through a debouncing listener. The constructor fills the fields, and
 * unbind clears them and the click listener; unbind may run only once.
 */
package com.fentador.qcdzhapp.business.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentador.qcdzhapp.R;

public class HiBusinessFragment_ViewBinding implements Unbinder {
  private HiBusinessFragment target;

  /**
   * The back view is kept so that unbind can remove its click listener.
   */
  private View view154f;

  public HiBusinessFragment_ViewBinding(HiBusinessFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or the view has the wrong
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'rlParent'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    view154f = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view154f.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HiBusinessFragment target = this.target;
    // A second call throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivBg = null;
    target.tvTitle1 = null;
    target.rlParent = null;
    target.tvTitle = null;
    target.view = null;

    view154f.setOnClickListener(null);
    view154f = null;
  }
}
