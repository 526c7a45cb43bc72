/*
 * Binds the views of an AlreadyFragment2 layout into the fragment's fields and routes clicks on
 * thirteen of them to the fragment's single onViewClicked method. The constructor looks up every
 * view under source by id and fails at once if any is missing or has the wrong type. It also keeps
 * its own reference to each clickable view. unbind then nulls the fragment's fields and detaches
 * those listeners. The binding serves one bind-unbind cycle, and a second unbind throws.
 */
package com.fentador.qcdzhapp.already.view;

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

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.weigt.MyListView;

public class AlreadyFragment2_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; null here is how unbind detects that the
   * bindings were already cleared.
   */
  private AlreadyFragment2 target;

  /**
   * Each of these View fields keeps a clickable view whose listener must be removed in unbind. The
   * fragment's own field is nulled first, so this copy is the only way back to the view.
   */
  private View tvMcdjView;

  private View tvSldjView;

  private View tvJydjView;

  private View tvBmdjView;

  private View tvBgdjView;

  private View tvQszView;

  private View tvQsz2View;

  private View tvZqrView;

  private View tvZxdjView;

  private View tvJyzxView;

  private View btnLoginView;

  private View tvZzhmView;

  /**
   * The tv_find view has no fragment field at all, so this is the only reference that lets unbind
   * detach its listener.
   */
  private View tvFindView;

  /**
   * Must run on the UI thread with source as the inflated root. Every lookup here is required: a
   * missing id or a view of another class throws, and the quoted description string names the
   * field or method in that error.
   */
  @UiThread
  public AlreadyFragment2_ViewBinding(final AlreadyFragment2 target, View source) {
    this.target = target;

    // findRequiredViewAsType does the lookup and the cast in one call; it suits views that need no
    // listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // One local variable is reused for each clickable view in turn, so each value must be stored
    // in its own field before the next lookup overwrites it.
    View view;
    // Clickable views take two steps, lookup then castView, because the plain View is needed for
    // the listener and the unbind field while the typed value goes to the fragment.
    view = Utils.findRequiredView(source, R.id.tv_mcdj, "field 'tvMcdj' and method 'onViewClicked'");
    target.tvMcdj = Utils.castView(view, R.id.tv_mcdj, "field 'tvMcdj'", TextView.class);
    tvMcdjView = view;
    // All listeners forward to the same onViewClicked, so the fragment has to tell the views apart
    // by clickedView's id. ButterKnife's DebouncingOnClickListener shares one enabled flag across
    // instances, so a click on any bound view just after another is dropped until the flag is
    // reset on the next main-thread post.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Each clickable header is paired with a MyListView bound right after it; the list gets no
    // listener, so unbind only nulls its field.
    target.listViewMcdj = Utils.findRequiredViewAsType(source, R.id.MyListView_mcdj, "field 'listViewMcdj'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.tv_sldj, "field 'tvSldj' and method 'onViewClicked'");
    target.tvSldj = Utils.castView(view, R.id.tv_sldj, "field 'tvSldj'", TextView.class);
    tvSldjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.listViewSldj = Utils.findRequiredViewAsType(source, R.id.MyListView_sldj, "field 'listViewSldj'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.tv_jydj, "field 'tvJydj' and method 'onViewClicked'");
    target.tvJydj = Utils.castView(view, R.id.tv_jydj, "field 'tvJydj'", TextView.class);
    tvJydjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.listViewJydj = Utils.findRequiredViewAsType(source, R.id.MyListView_jydj, "field 'listViewJydj'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.tv_bmdj, "field 'tvBmdj' and method 'onViewClicked'");
    target.tvBmdj = Utils.castView(view, R.id.tv_bmdj, "field 'tvBmdj'", TextView.class);
    tvBmdjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.listViewBmdj = Utils.findRequiredViewAsType(source, R.id.MyListView_bmdj, "field 'listViewBmdj'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.tv_bgdj, "field 'tvBgdj' and method 'onViewClicked'");
    target.tvBgdj = Utils.castView(view, R.id.tv_bgdj, "field 'tvBgdj'", TextView.class);
    tvBgdjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.listViewBgdj = Utils.findRequiredViewAsType(source, R.id.MyListView_bgdj, "field 'listViewBgdj'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.tv_qsz, "field 'tvQsz' and method 'onViewClicked'");
    target.tvQsz = Utils.castView(view, R.id.tv_qsz, "field 'tvQsz'", TextView.class);
    tvQszView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.listViewQsz = Utils.findRequiredViewAsType(source, R.id.MyListView_qsz, "field 'listViewQsz'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.tv_qsz2, "field 'tvQsz2' and method 'onViewClicked'");
    target.tvQsz2 = Utils.castView(view, R.id.tv_qsz2, "field 'tvQsz2'", TextView.class);
    tvQsz2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.listViewQsz2 = Utils.findRequiredViewAsType(source, R.id.MyListView_qsz2, "field 'listViewQsz2'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.tv_zqr, "field 'tvZqr' and method 'onViewClicked'");
    target.tvZqr = Utils.castView(view, R.id.tv_zqr, "field 'tvZqr'", TextView.class);
    tvZqrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.listViewZqr = Utils.findRequiredViewAsType(source, R.id.MyListView_zqr, "field 'listViewZqr'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.tv_zxdj, "field 'tvZxdj' and method 'onViewClicked'");
    target.tvZxdj = Utils.castView(view, R.id.tv_zxdj, "field 'tvZxdj'", TextView.class);
    tvZxdjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.listViewZxdj = Utils.findRequiredViewAsType(source, R.id.MyListView_zxdj, "field 'listViewZxdj'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.tv_jyzx, "field 'tvJyzx' and method 'onViewClicked'");
    target.tvJyzx = Utils.castView(view, R.id.tv_jyzx, "field 'tvJyzx'", TextView.class);
    tvJyzxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.listViewJyzx = Utils.findRequiredViewAsType(source, R.id.MyListView_jyzx, "field 'listViewJyzx'", MyListView.class);
    // btn_login is cast to TextView, so the layout element must be a TextView or a subclass such
    // as Button, or castView throws.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llUnLogin = Utils.findRequiredViewAsType(source, R.id.ll_unLogin, "field 'llUnLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_zzhm, "field 'tvZzhm' and method 'onViewClicked'");
    target.tvZzhm = Utils.castView(view, R.id.tv_zzhm, "field 'tvZzhm'", TextView.class);
    tvZzhmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.listViewZzhm = Utils.findRequiredViewAsType(source, R.id.MyListView_zzhm, "field 'listViewZzhm'", MyListView.class);
    // The scroll container and the LinearLayout groups are bound by type only and carry no
    // listeners from this class.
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
    // The description names only the method, because tv_find is wired to onViewClicked without
    // being stored in the fragment.
    view = Utils.findRequiredView(source, R.id.tv_find, "method 'onViewClicked'");
    tvFindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * A second call throws IllegalStateException. A subclass that overrides this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    AlreadyFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other step, so a repeated call fails at the check above rather
    // than running the teardown twice.
    this.target = null;

    // After this block, fragment code that reads any of these fields sees null, so it must not
    // touch them once unbind has run.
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

    // Each listener captures the fragment through the final constructor parameter. Removing it
    // from the view breaks that link, and nulling the field then drops this object's hold on the
    // view.
    tvMcdjView.setOnClickListener(null);
    tvMcdjView = null;
    tvSldjView.setOnClickListener(null);
    tvSldjView = null;
    tvJydjView.setOnClickListener(null);
    tvJydjView = null;
    tvBmdjView.setOnClickListener(null);
    tvBmdjView = null;
    tvBgdjView.setOnClickListener(null);
    tvBgdjView = null;
    tvQszView.setOnClickListener(null);
    tvQszView = null;
    tvQsz2View.setOnClickListener(null);
    tvQsz2View = null;
    tvZqrView.setOnClickListener(null);
    tvZqrView = null;
    tvZxdjView.setOnClickListener(null);
    tvZxdjView = null;
    tvJyzxView.setOnClickListener(null);
    tvJyzxView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvZzhmView.setOnClickListener(null);
    tvZzhmView = null;
    tvFindView.setOnClickListener(null);
    tvFindView = null;
  }
}
