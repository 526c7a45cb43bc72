/*
 * Binds the three tab radio buttons of SjMainActivity by id and routes their clicks to
 * onViewClicked, using ButterKnife's helpers. The constructor finds each required view, casts it
 * into the target's RadioButton field and attaches a debouncing click listener. unbind undoes each
 * of these steps.
 */
package com.fentador.qcdzhapp.main.view;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentador.qcdzhapp.R;

public class SjMainActivity_ViewBinding implements Unbinder {
    private SjMainActivity target;

    private View rbBusinessView;
    private View rbAlreadyView;
    private View rbLawView;

    public SjMainActivity_ViewBinding(SjMainActivity target) {
        // Uses the activity window's decor view as the root, so all three ids must exist in the
        // activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    public SjMainActivity_ViewBinding(final SjMainActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent; the description string names the field and
        // method in that error.
        View view = Utils.findRequiredView(source, R.id.rb_business, "field 'rbBusiness' and method 'onViewClicked'");
        target.rbBusiness = Utils.castView(view, R.id.rb_business, "field 'rbBusiness'", RadioButton.class);
        // The view is kept so that unbind can remove its listener.
        rbBusinessView = view;
        // The debouncing listener filters out rapid repeated clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_already, "field 'rbAlready' and method 'onViewClicked'");
        target.rbAlready = Utils.castView(view, R.id.rb_already, "field 'rbAlready'", RadioButton.class);
        rbAlreadyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_law, "field 'rbLaw' and method 'onViewClicked'");
        target.rbLaw = Utils.castView(view, R.id.rb_law, "field 'rbLaw'", RadioButton.class);
        rbLawView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SjMainActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rbBusiness = null;
        target.rbAlready = null;
        target.rbLaw = null;

        // Removing the listeners stops the views from keeping a reference to the activity.
        rbBusinessView.setOnClickListener(null);
        rbBusinessView = null;
        rbAlreadyView.setOnClickListener(null);
        rbAlreadyView = null;
        rbLawView.setOnClickListener(null);
        rbLawView = null;
    }
}
