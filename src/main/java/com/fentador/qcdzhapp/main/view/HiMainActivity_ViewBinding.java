/*
 * Binds the activity's two tab radio buttons to its fields and sends clicks on them and on the
 * QR-code area to onViewClicked through debouncing listeners. unbind clears those fields and
 * listeners, and a second call throws.
 */
package com.fentador.qcdzhapp.main.view;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentador.qcdzhapp.R;

public class HiMainActivity_ViewBinding implements Unbinder {
    private HiMainActivity target;

    private View rbBusinessView;
    private View rbAlreadyView;
    private View llQrCodeView;

    public HiMainActivity_ViewBinding(HiMainActivity target) {
        // The window's decor view is used as the root for the view lookups.
        this(target, target.getWindow().getDecorView());
    }

    public HiMainActivity_ViewBinding(final HiMainActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method that appear in the error if the view
        // is missing from the layout.
        view = Utils.findRequiredView(source, R.id.rb_business, "field 'rbBusiness' and method 'onViewClicked'");
        target.rbBusiness = Utils.castView(view, R.id.rb_business, "field 'rbBusiness'", RadioButton.class);
        rbBusinessView = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_already, "field 'rbAlready' and method 'onViewClicked'");
        target.rbAlready = Utils.castView(view, R.id.rb_already, "field 'rbAlready'", RadioButton.class);
        rbAlreadyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The QR-code area only gets a click listener and has no field in the activity.
        view = Utils.findRequiredView(source, R.id.ll_qr_code, "method 'onViewClicked'");
        llQrCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        HiMainActivity target = this.target;
        // A second unbind throws instead of running silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rbBusiness = null;
        target.rbAlready = null;

        rbBusinessView.setOnClickListener(null);
        rbBusinessView = null;
        rbAlreadyView.setOnClickListener(null);
        rbAlreadyView = null;
        llQrCodeView.setOnClickListener(null);
        llQrCodeView = null;
    }
}
