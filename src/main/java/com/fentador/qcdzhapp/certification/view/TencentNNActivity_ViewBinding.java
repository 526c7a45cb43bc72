/*
 * Wires TencentNNActivity's layout to the activity: it assigns the title view and makes the back
 * view call onViewClicked through a debouncing listener. unbind undoes both steps and throws if it
 * is called twice, because the first call clears the target.
 */
package com.fentador.qcdzhapp.certification.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentador.qcdzhapp.R;

public class TencentNNActivity_ViewBinding implements Unbinder {
    private TencentNNActivity target;

    private View ivBackView;

    @UiThread
    public TencentNNActivity_ViewBinding(TencentNNActivity target) {
        // Without an explicit root, views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TencentNNActivity_ViewBinding(final TencentNNActivity target, View source) {
        this.target = target;

        // findRequired lookups throw when the id is absent, naming the field or method in the
        // message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TencentNNActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;

        // Removing the listener stops the view from keeping a reference to the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
