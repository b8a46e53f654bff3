/*
 * Binds a float array attribute setDatas onto a ChartView, skipping null so the view keeps its
 * previous data.
 */
package com.lorririx.nc2600.binding.chartview;

import androidx.databinding.BindingAdapter;

import com.lorririx.nc2600.view.ChartView;

public class ViewAdapter {
    @BindingAdapter(value = "setDatas")
    public static void setDatas(ChartView chartView, float[] datas) {
        if (datas != null) {
            chartView.setDatas(datas);
        }
    }
}
