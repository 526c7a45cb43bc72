/*
 * Binds TencentCertActivity's title view and back-button click, and clears both again on unbind.
 */
package com.fentador.qcdzhapp.certification.tencent;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentador.qcdzhapp.R;

public class TencentCertActivity_ViewBinding implements Unbinder {
    private TencentCertActivity target;

    private View backView;

    public TencentCertActivity_ViewBinding(TencentCertActivity target) {
        // The window's decor view is used as the root, so the IDs are looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public TencentCertActivity_ViewBinding(final TencentCertActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        // The debounced listener forwards to onViewClicked, which cancels with result 197.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        TencentCertActivity target = this.target;
        // Unbinding works only once, because target is nulled and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;

        // Removing the listener drops its captured reference to the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
