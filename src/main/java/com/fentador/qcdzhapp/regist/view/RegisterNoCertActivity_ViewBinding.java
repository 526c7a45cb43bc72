/*
 * Butter Knife binding for RegisterNoCertActivity. The constructor looks up each view by id,
 * assigns it to the matching field and sets click listeners that forward to onViewClicked; unbind
 * reverses all of this. The one-argument constructor binds against the activity's decor view, so
 * the whole window is searched. Views are looked up as required, so a layout missing any of these
 * ids fails during binding rather than later.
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
import com.fentador.qcdzhapp.weigt.CustomButton;

public class RegisterNoCertActivity_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind. A null target marks the binding as already released.
   */
  private RegisterNoCertActivity target;

  /**
   * Each of these fields keeps one clickable view so that unbind can remove its listener. The
   * btn_msg view is also assigned to the btnMsg field.
   */
  private View view2131296586;

  private View view2131296336;

  private View view2131296356;

  private View view2131296333;

  @UiThread
  public RegisterNoCertActivity_ViewBinding(RegisterNoCertActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterNoCertActivity_ViewBinding(final RegisterNoCertActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etPassword1 = Utils.findRequiredViewAsType(source, R.id.et_password1, "field 'etPassword1'", EditText.class);
    target.etPassword2 = Utils.findRequiredViewAsType(source, R.id.et_password2, "field 'etPassword2'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etCard = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'etCard'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etVer = Utils.findRequiredViewAsType(source, R.id.et_ver, "field 'etVer'", EditText.class);
    // btn_msg is both a bound field and a click source, so one lookup serves both:
    // findRequiredView finds it and castView checks that it is a CustomButton.
    view = Utils.findRequiredView(source, R.id.btn_msg, "field 'btnMsg' and method 'onViewClicked'");
    target.btnMsg = Utils.castView(view, R.id.btn_msg, "field 'btnMsg'", CustomButton.class);
    view2131296336 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not call
    // onViewClicked twice. All four views share that one handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    view2131296356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    view2131296333 = view;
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
    RegisterNoCertActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any code that touches them after
    // unbinding gets a NullPointerException.
    target.tvTitle = null;
    target.etUsername = null;
    target.etPassword1 = null;
    target.etPassword2 = null;
    target.etName = null;
    target.etCard = null;
    target.etPhone = null;
    target.etVer = null;
    target.btnMsg = null;

    // Detaching the listeners drops the views' references back to the activity held through those
    // listeners.
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
    view2131296336.setOnClickListener(null);
    view2131296336 = null;
    view2131296356.setOnClickListener(null);
    view2131296356 = null;
    view2131296333.setOnClickListener(null);
    view2131296333 = null;
  }
}
