/*
 * Binds AlreadySearchActivity2's views into its fields, sends clicks on the back and search
 * buttons to its onViewClicked, and releases them in unbind. The one-argument constructor uses the
 * activity window's decor view as the search root, so the content layout must already be set when
 * it runs, or the required lookups throw.
 */
package com.obrilio.zsgs.already.view;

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

import com.obrilio.zsgs.R;

public class AlreadySearchActivity2_ViewBinding implements Unbinder {
    private AlreadySearchActivity2 target;

    /**
     * Kept so unbind can detach the two click listeners; btn_search has no activity field, so
     * searchView is its only reference.
     */
    private View ivBackView;
    private View searchView;

    @UiThread
    public AlreadySearchActivity2_ViewBinding(AlreadySearchActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlreadySearchActivity2_ViewBinding(final AlreadySearchActivity2 target, View source) {
        this.target = target;

        View view;
        // view is bound as a plain View with no cast, so any view type is accepted under that id.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
        view = Utils.findRequiredView(source, R.id.btn_search, "method 'onViewClicked'");
        searchView = view;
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
        // Nulling target first makes a second unbind throw instead of clearing the fields twice;
        // the listeners are removed afterwards because each one captures the activity.
        AlreadySearchActivity2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.etInput = null;
        target.listView = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
