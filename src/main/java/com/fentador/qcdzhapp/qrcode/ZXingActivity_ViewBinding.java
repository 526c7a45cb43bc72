/*
 * Binds the scan activity's title, scanner and status-bar views to its fields and wires the back
 * button to onViewClicked. unbind later clears the fields and the listener.
 */
package com.fentador.qcdzhapp.qrcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mylhyl.zxing.scanner.ScannerView;
import com.fentador.qcdzhapp.R;

public class ZXingActivity_ViewBinding implements Unbinder {
    private ZXingActivity target;

    private View view2131296586;

    @UiThread
    public ZXingActivity_ViewBinding(ZXingActivity target) {
        // With no view given, the views are looked up from the window's decor view, which holds
        // the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZXingActivity_ViewBinding(final ZXingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or has the wrong
        // type, so a layout change shows up at bind time.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.view = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'view'", ScannerView.class);
        target.statusView = Utils.findRequiredView(source, R.id.view, "field 'statusView'");
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view2131296586 = view;
        // The debouncing listener ignores rapid repeat taps, so one quick double tap triggers only
        // one call to finish.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ZXingActivity target = this.target;
        // Clearing target first makes a second unbind call fail fast instead of nulling fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.view = null;
        target.statusView = null;

        view2131296586.setOnClickListener(null);
        view2131296586 = null;
    }
}
