/*
 * Robolectric tests of the main screen, each started through startMain("7") and driven through
 * pause, stop and destroy afterwards. They check that the device check stores the server's
 * DeviceID, and the three tabs with home selected. They also cover the drawer's menu items, help
 * pages and font. Back is checked in order: it closes the drawer, returns to the home tab, pops a
 * pushed sub-category screen, and asks for a second press before finishing.
 */
package com.tormelix.khandaniha.Activity;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.Spanned;
import android.view.Gravity;
import android.view.Menu;
import android.widget.TextView;

import com.tormelix.khandaniha.API.APIClient;
import com.tormelix.khandaniha.CustomView.IranSansBoldTextView;
import com.tormelix.khandaniha.Fragments.MainFragment;
import com.tormelix.khandaniha.Fragments.SubCategoryFragment;
import com.tormelix.khandaniha.R;
import com.tormelix.khandaniha.Utils.CustomTypefaceSpan;
import com.tormelix.khandaniha.Utils.GetHeaderParameters;
import com.tormelix.khandaniha.Utils.ShareData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.tormelix.khandaniha.StandIn.click;
import static com.tormelix.khandaniha.StandIn.find;
import static com.tormelix.khandaniha.StandIn.startMain;
import static com.tormelix.khandaniha.StandIn.tap;
import static com.tormelix.khandaniha.StandIn.view;
import static com.tormelix.khandaniha.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The controller is kept so stop can take the activity through the rest of its lifecycle.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;
    DrawerLayout drawer;

    @Before
    public void start() throws Exception {
        controller = startMain("7");
        activity = controller.get();
        drawer = activity.findViewById(R.id.drawerlayout);
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
    }

    /** Slides the drawer to its end; it moves on each frame that is drawn, and Robolectric draws none. */
    void settleDrawer(boolean open) throws Exception {
        // isDrawerOpen changes only once the slide has finished, so it is checked after every
        // step.
        waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.END) == open;
        });
    }

    @Test
    public void deviceCheckStoresTheAssignedDeviceId() throws Exception {
        // The check answer arrives asynchronously, so the test waits until DeviceID has been
        // written.
        waitFor(() -> ShareData.getString(activity, "DeviceID", null) != null);
        String params = GetHeaderParameters.buildHeaderParameters(activity.getApplicationContext());
        // Repeats check synchronously with the same parameters. The equality relies on the server
        // giving the same parameters the same DeviceID.
        String assigned = APIClient.getApiService().check(params).execute().body().getDeviceID();
        assertEquals(assigned, ShareData.getString(activity, "DeviceID", null));
    }

    @Test
    public void opensOnTheHomeTabOfThree() {
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        // Home is index 1 and must be selected in both the TabLayout and the ViewPager.
        assertEquals(3, tabs.getTabCount());
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        // Tab 0's custom view, made by createTabView, must carry the news title.
        TextView title = tabs.getTabAt(0).getCustomView().findViewById(R.id.tabTitle);
        assertEquals(activity.getString(R.string.news), title.getText().toString());
    }

    @Test
    public void menuIconOpensTheDrawer() throws Exception {
        // The menu icon lives in MainFragment's view, so it is looked up there rather than on the
        // activity.
        click(view(find(activity.getSupportFragmentManager(), MainFragment.class), R.id.menuImg));
        settleDrawer(true);
    }

    @Test
    public void eachDrawerItemOpensItsHelpPage() {
        Menu menu = ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu();
        // Parallel arrays: each menu item id, the type extra it must send, and the text
        // HelpActivity must show for that type.
        int[] items = {R.id.help, R.id.info, R.id.contact, R.id.insertBook, R.id.insertCategory};
        String[] types = {"help", "info", "contact", "bookRegister", "categoryRegister"};
        int[] texts = {R.string.help_text, R.string.info_text, R.string.contact_text,
                R.string.bookRegister_text, R.string.categoryRegister_text};
        for (int i = 0; i < items.length; i++) {
            // The item is run as a tap would run it. Its intent is taken off the started-activity
            // queue each round, so each check sees only its own item's intent.
            menu.performIdentifierAction(items[i], 0);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(types[i], intent.getStringExtra("type"));
            assertHelpText(intent, texts[i]);
        }
        // An intent without a type checks HelpActivity's fallback to the general help text.
        assertHelpText(new Intent(activity, HelpActivity.class), R.string.help_text);
    }

    void assertHelpText(Intent intent, int text) {
        // Builds the help page from the intent, checks its text, then checks that back finishes
        // it.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        assertEquals(help.getString(text), ((TextView) help.findViewById(R.id.helpText)).getText().toString());
        help.findViewById(R.id.back).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void menuTitlesAndTextsUseTheIranSansFont() {
        Menu menu = ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // A plain String title fails this cast; each title must be Spanned, with its first
            // CustomTypefaceSpan covering it from first to last character.
            Spanned title = (Spanned) menu.getItem(i).getTitle();
            CustomTypefaceSpan span = title.getSpans(0, title.length(), CustomTypefaceSpan.class)[0];
            assertEquals(0, title.getSpanStart(span));
            assertEquals(title.length(), title.getSpanEnd(span));
        }
        TextView pageTitle = view(find(activity.getSupportFragmentManager(), MainFragment.class), R.id.pageTitle);
        assertTrue(pageTitle instanceof IranSansBoldTextView);
        // The page title must be an IranSansBoldTextView using that class's shared typeface field.
        assertEquals(IranSansBoldTextView.typeface, pageTitle.getTypeface());
    }

    @Test
    public void backClosesTheDrawerThenLeavesHomeOnASecondPress() throws Exception {
        // Opened without animation so it starts fully open; the close after Back still slides and
        // needs settleDrawer.
        drawer.openDrawer(Gravity.END, false);
        activity.onBackPressed();
        settleDrawer(false);
        // Past the two-second window of any earlier press.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // With the drawer closed and home showing, one press only toasts press_again_to_exit, and
        // the next press finishes.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnAnotherTabReturnsHome() {
        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(0).select();
        activity.onBackPressed();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backPopsAPushedScreenAndTheDrawerLockFollows() throws Exception {
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.END));
        // Tapping Literature pushes a SubCategoryFragment, and the drawer is locked closed while
        // it shows.
        tap(find(activity.getSupportFragmentManager(), MainFragment.class), "Literature");
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.END));
        // Back pops that screen and unlocks the drawer without finishing the activity.
        activity.onBackPressed();
        assertNull(find(activity.getSupportFragmentManager(), SubCategoryFragment.class));
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.END));
        assertFalse(activity.isFinishing());
    }
}
