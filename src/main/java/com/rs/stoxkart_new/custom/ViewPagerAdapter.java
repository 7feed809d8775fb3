package com.rs.stoxkart_new.custom;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list of fragments, each added with its tab title; page order is the order
 * of addFrag. Each fragment gets an id of its own (the pager's fragment tag), so a new adapter on
 * the same pager shows its own fragments, not those of the one before.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter
{
    /**
     * Static, so ids keep rising across every adapter in the process and no two fragments ever
     * share an id.
     */
    private static long nextId;
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final List<Long> ids = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager manager)
    {
        super(manager);
    }

    public void addFrag(Fragment fragment, String title)
    {
        fragments.add(fragment);
        titles.add(title);
        // The id is fixed when the fragment is added, so a page keeps the same id for the
        // adapter's life.
        ids.add(nextId++);
    }

    @Override
    public Fragment getItem(int position)
    {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // FragmentPagerAdapter builds the fragment tag from this id. A fresh id keeps a new
        // adapter from reusing a fragment of an earlier one.
        return ids.get(position);
    }

    @Override
    public int getCount()
    {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return titles.get(position);
    }
}
