/*
 * Draws two translucent sine waves that fill the view from the bottom up to progress percent of
 * its height. While the view is attached, an endless linear animator sweeps phase from 0 to 2π
 * every 2 seconds and invalidates on each update, so onDraw redraws the waves shifted sideways.
 * The back wave is drawn first, offset by a quarter period, and the front wave is painted over it.
 */
package com.eb.meiye.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 水波纹: 两层半透明正弦波从底部涨到 progress(0-100) 的高度, 横向不停流动
 */
public class WaveView extends View {
    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int progress = 50;
    /**
     * In pixels; it starts at 10 dp and is peak-to-trough, so the amplitude is half of it.
     */
    private float waveHeight;
    /**
     * Radians in 0 to 2π, written only by the animator.
     */
    private float phase;
    private ValueAnimator animator;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frontPaint.setColor(Color.parseColor("#66FFFFFF"));
        backPaint.setColor(Color.parseColor("#33FFFFFF"));
        waveHeight = 10 * getResources().getDisplayMetrics().density;
    }

    /**
     * @param progress 水面高度占控件高度的百分比, 0-100
     */
    public void setProgress(int progress) {
        // Clamped, so 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /**
     * @param waveHeight 波峰到波谷的高度, dp
     */
    public void setWaveHeight(int waveHeight) {
        this.waveHeight = waveHeight * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // One full period per cycle moves the wave one view width every 2 s, and since sin(x + 2π)
        // = sin(x) the restart shows no jump.
        animator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops and drops the animator so it no longer invalidates a detached view; the next
        // attach builds a new one.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Skipping a zero size also avoids dividing by w in drawWave.
        if (w == 0 || h == 0) {
            return;
        }
        // The y of the water surface measured from the top: h = 200 with progress 30 gives 200 -
        // 60 = 140.
        float level = h - h * progress / 100f;
        drawWave(canvas, backPaint, level, phase + (float) Math.PI / 2, w, h);
        drawWave(canvas, frontPaint, level, phase, w, h);
    }

    private void drawWave(Canvas canvas, Paint paint, float level, float offset, int w, int h) {
        float amplitude = waveHeight / 2;
        path.reset();
        // Starts at the bottom-left, traces the wave, drops to the bottom-right and closes, so the
        // fill covers everything below the wave.
        path.moveTo(0, h);
        // Samples every 4 px, with one full sine period across the width.
        for (int x = 0; x <= w; x += 4) {
            float y = level + amplitude * (float) Math.sin(2 * Math.PI * x / w + offset);
            path.lineTo(x, y);
        }
        // Adds the exact right-edge point when w is not a multiple of 4: for w = 202 the loop
        // stops at x = 200, and this line reaches 202.
        path.lineTo(w, level + amplitude * (float) Math.sin(2 * Math.PI + offset));
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
