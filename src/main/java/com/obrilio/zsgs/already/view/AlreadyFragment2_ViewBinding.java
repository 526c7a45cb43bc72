/*
 * Wires AlreadyFragment2's views from an inflated layout root into the fragment's fields, sends
 * every click to its single onViewClicked handler, and undoes all of it in unbind. The constructor
 * looks up each id under the given source view and casts it to the field's declared type. It also
 * keeps a private reference to each clickable view so its listener can be removed later. Fourteen
 * views get a click listener, and all of them call the same target method, so the fragment must
 * tell them apart by view id. Construction must run before the fragment reads any bound field, and
 * unbind may run only once.
 */
package com.obrilio.zsgs.already.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrilio.zsgs.R;
import com.fentador.qcdzhapp.weigt.MyListView;

public class AlreadyFragment2_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind; a null target marks the binding as
   * already released.
   */
  private AlreadyFragment2 target;

  /**
   * Each of these fields keeps the raw View that got a click listener, so unbind can clear the
   * listener even after the fragment's own fields are nulled; tv_find has no fragment field, so
   * findView is the only reference to it.
   */
  private View ivBackView;
  private View mcdjView;
  private View sldjView;
  private View jydjView;
  private View bmdjView;
  private View bgdjView;
  private View qszView;
  private View qsz2View;
  private View zqrView;
  private View zxdjView;
  private View jyzxView;
  private View loginView;
  private View zzhmView;
  private View findView;

  /**
   * Must run on the main thread. Every lookup is required: if an id is missing under source, or
   * the view is not the expected class, ButterKnife's Utils throws an IllegalStateException naming
   * the field from the quoted description. Fields assigned before the failing lookup stay set.
   */
  @UiThread
  public AlreadyFragment2_ViewBinding(final AlreadyFragment2 target, View source) {
    this.target = target;

    // Reused for each clickable view: it carries the lookup result through the cast, the saved
    // reference and the listener assignment, and the next lookup then overwrites it.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Clickable views are looked up untyped first, so the same View object can be cast into the
    // fragment field and also kept as ivBackView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks, on this or any other such
    // view, until a runnable it posts to the main thread has run, so a fast double tap reaches
    // onViewClicked once. The anonymous class captures the final target, which is why unbind must
    // detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each title view from here down follows the same pattern and is paired with a list bound
    // right after it; only the title is clickable, and the list gets no listener here.
    view = Utils.findRequiredView(source, R.id.tv_mcdj, "field 'tvMcdj' and method 'onViewClicked'");
    target.tvMcdj = Utils.castView(view, R.id.tv_mcdj, "field 'tvMcdj'", TextView.class);
    mcdjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listViewMcdj = Utils.findRequiredViewAsType(source, R.id.MyListView_mcdj, "field 'listViewMcdj'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.tv_sldj, "field 'tvSldj' and method 'onViewClicked'");
    target.tvSldj = Utils.castView(view, R.id.tv_sldj, "field 'tvSldj'", TextView.class);
    sldjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listViewSldj = Utils.findRequiredViewAsType(source, R.id.MyListView_sldj, "field 'listViewSldj'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.tv_jydj, "field 'tvJydj' and method 'onViewClicked'");
    target.tvJydj = Utils.castView(view, R.id.tv_jydj, "field 'tvJydj'", TextView.class);
    jydjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listViewJydj = Utils.findRequiredViewAsType(source, R.id.MyListView_jydj, "field 'listViewJydj'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.tv_bmdj, "field 'tvBmdj' and method 'onViewClicked'");
    target.tvBmdj = Utils.castView(view, R.id.tv_bmdj, "field 'tvBmdj'", TextView.class);
    bmdjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listViewBmdj = Utils.findRequiredViewAsType(source, R.id.MyListView_bmdj, "field 'listViewBmdj'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.tv_bgdj, "field 'tvBgdj' and method 'onViewClicked'");
    target.tvBgdj = Utils.castView(view, R.id.tv_bgdj, "field 'tvBgdj'", TextView.class);
    bgdjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listViewBgdj = Utils.findRequiredViewAsType(source, R.id.MyListView_bgdj, "field 'listViewBgdj'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.tv_qsz, "field 'tvQsz' and method 'onViewClicked'");
    target.tvQsz = Utils.castView(view, R.id.tv_qsz, "field 'tvQsz'", TextView.class);
    qszView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listViewQsz = Utils.findRequiredViewAsType(source, R.id.MyListView_qsz, "field 'listViewQsz'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.tv_qsz2, "field 'tvQsz2' and method 'onViewClicked'");
    target.tvQsz2 = Utils.castView(view, R.id.tv_qsz2, "field 'tvQsz2'", TextView.class);
    qsz2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listViewQsz2 = Utils.findRequiredViewAsType(source, R.id.MyListView_qsz2, "field 'listViewQsz2'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.tv_zqr, "field 'tvZqr' and method 'onViewClicked'");
    target.tvZqr = Utils.castView(view, R.id.tv_zqr, "field 'tvZqr'", TextView.class);
    zqrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listViewZqr = Utils.findRequiredViewAsType(source, R.id.MyListView_zqr, "field 'listViewZqr'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.tv_zxdj, "field 'tvZxdj' and method 'onViewClicked'");
    target.tvZxdj = Utils.castView(view, R.id.tv_zxdj, "field 'tvZxdj'", TextView.class);
    zxdjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listViewZxdj = Utils.findRequiredViewAsType(source, R.id.MyListView_zxdj, "field 'listViewZxdj'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.tv_jyzx, "field 'tvJyzx' and method 'onViewClicked'");
    target.tvJyzx = Utils.castView(view, R.id.tv_jyzx, "field 'tvJyzx'", TextView.class);
    jyzxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listViewJyzx = Utils.findRequiredViewAsType(source, R.id.MyListView_jyzx, "field 'listViewJyzx'", MyListView.class);
    // btn_login is cast to TextView, so the layout may declare any TextView subclass there, such
    // as a Button; the field type must stay compatible with the layout element or the cast throws.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llUnLogin and the ll containers further down get no listener, so unbind only nulls them.
    target.llUnLogin = Utils.findRequiredViewAsType(source, R.id.ll_unLogin, "field 'llUnLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_zzhm, "field 'tvZzhm' and method 'onViewClicked'");
    target.tvZzhm = Utils.castView(view, R.id.tv_zzhm, "field 'tvZzhm'", TextView.class);
    zzhmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listViewZzhm = Utils.findRequiredViewAsType(source, R.id.MyListView_zzhm, "field 'listViewZzhm'", MyListView.class);
    // dataView must be a ScrollView or subclass in the layout, otherwise the typed lookup throws.
    target.dataView = Utils.findRequiredViewAsType(source, R.id.data_view, "field 'dataView'", ScrollView.class);
    target.llMc = Utils.findRequiredViewAsType(source, R.id.ll_mc, "field 'llMc'", LinearLayout.class);
    target.llZzhm = Utils.findRequiredViewAsType(source, R.id.ll_zzhm, "field 'llZzhm'", LinearLayout.class);
    target.llSl = Utils.findRequiredViewAsType(source, R.id.ll_sl, "field 'llSl'", LinearLayout.class);
    target.llGtjy = Utils.findRequiredViewAsType(source, R.id.ll_gtjy, "field 'llGtjy'", LinearLayout.class);
    target.llBm = Utils.findRequiredViewAsType(source, R.id.ll_bm, "field 'llBm'", LinearLayout.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", LinearLayout.class);
    target.llQsz = Utils.findRequiredViewAsType(source, R.id.ll_qsz, "field 'llQsz'", LinearLayout.class);
    target.llQsz2 = Utils.findRequiredViewAsType(source, R.id.ll_qsz2, "field 'llQsz2'", LinearLayout.class);
    target.llZqr = Utils.findRequiredViewAsType(source, R.id.ll_zqr, "field 'llZqr'", LinearLayout.class);
    target.llZx = Utils.findRequiredViewAsType(source, R.id.ll_zx, "field 'llZx'", LinearLayout.class);
    target.llJyzx = Utils.findRequiredViewAsType(source, R.id.ll_jyzx, "field 'llJyzx'", LinearLayout.class);
    // tv_find is bound for its click alone; the description names only the method, and the
    // fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.tv_find, "method 'onViewClicked'");
    findView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases the fragment's views and listeners; CallSuper requires a subclass that overrides this
   * to still run this cleanup.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field before any other work makes a second call
    // fail fast with IllegalStateException instead of touching already-cleared references.
    AlreadyFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field means the fragment no longer holds the view tree through them; any
    // fragment code that reads these fields after unbind sees null and must guard for it.
    target.tvTitle = null;
    target.ivBack = null;
    target.tvMcdj = null;
    target.listViewMcdj = null;
    target.tvSldj = null;
    target.listViewSldj = null;
    target.tvJydj = null;
    target.listViewJydj = null;
    target.tvBmdj = null;
    target.listViewBmdj = null;
    target.tvBgdj = null;
    target.listViewBgdj = null;
    target.tvQsz = null;
    target.listViewQsz = null;
    target.tvQsz2 = null;
    target.listViewQsz2 = null;
    target.tvZqr = null;
    target.listViewZqr = null;
    target.tvZxdj = null;
    target.listViewZxdj = null;
    target.tvJyzx = null;
    target.listViewJyzx = null;
    target.btnLogin = null;
    target.llUnLogin = null;
    target.tvZzhm = null;
    target.listViewZzhm = null;
    target.dataView = null;
    target.llMc = null;
    target.llZzhm = null;
    target.llSl = null;
    target.llGtjy = null;
    target.llBm = null;
    target.llBg = null;
    target.llQsz = null;
    target.llQsz2 = null;
    target.llZqr = null;
    target.llZx = null;
    target.llJyzx = null;

    // Listeners are cleared on the saved views because each anonymous listener holds the fragment,
    // and leaving them set would keep it reachable from the view tree; the saved references are
    // then nulled as well.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    mcdjView.setOnClickListener(null);
    mcdjView = null;
    sldjView.setOnClickListener(null);
    sldjView = null;
    jydjView.setOnClickListener(null);
    jydjView = null;
    bmdjView.setOnClickListener(null);
    bmdjView = null;
    bgdjView.setOnClickListener(null);
    bgdjView = null;
    qszView.setOnClickListener(null);
    qszView = null;
    qsz2View.setOnClickListener(null);
    qsz2View = null;
    zqrView.setOnClickListener(null);
    zqrView = null;
    zxdjView.setOnClickListener(null);
    zxdjView = null;
    jyzxView.setOnClickListener(null);
    jyzxView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    zzhmView.setOnClickListener(null);
    zzhmView = null;
    findView.setOnClickListener(null);
    findView = null;
  }
}
