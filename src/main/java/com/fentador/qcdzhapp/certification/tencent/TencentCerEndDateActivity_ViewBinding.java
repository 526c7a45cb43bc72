/*
 * Connects the activity's layout views to its fields and sends clicks on four of them to
 * onViewClicked, then undoes both in unbind. Each lookup is required, so binding fails when an id
 * is absent from the layout. The four view fields keep the clickable views so unbind can detach
 * their listeners after clearing the activity's fields.
 */
package com.fentador.qcdzhapp.certification.tencent;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentador.qcdzhapp.R;

public class TencentCerEndDateActivity_ViewBinding implements Unbinder {
    private TencentCerEndDateActivity target;

    /**
     * Kept only so unbind can remove the click listeners from these views.
     */
    private View view154f;
    private View view183b;
    private View view1832;
    private View view141f;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set.
     */
    public TencentCerEndDateActivity_ViewBinding(TencentCerEndDateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TencentCerEndDateActivity_ViewBinding(final TencentCerEndDateActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etCerNo = Utils.findRequiredViewAsType(source, R.id.et_cerNo, "field 'etCerNo'", EditText.class);
        // This view is both a field and a click target, so it is found once and then cast to
        // TextView.
        view = Utils.findRequiredView(source, R.id.tv_cert_end, "field 'tvCertEnd' and method 'onViewClicked'");
        target.tvCertEnd = Utils.castView(view, R.id.tv_cert_end, "field 'tvCertEnd'", TextView.class);
        view1832 = view;
        // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, which
        // passes the clicked view to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.switcher = Utils.findRequiredViewAsType(source, R.id.switcher, "field 'switcher'", Switch.class);
        view = Utils.findRequiredView(source, R.id.tv_end_data, "field 'tvEndData' and method 'onViewClicked'");
        target.tvEndData = Utils.castView(view, R.id.tv_end_data, "field 'tvEndData'", TextView.class);
        view183b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llOffline = Utils.findRequiredViewAsType(source, R.id.ll_offline, "field 'llOffline'", LinearLayout.class);
        target.llEndDate = Utils.findRequiredViewAsType(source, R.id.ll_end_date, "field 'llEndDate'", LinearLayout.class);
        target.llEnd = Utils.findRequiredViewAsType(source, R.id.ll_end, "field 'llEnd'", LinearLayout.class);
        target.tvCertMsg = Utils.findRequiredViewAsType(source, R.id.tv_cert_msg, "field 'tvCertMsg'", TextView.class);

        // The back arrow and submit button are bound only for clicks and have no field in the
        // activity.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view154f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        view141f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only one call is allowed; a second call throws because target has already been set to null.
     */
    @Override
    public void unbind() {
        TencentCerEndDateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.etName = null;
        target.etCerNo = null;
        target.tvCertEnd = null;
        target.switcher = null;
        target.tvEndData = null;
        target.llOffline = null;
        target.llEndDate = null;
        target.llEnd = null;
        target.tvCertMsg = null;

        view1832.setOnClickListener(null);
        view1832 = null;

        view183b.setOnClickListener(null);
        view183b = null;

        view154f.setOnClickListener(null);
        view154f = null;

        view141f.setOnClickListener(null);
        view141f = null;
    }
}
