// Stand-in for MPAndroidChart's PieChart (com.github.mikephil.charting, not served): a plain View that draws the
// slices of its PieData with an optional hole, centre text, entry labels, percent values on leader lines, legend
// and description; it can be turned by dragging, a tap highlights a slice, and animateY sweeps the slices in.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * Lays out the pie inside the min and extra offsets, less a strip for the legend, then draws in
 * order the slices, hole, centre text, entry labels, value leader lines, legend and description,
 * keeping centre and radius in fields for the touch code. Each slice's sweep is its share of the y
 * sum times 360 times the animation phase, so animateY grows every slice from zero; slices start
 * at rotationAngle, and with two or more slices each loses a gap of sliceSpace turned into
 * degrees. Touches turn the pie once the finger has moved over 8 dp, and a tap that does not move
 * toggles the highlight of the slice under it.
 */
public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final float density;

    private PieData data;
    private boolean usePercentValues;
    private boolean drawHole = true;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private int holeColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private boolean drawCenterText = true;
    private String centerText = "";
    private int centerTextColor = Color.BLACK;
    private float centerTextSize = 12f;
    private boolean rotationEnabled = true;
    private float rotationAngle = 270f;
    private boolean highlightPerTap = true;
    private boolean drawEntryLabels = true;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    private float minOffset = 15f;
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;
    private float phaseY = 1f;
    private int highlighted = -1;

    private float centerX, centerY, radius;
    private float touchStartAngle, touchDownX, touchDownY;
    private boolean moved;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted = -1;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    /** Percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    /** Percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterText(String text) {
        centerText = text == null ? "" : text;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    /** dp */
    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    /** Where the first slice starts, degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    /** dp */
    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    /** Room kept free around the pie, dp. */
    public void setMinOffset(float offset) {
        minOffset = offset;
    }

    /** Extra room on each side, dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
    }

    /** The slices sweep open from nothing over durationMillis. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing::getInterpolation);
        animator.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        phaseY = 0f;
        animator.start();
    }

    private float px(float dp) {
        return dp * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = px(minOffset + offsetLeft);
        float top = px(minOffset + offsetTop);
        float right = getWidth() - px(minOffset + offsetRight);
        float bottom = getHeight() - px(minOffset + offsetBottom);
        // Null data, no entries or a y sum of zero or less give only a fixed grey no-data text,
        // whereas MPAndroidChart takes that text from setNoDataText.
        if (data == null || data.getDataSet().getEntries().isEmpty() || data.getYValueSum() <= 0) {
            textPaint.setColor(Color.parseColor("#999999"));
            textPaint.setTextSize(px(12));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("暂无数据", getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();

        // the legend takes a strip at the side it is aligned to
        float[] legendSize = legend.isEnabled() ? measureLegend(entries) : new float[]{0, 0};
        if (legend.isEnabled()) {
            if (legend.getOrientation() == Legend.LegendOrientation.VERTICAL) {
                if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
                    right -= legendSize[0];
                } else if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) {
                    left += legendSize[0];
                }
            } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
                bottom -= legendSize[1];
            } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                top += legendSize[1];
            }
        }
        centerX = (left + right) / 2f;
        centerY = (top + bottom) / 2f;
        float half = Math.max(0, Math.min(right - left, bottom - top) / 2f);
        boolean values = set.isDrawValuesEnabled();
        // Values, when enabled, always hang on leader lines outside the pie, and the radius
        // shrinks to make room; MPAndroidChart keeps them inside the slice unless the data set's
        // value position is set outside.
        float reach = values ? set.getValueLinePart1OffsetPercentage() / 100f + set.getValueLinePart1Length() : 1f;
        radius = values ? half / Math.max(1f, reach + set.getValueLinePart2Length() * 0.5f) : half;

        float sum = data.getYValueSum();
        float gap = radius > 0 ? (float) Math.toDegrees(px(set.getSliceSpace()) / radius) : 0;
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getValue() / sum * 360f * phaseY;
            float shift = i == highlighted ? px(set.getSelectionShift()) : 0;
            oval.set(centerX - radius - shift, centerY - radius - shift, centerX + radius + shift, centerY + radius + shift);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(i));
            float g = entries.size() > 1 ? Math.min(gap, sweep) : 0;
            canvas.drawArc(oval, angle + g / 2f, sweep - g, true, paint);
            angle += sweep;
        }

        if (drawHole) {
            paint.setColor(holeColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(centerX, centerY, radius * transparentCircleRadius / 100f, paint);
            paint.setAlpha(255);
            canvas.drawCircle(centerX, centerY, radius * holeRadius / 100f, paint);
        }

        if (drawCenterText && centerText.length() > 0) {
            textPaint.setColor(centerTextColor);
            textPaint.setTextSize(px(centerTextSize));
            textPaint.setTextAlign(Paint.Align.CENTER);
            String[] lines = centerText.split("\n");
            float lineHeight = textPaint.getFontSpacing();
            float y = centerY - lineHeight * (lines.length - 1) / 2f - (textPaint.ascent() + textPaint.descent()) / 2f;
            for (String line : lines) {
                canvas.drawText(line, centerX, y, textPaint);
                y += lineHeight;
            }
        }

        angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry e = entries.get(i);
            float sweep = e.getValue() / sum * 360f * phaseY;
            double mid = Math.toRadians(angle + sweep / 2f);
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            if (drawEntryLabels && e.getLabel() != null) {
                float r = drawHole ? radius * (1f + holeRadius / 100f) / 2f : radius * 0.6f;
                textPaint.setColor(entryLabelColor);
                textPaint.setTextSize(px(entryLabelTextSize));
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(e.getLabel(), centerX + r * cos, centerY + r * sin - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
            }
            if (values) {
                float r0 = radius * set.getValueLinePart1OffsetPercentage() / 100f;
                float r1 = radius * (set.getValueLinePart1OffsetPercentage() / 100f + set.getValueLinePart1Length());
                float x1 = centerX + r1 * cos;
                float y1 = centerY + r1 * sin;
                float x2 = x1 + (cos >= 0 ? 1 : -1) * radius * set.getValueLinePart2Length();
                paint.setColor(set.getValueLineColor());
                paint.setStrokeWidth(px(1));
                canvas.drawLine(centerX + r0 * cos, centerY + r0 * sin, x1, y1, paint);
                canvas.drawLine(x1, y1, x2, y1, paint);
                String text = usePercentValues
                        ? String.format(java.util.Locale.US, "%.1f %%", e.getValue() / sum * 100f)
                        : String.valueOf(e.getValue());
                textPaint.setColor(set.getValueTextColor());
                textPaint.setTextSize(px(set.getValueTextSize()));
                textPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(text, x2 + (cos >= 0 ? px(2) : -px(2)), y1 - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
            }
            angle += sweep;
        }

        if (legend.isEnabled()) {
            drawLegend(canvas, entries, set, legendSize);
        }
        if (description.isEnabled() && description.getText().length() > 0) {
            textPaint.setColor(description.getTextColor());
            textPaint.setTextSize(px(description.getTextSize()));
            textPaint.setTextAlign(Paint.Align.RIGHT);
            float x = description.hasPosition() ? description.getX() : getWidth() - px(minOffset + offsetRight);
            float y = description.hasPosition() ? description.getY() : getHeight() - px(minOffset + offsetBottom);
            canvas.drawText(description.getText(), x, y, textPaint);
        }
    }

    private float[] measureLegend(List<PieEntry> entries) {
        textPaint.setTextSize(px(legend.getTextSize()));
        float form = px(legend.getTextSize());
        float line = textPaint.getFontSpacing() + px(legend.getYEntrySpace());
        float width = 0;
        float total = 0;
        for (PieEntry e : entries) {
            float w = form + px(4) + textPaint.measureText(e.getLabel() == null ? "" : e.getLabel());
            width = Math.max(width, w);
            total += w + px(legend.getXEntrySpace());
        }
        if (legend.getOrientation() == Legend.LegendOrientation.VERTICAL) {
            return new float[]{width + px(8), line * entries.size()};
        }
        return new float[]{total, line + px(4)};
    }

    private void drawLegend(Canvas canvas, List<PieEntry> entries, PieDataSet set, float[] size) {
        float form = px(legend.getTextSize());
        float left = px(minOffset + offsetLeft);
        float top = px(minOffset + offsetTop);
        float right = getWidth() - px(minOffset + offsetRight);
        float bottom = getHeight() - px(minOffset + offsetBottom);
        float x;
        switch (legend.getHorizontalAlignment()) {
            case RIGHT:
                x = right - size[0];
                break;
            case CENTER:
                x = (left + right - size[0]) / 2f;
                break;
            default:
                x = left;
        }
        float y;
        switch (legend.getVerticalAlignment()) {
            case BOTTOM:
                y = bottom - size[1];
                break;
            case CENTER:
                y = (top + bottom - size[1]) / 2f;
                break;
            default:
                y = top;
        }
        textPaint.setTextSize(px(legend.getTextSize()));
        textPaint.setColor(legend.getTextColor());
        textPaint.setTextAlign(Paint.Align.LEFT);
        float line = textPaint.getFontSpacing() + px(legend.getYEntrySpace());
        for (int i = 0; i < entries.size(); i++) {
            String label = entries.get(i).getLabel() == null ? "" : entries.get(i).getLabel();
            paint.setColor(set.getColor(i));
            paint.setStyle(Paint.Style.FILL);
            float baseline = y - textPaint.ascent();
            canvas.drawRect(x, baseline - form * 0.8f, x + form * 0.8f, baseline, paint);
            canvas.drawText(label, x + form + px(4), baseline, textPaint);
            if (legend.getOrientation() == Legend.LegendOrientation.VERTICAL) {
                y += line;
            } else {
                x += form + px(4) + textPaint.measureText(label) + px(legend.getXEntrySpace());
            }
        }
    }

    private float angleOf(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || (!rotationEnabled && !highlightPerTap)) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                touchStartAngle = angleOf(event.getX(), event.getY()) - rotationAngle;
                moved = false;
                getParent().requestDisallowInterceptTouchEvent(rotationEnabled);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(event.getX() - touchDownX, event.getY() - touchDownY) > px(8)) {
                    moved = true;
                }
                if (rotationEnabled && moved) {
                    rotationAngle = angleOf(event.getX(), event.getY()) - touchStartAngle;
                    invalidate();
                }
                return true;
            // Turning stops as soon as the finger lifts, whereas MPAndroidChart by default keeps
            // the pie spinning and slows it down after the drag.
            case MotionEvent.ACTION_UP:
                if (!moved && highlightPerTap) {
                    int index = sliceAt(event.getX(), event.getY());
                    highlighted = index == highlighted ? -1 : index;
                    invalidate();
                }
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int sliceAt(float x, float y) {
        float distance = (float) Math.hypot(x - centerX, y - centerY);
        if (distance > radius || (drawHole && distance < radius * holeRadius / 100f)) {
            return -1;
        }
        float a = ((angleOf(x, y) - rotationAngle) % 360f + 360f) % 360f;
        float sum = data.getYValueSum();
        float start = 0;
        List<PieEntry> entries = data.getDataSet().getEntries();
        for (int i = 0; i < entries.size(); i++) {
            start += entries.get(i).getValue() / sum * 360f;
            if (a < start) {
                return i;
            }
        }
        return -1;
    }
}
