/*
 * Connects SjBusinessFragment's view fields to the views of an inflated layout and routes taps on
 * the back image to onViewClicked. The constructor fills every bound field at once, and unbind
 * nulls them again and removes the click listener.
 */
package com.obrilio.zsgs.business.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrilio.zsgs.R;

public class SjBusinessFragment_ViewBinding implements Unbinder {
    private SjBusinessFragment target;

    /**
     * Kept so that unbind can remove the click listener from the back image.
     */
    private View view2131493173;

    @UiThread
    public SjBusinessFragment_ViewBinding(final SjBusinessFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup requires a view with this id and the expected type; the quoted text names
        // the field in the error raised when it is missing.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
        target.rlParent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'rlParent'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view2131493173 = view;
        // The debouncing listener passes a tap to onViewClicked and drops rapid repeat taps.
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
        SjBusinessFragment target = this.target;
        // A second call throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.ivBg = null;
        target.tvTitle1 = null;
        target.rlParent = null;
        target.tvTitle = null;

        // Removing the listener stops later taps from reaching a fragment whose view has been
        // destroyed.
        view2131493173.setOnClickListener(null);
        view2131493173 = null;
    }
}
