/*
 * Connects RegisterActivity's view fields and its single onViewClicked handler to views found
 * under a root view, and undoes this on unbind. The constructor looks up each required view by id
 * and assigns the field views with a type check. It gives four clickable views a debouncing
 * listener that forwards to onViewClicked, and keeps those view references so unbind can later
 * clear their listeners. unbind nulls the activity's fields and the listeners and may be called
 * only once.
 */
package com.fentador.qcdzhapp.regist.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.weigt.CustomButton;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View btnMsgView;
  private View btnCheckRealView;
  private View ivBackView;
  private View btnLoginView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The one-argument form searches from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etCard = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'etCard'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etVer = Utils.findRequiredViewAsType(source, R.id.et_ver, "field 'etVer'", EditText.class);
    // btn_msg and btn_checkReal are both fields and click sources, so each is looked up once, cast
    // and given a listener; iv_back and btn_login are click sources only.
    view = Utils.findRequiredView(source, R.id.btn_msg, "field 'btnMsg' and method 'onViewClicked'");
    target.btnMsg = Utils.castView(view, R.id.btn_msg, "field 'btnMsg'", CustomButton.class);
    btnMsgView = view;
    // DebouncingOnClickListener keeps rapid repeated taps from calling onViewClicked more than
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_checkReal, "field 'btnCheckReal' and method 'onViewClicked'");
    target.btnCheckReal = Utils.castView(view, R.id.btn_checkReal, "field 'btnCheckReal'", Button.class);
    btnCheckRealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    btnLoginView = view;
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
    RegisterActivity target = this.target;
    // A second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etName = null;
    target.etCard = null;
    target.etPhone = null;
    target.etVer = null;
    target.btnMsg = null;
    target.btnCheckReal = null;

    // Clearing the listeners removes the views' references to this binding and, through it, to the
    // activity.
    btnMsgView.setOnClickListener(null);
    btnMsgView = null;
    btnCheckRealView.setOnClickListener(null);
    btnCheckRealView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
