/*
 * Connects MainActivity to its layout. The constructor looks up five clickable views and a root
 * layout under a source view, and stores rbBusiness and rlRoot on the activity. Clicks on the five
 * views go through debounced listeners to the activity's onViewClicked methods. unbind reverses
 * all of this and may run only once.
 */
package com.fentador.qcdzhapp.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentador.qcdzhapp.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the bindings as cleared.
   */
  private MainActivity target;

  /**
   * These are kept only so unbind can detach the click listeners; rlRoot has no listener, so it
   * has no field here.
   */
  private View viewRbBusiness;
  private View viewRbAlready;
  private View viewRbLaw;
  private View viewRbMine;
  private View viewLlQrCode;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set or the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent under source; the quoted text names the field
    // and method in that error.
    viewRbBusiness = Utils.findRequiredView(source, R.id.rb_business, "field 'rbBusiness' and method 'onViewClicked'");
    target.rbBusiness = Utils.castView(viewRbBusiness, R.id.rb_business, "field 'rbBusiness'", RadioButton.class);
    // The debouncing listener ignores clicks that arrive right after one it has already handled,
    // so rapid taps reach onViewClicked once.
    viewRbBusiness.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    viewRbAlready = Utils.findRequiredView(source, R.id.rb_already, "method 'onViewClicked'");
    viewRbAlready.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewRbLaw = Utils.findRequiredView(source, R.id.rb_law, "method 'onViewClicked'");
    viewRbLaw.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewRbMine = Utils.findRequiredView(source, R.id.rb_mine, "method 'onViewClicked'");
    viewRbMine.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewLlQrCode = Utils.findRequiredView(source, R.id.ll_qr_code, "method 'onViewClicked'");
    viewLlQrCode.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the four radio buttons, the QR code row calls the no-argument onViewClicked
        // overload.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already null and throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbBusiness = null;
    target.rlRoot = null;

    // Removing the listeners releases the anonymous classes that hold the activity, so the views
    // no longer keep it reachable.
    viewRbBusiness.setOnClickListener(null);
    viewRbBusiness = null;
    viewRbAlready.setOnClickListener(null);
    viewRbAlready = null;
    viewRbLaw.setOnClickListener(null);
    viewRbLaw = null;
    viewRbMine.setOnClickListener(null);
    viewRbMine = null;
    viewLlQrCode.setOnClickListener(null);
    viewLlQrCode = null;
  }
}
