// Stand-in for XPopup's com.lxj.xpopup.impl.PartShadowPopupView (not served): a popup that opens
// just below its anchor view (atView), with its content at the top and a shade over the rest of
// the window below the anchor; a tap on the shade closes it when dismissOnTouchOutside is set.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lxj.xpopup.core.BasePopupView;

public abstract class PartShadowPopupView extends BasePopupView {

    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), column, false);
        content.setClickable(true);
        column.addView(content);
        View shade = new View(getContext());
        shade.setBackgroundColor(Color.parseColor("#80000000"));
        shade.setOnClickListener(v -> {
            if (dismissOnTouchOutside) {
                dismiss();
            }
        });
        column.addView(shade, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected FrameLayout.LayoutParams getPopupLayoutParams(ViewGroup window) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (atView != null) {
            int[] anchor = new int[2];
            int[] frame = new int[2];
            atView.getLocationInWindow(anchor);
            window.getLocationInWindow(frame);
            params.topMargin = Math.max(0, anchor[1] + atView.getHeight() - frame[1]);
        }
        return params;
    }
}
