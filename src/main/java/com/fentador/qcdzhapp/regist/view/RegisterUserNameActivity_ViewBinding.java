/*
 * Connects RegisterUserNameActivity's title, name, both password fields and both notice texts to
 * views found under one root view. Clicks on the back icon and the submit button go to the
 * activity's onViewClicked. Those two views are kept in fields so that unbind can detach their
 * listeners and clear every reference, which makes the binding single-use.
 */
package com.fentador.qcdzhapp.regist.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentador.qcdzhapp.R;

public class RegisterUserNameActivity_ViewBinding implements Unbinder {
  private RegisterUserNameActivity target;

  private View view2131493173;

  private View view2131492960;

  @UiThread
  public RegisterUserNameActivity_ViewBinding(RegisterUserNameActivity target) {
    // Binding from the activity alone uses its window's decor view as the root, so every id must
    // be inside the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterUserNameActivity_ViewBinding(final RegisterUserNameActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails immediately if the id is missing or has the wrong view type,
    // instead of leaving a null field that would fail later in initView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPassword1 = Utils.findRequiredViewAsType(source, R.id.et_password1, "field 'etPassword1'", EditText.class);
    target.etPassword2 = Utils.findRequiredViewAsType(source, R.id.et_password2, "field 'etPassword2'", EditText.class);
    target.tvPwdNotify = Utils.findRequiredViewAsType(source, R.id.tv_pwd_notify, "field 'tvPwdNotify'", TextView.class);
    target.tvAcountNotify = Utils.findRequiredViewAsType(source, R.id.tv_acount_notify, "field 'tvAcountNotify'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131493173 = view;
    // The debouncing listener drops a click that arrives while an earlier one is pending, so a
    // double tap on submit reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    view2131492960 = view;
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
    RegisterUserNameActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etName = null;
    target.etPassword1 = null;
    target.etPassword2 = null;
    target.tvPwdNotify = null;
    target.tvAcountNotify = null;

    view2131493173.setOnClickListener(null);
    view2131493173 = null;
    view2131492960.setOnClickListener(null);
    view2131492960 = null;
  }
}
