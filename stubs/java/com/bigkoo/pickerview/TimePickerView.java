// Replaces Android-PickerView 3.x's com.bigkoo.pickerview.TimePickerView (not served): a dialog that
// picks a date within a range and returns it.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private final Context context;
    private final PickerDialogs.Config config;
    private final OnTimeSelectListener listener;
    private AlertDialog dialog;

    TimePickerView(Builder builder) {
        context = builder.context;
        config = builder.config;
        listener = builder.listener;
    }

    public void show() {
        // The listener always gets null for the view, unlike the library, which passes the view
        // that was clicked to confirm.
        dialog = PickerDialogs.time(context, config, date -> listener.onTimeSelect(date, null));
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /** Sizes, labels, cycling and label centring only style the wheels, which this dialog does not draw. */
    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private final PickerDialogs.Config config = new PickerDialogs.Config();

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            config.type = type;
            return this;
        }

        public Builder setCancelText(String text) {
            config.cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            config.submitText = text;
            return this;
        }

        public Builder setContentSize(int size) {
            return this;
        }

        public Builder setTitleSize(int size) {
            return this;
        }

        public Builder setTitleText(String title) {
            config.title = title;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            config.outSideCancelable = cancelable;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            return this;
        }

        public Builder setDate(Calendar date) {
            config.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            config.startDate = startDate;
            config.endDate = endDate;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /**
         * The flag is ignored: this stub always shows its picker as an AlertDialog.
         */
        public Builder isDialog(boolean isDialog) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
