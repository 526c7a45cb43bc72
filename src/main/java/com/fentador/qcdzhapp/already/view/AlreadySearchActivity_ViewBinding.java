/*
 * Binds an AlreadySearchActivity's views to its fields and sends clicks on the back image and the
 * search button to its onViewClicked, then undoes all of it in unbind. The one-argument
 * constructor uses the window's decor view as the lookup root, and the two-argument constructor
 * does the lookups, throwing if a required id is not in the layout. The two view references kept
 * here exist only so unbind can detach their listeners, and unbind may run once per binding.
 */
package com.fentador.qcdzhapp.already.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentador.qcdzhapp.R;

public class AlreadySearchActivity_ViewBinding implements Unbinder {
  private AlreadySearchActivity target;

  private View viewIvBack;

  private View viewBtnSearch;

  @UiThread
  public AlreadySearchActivity_ViewBinding(AlreadySearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlreadySearchActivity_ViewBinding(final AlreadySearchActivity target, View source) {
    this.target = target;

    View view;
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    // The same found view both fills ivBack and receives the click listener, so the field and the
    // listener always refer to one widget.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener drops rapid repeat taps, so onViewClicked is not run twice for a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    // The search button has no field in the activity; it is kept only in viewBtnSearch so unbind
    // can clear its listener.
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onViewClicked'");
    viewBtnSearch = view;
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
    AlreadySearchActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.etInput = null;
    target.listView = null;

    // Clearing the listeners stops these views from keeping the activity reachable through the
    // anonymous listeners.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;
  }
}
