/*
 * Pages a list of fragments in a ViewPager and lets one page be replaced at runtime. setUpdate
 * stores the new fragment and raises that index's flag. Because getItemPosition returns
 * POSITION_NONE, notifyDataSetChanged re-instantiates every page. instantiateItem then swaps a
 * flagged page's old fragment for the stored one under the same tag and clears the flag.
 */
package com.tx.gxw.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.ArrayList;

public class TabsPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> mFragments;
	private int curUpdatePager;
	// boolean 对应 更新某个fragment
	boolean[] fragmentsUpdateFlag;
	private FragmentManager fm;
	/**
	 * Default titles cover two pages; getPageTitle throws for a position beyond the titles array.
	 */
	private String[] titles = {"基本信息","交易信息"};

	public TabsPagerAdapter(FragmentManager fm, ArrayList<Fragment> mFragments){
		super(fm);
		// Three flags by default, so setUpdate only replaces fragments at indexes 0 to 2.
		this.fragmentsUpdateFlag = new boolean[]{false,false,false};
		this.fm = fm;
		this.mFragments=mFragments;
	}
	public TabsPagerAdapter(FragmentManager fm, ArrayList<Fragment> mFragments, String[] titles, boolean[] fragmentsUpdateFlag) {
		super(fm);
		this.fragmentsUpdateFlag = fragmentsUpdateFlag;
		this.fm = fm;
		this.titles = titles;
		this.mFragments=mFragments;
	}
	public TabsPagerAdapter(FragmentManager fm,ArrayList<Fragment> mFragments,boolean[] fragmentsUpdateFlag) {
		super(fm);
		this.fragmentsUpdateFlag = fragmentsUpdateFlag;
		this.fm = fm;
		this.mFragments=mFragments;
	}

	/**
	 * 更新某个fragment
	 * @param fragment
	 * @param updatePagerIndex
	 */
	public void setUpdate(Fragment fragment, int updatePagerIndex) {
		// An index outside the flag array is ignored, but the pager is still notified and
		// rebuilds.
		if (updatePagerIndex < fragmentsUpdateFlag.length) {
			fragmentsUpdateFlag[updatePagerIndex] = true;
			mFragments.set(updatePagerIndex, fragment);
		}
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position % mFragments.size());
	}
	@Override
	public Object instantiateItem(ViewGroup viewPager, int position) {
		// The base adapter returns the fragment the FragmentManager already holds for this
		// position, which is why a flagged page must be removed and re-added under its tag.
		Fragment fragment = (Fragment) super.instantiateItem(viewPager, position);
		String tag = fragment.getTag();
		// 修改过的需要更新
		if (fragmentsUpdateFlag[position % fragmentsUpdateFlag.length]) {
			FragmentTransaction fts = fm.beginTransaction();
			fts.remove(fragment);
			// 重新创建添加
			fragment = mFragments.get(position % mFragments.size());
			fts.add(viewPager.getId(), fragment, tag);
			fts.attach(fragment);
			fts.commit();
			fragmentsUpdateFlag[position % fragmentsUpdateFlag.length] = false;
		}
		return fragment;
	}
	@Override
	public int getCount() {
		return mFragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	// 重写这个方法，当调用 notifyDataSetChanged() 是会重新创建 fragment 。
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE：reload，即重新调用getView方法来重新加载此页面
		return POSITION_NONE;
	}
}
