/*
 * A horizontal row that inflates opting_layout into itself and shows a left TextView, a right
 * TextView and a divider line. init reads the OptingView styleable attributes once, setting the
 * text, hint, colors, bold face, a trailing arrow icon, divider visibility and right-text
 * alignment. The public setters and getters then work directly on the two TextViews. Only the
 * two-argument constructor exists, so an instance needs an AttributeSet, as when it is inflated
 * from layout XML.
 */
package com.eb.meiye.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eb.meiye.R;

/**
 * 描述 带分割线 两边有textview 左边文字，右边文字 两边控件颜色可调整的view
 */

public class OptingView extends LinearLayout {
    /**
     * When true (the default), the right text is aligned to the right edge. When false, it is
     * aligned to the left.
     */
    private boolean isRight;
    /**
     * Whether the more_1x arrow is drawn at the end of the right text.
     */
    private boolean mRightImg;
    /**
     * Whether the divider line is shown.
     */
    private boolean mLineSign;
    private boolean mIsBold;
    private String mLeftText;
    private String mRightHintText;
    private String mRightText;
    /**
     * Both colors fall back to color_33 when the attribute is absent.
     */
    private int mLeftColor;
    private int mRightColor;
    private View mLine;
    private TextView mLeft;
    private TextView mRight;

    public OptingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // attachToRoot is true, so the layout's children are added to this LinearLayout and the
        // returned view is this view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.opting_layout, this, true);
        mLeft = (TextView) view.findViewById(R.id.operation_left);
        mRight = (TextView) view.findViewById(R.id.operation_right);
        mLine = view.findViewById(R.id.line);

        //自定义属性获取以下
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OptingView);

        if (typedArray != null) {
            // The numeric indices pick entries of R.styleable.OptingView by position. They must
            // match that array's attribute order.
            mLeftText = typedArray.getString(1);
            mLeft.setText(mLeftText);
            mRightText = typedArray.getString(4);
            mRight.setText(mRightText);
            mRightHintText = typedArray.getString(6);
            mRight.setHint(mRightHintText);

            // Defaults when an attribute is absent: no arrow, no divider, normal weight and right
            // alignment.
            mRightImg = typedArray.getBoolean(9, false);
            mLineSign = typedArray.getBoolean(8, false);
            mIsBold = typedArray.getBoolean(0, false);
            isRight = typedArray.getBoolean(7, true);
            mLeftColor = typedArray.getColor(2, getResources().getColor(R.color.color_33));
            mRightColor = typedArray.getColor(5, getResources().getColor(R.color.color_33));

            mLeft.setTextColor(mLeftColor);
            mRight.setTextColor(mRightColor);

            if (!mRightImg) {
                // Passing all nulls clears any compound drawable the layout may have set on the
                // right TextView.
                mRight.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                mRight.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.more_1x), null);
            }
            if (!mLineSign) {
                // GONE also removes the line's space from the layout, unlike INVISIBLE.
                mLine.setVisibility(GONE);
            } else {
                mLine.setVisibility(VISIBLE);
            }
            if (!mIsBold) {
                mLeft.setTypeface(Typeface.DEFAULT);
            } else {
                mLeft.setTypeface(Typeface.DEFAULT_BOLD);

            }
            if (isRight) {
                mRight.setGravity(Gravity.RIGHT);
            } else {
                mRight.setGravity(Gravity.LEFT);
            }
        }
        // Recycling returns the array for reuse, so it must come after every read above.
        typedArray.recycle();
    }

    //左边文字
    public void setLeftText(String leftText) {
        mLeft.setText(leftText);
    }

    //左边文字颜色
    public void setLeftTextColor(int textColor) {
        mLeft.setTextColor(textColor);
    }

    //右边文字
    public void setRightText(String rightText) {
        mRight.setText(rightText);
    }

    //右边文字颜色
    public void setRightTextColor(int textColor) {
        mRight.setTextColor(textColor);
    }

    /**
     * The hint is not part of getText, so an empty field shows its hint but returns "".
     * Surrounding whitespace is trimmed away.
     */
    public String getRightText() {
        return mRight.getText().toString().trim();
    }

    public String getLeftText() {
        return mLeft.getText().toString().trim();
    }

    public void setLeftTextBold() {
        mLeft.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Uses the same drawable logic as init, so it can override the XML attribute at runtime.
     */
    public void setShowImg(boolean show) {
        if (!show) {
            mRight.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            mRight.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.more_1x), null);
        }
    }

}
