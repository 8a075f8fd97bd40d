/*
 * Keeps the tabs in step with a ViewPager. setupWithViewPager builds the tabs and registers one
 * page change listener. onPageScrolled stores the position and offset that move the indicator, and
 * onPageSelected recolours the tabs through select. dispatchDraw paints the indicator over the
 * children from the stored position and offset. Switching to another pager first removes the
 * listener from the old one.
 */
package com.eb.baselibrary.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Equal-width tabs for a ViewPager, one per page with the adapter's page title. The selected tab
 * has the accent text colour and a rounded indicator under it, inset by the indicator margin on
 * each side. Tapping an enabled tab view shows its page.
 */
public class XTabLayout extends LinearLayout {

    private static final int SELECTED_COLOR = Color.parseColor("#DF0C75");
    private static final int NORMAL_COLOR = Color.parseColor("#333333");

    /**
     * Parallel to the child views: tab i is child i after setupWithViewPager.
     */
    private final List<Tab> tabs = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF indicatorRect = new RectF();
    private ViewPager viewPager;
    /**
     * Shared by the pager callbacks and dispatchDraw; during a drag the position is the page on
     * the left of the scroll and the offset runs from 0 to 1.
     */
    private int selectedPosition;
    private float scrollOffset;
    private int indicatorMargin;
    private int indicatorRadiu;
    private int indicatorHeight;
    private int textSize;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Moves only the indicator; text colours change only when a page is selected.
            selectedPosition = position;
            scrollOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(SELECTED_COLOR);
        // The indicator is 2 dp high and the text 14 sp, both in pixels: 6 px and 42 px at density
        // 3 with the default font scale.
        indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
    }

    // 指示器左右各缩进的距离（px）
    public void setIndicatorMargin(int margin) {
        indicatorMargin = margin;
        invalidate();
    }

    // 指示器圆角（px）
    public void setIndicatorRadiu(int radius) {
        indicatorRadiu = radius;
        invalidate();
    }

    // 标签文字大小（px）
    public void setTextSize(int px) {
        textSize = px;
        // Resizes the existing tabs; tabs built later take the stored size.
        for (Tab tab : tabs) {
            tab.tabView.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        }
    }

    /**
     * Builds one tab per page of the pager's adapter (set the adapter first) and follows its page.
     */
    public void setupWithViewPager(ViewPager pager) {
        // Removing the listener from the previous pager stops that pager from moving this
        // indicator.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = pager;
        removeAllViews();
        tabs.clear();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            Tab tab = new Tab(new TabView(getContext()));
            CharSequence title = adapter.getPageTitle(i);
            // A null page title becomes an empty label.
            tab.tabView.textView.setText(title == null ? "" : title);
            tab.tabView.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            final int position = i;
            // The tap only asks the pager to change page; selection and colours then follow from
            // the pager's onPageSelected callback.
            tab.tabView.setOnClickListener(v -> {
                if (v.isEnabled() && viewPager != null) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabs.add(tab);
            // Width 0 with weight 1 splits the layout width equally among the tabs.
            addView(tab.tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(pageChangeListener);
        // Called directly because the listener reports only later changes, and the initial page
        // still needs its colours.
        select(pager.getCurrentItem());
    }

    public Tab getTabAt(int index) {
        // An index out of range returns null rather than throwing.
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    private void select(int position) {
        selectedPosition = position;
        scrollOffset = 0;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).tabView.textView.setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
            tabs.get(i).tabView.setSelected(i == position);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (tabs.isEmpty()) {
            return;
        }
        float tabWidth = (float) getWidth() / tabs.size();
        // Width 900 with 3 tabs gives a tabWidth of 300; at position 0 with offset 0.5 and margin
        // 30, the indicator spans 180 to 420.
        float left = (selectedPosition + scrollOffset) * tabWidth + indicatorMargin;
        float right = left + tabWidth - 2 * indicatorMargin;
        // A margin of at least half a tab width leaves no width, so nothing is drawn.
        if (right <= left) {
            return;
        }
        // Sits on the bottom edge and is drawn after the children, so it covers them.
        indicatorRect.set(left, getHeight() - indicatorHeight, right, getHeight());
        canvas.drawRoundRect(indicatorRect, indicatorRadiu, indicatorRadiu, indicatorPaint);
    }

    public static class Tab {
        private final TabView tabView;

        Tab(TabView tabView) {
            this.tabView = tabView;
        }

        public TabView getTabView() {
            return tabView;
        }
    }

    public static class TabView extends FrameLayout {
        private final TextView textView;

        TabView(@NonNull Context context) {
            super(context);
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine();
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        public TextView getTextView() {
            return textView;
        }
    }
}
