/*
 * Converts a letter spacing given in dp into the em value that setLetterSpacing takes.
 */
package com.eb.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView with a letter spacing given in dp.
 */
public class TextViewSpace extends AppCompatTextView {

    public TextViewSpace(Context context) {
        super(context);
    }

    public TextViewSpace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 字间距（dp）
    public void setSpacing(float spacing) {
        float px = spacing * getResources().getDisplayMetrics().density;
        // 2 dp at density 3 is 6 px; over 24 px text that is 0.25 em, so set the text size before
        // this.
        setLetterSpacing(px / getTextSize());
    }
}
