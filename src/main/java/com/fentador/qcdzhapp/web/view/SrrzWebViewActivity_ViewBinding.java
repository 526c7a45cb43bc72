/*
 * Binds SrrzWebViewActivity's title and close views and its back-button click handler from a view
 * tree, and undoes all of this in unbind. The one-argument constructor binds against the activity
 * window's decor view.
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

public class SrrzWebViewActivity_ViewBinding implements Unbinder {
  private SrrzWebViewActivity target;

  private View viewIvBack;

  @UiThread
  public SrrzWebViewActivity_ViewBinding(SrrzWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SrrzWebViewActivity_ViewBinding(final SrrzWebViewActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw when the id is not in the layout, so the activity's layout
    // must contain tv_title, iv_close and iv_back.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // The debouncing listener ignores a click that arrives right after another, so a double tap
    // calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SrrzWebViewActivity target = this.target;
    // target is cleared below, so a second call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivClose = null;

    // The back view is kept only so that its listener can be removed here.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
