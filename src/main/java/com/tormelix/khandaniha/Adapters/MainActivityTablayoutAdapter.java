/*
 * Supplies the main pager's three pages and their tab views: index 0 news, 1 home, 2 favourites.
 * TITLES and ICONS must stay in that order. getItem makes a fresh fragment only when the fragment
 * manager has none for a position. instantiateItem records whichever fragment is used, so
 * getFragment hands callers the live one.
 */
package com.tormelix.khandaniha.Adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelix.khandaniha.Fragments.FavoritesFragment;
import com.tormelix.khandaniha.Fragments.MainFragment;
import com.tormelix.khandaniha.Fragments.NewsFragment;
import com.tormelix.khandaniha.R;

/**
 * The main screen's three pages: news, home (the categories) and favourites.
 */
public class MainActivityTablayoutAdapter extends FragmentPagerAdapter {

    /**
     * getCount comes from TITLES' length. A page added here also needs an ICONS entry, or
     * createTabView overruns the array. Without its own case in getItem it gets a
     * FavoritesFragment.
     */
    private static final int[] TITLES = {R.string.news, R.string.home, R.string.favorites};
    private static final int[] ICONS = {R.drawable.tab_news, R.mipmap.ic_launcher, R.drawable.bookmarked};

    private final Context context;
    /**
     * The live fragment of each page, also when the manager restored it instead of asking getItem.
     */
    private final Fragment[] fragments = new Fragment[TITLES.length];

    public MainActivityTablayoutAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new NewsFragment();
            case 1:
                return new MainFragment();
            default:
                return new FavoritesFragment();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Going through super lets FragmentPagerAdapter reuse a fragment it finds by tag, so the
        // array holds the same instance the pager shows.
        fragments[position] = (Fragment) super.instantiateItem(container, position);
        return fragments[position];
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(TITLES[position]);
    }

    /**
     * Null until instantiateItem has run for that position.
     */
    public Fragment getFragment(int position) {
        return fragments[position];
    }

    public View createTabView(int position) {
        // Inflated without a parent; TabLayout places it once it is set as a tab's custom view,
        // where MainActivityTest finds its tabTitle.
        View view = LayoutInflater.from(context).inflate(R.layout.tab_item, null);
        ((ImageView) view.findViewById(R.id.tabIcon)).setImageResource(ICONS[position]);
        ((TextView) view.findViewById(R.id.tabTitle)).setText(TITLES[position]);
        return view;
    }
}
