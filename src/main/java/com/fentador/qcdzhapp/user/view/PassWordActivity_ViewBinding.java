/*
 * Binds PassWordActivity's placeholder, title, the three password fields and the hint text from
 * the layout, and sends back and submit clicks to onViewClicked. The two clickable views are kept
 * in fields so that unbind can remove their listeners. unbind nulls every bound field and may run
 * only once.
 */
package com.fentador.qcdzhapp.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentador.qcdzhapp.R;

public class PassWordActivity_ViewBinding implements Unbinder {
  private PassWordActivity target;

  private View view2131296536;

  private View view2131296358;

  @UiThread
  public PassWordActivity_ViewBinding(PassWordActivity target) {
    // Uses the decor view as the root, so this must run after the activity's layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassWordActivity_ViewBinding(final PassWordActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup here is required, and a missing id throws an exception that names the field.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etOldPw = Utils.findRequiredViewAsType(source, R.id.et_old_pw, "field 'etOldPw'", EditText.class);
    target.etPw1 = Utils.findRequiredViewAsType(source, R.id.et_pw1, "field 'etPw1'", EditText.class);
    target.etPw2 = Utils.findRequiredViewAsType(source, R.id.et_pw2, "field 'etPw2'", EditText.class);
    target.tvPwdNotify = Utils.findRequiredViewAsType(source, R.id.tv_pwd_notify, "field 'tvPwdNotify'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    view2131296358 = view;
    // The debouncing listener ignores quick repeat taps, which keeps one press from starting two
    // password-change requests.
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
    PassWordActivity target = this.target;
    // Throws if the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.tvTitle = null;
    target.etOldPw = null;
    target.etPw1 = null;
    target.etPw2 = null;
    target.tvPwdNotify = null;

    // Removing the listeners and nulling the fields releases the activity from its views.
    view2131296536.setOnClickListener(null);
    view2131296536 = null;
    view2131296358.setOnClickListener(null);
    view2131296358 = null;
  }
}
