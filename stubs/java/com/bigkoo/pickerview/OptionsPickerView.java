// Replaces Android-PickerView 3.x's com.bigkoo.pickerview.OptionsPickerView (not served): a dialog
// with the options (one or two levels) that returns the chosen indexes.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final PickerDialogs.Config config;
    private final OnOptionsSelectListener listener;
    private List<? extends T> options1;
    private List<? extends List<? extends T>> options2;
    private AlertDialog dialog;

    OptionsPickerView(Builder builder) {
        context = builder.context;
        config = builder.config;
        listener = builder.listener;
    }

    public void setPicker(List<? extends T> options1) {
        setPicker(options1, null);
    }

    public void setPicker(List<? extends T> options1, List<? extends List<? extends T>> options2) {
        this.options1 = options1;
        this.options2 = options2;
    }

    public void show() {
        // Each call builds and shows a new dialog. The third index is always 0 and the view
        // argument is always null, because only two levels are offered here, where the library
        // allows three.
        dialog = PickerDialogs.options(context, config, options1, options2,
                (o1, o2, o3) -> listener.onOptionsSelect(o1, o2, o3, null));
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private final PickerDialogs.Config config = new PickerDialogs.Config();

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            config.title = title;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2) {
            config.option1 = option1;
            config.option2 = option2;
            return this;
        }

        /** The picker always shows as a dialog here. */
        public Builder isDialog(boolean isDialog) {
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
