package index.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * viewpager适配器
 */

public class TabPagerAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;
    public List<String> titles;

    /**
     * With this constructor titles stays null, so getPageTitle returns an empty string for every
     * page.
     */
    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }
    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int pos) {
        // A position past the end of the title list gets an empty title instead of an exception.
        if (titles != null && titles.size() > pos)
            return titles.get(pos);
        return "";
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container,position,object);
    }

    /**
     * fragment称为队列首
     *
     */
    public void addFragment(Fragment f, String title) {
        if (fragments == null) fragments = new ArrayList();
        // Inserts at index 0, so every existing page moves one position to the right. Its title, if
        // the adapter has titles, goes first too.
        fragments.add(0, f);
        if (titles != null) titles.add(0, title);
    }


    /**
     * 设置数据列表
     */
    public void addAll(List<Fragment> fragments, List<String> titles) {
        // Appends to the current lists, so both fragments and titles must already be non-null
        // here.
        for (Fragment fragment : fragments) {
            this.fragments.add(fragment);
        }

        for (String item : titles) {
            this.titles.add(item);
        }
        notifyDataSetChanged();//刷新界面
    }

    /**
     * 更新Adapter中的所有数据
     *
     * @param list
     * @return void 返回类型
     */
    public void replaceData(List<Fragment> list, List<String> titleList) {
        if (fragments != null && fragments != list)
            fragments.clear();
        // The caller's lists become the adapter's own. The old lists are cleared first, unless they
        // are the lists passed in, so anyone else holding them sees them emptied.
        this.fragments = list;

        if (titles != null && titles != titleList)
            titles.clear();
        this.titles = titleList;

        notifyDataSetChanged();//刷新界面
    }

    @Override
    public int getCount() {
        // A null list, as left by onDestroy, counts as zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // An out-of-range position, or a call after onDestroy, returns null instead of throwing.
        return fragments != null && fragments.size() > position ? fragments.get(position) : null;
    }

    /**
     * Empties both lists, including lists the caller passed in, then drops them so the pager shows
     * zero pages.
     */
    public void onDestroy() {
        if (fragments != null)
            fragments.clear();
        fragments = null;

        if (titles != null)
            titles.clear();
        titles = null;
        notifyDataSetChanged();
    }
}
