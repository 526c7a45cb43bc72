/*
 * Binds a NameDelayActivity's title, number, date, reason and remark fields and its submit button,
 * and sends clicks on the submit button and the back image to onViewClicked. The one-argument
 * constructor looks views up from the window's decor view, while the two-argument constructor
 * accepts any root and throws if a required id is not found. unbind nulls every bound field and
 * clears both listeners, so the activity must not touch these fields afterwards. The two stored
 * view references exist only for that cleanup.
 */
package com.fentador.qcdzhapp.already.view;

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

public class NameDelayActivity_ViewBinding implements Unbinder {
  private NameDelayActivity target;

  private View viewBtnSubmit;

  private View viewIvBack;

  @UiThread
  public NameDelayActivity_ViewBinding(NameDelayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NameDelayActivity_ViewBinding(final NameDelayActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    target.etOldDate = Utils.findRequiredViewAsType(source, R.id.et_old_date, "field 'etOldDate'", EditText.class);
    target.etNewDate = Utils.findRequiredViewAsType(source, R.id.et_new_date, "field 'etNewDate'", EditText.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    // One lookup both fills btnSubmit and gets the listener, so the enabled state set by the
    // activity applies to the clickable widget.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back image has no field in the activity; viewIvBack holds it only so unbind can clear
    // its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NameDelayActivity target = this.target;
    // Calling unbind a second time throws because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etNumber = null;
    target.etOldDate = null;
    target.etNewDate = null;
    target.etReason = null;
    target.etRemark = null;
    target.btnSubmit = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
