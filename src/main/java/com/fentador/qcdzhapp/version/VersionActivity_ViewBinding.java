/*
 * Binds VersionActivity's views and click handlers from a layout, and releases them again in
 * unbind. The constructor looks up five required views into the activity's fields. It then
 * attaches a debouncing click listener to three more views, and each listener forwards to the
 * activity's onViewClicked. The three clicked views are kept in fields only so that unbind can
 * detach their listeners later.
 */
package com.fentador.qcdzhapp.version;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentador.qcdzhapp.R;

public class VersionActivity_ViewBinding implements Unbinder {
    private VersionActivity target;

    private View ivBackView;
    private View llVersionView;
    private View btnView;

    @UiThread
    public VersionActivity_ViewBinding(VersionActivity target) {
        // With no explicit source, lookups search the window's decor view, so the activity's
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VersionActivity_ViewBinding(final VersionActivity target, View source) {
        this.target = target;

        // Each required lookup throws an exception naming the field if the id is absent, or, for
        // the typed lookups, if the view has another class.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'root'", LinearLayout.class);
        target.etCerNo = Utils.findRequiredViewAsType(source, R.id.et_cerNo, "field 'etCerNo'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        // Debouncing drops rapid repeat taps, so one quick double press runs onViewClicked once.
        // The handler tells the three views apart by the View passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_version, "method 'onViewClicked'");
        llVersionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
        btnView = view;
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
        VersionActivity target = this.target;
        // A second unbind finds target null and throws, so each binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view = null;
        target.tvTitle = null;
        target.tvVersion = null;
        target.root = null;
        target.etCerNo = null;

        // The listeners capture the activity, so removing them leaves the views holding no
        // reference to it.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        llVersionView.setOnClickListener(null);
        llVersionView = null;
        btnView.setOnClickListener(null);
        btnView = null;
    }
}
