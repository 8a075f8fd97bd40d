/*
 * Draws five stars and takes touches. onMeasure sizes the view from a 16dp star height, and onDraw
 * paints every star grey, then clips a gold copy to the rating's fraction, rebuilding one shared
 * Path for each star. setStarRating clamps to 0..5 and redraws; onTouchEvent maps the touch x to a
 * whole star through cellWidth.
 */
package com.eb.meiye.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五角星评分条: setStarRating 显示分数(可以是 4.5 这样的小数), 点按或滑动按整颗星改分
 */
public class MyRatingBar extends View {
    private static final int STAR_COUNT = 5;
    private static final int COLOR_ON = Color.parseColor("#FFB400");
    private static final int COLOR_OFF = Color.parseColor("#DDDDDD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    /**
     * Starts full, so a bar that is never set shows five gold stars.
     */
    private float starRating = STAR_COUNT;

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStarRating(float rating) {
        starRating = Math.max(0, Math.min(STAR_COUNT, rating));
        invalidate();
    }

    public float getStarRating() {
        return starRating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        int height = resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int starSize = height - getPaddingTop() - getPaddingBottom();
        // Width is five stars plus a quarter-star gap between each pair. At 16px stars that is
        // 5×16 + 4×4 = 96, plus padding.
        int width = resolveSize(starSize * STAR_COUNT + starSize / 4 * (STAR_COUNT - 1)
                + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Drawing and touch both split the content width into five equal cells, so a tap anywhere in a
     * cell counts as that star.
     */
    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellWidth();
        float size = Math.min(cell, getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * cell + (cell - size) / 2;
            float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
            buildStar(left + size / 2, top + size / 2, size / 2);
            paint.setColor(COLOR_OFF);
            canvas.drawPath(star, paint);
            // Fill fraction of star i. With a rating of 3.5, the fourth star (i=3) gets 0.5 and
            // the fifth gets 0.
            float fill = Math.max(0, Math.min(1, starRating - i));
            if (fill > 0) {
                canvas.save();
                // Clips to the left part of the star, so half a star shows gold on its left half.
                canvas.clipRect(left, top, left + size * fill, top + size);
                paint.setColor(COLOR_ON);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float cx, float cy, float outer) {
        star.reset();
        // The inner radius of 0.4 times the outer sets how deep the notches are.
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            // Ten points 36 degrees apart, starting straight up at -90 degrees and alternating
            // outer and inner radius.
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled bar ignores touches, which keeps the rating fixed for display-only use.
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float cell = cellWidth();
            if (cell > 0) {
                // Ceiling of the cell position: an x in the first cell gives 1 and in the third
                // cell 3, and touches past the right edge clamp to 5.
                setStarRating((float) Math.ceil((event.getX() - getPaddingLeft()) / cell));
                // Touches at or left of the content start give 0, which is raised to 1, so a touch
                // can never set zero stars.
                if (starRating < 1) {
                    setStarRating(1);
                }
            }
            if (action == MotionEvent.ACTION_UP) {
                // Reports the click on lift so click listeners and accessibility are notified.
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
