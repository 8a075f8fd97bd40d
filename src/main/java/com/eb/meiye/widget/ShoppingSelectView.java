/*
 * Builds a vertical list of option groups from spec beans, each group being a title TextView
 * followed by a FlowLayout of option TextViews. The selected array holds one chosen option index
 * per group, with -1 for none. optionViews mirrors data by group index so refresh can restyle a
 * single group. A click on an option runs select, which toggles the choice, restyles that group
 * and reports to the listener. The three getters walk the groups in order and skip unchosen ones,
 * so their lists line up entry by entry.
 */
package com.eb.meiye.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eb.meiye.view.yun.bean.GoodsSpecBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品规格选择: 每个规格组一行标题加一组可选项, 每组最多选一项, 再点一次已选项取消.
 * 每次选择后回调 onSelected(规格组 id, 选项文字, 规格组位置, 选项位置)
 */
public class ShoppingSelectView extends LinearLayout {
    /**
     * Used for both the border and the text of a chosen option.
     */
    private static final int COLOR_SELECTED = Color.parseColor("#EC499A");
    /**
     * Used for group titles and for the text of options that are not chosen.
     */
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    private List<GoodsSpecBean.DataBean.ListBean> data = new ArrayList<>();
    /**
     * One slot per group of data, where -1 means nothing is chosen; it starts empty so the getters
     * return empty lists before setData runs.
     */
    private int[] selected = new int[0];
    /**
     * Indexed the same way as data and selected; refresh looks up a group's option views here.
     */
    private final List<List<TextView>> optionViews = new ArrayList<>();
    private OnSelectedListener listener;

    public ShoppingSelectView(Context context) {
        this(context, null);
    }

    public ShoppingSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces everything shown and resets every group to unchosen; null counts as an empty list.
     * The caller's list is kept as is, so it must not change size without another setData, or
     * selected and data stop matching.
     */
    public void setData(List<GoodsSpecBean.DataBean.ListBean> list) {
        data = list == null ? new ArrayList<>() : list;
        selected = new int[data.size()];
        optionViews.clear();
        removeAllViews();
        for (int group = 0; group < data.size(); group++) {
            // Must be set before refresh at the end of this loop, because new int[] fills with 0,
            // which would mark each group's first option as chosen.
            selected[group] = -1;
            GoodsSpecBean.DataBean.ListBean bean = data.get(group);
            TextView title = new TextView(getContext());
            title.setText(bean.getName());
            title.setTextColor(COLOR_NORMAL);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setPadding(0, dp(10), 0, dp(6));
            addView(title);

            FlowLayout flow = new FlowLayout(getContext());
            List<TextView> views = new ArrayList<>();
            List<GoodsSpecBean.DataBean.ListBean.ValueBean> values = bean.getValue();
            // A group with a null value list still gets its title, an empty flow and an entry in
            // optionViews, which keeps the group indices aligned.
            for (int option = 0; values != null && option < values.size(); option++) {
                TextView tv = new TextView(getContext());
                tv.setText(values.get(option).getName());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(dp(12), dp(5), dp(12), dp(5));
                // Loop counters change each pass, so the click lambda captures these final copies.
                final int g = group;
                final int o = option;
                tv.setOnClickListener(v -> select(g, o));
                views.add(tv);
                flow.addView(tv);
            }
            optionViews.add(views);
            addView(flow);
            refresh(group);
        }
    }

    private void select(int group, int option) {
        // Toggles: with selected[1] == 2, clicking option 2 clears the group to -1, while clicking
        // option 0 replaces 2 with 0, so a group never holds more than one choice.
        selected[group] = selected[group] == option ? -1 : option;
        refresh(group);
        if (listener != null) {
            // On deselection the listener gets an empty text and -1 as the option position.
            String text = selected[group] == -1 ? "" : data.get(group).getValue().get(option).getName();
            listener.onSelected(String.valueOf(data.get(group).getId()), text, group, selected[group]);
        }
    }

