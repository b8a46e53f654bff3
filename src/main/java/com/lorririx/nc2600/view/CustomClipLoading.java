/*
 * Animates a battery image by changing the level of the ClipDrawable in the custom_loading layout.
 * setBatteryInfo hooks a callback onto a BatteryInfo. Each property change cancels the running Rx
 * timer, copies the status and visibility, and starts a new timer. Statuses 1 and 2 get a 50 ms
 * interval that steps the level up or down; other statuses get a single 50 ms tick that sets a
 * fixed level. mConsumer receives the ticks on the main thread and is where the level is set.
 * Detaching stops the timer and removes the callback.
 */
package com.lorririx.nc2600.view;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.Observable;

import com.lorririx.nc2600.R;
import com.lorririx.nc2600.bean.BatteryInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class CustomClipLoading extends FrameLayout {
    private ClipDrawable mClipDrawable;
    private ImageView imageView;
    private boolean isClose = false;
    private static final int MAX_PROGRESS = 10000;
    private static final int MIN_PROGRESS = 1000;
    private int mProgress = 0;
    private BatteryInfo info;
    private Disposable startSubscribe;
    private Observable.OnPropertyChangedCallback callback;
    private int currentStatu = -1;//0-关闭 1-放电进行中  2-放电暂停  3-放电完成   4-充电完成

    public CustomClipLoading(Context context) {
        this(context, null);
    }

    public CustomClipLoading(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CustomClipLoading(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.custom_loading, null, false);
        addView(rootView);
        imageView = findViewById(R.id.iv_progress);
        // The iv_progress drawable must be a ClipDrawable or this cast throws; its level, 0 to
        // 10000, sets how much of the image shows.
        mClipDrawable = (ClipDrawable) imageView.getDrawable();
    }

    public void setBg(int res){
        if(imageView != null){
            imageView.setBackgroundResource(res);
        }
    }

    public BatteryInfo getInfo() {
        return info;
    }

    public void setBatteryInfo(BatteryInfo i){
        if(info != null && callback != null){
            // Drops the callback from the previous info so that object no longer drives this view.
            info.removeOnPropertyChangedCallback(callback);
        }
        this.info = i;
        // The status is not applied at registration; the view reacts only once the info reports a
        // property change. i must not be null.
        callback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Cancelling first keeps a single timer running, so two tick streams never move
                // the level together.
                disposeSubscribe();
                currentStatu = i.getStatu();
                setVisibility(i.getVisit());

                if(i.getStatu() == 1 || i.getStatu() == 2){
                    startSubscribe = io.reactivex.Observable.interval(50, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(mConsumer);
                }else {
                    startSubscribe = io.reactivex.Observable.timer(50, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(mConsumer);
                }
            }
        };
        info.addOnPropertyChangedCallback(callback);
    }

    /**
     * A closed screen keeps no timer running and leaves the battery, which outlives it.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        disposeSubscribe();
        if(info != null && callback != null){
            info.removeOnPropertyChangedCallback(callback);
        }
    }

    private void disposeSubscribe() {
        if(startSubscribe != null && !startSubscribe.isDisposed()){
            startSubscribe.dispose();
        }
        startSubscribe = null;
    }

    private Consumer mConsumer = new Consumer<Long>() {
        @Override
        public void accept(Long aLong) throws Exception {
            if(currentStatu == 1){//进行中 正向
                // At 80 per 50 ms tick, the fill passes 10000 on the 126th tick, about 6.3 s, then
                // restarts empty.
                mProgress += 80;
                if(mProgress > MAX_PROGRESS){
                    mProgress = 0;
                }
            }else if(currentStatu == 2){//暂停中 反向
                // The reverse sweep starts from full; after 113 ticks it reaches 960, below 1000,
                // and jumps back to 10000.
                mProgress -= 80;
                if(mProgress < MIN_PROGRESS){
                    mProgress = MAX_PROGRESS;
                }
            } else if(currentStatu == 3){//放电完成 灌浆
                mProgress = 8000;
            }else if(currentStatu == 4){//充电完成
                mProgress = MAX_PROGRESS;
            }else {
                mProgress = 8000;
            }
            mClipDrawable.setLevel(mProgress);
        }
    };
}
