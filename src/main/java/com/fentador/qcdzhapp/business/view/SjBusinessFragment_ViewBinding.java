/*
 * Looks up the fragment's views by id inside a source view, stores them in the fragment's fields,
 * and routes clicks on the back image to onViewClicked through a debouncing listener. unbind
 * undoes both steps. It must come after the constructor and may run only once: a second call finds
 * target already null and throws.
 */
package com.fentador.qcdzhapp.business.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentador.qcdzhapp.R;

public class SjBusinessFragment_ViewBinding implements Unbinder {
    private SjBusinessFragment target;

    /**
     * The back view has no field on the fragment, so it is kept here; otherwise unbind could not
     * remove its click listener.
     */
    private View ivBackView;

    public SjBusinessFragment_ViewBinding(final SjBusinessFragment target, View source) {
        this.target = target;

        // Each lookup fails with the quoted description if source has no view with that id or the
        // view is not of the requested class, so a layout change shows up at bind time.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
        target.rlParent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'rlParent'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The debouncing base class drops clicks that arrive too quickly after one
                // another, so the fragment gets one callback per burst of taps.
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SjBusinessFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the nulling below is what makes any repeat unbind call
        // reach the exception.
        this.target = null;

        target.recyclerView = null;
        target.ivBg = null;
        target.tvTitle1 = null;
        target.rlParent = null;
        target.tvTitle = null;

        // Removing the listener drops the view's hold on the anonymous class, and with it the hold
        // on the fragment.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
