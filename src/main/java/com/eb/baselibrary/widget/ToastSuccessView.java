/*
 * Draws a white outlined circle with an icon chosen by type: a check mark for 1 (the default), an
 * X for 2, or an exclamation mark for any other value. onMeasure caches the size, onDraw scales
 * every icon coordinate by width and height so the icon fits any size, and setType stores the new
 * type and redraws.
 */
package com.eb.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.eb.baselibrary.util.DisplayUtil;

public class ToastSuccessView extends View {

    Paint paint;
    Path path;
    int width;
    int height;
    int stroke;
    int type = 1;

    public ToastSuccessView(Context context) {
        this(context, null);
    }

    public ToastSuccessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToastSuccessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        path = new Path();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // The outline and the icon strokes share this 2 dp width unless the exclamation branch
        // changes it.
        stroke = DisplayUtil.dip2px(getContext(), 2);
        paint.setStrokeWidth(stroke);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius comes from the width alone and is shrunk by one stroke width so the outline
        // stays inside the view.
        canvas.drawCircle(width / 2, height / 2, width / 2 - stroke, paint);
        if (type == 1) {
            path.reset();
            // Points sit on a 300-unit grid, multiplied before dividing to keep precision, e.g.
            // width 150 puts the start at x = 83*150/300 = 41.
            path.moveTo(83 * width / 300, 180 * height / 300);
            path.lineTo(130 * width / 300, 219 * height / 300);
            path.lineTo(220 * width / 300, 108 * height / 300);
            canvas.drawPath(path, paint);
        } else if (type == 2) {
            path.reset();
            path.moveTo(width / 3, height / 3);
            path.lineTo(width * 2 / 3, height * 2 / 3);
            canvas.drawPath(path, paint);
            path.reset();
            path.moveTo(width * 2 / 3, height / 3);
            path.lineTo(width / 3, height * 2 / 3);
            canvas.drawPath(path, paint);

        } else {
            path.reset();
            path.moveTo(width / 2, height / 3 - height / 20);
            path.lineTo(width / 2, height * 2 / 3 - height / 12);
            // These changes stay on the shared paint; the width is restored below but the round
            // cap remains for every later draw.
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(DisplayUtil.dip2px(getContext(), 3));
            canvas.drawPath(path, paint);
            paint.setStrokeWidth(DisplayUtil.dip2px(getContext(), 2));
            // The 1 dp dot sits below the stem, whose lower end is raised by height/12 to leave
            // the gap.
            canvas.drawCircle(width / 2, height * 2 / 3 + height / 20, DisplayUtil.dip2px(getContext(), 1), paint);
        }
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

}
