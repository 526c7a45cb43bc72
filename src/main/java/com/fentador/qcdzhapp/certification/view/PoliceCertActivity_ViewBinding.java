/*
 * Connects a PoliceCertActivity to its layout. The constructor finds each required view by id,
 * casts it into the activity's field, and gives the four clickable views a
 * DebouncingOnClickListener that forwards to onViewClicked. The one-argument constructor searches
 * from the window's decor view. unbind undoes this by clearing the fields and listeners, and it
 * can run only once.
 */
package com.fentador.qcdzhapp.certification.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
  private PoliceCertActivity target;

  /**
   * These four views are kept only so unbind can remove their listeners. iv_back has no field in
   * the activity, so viewIvBack is its only reference here.
   */
  private View viewBtnPhoto;

  private View viewBtnMsg;

  private View viewTvEndData;

  private View viewIvBack;

  @UiThread
  public PoliceCertActivity_ViewBinding(PoliceCertActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PoliceCertActivity_ViewBinding(final PoliceCertActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has the wrong type. The
    // description string names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etCerNo = Utils.findRequiredViewAsType(source, R.id.et_cerNo, "field 'etCerNo'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // The view is fetched once as a plain View so the same instance is cast into btnMsg and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.btn_msg, "field 'btnMsg' and method 'onViewClicked'");
    target.btnMsg = Utils.castView(view, R.id.btn_msg, "field 'btnMsg'", CustomButton.class);
    viewBtnMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_photo, "field 'btnPhoto' and method 'onViewClicked'");
    target.btnPhoto = Utils.castView(view, R.id.btn_photo, "field 'btnPhoto'", Button.class);
    viewBtnPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_end_data, "field 'tvEndData' and method 'onViewClicked'");
    target.tvEndData = Utils.castView(view, R.id.tv_end_data, "field 'tvEndData'", TextView.class);
    viewTvEndData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCertEndDate = Utils.findRequiredViewAsType(source, R.id.ll_cert_end_date, "field 'llCertEndDate'", LinearLayout.class);
    target.tvCertMsg = Utils.findRequiredViewAsType(source, R.id.tv_cert_msg, "field 'tvCertMsg'", TextView.class);
    // iv_back is looked up only to attach the click handler, which sends it to the cancel branch
    // of onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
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
    PoliceCertActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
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

    // Removing the listeners drops their reference to the activity held through the captured
    // target.
    viewBtnMsg.setOnClickListener(null);
    viewBtnMsg = null;
    viewBtnPhoto.setOnClickListener(null);
    viewBtnPhoto = null;
    viewTvEndData.setOnClickListener(null);
    viewTvEndData = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
