/*
 * Butter Knife view binding for TencentCerEndDateActivity: it fills the annotated view fields from
 * the layout and routes four views' clicks to onViewClicked. unbind later reverses this by nulling
 * those fields and detaching the listeners.
 */
package com.fentador.qcdzhapp.certification.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentador.qcdzhapp.R;

public class TencentCerEndDateActivity_ViewBinding implements Unbinder {
  private TencentCerEndDateActivity target;

  private View tvCertEndView;

  private View tvEndDataView;

  private View ivBackView;

  private View btnSubmitView;

  @UiThread
  public TencentCerEndDateActivity_ViewBinding(TencentCerEndDateActivity target) {
    // Binds against the window's decor view, so every id is looked up in the whole inflated
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TencentCerEndDateActivity_ViewBinding(final TencentCerEndDateActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has the wrong type, so a
    // layout change fails at bind time and not later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etCerNo = Utils.findRequiredViewAsType(source, R.id.et_cerNo, "field 'etCerNo'", EditText.class);
    // A view that is both a field and a click source is found once, then cast for the field and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.tv_cert_end, "field 'tvCertEnd' and method 'onViewClicked'");
    target.tvCertEnd = Utils.castView(view, R.id.tv_cert_end, "field 'tvCertEnd'", TextView.class);
    tvCertEndView = view;
    // Debouncing drops rapid repeat taps. All four listeners call onViewClicked, which dispatches
    // on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.switcher = Utils.findRequiredViewAsType(source, R.id.switcher, "field 'switcher'", Switch.class);
    view = Utils.findRequiredView(source, R.id.tv_end_data, "field 'tvEndData' and method 'onViewClicked'");
    target.tvEndData = Utils.castView(view, R.id.tv_end_data, "field 'tvEndData'", TextView.class);
    tvEndDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llOffline = Utils.findRequiredViewAsType(source, R.id.ll_offline, "field 'llOffline'", LinearLayout.class);
    target.llEndDate = Utils.findRequiredViewAsType(source, R.id.ll_end_date, "field 'llEndDate'", LinearLayout.class);
    target.llEnd = Utils.findRequiredViewAsType(source, R.id.ll_end, "field 'llEnd'", LinearLayout.class);
    target.tvCertMsg = Utils.findRequiredViewAsType(source, R.id.tv_cert_msg, "field 'tvCertMsg'", TextView.class);
    // The back icon and the submit button have no fields, only click handlers, so just their views
    // are kept for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TencentCerEndDateActivity target = this.target;
    // Unbinding twice is an error, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etName = null;
    target.etCerNo = null;
    target.tvCertEnd = null;
    target.switcher = null;
    target.tvEndData = null;
    target.llOffline = null;
    target.llEndDate = null;
    target.llEnd = null;
    target.tvCertMsg = null;

    // Listeners are detached before the view references are dropped, so the views no longer call
    // back into the activity.
    tvCertEndView.setOnClickListener(null);
    tvCertEndView = null;
    tvEndDataView.setOnClickListener(null);
    tvEndDataView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
