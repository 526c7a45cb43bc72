// Replaces Android-PickerView 4.x's com.bigkoo.pickerview.builder.OptionsPickerBuilder (not served).
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.PickerDialogs;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final PickerDialogs.Config config = new PickerDialogs.Config();

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public <T> OptionsPickerView<T> build() {
        // The Config keeps its defaults, since this builder has none of the library's setters.
        return new OptionsPickerView<>(context, config, listener);
    }
}
