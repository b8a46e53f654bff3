/*
 * Draws a circular progress ring: a black circle outline with a white arc over it, sized by
 * setScale and filled by setAngle. The size fields start at 0, so setScale must be called before
 * anything useful is drawn.
 */
package com.lorririx.nc2600.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorririx.nc2600.R;

public class FirmwareUpdateView extends View {
    private Paint paintCircle;
    private Paint paintArc;
    private int strokeWidth = 5;
    private int viewWidth;
    private int viewHeight;
    private boolean isScale;
    private int angle;

    public FirmwareUpdateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paintCircle = new Paint();
        paintCircle.setAntiAlias(true);
        paintCircle.setColor(getResources().getColor(R.color.black));
        paintCircle.setStrokeWidth(strokeWidth);
        paintCircle.setStyle(Paint.Style.STROKE);

        paintArc = new Paint();
        paintArc.setAntiAlias(true);
        paintArc.setColor(Color.WHITE);
        paintArc.setStrokeWidth(strokeWidth);
        paintArc.setStyle(Paint.Style.STROKE);
    }

    public void setScale(int viewWidth,int viewHeight) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        invalidate();
        isScale =true;
    }

    public boolean isScale() {
        return isScale;
    }

    public void setScale(boolean scale) {
        isScale = scale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画空心圆
        canvas.drawCircle(viewWidth/2, viewHeight/2, viewWidth/2-strokeWidth, paintCircle);
        //画弧形
        RectF rectF = new RectF(strokeWidth, strokeWidth, viewWidth-strokeWidth, viewHeight-strokeWidth);
        //从顶部开始按当前角度画
        canvas.drawArc(rectF, -90, angle, false, paintArc);
    }

    /**
     * Multiplying before dividing keeps integer precision: 25 gives 90 degrees and 33 gives 118,
     * whereas 33/100*360 would give 0.
     */
    public void setAngle(int percent) {
        // 百分比转换成360度
        angle = percent * 360/100;
        invalidate();
    }
}
