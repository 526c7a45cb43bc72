/*
 * Connects UploadSignVideoActivity's views for ButterKnife: the constructor looks up tv_title into
 * tvTitle and gives iv_back a debounced click listener that calls onViewClicked. unbind undoes
 * both and clears the target reference.
 */
package com.fentador.qcdzhapp.web.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentador.qcdzhapp.R;

public class UploadSignVideoActivity_ViewBinding implements Unbinder {
  private UploadSignVideoActivity target;

  /**
   * Kept so unbind can remove the click listener from the back view.
   */
  private View view8ff;

  public UploadSignVideoActivity_ViewBinding(UploadSignVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UploadSignVideoActivity_ViewBinding(final UploadSignVideoActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view8ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UploadSignVideoActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    view8ff.setOnClickListener(null);
    view8ff = null;
  }
}
