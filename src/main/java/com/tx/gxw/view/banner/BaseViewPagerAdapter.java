/*
 * A PagerAdapter whose pages are built in code: a FrameLayout holding a centre-cropped ImageView
 * and a white subtitle along the bottom, filled by the subclass's loadImage and setSubTitle. init
 * swaps in a new data list and refreshes. Because getItemPosition returns POSITION_NONE, every
 * existing page is destroyed and rebuilt on each refresh. A page tap passes the page's position
 * and item to the listener.
 */
package com.tx.gxw.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图Adapter：每页是一张图片加底部的副标题，图片和文字由子类填充
 */
public abstract class BaseViewPagerAdapter<T> extends PagerAdapter {

    protected Context mContext;
    /**
     * Empty until init, so getCount is 0 and no page is built.
     */
    private List<T> mDatas = new ArrayList<>();
    private OnAutoViewPagerItemClickListener mListener;

    public BaseViewPagerAdapter(Context context) {
        this.mContext = context;
    }

    public void init(List<T> list) {
        // Keeps the caller's list itself; getCount and instantiateItem read from it.
        mDatas = list;
        notifyDataSetChanged();
    }

    public void setListener(OnAutoViewPagerItemClickListener listener) {
        this.mListener = listener;
    }

    public abstract void loadImage(ImageView iv, int position, T obj);

    public abstract void setSubTitle(TextView subtitle, int position, T obj);

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key object.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // 数据更新后重建所有页面
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final T obj = mDatas.get(position);
        FrameLayout page = new FrameLayout(mContext);

        ImageView iv = new ImageView(mContext);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.addView(iv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView tvSubTitle = new TextView(mContext);
        tvSubTitle.setTextColor(Color.WHITE);
        // Padding is in raw pixels.
        tvSubTitle.setPadding(16, 8, 16, 8);
        page.addView(tvSubTitle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // The subclass fills the views after they are in the page and before the page joins the
        // container.
        loadImage(iv, position, obj);
        setSubTitle(tvSubTitle, position, obj);
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position and item are captured when the page is built; since pages are rebuilt
                // after each data change, they match the current data.
                mListener.onItemClick(position, obj);
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view that instantiateItem returned.
        container.removeView((View) object);
    }

    public interface OnAutoViewPagerItemClickListener {
        void onItemClick(int position, Object obj);
    }
}
