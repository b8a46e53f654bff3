/*
 * Adapts a LongPressButton repeat event into a call on one listener, passing the three int
 * arguments through unchanged after the source id fixed at construction.
 */
package com.lorririx.nc2600.generated.callback;

public final class RepeatListener implements com.lorririx.nc2600.view.LongPressButton.RepeatListener {
    final Listener mListener;
    final int mSourceId;
    public RepeatListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onRepeat(int arg0, int arg1, int arg2) {
        mListener._internalCallbackOnRepeat(mSourceId, arg0, arg1, arg2);
    }

    public interface Listener {
        void _internalCallbackOnRepeat(int sourceId, int arg0, int arg1, int arg2);
    }
}
