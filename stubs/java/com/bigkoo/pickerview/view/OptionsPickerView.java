// Replaces Android-PickerView 4.x's com.bigkoo.pickerview.view.OptionsPickerView (not served): a
// dialog with the options that returns the chosen index.
package com.bigkoo.pickerview.view;

import android.content.Context;

import com.bigkoo.pickerview.PickerDialogs;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final PickerDialogs.Config config;
    private final OnOptionsSelectListener listener;
    private List<? extends T> options1;

    public OptionsPickerView(Context context, PickerDialogs.Config config, OnOptionsSelectListener listener) {
        this.context = context;
        this.config = config;
        this.listener = listener;
    }

    public void setPicker(List<? extends T> options1) {
        this.options1 = options1;
    }

    public void show() {
        // The listener always gets null for the view, unlike the library, which passes the clicked
        // view.
        PickerDialogs.options(context, config, options1, null, (o1, o2, o3) -> listener.onOptionsSelect(o1, o2, o3, null));
    }
}
