// Replaces the data binding runtime's android.databinding.adapters.TextViewBindingAdapter (not
// served): sets a TextView's text only when it differs, as android:text bindings do.
package android.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) return;
        if (text != null && oldText != null && TextUtils.equals(text, oldText)) return;
        view.setText(text);
    }
}
