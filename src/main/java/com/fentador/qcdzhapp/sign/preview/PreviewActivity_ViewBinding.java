/*
 * Binds PreviewActivity's views from a root view. The title text and the frame container are found
 * and cast into the activity's fields, and the back arrow gets a debouncing click listener that
 * calls onViewClicked. unbind clears those fields and the listener; a second call throws
 * IllegalStateException because target is already null.
 */
package com.fentador.qcdzhapp.sign.preview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentador.qcdzhapp.R;

public class PreviewActivity_ViewBinding implements Unbinder {
  private PreviewActivity target;

  private View viewBack;

  public PreviewActivity_ViewBinding(PreviewActivity target) {
    // The window's decor view is the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public PreviewActivity_ViewBinding(final PreviewActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // The back view is kept so that unbind can detach its listener later.
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.frame = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
