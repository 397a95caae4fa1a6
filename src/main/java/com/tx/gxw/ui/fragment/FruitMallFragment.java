/*
 * Hosts four tabbed pages: three FruitSubMallFragment instances, each created with its own string
 * code, and a FruitDaicaiFragment. initData builds the page list and a parallel title list, feeds
 * them to a pager adapter, links the TabLayout to the pager and replaces each tab with a custom
 * view built by getTabView. onResume forwards resume calls to the current page when it is among
 * the first three.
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
import com.tx.gxw.ui.presenter.FruitMallP;

import java.util.ArrayList;
import java.util.List;

public class FruitMallFragment extends BaseFragment<FruitMallP> {


    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private List<String> mTitles;
    private List<Fragment> mFragments;

    /**
     * Parallel to mTitles: index i supplies the icon for the tab whose title is mTitles.get(i), so
     * both must keep the same order and length.
     */
    private int[] mTabIcons = {
            R.drawable.fruit_mall_tab_xianhuo,
            R.drawable.fruit_mall_tab_qihuo,
            R.drawable.fruit_mall_tab_yixiang,
            R.drawable.fruit_mall_tab_daicai};

    /**
     * Serves pages and titles from the two lists it is given, so position i returns the i-th
     * fragment and the i-th title.
     */
    private class FragmentViewPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        private List<String> titles;

        public FragmentViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles){
            super(fm);
            this.fragments=fragments;
            this.titles=titles;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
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

    public static Fragment newInstance() {
        Bundle args = new Bundle();
        FruitMallFragment fragment = new FruitMallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fruit_mall;
    }

    @Override
    protected FruitMallP createrPresnter() {
        return new FruitMallP(getActivity());
    }

    @Override
    public void initData() {
        super.initView();
        mFragments = new ArrayList<Fragment>();

        // Page order here sets the tab order, and must match mTitles and mTabIcons.
        mFragments.add(FruitSubMallFragment.newInstance("301"));    //现货
        mFragments.add(FruitSubMallFragment.newInstance("201"));    //期货
        mFragments.add(FruitSubMallFragment.newInstance("101"));    //意向商城
        mFragments.add(FruitDaicaiFragment.newInstance());        //代采商城

        mTitles = new ArrayList<String>();
        mTitles.add("现货商城");
        mTitles.add("期货商城");
        mTitles.add("意向商城");
        mTitles.add("代采商城");

        //初始化ViewPager的适配器
        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getChildFragmentManager(),mFragments,mTitles);
        // Pages are created by the child fragment manager, so their lifecycle follows this
        // fragment.
        mViewPager.setAdapter(adapter);
        //设置ViewPager最大缓存的页面个数
        mViewPager.setOffscreenPageLimit(mFragments.size());
        //给TabLayout设置关联
        mTabLayout.setupWithViewPager(mViewPager);

        //动态设置每个tab的view
        mTabLayout.getTabAt(0).setCustomView(getTabView(0));
        mTabLayout.getTabAt(1).setCustomView(getTabView(1));
        mTabLayout.getTabAt(2).setCustomView(getTabView(2));
        mTabLayout.getTabAt(3).setCustomView(getTabView(3));

        mViewPager.setCurrentItem(0);

    }

    //给Tab设置图片和文字
    public View getTabView(int position) {
        // Inflating with a null parent means the layout's root layout parameters are not applied
        // until the tab attaches the view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_fruit_tab, null);
        TextView txt_title = view.findViewById(R.id.txt_title);
        txt_title.setText(mTitles.get(position));
        ImageView img_title = view.findViewById(R.id.img_title);
        img_title.setImageResource(mTabIcons[position]);
        return view;
    }


    @Override
    public void result(Object entity, int action) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns early while the pager or page list has not been set, since there is nothing to
        // forward to yet.
        if (mViewPager==null || mFragments==null){
            return;
        }
        // Only indexes 0 to 2 are forwarded, so when the procurement page at index 3 is current no
        // extra resume call is made.
        if (mViewPager.getCurrentItem()==0){
            mFragments.get(0).onResume();
        }else if (mViewPager.getCurrentItem()==1){
            mFragments.get(1).onResume();
        }else if (mViewPager.getCurrentItem()==2){
            mFragments.get(2).onResume();
        }

    }
}
