// Replaces Android-PickerView 4.x's com.bigkoo.pickerview.view.TimePickerView (not served): a dialog
// that picks a date within a range and returns it.
package com.bigkoo.pickerview.view;

import android.content.Context;

import com.bigkoo.pickerview.PickerDialogs;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

public class TimePickerView {
    private final Context context;
    private final PickerDialogs.Config config;
    private final OnTimeSelectListener listener;

    public TimePickerView(Context context, PickerDialogs.Config config, OnTimeSelectListener listener) {
        this.context = context;
        this.config = config;
        this.listener = listener;
    }

    public void show() {
        // The listener always gets null for the view, unlike the library.
        PickerDialogs.time(context, config, date -> listener.onTimeSelect(date, null));
    }
}
