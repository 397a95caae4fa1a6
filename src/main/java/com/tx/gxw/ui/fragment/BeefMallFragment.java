/*
 * Hosts four child fragments in a ViewPager linked to a TabLayout. initData builds three
 * BeefSubMallFragment pages with deal types "301", "201" and "101", plus a FruitDaicaiFragment
 * page, and a matching list of four titles. It hands both lists to a FragmentPagerAdapter and
 * gives each tab a custom icon-and-title view. The fragment list, the title list and the icon
 * array are indexed together, so they must keep the same length and order. onResume passes the
 * resume call on to the child on the current page for the first three pages.
 */
package com.tx.gxw.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tx.gxw.R;
import com.tx.gxw.base.BaseFragment;
import com.tx.gxw.ui.presenter.BeefMallP;

import java.util.ArrayList;
import java.util.List;

/**
 * 牛肉商城
 */

public class BeefMallFragment extends BaseFragment<BeefMallP> {


    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Built in initData; null until then, which onResume checks for.
     */
    private List<Fragment> mFragments;
    private List<String> mTitles;

    //tablayout图标
    private int[] mTabIcons = {
            R.drawable.fruit_mall_tab_xianhuo, R.drawable.fruit_mall_tab_qihuo,
            R.drawable.fruit_mall_tab_yixiang, R.drawable.fruit_mall_tab_daicai};


    public static Fragment newInstance() {
        Bundle args = new Bundle();
        Fragment fragment = new BeefMallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BeefMallP createrPresnter() {
        return new BeefMallP(getActivity());
    }

    @Override
    public void initData() {
        super.initView();

        mFragments = new ArrayList<>();
        // The string becomes the child's dealType argument, which it sends with every list
        // request.
        mFragments.add(BeefSubMallFragment.newInstance("301"));
        mFragments.add(BeefSubMallFragment.newInstance("201"));
        mFragments.add(BeefSubMallFragment.newInstance("101"));
        mFragments.add(FruitDaicaiFragment.newInstance());

        mTitles = new ArrayList<>();
        mTitles.add("现货商城");
        mTitles.add("期货商城");
        mTitles.add("意向商城");
        mTitles.add("代采商城");

        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(this.getChildFragmentManager(), mFragments, mTitles);
        mViewPager.setAdapter(adapter);
        // A limit equal to the page count keeps all four child fragments alive, so swiping never
        // destroys and rebuilds them.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        // setupWithViewPager creates one tab per adapter page, titled from getPageTitle. It must
        // follow setAdapter, so that tabs 0 to 3 exist before the custom views are set.
        mTabLayout.setupWithViewPager(mViewPager);
        // Each index must match mTitles and mTabIcons; a fifth page would keep the default tab
        // view.
        mTabLayout.getTabAt(0).setCustomView(getTabView(0));
        mTabLayout.getTabAt(1).setCustomView(getTabView(1));
        mTabLayout.getTabAt(2).setCustomView(getTabView(2));
        mTabLayout.getTabAt(3).setCustomView(getTabView(3));
        //显示主页
        mViewPager.setCurrentItem(0);
    }

    private class FragmentViewPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;
        private List<String> titles;

        /**
         * Stores the passed lists themselves, so the adapter and the fragment share them.
         */
        public FragmentViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * 自定义tab内容
     */
    public View getTabView(int position) {
        // Inflated with a null parent, so the layout params of the item_fruit_tab root are not
        // applied here.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_fruit_tab, null);
        TextView tv = v.findViewById(R.id.txt_title);
        tv.setText(mTitles.get(position));
        ImageView img = v.findViewById(R.id.img_title);
        // Any position above 3 overruns the four-entry icon array and throws.
        img.setImageResource(mTabIcons[position]);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        //商城类型切换的时候
        if (mViewPager != null && mFragments != null) {
            // Only pages 0 to 2, the BeefSubMallFragment pages, are forwarded. Each of them
            // reloads its list in its own onResume when it and this parent are visible to the
            // user.
            if (mViewPager.getCurrentItem() == 0) {
                mFragments.get(0).onResume();
            } else if (mViewPager.getCurrentItem() == 1) {
                mFragments.get(1).onResume();
            } else if (mViewPager.getCurrentItem() == 2) {
                mFragments.get(2).onResume();
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_beef_mall;
    }

    @Override
    public void result(Object data, int requestCode) {

    }
}
