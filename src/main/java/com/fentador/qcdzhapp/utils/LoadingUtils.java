/*
 * Builds a loading dialog with a message and shows it at once; closeDialog dismisses the returned
 * Dialog only while it is still showing.
 */
package com.fentador.qcdzhapp.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentador.qcdzhapp.R;

public class LoadingUtils {

    public static Dialog createLoadingDialog(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the layout's own root params are dropped, and setContentView
        // below applies WRAP_CONTENT.
        View v = inflater.inflate(R.layout.simple_loading_view, null);
        RelativeLayout layout = v.findViewById(R.id.dialog_loading_view);
        TextView tipTextView = v.findViewById(R.id.simple_loading_view_text);
        tipTextView.setText(msg);
        Dialog loadingDialog = new Dialog(context, R.style.simple_progress_dialog_three_style);
        // The back key can cancel the dialog, but a touch outside cannot.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        loadingDialog.show();
        return loadingDialog;
    }

    public static void closeDialog(Dialog mDialog) {
        // Accepts null and dialogs that are already dismissed, doing nothing for them.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
