/*
 * Holds one PieChart and gathers its setup in one place. initData builds the PieDataSet and
 * PieData and keeps the data set, and initPercent styles that same data set. The other init
 * methods set chart, description and legend properties directly. None of the init methods here
 * makes a redraw call, so invalidate is the last step.
 */
package com.eb.meiye.widget.chart;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * 饼状图的设置集中在这里: 先 initData 设置数据, 再按需要调用其余 init 方法, 最后 invalidate 重绘.
 * 文字大小和间距的单位都是 dp
 */
public class PieChartManage {
    private final PieChart pieChart;
    /**
     * Null until initData runs; only initPercent reads it.
     */
    private PieDataSet dataSet;

    public PieChartManage(PieChart pieChart) {
        this.pieChart = pieChart;
    }

    /**
     * @param sliceSpace     扇形之间的间隔
     * @param selectionShift 点中的扇形向外移出的距离
     */
    public void initData(List<PieEntry> entries, List<Integer> colors, String label, int sliceSpace, int selectionShift) {
        // A second call builds a fresh data set, so value styling from an earlier initPercent does
        // not carry over and initPercent has to be called again.
        dataSet = new PieDataSet(entries, label);
        dataSet.setColors(colors);
        dataSet.setSliceSpace(sliceSpace);
        dataSet.setSelectionShift(selectionShift);
        pieChart.setData(new PieData(dataSet));
    }

    /**
     * 百分比数值, 画在饼外的折线末端
     *
     * @param drawValues   是否显示
     * @param part1Length  折线第一段(沿半径)长度, 占半径的比例
     * @param part2Length  折线第二段(水平)长度, 占半径的比例
     * @param part1Offset  折线起点所在半径的百分比
     */
    public void initPercent(boolean drawValues, int textSize, int textColor, float part1Length, float part2Length,
                            int part1Offset, int lineColor) {
        // Percent mode is switched on even when initData has not run; the value styling below is
        // then skipped.
        pieChart.setUsePercentValues(true);
        if (dataSet != null) {
            dataSet.setDrawValues(drawValues);
            dataSet.setValueTextSize(textSize);
            dataSet.setValueTextColor(textColor);
            dataSet.setValueLinePart1Length(part1Length);
            dataSet.setValueLinePart2Length(part2Length);
            dataSet.setValueLinePart1OffsetPercentage(part1Offset);
            dataSet.setValueLineColor(lineColor);
            // Places values outside the slices, at the end of the lines set up above; the line
            // lengths and offset take effect only with this position.
            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        }
    }

    /**
     * 中间的空心圆
     *
     * @param holeRadius              空心圆半径, 占饼半径的百分比
     * @param transparentCircleRadius 空心圆外半透明圈的半径百分比
     * @param transparentCircleAlpha  半透明圈的透明度 0-255
     */
    public void initCenter(boolean drawHole, int holeRadius, int transparentCircleRadius, int holeColor,
                           int transparentCircleAlpha) {
        pieChart.setDrawHoleEnabled(drawHole);
        // The int percentages are passed on unchanged as the library's float values.
        pieChart.setHoleRadius(holeRadius);
        pieChart.setTransparentCircleRadius(transparentCircleRadius);
        pieChart.setHoleColor(holeColor);
        pieChart.setTransparentCircleAlpha(transparentCircleAlpha);
    }

    public void initCenterText(boolean drawCenterText, String text, int textColor, int textSize) {
        pieChart.setDrawCenterText(drawCenterText);
        pieChart.setCenterText(text);
        pieChart.setCenterTextColor(textColor);
        pieChart.setCenterTextSize(textSize);
    }

    /**
     * @param rotationEnabled  能否拖动旋转
     * @param rotationAngle    第一个扇形的起始角度(从 3 点钟方向顺时针)
     * @param minOffset        饼图四周留白
     * @param highlightPerTap  点按是否突出扇形
     */
    public void initRotation(boolean rotationEnabled, int rotationAngle, int minOffset, boolean highlightPerTap) {
        pieChart.setRotationEnabled(rotationEnabled);
        // The angle is in degrees, per the doc comment above.
        pieChart.setRotationAngle(rotationAngle);
        pieChart.setMinOffset(minOffset);
        pieChart.setHighlightPerTapEnabled(highlightPerTap);
    }

    /**
     * @param x,y 描述文字右下角的位置(像素), 都为 0 时放在图表右下角
     */
    public void initDescription(boolean enabled, String text, int textSize, int x, int y, int textColor) {
        Description description = pieChart.getDescription();
        description.setEnabled(enabled);
        description.setText(text);
        description.setTextSize(textSize);
        description.setTextColor(textColor);
        // When both are 0 the default position is kept, so this method cannot place the text at
        // (0, 0).
        if (x != 0 || y != 0) {
            description.setPosition(x, y);
        }
    }

    /**
     * 扇形上的标签文字(PieEntry 的 label)
     */
    public void initEntryLabel(boolean drawEntryLabels, int textColor, int textSize) {
        pieChart.setDrawEntryLabels(drawEntryLabels);
        pieChart.setEntryLabelColor(textColor);
        pieChart.setEntryLabelTextSize(textSize);
    }

    public void initExtraOffset(int left, int top, int right, int bottom, int backgroundColor) {
        // Extra space added around the chart on top of the chart's own offsets.
        pieChart.setExtraOffsets(left, top, right, bottom);
        pieChart.setBackgroundColor(backgroundColor);
    }

    /**
     * @param xEntrySpace 横排时图例之间的间隔
     * @param yEntrySpace 竖排时图例之间的间隔
     */
    public void initLegend(boolean enabled, Legend.LegendOrientation orientation,
                           Legend.LegendVerticalAlignment verticalAlignment,
                           Legend.LegendHorizontalAlignment horizontalAlignment,
                           int xEntrySpace, int yEntrySpace, int textColor, int textSize) {
        Legend legend = pieChart.getLegend();
        legend.setEnabled(enabled);
        legend.setOrientation(orientation);
        legend.setVerticalAlignment(verticalAlignment);
        legend.setHorizontalAlignment(horizontalAlignment);
        legend.setXEntrySpace(xEntrySpace);
        legend.setYEntrySpace(yEntrySpace);
        legend.setTextColor(textColor);
        legend.setTextSize(textSize);
    }

    public void invalidate() {
        // Triggers the redraw after the setters above, which make no redraw call of their own.
        pieChart.invalidate();
    }
}
