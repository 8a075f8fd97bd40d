// Stand-in for MPAndroidChart's Description (not served): a line of text drawn in the chart's corner.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class Description {
    private boolean enabled = true;
    private String text = "";
    private float textSize = 8f;
    private int textColor = Color.BLACK;
    private float x = Float.NaN;
    private float y = Float.NaN;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public String getText() {
        return text;
    }

    /** dp */
    public void setTextSize(float size) {
        this.textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    /** Baseline-right point of the text in pixels; unset means the bottom-right corner. */
    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public boolean hasPosition() {
        return !Float.isNaN(x) && !Float.isNaN(y);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
