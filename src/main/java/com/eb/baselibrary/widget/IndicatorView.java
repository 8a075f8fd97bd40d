/*
 * Draws a page indicator made of setTotalCount rounded bars, singleWidth px wide and distance px
 * apart, centred across mWidth and spanning the full mHeight taken from BaseView. The bar at
 * position is drawn in checkColor and the others in unCheckColor. Each setter stores its value and
 * calls invalidate, so onDraw recomputes the whole layout from the current fields on every frame.
 */
package com.eb.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

public class IndicatorView extends BaseView {

    Paint paint;
    Path path;
    int singleWidth;
    int radiu;
    int setTotalCount = 3;
    int currentX;
    int distance;
    int position;
    int checkColor;
    int unCheckColor;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        paint = new Paint();
        path = new Path();
        paint.setAntiAlias(true);
        // These defaults are raw pixels and are not converted from dp.
        singleWidth = 66;
        distance = 85;
        radiu = 7;
        checkColor = Color.parseColor("#3c000000");
        unCheckColor = Color.parseColor("#14ffffff");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With the defaults, 3 bars take 66*3 + 85*2 = 368 px; in a 568 px wide view currentX
        // starts at 100. If the row is wider than the view, currentX goes negative and the outer
        // bars are clipped.
        int width = singleWidth * setTotalCount + distance * (setTotalCount - 1);
        currentX = (mWidth - width) / 2;
        for (int i = 0; i < setTotalCount; i++) {
            // A position outside 0 to count-1 matches no bar, so every bar is drawn unchecked.
            if (i == position) {
                paint.setColor(checkColor);
            } else {
                paint.setColor(unCheckColor);
            }
            path.reset();
            path.addRoundRect(new RectF(currentX, 0, currentX + singleWidth, mHeight), radiu, radiu, Path.Direction.CW);
            canvas.drawPath(path, paint);
            currentX += singleWidth + distance;
        }
    }


    public void setRadiu(int radiu) {
        this.radiu = radiu;
        invalidate();
    }

    public void setTotalCount(int setTotalCount) {
        this.setTotalCount = setTotalCount;
        invalidate();
    }

    /**
     * position is zero-based and is compared directly with the bar index in onDraw.
     */
    public void setCurrntPage(int position) {
        this.position = position;
        invalidate();
    }

    public void setCheckColor(int checkColor) {
        this.checkColor = checkColor;
        invalidate();
    }

    public void setUnCheckColor(int unCheckColor) {
        this.unCheckColor = unCheckColor;
        invalidate();
    }

    public void setDistance(int distance) {
        this.distance = distance;
        invalidate();
    }

    public void setSingleWidth(int singleWidth) {
        this.singleWidth = singleWidth;
        invalidate();
    }
}
