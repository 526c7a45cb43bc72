/*
 * Connects SaicLoginActivity's annotated fields to the views with matching IDs and routes taps on
 * the three buttons to its onViewClicked. The views come from a source root, which is the window's
 * decor view when only the activity is given. unbind reverses every assignment and may be called
 * only once.
 */
package com.fentador.qcdzhapp.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentador.qcdzhapp.R;

public class SaicLoginActivity_ViewBinding implements Unbinder {
    private SaicLoginActivity target;

    private View viewBtnMsg;
    private View viewBtnLogin;
    private View viewIvOriginal;

    @UiThread
    public SaicLoginActivity_ViewBinding(SaicLoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SaicLoginActivity_ViewBinding(final SaicLoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the ID is missing from the layout or the view has the
        // wrong type, so a layout change fails at bind time rather than later.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etVer = Utils.findRequiredViewAsType(source, R.id.et_ver, "field 'etVer'", EditText.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
        view = Utils.findRequiredView(source, R.id.btn_msg, "method 'onViewClicked'");
        // The button views are kept only so unbind can detach their listeners.
        viewBtnMsg = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, so a double
        // tap cannot start two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
        viewBtnLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_original, "method 'onViewClicked'");
        viewIvOriginal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SaicLoginActivity target = this.target;
        // A second call throws because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.etVer = null;
        target.scrollView = null;
        target.cardView = null;

        // Detaching the listeners stops later taps from reaching the released activity.
        viewBtnMsg.setOnClickListener(null);
        viewBtnMsg = null;
        viewBtnLogin.setOnClickListener(null);
        viewBtnLogin = null;
        viewIvOriginal.setOnClickListener(null);
        viewIvOriginal = null;
    }
}
