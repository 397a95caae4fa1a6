/*
 * A ViewPager whose swipe paging can be switched off. While isScroll is false, both touch hooks
 * return false without calling the superclass, so swipes neither page nor get consumed, but
 * setCurrentItem still changes pages.
 */
package com.tx.gxw.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止左右滑动的ViewPager，setScroll(false)后只能通过setCurrentItem切换页面
 */
public class CustomViewPager extends ViewPager {

    private boolean isScroll = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置是否可以滑动
     */
    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuit: when scrolling is disabled, the superclass never sees the event.
        return isScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isScroll && super.onTouchEvent(ev);
    }
}
