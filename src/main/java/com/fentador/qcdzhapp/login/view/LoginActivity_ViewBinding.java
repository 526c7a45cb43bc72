/*
 * Finds the login screen's views by id under the source view and assigns them to LoginActivity's
 * fields. It attaches debounced click listeners that all forward to the single onViewClicked,
 * which has to tell the buttons apart by the view it receives. Clickable views are also kept in
 * private fields so that unbind can detach their listeners. unbind clears the target's fields and
 * the listeners and may be called only once per binding.
 */
package com.fentador.qcdzhapp.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.weigt.CustomButton;

/**
 * Binds views and click handlers to LoginActivity, and releases them again in unbind.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a repeated call.
   */
  private LoginActivity target;

  /**
   * The view_ fields hold the clickable views so unbind can detach their listeners; btn_register
   * and btn_login have no field on the target, so these are their only references.
   */
  private View view_btn_msg;

  private View view_btn_forget_password;

  private View view_btn_register;

  private View view_btn_login;

  private View view_iv_code;

  private View view_tv_alipay;

  private View view_tv_zongju;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the whole window's decor view, so setContentView must already have run or the
    // required-view lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Temporary reused for each clickable view, which must be kept as a plain View to store it and
    // set its listener.
    View view;
    // The quoted description strings appear only in the failure message when an id is missing or
    // has the wrong type.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.tvLoginTitle = Utils.findRequiredViewAsType(source, R.id.tv_login_title, "field 'tvLoginTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // findRequiredView then castView is used instead of a single typed lookup, because the untyped
    // view is also needed for the listener and the view_ field.
    view = Utils.findRequiredView(source, R.id.btn_msg, "field 'btnMsg' and method 'onViewClicked'");
    target.btnMsg = Utils.castView(view, R.id.btn_msg, "field 'btnMsg'", CustomButton.class);
    view_btn_msg = view;
    // The debouncing listener drops taps that repeat in quick succession, so a double tap does not
    // run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable forwards the clicked view, which is how onViewClicked tells buttons
        // apart.
        target.onViewClicked(p0);
      }
    });
    target.etVer = Utils.findRequiredViewAsType(source, R.id.et_ver, "field 'etVer'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_code, "field 'ivCode' and method 'onViewClicked'");
    target.ivCode = Utils.castView(view, R.id.iv_code, "field 'ivCode'", ImageView.class);
    view_iv_code = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.switcher = Utils.findRequiredViewAsType(source, R.id.switcher_view, "field 'switcher'", ViewSwitcher.class);
    target.llRegister = Utils.findRequiredViewAsType(source, R.id.ll_register, "field 'llRegister'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_forget_password, "field 'btnChangePassword' and method 'onViewClicked'");
    target.btnChangePassword = Utils.castView(view, R.id.btn_forget_password, "field 'btnChangePassword'", Button.class);
    view_btn_forget_password = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llThirdLogin = Utils.findRequiredViewAsType(source, R.id.ll_thirdLogin, "field 'llThirdLogin'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_zongju, "field 'tvZongJu' and method 'onViewClicked'");
    target.tvZongJu = Utils.castView(view, R.id.tv_zongju, "field 'tvZongJu'", TextView.class);
    view_tv_zongju = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_alipay, "field 'tvAliPay' and method 'onViewClicked'");
    target.tvAliPay = Utils.castView(view, R.id.tv_alipay, "field 'tvAliPay'", TextView.class);
    view_tv_alipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Register and login are bound only for clicks; the target has no field for them.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
    view_btn_register = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    view_btn_login = view;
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
    LoginActivity target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the guard above trips on any later call.
    this.target = null;

    target.cardView = null;
    target.tvLoginTitle = null;
    target.etName = null;
    target.etPassword = null;
    target.btnMsg = null;
    target.etVer = null;
    target.ivCode = null;
    target.switcher = null;
    target.llRegister = null;
    target.btnChangePassword = null;
    target.llThirdLogin = null;
    target.scrollView = null;
    target.tvZongJu = null;
    target.tvAliPay = null;

    // Each listener captures the target, so detaching it stops the views from keeping the activity
    // reachable after unbind.
    view_btn_msg.setOnClickListener(null);
    view_btn_msg = null;
    view_btn_forget_password.setOnClickListener(null);
    view_btn_forget_password = null;
    view_btn_register.setOnClickListener(null);
    view_btn_register = null;
    view_btn_login.setOnClickListener(null);
    view_btn_login = null;
    view_iv_code.setOnClickListener(null);
    view_iv_code = null;
    view_tv_alipay.setOnClickListener(null);
    view_tv_alipay = null;
    view_tv_zongju.setOnClickListener(null);
    view_tv_zongju = null;
  }
}
