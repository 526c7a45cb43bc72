/*
 * Resolves BankCertActivity's annotated views by id into its fields and routes clicks on four
 * views (SMS button, end-date text, back image, submit button) to the same onViewClicked through
 * debouncing listeners. The one-argument constructor searches the activity's decor view. unbind
 * nulls the fields and detaches the listeners, and it throws if called a second time.
 */
package com.fentador.qcdzhapp.certification.bank;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.weigt.CustomButton;

public class BankCertActivity_ViewBinding implements Unbinder {
    private BankCertActivity target;

    /**
     * These views are kept so unbind can detach their listeners; the back and submit views have no
     * field on the activity.
     */
    private View btnMsgView;
    private View tvEndDataView;
    private View ivBackView;
    private View btnSubmitView;

    public BankCertActivity_ViewBinding(BankCertActivity target) {
        // The window's decor view is the root of the whole activity layout, so every id below is
        // searched there.
        this(target, target.getWindow().getDecorView());
    }

    public BankCertActivity_ViewBinding(final BankCertActivity target, View source) {
        this.target = target;

        // Each lookup fails with the quoted description if the id is missing or the view has the
        // wrong class.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etCerNo = Utils.findRequiredViewAsType(source, R.id.et_cerNo, "field 'etCerNo'", EditText.class);
        target.etBankNumber = Utils
                .findRequiredViewAsType(source, R.id.et_bank_number, "field 'etBankNumber'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        View view;
        // The SMS button is fetched once as a plain View for the listener, then cast to
        // CustomButton for the field. castView fails if the layout uses another class.
        view = Utils.findRequiredView(source, R.id.btn_msg, "field 'btnMsg' and method 'onViewClicked'");
        target.btnMsg = Utils.castView(view, R.id.btn_msg, "field 'btnMsg'", CustomButton.class);
        btnMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The end-date text both displays the date and opens the picker, so it is stored and also
        // gets a listener.
        view = Utils.findRequiredView(source, R.id.tv_end_data, "field 'tvEndData' and method 'onViewClicked'");
        target.tvEndData = Utils.castView(view, R.id.tv_end_data, "field 'tvEndData'", TextView.class);
        tvEndDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llCertEndDate = Utils
                .findRequiredViewAsType(source, R.id.ll_cert_end_date, "field 'llCertEndDate'", LinearLayout.class);
        target.tvCertMsg = Utils.findRequiredViewAsType(source, R.id.tv_cert_msg, "field 'tvCertMsg'", TextView.class);
        // The back and submit views only trigger onViewClicked; the activity tells them apart by
        // view id.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BankCertActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeat unbind call reach the exception above.
        this.target = null;

        target.tvTitle = null;
        target.etName = null;
        target.etCerNo = null;
        target.etBankNumber = null;
        target.etPhone = null;
        target.etCode = null;
        target.btnMsg = null;
        target.tvEndData = null;
        target.llCertEndDate = null;
        target.tvCertMsg = null;

        // Detaching each listener releases the anonymous class's reference to the activity held by
        // the view.
        btnMsgView.setOnClickListener(null);
        btnMsgView = null;
        tvEndDataView.setOnClickListener(null);
        tvEndDataView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }
}
