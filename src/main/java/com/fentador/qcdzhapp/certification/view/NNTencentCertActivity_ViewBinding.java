/*
 * Connects NNTencentCertActivity to its layout: the constructor finds the title view and the close
 * icon under a root view and sends the icon's clicks to onViewClicked through a debouncing
 * listener. unbind clears those references and the listener, and may run only once per binding.
 */
package com.fentador.qcdzhapp.certification.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentador.qcdzhapp.R;

public class NNTencentCertActivity_ViewBinding implements Unbinder {
  private NNTencentCertActivity target;

  private View view2131296588;

  @UiThread
  public NNTencentCertActivity_ViewBinding(NNTencentCertActivity target) {
    // With no root given, views are searched from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NNTencentCertActivity_ViewBinding(final NNTencentCertActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    // The close icon is kept so unbind can later remove its listener.
    view2131296588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NNTencentCertActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    view2131296588.setOnClickListener(null);
    view2131296588 = null;
  }
}
