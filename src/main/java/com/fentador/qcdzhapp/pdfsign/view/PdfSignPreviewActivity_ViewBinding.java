/*
 * Connects PdfSignPreviewActivity's view fields and its single click handler to views found under
 * a source view. The constructor looks up each id, failing when one is missing, stores the cast
 * view in the activity, and gives each clickable view a debouncing listener that forwards to
 * onViewClicked. The clickable views are also kept in this object so that unbind can later clear
 * both the activity's fields and the listeners, which it does only once.
 */
package com.fentador.qcdzhapp.pdfsign.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentador.qcdzhapp.R;

public class PdfSignPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here means the bindings were already
   * released.
   */
  private PdfSignPreviewActivity target;

  /**
   * Each of these five fields keeps one clickable view, starting with the sign button here, so
   * that unbind can remove its listener after the activity's own fields are gone.
   */
  private View view2131296354;

  private View view2131296356;

  private View view2131296335;

  private View view2131296346;

  private View view2131296586;

  @UiThread
  public PdfSignPreviewActivity_ViewBinding(PdfSignPreviewActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PdfSignPreviewActivity_ViewBinding(final PdfSignPreviewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found; the quoted text names the field in that
    // error.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onViewClicked'");
    target.btnSign = Utils.castView(view, R.id.btn_sign, "field 'btnSign'", Button.class);
    view2131296354 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131296356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_modify, "field 'btnModify' and method 'onViewClicked'");
    target.btnModify = Utils.castView(view, R.id.btn_modify, "field 'btnModify'", Button.class);
    view2131296335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btnPre' and method 'onViewClicked'");
    target.btnPre = Utils.castView(view, R.id.btn_pre, "field 'btnPre'", Button.class);
    view2131296346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back icon has no field in the activity; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296586 = view;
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
    PdfSignPreviewActivity target = this.target;
    // A second call fails instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.tvTitle = null;
    target.frame = null;
    target.btnSign = null;
    target.btnSubmit = null;
    target.btnModify = null;
    target.btnPre = null;

    // Removing the listeners stops clicks from reaching an activity that is no longer bound.
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
    view2131296356.setOnClickListener(null);
    view2131296356 = null;
    view2131296335.setOnClickListener(null);
    view2131296335 = null;
    view2131296346.setOnClickListener(null);
    view2131296346 = null;
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
  }
}
