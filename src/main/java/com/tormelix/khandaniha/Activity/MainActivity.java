/*
 * Runs the app's main screen: a three-page pager with matching tabs that opens on the middle page,
 * and a navigation drawer on the end side whose items open HelpActivity. The drawer is locked
 * closed while pages have fragments pushed on a back stack and unlocked when the stacks are empty.
 * Tab selection, back-stack changes and outside calls to lockDrawer and unlockDrawer all set this
 * lock. Back presses close the drawer first, then pop the current page's nested stacks, send side
 * pages back to the middle one, and on the empty middle page need a second press within two
 * seconds to exit.
 */
package com.tormelix.khandaniha.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tormelix.khandaniha.API.APIClient;
import com.tormelix.khandaniha.API.APIInterface;
import com.tormelix.khandaniha.Adapters.MainActivityTablayoutAdapter;
import com.tormelix.khandaniha.CustomView.NonSwipeableViewPager;
import com.tormelix.khandaniha.Models.CheckResponse;
import com.tormelix.khandaniha.R;
import com.tormelix.khandaniha.Utils.CustomTypefaceSpan;
import com.tormelix.khandaniha.Utils.DrawerLockModeListener;
import com.tormelix.khandaniha.Utils.GetHeaderParameters;
import com.tormelix.khandaniha.Utils.ShareData;
import com.tormelix.khandaniha.Utils.onMenuClickListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        FragmentManager.OnBackStackChangedListener, DrawerLockModeListener, onMenuClickListener {

    /**
     * These four views are null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    NonSwipeableViewPager pager;
    @BindView(R.id.drawerlayout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.navigation_view)
    NavigationView navigationView;

    MainActivityTablayoutAdapter tabAdapter;
    /**
     * Time in milliseconds of the last back press on the empty middle page. It is static, so it
     * outlives this instance, and it starts at 0, so the first press only shows the toast.
     */
    private static long lastBackPressTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before setupTabs and the menu loop, which both use the bound views.
        ButterKnife.bind(this);
        setupTabs();
        // Registering here makes every change to the activity's own back stack refresh the drawer
        // lock through onBackStackChanged.
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        // Each top-level item gets the font, and so does each item of any non-empty submenu it
        // holds.
        Menu m = navigationView.getMenu();
        for (int i = 0; i < m.size(); i++) {
            MenuItem mi = m.getItem(i);

            //for applying a font to subMenu ...
            SubMenu subMenu = mi.getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    applyMenuFont(subMenuItem);
                }
            }

            applyMenuFont(mi);
        }
        navigationView.setNavigationItemSelectedListener(this);
        checkDevice();
    }

    /**
     * Wraps the item's title in a span covering its full length, from 0 to length, so every
     * character is drawn in the asset font; the font is loaded again on each call.
     */
    private void applyMenuFont(MenuItem item) {
        Typeface font = Typeface.createFromAsset(getAssets(), "IRANSansMobile.ttf");
        SpannableString styledString = new SpannableString(item.getTitle());
        styledString.setSpan(new CustomTypefaceSpan("", font), 0, styledString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        item.setTitle(styledString);
    }

    /**
     * Sends the header parameters to the check endpoint asynchronously and, on a body, saves the
     * returned device id under the "DeviceID" key.
     */
    void checkDevice() {
        String params = GetHeaderParameters.buildHeaderParameters(getApplicationContext());
        APIInterface api = APIClient.getApiService();
        api.check(params).enqueue(new Callback<CheckResponse>() {
            @Override
            public void onResponse(Call<CheckResponse> call, Response<CheckResponse> response) {
                CheckResponse checkResponse = response.body();
                // Retrofit gives a null body for unsuccessful responses, so in that case the
                // stored id is left as it was.
                if (checkResponse == null) {
                    return;
                }
                ShareData.putString(getApplicationContext(), "DeviceID", checkResponse.getDeviceID());
            }

            // A network failure is ignored, and the call is not retried.
            @Override
            public void onFailure(Call<CheckResponse> call, Throwable t) {

            }
        });
    }


    private void setupTabs() {

        // Three empty tabs, one per pager page.
        for(int i   = 0;i<3;i++){
            tabLayout.addTab(tabLayout.newTab());
        }

        tabAdapter = new MainActivityTablayoutAdapter(this, getSupportFragmentManager());
        pager.setAdapter(tabAdapter);
        // With three pages, a limit of 3 keeps every page's fragment alive, so the pushed stacks
        // that back handling inspects survive tab switches.
        pager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(pager);
        ViewCompat.setNestedScrollingEnabled(pager, true);

        // Custom views are set after setupWithViewPager, over the tabs the layout holds once the
        // pager is linked.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View customView =  tabAdapter.createTabView(i);
            tabLayout.getTabAt(i).setCustomView(customView);
        }

        // This assumes the TabLayout's first child is a ViewGroup that holds one view per tab, in
        // order, with MarginLayoutParams; otherwise the casts throw ClassCastException.
        for(int i = 0;i<tabLayout.getTabCount();i++){
            View view = ((ViewGroup)tabLayout.getChildAt(0)).getChildAt(i);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
            p.setMargins(0, 0, 0, 0);
            view.requestLayout();
        }

        // The middle tab is selected before the listener is added, so this first selection does
        // not change the drawer lock.
        tabLayout.getTabAt(1).select();

        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // If the page fragment has no fragment manager, it is not attached and the lock
                // mode stays as it was.
                Fragment fragment = tabAdapter.getFragment(tab.getPosition());
                if (fragment.getFragmentManager() != null) {
                    if (fragment.getFragmentManager().getBackStackEntryCount() == 0 &&
                            fragment.getChildFragmentManager().getBackStackEntryCount() == 0) { // nothing is pushed on the stacks of the fragment at the selected position
                        unlockDrawer();
                    }
                    else{
                        lockDrawer();
                    }
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    /**
     * Recurses depth first through every added fragment's child manager and pops the first
     * non-empty stack it finds, so the deepest stacks are popped before this manager's own. It
     * returns true once one entry has been popped and false if every stack is empty.
     */
    public static boolean popFragmentBackStack(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.isAdded()) {
                    FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                    if (childFragmentManager != null && popFragmentBackStack(childFragmentManager))
                        return true;
                }
            }
        }
        if (fm.getBackStackEntryCount() > 0)
            {
            fm.popBackStack();
            // Runs the pop at once, so callers see the updated stack counts when this returns.
            fm.executePendingTransactions();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {

        // The fragment on the current page is looked up before the checks, since every branch
        // below uses it.
        Fragment fragment = tabAdapter.getFragment(pager.getCurrentItem());

        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END);
        }
        else {
            if(pager.getCurrentItem() == 1) { // main tab is currently active
                if (fragment.getFragmentManager() != null) {
                    if (fragment.getFragmentManager().getBackStackEntryCount() == 0 &&
                            fragment.getChildFragmentManager().getBackStackEntryCount() == 0) { // nothing is pushed on the stacks of the fragment at the current position
                        // For example, a press at 10000 ms with lastBackPressTime 0 fails 2000 >
                        // 10000 and only shows the toast; a second press at 11500 ms passes 12000
                        // > 11500 and finishes.
                        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                            finish();
                        } else {
                            Toast.makeText(getBaseContext(), R.string.press_again_to_exit, Toast.LENGTH_SHORT).show();
                        }
                        // Updated after both branches, so a third press is timed from the second
                        // one.
                        lastBackPressTime = System.currentTimeMillis();

                    } else {
                        // Pops inside the shown tab first, then the activity's own stack, so no
                        // hidden tab loses a screen.
                        if (!popFragmentBackStack(fragment.getChildFragmentManager())
                                && !getSupportFragmentManager().popBackStackImmediate())
                            finish();
                    }
                }
            }
            else if(pager.getCurrentItem() != 1){ // if we are in other tabs
                // A page with no fragment manager counts as having an empty stack.
                int stackCount = fragment.getFragmentManager()!=null?fragment.getFragmentManager().getBackStackEntryCount():0;
                if (stackCount == 0 &&
                        fragment.getChildFragmentManager().getBackStackEntryCount() == 0) { // the fragment stack of the fragment at current viewpager does not have any pushed fragment
                    // A side page with empty stacks does not exit; it returns to the middle page.
                    pager.setCurrentItem(1);

                } else {
                    if (!popFragmentBackStack(fragment.getChildFragmentManager())) { // there is no fragment on child fragment manager
                        if (!fragment.getFragmentManager().popBackStackImmediate()) { // there is no fragment
                            // Only reached when neither the nested stacks nor the page's own
                            // manager had anything to pop.
                            super.onBackPressed();
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onMenuClick() {
        // Opens the drawer on the END side, the same side onBackPressed checks and closes.
        mDrawerLayout.openDrawer(Gravity.END);
    }

    @Override
    public void unlockDrawer() {
        // Lets the drawer open; callers use it when the stacks are empty.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void lockDrawer() {
        // Locked closed, the drawer cannot be opened by a swipe.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

    }

    /**
     * All three page positions apply the same rule, based only on the activity's own back stack
     * count; any other position leaves the lock as it is.
     */
    @Override
    public void onBackStackChanged() {
        if (pager.getCurrentItem() == 2) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0)
                unlockDrawer();
            else
                lockDrawer();

        }

        else if (pager.getCurrentItem() == 1) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0)
                unlockDrawer();
            else
                lockDrawer();

        }
        else if(pager.getCurrentItem() == 0){
            if (getSupportFragmentManager().getBackStackEntryCount() == 0)
                unlockDrawer();
            else
                lockDrawer();
        }
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Every item opens HelpActivity; the "type" extra tells which content to show, and an item
        // with none of these ids sends no extra.
        Intent intent = new Intent(MainActivity.this, HelpActivity.class);
        switch (item.getItemId()){
            case R.id.help:
                intent.putExtra("type","help");
                break;
            case R.id.info:
                intent.putExtra("type","info");
                break;
            case R.id.contact:
                intent.putExtra("type","contact");
                break;
            case R.id.insertBook:
                intent.putExtra("type","bookRegister");
                break;
            case R.id.insertCategory:
                intent.putExtra("type","categoryRegister");
                break;
        }

        startActivity(intent);
        // Returning true marks the item as handled.
        return true;
    }
}
