// Stand-in for MPAndroidChart's PieDataSet (not served): the slices with their colours and value styling.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    final List<PieEntry> entries;
    final String label;
    List<Integer> colors = new ArrayList<>();
    float sliceSpace;
    float selectionShift = 12f;
    boolean drawValues = true;
    float valueTextSize = 13f;
    int valueTextColor = Color.BLACK;
    float part1Length = 0.3f;
    float part2Length = 0.4f;
    float part1OffsetPercentage = 75f;
    int valueLineColor = Color.BLACK;
    ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;

    /** Where a slice's value is drawn; this stand-in draws every value outside, at the end of its line. */
    public enum ValuePosition {
        INSIDE_SLICE,
        OUTSIDE_SLICE
    }

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors == null ? new ArrayList<>() : colors;
    }

    /** Gap between slices, dp. */
    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    /** How far a highlighted slice moves out, dp. */
    public void setSelectionShift(float selectionShift) {
        this.selectionShift = selectionShift;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    /** Values are drawn outside the pie at the end of a two-part line; lengths are fractions of the radius. */
    public void setValueLinePart1Length(float length) {
        this.part1Length = length;
    }

    public void setValueLinePart2Length(float length) {
        this.part2Length = length;
    }

    /** Where the line starts, in percent of the radius. */
    public void setValueLinePart1OffsetPercentage(float percent) {
        this.part1OffsetPercentage = percent;
    }

    public void setValueLineColor(int color) {
        this.valueLineColor = color;
    }

    public void setYValuePosition(ValuePosition position) {
        this.yValuePosition = position;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public int getColor(int index) {
        return colors.isEmpty() ? Color.GRAY : colors.get(index % colors.size());
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public float getSelectionShift() {
        return selectionShift;
    }

    public float getValueLinePart1Length() {
        return part1Length;
    }

    public float getValueLinePart2Length() {
        return part2Length;
    }

    public float getValueLinePart1OffsetPercentage() {
        return part1OffsetPercentage;
    }

    public int getValueLineColor() {
        return valueLineColor;
    }
}
