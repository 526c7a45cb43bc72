/*
 * Binds the views of a LoginNoUsernameActivity into its fields and sends every click on its six
 * clickable views to that activity's single onViewClicked method. The constructor looks up each
 * required view under a source view and casts it when the activity keeps a field for it. It also
 * stores each clickable view in one of the view… fields, so that unbind can later detach the
 * listeners. Build it on the UI thread after the activity's layout is set. Call unbind at most
 * once, because a second call throws.
 */
package com.obrilio.zsgs.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrilio.zsgs.R;
import com.fentador.qcdzhapp.weigt.CustomButton;

public class LoginNoUsernameActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, and that null is the flag that rejects
   * a second unbind.
   */
  private LoginNoUsernameActivity target;

  /**
   * The view… fields keep the clickable views so unbind can remove their listeners. For btn_login
   * and btn_register, the activity has no field of its own, so these are the only references to
   * them.
   */
  private View view2131493173;

  private View view2131493176;

  private View view2131493168;

  private View view2131493170;

  private View view2131493169;

  private View view2131493171;

  @UiThread
  public LoginNoUsernameActivity_ViewBinding(LoginNoUsernameActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginNoUsernameActivity_ViewBinding(final LoginNoUsernameActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // quoted text names the field in that error.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etVer = Utils.findRequiredViewAsType(source, R.id.et_ver, "field 'etVer'", EditText.class);
    // One lookup serves both the btnMsg field and the click listener. The description names both
    // uses for the error message.
    view = Utils.findRequiredView(source, R.id.btn_msg, "field 'btnMsg' and method 'onViewClicked'");
    target.btnMsg = Utils.castView(view, R.id.btn_msg, "field 'btnMsg'", CustomButton.class);
    view2131493173 = view;
    // DebouncingOnClickListener filters rapid repeat taps so they don't each reach the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same onViewClicked, which must tell the sources apart by view
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onViewClicked'");
    target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
    view2131493176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_alipay, "field 'tvAliPay' and method 'onViewClicked'");
    target.tvAliPay = Utils.castView(view, R.id.tv_alipay, "field 'tvAliPay'", TextView.class);
    view2131493168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zongju, "field 'tvZongJu' and method 'onViewClicked'");
    target.tvZongJu = Utils.castView(view, R.id.tv_zongju, "field 'tvZongJu'", TextView.class);
    view2131493170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llThirdLogin = Utils.findRequiredViewAsType(source, R.id.ll_thirdLogin, "field 'llThirdLogin'", LinearLayout.class);
    target.llRegister = Utils.findRequiredViewAsType(source, R.id.ll_register, "field 'llRegister'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    // btn_login is looked up only to attach a click listener. No activity field receives it.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    view2131493169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
    view2131493171 = view;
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
    LoginNoUsernameActivity target = this.target;
    // Guards against a second unbind. Because target is cleared on the next line, any later call
    // fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etVer = null;
    target.btnMsg = null;
    target.tvChange = null;
    target.tvAliPay = null;
    target.tvZongJu = null;
    target.llThirdLogin = null;
    target.llRegister = null;
    target.scrollView = null;
    target.cardView = null;

    // Each anonymous listener captured target, so removing the listeners stops views that outlive
    // the activity from keeping it reachable.
    view2131493173.setOnClickListener(null);
    view2131493173 = null;
    view2131493176.setOnClickListener(null);
    view2131493176 = null;
    view2131493168.setOnClickListener(null);
    view2131493168 = null;
    view2131493170.setOnClickListener(null);
    view2131493170 = null;
    view2131493169.setOnClickListener(null);
    view2131493169 = null;
    view2131493171.setOnClickListener(null);
    view2131493171 = null;
  }
}
