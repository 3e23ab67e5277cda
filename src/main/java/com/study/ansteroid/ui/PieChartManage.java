/*
 * Configures an MPAndroidChart PieChart once at construction and then fills it with data in one of
 * two styles. The constructor stores the chart, the context and a caller-supplied content string,
 * then immediately runs initPieChart. initPieChart sets the center text built from a fixed label
 * plus that content string, turns off rotation and the description, and switches values to
 * percentages; it also configures the legend and then disables it. showSolidPieChart and
 * showRingPieChart each wrap the caller's entries and colors in a PieDataSet, format values with
 * PercentFormatter and hand the data to the same chart. The ring variant also switches on the
 * hole, and showSolidPieChart does not switch it off again, so a solid call after a ring call
 * keeps the hole.
 */
package com.study.ansteroid.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.study.utilslibrary.SizeUtils;

import java.util.List;

/**
 * 描述：饼状图工具类
 */

public class PieChartManage {

    /**
     * Public, so callers can adjust the chart directly after construction; the center text is
     * built only inside initPieChart, so later changes to it must go through this field.
     */
    public PieChart pieChart;
    private Context mContext;
    private String mContent;


    /**
     * initPieChart runs inside the constructor, so pieChart must already be non-null here, and
     * content must be final at this point because it is baked into the center text.
     */
    public PieChartManage(PieChart pieChart, Context context, String content) {
        super();
        this.pieChart = pieChart;
        this.mContext = context;
        this.mContent = content;
        initPieChart();
    }

    /**
     * 初始化饼状图
     */
    private void initPieChart() {

        //饼图中间是否展示文字
        pieChart.setDrawCenterText(true);
        //展示文字内容
        pieChart.setCenterText(generateCenterSpannableText());
        //文字颜色
        pieChart.setCenterTextColor(Color.parseColor("#a1a1a1"));
        //文字大小
        pieChart.setCenterTextSizePixels(SizeUtils.sp2px(14));
        //文字字体
        pieChart.setCenterTextTypeface(Typeface.DEFAULT);

        //设置初始旋转角度
        pieChart.setRotationAngle(0);
        //设置饼图是否可以手动旋转
        pieChart.setRotationEnabled(false);
        // 设置是否以百分比显示数据
        pieChart.setUsePercentValues(true);
        //不显示说明
        pieChart.getDescription().setEnabled(false);
        // 是否绘制在饼图中间
        pieChart.setDrawEntryLabels(false);
        //展示字体颜色
        pieChart.setEntryLabelColor(Color.RED);
        //展示字体大小
        pieChart.setEntryLabelTextSize(14f);
        //展示字体样式
        pieChart.setEntryLabelTypeface(Typeface.DEFAULT_BOLD);

        //设置饼图四周留白
        pieChart.setExtraOffsets(0, 0, 0, 0);
        //设置背景色
        pieChart.setBackgroundColor(Color.WHITE);
        //设置摩擦系数(越小摩擦力越大)
        pieChart.setDragDecelerationFrictionCoef(0.75f);

        // 设置图例
        Legend legend = pieChart.getLegend();
        //显示位置
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        // The legend is placed vertically at the top right, but it is disabled at the end of this
        // method, so these settings only show if the legend is enabled again.
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        //图例水平间距
        legend.setXEntrySpace(7f);
        //图例字体间距
        legend.setYEntrySpace(10f);
        // Offsets of 10 push the legend away from the top and right edges once it is enabled.
        legend.setYOffset(10f);
        legend.setXOffset(10f);
        //图例字体颜色
        legend.setTextColor(Color.parseColor("#a1a1a1"));
        //图例字体大小
        legend.setTextSize(13f);
        //不显示图例
        legend.setEnabled(false);
    }

