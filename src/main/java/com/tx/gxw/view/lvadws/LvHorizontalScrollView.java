/*
 * A HorizontalScrollView that copies each of its scroll positions onto one linked view set via
 * setScrollView; linking two views to each other keeps them in step in both directions.
 */
package com.tx.gxw.view.lvadws;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 联动的HorizontalScrollView：滚动时让另一个同步滚动
 */
public class LvHorizontalScrollView extends HorizontalScrollView {

    /**
     * The linked view; while it is null, nothing is mirrored.
     */
    private LvHorizontalScrollView mScrollView;

    public LvHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置需要同步滚动的另一个View
     */
    public void setScrollView(LvHorizontalScrollView scrollView) {
        mScrollView = scrollView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 位置相同时scrollTo不会再回调，两个View互相关联也不会循环
        if (mScrollView != null) {
            mScrollView.scrollTo(l, t);
        }
    }
}
