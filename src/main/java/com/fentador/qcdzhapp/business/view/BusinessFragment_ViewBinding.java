/*
 * Writes the five views straight into BusinessFragment's non-private fields and fails fast, naming
 * the field, when a view is missing or has the wrong type. It keeps the target so that unbind can
 * null those same fields, and the stored target also acts as the flag that bindings are still
 * live.
 */
package com.fentador.qcdzhapp.business.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentador.qcdzhapp.R;

/**
 * Binds BusinessFragment's view fields to views found under the given source view; unbind() clears
 * them.
 */
public class BusinessFragment_ViewBinding implements Unbinder {
    private BusinessFragment target;

    public BusinessFragment_ViewBinding(BusinessFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
        // The layout id is parent while the field is rlParent; the id, not the field name, decides
        // which view is found.
        target.rlParent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'rlParent'", RelativeLayout.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    }

    @Override
    public void unbind() {
        BusinessFragment target = this.target;
        // A second unbind throws because the first one cleared target, so each binding must be
        // unbound exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.ivBg = null;
        target.tvTitle1 = null;
        target.rlParent = null;
        target.tvArea = null;
    }
}
