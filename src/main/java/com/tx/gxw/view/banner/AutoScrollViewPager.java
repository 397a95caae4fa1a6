/*
 * A ViewPager that advances one page every 3 seconds through a Handler on the thread that
 * constructed it. Passing a BaseViewPagerAdapter to setAdapter starts the cycle. A finger down
 * pauses it, and lifting or cancelling restarts it with a full interval. onDestroy removes the
 * pending task so it stops rescheduling itself.
 */
package com.tx.gxw.view.banner;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的ViewPager，手指按下时暂停，onDestroy()停止
 */
public class AutoScrollViewPager extends ViewPager {

    private static final long INTERVAL = 3000;

    private Handler mHandler = new Handler();
    private Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            // With 0 or 1 pages nothing moves, but the task still reschedules itself.
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (count > 1) {
                // Wraps to the first page; with 4 pages, page 3 goes to 0.
                setCurrentItem((getCurrentItem() + 1) % count);
            }
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This overloads, rather than overrides, setAdapter(PagerAdapter), so only calls made with a
     * BaseViewPagerAdapter start the cycle.
     */
    public void setAdapter(BaseViewPagerAdapter adapter) {
        super.setAdapter(adapter);
        start();
    }

    private void start() {
        // Removing first keeps at most one task queued, so repeated start() calls do not speed up
        // the rotation.
        mHandler.removeCallbacks(mScrollTask);
        mHandler.postDelayed(mScrollTask, INTERVAL);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mHandler.removeCallbacks(mScrollTask);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                start();
                break;
        }
        // Every event is still passed on, so manual swipes keep working.
        return super.dispatchTouchEvent(ev);
    }

    public void onDestroy() {
        mHandler.removeCallbacks(mScrollTask);
    }
}
