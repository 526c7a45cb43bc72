/*
 * Wires SilentLiveStartActivity's widget fields and its single onViewClicked(View) handler to the
 * views of its layout, and later undoes that wiring. The constructor looks up each id under a root
 * view and casts it to the field's type. For clickable ids it also installs a debounced listener
 * and keeps the view in a view_* field. unbind() may run only once: it clears the target's fields,
 * then uses the kept views to remove the listeners, so the activity and its views can be released.
 */
package com.fentador.qcdzhapp.silentlive.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.fentador.qcdzhapp.weigt.CustomButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentador.qcdzhapp.R;

public class SilentLiveStartActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); a second unbind() sees this and throws.
   */
  private SilentLiveStartActivity target;

  /**
   * Each view_* field keeps a clickable view only so unbind() can detach its listener, because the
   * target's own fields are nulled before that step and cannot be used for it.
   */
  private View view_tv_start;

  private View view_tv_end;

  private View view_btn_msg;

  private View view_btn_start;

  private View view_iv_back;

  private View view_tv_end_data;

  @UiThread
  public SilentLiveStartActivity_ViewBinding(SilentLiveStartActivity target) {
    // An activity supplies no explicit root, so its window's decor view, which contains the whole
    // content layout, is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SilentLiveStartActivity_ViewBinding(final SilentLiveStartActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description text names the field and
    // handler in that error; castView likewise throws if the view is not a CustomButton.
    view = Utils.findRequiredView(source, R.id.btn_msg, "field 'btnMsg' and method 'onViewClicked'");
    target.btnMsg = Utils.castView(view, R.id.btn_msg, "field 'btnMsg'", CustomButton.class);
    view_btn_msg = view;
    // Every clickable view shares the one handler, which must tell them apart by the view it
    // receives; ButterKnife's debouncing wrapper sits between the tap and the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures the final target, so the view keeps the activity
        // reachable until unbind() replaces the listener with null.
        target.onViewClicked(p0);
      }
    });
    // Views bound only as fields get no listener and no view_* entry.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCerNo = Utils.findRequiredViewAsType(source, R.id.tv_cerNo, "field 'tvCerNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onViewClicked'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    view_tv_start = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end, "field 'tvEnd' and method 'onViewClicked'");
    target.tvEnd = Utils.castView(view, R.id.tv_end, "field 'tvEnd'", TextView.class);
    view_tv_end = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onViewClicked'");
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", Button.class);
    view_btn_start = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etVer = Utils.findRequiredViewAsType(source, R.id.et_ver, "field 'etVer'", EditText.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llCertEndDate = Utils.findRequiredViewAsType(source, R.id.ll_cert_end_date, "field 'llCertEndDate'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_end_data, "field 'tvEndData' and method 'onViewClicked'");
    target.tvEndData = Utils.castView(view, R.id.tv_end_data, "field 'tvEndData'", TextView.class);
    view_tv_end_data = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCertMsg = Utils.findRequiredViewAsType(source, R.id.tv_cert_msg, "field 'tvCertMsg'", TextView.class);
    // The back arrow is clickable but has no field on the target, so after binding the view is
    // reachable only through view_iv_back.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view_iv_back = view;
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
    SilentLiveStartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnMsg = null;
    target.etPhone = null;
    target.tvName = null;
    target.tvCerNo = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.btnStart = null;
    target.etVer = null;
    target.checkbox = null;
    target.scrollView = null;
    target.tvTitle = null;
    target.llCertEndDate = null;
    target.tvEndData = null;
    target.tvCertMsg = null;

    // Dropping the listeners breaks the reference from each view back to the activity held by the
    // captured target.
    view_tv_start.setOnClickListener(null);
    view_tv_start = null;
    view_tv_end.setOnClickListener(null);
    view_tv_end = null;
    view_btn_msg.setOnClickListener(null);
    view_btn_msg = null;
    view_btn_start.setOnClickListener(null);
    view_btn_start = null;
    view_iv_back.setOnClickListener(null);
    view_iv_back = null;
    view_tv_end_data.setOnClickListener(null);
    view_tv_end_data = null;
  }
}
