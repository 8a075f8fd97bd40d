/*
 * Draws a pill-shaped on/off switch: a rounded track in trueColor when on or falseColor when off,
 * with a white knob at the right end when on and at the left end when off. initPaint sets the
 * state to off, overriding the field's initial true. onMeasure caches the size and derives the
 * knob radius, onDraw places the knob from currentStatus, and setStatus changes the state and
 * redraws.
 */
package com.eb.baselibrary.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.eb.baselibrary.util.DisplayUtil;

public class SwitchXView extends View {
    Paint paint;
    Path path;
    int width;
    int height;
    int radius;
    boolean currentStatus = true;
    int trueColor;
    int falseColor;
    long currentTime;
    int currentX;
    ValueAnimator anim;

    public SwitchXView(Context context) {
        this(context, null);
    }

    public SwitchXView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchXView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        path = new Path();
        trueColor = Color.parseColor("#1A9DC7");
        falseColor = Color.parseColor("#cccccc");
        currentStatus = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // The knob is 2 dp smaller than half the height, e.g. a 60 px tall view at density 2 gives
        // radius 26, leaving a 4 px rim of track.
        radius = height / 2 - DisplayUtil.dip2px(getContext(), 2);
        currentX = height / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (currentStatus) {
            paint.setColor(trueColor);
            // The on position is width - height/2, e.g. width 100 and height 60 put the knob
            // centre at 70; off puts it at 30.
            currentX = height / 2 + width - height;
        } else {
            paint.setColor(falseColor);
            currentX = height / 2;
        }
        // A corner radius of half the height gives the track semicircular ends.
        canvas.drawRoundRect(new RectF(0, 0, width, height), height / 2, height / 2, paint
        );
        canvas.drawPath(path, paint);
        // The shared paint is left white after the knob; the next onDraw sets the track colour
        // again first.
        paint.setColor(Color.WHITE);
        canvas.drawCircle(currentX, height / 2, radius, paint);
    }

    public void setStatus(boolean currentStatus) {
        this.currentStatus = currentStatus;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (anim != null) {
            anim.cancel();
            anim = null;
        }

    }

    private void startSwitchAnimation() {
        if (currentStatus) {
            anim = ValueAnimator.ofInt(0, 30);
        } else {
            anim = ValueAnimator.ofInt(30, 0);
        }
        anim.setDuration(200);
        anim.setRepeatCount(0);
        anim.setRepeatMode(ValueAnimator.RESTART);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = ((int) animation.getAnimatedValue());
                currentX = height / 2 + (width - height) * progress / 30;
                invalidate();
                System.out.println(progress);
            }
        });
        anim.start();
    }
}
