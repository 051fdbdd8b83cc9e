/*
 * Stand-in for com.androidkun.xtablayout.XTabLayout (XTabLayout, not served by any registry): a tab
 * strip used in layouts as <com.androidkun.xtablayout.XTabLayout>. Material's TabLayout does the work;
 * everything the callers use is inherited from it under its readable name: newTab(), addTab(Tab),
 * removeAllTabs(), setupWithViewPager(ViewPager), setTabMode(int), setScrollPosition(int, float,
 * boolean), setOnTabSelectedListener(OnTabSelectedListener), and the nested types XTabLayout.Tab
 * (getPosition(), setText(CharSequence)) and XTabLayout.OnTabSelectedListener (onTabSelected,
 * onTabUnselected, onTabReselected).
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

public class XTabLayout extends TabLayout {

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
