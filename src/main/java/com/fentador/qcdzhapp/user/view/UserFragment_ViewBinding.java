/*
 * Connects UserFragment's rows to its fields and to one shared click handler. The constructor
 * resolves eleven clickable ids and casts nine of them into fields, then binds three display-only
 * ids. Every click lands in onViewClicked(View), which must branch on the view it gets. Clickable
 * views are also kept in private fields, because unbind() first nulls the fragment's fields and
 * then needs the views again to drop their listeners. The binding works only once: after unbind()
 * the target reference is gone and another call throws.
 */
package com.fentador.qcdzhapp.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentador.qcdzhapp.R;

/**
 * Binds UserFragment's view fields and its onViewClicked entries to views found under the given
 * source view; unbind() clears both.
 */
public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind() and used there to detect a repeated call.
   */
  private UserFragment target;

  /**
   * Each keeps a clickable view only so unbind() can remove its listener. viewLlLogin and
   * viewTvVersion are the binding's only references to those two views, because the fragment has
   * no fields for them.
   */
  private View viewLlLogin;
  private View viewTvPassword;
  private View viewTvInfo;
  private View viewTvVersion;
  private View viewTvQuit;
  private View viewTvUser;
  private View viewTvIp;
  private View viewLlType;
  private View viewTvSendOffLine;
  private View viewTvSmartAgent;
  private View viewTvSign;

  /**
   * There is no window to fall back on here, so the caller must pass the root that holds all these
   * ids; any missing id makes the lookup throw.
   */
  @UiThread
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    View view;
    // Login row: click only, nothing stored on the fragment.
    view = Utils.findRequiredView(source, R.id.ll_login, "method 'onViewClicked'");
    viewLlLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The lookup description names only the handler, so a missing tv_password would be reported
    // against onViewClicked. castView's own description names the field, and it throws if the view
    // is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_password, "method 'onViewClicked'");
    target.tvPassword = Utils.castView(view, R.id.tv_password, "field 'tvPassword'", TextView.class);
    viewTvPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures the final target, keeping the fragment reachable from
        // the view until unbind() clears the listener.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_info, "method 'onViewClicked'");
    target.tvInfo = Utils.castView(view, R.id.tv_info, "field 'tvInfo'", TextView.class);
    viewTvInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Version row: like the login row, clickable without a field.
    view = Utils.findRequiredView(source, R.id.tv_version, "method 'onViewClicked'");
    viewTvVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quit, "method 'onViewClicked'");
    target.tvQuit = Utils.castView(view, R.id.tv_quit, "field 'tvQuit'", TextView.class);
    viewTvQuit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user, "method 'onViewClicked'");
    target.tvUser = Utils.castView(view, R.id.tv_user, "field 'tvUser'", TextView.class);
    viewTvUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ip, "method 'onViewClicked'");
    target.tvIp = Utils.castView(view, R.id.tv_ip, "field 'tvIp'", TextView.class);
    viewTvIp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_type is cast to LinearLayout, unlike the TextView rows around it.
    view = Utils.findRequiredView(source, R.id.ll_type, "method 'onViewClicked'");
    target.llType = Utils.castView(view, R.id.ll_type, "field 'llType'", LinearLayout.class);
    viewLlType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_offLine, "method 'onViewClicked'");
    target.tvSendOffLine = Utils.castView(view, R.id.tv_send_offLine, "field 'tvSendOffLine'", TextView.class);
    viewTvSendOffLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_smart_agent, "method 'onViewClicked'");
    target.tvSmartAgent = Utils.castView(view, R.id.tv_smart_agent, "field 'tvSmartAgent'", TextView.class);
    viewTvSmartAgent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign, "method 'onViewClicked'");
    target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
    viewTvSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three have fields but no click handling, so they get neither a listener nor a kept
    // view.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFragment target = this.target;
    // Throwing instead of returning makes a double unbind show up rather than pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvStatus = null;
    target.tvUser = null;
    target.tvPassword = null;
    target.tvQuit = null;
    target.tvInfo = null;
    target.tvType = null;
    target.tvSendOffLine = null;
    target.tvIp = null;
    target.tvSmartAgent = null;
    target.tvSign = null;
    target.llType = null;

    // Listeners are removed after the fields are cleared, because this step uses the kept views,
    // not the fragment's fields.
    viewLlLogin.setOnClickListener(null);
    viewLlLogin = null;
    viewTvPassword.setOnClickListener(null);
    viewTvPassword = null;
    viewTvInfo.setOnClickListener(null);
    viewTvInfo = null;
    viewTvVersion.setOnClickListener(null);
    viewTvVersion = null;
    viewTvQuit.setOnClickListener(null);
    viewTvQuit = null;
    viewTvUser.setOnClickListener(null);
    viewTvUser = null;
    viewTvIp.setOnClickListener(null);
    viewTvIp = null;
    viewLlType.setOnClickListener(null);
    viewLlType = null;
    viewTvSendOffLine.setOnClickListener(null);
    viewTvSendOffLine = null;
    viewTvSmartAgent.setOnClickListener(null);
    viewTvSmartAgent = null;
    viewTvSign.setOnClickListener(null);
    viewTvSign = null;
  }
}
