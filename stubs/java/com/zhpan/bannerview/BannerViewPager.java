// Stand-in for zhpan's BannerViewPager (com.zhpan.bannerview, not served): an androidx ViewPager that shows one
// page per item through the holders of a HolderCreator, loops and plays itself at an interval, reports page
// taps by item position, and marks the current page on its own or an outside IndicatorView.
package com.zhpan.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;
import com.zhpan.bannerview.indicator.IndicatorView;
import com.zhpan.bannerview.utils.BannerUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BannerViewPager<T, VH extends ViewHolder<T>> extends FrameLayout {
    /** Round corners on every mark; the other styles are drawn as circles. */
    private static final int STYLE_ROUND_RECT = 4;
    private static final int LOOP_FACTOR = 400;

    private final ViewPager viewPager;
    private final IndicatorView innerIndicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IndicatorView indicator;
    private final List<T> list = new ArrayList<>();
    private HolderCreator<VH> holderCreator;
    private OnPageClickListener onPageClickListener;
    private int interval = 3000;
    private boolean canLoop = true;
    private boolean autoPlay;
    private boolean playing;
    private int normalColor = 0x8C18171C;
    private int checkedColor = 0x8C6C6D72;
    private int style;
    private int normalWidth = BannerUtils.dp2px(8);
    private int checkedWidth = BannerUtils.dp2px(8);
    private int indicatorHeight = -1;
    private int radius = -1;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && list.size() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(next < adapter.getCount() ? next : 0, next < adapter.getCount());
            }
            handler.postDelayed(this, interval);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        innerIndicator = new IndicatorView(context);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = BannerUtils.dp2px(10);
        addView(innerIndicator, lp);
        indicator = innerIndicator;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (!list.isEmpty()) {
                    indicator.setCurrentPosition(position % list.size());
                }
            }
        });
    }

    public BannerViewPager<T, VH> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public BannerViewPager<T, VH> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public BannerViewPager<T, VH> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorStyle(int style) {
        this.style = style;
        return this;
    }

    /** Shows or hides the indicator drawn over the pages. */
    public BannerViewPager<T, VH> setIndicatorVisibility(int visibility) {
        innerIndicator.setVisibility(visibility);
        return this;
    }

    /** Marks the pages on an indicator placed elsewhere in the layout instead. */
    public BannerViewPager<T, VH> setIndicatorView(IndicatorView indicatorView) {
        indicator = indicatorView;
        innerIndicator.setVisibility(GONE);
        return this;
    }

    /**
     * Keeps only the larger radius, and uses it only for corners in the round-rect style, where
     * circle marks always take half the mark height; the library instead sizes each mark from the
     * normal and checked radii it is given.
     */
    public BannerViewPager<T, VH> setIndicatorRadius(int normalRadius, int checkedRadius) {
        this.radius = Math.max(normalRadius, checkedRadius);
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorHeight(int height) {
        this.indicatorHeight = height;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorWidth(int normalWidth, int checkedWidth) {
        this.normalWidth = normalWidth;
        this.checkedWidth = checkedWidth;
        return this;
    }

    /** How long a page change takes when played automatically. */
    public BannerViewPager<T, VH> setScrollDuration(int duration) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            Interpolator interpolator = (Interpolator) interpolatorField.get(null);
            field.set(viewPager, new Scroller(getContext(), interpolator) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (ReflectiveOperationException | RuntimeException e) {
            // ViewPager keeps its own duration
        }
        return this;
    }

    public BannerViewPager<T, VH> setHolderCreator(HolderCreator<VH> holderCreator) {
        this.holderCreator = holderCreator;
        return this;
    }

    public BannerViewPager<T, VH> setOnPageClickListener(OnPageClickListener listener) {
        this.onPageClickListener = listener;
        return this;
    }

    /** Shows the items; call again with new items to refresh. */
    public void create(List<T> data) {
        stopLoop();
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        // A dash style is drawn as a circle here, unlike the library, which draws it as a bar.
        boolean circle = style != STYLE_ROUND_RECT;
        int height = indicatorHeight > 0 ? indicatorHeight : BannerUtils.dp2px(8);
        indicator.setColors(normalColor, checkedColor);
        indicator.setMarkSize(circle ? height : normalWidth, circle ? height : checkedWidth, height,
                circle || radius < 0 ? height / 2 : radius);
        indicator.setPageSize(list.size());
        viewPager.setAdapter(new Adapter());
        int start = loops() ? list.size() * (LOOP_FACTOR / 2) : 0;
        viewPager.setCurrentItem(start, false);
        indicator.setCurrentPosition(0);
        if (autoPlay) {
            startLoop();
        }
    }

    public void startLoop() {
        if (!playing && autoPlay && list.size() > 1) {
            playing = true;
            handler.postDelayed(playTask, interval);
        }
    }

    public void stopLoop() {
        playing = false;
        handler.removeCallbacks(playTask);
    }

    private boolean loops() {
        return canLoop && list.size() > 1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopLoop();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startLoop();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    private class Adapter extends PagerAdapter {
        @Override
        public int getCount() {
            return loops() ? list.size() * LOOP_FACTOR : list.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            int real = position % list.size();
            VH holder = holderCreator.createViewHolder();
            View view = holder.createView(container, container.getContext(), real);
            holder.onBind(container.getContext(), list.get(real), real, list.size());
            view.setOnClickListener(v -> {
                if (onPageClickListener != null) {
                    onPageClickListener.onPageClick(real);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
