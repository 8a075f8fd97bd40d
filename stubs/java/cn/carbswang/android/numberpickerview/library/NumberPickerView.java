// Stand-in for NumberPickerView (cn.carbswang.android.numberpickerview, not served): a wheel that shows the
// displayed value of its current value in the middle with neighbours above and below; dragging moves one row per
// item height, a tap above or below the middle steps one row; the listener hears every change made by the user.
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class NumberPickerView extends View {
    private static final int SHOWN_ROWS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private String[] displayedValues;
    private int minValue;
    private int maxValue;
    private int value;
    private boolean wrap = true;
    private OnValueChangeListener listener;
    private float downY;
    private int downValue;
    private boolean dragged;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public String[] getDisplayedValues() {
        return displayedValues;
    }

    public void setDisplayedValues(String[] values) {
        displayedValues = values;
        invalidate();
    }

    /** New values of any length: the range becomes 0..length-1 and the wheel goes back to the first row. */
    public void refreshByNewDisplayedValues(String[] values) {
        displayedValues = values;
        minValue = 0;
        maxValue = values == null || values.length == 0 ? 0 : values.length - 1;
        value = 0;
        invalidate();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        value = clamp(value);
        invalidate();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        value = clamp(value);
        invalidate();
    }

    public void setWrapSelectorWheel(boolean wrap) {
        this.wrap = wrap;
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    /** Moves to toValue; the listener hears the change only when needRespond is true. */
    public void smoothScrollToValue(int toValue, boolean needRespond) {
        // The value changes at once here, with no scrolling, unlike the library, which animates
        // the wheel to the new value.
        changeTo(clamp(toValue), needRespond);
    }

    public String getContentByCurrValue() {
        int index = value - minValue;
        if (displayedValues == null || index < 0 || index >= displayedValues.length) {
            return "";
        }
        return displayedValues[index];
    }

    private int clamp(int v) {
        return Math.max(minValue, Math.min(maxValue, v));
    }

    private int step(int from, int rows) {
        int count = maxValue - minValue + 1;
        if (wrap && count > 0) {
            return minValue + Math.floorMod(from - minValue + rows, count);
        }
        return clamp(from + rows);
    }

    private void changeTo(int newValue, boolean respond) {
        int old = value;
        value = newValue;
        invalidate();
        if (respond && old != newValue && listener != null) {
            listener.onValueChange(this, old, newValue);
        }
    }

    private float rowHeight() {
        return getHeight() > 0 ? getHeight() / (float) SHOWN_ROWS : 40 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (80 * density), widthMeasureSpec),
                resolveSize((int) (40 * density * SHOWN_ROWS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float cx = getWidth() / 2f;
        int middle = SHOWN_ROWS / 2;
        paint.setColor(Color.parseColor("#EEEEEE"));
        paint.setStrokeWidth(density);
        canvas.drawLine(0, row * middle, getWidth(), row * middle, paint);
        canvas.drawLine(0, row * (middle + 1), getWidth(), row * (middle + 1), paint);
        for (int r = -middle; r <= middle; r++) {
            int v = value + r;
            if (wrap) {
                v = step(value, r);
            } else if (v < minValue || v > maxValue) {
                continue;
            }
            int index = v - minValue;
            String text = displayedValues != null && index >= 0 && index < displayedValues.length
                    ? displayedValues[index] : String.valueOf(v);
            boolean selected = r == 0;
            paint.setColor(selected ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            paint.setTextSize((selected ? 17 : 14) * density);
            float y = row * (middle + r) + row / 2f - (paint.ascent() + paint.descent()) / 2f;
            canvas.drawText(text, cx, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downValue = value;
                dragged = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                int rows = Math.round((downY - event.getY()) / rowHeight());
                if (rows != 0) {
                    dragged = true;
                }
                changeTo(step(downValue, rows), true);
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    int middle = SHOWN_ROWS / 2;
                    int tapped = (int) (event.getY() / rowHeight()) - middle;
                    if (tapped != 0) {
                        changeTo(step(value, tapped), true);
                    }
                }
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }
}
