/*
 * Attaches NameDelayActivity's view fields and click handling to a view hierarchy and detaches
 * them on unbind. The constructor finds each required view by id, assigns it into the activity's
 * fields and routes clicks on the submit and back views to onViewClicked. It keeps those two views
 * so unbind can clear their listeners. unbind works once; a second call throws.
 */
package com.obrilio.zsgs.already.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrilio.zsgs.R;

public class NameDelayActivity_ViewBinding implements Unbinder {
  private NameDelayActivity target;

  private View btnSubmitView;
  private View ivBackView;

  @UiThread
  public NameDelayActivity_ViewBinding(NameDelayActivity target) {
    // The default source is the window's decor view, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NameDelayActivity_ViewBinding(final NameDelayActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field, when the id is missing from the layout or is not of the expected
    // type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    target.etOldDate = Utils.findRequiredViewAsType(source, R.id.et_old_date, "field 'etOldDate'", EditText.class);
    target.etNewDate = Utils.findRequiredViewAsType(source, R.id.et_new_date, "field 'etNewDate'", EditText.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // The debouncing listener drops clicks that arrive too close together, limiting double
    // submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view gets no activity field; it is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    NameDelayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second unbind hits the exception above.
    this.target = null;

    target.tvTitle = null;
    target.etNumber = null;
    target.etOldDate = null;
    target.etNewDate = null;
    target.etReason = null;
    target.etRemark = null;
    target.btnSubmit = null;

    // Removing the listeners stops these views from holding a reference to the activity.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
