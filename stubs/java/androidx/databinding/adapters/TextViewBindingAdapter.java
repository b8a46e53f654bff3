/*
 * Stand-in for androidx data binding's adapters (not served by any registry): text binding.
 */
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        // an unchanged text is not set again, so the cursor and layout stay
        if (!TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }
}
