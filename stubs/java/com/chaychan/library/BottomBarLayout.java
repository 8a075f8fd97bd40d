// Stand-in for chaychan's BottomBarLayout (com.chaychan.library, not served): a row of BottomBarItem
// tabs tied to a ViewPager; tapping a tab shows its page, a page change selects its tab, and the
// listener hears every change of tab.
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Ties the BottomBarItem children present when setViewPager runs to the pager both ways; later
 * children get no click handler, and select ignores the current tab and positions past the last
 * item before telling the listener.
 */
public class BottomBarLayout extends LinearLayout {

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }

    private final List<BottomBarItem> items = new ArrayList<>();
    private ViewPager viewPager;
    private OnItemSelectedListener listener;
    private int current;

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        items.clear();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BottomBarItem) {
                BottomBarItem item = (BottomBarItem) getChildAt(i);
                final int position = items.size();
                items.add(item);
                item.setOnClickListener(v -> {
                    if (this.viewPager != null) {
                        this.viewPager.setCurrentItem(position, false);
                    }
                    select(position);
                });
            }
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        current = viewPager.getCurrentItem();
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(i == current);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        if (position == current || position >= items.size()) {
            return;
        }
        int previous = current;
        current = position;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(i == position);
        }
        if (listener != null) {
            listener.onItemSelected(items.get(position), previous, position);
        }
    }
}
