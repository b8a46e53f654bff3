/*
 * Draws a line chart labelled in volts from an array of samples. setDatas pads the sample range by
 * 0.1 on each side, formats six axis labels and requests a redraw. onDraw then writes the labels
 * in a left column of width mWidth and strokes one path through the samples. A sample equal to
 * mMax plots at the top offset mDHeight, and one equal to mMin plots mHeight below it. Without
 * data, only the background appears.
 */
package com.lorririx.nc2600.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.lorririx.mylibrary.utils.AppUtil;
import com.lorririx.nc2600.R;

public class ChartView extends View {
    private Paint mTextPaint;
    private Paint mLinePaint;
    private String mSizes[] = {"", "", "", "", "", ""};
    private final Context mContext;
    private int mHeight;
    private int mWidth;
    private float mMax;
    private float mMin;
    private int mDHeight;
    private float [] mDatas;

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initData();
        initView();
    }


    private void initData() {
        mHeight = AppUtil.dip2Px(mContext, 180f);
        mWidth = AppUtil.dip2Px(mContext, 40f);
        mDHeight = AppUtil.dip2Px(mContext, 6f);

        mTextPaint = new Paint();
        mTextPaint.setColor(mContext.getColor(R.color.greencolor));
        mTextPaint.setTextSize(28f);

        mLinePaint = new Paint();
        mLinePaint.setColor(mContext.getColor(R.color.greencolor));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(4f);
        mLinePaint.setAntiAlias(true);
    }

    private void initView() {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setBackgroundResource(R.drawable.formbg5);
        if(mDatas == null || mDatas.length == 0){
            return;
        }
        float mDValue = mMax - mMin;
        for(int i = 0; i < 6; i++){
            float mTSize = mTextPaint.measureText(mSizes[i]);
            // Labels are centred in the column and spaced mHeight/4.8 apart, so the sixth label (i
            // = 5) sits about 1.04 × mHeight down.
            canvas.drawText(mSizes[i], mWidth / 2 -mTSize/2, mDHeight + mHeight*(i/4.8f), mTextPaint);
        }

        Path path = new Path();
        path.moveTo(mWidth, mDHeight+(mMax - mDatas[0])/mDValue * mHeight);
        for(int i=1; i<mDatas.length; i++){
            if(mDatas[i] != 0){
                // Zero samples get no vertex, so the line runs straight on to the next non-zero
                // sample, while x still follows the index at 7.5 per step.
                path.lineTo(mWidth + i*7.5f + 6f, mDHeight+(mMax - mDatas[i])/mDValue * mHeight);
            }
        }
        canvas.drawPath(path, mLinePaint);
    }

    public static float getMax(float[] array){
        if(array.length > 0) {
            float temp = array[0];
            for (int i = 0; i < array.length; i++) {
                if (temp < array[i]) {
                    temp = array[i];
                }
            }
            return temp;
        }
        return 0;
    }

    public static float getMin(float[] array){
        if(array.length > 0) {
            float temp = array[0];
            for (int i = 0; i < array.length; i++) {
                // Only positive entries can replace the start value, so zeros are passed over, but
                // a zero or negative array[0] stays the result.
                if (temp > array[i] && array[i] > 0) {
                    temp = array[i];
                }
            }
            return temp;
        }
        return 0;
    }

    public void setDatas(float[] datas) {
        mDatas = datas;
        // datas must not be null. Example {3.0, 3.5, 4.0}: mMin 2.9, mMax 4.1, step 0.24, labels
        // 4.10v down to 2.90v, and 3.5 plots half of mHeight below the top. The padding keeps the
        // range at 0.2 or more, so onDraw never divides by zero.
        mMin = getMin(datas)-0.1f;
        mMax = getMax(datas)+0.1f;
        float mDValue = mMax - mMin;
        float divide = mDValue/5;
        for(int i = 0; i < 5; i++){
            mSizes[i] = String.format("%.2fv", mMax - (i*divide));
        }
        mSizes[5] = String.format("%.2fv",mMin);
        invalidate();
    }
}
