/*
 * A CustomView subclass that supplies R.layout.custom_button through getLayoutId and makes no
 * changes in renderView. Its three constructors only forward their arguments to the superclass
 * constructors.
 */
package com.eb.meiye.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.eb.meiye.R;

public class MyImageView extends CustomView {


    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public int getLayoutId() {
        return R.layout.custom_button;
    }

    @Override
    public void renderView(View view) {

    }
}
