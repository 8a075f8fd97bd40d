/*
 * A plain CardView subclass with only constructors and no behaviour of its own; it is the type
 * that CardViewUtils.setCardShadowColor accepts.
 */
package com.eb.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * CardView whose shadow colours CardViewUtils can change.
 */
public class XCardView extends CardView {

    public XCardView(Context context) {
        super(context);
    }

    public XCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
