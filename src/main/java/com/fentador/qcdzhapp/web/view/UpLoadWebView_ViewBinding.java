/*
 * Binds UpLoadWebView's divider, back button, title, progress bar and WebView from a view tree,
 * and routes back-button clicks to onViewClicked. unbind clears every field it set and removes the
 * listener. A second call to unbind throws, because target is then null.
 */
package com.fentador.qcdzhapp.web.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentador.qcdzhapp.R;

public class UpLoadWebView_ViewBinding implements Unbinder {
  private UpLoadWebView target;

  private View viewIvBack;

  @UiThread
  public UpLoadWebView_ViewBinding(UpLoadWebView target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpLoadWebView_ViewBinding(final UpLoadWebView target, View source) {
    this.target = target;

    View view;
    // progressBar and view are bound as plain View, with no cast, so any view type under those ids
    // is accepted.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    // One lookup serves both the ivBack field and the click handler; castView throws if the view
    // under iv_back is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.progressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpLoadWebView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.progressBar = null;
    target.webView = null;

    // The back view is kept in viewIvBack only so that its listener can be detached, which stops a
    // click after unbinding from reaching the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