    /**
     * 饼图中间文字
     */
    private SpannableString generateCenterSpannableText() {
        // The string is the four-character label, a newline and then the content, and the span
        // ranges below depend on that layout. For content "12" the length is 7: indices 0 to 3 are
        // the label, and 4 to 6 are the newline plus "12". Because this is string concatenation, a
        // null content shows as the text "null".
        SpannableString s = new SpannableString("选择次数\n" + mContent);
        // A relative size of 1 keeps the label at the base center-text size; if the label's length
        // changes, the end index 4 here and the start index 4 below must change with it.
        s.setSpan(new RelativeSizeSpan(1f), 0, 4, 0);
        // Everything after the label, including the newline, is drawn in dark gray and overrides
        // the lighter center-text color set in initPieChart.
        s.setSpan(new ForegroundColorSpan(Color.rgb(51, 51, 51)), 4, s.length(), 0);
        return s;
    }

    /**
     * 展示实心饼状图
     */
    public void showSolidPieChart(List<PieEntry> pieEntryList, List<Integer> colors) {
        // 数据
        PieDataSet dataSet = new PieDataSet(pieEntryList, "");
        // Colors are taken per slice in list order and reused from the start when there are fewer
        // colors than entries.
        dataSet.setColors(colors);
        // 是否绘制Y值
        dataSet.setDrawValues(true);
        // 展示字体大小
        dataSet.setValueTextSize(14f);
        // 展示字体颜色
        dataSet.setValueTextColor(Color.RED);
        // 展示字体样式
        dataSet.setValueTypeface(Typeface.DEFAULT_BOLD);
        // 饼图上折线的每部分长度
        dataSet.setValueLinePart1Length(0.4f);
        dataSet.setValueLinePart2Length(0.4f);
        //折线拐点与饼状图的距离
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLineColor(Color.parseColor("#a1a1a1"));
        // Values are drawn outside their slices on a two-part leader line of 0.4 and 0.4, with the
        // line's bend placed at 80 percent.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setUsingSliceColorAsValueLineColor(false);
        // 饼状图每块之间间隔
        dataSet.setSliceSpace(0f);
        // 饼状图点击时弹出距离
        dataSet.setSelectionShift(5f);

        // 展示数据
        PieData data = new PieData(dataSet);
        //显示百分比数据
        data.setValueFormatter(new PercentFormatter());
        // 设置数据
        pieChart.setData(data);
    }

    /**
     * 展示空心饼状图
     */
    public void showRingPieChart(List<PieEntry> pieEntryList, List<Integer> colors) {
        // 使用空心展示
        pieChart.setDrawHoleEnabled(true);
        // The hole covers 85 percent of the pie radius, so the colored ring is only the outer 15
        // percent of the radius thick.
        pieChart.setHoleRadius(85f);
        // 设置半透明圆环
        pieChart.setTransparentCircleRadius(90f);
        pieChart.setTransparentCircleColor(Color.WHITE);
        // A white band from 85 to 90 percent of the radius is drawn at alpha 125 of 255, about
        // half opacity, over the inner edge of the ring.
        pieChart.setTransparentCircleAlpha(125);
        // 数据
        PieDataSet dataSet = new PieDataSet(pieEntryList, "");
        // Unlike the solid variant, values are switched off two lines below, so the text and
        // leader-line settings that follow have no visible effect unless value drawing is enabled
        // again.
        dataSet.setColors(colors);
        // 是否绘制Y值
        dataSet.setDrawValues(false);
        // 展示字体大小
        dataSet.setValueTextSize(14f);
        // 展示字体颜色
        dataSet.setValueTextColor(Color.RED);
        // 展示字体样式
        dataSet.setValueTypeface(Typeface.DEFAULT_BOLD);
        // 饼图上折线的每部分长度
        dataSet.setValueLinePart1Length(0.4f);
        dataSet.setValueLinePart2Length(0.4f);
        //折线拐点与饼状图的距离
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLineColor(Color.parseColor("#a1a1a1"));
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        // Slices are separated by a gap of 3, and a selection shift of 0 keeps tapped slices in
        // place.
        dataSet.setUsingSliceColorAsValueLineColor(false);
        // 饼状图每块之间间隔
        dataSet.setSliceSpace(3f);
        // 饼状图点击时弹出距离
        dataSet.setSelectionShift(0);

        // 展示数据
        PieData data = new PieData(dataSet);
        //显示百分比数据
        data.setValueFormatter(new PercentFormatter());
        // 设置数据
        pieChart.setData(data);
    }
}
