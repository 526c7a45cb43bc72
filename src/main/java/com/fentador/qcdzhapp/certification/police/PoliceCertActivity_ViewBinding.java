/*
 * Connects PoliceCertActivity's views to its fields and sends clicks on four views to
 * onViewClicked. The constructor looks up each required view by id, casts it and stores it, and
 * unbind later clears those fields and detaches the listeners, throwing if it runs a second time.
 */
package com.fentador.qcdzhapp.certification.police;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.weigt.CustomButton;

public class PoliceCertActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which marks the binding as
   * cleared.
   */
  private PoliceCertActivity target;

  /**
   * Each view that gets a click listener is kept here so unbind can detach it.
   */
  private View msgClickView;

  private View photoClickView;

  private View endDateClickView;

  private View backClickView;

  public PoliceCertActivity_ViewBinding(PoliceCertActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public PoliceCertActivity_ViewBinding(final PoliceCertActivity target, View source) {
    this.target = target;

    // This variable is reused for each view that needs both a field and a click listener.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class
    );
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class
    );
    target.etCerNo = Utils.findRequiredViewAsType(source, R.id.et_cerNo, "field 'etCerNo'", EditText.class
    );
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class
    );
    // A required view that is missing causes an exception whose message uses the quoted
    // description naming the field and method.
    view  = Utils.findRequiredView(source, R.id.btn_msg, "field 'btnMsg' and method 'onViewClicked'");
    target.btnMsg = Utils.castView(view, R.id.btn_msg, "field 'btnMsg'", CustomButton.class
    );
    msgClickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class
    );
    view  = Utils.findRequiredView(source, R.id.btn_photo, "field 'btnPhoto' and method 'onViewClicked'");
    target.btnPhoto = Utils.castView(view, R.id.btn_photo, "field 'btnPhoto'", Button.class
    );
    photoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class
    );
    view  = Utils.findRequiredView(source, R.id.tv_end_data, "field 'tvEndData' and method 'onViewClicked'");
    target.tvEndData = Utils.castView(view, R.id.tv_end_data, "field 'tvEndData'", TextView.class
    );
    endDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCertEndDate = Utils.findRequiredViewAsType(source, R.id.ll_cert_end_date, "field 'llCertEndDate'", LinearLayout.class
    );
    target.tvCertMsg = Utils.findRequiredViewAsType(source, R.id.tv_cert_msg, "field 'tvCertMsg'", TextView.class
    );
    // The back icon has no field and is looked up only to attach the click handler.
    view  = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PoliceCertActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etName = null;
    target.etCerNo = null;
    target.etPhone = null;
    target.btnMsg = null;
    target.etCode = null;
    target.btnPhoto = null;
    target.scrollView = null;
    target.tvEndData = null;
    target.llCertEndDate = null;
    target.tvCertMsg = null;

    // Removing the listeners stops these views from keeping a reference to the activity.
    msgClickView.setOnClickListener(null);
    msgClickView = null;
    photoClickView.setOnClickListener(null);
    photoClickView = null;
    endDateClickView.setOnClickListener(null);
    endDateClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
