// Part of the replacement of Android-PickerView (com.bigkoo.pickerview, not served): the dialogs that
// both the old (OptionsPickerView.Builder, TimePickerView.Builder) and the 4.x builder API show.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class PickerDialogs {
    private PickerDialogs() {
    }

    public interface OptionsResult {
        void onSelect(int options1, int options2, int options3);
    }

    public interface TimeResult {
        void onSelect(Date date);
    }

    /** Settings shared by the pickers of both APIs. */
    public static class Config {
        public String title;
        public String submitText = "确定";
        public String cancelText = "取消";
        public boolean outSideCancelable = true;
        public int option1;
        public int option2;
        public boolean[] type = {true, true, true, false, false, false};
        public Calendar date;
        public Calendar startDate;
        public Calendar endDate;
    }

    private static String[] texts(List<?> items) {
        String[] texts = new String[items.size()];
        // Items are labelled by String.valueOf, so their toString decides the text; the library's
        // IPickerViewData.getPickerViewText is not consulted here.
        for (int i = 0; i < texts.length; i++) texts[i] = String.valueOf(items.get(i));
        return texts;
    }

    private static void fill(NumberPicker picker, List<?> items, int selected) {
        picker.setDisplayedValues(null);
        int max = Math.max(0, items.size() - 1);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        if (!items.isEmpty()) picker.setDisplayedValues(texts(items));
        picker.setValue(Math.min(Math.max(0, selected), max));
        picker.setWrapSelectorWheel(false);
    }

    /** One column per level; the second column shows the list that belongs to the first's choice. */
    public static AlertDialog options(Context context, Config config, final List<?> options1,
                                      final List<? extends List<?>> options2, final OptionsResult result) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker first = new NumberPicker(context);
        final NumberPicker second = new NumberPicker(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layout.addView(first, lp);
        fill(first, options1, config.option1);
        if (options2 != null) {
            layout.addView(second, new LinearLayout.LayoutParams(lp));
            int index = first.getValue();
            fill(second, index < options2.size() ? options2.get(index) : java.util.Collections.emptyList(), config.option2);
            first.setOnValueChangedListener((p, oldVal, newVal) ->
                    fill(second, newVal < options2.size() ? options2.get(newVal) : java.util.Collections.emptyList(), 0));
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(config.title)
                .setView(layout)
                .setPositiveButton(config.submitText, (d, which) -> {
                    if (options1.isEmpty()) return;
                    result.onSelect(first.getValue(), options2 != null ? second.getValue() : 0, 0);
                })
                .setNegativeButton(config.cancelText, null)
                .create();
        dialog.setCanceledOnTouchOutside(config.outSideCancelable);
        dialog.show();
        return dialog;
    }

    /** A date picker (and a time picker when hours or minutes are asked for) limited to the range. */
    public static AlertDialog time(Context context, Config config, final TimeResult result) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final Calendar initial = (Calendar) (config.date != null ? config.date : Calendar.getInstance()).clone();
        if (config.startDate != null && initial.before(config.startDate)) initial.setTimeInMillis(config.startDate.getTimeInMillis());
        if (config.endDate != null && initial.after(config.endDate)) initial.setTimeInMillis(config.endDate.getTimeInMillis());
        final DatePicker datePicker = new DatePicker(context);
        if (config.startDate != null) datePicker.setMinDate(config.startDate.getTimeInMillis());
        if (config.endDate != null) datePicker.setMaxDate(config.endDate.getTimeInMillis());
        datePicker.updateDate(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        layout.addView(datePicker);
        // Only type entries 3 and 4 matter here: the date columns always show and seconds never
        // do, whereas the library's setType can hide or show each of the six columns.
        final boolean withTime = config.type.length > 4 && (config.type[3] || config.type[4]);
        final TimePicker timePicker = withTime ? new TimePicker(context) : null;
        if (timePicker != null) {
            timePicker.setIs24HourView(true);
            timePicker.setHour(initial.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(initial.get(Calendar.MINUTE));
            layout.addView(timePicker);
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(config.title)
                .setView(layout)
                .setPositiveButton(config.submitText, (d, which) -> {
                    Calendar chosen = Calendar.getInstance();
                    chosen.clear();
                    chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                    if (timePicker != null) {
                        chosen.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                        chosen.set(Calendar.MINUTE, timePicker.getMinute());
                    }
                    result.onSelect(chosen.getTime());
                })
                .setNegativeButton(config.cancelText, null)
                .create();
        dialog.setCanceledOnTouchOutside(config.outSideCancelable);
        dialog.show();
        return dialog;
    }
}
