/*
 * Connects SaicLoginActivity to its layout: it looks up four views by id and stores them in the
 * activity's fields, then gives each of the three buttons a click listener that forwards to
 * onViewClicked. The three clicked views are kept in fields so unbind can detach their listeners;
 * unbind also clears the activity's fields and can run only once.
 */
package com.obrilio.zsgs.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrilio.zsgs.R;

public class SaicLoginActivity_ViewBinding implements Unbinder {
  private SaicLoginActivity target;

  private View view2131492940;

  private View view2131492937;

  private View view2131493182;

  @UiThread
  public SaicLoginActivity_ViewBinding(SaicLoginActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaicLoginActivity_ViewBinding(final SaicLoginActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the id is missing or the view has another type; the string names the field in that
    // error.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etVer = Utils.findRequiredViewAsType(source, R.id.et_ver, "field 'etVer'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    view = Utils.findRequiredView(source, R.id.btn_msg, "method 'onViewClicked'");
    view2131492940 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    view2131492937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_original, "method 'onViewClicked'");
    view2131493182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SaicLoginActivity target = this.target;
    // Clearing target before anything else makes a second call throw instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etVer = null;
    target.scrollView = null;
    target.cardView = null;

    // Removing the listeners stops the views from holding the activity through the listener
    // objects.
    view2131492940.setOnClickListener(null);
    view2131492940 = null;
    view2131492937.setOnClickListener(null);
    view2131492937 = null;
    view2131493182.setOnClickListener(null);
    view2131493182 = null;
  }
}
