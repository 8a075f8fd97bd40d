/*
 * A TextView that always draws its text struck through, because its constructor replaces the
 * paint's flags with strike-through plus anti-aliasing.
 */
package com.eb.baselibrary.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class MidlineTextView extends TextView{
    public MidlineTextView(Context context) {
        this(context,null);
    }

    public MidlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
    }


}
