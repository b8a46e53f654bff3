/*
 * Plots the voltage series for index Config.detailBid as a line chart with six voltage labels on
 * the left. Each onDraw recomputes the shared Config.yMax and yMin for that index from the data,
 * picks the pixel origin and text size from CoverActivity.screenWidth, then draws the labels and
 * one segment per adjacent pair of samples.
 */
package com.dorbero.nc2600;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class VoltageView extends View {

	private String YLabel[] = { "", "", "", "", "", "" };
	private Paint mPaint = new Paint();

	int spacing = 5;

	public VoltageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int YAxisSteps = 64;
		float labelVoltage;
		mPaint.setAntiAlias(true);
		mPaint.setColor(getResources().getColor(R.color.greencolor));
		// A margin of 100 above the highest and below the lowest sample keeps the line off the
		// chart edges; samples from 3700 to 4100 give an axis from 3600 to 4200.
		Config.yMax[Config.detailBid] = getMax(Config.voltageArray[Config.detailBid]) + 100.0f;
		Config.yMin[Config.detailBid] = getMin(Config.voltageArray[Config.detailBid]) - 100.0f;
		if (Config.yMin[Config.detailBid] < 0) {
			Config.yMin[Config.detailBid] = 0.0f;
		}
		if (CoverActivity.screenWidth > 1000) {
			Config.XPoint = 103;
			Config.YPoint = 332;
			mPaint.setTextSize(28f);
		} else if (CoverActivity.screenWidth >= 720) {
			mPaint.setTextSize(24f);
		} else if (CoverActivity.screenWidth >= 480) {
			Config.XPoint = 52;
			Config.YPoint = 218;
			// five label steps span the 218-pixel axis, as the line is scaled to it
			YAxisSteps = 43;
			mPaint.setTextSize(16f);
		} else {
			mPaint.setTextSize(16f);
		}
		for (int i = 0; i < 6; i++) {
			// Labels are evenly spaced, with i=0 at yMin and i=5 at yMax; for an axis from 3600 to
			// 4200 the second label is 3600+600*1/5 = 3720.
			labelVoltage = Config.yMin[Config.detailBid] + (Config.yMax[Config.detailBid] - Config.yMin[Config.detailBid]) * i / 5;
			// Label in volts, from a millivolt value
			YLabel[i] = String.format("%d.%d%dV", (int) (labelVoltage / 1000), (int) (labelVoltage % 1000) / 100, (int) (labelVoltage % 100) / 10);
			if (i == 5) {
				// The top label is drawn 10 pixels lower than its computed position.
				canvas.drawText(YLabel[i], 5, Config.YPoint - YAxisSteps * i + 10, mPaint);
			} else {
				canvas.drawText(YLabel[i], 5, Config.YPoint - YAxisSteps * i, mPaint);
			}
		}

		for (int i = 1; i < Config.voltageArray[Config.detailBid].length; i++) {
			// A zero sample ends the plotted data, so nothing after it is drawn.
			if (Config.voltageArray[Config.detailBid][i] == 0) {
				break;
			}
			float number1 = Config.voltageArray[Config.detailBid][i - 1];
			float number2 = Config.voltageArray[Config.detailBid][i];
			float yAxisRange = Config.yMax[Config.detailBid] - Config.yMin[Config.detailBid];
			// y maps yMin to YPoint and yMax to 0: with YPoint 332 and an axis from 3600 to 4200,
			// a sample of 3900 lands at 332-300*332/600 = 166.
			canvas.drawLine(Config.XPoint + (i - 1) * spacing, Config.YPoint - (number1 - Config.yMin[Config.detailBid]) * Config.YPoint / yAxisRange, Config.XPoint + spacing * i,
					Config.YPoint - (number2 - Config.yMin[Config.detailBid]) * Config.YPoint / yAxisRange, mPaint);
		}

	}

	public static float getMax(float[] array) {
		if (array.length > 0) {
			float max = array[0];
			for (int i = 0; i < array.length; i++) {
				if (array[i] > max) {
					max = array[i];
				}
			}
			return max;
		}
		return 0.0f;
	}

	public static float getMin(float[] array) {
		if (array.length > 0) {
			float min = array[0];
			for (int i = 0; i < array.length; i++) {
				// Only positive values can replace the starting value, so zero entries do not pull
				// the minimum down.
				if ((array[i] < min) && (array[i] > 0)) {
					min = array[i];
				}
			}
			return min;
		}
		return 0.0f;
	}

}
