package com.dorbero.nc2600;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.lorririx.nc2600.view.LongPressButton;

/**
 * The old screens' repeat button: LongPressButton with their listener form, which gets the view,
 * the time since the press began and the repeat count.
 */
public class longPressButton extends LongPressButton {

    public interface RepeatListener {
        void onRepeat(View v, long duration, int repeatcount);
    }

    private long start;

    public longPressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * interval passes unchanged to LongPressButton.
     */
    public void setRepeatListener(final RepeatListener listener, long interval) {
        setRepeatListener(new LongPressButton.RepeatListener() {
            @Override
            public void onRepeat(int object, int type, int repeatCount) {
                // Repeat count 0 marks a new press, so the first call reports a duration of 0.
                if (repeatCount == 0) {
                    start = SystemClock.elapsedRealtime();
                }
                // elapsedRealtime only moves forward, so changing the wall clock does not affect
                // the duration.
                listener.onRepeat(longPressButton.this, SystemClock.elapsedRealtime() - start, repeatCount);
            }
        }, interval);
    }
}
