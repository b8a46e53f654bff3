/*
 * A button that reports taps and held presses to one RepeatListener, tagged with the values from
 * setObject and setType. A tap reports count -1. A long press posts mThread, which reports counts
 * 0, 1, 2 and onward every mInterval ms while the button stays pressed. Releasing by touch or by
 * the centre or enter key stops the repeats and reports -1 once more, so -1 marks both a single
 * tap and the end of a hold.
 */
package com.lorririx.nc2600.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

public class LongPressButton extends Button {

    public static final  String TAG =  "RepeatButton";

    private long mInterval = 500L;
    private RepeatListener mListener;

    private long mStart;
    private int mRepeatCount;

    private int mObject;
    private int mType;

    public LongPressButton(Context context) {
        super(context);
    }

    public LongPressButton(Context context, AttributeSet attrs){
        super(context, attrs);
        setFocusable(true);
        setLongClickable(true);
        // Only this two-argument constructor, the one used when inflating from XML, registers the
        // tap report and long-click support.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.onRepeat(mObject, mType, -1);
                }
            }
        });
    }

    public LongPressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface RepeatListener{
        void onRepeat(int object , int type, int repeatCount);
    }

    private Runnable mThread = new Runnable() {
        public void run() {
            doRepeat(false);
            if (isPressed()) {
                // Re-posting only while pressed lets the loop end by itself once the press state
                // clears.
                postDelayed(this, mInterval);
            }
        }
    };

    private void doRepeat(boolean last) {
        if (mListener != null) {
            mListener.onRepeat(mObject, mType, last ? -1 : mRepeatCount++);
        }
    }

    private void endRepeat() {
        doRepeat(true);
        mStart = 0;
    }

    public void setRepeatListener(RepeatListener listener, long interval) {
        mListener = listener;
        mInterval = interval;
    }

    @Override
    public boolean performLongClick() {
        // mStart serves only as a nonzero marker that a hold is running, so a release sends the
        // closing -1 only after a long press.
        mStart = SystemClock.elapsedRealtime();
        mRepeatCount = 0;
        // post runs the first repeat on the next UI loop turn, so count 0 arrives at once;
        // returning true marks the long press as handled.
        post(mThread);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            removeCallbacks(mThread);
            if (mStart != 0) {
                endRepeat();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                keyCode == KeyEvent.KEYCODE_ENTER) {
            super.onKeyDown(keyCode, event);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                keyCode == KeyEvent.KEYCODE_ENTER) {
            removeCallbacks(mThread);
            if (mStart != 0) {
                endRepeat();
            }
            super.onKeyUp(keyCode, event);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public void setObject(int index) {
        mObject = index;
    }

    public void setType(int type){ mType = type; }

}