    /**
     * Restyles every option in the group, not just the one clicked, so the previous choice loses
     * its highlight.
     */
    private void refresh(int group) {
        List<TextView> views = optionViews.get(group);
        for (int i = 0; i < views.size(); i++) {
            boolean on = selected[group] == i;
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(4));
            bg.setStroke(dp(1), on ? COLOR_SELECTED : Color.parseColor("#DDDDDD"));
            bg.setColor(on ? Color.parseColor("#FDEEF5") : Color.WHITE);
            views.get(i).setBackground(bg);
            views.get(i).setTextColor(on ? COLOR_SELECTED : COLOR_NORMAL);
            // Keeps the view's selected state in step with the colours set above.
            views.get(i).setSelected(on);
        }
    }

    /**
     * 已选的规格组 id, 按组的顺序
     */
    public List<String> getSelectSpecId() {
        // For example, selected {1, -1, 0} gives the ids of groups 0 and 2 only.
        List<String> ids = new ArrayList<>();
        for (int group = 0; group < selected.length; group++) {
            if (selected[group] != -1) {
                ids.add(String.valueOf(data.get(group).getId()));
            }
        }
        return ids;
    }

    /**
     * 已选选项的 id, 与 getSelectSpecId 一一对应
     */
    public List<String> getSelectId() {
        List<String> ids = new ArrayList<>();
        for (int group = 0; group < selected.length; group++) {
            if (selected[group] != -1) {
                // Looks up the chosen index in the group's current value list, so it relies on
                // that list being unchanged since setData.
                ids.add(String.valueOf(data.get(group).getValue().get(selected[group]).getId()));
            }
        }
        return ids;
    }

    /**
     * 已选选项的文字, 与 getSelectSpecId 一一对应
     */
    public List<String> getSelectText() {
        List<String> texts = new ArrayList<>();
        for (int group = 0; group < selected.length; group++) {
            if (selected[group] != -1) {
                texts.add(data.get(group).getValue().get(selected[group]).getName());
            }
        }
        return texts;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel, for example 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 从左到右排列, 一行放不下就换行
     */
    private class FlowLayout extends ViewGroup {
        FlowLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // An UNSPECIFIED width gives no limit, so every option stays on one line.
            int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                maxWidth = Integer.MAX_VALUE;
            }
            int gap = dp(10);
            int x = 0;
            int y = 0;
            int lineHeight = 0;
            int widest = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Options are measured at their natural size and never shrunk, so one wider than
                // the row still gets a line to itself and overflows it.
                child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                // The x > 0 check keeps the first option of a line from wrapping, so no line is
                // ever left empty.
                if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                    x = 0;
                    y += lineHeight + gap;
                    lineHeight = 0;
                }
                // x includes the gap that trails the last option, and widest subtracts it: with
                // options 40 and 60 px wide and a 10 px gap, x reaches 50 then 120 and widest
                // reaches 40 then 110.
                x += child.getMeasuredWidth() + gap;
                widest = Math.max(widest, x - gap);
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            }
            // Height is the last line's top plus its tallest option; with no children both sizes
            // asked for are 0 before resolveSize fits them to the spec.
            setMeasuredDimension(resolveSize(widest, widthMeasureSpec), resolveSize(y + lineHeight, heightMeasureSpec));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int gap = dp(10);
            // Uses the same wrapping rule as onMeasure but with the width actually given, so the
            // rows match what was measured when the two widths agree.
            int maxWidth = r - l;
            int x = 0;
            int y = 0;
            int lineHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int w = child.getMeasuredWidth();
                if (x > 0 && x + w > maxWidth) {
                    x = 0;
                    y += lineHeight + gap;
                    lineHeight = 0;
                }
                // Coordinates are relative to this FlowLayout, starting at its top-left corner.
                child.layout(x, y, x + w, y + child.getMeasuredHeight());
                x += w + gap;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            }
        }
    }
}
