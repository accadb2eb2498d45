/*
 * Robolectric tests that drive MainActivity's catalogue through its screens. They cover category
 * levels down to a book list, the book details page with its folding sections and related books,
 * the bookmark toggle seen from both the home and favourites tabs, and search from three kinds of
 * screen. Each test starts the activity for a user id through startMain, which points the app at a
 * local server and waits for the home fragment. Rows are tapped by title. shown and waitFor then
 * run the main looper in 100 ms steps, for at most 200 rounds, until the next fragment or the
 * network answer is there.
 */
package com.tormelix.khandaniha.Fragments;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelix.khandaniha.Activity.MainActivity;
import com.tormelix.khandaniha.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.tormelix.khandaniha.StandIn.click;
import static com.tormelix.khandaniha.StandIn.find;
import static com.tormelix.khandaniha.StandIn.shown;
import static com.tormelix.khandaniha.StandIn.startMain;
import static com.tormelix.khandaniha.StandIn.tap;
import static com.tormelix.khandaniha.StandIn.titles;
import static com.tormelix.khandaniha.StandIn.view;
import static com.tormelix.khandaniha.StandIn.waitFor;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    ActivityController<MainActivity> controller;
    MainActivity activity;
    FragmentManager fm;
    /**
     * The home tab's MainFragment; startMain already waited until find could see it, so it is not
     * null here.
     */
    MainFragment home;

    @Before
    public void start() throws Exception {
        // The user id is saved as UserID before the activity is built, so the app starts as a
        // signed-up user. The server keeps favourites per user id, and it is shared by all tests,
        // so favourites left under "8" would carry into later tests.
        controller = startMain("8");
        activity = controller.get();
        fm = activity.getSupportFragmentManager();
        home = find(fm, MainFragment.class);
    }

    @After
    public void stop() {
        // Runs the activity down through its lifecycle so its fragments end before the next test
        // builds a new activity; the server keeps running for the whole run.
        controller.pause().stop().destroy();
    }

    /**
     * Reads the text of the view with that id in the fragment's view; the view must be a TextView
     * and the fragment must already have a view.
     */
    static String text(Fragment fragment, int id) {
        return ((TextView) view(fragment, id)).getText().toString();
    }

    /**
     * Gives the drawable resource id the ImageView's image was created from, read through
     * Robolectric's shadow, so tests compare it with R.drawable values instead of pixels.
     */
    static int icon(Fragment fragment, int id) {
        return shadowOf(((ImageView) view(fragment, id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The details fragment appears before its data arrives, so after shown finds a
     * BookDetailsFragment other than previous, this also waits until bookName shows the tapped
     * title. A null previous accepts any details fragment.
     */
    BookDetailsFragment openBook(FragmentManager fm, Fragment list, String title, BookDetailsFragment previous) throws Exception {
        tap(list, title);
        BookDetailsFragment details = shown(fm, BookDetailsFragment.class, previous);
        waitFor(() -> text(details, R.id.bookName).equals(title));
        return details;
    }

    /**
     * Walks from home through Literature to Novels; null works as previous at each step because no
     * fragment of that type is shown yet.
     */
    BooksListFragment novels() throws Exception {
        tap(home, "Literature");
        tap(shown(fm, SubCategoryFragment.class, null), "Novels");
        return shown(fm, BooksListFragment.class, null);
    }

    @Test
    public void categoriesOpenLevelByLevelDownToTheirBooks() throws Exception {
        // Categories come over the network, so the list fills only after the looper has run;
        // asserting at once would see an empty list.
        waitFor(() -> titles(view(home, R.id.list)).equals(asList("Literature", "Science", "History")));
        tap(home, "Literature");
        SubCategoryFragment literature = shown(fm, SubCategoryFragment.class, null);
        assertEquals("Literature", text(literature, R.id.pageTitle));
        waitFor(() -> titles(view(literature, R.id.list)).equals(asList("Novels", "Poetry")));
        tap(literature, "Poetry");
        // Passing literature makes shown wait for a new SubCategoryFragment rather than return the
        // one already found.
        SubCategoryFragment poetry = shown(fm, SubCategoryFragment.class, literature);
        // The add button starts another activity rather than a fragment; getNextStartedActivity
        // takes that intent off Robolectric's queue, so each click is checked against the intent
        // it produced.
        click(view(poetry, R.id.fab_insertCategory));
        assertEquals("categoryRegister", shadowOf(activity).getNextStartedActivity().getStringExtra("type"));
        tap(poetry, "Classic poetry");
        BooksListFragment books = shown(fm, BooksListFragment.class, null);
        waitFor(() -> titles(view(books, R.id.list)).equals(singletonList("Old Songs")));
        click(view(books, R.id.fab_insertBook));
        assertEquals("bookRegister", shadowOf(activity).getNextStartedActivity().getStringExtra("type"));
        // Back removes only the book list: the poetry level is found again, which shows the list
        // was stacked above it.
        activity.onBackPressed();
        assertNull(find(fm, BooksListFragment.class));
        assertEquals(poetry, find(fm, SubCategoryFragment.class));
        // The page's own back view goes up one more level, to literature.
        click(view(poetry, R.id.back));
        assertEquals(literature, find(fm, SubCategoryFragment.class));
    }

    @Test
    public void bookDetailsShowTheBookWithFoldingSectionsAndRelatedBooks() throws Exception {
        BookDetailsFragment details = openBook(fm, novels(), "The Silent Garden", null);
        assertEquals("A family keeps a walled garden through three generations.", text(details, R.id.bookDescription));
        assertEquals("Sara Ahmadi", text(details, R.id.writerName));
        assertEquals("Sara Ahmadi writes novels about family and memory.", text(details, R.id.writerDescription));
        assertEquals("Golestan Press", text(details, R.id.publisherName));
        assertEquals("Golestan Press publishes literary fiction.", text(details, R.id.publisherDescription));
        // Each row is {header layout, plus/minus icon, folded text}. Both the header and the icon
        // toggle the text. Each text must start hidden, and the second click of each pair must
        // hide it again, or the GONE check fails on the next toggle.
        int[][] sections = {{R.id.bookLayout, R.id.bookMoreRead, R.id.bookDescription},
                {R.id.writerLayout, R.id.writerMoreRead, R.id.writerDescription},
                {R.id.publisherLayout, R.id.publisherMoreRead, R.id.publisherDescription}};
        for (int[] section : sections) {
            for (int toggle : new int[]{section[0], section[1]}) {
                assertEquals(View.GONE, view(details, section[2]).getVisibility());
                click(view(details, toggle));
                assertEquals(View.VISIBLE, view(details, section[2]).getVisibility());
                assertEquals(R.drawable.minus, icon(details, section[1]));
                click(view(details, toggle));
                assertEquals(R.drawable.plus, icon(details, section[1]));
            }
        }
        RecyclerView related = view(details, R.id.related_list);
        waitFor(() -> titles(related).equals(asList("Night Train", "Letters from the Sea")));
        tap(related, "Night Train");
        // A related book opens in the details fragment's own child manager, nested inside it, so
        // fm would not find it.
        BookDetailsFragment nested = shown(details.getChildFragmentManager(), BookDetailsFragment.class, null);
        waitFor(() -> text(nested, R.id.bookName).equals("Night Train"));
        // The nested book shows the writer toggle INVISIBLE and the publisher toggle VISIBLE, so
        // the page sets each toggle's visibility per book.
        assertEquals(View.INVISIBLE, view(nested, R.id.writerMoreRead).getVisibility());
        assertEquals(View.VISIBLE, view(nested, R.id.publisherMoreRead).getVisibility());
    }

    @Test
    public void theBookmarkAddsAndRemovesAFavorite() throws Exception {
        BookDetailsFragment details = openBook(fm, novels(), "Letters from the Sea", null);
        // Waits for the unmarked icon first, because the favourite state arrives with the details;
        // the click then toggles from a known state.
        waitFor(() -> icon(details, R.id.bookmarkImg) == R.drawable.bookmark);
        click(view(details, R.id.bookmarkImg));
        // The toast shows the message the server answers with, so this confirms the add reached
        // the server and was accepted.
        waitFor(() -> "Added to your favorites".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.bookmarked, icon(details, R.id.bookmarkImg));

        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(2).select();
        // find searches every fragment's children, so it finds the favourites fragment wherever
        // the tab's pager attached it.
        FavoritesFragment favorites = find(fm, FavoritesFragment.class);
        waitFor(() -> titles(view(favorites, R.id.list)).equals(singletonList("Letters from the Sea")));
        // The favourites list opens details in its own child manager, where nothing is shown yet,
        // hence null.
        BookDetailsFragment favorite = openBook(favorites.getChildFragmentManager(), favorites, "Letters from the Sea", null);
        waitFor(() -> icon(favorite, R.id.bookmarkImg) == R.drawable.bookmarked);
        click(view(favorite, R.id.bookmarkImg));
        waitFor(() -> "Removed from your favorites".equals(ShadowToast.getTextOfLatestToast()));
        // Once the last favourite is removed, the list's adapter is expected to be dropped (null)
        // rather than left empty.
        waitFor(() -> ((RecyclerView) view(favorites, R.id.list)).getAdapter() == null);
        // The details still open on the home tab follow the change.
        waitFor(() -> icon(details, R.id.bookmarkImg) == R.drawable.bookmark);
    }

    /**
     * Sets the box as the activity's focus before firing the IME search action, as a user's typing
     * would. The results open in the searching fragment's child manager. canLoadMore turning true
     * is the point at which this helper treats the first page as arrived.
     */
    SearchListFragment search(Fragment fragment, String text) throws Exception {
        EditText box = view(fragment, R.id.searchEditText);
        box.setText(text);
        shadowOf(activity).setCurrentFocus(box);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchListFragment results = shown(fragment.getChildFragmentManager(), SearchListFragment.class, null);
        waitFor(() -> results.canLoadMore);
        return results;
    }

    @Test
    public void searchListsTheBooksWhoseTitlesMatch() throws Exception {
        SearchListFragment results = search(home, "night");
        assertEquals(singletonList("Night Train"), titles(view(results, R.id.list)));
        openBook(results.getChildFragmentManager(), results, "Night Train", null);
        // The first back closes the book details and the second closes the results, so home's list
        // can be tapped again.
        activity.onBackPressed();
        activity.onBackPressed();

        tap(home, "Science");
        SubCategoryFragment science = shown(fm, SubCategoryFragment.class, null);
        // Matching ignores case, so "CELL" finds "The Living Cell".
        assertEquals(singletonList("The Living Cell"), titles(view(search(science, "CELL"), R.id.list)));
        // A search with no match gives a list with no rows.
        assertEquals(0, ((RecyclerView) view(search(science, "no such book"), R.id.list)).getChildCount());

        tap(science, "Physics");
        BooksListFragment physics = shown(fm, BooksListFragment.class, null);
        // A search started from the Physics list still covers every title: "ar" matches "The
        // Silent Garden" from Novels as well as "Stars and Atoms".
        assertEquals(asList("The Silent Garden", "Stars and Atoms"),
                titles(view(search(physics, "ar"), R.id.list)));
    }
}
