/*
 * Pager adapter for the main page's fragment tabs. It adds nothing to TabsPagerAdapter and only
 * passes the manager and fragment list through.
 */
package com.tx.gxw.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * 主页面的Fragment Adapter：即TabsPagerAdapter
 */
public class ComFragmentAdapter extends TabsPagerAdapter {

    public ComFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm, fragments);
    }
}
