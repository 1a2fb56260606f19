// Stand-in for com.smarteist.autoimageslider.SliderView (an image slider library that cannot be had here): an
// androidx ViewPager showing a SliderViewAdapter's pages, which can turn one page every few seconds on the main
// looper. No indicator, no page transition effects. Only the members the app calls.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class SliderView extends FrameLayout {

    private final ViewPager pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable turnPage = this::turnPage;
    private SliderViewAdapter<?> sliderAdapter;
    private int autoCycleDirection = LAYOUT_DIRECTION_LTR;
    private int scrollTimeInSec = 2;
    private boolean autoCycle;
    private boolean cycling;

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** LAYOUT_DIRECTION_RTL turns the pages backwards, any other value forwards. */
    public void setAutoCycleDirection(int direction) {
        autoCycleDirection = direction;
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = seconds;
    }

    /** Turning pages off stops a started cycle. */
    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
        if (!autoCycle) {
            stopCycling();
        }
    }

    /** Starts turning pages, if auto cycling is on, one page every scrollTimeInSec seconds. */
    public void startAutoCycle() {
        if (autoCycle && !cycling) {
            cycling = true;
            handler.postDelayed(turnPage, scrollTimeInSec * 1000L);
        }
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        if (sliderAdapter != null) {
            sliderAdapter.onDataSetChanged = null;
        }
        sliderAdapter = adapter;
        PagerAdapter pages = new Pages(adapter);
        adapter.onDataSetChanged = pages::notifyDataSetChanged;
        pager.setAdapter(pages);
    }

    private void stopCycling() {
        cycling = false;
        handler.removeCallbacks(turnPage);
    }

    private void turnPage() {
        int count = sliderAdapter == null ? 0 : sliderAdapter.getCount();
        if (count > 1) {
            int step = autoCycleDirection == LAYOUT_DIRECTION_RTL ? count - 1 : 1;
            pager.setCurrentItem((pager.getCurrentItem() + step) % count, true);
        }
        handler.postDelayed(turnPage, scrollTimeInSec * 1000L);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (cycling) {
            handler.removeCallbacks(turnPage);
            handler.postDelayed(turnPage, scrollTimeInSec * 1000L);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A view that is not shown keeps no timer on the main looper; it resumes when attached again.
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    /** The ViewPager's pages: each made by the slider adapter's holder, rebuilt on every data change. */
    private static final class Pages extends PagerAdapter {
        private final SliderViewAdapter<?> adapter;

        Pages(SliderViewAdapter<?> adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = bind(adapter, container, position);
            container.addView(page);
            return page;
        }

        private static <VH extends SliderViewAdapter.ViewHolder> View bind(SliderViewAdapter<VH> adapter,
                ViewGroup container, int position) {
            VH holder = adapter.onCreateViewHolder(container);
            adapter.onBindViewHolder(holder, position);
            return holder.itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object page) {
            container.removeView((View) page);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object page) {
            return view == page;
        }

        @Override
        public int getItemPosition(@NonNull Object page) {
            return POSITION_NONE;
        }
    }
}
