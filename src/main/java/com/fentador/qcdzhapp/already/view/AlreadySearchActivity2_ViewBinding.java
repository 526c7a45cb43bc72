/*
 * Connects AlreadySearchActivity2's annotated fields to the views in its layout and sends taps on
 * the back and search buttons to onViewClicked. It keeps the two clickable views so that unbind
 * can remove their listeners and clear every bound field.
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

public class AlreadySearchActivity2_ViewBinding implements Unbinder {
    private AlreadySearchActivity2 target;
    private View ivBackView;
    private View btnSearchView;

    @UiThread
    public AlreadySearchActivity2_ViewBinding(AlreadySearchActivity2 target) {
        // With no source given, views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlreadySearchActivity2_ViewBinding(final AlreadySearchActivity2 target, View source) {
        this.target = target;
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        // findRequiredView throws if the id is missing from the layout, and the message names the
        // field or method that needed it.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        this.ivBackView = view;
        // DebouncingOnClickListener drops repeated taps that come too quickly after one another,
        // so one quick double tap on the search button starts only one search.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
        // btn_search is bound only for its click method, so the activity has no field for it; the
        // view is kept here only so unbind can detach it.
        view = Utils.findRequiredView(source, R.id.btn_search, "method 'onViewClicked'");
        this.btnSearchView = view;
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
        AlreadySearchActivity2 target = this.target;
        // A second unbind call throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.view = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.etInput = null;
        target.listView = null;
        this.ivBackView.setOnClickListener(null);
        this.ivBackView = null;
        this.btnSearchView.setOnClickListener(null);
        this.btnSearchView = null;
    }
}
