/*
 * Click handler for the popup's action button: it dismisses the popup, then delivers a sign-data
 * result with empty strings, code "E0006" and 1031 through an ErrorReporter built from the
 * builder's context.
 */
package cn.org.bjca.signet.widget;

import android.view.View;

import cn.org.bjca.signet.main.ErrorReporter;

final class GoHomeClickListener implements View.OnClickListener {

    private DetailPopup.Builder builder;

    private final DetailPopup popup;

    GoHomeClickListener(DetailPopup.Builder builder, DetailPopup popup) {
        this.builder = builder;
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {

        popup.dismiss();

        new ErrorReporter(builder.context).deliverSignDataResult("", "", "", "E0006", 1031);
    }
}
