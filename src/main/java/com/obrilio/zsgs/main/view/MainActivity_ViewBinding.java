/*
 * Connects MainActivity's layout views to its fields and click handlers in the form ButterKnife
 * generates. The constructor looks up each required view under the given root, fills the two
 * fields and wraps every bound click in a DebouncingOnClickListener. The four tab buttons call
 * onViewClicked(View) with the tapped view, while the QR code row calls the no-argument
 * onViewClicked(). unbind undoes all of this exactly once.
 */
package com.obrilio.zsgs.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrilio.zsgs.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View rbBusinessView;

  private View rbAlreadyView;

  private View rbLawView;

  private View rbMineView;

  private View llQrCodeView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Without an explicit root, lookups use the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the description string
    // names the field and method in that error. castView additionally checks that the view is a
    // RadioButton.
    view = Utils.findRequiredView(source, R.id.rb_business, "field 'rbBusiness' and method 'onViewClicked'");
    target.rbBusiness = Utils.castView(view, R.id.rb_business, "field 'rbBusiness'", RadioButton.class);
    rbBusinessView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run the re-enable
    // step queued by the first one, so rapid taps do not switch tabs several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rb_already, "method 'onViewClicked'");
    rbAlreadyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_law, "method 'onViewClicked'");
    rbLawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_mine, "method 'onViewClicked'");
    rbMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qr_code, "method 'onViewClicked'");
    llQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbBusiness = null;
    target.rlRoot = null;

    // Listeners are removed and references dropped so the views no longer call into an activity
    // that is going away.
    rbBusinessView.setOnClickListener(null);
    rbBusinessView = null;
    rbAlreadyView.setOnClickListener(null);
    rbAlreadyView = null;
    rbLawView.setOnClickListener(null);
    rbLawView = null;
    rbMineView.setOnClickListener(null);
    rbMineView = null;
    llQrCodeView.setOnClickListener(null);
    llQrCodeView = null;
  }
}
