/*
 * Draws one line glyph chosen by arrowMode: a chevron pointing left (1), up (2), right (3) or down
 * (4), an X (5), a horizontal bar (6) or a plus (7); any other value draws nothing. The
 * constructor reads mode, color, stroke and fill from the SignView XML attributes, and init builds
 * the paint from them. onMeasure caches the size and padding, and onDraw rebuilds the path inside
 * the padded box on each frame. setColor and setwMode change the glyph at runtime.
 */
package com.eb.baselibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.eb.baselibrary.R;
import com.eb.baselibrary.util.DisplayUtil;

public class SignView extends View {
    /**
     * Fallbacks used when an attribute is absent: mode 1 (left chevron), stroke 1, unfilled, dark
     * gray.
     */
    int STROKE_NONE = 1;
    boolean ISFILL_NONE = false;
    int MODE_NONE = 1;
    int COLOR_NONE = Color.parseColor("#222222");
    private Paint paint;
    Path path;

    int arrowMode;
    int arrowColor;
    int arrowstroke;
    boolean isFill;

    int x;
    int y;
    private int strokeW;

    int paddingTop;
    int paddingLeft;
    int paddingRight;
    int paddingBottom;


    public SignView(Context context) {
        this(context, null);
    }

    public SignView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SignView, defStyleAttr, 0);
        arrowMode = a.hasValue(R.styleable.SignView_orientation) ? a.getInt(R.styleable.SignView_orientation, MODE_NONE) : MODE_NONE;
        arrowColor = a.hasValue(R.styleable.SignView_color) ? a.getColor(R.styleable.SignView_color, COLOR_NONE) : COLOR_NONE;
        arrowstroke = a.hasValue(R.styleable.SignView_stroke) ? (int) a.getDimension(R.styleable.SignView_stroke, STROKE_NONE) : STROKE_NONE;
        isFill = a.hasValue(R.styleable.SignView_isFill) ? a.getBoolean(R.styleable.SignView_isFill, ISFILL_NONE) : ISFILL_NONE;
        // The TypedArray must be recycled only after every attribute has been read.
        a.recycle();
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(arrowColor);
        paint.setAntiAlias(true);
        // Filling makes Android close the open chevron path, so a filled chevron renders as a
        // solid triangle.
        if (isFill) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
        // The stroke value is converted as dp here, so the default of 1 gives a 1 dp line.
        strokeW = DisplayUtil.dip2px(getContext(), arrowstroke);
        paint.setStrokeWidth(strokeW);
        path = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // x and y hold the full measured size; padding is subtracted point by point in onDraw.
        x = getMeasuredWidth();
        y = getMeasuredHeight();
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        switch (arrowMode) {
            case 1:
                path.moveTo(x - paddingRight, paddingTop);
                // The tip is inset by half the stroke so its outer edge stays inside the padding,
                // e.g. a 4 px stroke puts the tip at paddingLeft + 2.
                path.lineTo(strokeW / 2 + paddingLeft, y / 2);
                path.lineTo(x - paddingRight, y - paddingBottom);
                break;
            case 2:
                path.moveTo(paddingLeft, y - paddingBottom);
                path.lineTo(x / 2, paddingTop + strokeW / 2);
                path.lineTo(x - paddingRight, y - paddingBottom);
                break;
            case 3:
                path.moveTo(paddingLeft, paddingTop);
                path.lineTo(x - paddingRight - strokeW / 2, y / 2);
                path.lineTo(paddingLeft, y - paddingBottom);
                break;
            case 4:
                path.moveTo(paddingLeft, paddingTop);
                path.lineTo(x / 2, y - paddingBottom - strokeW / 2);
                path.lineTo(x - paddingRight, paddingTop);
                break;
            case 5:
                path.moveTo(paddingLeft, paddingTop);
                path.lineTo(x - paddingRight, y - paddingBottom);
                // The second moveTo starts a separate segment, so the two strokes of the X are not
                // joined.
                path.moveTo(x - paddingRight, paddingTop);
                path.lineTo(paddingLeft, y - paddingBottom);
                break;
            case 6:
                path.moveTo(paddingLeft, y / 2);
                path.lineTo(x - paddingRight, y / 2);
                break;
            case 7:
                path.moveTo(x / 2, paddingTop);
                path.lineTo(x / 2, y - paddingBottom);
                path.moveTo(x - paddingRight, y / 2);
                path.lineTo(paddingLeft, y / 2);
                break;
            default:
                break;
        }
        // The colour is reapplied on every draw because setColor only updates arrowColor and never
        // touches the paint.
        paint.setColor(arrowColor);
        canvas.drawPath(path, paint);
    }

    public void setColor(int color) {
        this.arrowColor = color;
        invalidate();
    }

    public void setwMode(int mode) {
        // A mode outside 1 to 7 leaves the path empty, so the view draws nothing.
        this.arrowMode = mode;
        invalidate();
    }
}
