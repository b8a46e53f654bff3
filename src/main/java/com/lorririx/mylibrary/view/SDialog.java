/*
 * Builder gathers the parts, and create stacks them in one vertical white layout in the order
 * title, message, inset view, items, cancel row. It wires each row's click back to the listeners
 * along with the dialog, then sizes the window by style. The dialog keeps only the cancel row,
 * which getCancelTv exposes so callers can restyle it.
 */
package com.lorririx.mylibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain dialog: an optional title and message, an inset view, a list of items and a cancel
 * text at the foot, in the middle of the screen or at its bottom.
 */
public class SDialog extends Dialog {

    public enum DialogStyle {
        center, bottom
    }

    public interface OnCancelListener {
        void cancel(SDialog dialog);
    }

    public interface OnItemClickListener {
        void itemClick(SDialog dialog, int position);
    }

    private TextView cancelTv;

    /**
     * Only Builder.create makes a dialog; the title bar is turned off here, before any content is
     * set.
     */
    private SDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Never null after create, even with no cancel text, in which case the row is only hidden.
     */
    public TextView getCancelTv() {
        return cancelTv;
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private View insetContent;
        private String cancelText;
        private OnCancelListener cancelListener;
        private OnItemClickListener itemListener;
        private final List<String> items = new ArrayList<>();
        private DialogStyle style = DialogStyle.center;
        private int textSize = 18;
        private int padding = 12;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setInsetContent(View view) {
            this.insetContent = view;
            return this;
        }

        public Builder setCancel(String text, OnCancelListener listener) {
            this.cancelText = text;
            this.cancelListener = listener;
            return this;
        }

        public Builder setStyle(DialogStyle style) {
            this.style = style;
            return this;
        }

        public Builder addItem(String item) {
            items.add(item);
            return this;
        }

        public Builder setItemListener(OnItemClickListener listener) {
            this.itemListener = listener;
            return this;
        }

        /**
         * Text size, in sp, of the items and the cancel text.
         */
        public Builder setTextSize(int size) {
            this.textSize = size;
            return this;
        }

        /**
         * Padding, in dp, above and below each item.
         */
        public Builder setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public SDialog create() {
            final SDialog dialog = new SDialog(context);
            float density = context.getResources().getDisplayMetrics().density;
            // dp to pixels, truncated: 12 dp at density 2.625 is 31.5, which gives 31.
            int pad = (int) (padding * density);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setBackgroundColor(Color.WHITE);
            if (title != null) {
                // The title is 2 sp larger and the message 2 sp smaller than the items; with the
                // default 18 that makes 20 and 16.
                TextView titleTv = row(title, textSize + 2, pad);
                content.addView(titleTv);
            }
            if (message != null) {
                content.addView(row(message, textSize - 2, pad));
            }
            if (insetContent != null) {
                // Height 0 with weight 1 lets the inset view take the height the other rows leave.
                // That height is bounded, because the window is half the screen tall whenever an
                // inset view exists.
                content.addView(insetContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            }
            for (int i = 0; i < items.size(); i++) {
                // Copied into a final local so each listener keeps its own index.
                final int position = i;
                TextView item = row(items.get(i), textSize, pad);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read from the builder at click time, so setting it after
                        // create still takes effect; an item click does not dismiss the dialog.
                        if (itemListener != null) {
                            itemListener.itemClick(dialog, position);
                        }
                    }
                });
                content.addView(item);
            }
            // The cancel row is always built so that getCancelTv has a view; a null text only
            // hides it below.
            dialog.cancelTv = row(cancelText, textSize, pad);
            dialog.cancelTv.setTextColor(Color.rgb(0x15, 0x65, 0xC0));
            dialog.cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A cancel listener must dismiss the dialog itself; without one the click
                    // dismisses it.
                    if (cancelListener != null) {
                        cancelListener.cancel(dialog);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            if (cancelText == null) {
                // GONE rather than INVISIBLE, so the hidden row takes no space.
                dialog.cancelTv.setVisibility(View.GONE);
            }
            content.addView(dialog.cancelTv);
            dialog.setContentView(content);
            Window window = dialog.getWindow();
            // The transparent window background lets only the white content show, without the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (style == DialogStyle.bottom) {
                window.setGravity(Gravity.BOTTOM);
                // The bottom style spans the full width; its height is half the screen with an
                // inset view and otherwise wraps the rows.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, insetContent != null ? context.getResources().getDisplayMetrics().heightPixels / 2 : ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                // The centre style is 85% of the screen width, truncated: a 1080-pixel width gives
                // 918. The height follows the same rule as the bottom style.
                window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f), insetContent != null ? context.getResources().getDisplayMetrics().heightPixels / 2 : ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        private TextView row(String text, int size, int pad) {
            TextView tv = new TextView(context);
            tv.setText(text);
            tv.setTextSize(size);
            tv.setTextColor(Color.BLACK);
            tv.setGravity(Gravity.CENTER);
            // The same padding goes on all four sides of every row.
            tv.setPadding(pad, pad, pad, pad);
            return tv;
        }
    }
}
